/*
 * A floating window that holds a small camera preview the user can drag around the screen. The
 * constructor inflates the layout, sizes the preview container to 80 by 120 dp, and hands the
 * SurfaceView to a CameraSurfaceHolder that drives the camera. setParams supplies the window
 * parameters and must be called before the first drag, because move events write the new position
 * into them and pass them to the window manager. Orientation changes are passed to the holder as a
 * portrait flag.
 */
package com.jy.recorder.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jy.recorder.R;
import com.jy.recorder.bean.CropRect;
import com.jy.recorder.camera.CameraSurfaceHolder;
import com.jy.recorder.utils.DeviceUtils2;

import java.lang.reflect.Field;

public class FloatCameraWindowView extends LinearLayout{
    private WindowManager windowManager;
    private SurfaceView surfaceView ;
    private WindowManager.LayoutParams mParams;
    private final CameraSurfaceHolder mCameraSurfaceHolder;
    /**
     * The touch point inside the view at ACTION_DOWN. Subtracting it while dragging keeps the
     * grabbed spot under the finger.
     */
    private float xInView;
    private float yInView;



    private RelativeLayout mContainer;

    private Context mContext;
    /**
     * Static, so the height is shared by all instances. Zero means it has not been read yet.
     */
    private static int statusBarHeight;
    private int x;
    private int y;
    private static final long ANIM_TIME = 300L;
    /**
     * Static fields, so the pixel size set by the latest constructor can be read without an
     * instance.
     */
    public static float viewWidth;   //View原始宽度
    public static float viewHeight;  //View原始高度
    private float xDownInScreen,yDownInScreen,xInScreen,yInScreen;
    private float targetCenterX;
    private float targetCenterY;
    private CropRect model;
    private float controlWidth;
    private float controlHeight;
    private long lastClickTime;

    public FloatCameraWindowView(Context context){
        super(context);
        mContext = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        mContainer = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.camerasuface_portrit, this).
                findViewById(R.id.reslayout);

        surfaceView = (SurfaceView) mContainer.findViewById(R.id.surfaceView);

        RelativeLayout.LayoutParams mLayoutParams  = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();

        mLayoutParams.width             = DeviceUtils2.dpToPx(80f);
        mLayoutParams.height            = DeviceUtils2.dpToPx(120f);
        // The converted pixel size is stored after it is set on the container.
        viewWidth = mLayoutParams.width;
        viewHeight = mLayoutParams.height;

        mContainer.setLayoutParams(mLayoutParams);



        mCameraSurfaceHolder = new CameraSurfaceHolder();
        mCameraSurfaceHolder.init(mContext, surfaceView);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xInView = event.getX();
                yInView = event.getY();
                xDownInScreen = event.getRawX();
                // Y values have the status bar height removed before they are used as window
                // positions.
                yDownInScreen = event.getRawY() - getStatusBarHeight();
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:
                CropRect cropRect = new CropRect();
                cropRect.setTop(controlWidth-DeviceUtils2.dpToPx(15));
                cropRect.setLeft(controlHeight-DeviceUtils2.dpToPx(15));

                break;
        }
        // Returning true for every event keeps this view receiving the move and up events of a
        // drag.
        return true;
    }

    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
        x = mParams.x;
        y = mParams.y;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mCameraSurfaceHolder == null) {
            return;
        }
        boolean isPortrait = false;
        // Any orientation other than portrait gives false.
        if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
            isPortrait = true;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isPortrait = false;
        }
        mCameraSurfaceHolder.setPortrait(isPortrait);
    }



    /**
     * 更新悬浮窗口在屏幕中的位置
     */
    private void updateViewPosition() {
        // Example: a finger at raw (300, 500) with a 40 px status bar and a grab point of (20, 30)
        // inside the view places the window at (280, 430).
        mParams.x = (int) (xInScreen - xInView);
        mParams.y = (int) (yInScreen - yInView);
        windowManager.updateViewLayout(this, mParams);  //刷新显示
    }

    // 获取状态栏的高度
    private int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            try {
                // The status bar dimension id is read by reflection from the platform's internal
                // resource class. On any failure the height stays 0, and later calls try again.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }
}
