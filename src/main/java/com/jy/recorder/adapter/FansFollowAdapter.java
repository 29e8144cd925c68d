/*
 * Binds fan and follow list entries: a name and a comment, each with fallback text when empty, and
 * a round avatar with a default image. A follow button shows the follow flag (1 means followed) as
 * its text, selected state and tag. The button is hidden on the row whose union id matches the
 * signed-in user's uid.
 */
package com.jy.recorder.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jy.recorder.R;
import com.jy.recorder.db.UserPrefs;
import com.jy.recorder.http.response.ListUserFansResponse;

import java.util.List;

public class FansFollowAdapter extends BaseMultiItemQuickAdapter<ListUserFansResponse.ListUserFansItemsBean, BaseViewHolder> {

    private Activity activity;
    private String currentUserId;

    public FansFollowAdapter(Activity activity, List<ListUserFansResponse.ListUserFansItemsBean> data) {
        super( data);
        // Only type 0 is registered, so each bean is expected to report item type 0 to get this
        // layout.
        addItemType(0, R.layout.item_fans_fllow);
        this.activity = activity;
        // The uid is read once here, so a later sign-in change is not seen by this adapter
        // instance.
        currentUserId = UserPrefs.getUid(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListUserFansResponse.ListUserFansItemsBean item) {
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getNickName()) ? "神秘用户" : item.getNickName());
        helper.setText(R.id.tv_desc, TextUtils.isEmpty(item.getUserCommit()) ? "这家伙很懒，什么也没写~~" : item.getUserCommit());
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .circleCrop()
                .placeholder(R.mipmap.ic_default_head)
                .error(R.mipmap.ic_default_head);
        // An empty avatar URL loads the default drawable instead; a failed load also falls back to
        // it through error().
        Glide.with(activity)
                .load(TextUtils.isEmpty(item.getUserHeadeImg()) ? R.mipmap.ic_default_head : item.getUserHeadeImg())
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_item_head));
        TextView fllowView = (TextView) helper.getView(R.id.tv_fllow);
        // The tag keeps the raw follow flag on the view, so a child-click handler can read the
        // current state from the clicked view.
        fllowView.setTag(item.getCurrentUserIsFollow());
        fllowView.setText(item.getCurrentUserIsFollow() == 1 ? "√ 已关注" : "+ 关注");
        // Selected is true only for flag 1; 0 or any other value gives false.
        fllowView.setSelected(item.getCurrentUserIsFollow() == 1 ? true : false);


            // Registering the id routes taps on the follow button to the adapter's item-child
            // click listener rather than the row click.
            helper.addOnClickListener(R.id.tv_fllow);

        // TextUtils.equals also treats two nulls as equal, so a null union id hides the button
        // when no uid is stored.
        if (TextUtils.equals(item.getUserUnionId(), currentUserId)) {
            helper.getView(R.id.tv_fllow).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_fllow).setVisibility(View.VISIBLE);
        }
    }
}
