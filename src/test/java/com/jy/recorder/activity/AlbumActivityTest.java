/*
 * Makes two real one-frame PNG pictures with ffmpeg, registers them with ScreenRealmUtil, and
 * opens the album from the main screen's my tab. It borrows VideoActivityTest's helpers for setup
 * and taps. The test opens a picture, shares one, and checks the hint shown once the share count
 * rises. It then deletes the picture named shot2 in selection mode and polls until both the record
 * and its file are gone.
 */
package com.jy.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jy.recorder.R;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.db.ScreenRealmUtil;
import com.jy.recorder.view.ShareHintDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    private static String png(String name) throws Exception {
        String path = Environment.getExternalStorageDirectory() + "/" + name + ".png";
        // A blue 120x200 frame from ffmpeg's lavfi color source; a nonzero exit fails the test.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "color=c=blue:size=120x200",
                "-frames:v", "1", path).inheritIO().start();
        assertEquals(0, p.waitFor());
        ScreenRealmUtil.addRecordFromPath(path);
        return path;
    }

    @Test
    public void albumShowsPicturesSharesThemAndDeletesTheSelected() throws Exception {
        VideoActivityTest.freshFileRoots();
        png("shot1");
        // Keeps the two pictures from being made in the same millisecond.
        Thread.sleep(5);
        String second = png("shot2");
        MainActivity main = VideoActivityTest.main();
        VideoActivityTest.click(main, R.id.rb_my);
        VideoActivityTest.click(main, R.id.ll_image);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = album.findViewById(R.id.rv_recView);
        assertEquals(2, list.getAdapter().getItemCount());

        VideoActivityTest.tap(list, 0, R.id.item_title);
        Intent show = shadowOf(album).getNextStartedActivity();
        PhotoShowActivity photo = Robolectric.buildActivity(PhotoShowActivity.class, show).setup().get();
        String title = ((TextView) photo.findViewById(R.id.tv_title)).getText().toString();
        // Row order is not fixed here, so only the shot prefix is checked.
        assertTrue(title.startsWith("shot"));

        VideoActivityTest.tap(list, 0, R.id.item_share);
        // The share goes through a chooser started from the application, and the ACTION_SEND
        // intent travels inside it as EXTRA_INTENT.
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // After two more counted shares, the next share shows the hint dialog instead.
        AppPrefs.incrementShareCount(album);
        AppPrefs.incrementShareCount(album);
        VideoActivityTest.tap(list, 0, R.id.item_share);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareHintDialog);
        ShareHintDialog.dismissDialog();

        // Enters selection mode; idle lets the rows rebind.
        album.findViewById(R.id.rightText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Finds the row showing shot2: 0 if the first row's title is shot2, else 1.
        int row = "shot2".equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_title)).getText()
                .toString()) ? 0 : 1;
        VideoActivityTest.tap(list, row, R.id.item_title);
        // In selection mode, a tap on the title ticks the row's checkbox.
        assertTrue(((android.widget.CheckBox) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_check)).isChecked());
        album.findViewById(R.id.bt_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dlg = ((android.support.v4.app.DialogFragment) album.getSupportFragmentManager().findFragmentByTag("delete")).getDialog();
        dlg.findViewById(R.id.dlg_right_btn).performClick();
        // The delete finishes off the main thread, so this polls up to 300 times at 10 ms each
        // (about 3 s), running the looper each time.
        for (int i = 0; i < 300 && ScreenRealmUtil.getRecordCount() != 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ScreenRealmUtil.getRecordCount());
        assertFalse(new File(second).exists());
    }
}
