/*
 * Shows a single centred VIP prompt dialog with a fixed message, tracked in a static field.
 * showDialog dismisses any instance already showing, creates and shows a new one, then sizes its
 * window to 80% of the display width. Cancel and ensure only forward to the callback and do not
 * dismiss; only the close button dismisses. When the tracked instance detaches from its window, it
 * clears the static field.
 */
package com.jy.recorder.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jy.recorder.R;

public class GoVipHintDialog extends Dialog {

    /**
     * The one tracked instance; replaced by each showDialog call and cleared on detach.
     */
    private static GoVipHintDialog payDialog;
    private Activity mContext;
    private TextView tvPayTip;
    private ShareCallBack mCallBack;

    public GoVipHintDialog(@NonNull Activity context, ShareCallBack callBack) {
        super(context, R.style.Dialog_All_Width);
        this.mContext = context;
        mCallBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_hint_dialog);
        initView();
    }



    private void initView() {
        tvPayTip = findViewById(R.id.tv_pay_tip);
        tvPayTip.setText("每天三次免费视频编辑机会已用完，成为VIP可无限制编辑。");
        View button = findViewById(R.id.bt_cancel);
        // These buttons leave the dialog open; the callback must call dismissDialog if the dialog
        // should close.
        button.setOnClickListener(v -> mCallBack.cancel());
        View button1 = findViewById(R.id.bt_ensure);
        button1.setOnClickListener(v ->  mCallBack.ensure());
        findViewById(R.id.bt_close).setOnClickListener(v -> dismissDialog());
    }

    public static void showDialog(Activity context, ShareCallBack callBack) {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        payDialog = new GoVipHintDialog(context, callBack);
        payDialog.show();
        // Attributes are applied after show(); on a 1080 px wide display the width becomes 864 px,
        // with height wrapping content.
        payDialog.getWindow().setGravity(Gravity.CENTER);
        Display display = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = payDialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.8); // 设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        payDialog.getWindow().setAttributes(lp);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The identity check keeps a previously dismissed dialog that detaches late from clearing
        // the reference to a newer one.
        if (payDialog == this) {
            payDialog = null;
        }
    }

    /**
     * Does nothing when no tracked dialog is showing.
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
