/*
 * Drives the report flow under Robolectric: a signed-in user opens the player, taps share, picks
 * the report entry in the popup, chooses a reason, attaches one picture through a faked picker
 * result, types detail text and submits. Robolectric records started activities instead of
 * launching them, so each next screen is built by hand from the intent the previous one recorded.
 * The test passes once the expected toast shows and the report screen is finishing.
 */
package com.jy.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jy.recorder.AppStart;
import com.jy.recorder.Online;
import com.jy.recorder.R;
import com.jy.recorder.video.DouYinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Test
    public void reportAVideoWithReasonPictureAndText() throws Exception {
        Online.server();
        MainActivity main = Online.startSignedIn();
        DouYinActivity player = Online.openPlayer(main, 0);

        RecyclerView pages = player.findViewById(R.id.recyclerView);
        Online.tapPart(pages, pages.getChildAt(0).findViewById(R.id.tv_share));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Thread.sleep(300);
        menu.getContentView().findViewById(R.id.popup_report).performClick();
        // getNextStartedActivity removes the recorded intent from the player's queue, so the
        // reason screen is built from the one the report item started.
        ReportActivity reasons = Robolectric.buildActivity(ReportActivity.class, shadowOf(player).getNextStartedActivity()).setup().get();
        ListView list = reasons.findViewById(R.id.lv_list);
        // Position 3 is the fourth reason in the list, and the reason screen is then expected to
        // have started the upload screen.
        shadowOf(list).performItemClick(3);
        Intent next = shadowOf(reasons).getNextStartedActivity();
        ReportUpActivity report = Robolectric.buildActivity(ReportUpActivity.class, next).setup().get();

        // One picture from the picker.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        // A real 40x40 PNG is written so the picker result points at a file that exists and can be
        // decoded.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RecyclerView images = report.findViewById(R.id.rv_images);
        // Tapping the first grid cell starts the picker for a result; the recorded intent is
        // answered with RESULT_OK and the file's URI, as a picker would.
        images.getChildAt(0).findViewById(R.id.iv_image).performClick();
        Intent pick = shadowOf(report).getNextStartedActivityForResult().intent;
        shadowOf(report).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // After one pick the grid is expected to hold two entries: the picture and the cell that
        // was tapped to add it.
        assertEquals(2, images.getAdapter().getItemCount());

        ((EditText) report.findViewById(R.id.et_reason_detail)).setText("spam links");
        report.findViewById(R.id.tv_report).performClick();
        // One second of main-looper time lets delayed posts run, and AppStart.idle drains the rest
        // before the toast text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppStart.idle();
        assertEquals("提交成功，待审核！", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
    }
}
