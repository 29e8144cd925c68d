/*
 * Robolectric tests of the video tab. They check that recordings in the local store appear newest
 * first and that the list follows later deletes and inserts. They also check that the import
 * button hides during selection and returns on cancel. Recordings are created through
 * RecordRealmUtil before the main screen starts, and the tab is opened by clicking its button.
 */
package com.jy.recorder.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.jy.recorder.Recording;
import com.jy.recorder.R;
import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.activity.VideoActivityTest;
import com.jy.recorder.bean.RecordFileModel;
import com.jy.recorder.db.RecordRealmUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {


    @Test
    public void videoTabListsRecordingsNewestFirstAndFollowsTheStore() throws Exception {
        Recording.realLengths();
        RecordRealmUtil.createRecordEntryDefault(Recording.mp4("older"), true);
        // Puts more than a second between the two creations, so their times cannot tie when
        // ordered newest first.
        Thread.sleep(1100);
        RecordRealmUtil.createRecordEntryDefault(Recording.mp4("newer"), true);
        MainActivity main = VideoActivityTest.main();
        VideoActivityTest.click(main, R.id.rb_video);
        VideoFragment tab = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoFragment) tab = (VideoFragment) f;
        }
        android.view.View host = tab.getView();
        RecyclerView list = host.findViewById(R.id.rv_recView);
        assertEquals(2, list.getAdapter().getItemCount());
        // Index 0 is the newer record, created last.
        assertEquals("newer", ((RecordFileModel) tab.items.get(0)).getTitle());

        RecordRealmUtil.deleteRecordByTitle("older");
        // Idling the main looper delivers the store change to the tab before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tab.items.size());
        RecordRealmUtil.createRecordEntryDefault(Recording.mp4("latest"), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // After the delete and insert the import button is still shown, since selection mode was
        // never entered.
        assertTrue(host.findViewById(R.id.rl_import_video).isShown());
    }

    @Test
    public void cancellingTheSelectionBringsTheImportButtonBack() throws Exception {
        Recording.realLengths();
        RecordRealmUtil.createRecordEntryDefault(Recording.mp4("clip"), true);
        MainActivity main = VideoActivityTest.main();
        VideoActivityTest.click(main, R.id.rb_video);
        // tv_right toggles selection mode: the first click enters it and hides the import button,
        // the second cancels it.
        VideoActivityTest.click(main, R.id.tv_right);
        assertFalse(main.findViewById(R.id.rl_import_video).isShown());
        VideoActivityTest.click(main, R.id.tv_right);
        assertTrue(main.findViewById(R.id.rl_import_video).isShown());
    }
}
