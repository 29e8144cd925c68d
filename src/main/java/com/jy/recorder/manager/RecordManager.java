/*
 * Drives screen recording and screen capture for one activity by combining the system
 * screen-capture consent, runtime permissions and the bound RecService. Recording goes from
 * preRecord through a storage check, the consent screen if no consent is stored,
 * onScreenCaptureResult and the RxPermissions request to onRecordPermissionResult, which picks how
 * recording starts. Capture goes from requestCapturePermission through onStoragePermissionResult
 * and the same consent step to startScreenCapture. Both paths share the stored resultCode and
 * resultData and one lazily created MediaProjection, which the projection callback clears.
 * recordService is null until the binding started in the constructor connects.
 */
package com.jy.recorder.manager;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.jy.recorder.R;
import com.jy.recorder.activity.RecordPermissionActivity;
import com.jy.recorder.application.RecordApplication;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.db.BillingCache;
import com.jy.recorder.service.RecService;
import com.jy.recorder.utils.AppConfig;
import com.jy.recorder.utils.EventBus;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils2;
import com.jy.recorder.utils.PermissionUtils;
import com.jy.recorder.utils.RecordState;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class RecordManager {
    private static final String TAG = "JIYW-RecManager";
    /**
     * Request codes passed to the consent activity and routed back through onScreenCaptureResult;
     * this class routes nothing for CODE_RESERVED.
     */
    public static final int CODE_START_CAPTURE = 700;
    public static final int CODE_PRE_RECORD = 701;
    public static final int CODE_RESERVED = 702;
    /**
     * In milliseconds; shorter recordings cannot be stopped or paused, see isDurationEnough.
     */
    public static final long MIN_RECORD_DURATION = 5000;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built object.
     */
    private volatile static RecordManager instance = null;
    private AppCompatActivity activity;
    private RecService recordService;
    private MediaProjectionManager projectionManager;
    private MediaProjection mediaProjection;
    private RxPermissions rxPermissions;
    /**
     * resultCode and resultData hold the consent returned by the screen-capture activity; 0 and
     * null mean none is stored.
     */
    private int resultCode;
    private Intent resultData;
    /**
     * Long side of the record and capture size in pixels; shortSide is scaled from it by the
     * screen's aspect ratio.
     */
    private final int longSide = 1280;
    private final int shortSide;

    private RecordManager(AppCompatActivity activity) {
        // 短边按屏幕宽高比例换算，并保证为偶数
        int value = DeviceUtils2.screenWidth * longSide / DeviceUtils2.screenHeight;
        // E.g. a 1080x2376 screen gives 1080 * 1280 / 2376 = 581 after integer division, lowered
        // to 580; a 1080x2340 screen gives 590, which is kept.
        if (value % 2 == 1) value -= 1;
        shortSide = value;
        this.activity = activity;
        // 大于 21 才可以请求开始录屏
        if (Build.VERSION.SDK_INT < 21) {
            Log.d(TAG, "API<21，can't support record");
            // Returning here leaves the service unbound and rxPermissions and projectionManager
            // null; requestCapturePermission and preRecord check the API level before using them.
            return;
        }
        Intent intent = new Intent(activity, RecService.class);
        activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        rxPermissions = new RxPermissions(activity);
        projectionManager =
                (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    /**
     * The activity matters only on first creation; later calls return the existing manager
     * whatever activity they pass, until release clears it.
     */
    public static RecordManager getInstance(AppCompatActivity activity) {
        // 二次判空，防止多次初始化
        if (null == instance) {
            synchronized (RecordManager.class) {
                if (null == instance) {
                    instance = new RecordManager(activity);
                }
            }
        }
        return instance;
    }

    /**
     * requestCode tells onScreenCaptureResult which flow to continue once the consent screen
     * returns.
     */
    public void launchPermissionActivity(int requestCode) {
        // 大于 21 才可以请求开始录屏
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            RecordPermissionActivity.start(activity, requestCode);
        }
    }

    public void requestCapturePermission() {
        // 利用RxPermissions 申请权限
        // 大于 21 才可以请求开始录屏
        if (Build.VERSION.SDK_INT < 21) {
            Log.d(TAG, "API<21，can't support capture");
            android.widget.Toast.makeText(activity, activity.getString(R.string.tip_system_too_low), Toast.LENGTH_SHORT).show();
            return;
        }
        // The result arrives asynchronously in onStoragePermissionResult through
        // StoragePermissionConsumer.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(StoragePermissionConsumer.newInstance(this));
    }

    final void onStoragePermissionResult(Boolean granted) throws Exception {
        if (!granted) {
            Log.d(TAG, "startCapture:WRITE_EXTERNAL_STORAGE granted=false");
            CommonUtils.showToastOnUiThread(activity.getString(R.string.without_storage_permission));
            return;
        }
        // A stored consent is reused; otherwise the consent screen is launched, and
        // onScreenCaptureResult resumes this flow with CODE_START_CAPTURE.
        if (resultCode != 0 && resultData != null) {
            startScreenCapture();
        } else {
            launchPermissionActivity(CODE_START_CAPTURE);
        }
    }

    private void startScreenCapture() {
        // Created once from the stored consent and shared with startRecordingWithProjection; the
        // callback runs on a Handler tied to the calling thread's Looper.
        if (mediaProjection == null) {
            mediaProjection = projectionManager.getMediaProjection(resultCode, resultData);
            recordService.setMediaProjection(mediaProjection);
            mediaProjection.registerCallback(projectionCallback, new Handler());
        }
        // Orientation comes from the service's current configuration, so portrait gives e.g.
        // 580x1280 and landscape 1280x580.
        if (recordService.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            recordService.setScreenSize(shortSide, longSide, DeviceUtils2.densityDpi);
        } else {
            //横屏
            recordService.setScreenSize(longSide, shortSide, DeviceUtils2.densityDpi);
        }
        try {
            recordService.setupImageReader();
        } catch (Exception e) {
            // On any failure, the step is abandoned and the capture thread is not started.
            Log.e(TAG, "startScreenCapture: setupImageReader failed", e);
            return;
        }
        Handler handler = new Handler();
        Runnable pendingIntent = StartRecordingTask.newInstance(this);
        // startCaptureThread runs 200 ms later on this thread's looper, and only after
        // setupImageReader has succeeded.
        handler.postDelayed(pendingIntent, 200);
    }

    final void startRecordingTask() {
        recordService.startCaptureThread();
    }

    public void preRecord() {
        // 大于 21 才可以请求开始录屏
        if (Build.VERSION.SDK_INT >= 21) {
            // The threshold is 100 * 1024 * 1024 * 5 = 524,288,000, still within int range; when
            // space is short, event 112 is posted and nothing else happens.
            if (!DeviceUtils2.hasEnoughSpace(activity, 100 * 1024 * 1024 * 5)) {
                Log.i(TAG, "preRecord: storage is not enough");
                EventBus.getInstance().post(Integer.valueOf(112));
                return;
            }
            // With a stored consent the runtime permissions are requested at once; otherwise
            // onScreenCaptureResult requests them after the consent screen returns with
            // CODE_PRE_RECORD.
            if (this.resultCode != 0 && this.resultData != null) {
                requestRecordPermissions();
            } else {
                launchPermissionActivity(CODE_PRE_RECORD);
            }
        } else {
            Log.i(TAG, "API<21，can't support record");
            CommonUtils.showToastOnUiThread(activity.getString(R.string.tip_system_too_low));
        }
    }

    private void requestRecordPermissions() {
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .subscribe(RecordPermissionConsumer.newInstance(this));
    }

    final void onRecordPermissionResult(Boolean granted) throws Exception {
        // 校验录音和读写权限
        if (granted) {
            if (PermissionUtils.isRecordingAvailable()) {
                // When muted, recording starts at once and the activity stays in front.
                if (AppConfig.isMuted) {
                    AppConfig.moveToBackOnStart = false;
                    startRecordingWithProjection();
                } else {
                    // Without the cut setting, a countdown dialog runs first and the activity is
                    // sent to the back when recording starts.
                    if (!AppConfig.isCutEnabled) {
                        DialogUtils.showCountdownDialog(activity, new DialogUtils.FinishCallback() {
                            @Override
                            public void onFinished() {
                                AppConfig.moveToBackOnStart = true;
                                startRecordingWithProjection();
                            }
                        });
                    } else if (FloatWindowManager2.hasFloatPermission(activity)) {
                        AppConfig.moveToBackOnStart = false;
                        Log.d(TAG, "preRecord: go home and record by Float(mRecService=" + (recordService != null) + ", floatWindowService=" + ((RecordApplication.floatWindowService) != null) + ")");
                        Log.i("TIME_SPARKE", "before moveTaskToBack:" + System.currentTimeMillis());
                        // This branch does not call startRecordingWithProjection: it marks
                        // recording, resets and toggles the floating window and sends the activity
                        // back, and it does nothing while either service is unavailable.
                        if (recordService != null && RecordApplication.floatWindowService != null) {
                            Log.i("SPARKE", "mRecService != null && RecordApplication.floatWindowService != null");
                            AppConfig.isRecording = true;
                            RecordApplication.floatWindowService.resetFloatWindow();
                            RecordApplication.floatWindowService.toggleFloatWindow();
                            activity.moveTaskToBack(true);
                        }
                    } else {
                        // Without overlay permission, the dialog's continue button leads into the
                        // same countdown path as above.
                        DialogUtils.showFloatPermissionDialog(activity, activity.getString(R.string.record_continue), new DialogUtils.ClickCallback() {
                            @Override
                            public void onClick() {
                                Log.d(TAG, "preRecord: showedFloatPermissionTip and record continue");
                                DialogUtils.showCountdownDialog(activity, new DialogUtils.FinishCallback() {
                                    @Override
                                    public void onFinished() {
                                        AppConfig.moveToBackOnStart = true;
                                        startRecordingWithProjection();
                                    }
                                });
                            }
                        });
                    }
                }
            } else {
                Log.d(TAG, "preRecord: record permissions is lack");
                CommonUtils.showToastOnUiThread(activity.getString(R.string.recording_is_occupied));
            }
        } else {
            Log.d(TAG, "preRecord: record permissions is lack");
            CommonUtils.showToastOnUiThread(activity.getString(R.string.tip_permission_need));
        }
    }

    /**
     * Shared by the three branches that start recording; the size follows AppConfig.isPortrait,
     * not the current configuration that startScreenCapture reads.
     */
    private void startRecordingWithProjection() {
        if (mediaProjection == null) {
            mediaProjection = projectionManager.getMediaProjection(resultCode, resultData);
            recordService.setMediaProjection(mediaProjection);
            mediaProjection.registerCallback(projectionCallback, new Handler());
        }
        if (AppConfig.isPortrait) {
            recordService.setRecordSize(shortSide, longSide, DeviceUtils2.densityDpi);
        } else {
            recordService.setRecordSize(longSide, shortSide, DeviceUtils2.densityDpi);
        }
        if (AppConfig.moveToBackOnStart) {
            activity.moveTaskToBack(true);
        }
        recordService.startRecord(AppConfig.isPortrait);
    }

    /**
     * 停止录屏
     */
    public void finishRecording() {
        if(!isDurationEnough()) return;

        // Runs only after the duration check has passed, before the service is told to stop.
        if (!BillingCache.isVip2(activity) && AppPrefs.getQuality(activity) != 1) {
            AppPrefs.setQuality(activity, 1);
            AppPrefs.incrementHdRecordCount(activity);
        }
        recordService.stopRecord();
    }

    /**
     * False without a toast while idle, so stop and pause do nothing then. Otherwise it also shows
     * a toast when it returns false, so callers need not report the failure themselves.
     */
    public boolean isDurationEnough() {
        if (RecordState.isIdle()) return false;
        long duration = recordService.getRecordingDuration();
        // E.g. 4,999 ms shows the too-short toast and returns false, while 5,000 ms returns true.
        if (duration < MIN_RECORD_DURATION) {
            CommonUtils.showToastOnUiThread(activity.getString(R.string.tip_rectime_too_less));
            return false;
        } else {
            return true;
        }
    }

    public void pauseRecording() {
        if(!isDurationEnough()) return;
        recordService.pauseRecord();
    }
    /**
     * No duration check here; resuming goes straight to the service.
     */
    public void resumeRecording() {
        recordService.resumeRecord();
    }



    public void onScreenCaptureResult(int requestCode, int resultCode, Intent data) {
        // resultCode 0 is Activity.RESULT_CANCELED, so refused or cancelled consent lands here and
        // any stored consent is left as it was.
        if (resultCode == 0 || data == null) {
            Toast.makeText(activity, activity.getString(R.string.allow_screen_recording), Toast.LENGTH_SHORT).show();
            if (FloatWindowManager2.hasFloatPermission(activity) && recordService != null && RecordApplication.floatWindowService != null) { // 拒绝授权录屏，则不显示录屏悬浮条
                RecordApplication.floatWindowService.toggleFloatWindow();
            }
            return;
        }
        this.resultCode = resultCode;
        this.resultData = data;
        // Any other request code, such as CODE_RESERVED, only stores the consent and starts
        // nothing.
        if (requestCode == CODE_START_CAPTURE) {
            startScreenCapture();
        } else if (requestCode == CODE_PRE_RECORD) {
            requestRecordPermissions();
        }
    }

    /**
     * 录屏服务连接
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            Log.d("DSPARKE", "Record Service: connected");
            RecService.LocalBinder binder = (RecService.LocalBinder) iBinder;
            // Until this runs, recordService is null.
            recordService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // recordService is not cleared here and keeps the last bound instance.
            Log.d("DSPARKE", "Record Service: disConnected");
        }
    };
    private MediaProjection.Callback projectionCallback = new MediaProjection.Callback() {
        @Override
        public void onStop() {
            // The projection is released and cleared, along with the stored consent, which cannot
            // be used again. If a recording is still active, it is stopped the way the stop
            // buttons stop it (102).
            mediaProjection.unregisterCallback(this);
            mediaProjection.stop();
            mediaProjection = null;
            // With the consent cleared, the next preRecord or capture request goes through the
            // consent screen again.
            resultCode = 0;
            resultData = null;
            if (RecordState.isActive()) {
                EventBus.getInstance().post(102);
            }
        }
    };

    /**
     * serviceConnection is nulled after unbinding, so a repeated call skips unbindService;
     * clearing instance makes the next getInstance build a new manager that binds again.
     */
    public void release() {
        if (serviceConnection != null) {
            activity.unbindService(serviceConnection);
            serviceConnection = null;
        }
        activity = null;
        recordService = null;
        instance = null;
    }
}
