/*
 * Shows one shared confirmation dialog at a time, centered and 80% of the screen wide. The cancel
 * and ensure buttons hand the choice to the caller's callback, and the close button dismisses the
 * dialog. showDialog dismisses any dialog that is still showing, builds a new one, and sizes its
 * window after showing it. The static reference is cleared on detach only while it still points at
 * the detaching dialog.
 */
package com.jy.recorder.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.jy.recorder.R;

// 分享提示弹窗
public class ShareHintDialog extends Dialog {

    /**
     * The most recently shown instance, shared by showDialog and dismissDialog and reset to null
     * when that instance leaves the window.
     */
    private static ShareHintDialog payDialog;
    private Activity mContext;
    private TextView tvPayTip;
    private ShareCallBack mCallBack;

    public ShareHintDialog(@NonNull Activity context, ShareCallBack callBack) {
        super(context, R.style.Dialog_All_Width);
        mContext = context;
        mCallBack = callBack;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.share_hint_dialog);

        initView();
    }


    private void initView() {
        tvPayTip = (TextView) findViewById(R.id.tv_pay_tip);
        // Cancel and ensure only call the callback and do not dismiss the dialog, so closing it
        // after a choice is up to the caller.
        findViewById(R.id.bt_cancel).setOnClickListener(v -> mCallBack.cancel());
        findViewById(R.id.bt_ensure).setOnClickListener(v -> mCallBack.ensure());
        findViewById(R.id.bt_close).setOnClickListener(v -> dismissDialog());
    }


    public static void showDialog(Activity activity, ShareCallBack callBack) {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }

        payDialog = new ShareHintDialog(activity, callBack);
        payDialog.show();

        // Window attributes are changed after show(), which runs onCreate and setContentView
        // first.
        payDialog.getWindow().setGravity(Gravity.CENTER);
        Display display = activity.getWindowManager().getDefaultDisplay();

        // 弹窗宽度为屏幕宽度的80%
        WindowManager.LayoutParams p = payDialog.getWindow().getAttributes();
        // On a display 1080 px wide, for example, the dialog is 864 px wide.
        p.width = (int) (display.getWidth() * 0.8);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        payDialog.getWindow().setAttributes(p);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A replaced dialog that detaches later must not clear the reference to the dialog that
        // replaced it.
        if (payDialog == this) {
            payDialog = null;
        }
    }

    /**
     * Does nothing when no dialog exists or the current one is already hidden.
     */
    public static void dismissDialog() {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }


    public interface ShareCallBack {
        void cancel();

        void ensure();
    }
}
