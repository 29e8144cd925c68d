/*
 * Static helpers that build and show the app's dialogs: a five-second countdown, login and
 * permission prompts, membership and free-trial offers, and an auto-renewal help dialog. Most are
 * BaseDlg2 instances whose button listeners first dismiss the dialog and then run a caller
 * callback, open a settings screen or launch an activity. The auto-renewal dialog instead wires
 * its buttons through DismissListener and AutoRenewListener, which call back into the
 * package-private onDismissClick and onAutoRenewClick. Callbacks may be null, and are then
 * skipped.
 */
package com.jy.recorder.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jy.recorder.R;
import com.jy.recorder.activity.AgentWebActivity;
import com.jy.recorder.activity.VIPV2Activity;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.dialog.BaseDlg2;
import com.jy.recorder.utils.DeviceUtils2;

public class DialogUtils {

    /**
     * 截屏/录制计数器
     *
     * @param context
     */
    public static void showCountdownDialog(Activity context,FinishCallback callback) {
        // Shown before its content is set: AlertDialog installs its own layout when first shown,
        // so the custom view set afterwards is the one that stays.
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.Dialog_All_Width).create();
        alertDialog.show();
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_jishi_layout, null);
        final TextView tvCountdown = dialogView.findViewById(R.id.tv_jishi);

        new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A tick with about 4,990 ms left shows (4,890 / 1,000) - 1 = 3, then 2 and 1.
                // From about 2,000 ms down the value is 0 or less, and 0 is shown.
                int second = (int)((millisUntilFinished - 100) / 1000 - 1);
                tvCountdown.setText(second > 0 ? String.valueOf(second) : "0");
            }

            @Override
            public void onFinish() {
                // The dialog is dismissed only if it is still showing, and the callback runs after
                // that either way.
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                if(callback != null){
                    callback.onFinished();
                }
            }
        }.start();

        alertDialog.setContentView(dialogView);
        // Besides blocking outside taps, this keeps the back key from closing it, so the timer's
        // onFinish is what closes it.
        alertDialog.setCancelable(false);//不允许点dialog外部消失
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = DeviceUtils2.screenWidth;//设置成屏幕宽度
        window.setAttributes(attributes);
    }

    /**
     * The left button just closes the dialog; the right button closes it and then runs
     * clickCallback.
     */
    public static void showLoginDialog(final Context context, final ClickCallback clickCallback) {
        final BaseDlg2 dialog = new BaseDlg2(context);
        dialog.setTitleText("");
        dialog.setContentText("请前往登录后进行操作");
        dialog.setLeftButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (clickCallback != null)
                    clickCallback.onClick();
            }
        });
        dialog.show();
    }

    /**
     * 申请悬浮权限提示框
     *
     * @param context
     */
    public static void showFloatPermissionDialog(final Context context,
                                                 String leftButton,
                                                 final ClickCallback cancelCallback) {
        final BaseDlg2 dlg = new BaseDlg2(context);
        dlg.setTitleRes(R.string.title_set_float_permission);
        dlg.setContentRes(R.string.dialog_content_permission_apply);
        // The cancel label comes from the caller. Only this button runs cancelCallback; the right
        // one opens the float permission settings through FloatWindowManager2.
        dlg.setLeftButton(leftButton, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                if (cancelCallback != null)
                    cancelCallback.onClick();
            }
        });
        dlg.setRightButtonRes(R.string.text_to_set, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                FloatWindowManager2.openFloatPermissionSettings(context);
            }
        });

        dlg.show();
    }


    /**
     * vivo悬浮窗权限提醒
     */
    public static void showVivoFloatPermissionDialog(final Context context, String btnCancel, final ClickCallback callback) {
        final BaseDlg2 dlg = new BaseDlg2(context);
        dlg.setTitleRes(R.string.title_set_float_permission);
        // Android M and older get the first message and newer versions the second; both strings
        // are parsed as HTML.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            dlg.setContentText(Html.fromHtml(context.getResources().getString(R.string.vivo_float_permission_1)));
        } else {
            dlg.setContentText(Html.fromHtml(context.getResources().getString(R.string.vivo_float_permission_2)));
        }
        dlg.setLeftButton(btnCancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                // Both buttons call AppPrefs.clearVivoTip before acting, so either choice clears
                // the tip state.
                AppPrefs.clearVivoTip(context);
                if (callback != null)
                    callback.onClick();
            }
        });
        dlg.setRightButtonRes(R.string.text_to_set, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                AppPrefs.clearVivoTip(context);
                FloatWindowManager2.openVivoFloatSettings(context);
            }
        });

        dlg.show();
    }

    /**
     * 手机相机权限申请弹窗
     * @param context
     */
    public static void showCameraPermissionDialog(final Context context){
            // Cancel only closes the dialog; the settings button closes it and then opens the
            // camera permission screen through FloatWindowManager2.
            final BaseDlg2 dlg = new BaseDlg2(context);
            dlg.setTitleRes(R.string.open_camera_permission);
            dlg.setContentRes(R.string.camera_permission_tip);
            dlg.setLeftButtonRes(R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dlg.dismiss();
                }
            });
            dlg.setRightButtonRes(R.string.text_to_set, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dlg.dismiss();
                    FloatWindowManager2.openCameraPermissionSettings(context);
                }
            });

            dlg.show();
    }

    /**
     * 续费弹窗
     */
    public static void showFreeTrialDialog(final Context context, final String content, final ClickCallback clickCallback) {
        final BaseDlg2 dialog = new BaseDlg2(context);
        dialog.setTitleRes(R.string.share_title);
        dialog.setContentText(content);
        // The back key and outside taps both close it without running either button's action.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The free-trial button hands control to the caller, while the other button goes straight
        // to VIPV2Activity.
        dialog.setLeftButtonRes(R.string.free_trial, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (clickCallback != null) {
                    clickCallback.onClick();
                }
            }
        });
        dialog.setRightButtonRes(R.string.open_membership, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                VIPV2Activity.launch(context);
            }
        });
        dialog.show();
    }


    /**
     * 开通会员弹窗
     */
    public static void showMembershipDialog(final Context context, String content) {
        final BaseDlg2 dialog = new BaseDlg2(context);
        dialog.setTitleRes(R.string.share_title);
        // Only setCancelable is set here, so outside-tap behaviour is left to BaseDlg2's default.
        dialog.setCancelable(true);
        dialog.setContentText(content);
        dialog.setLeftButtonRes(R.string.cancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButtonRes(R.string.open_membership, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                VIPV2Activity.launch(context);
            }
        });
        dialog.show();
    }

    /**
     * A plain Dialog with its own layout. The views are looked up after setContentView, because
     * before it they could not be found. The price line fills the discount into the
     * enjoy_low_prices format.
     */
    public static void showAutoVipDialog(final Context context, final String discount) {
        final Dialog dialog = new Dialog(context, R.style.MaterialDesignDialog);
        dialog.setContentView(R.layout.dlg_auto_vip_help);
        dialog.setCancelable(true);
        final TextView tvPrice = (TextView) dialog.findViewById(R.id.tv_price);
        final TextView tvAgree = (TextView) dialog.findViewById(R.id.tv_agree);
        final TextView tvSure = (TextView) dialog.findViewById(R.id.tv_sure);
        tvPrice.setText(String.format(context.getString(R.string.enjoy_low_prices), discount));
        // The confirm button only closes the dialog; the agree text closes it and opens the
        // auto-renewal page in AgentWebActivity.
        tvSure.setOnClickListener(DismissListener.create(dialog));
        tvAgree.setOnClickListener(AutoRenewListener.create(dialog, context));
        dialog.show();
    }

    /**
     * Target of DismissListener; it is package-private so the listener classes in this package can
     * reach it.
     */
    static void onDismissClick(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Target of AutoRenewListener: it closes the dialog, then opens AgentWebActivity titled with
     * the automatic_renewal string.
     */
    static void onAutoRenewClick(Dialog dialog, Context context, View v) {
        dialog.dismiss();
        AgentWebActivity.start(context, R.string.automatic_renewal, "");
    }


    /**
     * Caller action that runs after a dialog button has closed the dialog.
     */
    public static interface ClickCallback {
        void onClick();
    }

    /**
     * Called by showCountdownDialog once the five-second timer finishes.
     */
    public static interface FinishCallback{
        void onFinished();
    }
}
