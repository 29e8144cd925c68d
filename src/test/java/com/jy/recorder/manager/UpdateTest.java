package com.jy.recorder.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.jy.recorder.AppStart;
import com.jy.recorder.R;
import com.jy.recorder.backend.BackendServer;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.dialog.UpgradeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Test
    public void newReleaseOpensTheUpgradeDialogAtStart() throws Exception {
        BackendServer server = AppStart.startServer();
        server.seed("release", "{\"ver\":\"9.9\",\"vercode\":99,\"title\":\"New version\",\"updatecontent\":\"fixes\",\"url\":\"http://dl.example/app.apk\"}");
        AppPrefs.setFirstOpen(RuntimeEnvironment.getApplication(), false);
        AppStart.main(AppStart.splash());
        Dialog dialog = null;
        for (int i = 0; i < 40 && !(dialog instanceof UpgradeDialog); i++) {
            AppStart.idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(dialog instanceof UpgradeDialog);
        assertEquals(dialog.getContext().getString(R.string.tip_update_now),
                ((TextView) dialog.findViewById(R.id.dlg_right_btn)).getText().toString());
        assertEquals("fixes", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
    }
}
