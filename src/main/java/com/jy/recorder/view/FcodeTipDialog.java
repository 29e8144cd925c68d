/*
 * Shows a full-width tip with an icon and a message for one of three code-entry results, then
 * closes itself 1.5 seconds after it is shown. The result is fixed in the constructor and applied
 * when the content view is created. A state value outside the three constants leaves the layout's
 * own icon and text. The delayed dismiss is cancelled if the window detaches first.
 */
package com.jy.recorder.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.recorder.R;

public class FcodeTipDialog extends Dialog {
    public static final int FCODE_NEW_SUCCESS = 0;
    public static final int FCODE_VIP_SUCCESS = 1;
    public static final int FCODE_FAIL = 2;
    private int fcodeState;
    private Activity mContext;
    private Handler mDismissHandler;

    public FcodeTipDialog(@NonNull Activity context,int fcodeState) {
        super(context,R.style.Dialog_All_Width);
        this.fcodeState = fcodeState;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fcode_tip_layout);
        initView();
    }

    private void initView(){
        ImageView ivState = findViewById(R.id.img_fcode_state);
        TextView tvTip = findViewById(R.id.tv_fcode_tip);
        // Only the three public constants change the views; any other value leaves them as
        // inflated.
        switch (fcodeState){
            case FCODE_NEW_SUCCESS:
                ivState.setImageResource(R.drawable.img_fcode_success);
                tvTip.setText("输入正确，您已经开启了VIP权限");
                break;
            case FCODE_VIP_SUCCESS:
                ivState.setImageResource(R.drawable.img_fcode_success);
                tvTip.setText("输入正确，成功续费一个月VIP");
                break;
            case FCODE_FAIL:
                ivState.setImageResource(R.drawable.img_fcode_error);
                tvTip.setText("您输入的G码无效");
                break;
        }
    }


    @Override
    public void show() {
        super.show();
        // The Handler uses the calling thread's looper, so the dismiss runs on that thread 1500 ms
        // after show.
        mDismissHandler = new Handler();
        mDismissHandler.postDelayed(new Runnable(){
            @Override
            public void run() {
                dismiss();
            }
        }, 1500);

        Display display = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is set after show, when the window exists, so the dialog spans the full
        // display width.
        params.width = display.getWidth();
        getWindow().setAttributes(params);
    }

    @Override
    public void onDetachedFromWindow() {
        if (mDismissHandler != null) {
            // Drops the pending dismiss so it cannot run after the window is gone.
            mDismissHandler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }
}
