/*
 * Keeps the recording-time label current: the Timer thread calls run, which posts a runnable built
 * from this task to the main looper, and updateElapsed writes the total recorded time into the
 * fragment and asks it to redraw.
 */
package com.jy.recorder.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.jy.recorder.utils.AppConfig;
import com.jy.recorder.utils.RecordState;

import java.util.TimerTask;

// 定时在主线程刷新录制时长
class MainFragment$2 extends TimerTask {

    final MainFragment	fragment;

    MainFragment$2(MainFragment mainFragment) {
        fragment = mainFragment;
    }

    @Override
    public void run() {
        Looper looper = Looper.getMainLooper();
        Handler handler = new Handler(looper);
        Runnable updateTask = MainDelayedRunnable.create(this);
        handler.post(updateTask);
    }

    final void updateElapsed() {
        if (RecordState.isRecording())
        {
            MainFragment target = fragment;
            long now = SystemClock.elapsedRealtime();
            long startTime = AppConfig.startTime;
            // Only runs while recording. Total is time since AppConfig.startTime plus
            // AppConfig.endTime. Example: now 62,500, start 50,000 and endTime 30,000 give 42,500
            // ms.
            long sinceStart = now - startTime;
            long previousDuration = AppConfig.endTime;
            long elapsed = sinceStart + previousDuration;
            target.elapsedTime = elapsed;
            fragment.updateTimeDisplay();
        }
    }
}
