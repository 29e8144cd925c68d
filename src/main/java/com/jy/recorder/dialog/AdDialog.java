/*
 * Shows an advert image in a centered dialog that wraps its content, loading the image with Glide
 * from the AdModel. Clicks on the image and on the close view go through two small listener
 * classes into onAdClick and onCloseClick, which only forward to the AdListener. Neither handler
 * dismisses the dialog, so closing it on either click is left to the listener.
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

public class AdDialog extends Dialog {

    private final AdModel ad;
    private Activity activity;
    private AdListener listener;


    public AdDialog(@NonNull Activity activity, AdModel ad, AdListener listener) {
        super(activity, R.style.Dialog_All_Width);
        this.activity = activity;
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_home);
        setupViews();
    }

    private void setupViews() {
        ImageView iv = (ImageView) findViewById(R.id.iv_image);

        // Glide loads asynchronously, so the image view may be empty when the dialog first
        // appears.
        Glide.with(getContext()).load(ad.getAppImg()).into(iv);

        findViewById(R.id.iv_image).setOnClickListener(AdImageClickListener.newInstance(this));
        findViewById(R.id.iv_close).setOnClickListener(AdCloseClickListener.newInstance(this));

        // Window gravity and size are applied in onCreate after setContentView; WRAP_CONTENT on
        // both axes lets the loaded image set the dialog's size.
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    /**
     * The listener is called without a null check, so a non-null AdListener must be passed to the
     * constructor before either view is clicked.
     */
    final void onAdClick(View v) {
        listener.onAdClick();
    }

    final void onCloseClick(View v) {
        listener.onAdClose();
    }

    public interface AdListener {
        void onAdClick();
        void onAdClose();
    }

}
