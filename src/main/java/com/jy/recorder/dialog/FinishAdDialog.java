/*
 * Centered dialog that shows an ad image with close and VIP buttons. Each of the three views gets
 * its own small listener class that calls back into a package-private method here. Each of those
 * methods passes this dialog to the FinishAdListener given at construction, so the caller decides
 * what happens next, including dismissal. No shown path in this dialog dismisses it.
 */
package com.jy.recorder.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jy.recorder.R;
import com.jy.recorder.bean.AdModel;

public class FinishAdDialog extends Dialog {

    private Activity activity;
    private FinishAdListener listener;
    private final AdModel ad;

    public FinishAdDialog(@NonNull Activity activity, AdModel ad, FinishAdListener listener) {
        super(activity, R.style.Dialog_All_Width);
        this.activity = activity;
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dlg_record_finish_ad);
        initViews();
    }

    /**
     * Runs after setContentView, since the views and window attributes it touches exist only then.
     * The ad's image reference is handed to Glide to load into the ad view, and the window is then
     * centered and sized to wrap its content.
     */
    private void initViews() {
        ImageView img = (ImageView) findViewById(R.id.iv_ad);
        Glide.with(getContext()).load(ad.getAppImg()).into(img);

        findViewById(R.id.iv_ad).setOnClickListener(AdImageClickListener2.create(this));
        findViewById(R.id.iv_close).setOnClickListener(CloseAdClickListener.create(this));
        findViewById(R.id.bt_open_vip).setOnClickListener(OpenVipClickListener.create(this));

        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(lp);
    }

    /**
     * The clicked view is ignored, and only this dialog is passed on, as in the other two
     * handlers.
     */
    final void onAdClick(View view) {
        listener.onAdClick(this);
    }

    final void onClose(View view) {
        listener.onClose(this);
    }

    final void onOpenVip(View view) {
        listener.onOpenVip(this);
    }

    public interface FinishAdListener {

        void onClose(FinishAdDialog dialog);

        void onAdClick(FinishAdDialog dialog);

        void onOpenVip(FinishAdDialog dialog);
    }
}
