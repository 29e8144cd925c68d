/*
 * Walks the message centre from the signed-in My tab against the local server started by AppStart.
 * Each screen is built by Robolectric from the intent the previous one started. The looper is
 * advanced so server answers are applied before rows are counted. It checks the message list's
 * rows and deletion by long press, the system-message list where only some notices have a details
 * link, and the content screen that link opens.
 */
package com.jy.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jy.recorder.AppStart;
import com.jy.recorder.Online;
import com.jy.recorder.R;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.fragment.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void messageCentreOpensSystemMessagesAndAMessagesContent() throws Exception {
        AppStart.startServer();
        // Set before the splash starts main, so both hints are already off when the screens are
        // built.
        AppPrefs.setFirstOpen(RuntimeEnvironment.getApplication(), false);
        AppPrefs.setHintWifi(RuntimeEnvironment.getApplication(), false);
        MainActivity main = AppStart.main(AppStart.splash());
        Online.signIn(main);

        // Index 7 is expected to show MyFragment, which is then found among the manager's
        // fragments by type.
        main.switchTab(7);
        MyFragment my = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) my = (MyFragment) f;
        }
        shadowOf(main).clearNextStartedActivities();
        // Lets one second of posted work run before the tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        my.getView().findViewById(R.id.tv_message).performClick();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Three seconds of posted work let the list load its rows before they are counted.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("系统通知", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("喜欢了你的作品", ((TextView) list.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
        // A long press opens a confirm dialog; its right button deletes that row, leaving two of
        // the three.
        list.getChildAt(1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_right_btn).performClick();
        assertEquals(2, list.getAdapter().getItemCount());

        // Row 0 is the system notice row; tapping it starts SystemMsgActivity, built from the
        // intent the message screen started.
        Online.tapPart(list, list.getChildAt(0));
        SystemMsgActivity system = Robolectric.buildActivity(SystemMsgActivity.class, shadowOf(messages).getNextStartedActivity()).setup().get();
        AppStart.idle();
        RecyclerView notices = system.findViewById(R.id.recyclerView);
        assertEquals(3, notices.getAdapter().getItemCount());
        // Only some notices carry a details link: row 0 hides it, while row 1 shows it and opens
        // the content screen.
        assertEquals(View.GONE, notices.getChildAt(0).findViewById(R.id.details).getVisibility());
        View details = notices.getChildAt(1).findViewById(R.id.details);
        assertEquals(View.VISIBLE, details.getVisibility());

        details.performClick();
        MessageContentActivity content = Robolectric.buildActivity(MessageContentActivity.class, shadowOf(system).getNextStartedActivity()).setup().get();
        assertEquals("最新版本更新通知", ((TextView) content.findViewById(R.id.title)).getText().toString());
        assertEquals("2018-10-10", ((TextView) content.findViewById(R.id.details)).getText().toString());
    }
}
