/*
 * A button that counts down in whole seconds. It is disabled and selected while running, then
 * enables itself again and writes a preference chosen from the AppConfig values mergeIndex and
 * retryCount. Click listeners set from outside are held in a field, and the button's own listener
 * forwards to them. If the view leaves the window during a countdown, the timer is cancelled. It
 * restarts from the remaining time when the view is attached again.
 */
package com.jy.recorder.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.jy.recorder.R;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.utils.AppConfig;

public class CountdownButton extends Button implements View.OnClickListener {
    private OnClickListener onClickListener;
    private Context mContext;
    /**
     * Remaining time in milliseconds. Each tick updates it so a restart resumes from it, and it
     * goes back to 15000 when a countdown finishes.
     */
    private long length = 15000;
    private CountDownTimer timerTask;
    private boolean interrupted;
    public CountdownButton(Context context) {
        super(context);
        initView(context);
    }


    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CountdownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

     private void initView(Context context) {
        setText("15");
        setOnClickListener(this);
        setSelected(false);
        mContext = context;
    }

    public void setLength(long time) {
        length = time;
    }

    public void setSelectorTextColor(int id) {
        setTextColor(getContext().getResources().getColorStateList(id));
    }

    public void setSelectorBtnBg(int id) {
        setBackgroundResource(id);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Only the button itself is registered with the view. Any other listener is stored and
        // called from onClick, so it does not fire while the button is disabled.
        if (l instanceof CountdownButton)
            super.setOnClickListener(l);
        else
            onClickListener = l;
    }

    @Override
    public void onClick(View v) {
        if (onClickListener != null)
            onClickListener.onClick(v);
    }

    public void start() {
        setText(length/1000+"");
        setEnabled(false);
        setSelected(true);
        timerTask = new CountDownTimer(length, 1000) {
            @Override
            public void onTick(long mills) {
                length = mills;
                // Rounds up to whole seconds: 14001 ms shows 15 and 14000 ms shows 14.
                setText((mills + 999L)/1000+"");
            }

            @Override
            public void onFinish() {
                setEnabled(true);
                setBackgroundResource(R.mipmap.icon_points_close);
                setText("");

                // When mergeIndex is 2, the points-view preference is set only if the look-video
                // count is below 3. For any other mergeIndex, a retryCount of 1 or 2 chooses which
                // flag is set.
                if(AppConfig.mergeIndex == 2){
                    if(AppPrefs.getLookVideo(mContext) < 3){
                        AppPrefs.setPointsView(mContext,1);
                    }

                }else{
                    if(AppConfig.retryCount == 1){
                        AppPrefs.setOutVideo(mContext,true);
                    }else if(AppConfig.retryCount == 2){
                        AppPrefs.setRecordHd(mContext,true);
                    }
                }
                clearTimer();
                length = 15000L;
                setSelected(false);
            }
        }.start();
    }

    private void clearTimer(){
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        // Records that a countdown was running so onAttachedToWindow can resume it.
        if (timerTask != null)
            interrupted = true;
        clearTimer();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (interrupted) {
            interrupted = false;
            start();
        }
    }

}
