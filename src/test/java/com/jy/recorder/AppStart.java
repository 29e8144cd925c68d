package com.jy.recorder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.activity.SplashActivity;
import com.jy.recorder.backend.BackendServer;
import com.jy.recorder.service.FloatWindowService;
import com.jy.recorder.service.RecService;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part of starting the app as its user does: the replacement server, services that
 * answer a bind with their own binder (as Android does), the launcher intent and the screen the
 * splash opens.
 */
public final class AppStart {

    public static BackendServer startServer() throws Exception {
        BackendServer server = new BackendServer().start(0).useAsProxy();
        // A new process starts with ButterKnife's click debounce open. A test that ended before the
        // main looper ran its re-enable would leave it shut for every later test in this JVM.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        Application app = RuntimeEnvironment.getApplication();
        bindable(app, RecService.class);
        bindable(app, FloatWindowService.class);
        // The host made the app (and its OSS client) before this server's certificate was trusted;
        // on a device the trust comes first.
        com.jy.recorder.oss.OssManager.getInstance().init(app);
        return server;
    }

    /** The splash screen, started from the launcher intent. */
    public static SplashActivity splash() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        return splash.get();
    }

    /** The last splash started; Robolectric leaves a finished screen started until a test stops it. */
    static ActivityController<SplashActivity> splash;

    /** The main screen the splash opened, brought up; null when the splash opened nothing. */
    public static MainActivity main(SplashActivity splash) {
        idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    /** The main screen of an app started past the agreement, with the server offering these ads. */
    public static MainActivity mainWithAds(String ads) throws Exception {
        startServer().seed("ads", ads);
        com.jy.recorder.db.AppPrefs.setFirstOpen(RuntimeEnvironment.getApplication(), false);
        return main(splash());
    }

    /** The screen that intent starts, checked to be screen, brought up. */
    public static <T extends Activity> T open(Intent intent, Class<T> screen) {
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return started;
    }

    /** The screen that from started last, checked to be screen, brought up. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        return open(shadowOf(from).getNextStartedActivity(), screen);
    }

    /** Lets the main looper run what is due, waiting briefly for server answers. */
    public static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void bindable(Application app, Class<? extends Service> cls) {
        Service service = Robolectric.buildService(cls).create().get();
        Intent intent = new Intent(app, cls);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls), service.onBind(intent));
    }
}
