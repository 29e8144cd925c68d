/*
 * Checks the share menu from the player page and from the my tab. Sharing a clip to the microblog
 * target sends an ACTION_SEND carrying the clip's file name and counts a click on the server.
 * Saving the online clip writes it to the record directory. The invite text goes straight to the
 * installed target, and once that target is removed no activity starts and a toast is shown
 * instead. Online helpers start the server, install a fake send target, sign in and open the
 * player on the first clip.
 */
package com.jy.recorder.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;

import com.jy.recorder.AppStart;
import com.jy.recorder.Online;
import com.jy.recorder.R;
import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.fragment.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void aVideoLinkAndTheInviteTextReachTheChosenTarget() throws Exception {
        Online.server();
        // The intent that resolves to the fake target is kept so the same resolve entry can be
        // removed near the end.
        Intent toWeibo = Online.installSendTarget("com.sina.weibo");
        MainActivity main = Online.startSignedIn();
        DouYinActivity player = Online.openPlayer(main, 0);

        DouYinViewHolder page = (DouYinViewHolder) player.recyclerView.findViewHolderForLayoutPosition(0);
        Online.tapPart(player.recyclerView, page.itemView.findViewById(R.id.tv_share));
        // The menu is the newest popup window the app has shown; its items are clicked directly on
        // its content view.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Thread.sleep(300);
        menu.getContentView().findViewById(R.id.popup_sina).performClick();
        AppStart.idle();
        // The send is started from the player activity; its text carries the file key v0.mp4, and
        // both the server's clickcount and the page's share label go to 1.
        Intent sent = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("v0.mp4"));
        assertEquals(1, Online.hottest().get(0).getAsJsonObject().get("clickcount").getAsInt());
        assertEquals("1", page.shareView.getText().toString());

        // Saving the online video to local storage.
        Online.tapPart(player.recyclerView, page.itemView.findViewById(R.id.tv_share));
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Thread.sleep(300);
        menu.getContentView().findViewById(R.id.popup_local).performClick();
        // The confirmation dialog's right button starts the download; ten rounds of one second
        // plus an idle give it time to finish before the file is checked.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dlg_right_btn).performClick();
        for (int i = 0; i < 10; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            AppStart.idle();
        }
        // The saved name is the record directory, then "Y-", the md5 of the file key, and ".mp4".
        java.io.File saved = new java.io.File(com.jy.recorder.utils.FileUtils2.getRecordDir() + "Y-" + com.jy.recorder.utils.DigestUtils.md5("v0.mp4") + ".mp4");
        assertTrue(saved.exists());
        assertEquals("视频已成功下载到本地！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // The invite text from the my tab.
        main.switchTab(7);
        MyFragment my = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) my = (MyFragment) f;
        }
        my.getView().findViewById(R.id.tv_invite).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_sina).performClick();
        sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The invite is addressed to the target package itself rather than going through a
        // chooser.
        assertEquals("com.sina.weibo", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).length() > 0);

        // Without the microblog's app the share only tells so.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeResolveInfosForIntent(toWeibo, "com.sina.weibo");
        Thread.sleep(500);
        my.getView().findViewById(R.id.tv_invite).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_sina).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("请先安装微博客户端", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
