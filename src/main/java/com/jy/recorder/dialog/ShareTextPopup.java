/*
 * Offers a bottom-anchored menu of share targets that sends a fixed invite text, filled with the
 * user's share code, to the matching app through a plain-text send intent. Each tap first checks
 * the network. For most targets it then checks whether the target app is installed, and either
 * shares or dismisses. The static send method builds and starts the intent, and the video share
 * menu in this package reuses it.
 */
package com.jy.recorder.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jy.login.share.SHARE_MEDIA;
import com.jy.recorder.R;
import com.jy.recorder.db.BillingCache;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils3;

/**
 * 分享文本分享菜单
 */

public class ShareTextPopup extends PopupWindow  implements View.OnClickListener {

    /**
     * Serves as the context for checks, toasts, resources and starting the send intent.
     */
    private Activity activity;

    public ShareTextPopup(Activity activity) {
        this.activity = activity;

        View view = View.inflate(activity, R.layout.share_text_popup, null);
        setContentView(view);
        view.findViewById(R.id.popup_wx).setOnClickListener(this);
        view.findViewById(R.id.popup_wxcircle).setOnClickListener(this);
        view.findViewById(R.id.popup_qq).setOnClickListener(this);
        view.findViewById(R.id.popup_qzone).setOnClickListener(this);
        view.findViewById(R.id.popup_sina).setOnClickListener(this);
        view.findViewById(R.id.popup_cancle).setOnClickListener(this);

        setAnimationStyle(R.style.popwindow_anim_style);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, together with the focusable and outside-touchable settings, lets
        // taps outside the window and the back key dismiss the popup.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void showAt(View view) {
        // view 是parentView
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Without a network connection the popup closes after a tip, whichever button was tapped,
        // cancel included.
        if (!DeviceUtils3.isNetworkConnected(activity)) {
            CommonUtils.showNoNetworkTip(activity);
            dismiss();
            return;
        }

        switch (v.getId()) {
            case R.id.popup_wx:
                if (CommonUtils.isWeChatInstalled(activity)) {
                    share(SHARE_MEDIA.WEIXIN);
                } else {
                    CommonUtils.showToast(activity, "请先安装微信客户端");
                    dismiss();
                    return;
                }

                break;
            case R.id.popup_wxcircle:
                if (CommonUtils.isWeChatInstalled(activity)) {
                    share(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    CommonUtils.showToast(activity, "请先安装微信客户端");
                    dismiss();
                    return;
                }

                break;
            case R.id.popup_qq:
                if (CommonUtils.isQqInstalled(activity)) {
                    share(SHARE_MEDIA.QQ);
                } else {
                    CommonUtils.showToast(activity, "请先安装QQ客户端");
                    dismiss();
                    return;
                }
                break;
            case R.id.popup_qzone:
                if (CommonUtils.isQqInstalled(activity)) {
                    share(SHARE_MEDIA.QZONE);
                } else {
                    CommonUtils.showToast(activity, "请先安装QQ客户端");
                    dismiss();
                    return;
                }
                break;
            // No install check is made for this target here; send itself shows the install hint
            // when no activity resolves the intent.
            case R.id.popup_sina:
                share(SHARE_MEDIA.SINA);
                break;
            case R.id.popup_cancle:
                dismiss();
                break;
        }
    }

    private void share(SHARE_MEDIA mediaType) {
        // The invite string resource is formatted with the share code from the billing cache, and
        // the popup closes once the intent is handed off.
        send(activity, mediaType, activity.getString(R.string.invite_text, BillingCache.getShareCode2(activity)));
        dismiss();
    }

    /** Hands the text to the chosen target's app through a send intent. */
    static void send(Activity activity, SHARE_MEDIA mediaType, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // SINA picks one package, QQ and QZONE share a second, and every other target, such as
        // WEIXIN and WEIXIN_CIRCLE, falls to the third, so the intent itself does not tell the
        // paired targets apart.
        intent.setPackage(mediaType == SHARE_MEDIA.SINA ? "com.sina.weibo"
                : mediaType == SHARE_MEDIA.QQ || mediaType == SHARE_MEDIA.QZONE ? "com.tencent.mobileqq" : "com.tencent.mm");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // If no installed activity handles the intent for that package, a matching install hint is
        // shown and nothing is started, which keeps startActivity from throwing
        // ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            CommonUtils.showToast(activity, mediaType == SHARE_MEDIA.SINA ? "请先安装微博客户端"
                    : mediaType == SHARE_MEDIA.QQ || mediaType == SHARE_MEDIA.QZONE ? "请先安装QQ客户端" : "请先安装微信客户端");
            return;
        }
        activity.startActivity(intent);
    }
}
