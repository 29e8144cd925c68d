/*
 * Robolectric tests of the works screen reached from the my tab. They cover listing the signed-in
 * user's published videos, playing one, saving one to the device and using it as wallpaper,
 * deleting works singly or by select-all, and keeping the mobile-data hint when download is tapped
 * twice. The setup signs in, writes a clip, and publishes it three times under distinct keys, so
 * each test starts with three works. openWorks drives the UI from the main screen and waits for
 * the list to fill. await polls a condition by advancing the main looper and idling, and fails
 * after forty rounds.
 */
package com.jy.recorder.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jy.recorder.Recording;
import com.jy.recorder.AppStart;
import com.jy.recorder.Online;
import com.jy.recorder.R;
import com.jy.recorder.backend.BackendServer;
import com.jy.recorder.bean.VideoModel;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.db.RecordRealmUtil;
import com.jy.recorder.db.UserPrefs;
import com.jy.recorder.utils.DigestUtils;
import com.jy.recorder.utils.FileUtils2;
import com.jy.recorder.video.DouYinActivity;
import com.jy.recorder.wallpaper.VideoWallpaperActivity;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

/** My works: the signed-in user's published videos, from the my tab. */
@RunWith(RobolectricTestRunner.class)
public class WorksActivityTest {
    private BackendServer server;
    private MainActivity main;
    /**
     * Bytes of the generated clip: the body of every upload, and later compared with the
     * downloaded file to show the saved copy is the same clip.
     */
    private byte[] clip;

    @Before
    public void start() throws Exception {
        // Accounts exist in the edition whose device fingerprint is a generic one.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:9/PSR1/123:userdebug/dev-keys");
        Recording.realLengths();
        server = AppStart.startServer();
        // Clearing the first-open and mobile-data flags keeps their prompts off the main screen;
        // the last test turns the mobile-data hint back on itself.
        AppPrefs.setFirstOpen(RuntimeEnvironment.getApplication(), false);
        AppPrefs.setHintWifi(RuntimeEnvironment.getApplication(), false);
        main = AppStart.main(AppStart.splash());
        // Sign-in has to come before publishing, because published reads the uid and md5 from the
        // stored user.
        Online.signIn(main);
        File f = File.createTempFile("clip", ".mp4");
        // The clip is written to the temp file and read back whole, so the same bytes can be
        // uploaded and later compared.
        Recording.mp4(f.getPath(), 1);
        clip = Files.readAllBytes(f.toPath());
        // Published earlier from this account: the newest comes first.
        published("beach-k1", "Day at the beach");
        published("party-k2", "Birthday party");
        // Published last, trip-k3 is expected at index 0, party-k2 at index 1 and beach-k1 at
        // index 2.
        published("trip-k3", "Mountain trip");
    }

    @Test
    public void myWorksListsMyVideosAndATapPlaysThem() {
        WorksActivity works = openWorks();
        RecyclerView list = works.findViewById(R.id.rv_recView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Mountain trip", works.videos.get(0).getCommitcontent());
        // Tapping row 1's title hands the player the whole list plus the tapped index, so element
        // 1 of the passed list is party-k2, the middle of the three.
        VideoActivityTest.tap(list, 1, R.id.item_title);
        Intent play = shadowOf(works).getNextStartedActivity();
        assertEquals(DouYinActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("position", -1));
        ArrayList<VideoModel> videos = play.getParcelableArrayListExtra("data");
        assertEquals("party-k2", videos.get(1).getFilekey());
    }

    @Test
    public void aWorkIsSavedLocallyAndSetAsWallpaper() throws Exception {
        WorksActivity works = openWorks();
        RecyclerView list = works.findViewById(R.id.rv_recView);
        // The download tap opens a confirm dialog, and its right button starts the save.
        VideoActivityTest.tap(list, 0, R.id.item_download);
        PublishTest.click(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_right_btn), works);
        // Row 0 is trip-k3, so the expected file is the record directory plus "Y-", the MD5 of
        // that key, and ".mp4".
        File saved = new File(FileUtils2.getRecordDir() + "Y-" + DigestUtils.md5("trip-k3") + ".mp4");
        // The save runs off the test thread, so both the file and its local record are polled
        // rather than checked once.
        await(saved::exists);
        await(() -> RecordRealmUtil.findByFilePath(saved.getPath()) != null);
        assertArrayEquals(clip, Files.readAllBytes(saved.toPath()));
        VideoActivityTest.tap(list, 0, R.id.item_wallpaper);
        Intent wallpaper = shadowOf(works).getNextStartedActivity();
        assertEquals(VideoWallpaperActivity.class.getName(), wallpaper.getComponent().getClassName());
        // Only the file name is looked for anywhere in the intent's URI form, so the test does not
        // depend on which extra carries the path.
        assertTrue(wallpaper.toUri(0).contains(saved.getName()));
    }

