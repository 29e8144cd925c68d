package com.jy.recorder;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.os.Binder;
import android.os.Environment;
import android.os.IInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.activity.RecordPermissionActivity;
import com.jy.recorder.backend.BackendServer;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.utils.FileUtils2;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of recording: encoders that copy their input (Robolectric has no codecs), free
 * space, granted permissions, and the system's screen-capture consent answered with a projection.
 */
public final class Recording {

    public static MainActivity start() throws Exception {
        return start(null);
    }

    /** As start(), with the ad list an operator put on the server (null: none). */
    public static MainActivity start(String ads) throws Exception {
        ShadowMediaCodec.CodecConfig.Codec copy = (in, out) -> out.put(in);
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(4096, 4096, copy));
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(8192, 8192, copy));
        realLengths();
        setFreeMb(1024);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        BackendServer server = AppStart.startServer();
        if (ads != null) server.seed("ads", ads);
        AppPrefs.setFirstOpen(app, false);
        Intent next = shadowOf(AppStart.splash()).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, next).setup();
        AppStart.idle();
        return main.get();
    }

    private static ActivityController<MainActivity> main;

    public static void setFreeMb(long mb) {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, (int) (mb * 256), (int) (mb * 256));
    }

    /** Answers the consent screen that RecordPermissionActivity opened, as the user allowing it. */
    public static void allowCapture() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        main.pause();
        ActivityController<RecordPermissionActivity> consent = Robolectric.buildActivity(RecordPermissionActivity.class, next).setup();
        Intent asked = shadowOf(consent.get()).getNextStartedActivityForResult().intent;
        shadowOf(consent.get()).receiveResult(asked, Activity.RESULT_OK, consentResult());
        consent.pause().stop().destroy();
        main.resume();
        AppStart.idle();
    }

    /** The user comes back to the main screen from a screen it started for a result. */
    public static void backToMain(Intent asked, int resultCode) {
        main.pause();
        shadowOf(main.get()).receiveResult(asked, resultCode, null);
        main.resume();
        AppStart.idle();
    }

    /** The user leaves for the home screen: the app's screens stop, the finished splash with them. */
    public static void home() {
        main.pause().stop();
        AppStart.splash.pause().stop();
        AppStart.idle();
    }

    /** Taps the left ("recording continues") button of the overlay-permission dialog. */
    public static void continueWithoutOverlay() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_left_btn).performClick();
        AppStart.idle();
    }

    /** Sends what a button of the recording notification sends, e.g. "record_pause". */
    public static void notificationButton(String action) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.jy.recorder." + action).setPackage(app.getPackageName()));
        AppStart.idle();
    }

    /** The recording's segment files so far (the app's record folder). */
    public static File[] segments() {
        File[] files = new File(FileUtils2.getRecordDir()).listFiles((d, n) -> n.endsWith(".mp4"));
        return files == null ? new File[0] : files;
    }

    /** Robolectric's media player tells each file's own length (0 where it holds no media), as the device's would. */
    public static void realLengths() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String path = ReflectionHelpers.<String>getField(source, "dataSource").replaceFirst("^file://", "");
            return new ShadowMediaPlayer.MediaInfo((int) (1000 * seconds(path)), 0);
        });
    }

    /** The length in seconds of the media at path (a file, or a URL read through the app's proxy), read with Debian's ffprobe; 0 where it holds none. */
    public static double seconds(String path) {
        try {
            ProcessBuilder probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path);
            probe.environment().put("http_proxy", "http://127.0.0.1:" + System.getProperty("http.proxyPort"));
            String out = new String(probe.start().getInputStream().readAllBytes()).trim();
            return out.matches("[0-9.]+") ? Double.parseDouble(out) : 0;
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Writes a silent test video of the given seconds to path, with Debian's ffmpeg; returns path. */
    public static String mp4(String path, int seconds) throws Exception {
        Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10",
                "-t", "" + seconds, "-pix_fmt", "yuv420p", path).inheritIO().start();
        org.junit.Assert.assertEquals(0, p.waitFor());
        return path;
    }

    /** A one-second test video in the app's record folder. */
    public static String mp4(String name) throws Exception {
        return mp4(FileUtils2.getRecordDir() + name + ".mp4", 1);
    }

    /** Writes a real MP4 of the given seconds (picture and sound) over file, with Debian's ffmpeg. */
    public static void makeMp4(File file, int seconds) throws Exception {
        Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=size=320x240:rate=30:duration=" + seconds, "-f", "lavfi", "-i", "sine=duration=" + seconds,
                "-c:v", "libx264", "-c:a", "aac", "-shortest", "-f", "mp4", file.getPath()).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("ffmpeg failed");
    }

    /** The overlay the app added last (the float windows go through the window manager). */
    public static View lastWindow() {
        List<View> views = windows();
        return views.get(views.size() - 1);
    }

    /** The window of class cls on the window manager now, or null. */
    public static <T extends View> T window(Class<T> cls) {
        for (View view : windows()) if (cls.isInstance(view)) return cls.cast(view);
        return null;
    }

    /** The views on the window manager now. */
    public static List<View> windows() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /** A finger going down at (x, y), moving to (toX, toY) and lifting, on view. */
    public static void drag(View view, float x, float y, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (toX != x || toY != y) view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, toY, 0));
        AppStart.idle();
    }

    /** Lets time pass on the main looper (timers, countdown), then runs what is due. */
    public static void pass(int seconds) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        AppStart.idle();
    }

    private static IMediaProjectionCallback projectionCallback;

    /** The system ends the screen capture (e.g. the user stops it from the status bar). */
    public static void captureStopped() throws Exception {
        projectionCallback.onStop();
        AppStart.idle();
    }

    private static Intent consentResult() {
        IInterface projection = (IInterface) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (p, m, a) -> {
                    if (m.getName().equals("start")) projectionCallback = (IMediaProjectionCallback) a[0];
                    Class<?> r = m.getReturnType();
                    return r == boolean.class ? Boolean.TRUE : r == int.class ? 0 : null;
                });
        Binder binder = new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return projection;
            }
        };
        Intent data = new Intent();
        data.putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder);
        return data;
    }
}
