/*
 * Robolectric tests of the home tab. The first launches with four ads and checks the right image,
 * the centre dialog, and the bottom promotion list. It also checks the quality choice with its VIP
 * limit, the audio toggle, and that the record button leads to the capture consent screen. The
 * second seeds the backend with ads, stores a user the server marks VIP with the ad-free flag set,
 * and expects both ad views hidden.
 */
package com.jy.recorder.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;

import com.jy.recorder.AppStart;
import com.jy.recorder.R;
import com.jy.recorder.Recording;
import com.jy.recorder.backend.BackendServer;
import com.jy.recorder.bean.UserModel;
import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.activity.RecordPermissionActivity;
import com.jy.recorder.dialog.AdDialog;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.db.UserPrefs;
import com.jy.recorder.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Test
    public void homeAdsQualityAudioAndRecordButtonOnTheHomeTab() throws Exception {
        MainActivity main = AppStart.mainWithAds("[{\"Type\":3,\"IsClose\":0,\"AppImg\":\"http://img.example/r.png\"},"
                + "{\"Type\":4,\"IsClose\":0,\"AppImg\":\"http://img.example/c.png\"},"
                + "{\"Type\":5,\"IsClose\":0,\"Name\":\"a\"},{\"Type\":5,\"IsClose\":0,\"Name\":\"b\"}]");
        MainFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                home = (MainFragment) f;
            }
        }
        assertNotNull(home);
        // Right image, the centre dialog (once) and the bottom list come from the ad data.
        assertEquals(View.VISIBLE, home.ivActivity.getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdDialog);
        assertTrue(AppPrefs.isHomeAdShown(main));
        // The two entries of type 5 match the promotion list's count of 2.
        assertEquals(2, home.rlPromotion.getAdapter().getItemCount());

        // Standard definition stores quality 1.
        home.standardDefinition.performClick();
        assertEquals(1, AppPrefs.getQuality(main));
        // Idling lets the first click's work finish before the next click.
        AppStart.idle();
        // Super quality is VIP-only: a non-VIP user gets the privilege dialog and keeps standard.
        home.superDefinition.performClick();
        assertEquals(1, AppPrefs.getQuality(main));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The value is read first, so the test works whatever the starting state is; the click
        // must invert it.
        boolean audio = AppConfig.isAudioEnabled;
        home.cbVoice.performClick();
        assertEquals(!audio, AppConfig.isAudioEnabled);

        Recording.setFreeMb(1024);
        // Clearing earlier started activities makes the check below see only what the record
        // button starts.
        shadowOf(main).clearNextStartedActivities();
        AppStart.idle();
        home.ivShuping.performClick();
        AppStart.idle();
        // The record request reaches MainActivity, whose recording manager asks for the capture consent.
        assertEquals(RecordPermissionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAdFreeVipUserSeesNoHomeAds() throws Exception {
        BackendServer server = AppStart.startServer();
        // Ads are seeded, so hidden views are due to the VIP ad-free state, not to missing ad
        // data.
        server.seed("ads", "[{\"Type\":3,\"IsClose\":0},{\"Type\":5,\"IsClose\":0}]");
        // The stored user's uid v1 is the one the server marks VIP, and the local ad flag is set
        // too.
        server.setVip("v1", true);
        UserModel user = new UserModel();
        user.uid = "v1";
        UserPrefs.saveUser(RuntimeEnvironment.getApplication(), user);
        AppPrefs.setAd(RuntimeEnvironment.getApplication(), true);
        AppPrefs.setFirstOpen(RuntimeEnvironment.getApplication(), false);
        MainActivity main = AppStart.main(AppStart.splash());
        // The ad flag is still set after launch.
        assertTrue(AppPrefs.isAd(main));
        assertEquals(View.GONE, main.findViewById(R.id.iv_activity).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_promotion).getVisibility());
    }
}
