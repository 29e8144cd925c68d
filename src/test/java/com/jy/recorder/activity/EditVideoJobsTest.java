/*
 * Exercises the video editor's jobs end to end. setUp renders a 12-second 320x240 clip with sound
 * using the ffmpeg command, and each test sends it to the app with ACTION_SEND. The test then
 * drives the editor and its sub-screens and measures the output. Sub-screens are opened with open,
 * which builds the screen from the intent the tap started, and closed with returnTo, which hands
 * their result back and returns the output path. Edits finish in the background, so waitFor polls
 * both the wall clock and the main looper, and results are checked through ffprobe stream kinds
 * and Recording.seconds durations.
 */
package com.jy.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.jy.recorder.R;
import com.jy.recorder.Recording;
import com.jy.recorder.db.RecordRealmUtil;
import com.jy.recorder.db.ScreenRealmUtil;
import com.jy.recorder.utils.FileUtils2;
import com.jy.recorder.view.thumbnail.VideoThumbnailView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The editing jobs, each from the editor that another app's "send" of a video opens, on a real
 * MP4 made with Debian's ffmpeg; the edits run through the ffmpeg stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EditVideoJobsTest {
    /**
     * Recreated before each test; ffmpeg's -y overwrites the previous run's file.
     */
    private File video;

    @Before
    public void setUp() throws Exception {
        video = new File(Environment.getExternalStorageDirectory(), "shared/clip.mp4");
        // Video from the testsrc pattern and a sine tone, each 12 s long; encoded as H.264 in
        // yuv420p with AAC audio and cut to the shorter stream.
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=12:size=320x240:rate=25", "-f", "lavfi", "-i", "sine=duration=12",
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", video.getPath());
        Recording.realLengths();
        // What the device's media framework would report for the files (not readable here).
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        // Marks the clip as having sound.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        // Granted up front so the recording, reading and saving steps run without permission
        // prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void sendIntentOpensTheEditor() throws Exception {
        EditVideoActivity editor = sendToEditor();
        // The editor opens on the cut tab with the player and the edit panel shown.
        assertTrue(editor.findViewById(R.id.video_view).isShown());
        assertTrue(editor.findViewById(R.id.tab_cut).isSelected());
        assertTrue(editor.findViewById(R.id.edit_container).isShown());
    }

    @Test
    public void trimThenSaveUnderANameAsANewLocalVideo() throws Exception {
        EditVideoActivity editor = sendToEditor();
        // The range set next, 2000 to 7000 ms, keeps 5 s, and the trimmed file must last 5 s
        // within 0.3 s.
        ClipVideoActivity clip = open(editor, R.id.btn_edit_clip, ClipVideoActivity.class);
        ((VideoThumbnailView) clip.findViewById(R.id.detailview_video_view)).setInterval(2000, 7000);
        tap(clip, R.id.bottom_btn);
        // bottom_btn starts the trim and the loading dialog closing marks it done; right_text then
        // accepts and closes the screen.
        waitFor(() -> !clip.isLoadingDialogShowing());
        tap(clip, R.id.right_text);
        waitFor(clip::isFinishing);
        String trimmed = returnTo(editor, clip);
        assertEquals(5.0, duration(trimmed), 0.3);

        // An existing taken.mp4 makes the name "taken" collide.
        assertTrue(new File(FileUtils2.getRecordDir(), "taken.mp4").createNewFile());
        // An empty name and a colliding name are both refused and leave the editor open; the last
        // toast comes from the collision.
        for (String refused : new String[]{"", "taken"}) {
            tap(editor, R.id.right_text);
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_name)).setText(refused);
            ShadowDialog.getLatestDialog().findViewById(R.id.dlg_right_btn).performClick();
            // Half a second of looper time for a refused save to show its toast.
            idle(500);
            assertTrue(!editor.isFinishing());
        }
        assertEquals(editor.getString(R.string.same_file_exists), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        tap(editor, R.id.right_text);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_name)).setText("trimmed");
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_right_btn).performClick();
        waitFor(editor::isFinishing);
        // Saved in the record dir with .mp4 added to the typed name, and indexed under that title.
        File saved = new File(FileUtils2.getRecordDir(), "trimmed.mp4");
        assertEquals(5.0, duration(saved.getPath()), 0.3);
        assertNotNull(RecordRealmUtil.findByTitle("trimmed"));
    }

    @Test
    public void speedUpWithoutSound() throws Exception {
        EditVideoActivity editor = sendToEditor();
        // The range 2000 to 8000 ms is 6 s, which becomes 3 s at double speed. The voice switcher
        // turns the sound off, so only a video stream remains.
        ClipVideoActivity clip = open(editor, R.id.btn_edit_speed, ClipVideoActivity.class);
        ((VideoThumbnailView) clip.findViewById(R.id.overview_video_view)).setInterval(2000, 8000);
        ((RadioGroup) clip.findViewById(R.id.speed_radio_group)).check(R.id.speed_2x);
        clip.findViewById(R.id.speed_voice_switcher).performClick();
        tap(clip, R.id.bottom_btn);
        waitFor(() -> !clip.isLoadingDialogShowing());
        // The done edit cleared the speed: asking again without one is refused.
        tap(clip, R.id.speed_clip);
        tap(clip, R.id.bottom_btn);
        assertEquals("Select a playback speed", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        tap(clip, R.id.right_text);
        waitFor(clip::isFinishing);
        String fast = returnTo(editor, clip);
        assertEquals(3.0, duration(fast), 0.3);
        assertEquals("video", streams(fast));
    }

    @Test
    public void clipsAreJoinedAndARangeReversed() throws Exception {
        EditVideoActivity editor = sendToEditor();
        ClipVideoActivity clip = open(editor, R.id.btn_edit_clip, ClipVideoActivity.class);
        // Complex mode collects ranges into a list: 0 to 3000 ms and 5000 to 9000 ms are added (3
        // s plus 4 s) and joined.
        tap(clip, R.id.complex_clip);
        VideoThumbnailView overview = clip.findViewById(R.id.overview_video_view);
        RecyclerView clips = clip.findViewById(R.id.video_listview);
        overview.setInterval(0, 3000);
        tap(clip, R.id.add_video);
        // Each added range is cut in the background, and the list count shows when it has arrived.
        waitFor(() -> clips.getAdapter().getItemCount() == 1);
        overview.setInterval(5000, 9000);
        tap(clip, R.id.add_video);
        waitFor(() -> clips.getAdapter().getItemCount() == 2);
        tap(clip, R.id.bottom_btn);
        waitFor(() -> !clip.isLoadingDialogShowing());

        // On the joined clip, reversing 1000 to 6000 ms gives a 5 s file whose name starts with
        // the reverse- prefix.
        tap(clip, R.id.reverse_clip);
        overview.setInterval(1000, 6000);
        tap(clip, R.id.bottom_btn);
        waitFor(() -> !clip.isLoadingDialogShowing());
        tap(clip, R.id.right_text);
        waitFor(clip::isFinishing);
        String reversed = returnTo(editor, clip);
        assertTrue(new File(reversed).getName().startsWith("reverse-"));
        assertEquals(5.0, duration(reversed), 0.3);
    }

    @Test
    public void aRangeBecomesAGifPicture() throws Exception {
        // The device's media index, as a target-28 app sees it (it may give a file path).
        org.robolectric.Robolectric.setupContentProvider(MediaIndex.class, "media");
        EditVideoActivity editor = sendToEditor();
        // The range then set, 2000 to 5000 ms, is three seconds, saved as a GIF named moment.
        tap(editor, R.id.tab_gif);
        ((VideoThumbnailView) editor.findViewById(R.id.video_thumbnail_view)).setInterval(2000, 5000);
        tap(editor, R.id.bottom_btn);
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.et_name);
        name.setText("moment");
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_right_btn).performClick();
        waitFor(editor::isFinishing);
        File gif = new File(FileUtils2.getScreenDir(), "moment.gif");
        // A GIF file begins with the six signature bytes GIF89a.
        assertEquals("GIF89a", new String(java.nio.file.Files.readAllBytes(gif.toPath()), 0, 6));
        // Pictures are indexed by ScreenRealmUtil, videos by RecordRealmUtil.
        assertNotNull(ScreenRealmUtil.getRecordByTitle("moment"));
    }

    @Test
    public void aDoodleAndATextAreLaidOverTheVideo() throws Exception {
        EditVideoActivity editor = sendToEditor();
        tap(editor, R.id.tab_watermark);
        WaterVideoActivity water = open(editor, R.id.tv_water_pen, WaterVideoActivity.class);
        // A pen stroke comes first, then a text added on the text screen and handed back to the
        // watermark screen.
        doodle(water);
        me.alnerix.imaging.IMGTextEditActivity text = open(water, R.id.btn_textHorizontal, me.alnerix.imaging.IMGTextEditActivity.class);
        tap(text, R.id.text_content);
        ((EditText) text.findViewById(R.id.inputText)).setText("Hello");
        tap(text, R.id.sendBtn);
        tap(text, R.id.tv_done);
        returnTo(water, text);
        // bottom_btn lays the marks over the video, and its length stays 12 s.
        tap(water, R.id.bottom_btn);
        waitFor(() -> !water.isLoadingDialogShowing());
        tap(water, R.id.right_text);
        String marked = returnTo(editor, water);
        assertEquals(12.0, duration(marked), 0.3);
        assertTrue(new File(marked).length() > 0);
    }

    @Test
    public void musicFromTheDeviceIsMixedIn() throws Exception {
        File music = new File(Environment.getExternalStorageDirectory(), "Music/tune.mp3");
        // A 20 s tone at 660 Hz, longer than the video; the mixed file must still last 12 s.
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=660:duration=20", music.getPath());
        ShadowMediaMetadataRetriever.addMetadata(music.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        EditVideoActivity editor = sendToEditor();
        tap(editor, R.id.tab_music);
        SelectMusicActivity select = open(editor, R.id.import_music, SelectMusicActivity.class);
        FileExplorerActivity explorer = open(select, R.id.right_text, FileExplorerActivity.class);
        // Opens the Music folder, then the file; each pick waits for the listing.
        pick(explorer, "Music");
        pick(explorer, "tune.mp3");
        // Results go back one screen at a time: from the explorer to the music picker, then from
        // the picker to the editor.
        returnTo(select, explorer);
        idle(100);
        returnTo(editor, select);
        assertTrue(editor.findViewById(R.id.right_text).isEnabled());
        tap(editor, R.id.right_text);
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.et_name);
        name.setText("withmusic");
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_right_btn).performClick();
        waitFor(editor::isFinishing);
        File saved = new File(FileUtils2.getRecordDir(), "withmusic.mp4");
        assertEquals("audio video", streams(saved.getPath()));
        assertEquals(12.0, duration(saved.getPath()), 0.3);
    }

    @Test
    public void aVoiceOverIsRecordedAndMixedIn() throws Exception {
        // The microphone: a steady tone delivered at the pace a real one records.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] b, int off, int n, boolean blocking) {
                try {
                    // Sleeps n/88 ms, so 8800 bytes take 100 ms; the bytes follow k*7, a repeating
                    // pattern.
                    Thread.sleep(n / 88);
                } catch (InterruptedException ignored) {
                }
                for (int k = 0; k < n; k++) b[off + k] = (byte) (k * 7);
                return n;
            }
        });
        // Animations off (as in the device's developer options): the host would run the strip's
        // scroll, as long as the video, to its end at once, and the video's end stops the voice-over.
        android.animation.ValueAnimator.setDurationScale(0);
        EditVideoActivity editor = sendToEditor();
        tap(editor, R.id.tab_music);
        DubbingActivity dub = open(editor, R.id.dubbing, DubbingActivity.class);
        // Records for 40 rounds of 50 ms sleep plus 50 ms looper time (about 2 s of each), then
        // taps again to stop.
        tap(dub, R.id.btn_start_dubbing);
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            idle(50);
        }
        tap(dub, R.id.btn_start_dubbing);
        // Waits until the preview lists the recorded voice-over.
        waitFor(() -> dub.findViewById(R.id.video_preview) != null && !((com.jy.recorder.view.VideoPreviewView) dub.findViewById(R.id.video_preview)).getDubbings().isEmpty());
        tap(dub, R.id.right_text);
        waitFor(dub::isFinishing);
        String dubbed = returnTo(editor, dub);
        assertEquals("audio video", streams(dubbed));
    }


    // --- the user's steps ---

    /** A finger's stroke on the pen watermark's canvas (which shows the video's frame). */
    static void doodle(WaterVideoActivity water) {
        // Gives the canvas a blank 320x240 bitmap and lays it out at that size, so the touch
        // points fall inside it.
        me.alnerix.imaging.view.IMGView canvas = water.findViewById(R.id.image_canvas);
        canvas.setImageBitmap(android.graphics.Bitmap.createBitmap(320, 240, android.graphics.Bitmap.Config.ARGB_8888));
        canvas.layout(0, 0, 320, 240);
        // Down at (20, 20), moved to (200, 150) 10 ms later, and lifted there at 20 ms.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 150, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200, 150, 0));
    }

    private EditVideoActivity sendToEditor() {
        // setPackage limits the match to this app, and the assert checks that its manifest accepts
        // a video/mp4 send.
        Intent send = new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(video))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(send, 0));
        EditVideoActivity editor = Robolectric.buildActivity(EditVideoActivity.class, send).setup().get();
        // 1.5 s of looper time for the editor to load the clip.
        idle(1500);
        return editor;
    }

    private <T extends Activity> T open(Activity from, int buttonId, Class<T> screen) {
        tap(from, buttonId);
        Intent next = shadowOf(from).getNextStartedActivity();
        // The tap must have started exactly the expected screen; idle then lets that screen
        // settle.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, next).setup().get();
        idle(800);
        return opened;
    }

    /** Hands the finished screen's result back to the screen that opened it; returns its "path". */
    private String returnTo(Activity opener, Activity finished) {
        // Only a finished screen has a final result. Its result code and intent reach the opener's
        // onActivityResult; with no data, the path is null.
        assertTrue(finished.isFinishing());
        Intent data = shadowOf(finished).getResultIntent();
        shadowOf(opener).receiveResult(new Intent(opener, finished.getClass()), shadowOf(finished).getResultCode(), data);
        idle(500);
        return data == null ? null : data.getStringExtra("path");
    }

    private void pick(FileExplorerActivity explorer, String name) {
        // Rows are Cursors whose column 1 holds the entry name. The listing loads asynchronously,
        // so the name is awaited before its row is clicked.
        ListView list = explorer.findViewById(android.R.id.list);
        waitFor(() -> {
            for (int i = 0; i < list.getCount(); i++) {
                if (name.equals(((android.database.Cursor) list.getItemAtPosition(i)).getString(1))) return true;
            }
            return false;
        });
        for (int i = 0; i < list.getCount(); i++) {
            android.database.Cursor c = (android.database.Cursor) list.getItemAtPosition(i);
            if (name.equals(c.getString(1))) {
                list.performItemClick(null, i, i);
                idle(300);
                return;
            }
        }
        // Reached only if the entry vanished between the wait and the click.
        throw new AssertionError(name + " not listed");
    }

    private void tap(Activity screen, int id) {
        try {
            Thread.sleep(500); // taps closer than this are ignored as double taps
        } catch (InterruptedException ignored) {
        }
        // Lets pending UI work settle; performClick must report that a click listener ran.
        idle(600);
        assertTrue(screen.findViewById(id).performClick());
        idle(100);
    }

    private void idle(long ms) {
        // Advances the main looper's clock by ms, running the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void waitFor(BooleanSupplier done) {
        // Up to 3000 rounds of 10 ms sleep and 10 ms looper time, about 30 s in all; an interrupt
        // returns without the final assert.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
            idle(10);
        }
        assertTrue(done.getAsBoolean());
        // An extra 100 ms so work posted by the finishing step runs.
        idle(100);
    }

    /** Accepts the rows the app adds to the device's media index. */
    public static class MediaIndex extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        /**
         * insert answers with the row URI with 1 appended; every other call returns null or 0.
         */
        @Override public Uri insert(Uri u, android.content.ContentValues v) { return Uri.withAppendedPath(u, "1"); }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    // --- the files ---

    private static void ffmpeg(String... args) throws Exception {
        // The last argument is the output file, and its folder is made first.
        new File(args[args.length - 1]).getParentFile().mkdirs();
        // Four fixed words go before the arguments, so three arguments give a seven-entry command.
        String[] cmd = new String[args.length + 4];
        cmd[0] = "ffmpeg";
        cmd[1] = "-y";
        cmd[2] = "-loglevel";
        cmd[3] = "error";
        System.arraycopy(args, 0, cmd, 4, args.length);
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
    }

    private static String probe(String path, String entries) throws Exception {
        // csv=p=0 prints one value per line with no section name; reading stdout to its end before
        // waitFor keeps the pipe from filling.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", path).start();
        // The lines are joined with spaces.
        String out = new String(p.getInputStream().readAllBytes()).trim().replace('\n', ' ');
        p.waitFor();
        return out;
    }

    private static double duration(String path) {
        return Recording.seconds(path);
    }

    /** The file's stream kinds, in name order ("audio video"). */
    private static String streams(String path) throws Exception {
        // Sorted so the order in which ffprobe lists streams does not matter: "video audio" gives
        // "audio video".
        String[] kinds = probe(path, "stream=codec_type").split(" ");
        java.util.Arrays.sort(kinds);
        return String.join(" ", kinds);
    }
}
