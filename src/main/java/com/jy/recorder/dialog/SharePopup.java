/*
 * A full-screen popup that shares a video to one of five targets. show replaces any popup still
 * held in the static instance field. The video to share lives in a static field set through
 * setVideo or the three-argument show, so it carries over to later popups until it is replaced. A
 * tap first checks the network, then checks that the WeChat or QQ client is installed for those
 * targets. Finally, shareTo builds the text from the video's content and a signed file URL and
 * hands it to ShareTextPopup.
 */
package com.jy.recorder.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jy.login.share.SHARE_MEDIA;
import com.jy.recorder.R;
import com.jy.recorder.bean.VideoModel;
import com.jy.recorder.oss.OssManager;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils3;

/**
 * 居中弹出 分享
 */
public class SharePopup extends PopupWindow implements View.OnClickListener {

    /**
     * Holds the most recently shown popup so the next show can close it first, which keeps one on
     * screen through this path.
     */
    private static SharePopup instance;
    private Activity activity;

    /**
     * Static, so the choice outlives the popup that used it; shareTo does nothing while it is
     * null.
     */
    private static VideoModel sharedVideo;

    public SharePopup(final Activity context) {
        this.activity = context;
        // 获取分享面板布局的视图
        View customView = View.inflate(context, R.layout.share_popup_center,
                null);

        setContentView(customView);

        customView.findViewById(R.id.popup_wx).setOnClickListener(this);
        customView.findViewById(R.id.popup_wxcircle).setOnClickListener(this);
        customView.findViewById(R.id.popup_qq).setOnClickListener(this);
        customView.findViewById(R.id.popup_qzone).setOnClickListener(this);
        customView.findViewById(R.id.popup_sina).setOnClickListener(this);
        customView.findViewById(R.id.popup_cancle).setOnClickListener(this);
        // Matching the parent in both directions with a translucent dark background dims the whole
        // screen behind the centred panel, and being focusable lets the back key close it.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#aa333333")));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {

        // Checked before the switch, so even the cancel button needs a connection; without one a
        // tip is shown and the popup closes.
        if (!DeviceUtils3.isNetworkConnected((Context) activity)) {
            CommonUtils.showNoNetworkTip(activity);
            dismiss();
            return;
        }

        switch (v.getId()) {
            case R.id.popup_wx://微信好友

                if (!CommonUtils.isWeChatInstalled(activity)) {
                    CommonUtils.showToast(activity, "请先安装微信客户端");
                    dismiss();
                    return;
                }
                shareTo(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.popup_wxcircle://微信朋友圈

                if (!CommonUtils.isWeChatInstalled(activity)) {
                    CommonUtils.showToast(activity, "请先安装微信客户端");
                    dismiss();
                    return;
                }
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);

                break;
            case R.id.popup_sina://新浪微博

                // The Sina target has no install check and goes straight to shareTo.
                shareTo(SHARE_MEDIA.SINA);

                break;
            case R.id.popup_qq://QQ好友

                if (!CommonUtils.isQqInstalled(activity)) {
                    CommonUtils.showToast(activity, "请先安装QQ客户端");
                    dismiss();
                    return;
                }
                shareTo(SHARE_MEDIA.QQ);

                break;
            case R.id.popup_qzone: //QQ空间

                if (!CommonUtils.isQqInstalled(activity)) {
                    CommonUtils.showToast(activity, "请先安装QQ客户端");
                    dismiss();
                    return;
                }
                shareTo(SHARE_MEDIA.QZONE);

                break;
            case R.id.popup_cancle://取消
                dismiss();
                break;
        }

    }

    public static void setVideo(VideoModel video) {
        sharedVideo = video;
    }


    public static void show(final Activity activity, View parent) {
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }

        instance = new SharePopup(activity);
        instance.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public static void show(final Activity activity, View parent, VideoModel video) {
        sharedVideo = video;
        show(activity, parent);
    }

    private void shareTo(SHARE_MEDIA to) {
        if (sharedVideo == null) {
            return;
        }
        // The text is the video's content, a space and a signed URL for its file key, so content
        // "hi" gives "hi " followed by the URL; the popup closes after sending.
        ShareTextPopup.send(activity, to, sharedVideo.getCommitcontent() + " " + OssManager.getInstance().getSignedUrl(sharedVideo.getFilekey()));
        dismiss();
    }

}
