/*
 * Shows a floating tip window with a checkbox and a confirm button. Confirm saves the inverse of
 * the checkbox to preferences, removes the tip, start and pause big windows, clears
 * AppConfig.isCutEnabled and posts code 120. A touch release outside the inner panel replaces the
 * tip with the small window.
 */
package com.jy.recorder.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.jy.recorder.R;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.manager.FloatWindowManager;
import com.jy.recorder.utils.AppConfig;
import com.jy.recorder.utils.EventBus;

public class FloatTipWindowView extends LinearLayout {

    private Context mContext;


    public FloatTipWindowView(Context context) {
        super(context);
        mContext = context;
        // With this view passed as root, inflate returns this view, so later lookups search this
        // view's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.float_tip_window_layout, this);
        CheckBox cb_notip = view.findViewById(R.id.cb_notip);
        View tv_sure = view.findViewById(R.id.tv_sure);

        tv_sure.setOnClickListener(v -> {
            // Stores the inverse of the checkbox state; FloatStopBigWindowView posts 120 only when
            // this stored value is false.
            AppPrefs.setFloatHideTip(mContext, !cb_notip.isChecked());

            FloatWindowManager.removeTipWindow(mContext);
            FloatWindowManager.removeStartBigWindow(mContext);
            FloatWindowManager.removePauseBigWindow(mContext);
            AppConfig.isCutEnabled = false;
            EventBus.getInstance().post(Integer.valueOf(120));
        });

        LinearLayout rl_float = view.findViewById(R.id.rl_float);

        // 拦截点击，避免穿透到外层的关闭逻辑
        rl_float.setOnClickListener(v -> {

        });

    }



    private WindowManager.LayoutParams mParams;

    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
    }


    /**
     * Receives only touches that rl_float did not consume; returning true keeps the gesture so
     * ACTION_UP arrives.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            FloatWindowManager.removeTipWindow(mContext);
            FloatWindowManager.showSmallWindow(mContext);
        }
        return true;
    }
}
