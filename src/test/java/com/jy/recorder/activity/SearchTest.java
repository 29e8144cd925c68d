/*
 * Tests the search screen reached from the live tab, against a local backend seeded with twelve
 * clips matching "cat". The first test checks the single hot term, a first page of ten results, a
 * second page of two loaded by scrolling to the footer, a result opening the player flagged as a
 * search, and the term kept in history on reopening. The second test makes the next-page request
 * fail by pointing the HTTP proxy at a port nothing listens on, waits for the footer's failure
 * text, restores the proxy and taps the footer to retry.
 */
package com.jy.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jy.recorder.AppStart;
import com.jy.recorder.Online;
import com.jy.recorder.R;
import com.jy.recorder.backend.BackendServer;
import com.jy.recorder.db.AppPrefs;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void hotQueriesSearchWithPagingAndHistory() throws Exception {
        // MediaInfo(1000, 0) gives every source a 1000 ms length and no preparation delay, so the
        // shadow player can prepare the published clips.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        BackendServer server = AppStart.startServer();
        // Twelve "cat" clips and one "dog" clip: only the cat ones match, so with ten per page the
        // second page holds two.
        for (int i = 0; i < 12; i++) {
            Online.publish(server, "author", "cat" + i + ".mp4", "funny cat " + i, "pets");
        }
        Online.publish(server, "author", "dog.mp4", "a dog", "pets");
        // One search for "cat" is posted straight to the backend before the app starts; the test
        // expects this to make "cat" the only hot term.
        Online.post("http://fw.example/api/ScreenCAP/SearchVideo", "{\"QueryString\":\"cat\",\"PageIndex\":1}");
        AppPrefs.setFirstOpen(RuntimeEnvironment.getApplication(), false);
        AppPrefs.setHintWifi(RuntimeEnvironment.getApplication(), false);
        MainActivity main = AppStart.main(AppStart.splash());

        SearchActivity search = openSearch(main);
        TagFlowLayout hot = search.findViewById(R.id.fl_hot_search);
        assertEquals(1, hot.getChildCount());

        ((EditText) search.findViewById(R.id.et_search)).setText("cat");
        search.findViewById(R.id.tv_search).performClick();
        AppStart.idle();
        RecyclerView results = search.findViewById(R.id.rv_container);
        BaseQuickAdapter adapter = (BaseQuickAdapter) results.getAdapter();
        assertEquals(10, adapter.getData().size());
        // Scrolling to the last row shows the footer, which the test relies on to request page
        // two; the loop gives it up to ten one-second steps.
        results.scrollToPosition(adapter.getItemCount() - 1);
        for (int i = 0; i < 10 && adapter.getData().size() < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AppStart.idle();
        }
        assertEquals(12, adapter.getData().size());

        // Earlier started intents are dropped so the next one read is from tapping the first
        // result.
        shadowOf(search).clearNextStartedActivities();
        results.scrollToPosition(0);
        AppStart.idle();
        Online.tapPart(results, results.getChildAt(0));
        Intent play = shadowOf(search).getNextStartedActivity();
        assertTrue(play.getBooleanExtra("isSearch", false));

        // The term is kept in the local history for the next search.
        search.finish();
        // The reopened screen is a new instance built through the same flow, so the history row is
        // read as a fresh screen would load it.
        search = openSearch(main);
        assertEquals(1, ((TagFlowLayout) search.findViewById(R.id.fl_history)).getChildCount());
    }

    @Test
    public void aFailedPageOfResultsComesOnRetry() throws Exception {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        BackendServer server = AppStart.startServer();
        for (int i = 0; i < 12; i++) {
            Online.publish(server, "author", "cat" + i + ".mp4", "funny cat " + i, "pets");
        }
        AppPrefs.setFirstOpen(RuntimeEnvironment.getApplication(), false);
        AppPrefs.setHintWifi(RuntimeEnvironment.getApplication(), false);
        SearchActivity search = openSearch(AppStart.main(AppStart.splash()));
        ((EditText) search.findViewById(R.id.et_search)).setText("cat");
        search.findViewById(R.id.tv_search).performClick();
        AppStart.idle();
        RecyclerView results = search.findViewById(R.id.rv_container);
        BaseQuickAdapter adapter = (BaseQuickAdapter) results.getAdapter();
        assertEquals(10, adapter.getData().size());

        // The next page's request meets a brief network error, then the footer's retry is tapped.
        String port = System.getProperty("http.proxyPort");
        // Port 0 asks the system for a free port; closing the socket right away leaves a port with
        // no listener, and the test relies on the app's HTTP client reading http.proxyPort so the
        // request fails to connect.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        closed.close();
        results.scrollToPosition(adapter.getItemCount() - 1);
        // The loop ends as soon as the footer shows the failure text, or after ten one-second
        // steps.
        for (int i = 0; i < 10 && !"Load failed, tap to retry".equals(footer(results)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AppStart.idle();
        }
        assertEquals("Load failed, tap to retry", footer(results));
        System.setProperty("http.proxyPort", port);
        // The retry is a click on the footer row itself, the last adapter position.
        results.findViewHolderForAdapterPosition(adapter.getItemCount() - 1).itemView.performClick();
        for (int i = 0; i < 10 && adapter.getData().size() < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AppStart.idle();
        }
        assertEquals(12, adapter.getData().size());
    }

    /**
     * Reads the text of the last adapter row, the footer; returns null while that row has no bound
     * view holder, so the waiting loops keep going. The cast assumes the footer's item view is a
     * TextView.
     */
    private static String footer(RecyclerView results) {
        RecyclerView.ViewHolder last = results.findViewHolderForAdapterPosition(results.getAdapter().getItemCount() - 1);
        return last == null ? null : ((android.widget.TextView) last.itemView).getText().toString();
    }

    /**
     * Taps the live tab, finds the KanKanMoreFragment among the attached fragments and taps its
     * search button, then builds SearchActivity from the intent recorded on main. Started
     * activities are cleared after the tab switch so the intent read is the one from the search
     * button.
     */
    private static SearchActivity openSearch(MainActivity main) {
        main.findViewById(R.id.rb_live).performClick();
        AppStart.idle();
        shadowOf(main).clearNextStartedActivities();
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.jy.recorder.fragment.KanKanMoreFragment) f.getView().findViewById(R.id.tv_search).performClick();
        }
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppStart.idle();
        return search;
    }
}
