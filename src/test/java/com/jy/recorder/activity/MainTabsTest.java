/*
 * Checks the main screen's bottom tabs as built from an ads configuration JSON given to
 * AppStart.mainWithAds. With two entries both marked IsClose 0, the pager has five pages and the
 * live and mall buttons show. The tests also check tab selection, that only a second back press
 * leaves, and, with native graphics, that toggle and tab states change how they are drawn.
 */
package com.jy.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.jy.recorder.AppStart;
import com.jy.recorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Test
    public void openAdSlotsAddLiveAndMallTabsAndBackTwiceLeaves() throws Exception {
        MainActivity main = AppStart.mainWithAds("[{\"Type\":9,\"IsClose\":0,\"DownloadUrl\":\"http://live.example/\"},"
                + "{\"Type\":8,\"IsClose\":0,\"DownloadUrl\":\"http://mall.example/\"}]");

        assertEquals(5, main.vpViewPager.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.rbLive.getVisibility());
        assertEquals(View.VISIBLE, main.rbMall.getVisibility());
        assertEquals(View.GONE, main.rbNovel.getVisibility());

        main.rbMy.performClick();
        assertEquals(4, main.vpViewPager.getCurrentItem());
        assertEquals(R.id.rb_my, main.rgBottom.getCheckedRadioButtonId());
        // switchTab's argument is not the page index: 3 selects page 2 here and checks the video
        // button.
        main.switchTab(3);
        assertEquals(2, main.vpViewPager.getCurrentItem());
        assertEquals(R.id.rb_video, main.rgBottom.getCheckedRadioButtonId());

        // Forgets activities started during setup, so only what the back presses start is seen.
        shadowOf(main).clearNextStartedActivities();
        main.onBackPressed();
        assertNull(shadowOf(main).getNextStartedActivity());
        // The first press starts nothing; the second sends the home-category intent, so two
        // presses in a row leave the app.
        main.onBackPressed();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void switchesAndTheCheckedTabShowTheirStateAndTheSwitchRowFits() throws Exception {
        MainActivity main = AppStart.mainWithAds("[]");
        ImageView sound = main.findViewById(R.id.cb_voice);
        int before = ((GradientDrawable) sound.getDrawable().getCurrent()).getColor().getDefaultColor();
        sound.performClick();
        assertNotEquals(before, ((GradientDrawable) sound.getDrawable().getCurrent()).getColor().getDefaultColor());
        assertNotEquals(main.rbHome.getCurrentTextColor(), main.rbMy.getCurrentTextColor());
        View camera = main.findViewById(R.id.cb_zhubo);
        assertTrue(camera.getRight() <= ((View) camera.getParent()).getWidth());
    }
}
