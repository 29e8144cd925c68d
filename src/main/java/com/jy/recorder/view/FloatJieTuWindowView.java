/*
 * Shows a floating preview of a just-taken screenshot with cancel, save and share buttons, sized
 * to fit the current screen orientation. The constructor takes the bitmap and its RecordModel,
 * sizes the preview and wires the buttons. Cancel deletes the image file. Save and share store the
 * record and add it to the media store. Each button plays an exit animation whose end callback
 * removes this window and brings back the small floating window. The bitmap is recycled when the
 * view leaves the window.
 */
package com.jy.recorder.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jy.recorder.R;
import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.bean.RecordModel;
import com.jy.recorder.db.ScreenRealmUtil;
import com.jy.recorder.manager.FloatWindowManager;
import com.jy.recorder.utils.AppConfig;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils2;
import com.jy.recorder.utils.DeviceUtils3;
import com.jy.recorder.utils.EventBus;
import com.jy.recorder.utils.MediaStoreHelper;

import java.io.File;

public class FloatJieTuWindowView extends LinearLayout implements View.OnClickListener{

    private Context mContext;
    private WindowManager.LayoutParams mParams;

    private ImageView ivCapture;
    private final View rootView;
    private Bitmap fileBitmap;
    private RecordModel model;
    private View mContainer;
    private View mTopContainer;
    private View mBottomContainer;


    /**
     * The bitmap belongs to this view from here on: it is recycled in onDetachedFromWindow, so the
     * caller must not use it after the window is removed.
     */
    public FloatJieTuWindowView(Context context, Bitmap fileBitmap, RecordModel model) {
        super(context);
        this.model = model;
        this.fileBitmap = fileBitmap;
        this.mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.float_jietu_window_layout, this);
        adjustCaptureView(context.getResources().getConfiguration().orientation, fileBitmap);

        mContainer = rootView.findViewById(R.id.capture_container);
        mTopContainer = rootView.findViewById(R.id.capture_top_container);
        mBottomContainer = rootView.findViewById(R.id.capture_bottom_container);

