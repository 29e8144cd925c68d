package com.jy.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.jy.recorder.AppStart;
import com.jy.recorder.R;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.dialog.FinishAdDialog;
import com.jy.recorder.manager.AdManager;
import com.jy.recorder.manager.AdPosition;
import com.jy.recorder.utils.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends VipScreens {

    @Test
    public void finishAdAndRewardGateWithAnAdThatNeverRewards() throws Exception {
        AppPrefs.setIStandard(RuntimeEnvironment.getApplication(), true);
        start("ads", "[{\"Type\":10,\"IsClose\":0,\"AppImg\":\"http://img.example/f.png\",\"DownloadUrl\":\"http://ad.example/f\"},"
                + "{\"Type\":18,\"IsClose\":0}]");
        assertTrue(AdManager.hasOpenAd(AdPosition.RewardVideo));

        // A recording's end shows the finish ad; its image opens the ad's page.
        EventBus.getInstance().post(190);
        AppStart.idle();
        Dialog finish = ShadowDialog.getLatestDialog();
        assertTrue(finish instanceof FinishAdDialog);
        finish.findViewById(R.id.iv_ad).performClick();
        assertFalse(finish.isShowing());
        assertEquals("http://ad.example/f", shadowOf(main).getNextStartedActivity().getStringExtra("h5Url"));

        // The second standard-quality recording of the day asks for a rewarded ad, which never rewards here.
        AppPrefs.setSDate(main, new SimpleDateFormat("yyyy年MM月dd日").format(new Date()));
        AppPrefs.setRecordStandard(main, 2);
        EventBus.getInstance().post(100);
        AppStart.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_top_btn).performClick();
        AppStart.idle();
        assertEquals(main.getString(R.string.google_advertisement_load_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(AppPrefs.isRecordHd(main));
        assertEquals(2, AppPrefs.getRecordStandard(main));
    }
}
