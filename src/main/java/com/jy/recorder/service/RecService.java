/*
 * Foreground service that records the screen as MP4 segments and takes screenshots through a
 * MediaProjection handed in by its bound client. The client sets the projection and sizes, then
 * calls startRecord, pauseRecord, resumeRecord and stopRecord. Each start or resume writes a new
 * segment to recordFiles, and stopRecord saves one segment as it is or merges several. State moves
 * through static AppConfig fields, RecordState and integer EventBus codes, and the notification
 * redraws on some of those codes. Its buttons send package-only broadcasts that ActionReceiver
 * turns into codes. Screenshots need setupImageReader before startCaptureThread.
 */
package com.jy.recorder.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.jy.recorder.R;
import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.application.RecordApplication;
import com.jy.recorder.bean.RecordFileModel;
import com.jy.recorder.bean.RecordModel;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.db.RecordRealmUtil;
import com.jy.recorder.db.ScreenRealmUtil;
import com.jy.recorder.db.VideoDbUtils;
import com.jy.recorder.encoder.ScreenRecorderSilent;
import com.jy.recorder.encoder.ScreenRecorderWithAudio;
import com.jy.recorder.manager.FloatWindowManager2;
import com.jy.recorder.manager.FloatWindowManager;
import com.jy.recorder.utils.AppConfig;
import com.jy.recorder.utils.EventBus;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.FileUtils2;
import com.jy.recorder.utils.MediaStoreHelper;
import com.jy.recorder.utils.MobclickAgent;
import com.jy.recorder.utils.PermissionUtils;
import com.jy.recorder.utils.RecordState;
import com.jy.recorder.utils.DeviceUtils2;
import com.jy.recorder.utils.VideoMerger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import rx.Subscription;

/**
 * 主服务
 */
public class RecService extends Service {

    private static final String TAG = "JIYW-RecService";
    private static final int NOTIFICATION_ID = 111;
    private static final String ACTION_START = "com.jy.recorder.record_start";
    private static final String ACTION_RESUME = "com.jy.recorder.record_resume";
    private static final String ACTION_PAUSE = "com.jy.recorder.record_pause";
    private static final String ACTION_STOP = "com.jy.recorder.record_stop";
    private static final String ACTION_PIC = "com.jy.recorder.record_pic";
    private static final String ACTION_ANCHOR = "com.jy.recorder.record_anchor";
    private static final String ACTION_HOME = "com.jy.recorder.record_home";

    /**
     * Output video size passed to each recorder and stored on every segment record; it stays
     * 720x1280 until setRecordSize is called.
     */
    private int recordWidth = 720;
    private int recordHeight = 1280;
    /**
     * Capture size for the screenshot ImageReader and VirtualDisplay, kept apart from the video
     * size.
     */
    private int screenWidth = 720;
    private int screenHeight = 1280;
    private int videoBitrate;
    /**
     * Both setRecordSize and setScreenSize write this, so whichever ran last sets the density of
     * the screenshot VirtualDisplay.
     */
    private int densityDpi;
    /**
     * Milliseconds read by addRecordFile. It holds the current segment's length when a segment is
     * added, and the whole recording's length after stopRecord finishes.
     */
    private long recordedDuration;

    private MediaProjection mediaProjection;
    private ScreenRecorderWithAudio audioRecorder;
    private ScreenRecorderSilent silentRecorder;
    private VirtualDisplay virtualDisplay;

    private Intent serviceIntent;
    /**
     * Segments of the current recording, in order. startRecord creates the list anew and
     * stopRecord reads it, so stopRecord needs a prior startRecord.
     */
    private List<RecordFileModel> recordFiles;
    private Subscription subscription;
    private PowerManager.WakeLock wakeLock;

    private ImageReader imageReader;

    /**
     * First delay and period of StorageCheckTask: both 10 seconds.
     */
    private long storageCheckInterval = 10_000L;
    /**
     * Package-private so that StorageCheckTask can cancel it once storage is nearly full.
     */
    Timer storageTimer;
    private TimerTask storageCheckTask;

