/*
 * Shows a two-button hint dialog sized to 70% of the screen width; cancel only dismisses, while
 * ensure dismisses and then notifies the optional ConfirmListener.
 */
package com.jy.recorder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;

import com.jy.recorder.R;
import com.jy.recorder.utils.DeviceUtils2;

public class ConfirmHintDialog extends Dialog {

    private ConfirmListener listener;

    public ConfirmHintDialog(@NonNull Context context, ConfirmListener listener) {
        super(context, R.style.MaterialDesignDialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.window_hint);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For example, a screenWidth of 1080 gives (int) 756.0 = 756px; the height keeps its
        // existing value.
        lp.width = (int) (DeviceUtils2.screenWidth * 0.7);
        getWindow().setAttributes(lp);


        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes before the callback, so the dialog is already closing when
                // onConfirm runs; with a null listener, ensure acts like cancel.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    public interface ConfirmListener {
        void onConfirm();
    }

}
