/*
 * Drives the export control on a recording row of the video screen against a fake media store and
 * checks what the app inserts into it. Album records each insert's _data path and date_added in
 * static lists, which the tests read after the export's posted work has run on the main looper.
 * One test checks that the date is in seconds. The other checks that the first export is a free
 * try, the second asks for payment, and a rewarded ad then lets one more export through with no
 * dialog.
 */
package com.jy.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.jy.recorder.Recording;
import com.jy.recorder.R;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.fragment.VideoFragment;
import com.jy.recorder.db.RecordRealmUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExportToAlbumTest {

    /** The device's media store, keeping what is added to the album. */
    public static class Album extends ImportVideoActivityTest.MediaStoreProvider {
        /**
         * Static, so a test can read it without the provider instance; the lists outlive a test,
         * so their counts carry over unless cleared.
         */
        public static final List<String> added = new ArrayList<>();
        public static final List<Long> dates = new ArrayList<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            added.add(values.getAsString("_data"));
            dates.add(values.getAsLong("date_added"));
            // Each insert gets its own child Uri, numbered by the list size after adding: the
            // first insert gets segment 1, the second 2.
            return Uri.withAppendedPath(uri, "" + added.size());
        }
    }

    @Test
    public void anExportedVideoIsDatedInSecondsAsTheAlbumCountsThem() throws Exception {
        Robolectric.setupContentProvider(Album.class, "media");
        Recording.realLengths();
        RecordRealmUtil.createRecordEntryDefault(Recording.mp4("dated"), true);
        VideoActivity activity = VideoActivityTest.open(VideoActivityTest.main());
        // Whole seconds, truncated: at 5_500 ms this is 5, so an insert at 5_900 ms, stored as 5,
        // still passes; a millisecond value of 5_900 would fail the upper bound.
        long before = System.currentTimeMillis() / 1000;
        exportRow(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_left_btn).performClick();
        // Runs the export posted by the confirm click before the last date is read.
        shadowOf(Looper.getMainLooper()).idle();
        long added = Album.dates.get(Album.dates.size() - 1);
        // Clearing keeps this insert out of the album counts the other test asserts.
        Album.added.clear();
        Album.dates.clear();
        assertTrue(added + " s", added >= before && added <= System.currentTimeMillis() / 1000);
    }

    private static String exportRow(VideoActivity activity) {
        // Taps the export control inside row 0 and returns the dialog's message, which tells the
        // free-try prompt from the payment prompt.
        VideoActivityTest.tap(activity.findViewById(R.id.rv_recView), 0, R.id.item_export);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_content)).getText().toString();
    }

    @Test
    public void exportGivesOneFreeTryThenAsksForMembershipOrAPass() throws Exception {
        Robolectric.setupContentProvider(Album.class, "media");
        Recording.realLengths();
        String path = Recording.mp4("export");
        RecordRealmUtil.createRecordEntryDefault(path, true);
        MainActivity main = VideoActivityTest.main();
        VideoActivity activity = VideoActivityTest.open(main);

        assertEquals(activity.getString(R.string.experience_dialog_content1), exportRow(activity));
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_left_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Album.added.size());
        assertTrue(Album.added.get(0).endsWith("export.mp4"));

        assertEquals(activity.getString(R.string.recharge_dialog_content1), exportRow(activity));
        ShadowDialog.getLatestDialog().dismiss();

        // A watched rewarded ad: the ad network calls the video tab's reward callback.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoFragment) ((VideoFragment) f).onUserEarnedReward();
        }
        // With the reward granted, export adds straight to the album: no dialog is confirmed and
        // the looper isn't idled, yet the count reaches 2.
        VideoActivityTest.tap(activity.findViewById(R.id.rv_recView), 0, R.id.item_export);
        assertEquals(2, Album.added.size());
        assertEquals(false, AppPrefs.isOutVideo(activity));
    }
}