    /**
     * StorageCheckTask sets this after its first low-storage warning, so the warning is given once
     * until the flag is reset.
     */
    boolean lowStorageWarned = false;
    /**
     * Main-thread handler. Timer, capture-thread and receiver work is posted here for UI and
     * EventBus calls.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    public class LocalBinder extends Binder {
        public RecService getService() {
            return RecService.this;
        }
    }

    /**
     * Time in the current segment since AppConfig.startTime, plus AppConfig.endTime, which holds
     * the total of earlier segments. Example: a finished 5000 ms segment plus 3000 ms into the
     * current one gives 8000. While paused, startTime still holds the last segment's start, so the
     * result only fits the recording state.
     */
    public long getRecordingDuration() {
        return SystemClock.elapsedRealtime() - AppConfig.startTime + AppConfig.endTime;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The bind intent is kept as the target of the notification's content PendingIntent. Both
        // notification builders return early until it is set.
        serviceIntent = intent;
        showRecordingNotification();
        return new LocalBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Removes the foreground notification and drops the EventBus subscription when the client
        // unbinds.
        stopForeground(true);
        if (subscription != null) {
            subscription.unsubscribe();
        }
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the intent
        // itself is not read.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread handlerThread = new HandlerThread("service_thread", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        // Starts idle. startRecording sets state 1, pauseRecord sets 2, and stopRecord sets 0
        // again.
        RecordState.setState(0);
        registerActionReceiver();

        // Every Integer posted on the bus reaches handleEvent until onUnbind unsubscribes.
        subscription = EventBus.getInstance()
                .toObservable(Integer.class)
                .subscribe(this::handleEvent);
    }