        rootView.findViewById(R.id.bt_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.bt_sure).setOnClickListener(this);
        rootView.findViewById(R.id.bt_share).setOnClickListener(this);

    }

    /**
     * The capture's own orientation comes from its aspect ratio, and a square image counts as
     * portrait. If it matches the screen's orientation, the height is 85% of (image height minus
     * the dpToPx(56) offset) and the width follows the aspect ratio. For example, with a 1080x2340
     * image on a portrait screen and an offset of 168 px, the height is round(2172 * 0.85) = 1846
     * and the width is round(1846 * 1080 / 2340) = 852.
     */
    private void adjustCaptureView(int currentOri, Bitmap bitmap) {
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        int orientation = 0;
        if (imageHeight / (float) imageWidth < 1.0f) {
            //landscape
            orientation = Configuration.ORIENTATION_LANDSCAPE;
        } else {
            orientation = Configuration.ORIENTATION_PORTRAIT;
        }

        ivCapture = (ImageView) rootView.findViewById(R.id.iv_jietu);
        ViewGroup.LayoutParams params = ivCapture.getLayoutParams();
        if (orientation == currentOri) {
            params.height = Math.round((imageHeight - DeviceUtils2.dpToPx(56.0f)) * 0.85f);
            params.width = Math.round(params.height * (float) imageWidth / imageHeight);
        } else {
            // A portrait capture on a landscape screen takes its height from the image width
            // instead. For example, a 1080x2340 image with a 168 px offset gets height round(912 *
            // 0.85) = 775 and width 358. A landscape capture on a portrait screen is sized by
            // width: a 2340x1080 image gets width round(1080 * 0.85) = 918 and height round(918 *
            // 1080 / 2340) = 424.
            if(orientation == Configuration.ORIENTATION_PORTRAIT){
                //截屏是竖图,当前是横屏
                params.height = Math.round((imageWidth - DeviceUtils2.dpToPx(56.0f)) * 0.85f);
                params.width = Math.round(params.height * (float) imageWidth / imageHeight);
            }else{
                //截屏是横图,当前是竖屏
                params.width = Math.round(imageHeight * 0.85f);
                params.height = Math.round(params.width * (float) imageHeight / imageWidth);
            }

        }
        ivCapture.setLayoutParams(params);
        ivCapture.setImageBitmap(bitmap);
    }

    /**
     * Every touch is consumed, including ACTION_OUTSIDE, so the result is always true. Taps
     * outside or on the background never pass through or close the preview; only the three buttons
     * do.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (fileBitmap != null) {
            fileBitmap.recycle();
            fileBitmap = null;
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because mContext need not be an Activity. The PendingIntent
     * is sent at once, and a CanceledException is only printed.
     */
    private void jumpToMain() {
        Intent mainIntent = new Intent(mContext, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending = PendingIntent.getActivity(mContext, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            pending.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    public void setParams(WindowManager.LayoutParams params) {
        this.mParams = params;

    }

    /**
     * Does nothing when model is null. Otherwise it saves the record, registers the file in the
     * media store with the model's time, and posts event 106 on the main thread 20 ms later.
     */
    private void saveScreenToDb(){
        if(model!=null){
            ScreenRealmUtil.saveRecord(model);
            MediaStoreHelper.insertImage(mContext,model.getFilePath(),model.getTime());
            new Handler(Looper.getMainLooper()).postDelayed(()->
                    EventBus.getInstance().post(Integer.valueOf(106)), 20);
        }
    }

    /**
     * Re-runs the sizing with the new screen orientation against the same bitmap, so a rotation
     * while the preview is shown swaps between the matching and crossed cases.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustCaptureView(newConfig.orientation,fileBitmap);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_share:
                // Share needs a network connection. Without one, a toast is shown and nothing is
                // saved or closed.
                if (!DeviceUtils3.isNetworkConnected(mContext)) {
                    CommonUtils.showToastOnUiThread(mContext.getString(R.string.tip_not_net));
                    return;
                }
                onClickShare();
                break;
            case R.id.bt_sure:
                onClickSure();
                break;
            case R.id.bt_cancel:
                onClickCancel();
                break;
        }

    }

    /**
     * Deletes the file at model.getFilePath() before animating, so model must not be null here. The
     * top bar slides up and the bottom bar slides down, each by its measured height while losing
     * 0.5 alpha. Both run for 200 ms, and only the top one's end removes this window and restores
     * the small window.
     */
    private void onClickCancel(){
        File file = new File(model.getFilePath());
        if(file.exists()){
            file.delete();
        }
        Toast.makeText(mContext, mContext.getString(R.string.save_cancel), Toast.LENGTH_SHORT).show();
        mTopContainer.clearAnimation();
        mTopContainer.animate().translationYBy(-mTopContainer.getMeasuredHeight())
                .alphaBy(-0.5f)
                .setDuration(200)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        FloatWindowManager.removeJieTuWindow(mContext);
                        FloatWindowManager.showSmallWindow(mContext);
                    }
                }).start();

        mBottomContainer.clearAnimation();
        mBottomContainer.animate().translationYBy(mBottomContainer.getMeasuredHeight())
                .alphaBy(-0.5f)
                .setDuration(200)
                .setInterpolator(new AccelerateInterpolator())
                .start();
    }

    /**
     * Saves before animating, so the record is stored even if the window is later torn down
     * mid-animation. The whole container slides down by its measured height while losing 0.5 alpha
     * over 200 ms.
     */
    private void onClickSure(){
        saveScreenToDb();
        Toast.makeText(mContext, mContext.getString(R.string.tip_save_success), Toast.LENGTH_SHORT).show();

        mContainer.clearAnimation();
        mContainer.animate().setDuration(200)
                .alphaBy(-0.5f)
                .translationYBy(mContainer.getMeasuredHeight())
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        FloatWindowManager.removeJieTuWindow(mContext);
                        FloatWindowManager.showSmallWindow(mContext);
                    }
                })
                .start();
    }

    /**
     * Same save and exit animation as onClickSure, but the end callback also hands the model over
     * to the main screen.
     */
    private void onClickShare(){
        saveScreenToDb();
        mContainer.clearAnimation();
        mContainer.animate().setDuration(200)
                .alphaBy(-0.5f)
                .translationYBy(mContainer.getMeasuredHeight())
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The selected record is cleared and the current session is set before
                        // MainActivity is started and before event 109 is posted. After that the
                        // preview closes and the small window returns.
                        AppConfig.selectedRecord = null;
                        AppConfig.currentSession = model;
                        DeviceUtils2.bringAppToFront(mContext);

                        jumpToMain();

                        EventBus.getInstance().post(Integer.valueOf(109));
                        FloatWindowManager.removeJieTuWindow(mContext);
                        FloatWindowManager.showSmallWindow(mContext);
                    }
                })
                .start();
    }
}
