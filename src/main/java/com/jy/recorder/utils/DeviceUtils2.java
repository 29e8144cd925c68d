/*
 * Caches the display metrics in static fields and offers unit conversions, a free-space check,
 * process exit and a way to bring the app's task to the front. The static block fills the metrics
 * from the application instance when the class first loads, and every conversion reads whatever
 * updateMetrics last stored, so calling updateMetrics again refreshes them. bringAppToFront
 * returns at once when ForegroundDetector reports the app is already in the foreground.
 */
package com.jy.recorder.utils;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.jy.recorder.application.RecordApplication;

import java.util.List;

public final class DeviceUtils2 {

    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    public static float scaledDensity;
    public static int densityDpi;

    static {
        // If the application instance is null at class load, updateMetrics returns early and every
        // metric stays 0, so dpToPx and spToPx return 0 until updateMetrics runs with a context.
        updateMetrics(RecordApplication.getInstance());
    }

    public static void updateMetrics(Context context) {
        if (context == null) {
            return;
        }

        // getRealMetrics reports the full physical display size, not the smaller area that
        // getMetrics would give.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(dm); // will include navigation bar
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
        scaledDensity = dm.scaledDensity;
        densityDpi = dm.densityDpi;
    }


    /**
     * Adding 0.5 before the int cast rounds to nearest for positive values: at density 2.75, 10 dp
     * gives 27.5 + 0.5 = 28 px.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * density + 0.5f);
    }

    /**
     * It uses the same rounding in reverse: 28 px at density 2.75 gives 10.18 + 0.5, which becomes
     * 10 dp.
     */
    public static int pxToDp(float px) {
        return (int) (px / density + 0.5f);
    }

    /**
     * It uses scaledDensity, which includes the user's font scale, so text sizes follow that
     * setting.
     */
    public static int spToPx(float sp) {
        return (int) (sp * scaledDensity + 0.5f);
    }


    /**
     * Free space on the primary external storage is available blocks times block size, for example
     * 1,000 blocks of 4,096 bytes gives 4,096,000 bytes; an exact match counts as enough.
     */
    public static boolean hasEnoughSpace(Context context, long requiredBytes) {
        long availableSpace = -1L;
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().toString());
        availableSpace = (long) stat.getAvailableBlocksLong() * (long) stat.getBlockSizeLong();
        return availableSpace >= requiredBytes;
    }

    /**
     * All registered activities are finished before the process is killed.
     */
    public static void exitApp() {
        ActivityRegistry.finishAllActivities();
        Process.killProcess(Process.myPid());
        System.exit(1);
    }

    public static void bringAppToFront(Context context) {
        ForegroundDetector detector = ForegroundDetector.getInstance();
        if (detector.isForeground()) {
            return;
        }

        // The catch at the end ignores every exception, so any failure in the task APIs leaves the
        // app where it is.
        try {
            ActivityManager activeManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activeManager == null) {
                return;
            }

            // From API 21 getAppTasks lists this app's own tasks; the first task whose base intent
            // belongs to this package is moved to the front, and the loop stops there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //获取当前activity的所有任务栈
                List<ActivityManager.AppTask> appTasks = activeManager.getAppTasks();
                if (appTasks == null || appTasks.isEmpty()) {
                    return;
                }
                for (int i = 0; i < appTasks.size(); i++) {
                    ActivityManager.AppTask task = appTasks.get(i);

                    ActivityManager.RecentTaskInfo taskInfo = task.getTaskInfo();
                    ComponentName component = taskInfo.baseIntent.getComponent();
                    if (component != null && TextUtils.equals(component.getPackageName(), context.getPackageName())) {
                        task.moveToFront();
                        break;
                    }
                }
            } else {
                // Before API 21 it scans up to 100 running tasks and does not stop at a match, so
                // every task whose base activity is in this package gets a launch intent.
                List<ActivityManager.RunningTaskInfo> taskList = activeManager
                        .getRunningTasks(100);
                if (taskList == null || taskList.isEmpty()) {
                    return;
                }
                for (int i = 0; i < taskList.size(); i++) {
                    ActivityManager.RunningTaskInfo info = taskList.get(i);
                    ComponentName baseActivity = info.baseActivity;
                    ComponentName topActivity = info.topActivity;
                    String packageName = baseActivity.getPackageName();
                    if (packageName.equals(context.getPackageName())) {
                        Intent intent = new Intent()
                                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        String topPackageName = topActivity.getPackageName();
                        // If another package's activity sits on top of the task, it relaunches the
                        // task's base activity; otherwise it relaunches the top activity.
                        // FLAG_ACTIVITY_SINGLE_TOP reuses that instance when it is already on top.
                        if (!topPackageName.equals(context.getPackageName())) {
                            intent.setComponent(baseActivity);
                        } else {
                            intent.setComponent(topActivity);
                        }
                        // With request code 0 and FLAG_UPDATE_CURRENT, a matching existing
                        // PendingIntent is updated and reused instead of creating another.
                        PendingIntent p_intent = PendingIntent.getActivity(context, 0, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        try {
                            p_intent.send();
                        } catch (PendingIntent.CanceledException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

}
