package com.jy.recorder.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.jy.recorder.R;
import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.activity.VideoActivityTest;
import com.jy.recorder.bean.RecordFileModel;
import com.jy.recorder.db.RecordRealmUtil;
import com.jy.recorder.utils.FileUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    private static String mp4(String name) throws Exception {
        String path = FileUtils2.getRecordDir() + name + ".mp4";
        Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10",
                "-t", "1", "-pix_fmt", "yuv420p", path).inheritIO().start();
        assertEquals(0, p.waitFor());
        return path;
    }

    @Test
    public void videoTabListsRecordingsNewestFirstAndFollowsTheStore() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        RecordRealmUtil.createRecordEntryDefault(mp4("older"), true);
        Thread.sleep(1100);
        RecordRealmUtil.createRecordEntryDefault(mp4("newer"), true);
        MainActivity main = VideoActivityTest.main();
        VideoActivityTest.click(main, R.id.rb_video);
        VideoFragment tab = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoFragment) tab = (VideoFragment) f;
        }
        android.view.View host = tab.getView();
        RecyclerView list = host.findViewById(R.id.rv_recView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("newer", ((RecordFileModel) tab.items.get(0)).getTitle());

        RecordRealmUtil.deleteRecordByTitle("older");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tab.items.size());
        RecordRealmUtil.createRecordEntryDefault(mp4("latest"), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(host.findViewById(R.id.rl_import_video).isShown());
    }
}
