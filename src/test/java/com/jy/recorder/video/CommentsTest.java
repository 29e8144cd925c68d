/*
 * Exercises comments on an online video: a comment is seeded straight on the backend, and the
 * signed-in user opens the first video's comment list. The user then tries an empty comment, posts
 * one after dismissing the bind-phone hint, and replies to the seeded comment. The helper
 * comments() fetches the server's list, and the assertions count it and check that the newest
 * reply comes first and carries the text it replies to.
 */
package com.jy.recorder.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.jy.recorder.AppStart;
import com.jy.recorder.Online;
import com.jy.recorder.R;
import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.backend.BackendServer;
import com.jy.recorder.dialog.CommentDialog;
import com.jy.recorder.dialog.CommentDlg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    @Test
    public void listAddAndReplyAfterTheBindPhoneHint() throws Exception {
        BackendServer server = Online.server();
        // The comment is added directly on the server as another user, so the list holds one entry
        // before the UI is touched.
        Online.post("http://fw.example/api/ScreenCAP/AddCommit", "{\"VideoKey\":\"v0.mp4\",\"UserUnionId\":\"author\",\"UserNikeName\":\"Ann\","
                + "\"CommitContent\":\"first!\",\"ReplyId\":0,\"CommitProductId\":25}");
        MainActivity main = Online.startSignedIn();
        DouYinActivity player = Online.openPlayer(main, 0);

        DouYinViewHolder page = (DouYinViewHolder) player.recyclerView.findViewHolderForLayoutPosition(0);
        Online.tapPart(player.recyclerView, page.itemView.findViewById(R.id.tv_comment));
        CommentDlg comments = (CommentDlg) ShadowDialog.getLatestDialog();
        RecyclerView list = comments.findViewById(R.id.rv);
        // The dialog's list adapter holds the one seeded comment.
        assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData().size());

        // An empty comment is refused: the input stays open and nothing is sent.
        comments.findViewById(R.id.tv_input).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input instanceof CommentDialog);
        // Sending with empty text is a no-op, shown by the input dialog still being open.
        input.findViewById(R.id.bt_send).performClick();
        assertTrue(input.isShowing());
        ((EditText) input.findViewById(R.id.et_input)).setText("nice clip");
        input.findViewById(R.id.bt_send).performClick();
        // No bound phone: the app asks first; "not now" still posts.
        Dialog hint = ShadowDialog.getLatestDialog();
        // The left button is the option that declines binding a phone; the comment is posted
        // anyway.
        hint.findViewById(R.id.dlg_left_btn).performClick();
        AppStart.idle();
        assertEquals(2, comments(server).size());

        // Replying to the other user's comment.
        Online.tapPart(list, list.getChildAt(1));
        input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("thanks");
        // The bind hint comes once a day, so this one is posted at once.
        input.findViewById(R.id.bt_send).performClick();
        AppStart.idle();
        JsonArray all = comments(server);
        assertEquals(3, all.size());
        // The server returns the newest comment first, so index 0 is the reply.
        assertEquals("thanks", all.get(0).getAsJsonObject().get("CommitContent").getAsString());
        assertEquals("first!", all.get(0).getAsJsonObject().get("ReplyCommitContent").getAsString());
    }

    /**
     * Fetches page 1 of the video's comments with up to 20 per page, which is enough for the three
     * comments here.
     */
    private static JsonArray comments(BackendServer server) throws Exception {
        return JsonParser.parseString(Online.post("http://fw.example/api/ScreenCAP/VideoCommitList",
                "{\"VideoKey\":\"v0.mp4\",\"CurrentPageIndex\":1,\"ItemPerPage\":20}")).getAsJsonArray();
    }
}
