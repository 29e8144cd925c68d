/*
 * Tests of the limits that apply to a signed-in non-VIP. The first test covers the ad-free switch
 * and HD quality. The second covers sharing, from the video list and from a screenshot window. The
 * third covers watermark jobs. Each limited action is checked to either refuse and send the user
 * to the VIP page, or to work three times and then show a dialog that leads there. startWithAVideo
 * prepares a two-second video, the account edition, a started app and a sign-in before the video
 * tab is shown.
 */
package com.jy.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;

import com.jy.recorder.AppStart;
import com.jy.recorder.R;
import com.jy.recorder.Recording;
import com.jy.recorder.bean.RecordModel;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.db.RecordRealmUtil;
import com.jy.recorder.fragment.MainFragment;
import com.jy.recorder.manager.FloatWindowManager;
import com.jy.recorder.view.GoVipHintDialog;
import com.jy.recorder.view.ShareHintDialog;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipGatesTest extends VipScreens {

    @Test
    public void adFreeSwitchAndHdQualityRefuseANonVipUser() throws Exception {
        accountsEdition();
        start("ads", "[]");
        signIn();
        SettingsActivity settings = open(main, click(my.getView().findViewById(R.id.tv_setting), main), SettingsActivity.class);
        CompoundButton adFree = settings.findViewById(R.id.ad_control);
        // The switch turns itself back off, the ad setting stays false, and the VIP page is
        // started instead.
        adFree.setChecked(true);
        assertFalse(adFree.isChecked());
        assertFalse(AppPrefs.isAd(main));
        open(settings, shadowOf(settings).peekNextStartedActivity(), VIPV2Activity.class);

        main.switchTab(0);
        MainFragment home = null;
        // Scans all fragments and keeps the last MainFragment it finds. If none is attached, home
        // stays null and the click below throws.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                home = (MainFragment) f;
            }
        }
        home.getView().findViewById(R.id.super_definition).performClick();
        // The HD choice is refused: quality stays at 1 and a dialog is shown.
        assertEquals(1, AppPrefs.getQuality(main));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sharesStopAfterThreeADayAndOfferVip() throws Exception {
        File clip = startWithAVideo();
        RecyclerView list = main.findViewById(R.id.rv_recView);
        for (int i = 0; i < 3; i++) {
            VideoActivityTest.tap(list, 0, R.id.item_share);
            // Each of the first three shares starts a chooser.
            assertEquals(Intent.ACTION_CHOOSER,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        }
        VideoActivityTest.tap(list, 0, R.id.item_share);
        // Cancelling the dialog shown on the fourth share starts nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A screenshot's window (Robolectric's image reader hands out no frame): its share is held too.
        ShadowSettings.setCanDrawOverlays(true);
        // The screenshot window reads through a MediaStore-style provider, so a test provider is
        // registered under the "media" authority.
        Robolectric.setupContentProvider(ImportVideoActivityTest.MediaStoreProvider.class, "media");
        RecordModel shot = new RecordModel();
        shot.setFilePath(clip.getPath());
        // A blank 32x32 bitmap stands in as the screenshot's picture, and the model points at the
        // same video, whose shares are already used up.
        FloatWindowManager.showJieTuWindow(main, Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888), shot);
        Recording.lastWindow().findViewById(R.id.bt_share).performClick();
        AppStart.idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareHintDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ensure).performClick();
        // Confirming the dialog from the screenshot window starts the VIP page from main.
        assertEquals(VIPV2Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void watermarksStopAfterThreeADayAndOfferVip() throws Exception {
        startWithAVideo();
        VideoActivityTest.tap(main.findViewById(R.id.rv_recView), 0, R.id.item_edit);
        EditVideoActivity editor = open(main, shadowOf(main).peekNextStartedActivity(), EditVideoActivity.class);
        click(editor.findViewById(R.id.tab_watermark), editor);
        WaterVideoActivity water = open(editor, click(editor.findViewById(R.id.tv_water_pen), editor), WaterVideoActivity.class);
        // Each of the first three watermark jobs runs in the background; the test waits for the
        // loading dialog to close and checks the success toast.
        for (int i = 0; i < 3; i++) {
            EditVideoJobsTest.doodle(water);
            click(water.findViewById(R.id.bottom_btn), water);
            PublishTest.await(() -> !water.isLoadingDialogShowing());
            assertEquals(water.getString(R.string.add_watermark_success), ShadowToast.getTextOfLatestToast());
        }
        EditVideoJobsTest.doodle(water);
        click(water.findViewById(R.id.bottom_btn), water);
        // The fourth attempt is refused with GoVipHintDialog, whose confirm button leads to the
        // VIP page.
        assertTrue(ShadowDialog.getLatestDialog() instanceof GoVipHintDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ensure).performClick();
        assertEquals(VIPV2Activity.class.getName(), shadowOf(water).getNextStartedActivity().getComponent().getClassName());
    }

    /** A signed-in non-member on the video tab, which lists a local two-second video; returns the video. */
    private File startWithAVideo() throws Exception {
        VideoActivityTest.freshFileRoots();
        // The media player shadow reports 2000 ms for any source, matching the two-second file
        // made next.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        File clip = new File(Environment.getExternalStorageDirectory(), "clip.mp4");
        // The file is written before the Realm entry is created, so the entry points at an
        // existing video.
        Recording.makeMp4(clip, 2);
        RecordRealmUtil.createRecordEntryDefault(clip.getPath(), true);
        accountsEdition();
        start("ads", "[]");
        signIn();
        // The test switches to the video tab only after sign-in, and the list it shows is then
        // read from main.
        click(main.findViewById(R.id.rb_video), main);
        return clip;
    }
}
