/*
 * Shows a two-button VIP hint dialog at 75% of the screen width; each button dismisses first and
 * then calls the optional VipListener, cancel with onCancel and ensure with onConfirm.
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

public class VipHintDialog extends Dialog {

    private VipListener listener;

    public VipHintDialog(@NonNull Context context, VipListener listener) {
        super(context, R.style.MaterialDesignDialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hint_vip);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For example, a screenWidth of 1080 gives (int) 810.0 = 810px; only the width is changed.
        lp.width = (int) (DeviceUtils2.screenWidth * 0.75);
        getWindow().setAttributes(lp);


        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike ConfirmHintDialog, cancel also notifies the listener; closing by back
                // press or an outside touch calls neither callback.
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        findViewById(R.id.tv_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    public interface VipListener {
        void onConfirm();

        void onCancel();
    }

}
