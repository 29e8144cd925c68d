package com.jy.recorder.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jy.recorder.AppStart;
import com.jy.recorder.Online;
import com.jy.recorder.R;
import com.jy.recorder.backend.BackendServer;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.db.UserPrefs;
import com.jy.recorder.fragment.KanKanMoreFragment;
import com.jy.recorder.utils.FileUtils2;
import com.jy.recorder.video.publish.PublishActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Publishing: from the discover tab's import button, through the editor, to the server and its OSS storage. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    private BackendServer server;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        // Accounts exist in the edition whose device fingerprint is a generic one.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:9/PSR1/123:userdebug/dev-keys");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        Robolectric.setupContentProvider(ImportVideoActivityTest.MediaStoreProvider.class, "media");
        server = AppStart.startServer();
        // Another user's approved video gives the tag list its "Games" category.
        Online.publish(server, "author", "v0.mp4", "someone's clip", "Games");
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.setFirstOpen(app, false);
        AppPrefs.setHintWifi(app, false);
        main = AppStart.main(AppStart.splash());
    }

    @Test
    public void importChoiceOpensFromTheDiscoverTab() {
        PopupWindow choice = openChoice();
        assertTrue(choice.isShowing());
        choice.getContentView().findViewById(R.id.tv_album).performClick();
        assertFalse(choice.isShowing());
        assertEquals(ImportVideoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publishUploadsTheVideoAndSavesItOnTheServer() throws Exception {
        String path = publish();
        JsonObject saved = myVideos(main).get(0).getAsJsonObject();
        assertEquals("My first clip", saved.get("commitcontent").getAsString());
        assertEquals("Games", saved.get("tagname").getAsString());
        assertArrayEquals(Files.readAllBytes(new File(path).toPath()), server.object("screen-recording", saved.get("filekey").getAsString()));
    }

    @Test
    public void afterPublishingTheShareOffersThePublishedVideo() throws Exception {
        publish();
        String key = myVideos(main).get(0).getAsJsonObject().get("filekey").getAsString();
        // The publish result as the main screen receives it.
        main.onActivityResult(234, Activity.RESULT_OK, null);
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(share.getContentView().findViewById(R.id.popup_wx), main);
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("My first clip http://"));
        assertTrue(text, text.contains(key));
        assertFalse(share.isShowing());
    }

    /** Signs in, has a bound phone, imports a 4 s video through the choice popup and publishes it. */
    private String publish() throws Exception {
        Online.signIn(main);
        // The phone was bound earlier: the next start's check knows it.
        server.user(UserPrefs.getUid(main)).addProperty("mobile", "13800000009");
        main = AppStart.main(AppStart.splash());
        String path = video("holiday", 4);
        openChoice().getContentView().findViewById(R.id.tv_album).performClick();
        ImportVideoActivity importer = open(shadowOf(main).getNextStartedActivity(), ImportVideoActivity.class);
        RecyclerView grid = importer.findViewById(R.id.recyclerView);
        for (int i = 0; i < 300 && grid.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();
        VideoActivityTest.tap(grid, 0, R.id.iv_cover);
        VideoActivityTest.click(importer, R.id.tv_select);
        EditVideoActivity editor = open(shadowOf(main).getNextStartedActivity(), EditVideoActivity.class);
        click(editor.findViewById(R.id.right_text), editor);
        PublishActivity publish = open(shadowOf(editor).getNextStartedActivity(), PublishActivity.class);

        // Fast review is for VIP members: a non-member is offered membership instead.
        click(publish.findViewById(R.id.tv_fast), publish);
        assertFalse(publish.findViewById(R.id.tv_fast).isSelected());
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.jy.recorder.dialog.VipHintDialog);
        ShadowDialog.getLatestDialog().dismiss();
        ((TextView) publish.findViewById(R.id.et_desc)).setText("clip");
        click(publish.findViewById(R.id.tv_publish), publish);
        // The upload rules are read first: the button opens after its countdown.
        TextView read = ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn);
        assertFalse(read.isEnabled());
        for (int i = 0; i < 80 && !read.isEnabled(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        click(read, publish);
        assertEquals("请输入5-30字内的描述！", ShadowToast.getTextOfLatestToast());

        ((TextView) publish.findViewById(R.id.et_desc)).setText("My first clip");
        click(publish.findViewById(R.id.rl_select_tag), publish);
        GridView categories = publish.findViewById(R.id.lv_list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        categories.performItemClick(categories.getAdapter().getView(0, null, categories), 0, 0);
        assertEquals("Games", ((TextView) publish.findViewById(R.id.tv_category)).getText().toString());
        click(publish.findViewById(R.id.tv_publish), publish);
        // "Published videos are seen by others once approved": confirmed.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_right_btn), publish);
        await(publish::isFinishing);
        assertEquals("视频发布成功！", ShadowToast.getTextOfLatestToast());
        return path;
    }

    /** The signed-in user's videos on the server. */
    static JsonArray myVideos(MainActivity main) throws Exception {
        JsonObject q = new JsonObject();
        q.addProperty("uid", UserPrefs.getUid(main));
        q.addProperty("md5", UserPrefs.getUser(main).md5);
        q.addProperty("CurrentPageIndex", 1);
        return JsonParser.parseString(Online.post("http://fw.example/api/ScreenCAP/GetWoVdsV3", q.toString())).getAsJsonArray();
    }

    /** The discover tab's import button; returns the choice popup it shows. */
    private PopupWindow openChoice() {
        main.findViewById(R.id.rb_live).performClick();
        AppStart.idle();
        KanKanMoreFragment discover = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof KanKanMoreFragment) discover = (KanKanMoreFragment) f;
        }
        click(discover.getView().findViewById(R.id.iv_import), main);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A video in the device's media store. */
    private static String video(String name, int seconds) throws Exception {
        String path = FileUtils2.getRecordDir() + name + ".mp4";
        Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10",
                "-t", "" + seconds, "-pix_fmt", "yuv420p", path).inheritIO().start();
        assertEquals(0, p.waitFor());
        ContentValues v = new ContentValues();
        v.put("_data", path);
        v.put("title", name);
        v.put("duration", seconds * 1000);
        v.put("_size", new File(path).length());
        v.put("width", 160);
        v.put("height", 120);
        v.put("mime_type", "video/mp4");
        v.put("date_added", System.currentTimeMillis() / 1000);
        ImportVideoActivityTest.MediaStoreProvider.db.insert("video", null, v);
        return path;
    }

    /** Taps a view after the app's double-tap guard has passed. */
    static void click(android.view.View view, Activity host) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        AppStart.idle();
    }

    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            AppStart.idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static <T extends Activity> T open(Intent intent, Class<T> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(screen, intent).setup().get();
        AppStart.idle();
        return started;
    }
}
