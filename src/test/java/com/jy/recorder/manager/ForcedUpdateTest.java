/*
 * Checks that a forced update whose download fails leaves the upgrade dialog open so the user can
 * retry. A release marked with state 5 is seeded, the app starts through splash to MainActivity,
 * and the shared helper from UpdateTest waits for the dialog. The release then moves to a
 * different file, so the download started by the tap fails. The test drives the download service
 * by hand and waits for the failure toast.
 */
package com.jy.recorder.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;

import com.jy.recorder.AppStart;
import com.jy.recorder.R;
import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.backend.BackendServer;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.dialog.UpgradeDialog;
import com.jy.recorder.service.DownLoadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** In a process of its own: the app's folders are fixed at its first start, as on a device. */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpdateTest {

    @Test
    public void aForcedUpdateWhoseDownloadFailsStaysOpenToRetry() throws Exception {
        BackendServer server = AppStart.startServer();
        // Replacing the first brace injects a state field at the front, so the JSON becomes
        // {"state":5,"ver":"9.9",...}.
        server.seed("release", UpdateTest.RELEASE.replace("{", "{\"state\":5,"));
        Application app = RuntimeEnvironment.getApplication();
        // Setting first open to false makes the start behave like a later launch, and the update
        // check then opens the dialog.
        AppPrefs.setFirstOpen(app, false);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The storage permission and the install allowance are granted up front, so the download
        // path is the only thing that can fail.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        MainActivity main = AppStart.main(AppStart.splash());
        UpgradeDialog dialog = UpdateTest.upgradeDialog();

        // The release moves to another file before the tap, so this one is no longer served.
        server.seed("release", UpdateTest.RELEASE.replace("app.apk", "app2.apk"));
        // Clearing earlier services means the next started service is the one the tap requested.
        shadowOf(main).clearStartedServices();
        dialog.findViewById(R.id.dlg_right_btn).performClick();
        // Robolectric does not run started services on its own, so the service is built from the
        // captured intent and given a start command.
        Robolectric.buildService(DownLoadService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        // Waits up to 40 idle rounds for the failure toast; the assertion below fails if the toast
        // never appears.
        for (int i = 0; i < 40 && !"下载失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            AppStart.idle();
        }
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // The dialog is still open and its confirm button still visible after the failure, which
        // leaves the retry available.
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dlg_right_btn).getVisibility());
    }
}
