/*
 * Checks that stopping a recording saves one video. The first test pauses and resumes to make two
 * segments and expects them merged into one Realm record whose length is the sum of two real
 * clips. Those clips are copied over the segment files after the stop and before the delayed merge
 * reads them. The second test ends capture from the system side and still expects one saved
 * record. Both tests poll Realm with bounded idle loops.
 */
package com.jy.recorder.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jy.recorder.AppStart;
import com.jy.recorder.R;
import com.jy.recorder.Recording;
import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.bean.RecordFileModel;
import com.jy.recorder.db.RecordRealmUtil;
import com.jy.recorder.dialog.FinishAdDialog;
import com.jy.recorder.utils.RecordState;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StopSaveTest {

    @Test
    public void stopMergesSegmentsIntoOneSavedVideo() throws Exception {
        // Made before the stop: the merge reads the parts one second after it.
        File[] clips = {File.createTempFile("clip", ".mp4"), File.createTempFile("clip", ".mp4")};
        // The two clips are generated ahead of time; the second argument sets how long each clip
        // is.
        Recording.makeMp4(clips[0], 2);
        Recording.makeMp4(clips[1], 3);
        // The config opens the ad slot named finish, and the FinishAdDialog asserted at the end
        // depends on it.
        MainActivity main = Recording.start("[{\"Type\":10,\"IsClose\":0,\"Name\":\"finish\",\"AppImg\":\"\"}]");
        main.findViewById(R.id.iv_shuping).performClick();
        Recording.allowCapture();
        Recording.continueWithoutOverlay();
        Recording.pass(12);
        // A pause and resume make the two segments that the merge joins.
        Recording.notificationButton("record_pause");
        Recording.pass(2);
        Recording.notificationButton("record_resume");
        Recording.pass(7);
        main.findViewById(R.id.tv_shuping_stop).performClick();
        assertTrue(RecordState.isIdle());
        File[] parts = Recording.segments();
        assertEquals(2, parts.length);
        // The recorder's own segments are replaced with real clips of known length, so the merged
        // result can be measured.
        for (int i = 0; i < 2; i++) Files.copy(clips[i].toPath(), parts[i].toPath(), StandardCopyOption.REPLACE_EXISTING);
        List<RecordFileModel> saved = null;
        // Idles up to 100 rounds until Realm holds a saved record.
        for (int i = 0; i < 100 && (saved == null || saved.isEmpty()); i++) {
            AppStart.idle();
            saved = RecordRealmUtil.queryAll();
        }
        assertEquals(1, saved.size());
        double sum = Recording.seconds(clips[0].getPath()) + Recording.seconds(clips[1].getPath());
        // The merged file must last the clips' total within 0.2 s, and the stored duration in ms
        // within 200; for clips of 2.0 s and 3.0 s that means 4.8–5.2 s and 4800–5200 ms.
        assertEquals(sum, Recording.seconds(saved.get(0).getFilePath()), 0.2);
        assertEquals(sum * 1000, saved.get(0).getDuration(), 200);
        // The segment files are deleted after the merge.
        for (File part : parts) assertFalse(part.exists());
        assertTrue(ShadowDialog.getLatestDialog() instanceof FinishAdDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theSystemEndingTheCaptureStopsAndSavesTheRecording() throws Exception {
        File clip = File.createTempFile("clip", ".mp4");
        Recording.makeMp4(clip, 2);
        // Segments left by earlier runs are noted first, so the new segment is found by set
        // difference.
        List<File> earlier = Arrays.asList(Recording.segments());
        MainActivity main = Recording.start();
        main.findViewById(R.id.iv_shuping).performClick();
        Recording.allowCapture();
        Recording.continueWithoutOverlay();
        Recording.pass(12);
        // Simulates the system ending screen capture, which must stop the recording on its own.
        Recording.captureStopped();
        assertTrue(RecordState.isIdle());
        List<File> parts = new ArrayList<>(Arrays.asList(Recording.segments()));
        parts.removeAll(earlier);
        assertEquals(1, parts.size());
        Files.copy(clip.toPath(), parts.get(0).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Lets the delayed merge run after the clip has been copied over the segment.
        Recording.pass(2);
        List<RecordFileModel> saved = null;
        for (int i = 0; i < 100 && (saved == null || saved.isEmpty()); i++) {
            AppStart.idle();
            saved = RecordRealmUtil.queryAll();
        }
        assertEquals(1, saved.size());
    }
}