    @Test
    public void worksAreDeletedFromTheMenuOrSeveralSelected() throws Exception {
        WorksActivity works = openWorks();
        RecyclerView list = works.findViewById(R.id.rv_recView);
        // Row 0's share button opens a popup menu that holds the delete entry.
        VideoActivityTest.tap(list, 0, R.id.item_share);
        // The menu takes taps a quarter second (of wall-clock time) after it opens.
        Thread.sleep(300);
        PublishTest.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_delete), works);
        confirmDelete(works);
        // One work deleted through the menu leaves two of the three.
        await(() -> works.videos.size() == 2);
        // The right title-bar text enters selection mode; select all and delete then remove the
        // remaining two through the same confirm dialog.
        PublishTest.click(works.findViewById(R.id.rightText), works);
        PublishTest.click(works.findViewById(R.id.bt_selectAll), works);
        PublishTest.click(works.findViewById(R.id.bt_delete), works);
        confirmDelete(works);
        await(() -> works.videos.isEmpty());
        // The list PublishTest.myVideos gets through the main screen must also be empty, not just
        // this screen's list.
        assertEquals(0, PublishTest.myVideos(main).size());
    }

    @Test
    public void aSecondDownloadTapWhileTheMobileDataHintShowsKeepsOneHint() {
        // With the hint on, a download tap asks about mobile data before it starts.
        AppPrefs.setHintWifi(RuntimeEnvironment.getApplication(), true);
        WorksActivity works = openWorks();
        RecyclerView list = works.findViewById(R.id.rv_recView);
        VideoActivityTest.tap(list, 0, R.id.item_download);
        // The second tap on another row comes before the first hint is answered; after idling, the
        // hint fragment tagged WifiNetDlg must still be present.
        VideoActivityTest.tap(list, 1, R.id.item_download);
        AppStart.idle();
        assertNotNull(works.getSupportFragmentManager().findFragmentByTag("WifiNetDlg"));
    }

    /**
     * Finds the confirmation by its fragment tag "delete", fails if none was shown, and presses
     * its right button.
     */
    private static void confirmDelete(WorksActivity works) {
        DialogFragment dlg = (DialogFragment) works.getSupportFragmentManager().findFragmentByTag("delete");
        assertNotNull(dlg);
        PublishTest.click(dlg.getDialog().findViewById(R.id.dlg_right_btn), works);
    }

    /** The my tab's works link. */
    private WorksActivity openWorks() {
        // switchTab(7) shows the my tab, where the works link is.
        main.switchTab(7);
        PublishTest.click(main.findViewById(R.id.ll_works), main);
        WorksActivity works = AppStart.next(main, WorksActivity.class);
        // Waits until all three seeded works are loaded, then lets one more second of looper time
        // pass so delayed UI work settles before rows are tapped.
        await(() -> works.videos.size() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return works;
    }

    /** Uploads the clip under key and publishes it with text as the signed-in user. */
    private void published(String key, String text) throws Exception {
        // The clip is first stored under the key with an HTTP PUT to the storage host; the publish
        // call below then refers to it by that key.
        HttpURLConnection put = (HttpURLConnection) new URL("http://screen-recording.oss-cn-beijing.aliyuncs.com/" + key).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(clip);
        }
        // Reading the response code sends the request and waits for it; the code itself is not
        // checked.
        put.getResponseCode();
        JsonObject j = new JsonObject();
        // The owner is given by uid and md5 from the stored user; playurl is the storage key and
        // commitcontent the title the list shows.
        j.addProperty("uid", UserPrefs.getUid(main));
        j.addProperty("md5", UserPrefs.getUser(main).md5);
        j.addProperty("playurl", key);
        j.addProperty("commitcontent", text);
        j.addProperty("tagname", "Travel");
        j.addProperty("width", 160);
        j.addProperty("height", 120);
        j.addProperty("status", 0);
        Online.post("http://fw.example/api/ScreenCAP/SaveVideoV2", j.toString());
    }

    /**
     * Polls up to 40 rounds, each advancing the main looper 300 ms and idling, about 12 seconds of
     * looper time in all; the final assert fails the test if the condition never held.
     */
    private static void await(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            AppStart.idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
