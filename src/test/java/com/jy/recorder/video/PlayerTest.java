/*
 * Walks the path from clips published on a local backend, through the discover tab, into the
 * vertical video player. It then checks playback, play counts, tap to pause, double-tap likes and
 * swiping between pages, comparing the views with the server's records. Three clips are published
 * and the user signs in. The first entry of the nested horizontal list is tapped, the intent it
 * starts is captured, and the player activity is built from that intent. page and video look up
 * the on-screen holder and the server's JSON record by file key. tap and swipe build touch
 * sequences on the player's RecyclerView, then drain the main looper so the resulting work runs
 * before each assertion.
 */
package com.jy.recorder.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.jy.recorder.AppStart;
import com.jy.recorder.Online;
import com.jy.recorder.R;
import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.backend.BackendServer;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.fragment.KanKanMoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Test
    public void playsCountsSwipesPausesAndLikesOnDoubleTap() throws Exception {
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:9/PSR1/123:userdebug/dev-keys");
        // Every media source reports a 1000 ms duration and no preparation delay, so the player's
        // video views can reach the playing state under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        BackendServer server = AppStart.startServer();
        // Three clips give the player a next page to swipe to; the size assertion after the swipe
        // expects exactly these three.
        for (int i = 0; i < 3; i++) {
            Online.publish(server, "author", "v" + i + ".mp4", "clip " + i, "game");
        }
        AppPrefs.setFirstOpen(RuntimeEnvironment.getApplication(), false);
        AppPrefs.setHintWifi(RuntimeEnvironment.getApplication(), false);
        MainActivity main = AppStart.main(AppStart.splash());
        Online.signIn(main);

        // Clicking the rb_live tab and idling brings up the discover fragment; the loop keeps the
        // last KanKanMoreFragment it finds, and if there is none, discover stays null and the next
        // line throws.
        main.findViewById(R.id.rb_live).performClick();
        AppStart.idle();
        KanKanMoreFragment discover = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof KanKanMoreFragment) discover = (KanKanMoreFragment) f;
        }
        RecyclerView feed = discover.getView().findViewById(R.id.rv_container);
        RecyclerView hot = null;
        // Rows are scanned in order and the first one holding a nested rv_item list is taken; the
        // loop condition stops as soon as hot is set.
        for (int i = 0; i < feed.getChildCount() && hot == null; i++) {
            RecyclerView row = feed.getChildAt(i).findViewById(R.id.rv_item);
            if (row != null) hot = row;
        }
        // Clearing earlier starts makes getNextStartedActivity return the activity launched by
        // this tap and not one started during app startup.
        shadowOf(main).clearNextStartedActivities();
        Online.tap(hot, hot.getChildAt(0));
        Intent intent = shadowOf(main).getNextStartedActivity();
        DouYinActivity player = Robolectric.buildActivity(DouYinActivity.class, intent).setup().get();
        AppStart.idle();

        DouYinViewHolder first = page(player, 0);
        assertTrue(first.videoView.isPlaying());
        // The first clip's file key identifies its server record; opening the player has already
        // counted one play for it.
        String key = ((com.jy.recorder.bean.VideoModel) player.adapter.getData().get(0)).getFilekey();
        assertEquals(1, video(key).get("playcount").getAsInt());

        // A tap pauses, another plays on.
        tap(player, first.itemView, 0);
        assertFalse(first.videoView.isPlaying());
        tap(player, first.itemView, 0);
        assertTrue(first.videoView.isPlaying());

        // A double tap likes the video on the server.
        tap(player, first.itemView, 60);
        assertEquals(1, video(key).get("starcount").getAsInt());
        assertEquals("1", first.likeView.getText().toString());

        // Swiping to the next video plays it; swiping back plays the first again.
        swipe(player, true);
        assertEquals(3, player.adapter.getData().size());
        assertEquals(1, player.layoutManager.getCurrentPosition());
        assertTrue(page(player, 1).videoView.isPlaying());
        swipe(player, false);
        assertTrue(page(player, 0).videoView.isPlaying());
        assertEquals(2, video(key).get("playcount").getAsInt());
    }

    /**
     * Returns null when no page is laid out at that position; the cast lets a null through.
     */
    private static DouYinViewHolder page(DouYinActivity player, int position) {
        return (DouYinViewHolder) player.recyclerView.findViewHolderForLayoutPosition(position);
    }

    /**
     * Fetches the hottest list from the server on each call, so the counts reflect the latest
     * state; fails with the key as its message when no entry matches.
     */
    private static JsonObject video(String key) throws Exception {
        for (com.google.gson.JsonElement e : Online.hottest()) {
            if (key.equals(e.getAsJsonObject().get("filekey").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError(key);
    }

    /** A finger down and up on the page; a second one gapMs later when gapMs > 0 (a double tap). */
    private static void tap(DouYinActivity player, View page, long gapMs) {
        // Idling a second first keeps this gesture well apart from any earlier tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        float x = page.getWidth() / 3f, y = page.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        RecyclerView list = player.recyclerView;
        // The events go through the RecyclerView as a user's would, so its own touch handling and
        // any listeners see them; the up comes 20 ms after the down in event time only.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        if (gapMs > 0) {
            list.dispatchTouchEvent(MotionEvent.obtain(t + gapMs, t + gapMs, MotionEvent.ACTION_DOWN, x, y, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t + gapMs, t + gapMs + 20, MotionEvent.ACTION_UP, x, y, 0));
        }
        // A further second of looper time lets callbacks posted with delays of up to a second run
        // before the caller checks state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppStart.idle();
    }

    /** A finger drags the page up (towards the next video) or down, and lets go. */
    private static void swipe(DouYinActivity player, boolean up) {
        RecyclerView list = player.recyclerView;
        // For a list 1000 px high, an upward swipe runs from y=800 to y=200 and a downward one the
        // reverse, both at the horizontal centre.
        float x = list.getWidth() / 2f, from = list.getHeight() * (up ? 0.8f : 0.2f), to = list.getHeight() * (up ? 0.2f : 0.8f);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        // Ten moves 10 ms apart each cover a tenth of the distance: with the 1000 px example, y
        // goes 740, 680, … down to 200.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        // The up comes at 110 ms, 10 ms after the last move at 100 ms, at the end point.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, to, 0));
        // Twenty 100 ms steps give the list two seconds of looper time to settle on a page and
        // start its video.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        AppStart.idle();
    }
}
