/*
 * Covers the update flow end to end: a seeded release opens the upgrade dialog at startup or from
 * the settings row. A tap on the dialog starts DownLoadService, which saves the file and starts
 * the installer. RELEASE and upgradeDialog() are package-visible so ForcedUpdateTest can reuse
 * them. Services and activities started by the app are captured through Robolectric shadows and
 * driven by hand, with AppStart.idle() called in bounded loops until the expected effect appears.
 */
package com.jy.recorder.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jy.recorder.AppStart;
import com.jy.recorder.R;
import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.activity.SettingsActivity;
import com.jy.recorder.activity.SettingsTest;
import com.jy.recorder.backend.BackendServer;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.dialog.UpgradeDialog;
import com.jy.recorder.service.DownLoadService;
import com.jy.recorder.utils.FileUtils2;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * The version name 9.9 and version code 99 must be newer than the installed app for the update
     * dialog to open, as the tests assert.
     */
    static final String RELEASE = "{\"ver\":\"9.9\",\"vercode\":99,\"title\":\"New version\",\"updatecontent\":\"fixes\",\"url\":\"http://dl.example/app.apk\"}";

    /** The update dialog, once the app's check has opened it. */
    static UpgradeDialog upgradeDialog() {
        Dialog dialog = null;
        for (int i = 0; i < 40 && !(dialog instanceof UpgradeDialog); i++) {
            AppStart.idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(dialog instanceof UpgradeDialog);
        return (UpgradeDialog) dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void newReleaseAtStartDownloadsAndHandsTheApkToTheInstaller() throws Exception {
        BackendServer server = AppStart.startServer();
        server.seed("release", RELEASE);
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.setFirstOpen(app, false);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        MainActivity main = AppStart.main(AppStart.splash());
        UpgradeDialog dialog = upgradeDialog();
        assertEquals(app.getString(R.string.tip_update_now), text(dialog, R.id.dlg_right_btn));
        assertEquals("fixes", text(dialog, R.id.tv_content));

        // The system restarting the service after its process died brings no intent.
        Robolectric.buildService(DownLoadService.class).create().get().onStartCommand(null, 0, 1);
        shadowOf(main).clearStartedServices();
        dialog.findViewById(R.id.dlg_right_btn).performClick();
        // The intent started by the tap is replayed into a fresh service; its command runs with
        // start id 1.
        ServiceController<DownLoadService> download = Robolectric.buildService(DownLoadService.class, shadowOf(main).getNextStartedService())
                .create().startCommand(0, 1);
        // A second request before any progress starts no second download.
        download.startCommand(0, 2);
        // Idles until the service starts an activity, at most 40 rounds; that activity is the
        // installer intent checked below.
        Intent install = null;
        for (int i = 0; i < 40 && install == null; i++) {
            AppStart.idle();
            install = shadowOf(app).getNextStartedActivity();
        }
        // Twenty further rounds give a duplicate download time to finish; the null below shows
        // that only one installer intent was started.
        for (int i = 0; i < 20; i++) AppStart.idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        // The saved update.apk must be 64 × 1024 = 65,536 bytes.
        assertEquals(64 * 1024, new File(FileUtils2.getUpdateDir(), "update.apk").length());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer gets a content URI through the app's file provider rather than a file
        // path, together with the read-permission flag checked two lines down.
        assertEquals("content://com.jy.recorder.fileprovider/external/Recorder/update/update.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The download notification has id 1, and its text shows the finished state.
        Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("下载完成", done.extras.getString(Notification.EXTRA_TEXT));
        // Once the download is done, the dialog's button switches to the install label.
        assertEquals("点击安装", text(dialog, R.id.dlg_right_btn));
    }

    @Test
    public void settingsUpdateRowSaysLatestOrOpensTheUpgradeDialog() throws Exception {
        // The device is given an emulator-style fingerprint before the settings screen is built.
        ShadowBuild.setFingerprint("generic/sdk/emulator");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BackendServer server = AppStart.startServer();
        // No release has been seeded yet, so the first tap gets the already-latest toast.
        SettingsActivity settings = SettingsTest.settings(server);
        settings.findViewById(R.id.tv_update).performClick();
        // Idles until any toast appears, at most 40 rounds.
        for (int i = 0; i < 40 && ShadowToast.getTextOfLatestToast() == null; i++) {
            AppStart.idle();
        }
        assertEquals(settings.getString(R.string.tip_update_is_new), ShadowToast.getTextOfLatestToast());

        // After seeding a newer release, the same row opens the upgrade dialog instead.
        server.seed("release", RELEASE);
        settings.findViewById(R.id.tv_update).performClick();
        UpgradeDialog dialog = upgradeDialog();
        assertEquals("fixes", text(dialog, R.id.tv_content));
    }
}
