/*
 * Shows a video's comments in a bottom sheet that loads them page by page from the server. A
 * logged-in user can post a new comment or reply to someone else's, and the caller learns how the
 * comment count changed. onCreate builds the list and loads page 1, and onLoadMoreRequested
 * advances the page and loads again. A new comment passes through replyTo, then an optional
 * bind-phone prompt in checkBindThenPost, then postComment, which inserts it before the server
 * answers. newCommentCount is shared by the load and post callbacks and handed to the listener on
 * each dismiss.
 */
package com.jy.recorder.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.recorder.R;
import com.jy.recorder.activity.BindPhoneActivity;
import com.jy.recorder.activity.LoginActivity;
import com.jy.recorder.activity.MessageDetailActivity;
import com.jy.recorder.adapter.CommentAdapter;
import com.jy.recorder.bean.CommentModel;
import com.jy.recorder.bean.RxVideoModel;
import com.jy.recorder.bean.VideoModel;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.db.BillingCache;
import com.jy.recorder.db.UserPrefs;
import com.jy.recorder.http.ApiManage;
import com.jy.recorder.http.HttpHelper;
import com.jy.recorder.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentDlg extends BottomSheetDialog implements BaseQuickAdapter.RequestLoadMoreListener {
    private CommentAdapter adapter;
    private BottomSheetBehavior<FrameLayout> behavior;
    /**
     * Receives newCommentCount from dismiss; may be null.
     */
    private CommentCountListener listener;
    /**
     * Net change in the comment count, reported on dismiss. Each successful post adds one, and
     * loadComments overwrites it when the stored count is small.
     */
    private int newCommentCount = 0;
    /**
     * 1-based page of the latest request. onError steps it back so the next request asks for the
     * same page again.
     */
    private int page = 1;
    private RecyclerView recyclerView;
    private TextView inputView;
    private TextView titleView;
    /**
     * Backing list given to the adapter; loaded and posted comments are added through the adapter.
     */
    private List<CommentModel> comments = new ArrayList();
    private VideoModel video;
    private FragmentActivity activity;

    public interface CommentCountListener {
        void onCommentCountChanged(int count);
    }

    public CommentDlg(@NonNull FragmentActivity context, VideoModel video, CommentCountListener listener) {
        super(context, R.style.Dialog_Comment);
        this.video = video;
        this.listener = listener;
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // 67108864 is FLAG_TRANSLUCENT_STATUS. Soft-input mode 48 is SOFT_INPUT_ADJUST_NOTHING, so
        // the keyboard does not resize this window.
        window.addFlags(67108864);
        window.setSoftInputMode(48);
        setContentView(getLayoutInflater().inflate(R.layout.window_comment, null));
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Full width and wrap-content height, anchored by gravity 80 (Gravity.BOTTOM).
        wl.height = -2;
        wl.width = -1;
        wl.gravity = 80;
        window.setAttributes(wl);
        setCanceledOnTouchOutside(true);
        this.recyclerView = (RecyclerView) findViewById(R.id.rv);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.adapter = new CommentAdapter(getContext(), this.comments);
        this.recyclerView.setAdapter(this.adapter);
        ViewGroup.LayoutParams vl = this.recyclerView.getLayoutParams();
        // The list height is fixed at half the screen height: a 1920 px tall screen gives 960 px.
        vl.height = (int) (((double) dm.heightPixels) * 0.5d);
        this.recyclerView.setLayoutParams(vl);
        this.adapter.setEnableLoadMore(true);
        this.adapter.setOnLoadMoreListener(this);
        // design_bottom_sheet is the frame BottomSheetDialog wraps its content in; onStart uses
        // this behavior to expand the sheet.
        this.behavior = BottomSheetBehavior.from((FrameLayout) getDelegate().findViewById(R.id.design_bottom_sheet));
        this.inputView = (TextView) findViewById(R.id.tv_input);
        this.inputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // null means a top-level comment rather than a reply.
                CommentDlg.this.replyTo(null);
            }
        });
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.titleView.setText(String.format("%d条评论", new Object[]{Integer.valueOf(this.video.getCommitCount())}));
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentDlg.this.dismiss();
            }
        });
        this.recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommentDlg.this.replyTo((CommentModel) adapter.getData().get(position));
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommentModel commentModel = (CommentModel) adapter.getData().get(position);
                switch (view.getId()) {
                    // A tap on the avatar or the name opens a detail screen for the comment's
                    // author; other child views are ignored.
                    case R.id.iv_head:
                    case R.id.tv_name:
                        MessageDetailActivity.start(CommentDlg.this.activity, commentModel.getUserNikeName(), commentModel.getUserHeadImg(),
                                commentModel.getUserUnionId(), commentModel.getUserProductId());
                        return;
                    default:
                        break;
                }
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // Both counters restart each time the dialog is created, so a reopened dialog reports only
        // this session's changes.
        this.newCommentCount = 0;
        this.page = 1;
        loadComments();
    }

    private void replyTo(CommentModel comment) {
        if (!UserPrefs.isLoggedIn(getContext())) {
            CommonUtils.showToastOnUiThread("请先登录后评论！");
            LoginActivity.launch(getContext(), true);
        } else if (comment == null || (comment.getId() != 0 && !TextUtils.equals(comment.getUserUnionId(), UserPrefs.getUid(getContext())))) {
            // The submitted comment comes back as a CommentModel and goes through the bind-phone
            // check before it is posted.
            new CommentDialog(getContext(), comment, new CommentDialog.CommentListener() {
                @Override
                public void onCommentSubmitted(CommentModel comment) {
                    CommentDlg.this.checkBindThenPost(comment);
                }
            }).show();
        } else {
            CommonUtils.showToast(getContext(), "不能回复自己的评论！");
        }
    }

    private void loadComments() {
        ApiManage.getVideoComments(getContext(), this.video.getFilekey(), this.page, new HttpHelper.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                // Results that arrive after the dialog has closed are dropped.
                if (CommentDlg.this.isShowing()) {
                    List<CommentModel> models = (List) new Gson().fromJson(data.toString(), new TypeToken<ArrayList<CommentModel>>() {
                    }.getType());
                    // A null or empty page ends paging, so the adapter stops asking for more.
                    if (models == null || models.isEmpty()) {
                        if (CommentDlg.this.adapter != null) {
                            CommentDlg.this.adapter.loadMoreEnd();
                        }
                        return;
                    }
                    // When the stored count is below 10, this page's size replaces it and the
                    // difference is recorded. Stored 3 with 5 returned gives newCommentCount 2 and
                    // a title of 5; stored 8 with 5 returned gives -3.
                    if (CommentDlg.this.video.getCommitCount() < 10) {
                        CommentDlg.this.newCommentCount = models.size() - CommentDlg.this.video.getCommitCount();
                        CommentDlg.this.video.setCommitCount(models.size());
                        CommentDlg.this.titleView.setText(String.format("%d条评论", new Object[]{Integer.valueOf(CommentDlg.this.video.getCommitCount())}));
                    }
                    CommentDlg.this.adapter.addData(models);
                    CommentDlg.this.adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(String msg) {
                // Page 1 stays 1. Higher pages are rolled back because onLoadMoreRequested
                // increments the page before loading.
                if (CommentDlg.this.page > 1) {
                    CommentDlg.this.page--;
                }
                if (CommentDlg.this.adapter != null) {
                    CommentDlg.this.adapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (this.behavior != null) {
            // 3 is STATE_EXPANDED, so the sheet opens fully instead of peeking.
            this.behavior.setState(3);
        }
    }

    private void checkBindThenPost(final CommentModel model) {
        // Posts at once when the phone is bound or the prompt is switched off; otherwise the
        // prompt decides.
        if (BillingCache.isBindMobile(getContext()) || !AppPrefs.shouldHintBindPhone(getContext())) {
            postComment(model);
            return;
        }
        final BaseDlg2 dialog = new BaseDlg2(getContext());
        dialog.setTitleText("您尚未绑定手机号码");
        dialog.setContentText("根据《互联网跟帖评论服务管理规定》，发表评论请先绑定手机号码");
        // Declining the prompt still posts the comment. Choosing to bind opens the bind screen,
        // and this comment is not posted.
        dialog.setLeftButton("暂不绑定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CommentDlg.this.postComment(model);
            }
        });
        dialog.setRightButton("立即绑定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CommentDlg.this.getContext().startActivity(new Intent(CommentDlg.this.getContext(), BindPhoneActivity.class));
            }
        });
        dialog.show();
    }

    private void postComment(final CommentModel comment) {
        // The comment is shown at the top before the request returns; onError removes that same
        // object again.
        comment.setVideoKey(this.video.getFilekey());
        this.adapter.addData(0, comment);
        this.adapter.notifyDataSetChanged();
        ApiManage.addComment(comment, new HttpHelper.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                CommonUtils.showToastOnUiThread("评论成功！");
                // On success the video's count and newCommentCount each rise by one, and the
                // updated video is published through RxVideoModel as an UPDATE.
                CommentDlg.this.video.setCommitCount(CommentDlg.this.video.getCommitCount() + 1);
                CommentDlg.this.titleView.setText(String.format("%d条评论", new Object[]{Integer.valueOf(CommentDlg.this.video.getCommitCount())}));
                CommentDlg.this.newCommentCount = CommentDlg.this.newCommentCount + 1;
                RxVideoModel.save(new RxVideoModel(CommentDlg.this.video, RxVideoModel.Operator.UPDATE));
            }

            @Override
            public void onError(String msg) {
                CommonUtils.showToastOnUiThread("评论失败！");
                CommentDlg.this.adapter.getData().remove(comment);
                CommentDlg.this.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void dismiss() {
        // Runs on every dismissal, including the close button, back and outside taps, so the
        // listener also receives 0 when nothing changed.
        super.dismiss();
        if (this.listener != null) {
            this.listener.onCommentCountChanged(this.newCommentCount);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Increments before loading; onError undoes this when the request fails.
        this.page++;
        loadComments();
    }
}
