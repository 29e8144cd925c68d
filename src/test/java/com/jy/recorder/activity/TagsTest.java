/*
 * Tests the tag grid in the discover feed and a single tag's feed. The backend holds three clips
 * in t0 and one in each of t1 to t6, and one star on a0, so the default and new orders put a2, the
 * latest, first while hot order puts a0 first. The first test also opens the all-tags cell and
 * expects seven tabs, one per tag. The second test refreshes a tag's feed when nothing newer
 * exists and expects the spinner to stop with the feed unchanged.
 */
package com.jy.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jy.recorder.AppStart;
import com.jy.recorder.Online;
import com.jy.recorder.R;
import com.jy.recorder.backend.BackendServer;
import com.jy.recorder.bean.VideoModel;
import com.jy.recorder.fragment.DiscoverTest;
import com.jy.recorder.video.fragment.DouYinPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class TagsTest {

    /** The grid of tags in the discover feed. */
    private static RecyclerView categoryGrid(RecyclerView feed) {
        // Scans the feed's laid-out children for the first that contains cv_category and takes
        // that view's first child as the grid; returns null if no visible row holds it.
        RecyclerView categories = null;
        for (int i = 0; i < feed.getChildCount() && categories == null; i++) {
            View view = feed.getChildAt(i).findViewById(R.id.cv_category);
            if (view != null) categories = (RecyclerView) ((android.view.ViewGroup) view).getChildAt(0);
        }
        return categories;
    }

    @Test
    public void allTagsAndATagsFeedInDefaultHotAndNewOrder() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        BackendServer server = AppStart.startServer();
        // t0 gets a0 to a2 and t1 to t6 get one clip each, seven tags in all.
        for (int i = 0; i < 3; i++) {
            Online.publish(server, "author", "a" + i + ".mp4", "clip " + i, "t0");
        }
        for (int i = 1; i < 7; i++) {
            Online.publish(server, "author", "b" + i + ".mp4", "other " + i, "t" + i);
        }
        // The star comes from another user and only a0 has one, which is what makes a0 lead the
        // hot order.
        Online.post("http://fw.example/api/ScreenCAP/VideoAddStar", "{\"UserUnionId\":\"fan\",\"IsStar\":1,\"VideoKey\":\"a0.mp4\"}");
        MainActivity main = DiscoverTest.start();
        RecyclerView categories = categoryGrid(DiscoverTest.discoverList(main));
        // Eight cells: the seven tags plus the extra cell opened later by its label.
        assertEquals(8, categories.getChildCount());

        KanTagActivity tag = (KanTagActivity) open(main, item(categories, "t0"), KanTagActivity.class);
        assertEquals("t0", ((TextView) tag.findViewById(R.id.tv_title)).getText().toString());
        DouYinPageFragment page = null;
        // The first DouYinPageFragment attached to the tag screen is taken as its feed.
        for (Fragment f : tag.getSupportFragmentManager().getFragments()) {
            if (f instanceof DouYinPageFragment && page == null) page = (DouYinPageFragment) f;
        }
        assertNotNull(page);
        assertEquals("a2.mp4", first(page));
        page.getView().findViewById(R.id.rb_hot).performClick();
        AppStart.idle();
        assertEquals("a0.mp4", first(page));
        page.getView().findViewById(R.id.rb_new).performClick();
        AppStart.idle();
        assertEquals("a2.mp4", first(page));

        TagAllActivity all = (TagAllActivity) open(main, item(categories, "全部分类"), TagAllActivity.class);
        assertEquals(7, ((TabLayout) all.findViewById(R.id.tab_category)).getTabCount());
    }

    @Test
    public void pullingATagsFeedWithNothingNewerStopsTheSpinnerAndKeepsTheFeed() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        BackendServer server = AppStart.startServer();
        Online.publish(server, "author", "a0.mp4", "clip 0", "t0");
        MainActivity main = DiscoverTest.start();
        RecyclerView categories = categoryGrid(DiscoverTest.discoverList(main));
        KanTagActivity tag = (KanTagActivity) open(main, item(categories, "t0"), KanTagActivity.class);
        DouYinPageFragment page = null;
        for (Fragment f : tag.getSupportFragmentManager().getFragments()) {
            if (f instanceof DouYinPageFragment && page == null) page = (DouYinPageFragment) f;
        }
        SwipeRefreshLayout pull = page.getView().findViewById(R.id.srl_refresh);
        // A pull: the layout shows its spinner and asks the page to refresh.
        pull.setRefreshing(true);
        page.onRefresh();
        AppStart.idle();
        // The refresh is expected to turn the spinner off even though nothing new came back, with
        // a0 still first.
        assertFalse(pull.isRefreshing());
        assertEquals("a0.mp4", first(page));
    }

    /**
     * Matches only laid-out cells by their exact tv_text label; throws an AssertionError carrying
     * the name when none matches, so the failure names the missing tag.
     */
    private static View item(RecyclerView categories, String name) {
        for (int i = 0; i < categories.getChildCount(); i++) {
            View child = categories.getChildAt(i);
            if (name.equals(((TextView) child.findViewById(R.id.tv_text)).getText().toString())) return child;
        }
        throw new AssertionError(name);
    }

    /**
     * Sleeps 600 ms of real time, clears earlier started intents, clicks the cell and builds the
     * requested screen from the intent recorded on main, then drains pending work before returning
     * it.
     */
    private static android.app.Activity open(MainActivity main, View item, Class<? extends android.app.Activity> screen) throws Exception {
        Thread.sleep(600);
        shadowOf(main).clearNextStartedActivities();
        item.performClick();
        android.app.Activity opened = Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
        AppStart.idle();
        return opened;
    }

    /**
     * Returns the file key of item 0 in the page's adapter data, the first clip in the order the
     * feed shows; throws if the list is empty.
     */
    private static String first(DouYinPageFragment page) {
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        return ((VideoModel) ((BaseQuickAdapter) list.getAdapter()).getData().get(0)).getFilekey();
    }
}
