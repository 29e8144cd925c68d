/*
 * Shared setup for the VIP tests: a local backend server, the main screen with its "my" fragment,
 * and tap helpers that wait out the app's double-tap guard. The order of calls matters.
 * accountsEdition, when used, comes first. start seeds the server and sets server, main and my.
 * signIn and any click on my's views must come after start. The @After resets both payment stubs,
 * so a paid state set in one test does not carry into the next.
 */
package com.jy.recorder.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.billingclient.PlayStore;
import com.jy.recorder.AppStart;
import com.jy.recorder.R;
import com.jy.recorder.backend.BackendServer;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.fragment.MyFragment;
import com.paysdk.wechat.WeChatPay;

import java.time.Duration;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** What the VIP job tests share: the app's start with the server and a user's taps. */
abstract class VipScreens {
    /**
     * Set by start; tests seed it with more data or users after the app is running.
     */
    BackendServer server;
    MainActivity main;
    MyFragment my;

    @After
    public void unpaid() {
        // Both payment stubs are static switches, so they are reset after every test whether or
        // not it set them.
        WeChatPay.setPaid(false);
        PlayStore.setPaid(false);
    }

    /** The edition with accounts, Alipay and WeChat runs where the device fingerprint is a generic one. */
    static void accountsEdition() {
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:9/PSR1/123:userdebug/dev-keys");
        // Registers an installed package named com.tencent.mm, so the app finds that package on
        // the device.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    void signIn() {
        // While signed out, the VIP entry on the "my" tab leads to the login screen.
        LoginActivity login = open(main, click(my.getView().findViewById(R.id.rl_open_vip), main), LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login.findViewById(R.id.tv_login_wx), login);
        // A successful WeChat login finishes the login screen.
        assertTrue(login.isFinishing());
    }

    void start(String seed, String json) throws Exception {
        // The permission is granted before the app starts, so the start-up code that needs it does
        // not stop to ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = AppStart.startServer();
        server.seed(seed, json);
        // Clearing the first-open flag lets splash lead straight to the main screen.
        AppPrefs.setFirstOpen(RuntimeEnvironment.getApplication(), false);
        main = AppStart.main(AppStart.splash());
        // Keeps the last MyFragment among the attached fragments; if none is found, my stays null
        // and later clicks on it throw.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                my = (MyFragment) f;
            }
        }
        main.switchTab(7);
    }

    /** Taps a view after the app's double-tap guard has passed; returns the screen it opened. */
    static Intent click(View view, Activity host) {
        // Advances the main looper's clock by one second before the tap, so two taps in a row are
        // not both inside the guard's window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        AppStart.idle();
        // Peeks rather than pops, so the intent stays queued; open then removes it.
        return shadowOf(host).peekNextStartedActivity();
    }

    static <T extends Activity> T open(Activity host, Intent intent, Class<T> screen) {
        // Pops the host's pending intent so a later peek on the same host sees only newer ones;
        // the screen is then built from the intent passed in.
        shadowOf(host).getNextStartedActivity();
        return AppStart.open(intent, screen);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
