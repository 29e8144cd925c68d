/*
 * Walks the agreement flow. On a first open the splash screen shows the agreement dialog and
 * starts nothing. The dialog's link opens the seeded protocol URL, and accepting the dialog clears
 * the first-open flag. The seeded protocolVer of 3 then makes the main screen show an update
 * dialog, and accepting that stores version 3.
 */
package com.jy.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.jy.recorder.AppStart;
import com.jy.recorder.R;
import com.jy.recorder.backend.BackendServer;
import com.jy.recorder.db.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    @Test
    public void firstOpenAsksForTheAgreementThenAServerUpdateAsksAgain() throws Exception {
        BackendServer server = AppStart.startServer();
        server.seed("agreement", "{\"agreement\":\"http://h5.example/a\",\"protocolurl\":\"http://h5.example/p\",\"protocolVer\":3}");

        SplashActivity splash = AppStart.splash();
        // Runs pending work so the agreement dialog is up; no screen may start before the
        // agreement is accepted.
        AppStart.idle();
        assertNull(shadowOf(splash).peekNextStartedActivity());
        Dialog agreement = ShadowDialog.getLatestDialog();
        // The first link in the dialog's text is called directly, as a tap on it would.
        TextView text = agreement.findViewById(R.id.dlg_content);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        assertEquals("http://h5.example/p", shadowOf(splash).getNextStartedActivity().getStringExtra(""));
        Thread.sleep(500); // the app's double-tap guard runs on the wall clock
        agreement.findViewById(R.id.dlg_top_btn).performClick();
        assertFalse(AppPrefs.isFirstOpen(RuntimeEnvironment.getApplication()));

        MainActivity main = AppStart.main(splash);
        Dialog update = ShadowDialog.getLatestDialog();
        ((android.view.View) update.findViewById(R.id.tvTitle).getParent()).performClick();
        // Accepting the update stores the server's version.
        update.findViewById(R.id.dlg_top_btn).performClick();
        assertEquals(3, AppPrefs.getProtocolVer(main));
    }
}
