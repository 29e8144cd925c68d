/*
 * Binds each CommentModel into the item_comment layout: a circular avatar, the nickname, the
 * comment text, a relative time and an optional quoted reply. The avatar and the name are
 * registered as child click targets. The host receives those clicks through BaseQuickAdapter's
 * child-click callback rather than through a listener in this class.
 */
package com.jy.recorder.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jy.recorder.R;
import com.jy.recorder.bean.CommentModel;
import com.jy.recorder.utils.CommonUtils;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentModel, BaseViewHolder> {

    private Context context;

    public CommentAdapter(Context context, List<CommentModel> list) {
        super(R.layout.item_comment, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentModel item) {
        helper.addOnClickListener(R.id.iv_head)
                .addOnClickListener(R.id.tv_name);

        // Crops the avatar to a circle and shows the launcher icon if the image fails to load.
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .centerCrop()
                .circleCrop()
                .error(R.mipmap.ic_launcher);

        com.bumptech.glide.Glide.with(context)
                .load(item.getUserHeadImg())
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_head));

        // A null or empty nickname shows a fixed placeholder name instead of a blank field.
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getUserNikeName()) ? "神秘用户" : item.getUserNikeName()) ;
        helper.setText(R.id.tv_comment, item.getCommitContent());
        helper.setText(R.id.tv_time, CommonUtils.formatRelativeTime(item.getCommittime()));
        // A reply id of 0 means the comment quotes no reply, so the reply block is hidden.
        helper.getView(R.id.rl_reply).setVisibility(item.getReplyId() == 0 ? View.GONE : View.VISIBLE);

        // 回复楼栋
        if (item.getReplyId() != 0) {
            // The reply texts are only written when the block is shown; a hidden block may keep
            // text from an earlier binding.
            helper.setText(R.id.tv_name_reply, item.getReplyUserNikeName());
            helper.setText(R.id.tv_comment_reply, item.getReplyCommitContent());
        }
    }
}
