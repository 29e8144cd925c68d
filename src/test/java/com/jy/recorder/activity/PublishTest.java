package com.jy.recorder.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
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
import com.jy.recorder.Recording;
import com.jy.recorder.backend.BackendServer;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.db.UserPrefs;
import com.jy.recorder.fragment.KanKanMoreFragment;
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
        Recording.realLengths();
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
        String path = ImportVideoActivityTest.video("holiday", 4, "video/mp4");
        publish(openPublish(path));
        JsonObject saved = myVideos(main).get(0).getAsJsonObject();
        assertEquals("My first clip", saved.get("commitcontent").getAsString());
        assertEquals("Games", saved.get("tagname").getAsString());
        assertArrayEquals(Files.readAllBytes(new File(path).toPath()), server.object("screen-recording", saved.get("filekey").getAsString()));
    }

    @Test
    public void aNonVipUserIsRefusedAVideoOver30Seconds() throws Exception {
        PublishActivity publish = openPublish(ImportVideoActivityTest.video("long", 31, "video/mp4"));
        AppPrefs.setUploadProtocolHinted(publish); // the upload rules were read on an earlier publish
        describe(publish, "My long clip");
        assertEquals(publish.getString(R.string.recharge_dialog_content),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_content)).getText().toString());
        assertFalse(publish.isFinishing());
        assertEquals(0, myVideos(main).size());
    }

    @Test
    public void afterPublishingTheShareOffersThePublishedVideo() throws Exception {
        PublishActivity publish = openPublish(ImportVideoActivityTest.video("holiday", 4, "video/mp4"));
        publish(publish);
        String key = myVideos(main).get(0).getAsJsonObject().get("filekey").getAsString();
        // The publish screen's own result, as main's request 234 takes it: no screen a user
        // reaches opens publishing for a result from main (the rows' upload button is hidden).
        main.onActivityResult(234, shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(share.getContentView().findViewById(R.id.popup_wx), main);
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("My first clip https://"));
        assertTrue(text, text.contains(key));
        assertFalse(share.isShowing());
    }

    @Test
    public void turningThePhoneWhileTheVideoUploadsDoesNotCrash() throws Exception {
        PublishActivity publish = openPublish(ImportVideoActivityTest.video("holiday", 4, "video/mp4"));
        AppPrefs.setUploadProtocolHinted(publish); // the upload rules were read on an earlier publish
        describe(publish, "My first clip");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_right_btn).performClick();
        // The screen is rebuilt for the new orientation before the upload's answer arrives.
        publish.recreate();
        AppStart.idle();
        AppStart.idle();
    }

    /** Signs in with a bound phone, imports the video at path through the choice popup and opens publishing from the editor. */
    private PublishActivity openPublish(String path) throws Exception {
        Online.signIn(main);
        // The phone was bound earlier: the next start's check knows it.
        server.user(UserPrefs.getUid(main)).addProperty("mobile", "13800000009");
        main = AppStart.main(AppStart.splash());
        openChoice().getContentView().findViewById(R.id.tv_album).performClick();
        ImportVideoActivity importer = AppStart.next(main, ImportVideoActivity.class);
        RecyclerView grid = importer.findViewById(R.id.recyclerView);
        for (int i = 0; i < 300 && grid.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();
        VideoActivityTest.tap(grid, 0, R.id.iv_cover);
        VideoActivityTest.click(importer, R.id.tv_select);
        EditVideoActivity editor = AppStart.next(main, EditVideoActivity.class);
        click(editor.findViewById(R.id.right_text), editor);
        return AppStart.next(editor, PublishActivity.class);
    }

    /** Publishes as a non-member who reads the upload rules first. */
    private void publish(PublishActivity publish) throws Exception {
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

        describe(publish, "My first clip");
        // "Published videos are seen by others once approved": confirmed.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_right_btn), publish);
        await(publish::isFinishing);
        assertEquals("视频发布成功！", ShadowToast.getTextOfLatestToast());
    }

    /** Writes the description, picks the "Games" category and taps publish. */
    private static void describe(PublishActivity publish, String text) {
        ((TextView) publish.findViewById(R.id.et_desc)).setText(text);
        click(publish.findViewById(R.id.rl_select_tag), publish);
        GridView categories = publish.findViewById(R.id.lv_list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        categories.performItemClick(categories.getAdapter().getView(0, null, categories), 0, 0);
        assertEquals("Games", ((TextView) publish.findViewById(R.id.tv_category)).getText().toString());
        click(publish.findViewById(R.id.tv_publish), publish);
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
}
