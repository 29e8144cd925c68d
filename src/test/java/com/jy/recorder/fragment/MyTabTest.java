/*
 * Robolectric test of the my tab. It checks that the local video count follows the record store,
 * and that the quality dialog stores and shows the choice. It also checks that each link starts
 * its screen. The tab is found by type among the main screen's fragments and shown with
 * switchTab(7). clickAndExpect idles, clicks a view in the tab, and checks the next started
 * activity.
 */
package com.jy.recorder.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;

import com.jy.recorder.AppStart;
import com.jy.recorder.R;
import com.jy.recorder.activity.AboutActivity;
import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.activity.SettingsActivity;
import com.jy.recorder.activity.VipUsActivity;
import com.jy.recorder.bean.RecordFileModel;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.db.RecordRealmUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    @Test
    public void countsQualityDialogAndLinksOfTheMyTab() throws Exception {
        AppStart.startServer();
        AppPrefs.setFirstOpen(RuntimeEnvironment.getApplication(), false);
        MainActivity main = AppStart.main(AppStart.splash());
        MyFragment my = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                my = (MyFragment) f;
            }
        }
        assertNotNull(my);
        main.switchTab(7);

        RecordFileModel record = new RecordFileModel();
        record.setId("r1");
        record.setFilePath("/sdcard/r1.mp4");
        // Inserting one record raises the local count to 1 once the looper idles; the test never
        // creates the file at that path.
        RecordRealmUtil.insertOrUpdate(record);
        AppStart.idle();
        assertEquals("1", my.tvLocalVideos.getText().toString());

        my.getView().findViewById(R.id.ll_quality).performClick();
        // rl_biaoqing picks the option stored as quality 1 and shown with the biaoqing string.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_biaoqing).performClick();
        assertEquals(1, AppPrefs.getQuality(main));
        assertEquals(main.getString(R.string.biaoqing), my.tvQuality.getText().toString());

        // Cleared once here; each clickAndExpect then takes the next started activity, so every
        // check sees the screen its own click started.
        shadowOf(main).clearNextStartedActivities();
        clickAndExpect(main, my, R.id.tv_setting, SettingsActivity.class);
        // Outside the Chinese edition the VIP screen is the store-billing one.
        clickAndExpect(main, my, R.id.rl_open_vip, VipUsActivity.class);
        // A logged-out user asking for works goes to sign-in, which in this edition is the VIP screen.
        clickAndExpect(main, my, R.id.ll_works, VipUsActivity.class);
        clickAndExpect(main, my, R.id.tv_about, AboutActivity.class);
    }

    private static void clickAndExpect(MainActivity main, MyFragment my, int id, Class<?> screen) {
        // Idling first lets the previous click's work settle before this click.
        AppStart.idle();
        my.getView().findViewById(id).performClick();
        assertEquals(screen.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
