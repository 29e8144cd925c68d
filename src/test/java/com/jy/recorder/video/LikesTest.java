/*
 * Likes the first online video, then finds it in My Likes. Opening the video again from that list
 * and tapping like a second time removes the like. The like count is read from the server's
 * hottest list after each tap, and each screen reached is built from the activity intent the app
 * starts.
 */
package com.jy.recorder.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jy.recorder.AppStart;
import com.jy.recorder.Online;
import com.jy.recorder.R;
import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.activity.MyLikeActivity;
import com.jy.recorder.fragment.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LikesTest {

    @Test
    public void likeShowsInMyLikesAndUnlikeTakesItBack() throws Exception {
        Online.server();
        MainActivity main = Online.startSignedIn();
        DouYinActivity player = Online.openPlayer(main, 0);
        DouYinViewHolder page = (DouYinViewHolder) player.recyclerView.findViewHolderForLayoutPosition(0);
        // Liking selects the heart and raises the server's star count for the video to 1.
        Online.tapPart(player.recyclerView, page.likeView);
        assertTrue(page.likeView.isSelected());
        assertEquals(1, Online.hottest().get(0).getAsJsonObject().get("starcount").getAsInt());

        main.switchTab(7);
        MyFragment my = null;
        // The tab's fragment is found by its class among the attached fragments; if none matches,
        // my stays null and the click below throws.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) my = (MyFragment) f;
        }
        // Clearing earlier activities makes the next started activity the one that the My Likes
        // row opens.
        shadowOf(main).clearNextStartedActivities();
        my.getView().findViewById(R.id.tv_my_like).performClick();
        MyLikeActivity likes = Robolectric.buildActivity(MyLikeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Advancing the main looper one second lets delayed work on the new screen run before the
        // grid is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        AppStart.idle();
        RecyclerView grid = likes.findViewById(R.id.rv_like);
        assertEquals(1, ((BaseQuickAdapter) grid.getAdapter()).getData().size());

        Online.tapPart(grid, grid.getChildAt(0));
        Intent again = shadowOf(likes).getNextStartedActivity();
        // The player opened from My Likes is marked with isLike set to true.
        assertTrue(again.getBooleanExtra("isLike", false));
        DouYinActivity liked = Robolectric.buildActivity(DouYinActivity.class, again).setup().get();
        AppStart.idle();
        page = (DouYinViewHolder) liked.recyclerView.findViewHolderForLayoutPosition(0);
        Online.tapPart(liked.recyclerView, page.likeView);
        // A second tap removes the like, and the server's star count goes back to 0.
        assertEquals(0, Online.hottest().get(0).getAsJsonObject().get("starcount").getAsInt());
    }
}
