/*
 * Starts a recording session through Recording with two ad entries in the server's ad list. It
 * records once in standard quality and checks the ad shown at the end. It then starts a second
 * recording, whose dialog asks for a rewarded ad that never rewards. The first entry's DownloadUrl
 * is the page its image opens; the second entry has no image.
 */
package com.jy.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.jy.recorder.R;
import com.jy.recorder.Recording;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.dialog.FinishAdDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void finishAdAndRewardGateWithAnAdThatNeverRewards() throws Exception {
        MainActivity main = Recording.start("[{\"Type\":10,\"IsClose\":0,\"AppImg\":\"http://img.example/f.png\",\"DownloadUrl\":\"http://ad.example/f\"},"
                + "{\"Type\":18,\"IsClose\":0}]");
        // Selects standard quality before recording.
        VipScreens.click(main.findViewById(R.id.standard_definition), main);

        // The day's first standard-quality recording ends with the finish ad; its image opens the ad's page.
        main.findViewById(R.id.iv_shuping).performClick();
        Recording.allowCapture();
        Recording.continueWithoutOverlay();
        Recording.pass(12); // the 5 s countdown, then a recording long enough to keep
        main.findViewById(R.id.tv_shuping_stop).performClick();
        // One more second lets the finish dialog appear.
        Recording.pass(1);
        Dialog finish = ShadowDialog.getLatestDialog();
        assertTrue(finish instanceof FinishAdDialog);
        finish.findViewById(R.id.iv_ad).performClick();
        assertFalse(finish.isShowing());
        // The ad's page opens with the entry's DownloadUrl as its h5Url extra.
        assertEquals("http://ad.example/f", shadowOf(main).getNextStartedActivity().getStringExtra("h5Url"));

        // The second asks for a rewarded ad, which never rewards here.
        VipScreens.click(main.findViewById(R.id.iv_shuping), main);
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_top_btn).performClick();
        Recording.pass(1);
        assertEquals(main.getString(R.string.google_advertisement_load_failed), ShadowToast.getTextOfLatestToast());
        // The failed reward changes nothing: HD stays off and the standard setting keeps its value
        // of 2.
        assertFalse(AppPrefs.isRecordHd(main));
        assertEquals(2, AppPrefs.getRecordStandard(main));
    }
}
