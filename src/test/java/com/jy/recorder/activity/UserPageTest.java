/*
 * Covers another user's page, opened by tapping the author's avatar in the player: name, video
 * list, fan count, following and unfollowing, and the fans list. The video list is expected to
 * hold two entries although only one clip is published here. The second test taps follow and then
 * destroys the page before pending work runs, expecting the late answer to cause no crash. Screens
 * are built by hand from recorded intents, with a looper second and AppStart.idle between steps so
 * responses are handled before each check.
 */
package com.jy.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jy.recorder.AppStart;
import com.jy.recorder.Online;
import com.jy.recorder.R;
import com.jy.recorder.backend.BackendServer;
import com.jy.recorder.video.DouYinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UserPageTest {

    @Test
    public void anotherUsersPageFollowFansListAndUnfollow() throws Exception {
        BackendServer server = Online.server();
        Online.publish(server, "author", "v1.mp4", "clip 2", "game");
        MainActivity main = Online.startSignedIn();
        DouYinActivity player = Online.openPlayer(main, 0);

        RecyclerView pages = player.findViewById(R.id.recyclerView);
        Online.tapPart(pages, pages.getChildAt(0).findViewById(R.id.iv_head_img));
        // The avatar starts the page for a result, so its intent is read with
        // getNextStartedActivityForResult.
        MessageDetailActivity user = Robolectric.buildActivity(MessageDetailActivity.class,
                shadowOf(player).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppStart.idle();
        assertEquals("author", text(user, R.id.tv_name));
        assertEquals(2, ((BaseQuickAdapter) ((RecyclerView) user.findViewById(R.id.rv_detail)).getAdapter()).getData().size());
        assertEquals("0", text(user, R.id.tv_fans_count));

        // Following marks the button selected and raises the fan count from 0 to 1; the fans list
        // then shows one entry, and a second tap unfollows and brings the count back to 0.
        click(user, R.id.tv_follow);
        assertTrue(user.findViewById(R.id.tv_follow).isSelected());
        assertEquals("1", text(user, R.id.tv_fans_count));

        click(user, R.id.fl_fans);
        MyFansOrFollowActivity fans = Robolectric.buildActivity(MyFansOrFollowActivity.class, shadowOf(user).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppStart.idle();
        assertEquals(1, ((BaseQuickAdapter) ((RecyclerView) fans.findViewById(R.id.rv_data)).getAdapter()).getData().size());

        click(user, R.id.tv_follow);
        assertEquals("0", text(user, R.id.tv_fans_count));
    }

    @Test
    public void leavingTheUserPageBeforeTheFollowIsAnsweredKeepsTheAppRunning() throws Exception {
        BackendServer server = Online.server();
        Online.publish(server, "author", "v1.mp4", "clip 2", "game");
        MainActivity main = Online.startSignedIn();
        DouYinActivity player = Online.openPlayer(main, 0);

        RecyclerView pages = player.findViewById(R.id.recyclerView);
        Online.tapPart(pages, pages.getChildAt(0).findViewById(R.id.iv_head_img));
        org.robolectric.android.controller.ActivityController<MessageDetailActivity> page = Robolectric.buildActivity(
                MessageDetailActivity.class, shadowOf(player).getNextStartedActivityForResult().intent).setup();
        MessageDetailActivity user = page.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppStart.idle();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        user.findViewById(R.id.tv_follow).performClick();
        // The page is finished and driven through pause, stop and destroy before AppStart.idle, so
        // the follow answer is handled only after the page is destroyed.
        user.finish();
        page.pause().stop().destroy();
        AppStart.idle();
        assertTrue(user.isDestroyed()); // the answer came after the page was gone, and nothing crashed
    }

    /**
     * Moves the main looper one second on before the click and drains pending work after it, so
     * the response is handled before the next assertion.
     */
    private static void click(android.app.Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(id).performClick();
        AppStart.idle();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
