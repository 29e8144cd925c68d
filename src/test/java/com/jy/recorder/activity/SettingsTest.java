/*
 * Covers the settings screen, reached from the "my" tab through the settings helper, against a
 * backend each test starts with AppStart.startServer. The tests check that closing ads is refused
 * for a plain signed-in user, that the wifi flag toggles, that logout asks before acting, that
 * clearing the cache empties its folders, that the about screen shows the installed version and
 * that the FAQ row needs a network. The FAQ test sets an emulator fingerprint, since on a device
 * the first test finds that row hidden.
 */
package com.jy.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.jy.recorder.AppStart;
import com.jy.recorder.R;
import com.jy.recorder.backend.BackendServer;
import com.jy.recorder.bean.UserModel;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.db.UserPrefs;
import com.jy.recorder.utils.DeviceUtils3;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** The settings screen, opened from the "my" tab of the app, with server (started by the caller) as its backend. */
    public static SettingsActivity settings(BackendServer server) throws Exception {
        AppPrefs.setFirstOpen(RuntimeEnvironment.getApplication(), false);
        MainActivity main = AppStart.main(AppStart.splash());
        main.switchTab(7);
        AppStart.idle();
        // Earlier started intents are dropped so AppStart.next reads the one opened by the
        // settings button.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.tv_setting).performClick();
        return AppStart.next(main, SettingsActivity.class);
    }

    @Test
    public void closeAdsIsRefusedWithoutVipAndLogoutAsksFirst() throws Exception {
        // The saved user carries only a uid; the test later expects it to count as logged in, and
        // gives it nothing that would allow closing ads.
        UserModel user = new UserModel();
        user.uid = "u1";
        UserPrefs.saveUser(RuntimeEnvironment.getApplication(), user);
        SettingsActivity settings = settings(AppStart.startServer());
        // On a device (not an emulator) this edition hides the update, FAQ, terms and login rows.
        assertFalse(DeviceUtils3.isSimulator());
        assertEquals(View.GONE, settings.findViewById(R.id.tv_faq).getVisibility());

        SwitchCompat closeAd = settings.findViewById(R.id.ad_control);
        // The tap is expected to leave the switch unchecked and AppPrefs.isAd false, and to start
        // some other screen instead.
        closeAd.performClick();
        assertFalse(closeAd.isChecked());
        assertFalse(AppPrefs.isAd(settings));
        assertTrue(shadowOf(settings).getNextStartedActivity() != null);

        SwitchCompat wifi = settings.findViewById(R.id.sc_wifi_play);
        // The flag is read before the tap so the check holds whichever way it starts.
        boolean hint = AppPrefs.isHintWifi(settings);
        wifi.performClick();
        assertEquals(!hint, AppPrefs.isHintWifi(settings));

        settings.findViewById(R.id.tv_login).performClick();
        AppStart.idle();
        // The logout confirmation is found by its fragment tag; its right button confirms, after
        // which the user is logged out and the row shows the login string.
        DialogFragment ask = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("showLogoutDialog");
        ask.getDialog().findViewById(R.id.dlg_right_btn).performClick();
        AppStart.idle();
        assertFalse(UserPrefs.isLoggedIn(settings));
        assertEquals(settings.getString(R.string.login), ((TextView) settings.findViewById(R.id.tv_login)).getText().toString());
    }

    @Test
    public void clearCacheEmptiesTheCacheFolders() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "frames/f1.jpg");
        cached.getParentFile().mkdirs();
        // 2 MiB of zeros in a nested cache folder give the size label something to show before
        // clearing.
        Files.write(cached.toPath(), new byte[2 * 1024 * 1024]);
        SettingsActivity settings = settings(AppStart.startServer());
        TextView size = settings.findViewById(R.id.tv_cache_size);
        assertFalse(size.getText().toString().isEmpty());
        settings.findViewById(R.id.rl_clear_cache).performClick();
        // The clearing is waited for in real time: up to 100 polls of 20 ms, about two seconds,
        // until the file is gone, then one looper second lets the label update.
        for (int i = 0; i < 100 && cached.exists(); i++) {
            Thread.sleep(20);
            AppStart.idle();
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(cached.exists());
        // The cache directory itself must remain; only its contents are removed, and the size
        // label is expected empty afterwards.
        assertTrue(cached.getParentFile().getParentFile().isDirectory());
        assertEquals("", size.getText().toString());
    }

    @Test
    public void aboutShowsTheInstalledVersion() throws Exception {
        SettingsActivity settings = settings(AppStart.startServer());
        settings.findViewById(R.id.tv_about).performClick();
        AboutActivity about = AppStart.next(settings, AboutActivity.class);
        assertTrue(about.findViewById(R.id.leftImg).isShown());
        // The version is read from PackageManager, so the check follows whatever versionName the
        // build sets.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().contains(String.valueOf(version)));
    }

    @Test
    public void faqOpensInTheAppsWebPageOrTellsThereIsNoNetwork() throws Exception {
        // A generic emulator fingerprint is set so the FAQ row is shown, unlike the device case in
        // the first test.
        ShadowBuild.setFingerprint("generic/sdk/emulator");
        SettingsActivity settings = settings(AppStart.startServer());
        ConnectivityManager cm = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network info is kept so connectivity can be restored for the second tap.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the tap is expected to show the network toast and start nothing;
        // with the network back, the FAQ page opens with its title and help URL.
        shadowOf(cm).setActiveNetworkInfo(null);
        settings.findViewById(R.id.tv_faq).performClick();
        AppStart.idle();
        assertEquals("请确认网络连接", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(network);
        settings.findViewById(R.id.tv_faq).performClick();
        AgentWebActivity page = AppStart.next(settings, AgentWebActivity.class);
        assertEquals(settings.getString(R.string.faq), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://static.example/help/Hotspot_issues.html", page.getUrl());
    }
}