    /**
     * Redraws the notification on the codes posted after start (101), stop (103), camera toggle
     * (170), resume (130) and pause (131), so the buttons follow RecordState. Other codes are
     * ignored.
     */
    private void handleEvent(Integer event) {
        int eventCode = event;
        switch (eventCode) {
            case 101:
            case 103:
            case 170:
            case 130:
            case 131:
                showRecordingNotification();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void showNotification(String contentText) {
        // Posts nothing if there is no text or if the service was never bound.
        if (contentText == null || serviceIntent == null) return;

        Notification.Builder builder = new Notification.Builder(this);
        // Channels exist only from API 26. Creating the same "recorder" channel on each call
        // reuses it rather than adding a new one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("recorder", "录屏精灵", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            builder.setChannelId("recorder");
        }

        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setTicker("录屏精灵");
        builder.setContentTitle("录屏精灵");
        builder.setContentText(contentText);
        //设置通知时间，默认为系统发出通知的时间，通常不用设置
        builder.setWhen(System.currentTimeMillis());
        builder.setSound(null);
        builder.setVibrate(null);
        builder.setAutoCancel(true);
        PendingIntent pendingIntent = PendingIntent.getService(this,
                0, serviceIntent, 0);
        builder.setContentIntent(pendingIntent);
        // Replaces any notification under the same id, including the custom one from
        // showRecordingNotification.
        startForeground(NOTIFICATION_ID, builder.build());
    }

    private void showRecordingNotification() {
        if (serviceIntent == null) return;

        Notification.Builder builder = new Notification.Builder(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("recorder", getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            builder.setChannelId("recorder");
        }

        builder.setSmallIcon(R.mipmap.ic_launcher);

        // Custom layout whose buttons are shown or hidden per recording state; each visible button
        // is wired to a broadcast that ActionReceiver handles.
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_recording);

        // 根据录制状态设置按钮可见性和动作
        if (RecordState.isRecording()) {
            // 录制中: 隐藏开始和继续按钮, 只显示暂停和停止
            contentView.setViewVisibility(R.id.tv_notify_start, View.GONE);
            contentView.setViewVisibility(R.id.tv_notify_resume, View.GONE);
            contentView.setViewVisibility(R.id.tv_notify_pause, View.VISIBLE);
            contentView.setViewVisibility(R.id.tv_notify_stop, View.VISIBLE);
            contentView.setOnClickPendingIntent(R.id.tv_notify_pause, createBroadcastIntent(ACTION_PAUSE));
            contentView.setOnClickPendingIntent(R.id.tv_notify_stop, createBroadcastIntent(ACTION_STOP));
        } else if (RecordState.isPaused()) {
            // 已暂停: 隐藏开始和暂停按钮, 只显示继续和停止
            contentView.setViewVisibility(R.id.tv_notify_start, View.GONE);
            contentView.setViewVisibility(R.id.tv_notify_pause, View.GONE);
            contentView.setViewVisibility(R.id.tv_notify_resume, View.VISIBLE);
            contentView.setViewVisibility(R.id.tv_notify_stop, View.VISIBLE);
            contentView.setOnClickPendingIntent(R.id.tv_notify_resume, createBroadcastIntent(ACTION_RESUME));
            contentView.setOnClickPendingIntent(R.id.tv_notify_stop, createBroadcastIntent(ACTION_STOP));
        } else {
            // 待命状态: 只显示开始按钮, 隐藏暂停/继续/停止
            contentView.setViewVisibility(R.id.tv_notify_resume, View.GONE);
            contentView.setViewVisibility(R.id.tv_notify_pause, View.GONE);
            contentView.setViewVisibility(R.id.tv_notify_stop, View.GONE);
            contentView.setViewVisibility(R.id.tv_notify_start, View.VISIBLE);
            contentView.setOnClickPendingIntent(R.id.tv_notify_start, createBroadcastIntent(ACTION_START));
        }

        // 截屏和主页按钮始终可见
        contentView.setViewVisibility(R.id.tv_notify_pic, View.VISIBLE);
        contentView.setOnClickPendingIntent(R.id.tv_notify_pic, createBroadcastIntent(ACTION_PIC));
        contentView.setViewVisibility(R.id.tv_notify_home, View.VISIBLE);
        contentView.setOnClickPendingIntent(R.id.tv_notify_home, createBroadcastIntent(ACTION_HOME));

        // 设置开关摄像头按钮
        if (AppConfig.isPaused) {
            contentView.setViewVisibility(R.id.tv_notify_camera_close, View.GONE);
            contentView.setViewVisibility(R.id.tv_notify_camera_open, View.VISIBLE);
            contentView.setOnClickPendingIntent(R.id.tv_notify_camera_open, createBroadcastIntent(ACTION_ANCHOR));
        } else {
            contentView.setViewVisibility(R.id.tv_notify_camera_open, View.GONE);
            contentView.setViewVisibility(R.id.tv_notify_camera_close, View.VISIBLE);
            contentView.setOnClickPendingIntent(R.id.tv_notify_camera_close, createBroadcastIntent(ACTION_ANCHOR));
        }

        builder.setContent(contentView);
        builder.setSound(null);
        builder.setVibrate(null);
        builder.setAutoCancel(true);

        // Tapping the notification body sends the stored bind intent back to this service as a
        // start request.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, serviceIntent, 0);
        builder.setContentIntent(pendingIntent);
        // Uses the same id as showNotification, so each redraw replaces the previous notification
        // while keeping the service in the foreground.
        startForeground(NOTIFICATION_ID, builder.build());
    }

    private PendingIntent createBroadcastIntent(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setPackage(getPackageName());
        // Request code 0 is shared, but the action makes each intent distinct, so each button gets
        // its own PendingIntent. FLAG_CANCEL_CURRENT replaces the earlier one for the same action
        // on every redraw.
        return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private void registerActionReceiver() {
        ActionReceiver receiver = new ActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_START);
        filter.addAction(ACTION_RESUME);
        filter.addAction(ACTION_PAUSE);
        filter.addAction(ACTION_STOP);
        filter.addAction(ACTION_PIC);
        filter.addAction(ACTION_ANCHOR);
        filter.addAction(ACTION_HOME);
        // From API 33 the receiver is registered as not exported, so only this package's
        // broadcasts reach it; createBroadcastIntent sets the package to match.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    class ActionReceiver extends BroadcastReceiver {
        private ActionReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores a tap that follows the previous one too quickly.
            if (CommonUtils.isFastDoubleClick()) return;

            // Closes the large floating start and pause windows before handling any action.
            FloatWindowManager.removePauseBigWindow(RecService.this);
            FloatWindowManager.removeStartBigWindow(RecService.this);

            switch (intent.getAction()) {
                case ACTION_START:
                    AppConfig.isMuted = true;
                    // Code 100 is posted 200 ms later, so collapseStatusBar at the end of
                    // onReceive has already run by then.
                    mainHandler.postDelayed(() -> EventBus.getInstance().post(100), 200L);
                    break;
                case ACTION_RESUME:
                    mainHandler.postDelayed(() -> EventBus.getInstance().post(132), 200L);
                    break;
                case ACTION_PAUSE:
                    // This class does not handle 133 or 102 itself; it only posts them.
                    EventBus.getInstance().post(133);
                    break;
                case ACTION_STOP:
                    EventBus.getInstance().post(102);
                    break;
                case ACTION_PIC:
                    // Removes the screenshot floating window and posts 150 after 400 ms, once that
                    // removal and the status-bar collapse are done.
                    FloatWindowManager.removeJieTuWindow(RecService.this);
                    mainHandler.postDelayed(() -> EventBus.getInstance().post(150), 400L);
                    break;
                case ACTION_ANCHOR:
                    // Without overlay permission, the camera action does nothing beyond collapsing
                    // the status bar.
                    if (FloatWindowManager2.hasFloatPermission(RecService.this)) {
                        // If camera permission is missing and AppConfig.isPaused is false, the
                        // flag is left unchanged and a toast is shown. The early return skips the
                        // final collapse, so the bar is collapsed here first.
                        if (!PermissionUtils.hasCameraPermission() && !AppConfig.isPaused) {
                            collapseStatusBar();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                CommonUtils.showToastOnUiThread(getString(R.string.have_disabled_camera_permissions));
                            }
                            return;
                        }
                        AppConfig.isPaused = !AppConfig.isPaused;
                        // Code 170 makes handleEvent redraw the notification with the other camera
                        // button.
                        EventBus.getInstance().post(170);
                    }
                    break;
                case ACTION_HOME:
                    // Brings the task forward, opens MainActivity at screen 0, then posts 180.
                    DeviceUtils2.bringAppToFront(RecService.this);
                    launchMainActivity(0);
                    EventBus.getInstance().post(180);
                    break;
            }
            // Runs for every action except the blocked camera case, which collapsed the bar
            // already.
            collapseStatusBar();
        }
    }

    /**
     * 打开应用程序首页
     */
    private void launchMainActivity(int screenIndex) {
        Intent intent = new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The screen index is passed through static AppConfig rather than through the intent.
        AppConfig.screenIndex = screenIndex;
        // The activity is launched by sending a PendingIntent; a cancelled intent is only logged.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过反射收起通知栏
     */
    public void collapseStatusBar() {
        // Calls the "statusbar" system service by reflection: "collapse" up to API 16,
        // "collapsePanels" after that. Exceptions such as a missing method are caught and logged.
        try {
            Object statusBarService = getSystemService("statusbar");
            Method collapseMethod = Build.VERSION.SDK_INT <= 16
                    ? statusBarService.getClass().getMethod("collapse")
                    : statusBarService.getClass().getMethod("collapsePanels");
            collapseMethod.invoke(statusBarService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMediaProjection(MediaProjection mediaProjection) {
        this.mediaProjection = mediaProjection;
    }

    public void setRecordSize(int width, int height, int densityDpi) {
        this.recordWidth = width;
        this.recordHeight = height;
        this.densityDpi = densityDpi;
    }

    public void setScreenSize(int width, int height, int densityDpi) {
        this.screenWidth = width;
        this.screenHeight = height;
        this.densityDpi = densityDpi;
    }

    /**
     * Starts a new recording: it replaces the segment list, logs the orientation event and starts
     * the first segment. If startRecording refuses, it returns false with no toast and no 101.
     */
    public boolean startRecord(boolean isPortrait) {
        recordFiles = new ArrayList<>();
        if (isPortrait) {
            MobclickAgent.onEvent(this, "rec_vertical");
        } else {
            MobclickAgent.onEvent(this, "rec_land");
        }
        boolean success = startRecording();
        if (!success) {
            return false;
        }
        Toast.makeText(getApplicationContext(), getString(R.string.start_record), Toast.LENGTH_SHORT).show();
        EventBus.getInstance().post(101);
        return true;
    }

    public boolean stopRecord() {
        MobclickAgent.onEvent(this, "rec_stop");
        // While recording, the live segment is closed and added. When paused, pauseRecord has
        // already added the last segment, so only the total is taken from AppConfig.endTime.
        if (RecordState.isRecording()) {
            // 正在录制中
            if (storageTimer != null) {
                storageTimer.cancel();
            }

            if (AppConfig.isAudioEnabled) {
                audioRecorder.quit();
            } else {
                silentRecorder.quit();
            }
            // The segment length is set first so that addRecordFile stores this segment's
            // duration; the total follows. Example: earlier segments of 5000 ms and this one of
            // 3000 ms give a record of 3000 and a recordedDuration of 8000.
            recordedDuration = SystemClock.elapsedRealtime() - AppConfig.startTime;
            addRecordFile(AppConfig.savePath);
            recordedDuration = SystemClock.elapsedRealtime() - AppConfig.startTime + AppConfig.endTime;
        } else if (RecordState.isPaused()) {
            recordedDuration = AppConfig.endTime;
        }

        // Clears the shared timing so that the next recording starts from zero.
        AppConfig.startTime = 0L;
        AppConfig.endTime = 0L;
        RecordState.setState(0);
        EventBus.getInstance().post(103);

        // 单个录屏，直接保存数据库
        if (recordFiles.size() == 1) {
            mainHandler.postDelayed(this::finishSingleRecord, 1000L);
            setKeepScreenOn(this, false);
            return true;
        }

        // 多个录屏文件合成为一个视频文件
        String fileNameTime = new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis());
        final String outputPath = getVideoFilePath() + fileNameTime + ".mp4";
        VideoMerger.mergeRecords(recordFiles, outputPath, new VideoMerger.MergeCallback() {

            @Override
            public void onStart(String result) {}

            @Override
            public void onSuccess(String result) {
                // 删除分段文件，保存合并后的文件到数据库
                deleteFiles(recordFiles);
                saveRecordToDb(outputPath);
                CommonUtils.showToastOnUiThread(getString(R.string.record_successful));
            }

            @Override
            public void onError(int code) {
                // 合并失败，分别保存各段录屏
                for (RecordFileModel record : recordFiles) {
                    RecordRealmUtil.insertOrUpdate(record);
                }
                EventBus.getInstance().post(190);
            }

        });
        setKeepScreenOn(this, false);
        return true;
    }

    /**
     * Runs on the main thread 1 s after stopRecord and reads recordFiles, so a startRecord in
     * between would replace the list it reads.
     */
    final void finishSingleRecord() {
        saveRecordToDb(recordFiles.get(0).getFilePath());
        EventBus.getInstance().post(190);
        CommonUtils.showToastOnUiThread(getString(R.string.record_successful));
    }

    /**
     * Deletes each segment file that still exists. A null or empty list does nothing, and failed
     * deletes are ignored.
     */
    private void deleteFiles(List<RecordFileModel> records) {
        if (records == null || records.isEmpty()) {
            return;
        }
        for (RecordFileModel record : records) {
            File file = new File(record.getFilePath());
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 继续录屏
     */
    public boolean resumeRecord() {
        // Starts a new segment after a pause. Earlier segments stay in recordFiles, and
        // AppConfig.endTime keeps their total.
        boolean success = startRecording();
        if (!success) {
            return false;
        }
        Toast.makeText(getApplicationContext(), getString(R.string.continue_record), Toast.LENGTH_SHORT).show();
        EventBus.getInstance().post(130);
        return true;
    }

    /**
     * Refuses without a MediaProjection or while already recording. Otherwise it names the segment
     * by the current second, picks a bitrate, starts the recorder for the current audio setting,
     * sets state 1, stamps startTime, keeps the screen on and restarts the storage timer.
     */
    private boolean startRecording() {
        if (mediaProjection == null || RecordState.isRecording()) {
            return false;
        }

        AppConfig.fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis());
        AppConfig.savePath = getVideoFilePath() + AppConfig.fileName + ".mp4";
        int videoQuality = AppPrefs.getQuality(this);
        Log.v(TAG, getString(R.string.video_quality) + ": " + videoQuality);

        // Quality 1, 2 and 3 pick increasing bitrates. Any other value keeps the previous bitrate,
        // which is 0 before the first match.
        switch (videoQuality) {
            case 1: {
                MobclickAgent.onEvent(this, "Record_Low");
                videoBitrate = 2097152;
                break;
            }
            case 2: {
                MobclickAgent.onEvent(this, "Record_High");
                videoBitrate = 4194304;
                break;
            }
            case 3: {
                MobclickAgent.onEvent(this, "Record_Super");
                videoBitrate = 5242880;
                break;
            }
        }
        // AppConfig.isAudioEnabled chooses the recorder; pauseRecord and stopRecord read the same
        // flag to find which recorder to quit.
        if (AppConfig.isAudioEnabled) {
            MobclickAgent.onEvent(this, "Open_Voice");
            audioRecorder = new ScreenRecorderWithAudio(recordWidth, recordHeight, videoBitrate, 1,
                    mediaProjection, AppConfig.savePath);
            audioRecorder.start();
        } else {
            MobclickAgent.onEvent(this, "Close_Voice");
            silentRecorder = new ScreenRecorderSilent(recordWidth, recordHeight, videoBitrate, 1,
                    mediaProjection, AppConfig.savePath);
            silentRecorder.start();
        }
        RecordState.setState(1);
        AppConfig.startTime = SystemClock.elapsedRealtime();
        setKeepScreenOn(this, true);
        // Cancels a timer left from an earlier segment before scheduling a fresh StorageCheckTask,
        // so only the latest one runs.
        if (storageTimer != null) {
            storageTimer.cancel();
        }
        storageTimer = new Timer();
        storageCheckTask = new StorageCheckTask(this);
        storageTimer.schedule(storageCheckTask, storageCheckInterval, storageCheckInterval);

        return true;
    }

    /**
     * 暂停录屏
     *
     * @return true-录制暂停成功
     */
    public boolean pauseRecord() {
        // Expects a segment in progress. It quits whichever recorder AppConfig.isAudioEnabled
        // selects, so that flag must still hold its value from startRecording.
        if (AppConfig.isAudioEnabled) {
            audioRecorder.quit();
        } else {
            silentRecorder.quit();
        }

        // Adds this segment to the running total. Example: a total of 5000 ms and a segment from
        // 10000 to 13000 give an endTime of 8000.
        AppConfig.endTime = SystemClock.elapsedRealtime() - AppConfig.startTime + AppConfig.endTime;
        RecordState.setState(2);
        // Segment length only, stored by addRecordFile on this segment's record.
        recordedDuration = SystemClock.elapsedRealtime() - AppConfig.startTime;
        addRecordFile(AppConfig.savePath);
        EventBus.getInstance().post(131);
        return true;
    }

    /**
     * Creates the database entry for the final file and posts 190.
     */
    private void saveRecordToDb(String path) {
        RecordRealmUtil.createRecordEntryDefault(path, true);
        EventBus.getInstance().post(190);
    }

    /**
     * 单个录屏文件，缓存起来
     *
     * @param path 录屏文件路径
     */
    private void addRecordFile(String path) {
        // Builds the record for the segment just closed, using the shared AppConfig file name and
        // the current recordedDuration.
        RecordFileModel record = new RecordFileModel();
        record.setId(UUID.randomUUID().toString());
        record.setFilePath(path);
        record.setCollect(false);
        long time = System.currentTimeMillis();
        record.setSaveSecond(time);
        record.setSaveTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time));
        record.setTitle(AppConfig.fileName);
        // The "HH:mm:ss" formatter adds the default zone's offset, so subtracting the raw offset
        // first makes it print elapsed time. Example: 65000 ms prints 00:01:05 when no
        // daylight-saving shift applies. setDuration stores this shifted value.
        long recordTime = recordedDuration - TimeZone.getDefault().getRawOffset();
        record.setDuration(recordTime);
        record.setRecordTime(new SimpleDateFormat("HH:mm:ss").format(recordTime));
        File file = new File(path);
        // The file size is left unset if the file does not exist yet.
        if (file.exists()) {
            String fileSize = VideoDbUtils.formatFileSize(file.length());
            record.setFileSize(fileSize);
        }

        record.setContent(getResources().getString(R.string.record_content));
        record.setChecked(false);
        record.setCollect(false);
        record.setShowCheck(false);
        // Orientation and size come from AppConfig and the current record size, not from the file.
        record.setShuping(AppConfig.isPortrait);
        record.setWidth(recordWidth);
        record.setHeight(recordHeight);
        record.setRecord(true);
        recordFiles.add(record);
    }

    /**
     * Saves the screenshot entry on the calling thread. On the main thread it then adds the image
     * to the MediaStore and shows a message, and posts 106 a second later.
     */
    private void handleScreenshot(RecordModel record) {
        ScreenRealmUtil.saveRecord(record);
        mainHandler.post(() -> showScreenshotSaved(record));
        mainHandler.postDelayed(RecService::postEvent106, 1000L);
    }

    private void showScreenshotSaved(RecordModel record) {
        MediaStoreHelper.insertImage(this, record.getFilePath(), record.getTime());
        // With a float window service and overlay permission, the message appears in the float
        // window, which is toggled first; otherwise a toast is shown.
        if (RecordApplication.floatWindowService != null && FloatWindowManager2.hasFloatPermission(this)) {
            RecordApplication.floatWindowService.toggleFloatWindow();
            RecordApplication.floatWindowService.showFloatMessage(getString(R.string.screenshot_save_successfully));
        } else {
            CommonUtils.showToast(this, getString(R.string.screenshot_save_successfully));
        }
    }

    private static void postEvent106() {
        EventBus.getInstance().post(106);
    }

    /**
     * Mirrors the display into the ImageReader surface at screen size; it needs mediaProjection
     * and the reader created in setupImageReader.
     */
    private void createVirtualDisplay() {
        virtualDisplay = mediaProjection.createVirtualDisplay("screen", screenWidth, screenHeight, densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
    }

    public String getVideoFilePath() {
        return FileUtils2.getRecordDir();
    }

    public String getImageFilePath() {
        return FileUtils2.getScreenDir();
    }

    /**
     * Must run before startCaptureThread: the reader holds at most 2 RGBA frames fed by the
     * VirtualDisplay. captureScreenshot releases the display after a save, so the next capture
     * needs this again.
     */
    public void setupImageReader() {
        Log.d("DSPARKE", "setImageReaderAndForScreen: width=" + screenWidth + ", height=" + screenHeight);
        imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 2);
        createVirtualDisplay();
    }

    public void startCaptureThread() {
        // Capture and PNG encoding run on a new background thread; UI and EventBus work is posted
        // back to mainHandler.
        new Thread(this::captureScreenshot).start();
    }

    final void captureScreenshot() {
        Image image;
        try {
            // If acquireLatestImage throws, code 116 is posted; if no frame is ready yet, 117 is
            // posted. In both cases the display is kept.
            image = imageReader.acquireLatestImage();
        } catch (Exception e) {
            mainHandler.post(RecService::postEvent116);
            Log.d(TAG, "当前设备无法进行截图");
            return;
        }
        if (image == null) {
            mainHandler.post(RecService::postEvent117);
            Log.d(TAG, "截图准备中，请稍后重试");
            return;
        }
        // get width and height
        int width = image.getWidth();
        int height = image.getHeight();
        final Image.Plane[] planes = image.getPlanes();
        final ByteBuffer buffer = planes[0].getBuffer();
        //每个像素的间距
        int pixelStride = planes[0].getPixelStride();
        //总的间距
        int rowStride = planes[0].getRowStride();
        // Rows can be wider than the image. Example: width 720, pixelStride 4 and rowStride 2944
        // give rowPadding 64, so the bitmap is 736 pixels wide to match the buffer, then cropped
        // to 720.
        int rowPadding = rowStride - pixelStride * width;
        // create bitmap
        AppConfig.outputPath = new SimpleDateFormat("yyyyHHmmddMMss").format(System.currentTimeMillis());
        // The name and path are held in static AppConfig fields and reused as the record's title
        // and file path.
        AppConfig.tempPath = getImageFilePath() + AppConfig.outputPath + ".png";
        Bitmap fullBmp = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
        fullBmp.copyPixelsFromBuffer(buffer);
        Bitmap bmp = Bitmap.createBitmap(fullBmp, 0, 0, width, height);
        Log.v(TAG, "Time RecService Bitmap JieTu:" + System.currentTimeMillis());
        RecordModel record = new RecordModel();
        record.setId(UUID.randomUUID().toString());
        record.setFilePath(AppConfig.tempPath);
        record.setChecked(false);
        long time = System.currentTimeMillis();
        record.setTime(time);
        record.setSaveTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time));
        record.setTitle(AppConfig.outputPath);
        record.setHidden(false);
        record.setChecked(false);
        record.setUploaded(false);
        // Closing the image after the bitmap copy returns its buffer to the reader.
        image.close();
        File imageFile = new File(AppConfig.tempPath);
        try {
            // An existing file is deleted first; FileOutputStream creates the file again in either
            // case.
            if (imageFile.exists()) {
                imageFile.delete();
            } else {
                imageFile.createNewFile();
            }
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            // Once the PNG is written, the capture is saved at once while recording or without
            // overlay permission. Otherwise the floating window service receives the bitmap and
            // record.
            if (RecordState.isRecording() || !FloatWindowManager2.hasFloatPermission(this)) {
                handleScreenshot(record);
            } else {
                mainHandler.post(() -> dispatchScreenshot(bmp, record));
            }
            // The VirtualDisplay is released only after a successful write; an IOException leaves
            // it in place.
            releaseVirtualDisplay();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void postEvent116() {
        EventBus.getInstance().post(116);
    }

    private static void postEvent117() {
        EventBus.getInstance().post(117);
    }

    /**
     * Hands the bitmap and record to the float window service. It is used only when overlay
     * permission exists and no recording is running.
     */
    static void dispatchScreenshot(Bitmap bitmap, RecordModel record) {
        RecordApplication.floatWindowService.showScreenshot(bitmap, record);
    }

    /**
     * Holds at most one wake lock: any held lock is released before a new screen-bright lock is
     * acquired, and false releases the lock and clears the field. ON_AFTER_RELEASE keeps the
     * screen on briefly after release.
     */
    @SuppressWarnings("deprecation")
    public void setKeepScreenOn(Context context, boolean keepOn) {
        if (keepOn) {
            PowerManager powerManager = (PowerManager) context.getSystemService(POWER_SERVICE);
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            int flag = PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE;
            wakeLock = powerManager.newWakeLock(flag, "KeepScreenOn");
            wakeLock.acquire();
        } else if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    private void releaseVirtualDisplay() {
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
    }

    /**
     * Called by StorageCheckTask from the timer thread; the activity start is moved onto the main
     * thread.
     */
    final void postRecordUpdate() {
        mainHandler.post(this::openMainActivity);
    }

    final void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
