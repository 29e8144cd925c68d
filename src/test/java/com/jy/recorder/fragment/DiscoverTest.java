/*
 * Robolectric tests of the discover tab. They check its section list (a top section with banners,
 * the hottest section, the categories section, and one section per category loaded as the list
 * scrolls) and the player and web page opened from it. They also check paging in the full hottest
 * screen, including retry after a failed load, and the all-categories entry. Each test seeds the
 * local backend with published videos. start then launches the main screen with its first-open and
 * mobile-data prompts off, and discoverList opens the tab and returns its fragment's list.
 */
package com.jy.recorder.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.jy.recorder.AppStart;
import com.jy.recorder.Online;
import com.jy.recorder.R;
import com.jy.recorder.activity.AgentWebActivity;
import com.jy.recorder.activity.HotActivity;
import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.bean.SectionBean;
import com.jy.recorder.bean.VideoModel;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.video.DouYinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    /** The app started past its first-open and mobile-data prompts. */
    public static MainActivity start() {
        AppPrefs.setFirstOpen(RuntimeEnvironment.getApplication(), false);
        AppPrefs.setHintWifi(RuntimeEnvironment.getApplication(), false);
        return AppStart.main(AppStart.splash());
    }

    /** Opens the discover tab and returns its list of sections. */
    public static RecyclerView discoverList(MainActivity main) {
        // rb_live is the discover tab's button; the fragment is then found by type among the
        // manager's fragments, and if several match the last one wins.
        main.findViewById(R.id.rb_live).performClick();
        AppStart.idle();
        KanKanMoreFragment discover = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof KanKanMoreFragment) discover = (KanKanMoreFragment) f;
        }
        assertNotNull(discover);
        return discover.rvContainer;
    }

    @Test
    public void discoverShowsTopAndHottestAndATapOpensThePlayer() throws Exception {
        // Every media source reports a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        com.jy.recorder.backend.BackendServer server = AppStart.startServer();
        for (int i = 0; i < 3; i++) {
            // Three videos: v0 and v1 tagged game and v2 tagged music, so game and music sections
            // are expected later.
            Online.publish(server, "author", "v" + i + ".mp4", "clip " + i, i == 2 ? "music" : "game");
        }
        // Two banners, a and b, each with an image and a target address; the test later taps b.
        server.seed("banners", "[{\"ImgUrl\":\"http://img.example/a.png\",\"OpenAddress\":\"http://ad.example/a\",\"IsToPage\":1},"
                + "{\"ImgUrl\":\"http://img.example/b.png\",\"OpenAddress\":\"http://ad.example/b\",\"IsToPage\":1}]");
        MainActivity main = start();
        RecyclerView list = discoverList(main);
        // The adapter's data list is read again after the scrolls below, so the final title check
        // sees whatever sections those scrolls appended to it.
        List<SectionBean> sections = ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData();
        int hot = -1;
        boolean top = false;
        for (int i = 0; i < sections.size(); i++) {
            // The hottest section is found by its exact title string, and any section of item type
            // 1 counts as the top section.
            if ("本周最热".equals(sections.get(i).getTitle())) hot = i;
            top |= sections.get(i).getItemType() == 1;
        }
        assertTrue(top);
        assertTrue(hot >= 0);
        // All three published videos land in the hottest section.
        assertEquals(3, sections.get(hot).getItems().size());

        list.scrollToPosition(hot);
        AppStart.idle();
        // Each section row holds its own horizontal RecyclerView; the tap goes to that list's
        // second child.
        RecyclerView row = list.findViewHolderForAdapterPosition(hot).itemView.findViewById(R.id.rv_item);
        // Clearing earlier started activities makes getNextStartedActivity return the one this tap
        // starts.
        shadowOf(main).clearNextStartedActivities();
        Online.tap(row, row.getChildAt(1));
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(DouYinActivity.class.getName(), play.getComponent().getClassName());
        // The player gets the tapped index 1 and the section's list, and the element at that index
        // must equal the section's own item 1.
        assertEquals(1, play.getIntExtra("position", -1));
        ArrayList<VideoModel> videos = play.getParcelableArrayListExtra("data");
        assertEquals(sections.get(hot).getItems().get(1), videos.get(1));

        // The top section's second banner opens its own page.
        list.scrollToPosition(0);
        AppStart.idle();
        // Inside the banner, the first child holds the banner pages and its child 1 is the second
        // banner, b.
        android.view.ViewGroup banner = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.advert_banner);
        ((android.view.ViewGroup) banner.getChildAt(0)).getChildAt(1).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(AgentWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://ad.example/b", page.getStringExtra(""));

        // Scrolling to the end loads one section per category, the last one included.
        for (int i = 0; i < 10; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            AppStart.idle();
        }
        List<String> titles = new ArrayList<>();
        for (SectionBean s : sections) titles.add(s.getTitle());
        // The titles are the failure message, so a miss shows which sections did load.
        assertTrue(titles.toString(), titles.containsAll(java.util.Arrays.asList("game", "music")));
    }

    @Test
    public void aPageOfTheHottestThatFailedToLoadComesOnRetry() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        com.jy.recorder.backend.BackendServer server = AppStart.startServer();
        // 25 game videos need three pages of ten: 10, then 20, then 25.
        for (int i = 0; i < 25; i++) {
            Online.publish(server, "author", "v" + i + ".mp4", "clip " + i, "game");
        }
        MainActivity main = start();
        RecyclerView list = discoverList(main);
        List<SectionBean> sections = ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData();
        int hot = 0;
        while (!"本周最热".equals(sections.get(hot).getTitle())) hot++;
        list.scrollToPosition(hot);
        AppStart.idle();
        shadowOf(main).clearNextStartedActivities();
        // tv_more on the hottest row opens the full hottest screen.
        Online.tapPart(list, list.findViewHolderForAdapterPosition(hot).itemView.findViewById(R.id.tv_more));
        HotActivity more = AppStart.next(main, HotActivity.class);
        RecyclerView videos = more.findViewById(R.id.recyclerView);
        List<?> shown = ((com.chad.library.adapter.base.BaseQuickAdapter) videos.getAdapter()).getData();
        assertEquals(10, shown.size());

        // The network is gone while the next page is asked for, and back when the user taps to retry.
        int port = server.port();
        server.stop();
        videos.scrollToPosition(videos.getAdapter().getItemCount() - 1);
        AppStart.idle();
        server.start(port);
        // The last adapter item is the load-more footer, a TextView whose text reports the
        // failure.
        android.widget.TextView footer = (android.widget.TextView) videos.findViewHolderForAdapterPosition(videos.getAdapter().getItemCount() - 1).itemView;
        assertEquals("Load failed, tap to retry", footer.getText().toString());
        footer.performClick();
        // shown is the adapter's list, which the loop relies on to grow in place as a page
        // arrives; it idles at most ten times while the size is still 10.
        for (int i = 0; i < 10 && shown.size() == 10; i++) AppStart.idle();
        // The first page of 10 plus a second page of 10 gives 20, not all 25.
        assertEquals(20, shown.size());
    }

    @Test
    public void theAllCategoriesEntryOpensEveryTagWhenThereAreFewerThanSeven() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        com.jy.recorder.backend.BackendServer server = AppStart.startServer();
        // Two tags, game and music, well under seven.
        Online.publish(server, "author", "v0.mp4", "clip 0", "game");
        Online.publish(server, "author", "v1.mp4", "clip 1", "music");
        MainActivity main = start();
        RecyclerView list = discoverList(main);
        List<SectionBean> sections = ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData();
        int categories = -1;
        for (int i = 0; i < sections.size(); i++) {
            // Item type 0 marks the categories section; if several match, the last one wins.
            if (sections.get(i).getItemType() == 0) categories = i;
        }
        list.scrollToPosition(categories);
        AppStart.idle();
        // The category view's first child is the grid of entries.
        RecyclerView grid = (RecyclerView) ((android.view.ViewGroup) list.findViewHolderForAdapterPosition(categories)
                .itemView.findViewById(R.id.cv_category)).getChildAt(0);
        // The two tags plus the all-categories entry make three cells; index 2, the last, is that
        // entry.
        assertEquals(3, grid.getAdapter().getItemCount());
        shadowOf(main).clearNextStartedActivities();
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(com.jy.recorder.activity.TagAllActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoriesWithNoApprovedVideoDoNotStopTheLaterOnes() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        com.jy.recorder.backend.BackendServer server = AppStart.startServer();
        // Published first, so the game tag is older than the two below.
        Online.publish(server, "author", "w1.mp4", "clip", "game");
        // Newer tags come first: two categories whose only videos still await moderation.
        for (String tag : new String[]{"news", "sport"}) {
            Online.publish(server, "author", tag + ".mp4", "waiting", tag);
            server.moderate(tag + ".mp4", 0);
        }
        MainActivity main = start();
        RecyclerView list = discoverList(main);
        // Repeated jumps to the end load category sections in turn; the game section must still
        // appear after the two without approved videos that come before it.
        for (int i = 0; i < 10; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            AppStart.idle();
        }
        List<String> titles = new ArrayList<>();
        for (Object s : ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData()) {
            titles.add(((SectionBean) s).getTitle());
        }
        assertTrue(titles.toString(), titles.contains("game"));
    }
}
