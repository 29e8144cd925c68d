package com.jy.recorder;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jy.recorder.activity.LoginActivity;
import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.backend.BackendServer;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.fragment.KanKanMoreFragment;
import com.jy.recorder.fragment.MyFragment;
import com.jy.recorder.video.DouYinActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * What another user of the online feed does outside this app (sign in, upload, publish) and what an
 * operator does (approve), against the replacement server; and a finger's tap on a list row.
 */
public final class Online {

    /** The edition with sign-in, media of 1 s, and the server holding "author"'s published v0.mp4. */
    public static BackendServer server() throws Exception {
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:9/PSR1/123:userdebug/dev-keys");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        BackendServer server = AppStart.startServer();
        publish(server, "author", "v0.mp4", "clip", "game");
        return server;
    }

    /** Starts the app from the launcher past the first-open and Wi-Fi hints, signed in with WeChat. */
    public static MainActivity startSignedIn() {
        AppPrefs.setFirstOpen(RuntimeEnvironment.getApplication(), false);
        AppPrefs.setHintWifi(RuntimeEnvironment.getApplication(), false);
        MainActivity main = AppStart.main(AppStart.splash());
        signIn(main);
        return main;
    }

    /** Signs uid in on the server and returns its token. */
    public static String signIn(String uid, String name) throws Exception {
        return JsonParser.parseString(post("http://fw.example/api/logins", "{\"uid\":\"" + uid + "\",\"name\":\"" + name + "\"}"))
                .getAsJsonObject().get("md5").getAsString();
    }

    /** Uploads a file under key, publishes it with text and tag as uid, and approves it. */
    public static void publish(BackendServer server, String uid, String key, String text, String tag) throws Exception {
        String md5 = signIn(uid, uid);
        HttpURLConnection put = (HttpURLConnection) new URL("http://screen-recording.oss-cn-beijing.aliyuncs.com/" + key).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(new byte[]{0, 0, 0, 24});
        }
        put.getResponseCode();
        JsonObject j = new JsonObject();
        j.addProperty("uid", uid);
        j.addProperty("md5", md5);
        j.addProperty("playurl", key);
        j.addProperty("commitcontent", text);
        j.addProperty("tagname", tag);
        j.addProperty("width", 720);
        j.addProperty("height", 1280);
        j.addProperty("status", 0);
        post("http://fw.example/api/ScreenCAP/SaveVideoV2", j.toString());
        server.moderate(key, 1);
    }

    public static String post(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The hottest videos on the server, as the feed sends them (with play and star counts). */
    public static JsonArray hottest() throws Exception {
        return JsonParser.parseString(post("http://fw.example/api/ScreenCAP/GetVdsHottest", "{\"pageindex\":1}")).getAsJsonArray();
    }

    /** Gives the installed app pkg a screen that takes shared text; returns the send intent it answers. */
    public static Intent installSendTarget(String pkg) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(pkg);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Share";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, info);
        return send;
    }

    /** Signs in with WeChat from the my tab, as a user does. */
    public static void signIn(MainActivity main) {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(main.getPackageManager()).installPackage(wechat);
        installSendTarget("com.tencent.mm");
        main.switchTab(7);
        MyFragment my = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) my = (MyFragment) f;
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        my.getView().findViewById(R.id.tv_name).performClick();
        AppStart.idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        AppStart.idle();
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        login.findViewById(R.id.tv_login_wx).performClick();
        AppStart.idle();
    }

    /** Opens the discover tab and taps the hottest list's video at index; returns the player. */
    public static DouYinActivity openPlayer(MainActivity main, int index) {
        main.findViewById(R.id.rb_live).performClick();
        AppStart.idle();
        RecyclerView feed = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof KanKanMoreFragment) feed = f.getView().findViewById(R.id.rv_container);
        }
        RecyclerView hot = null;
        for (int i = 0; i < feed.getChildCount() && hot == null; i++) {
            hot = feed.getChildAt(i).findViewById(R.id.rv_item);
        }
        shadowOf(main).clearNextStartedActivities();
        tap(hot, hot.getChildAt(index));
        DouYinActivity player = Robolectric.buildActivity(DouYinActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppStart.idle();
        return player;
    }

    /** Taps view (a part of a page of list) after the app's double-tap guard has passed. */
    public static void tapPart(RecyclerView list, View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(list, view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppStart.idle();
    }

    /** A tap in the middle of child, a row (or part of a row) of list. */
    public static void tap(RecyclerView list, View child) {
        tap(list, child, child.getWidth() / 2f, child.getHeight() / 2f);
    }

    /** A tap at (x, y) inside child. */
    public static void tap(RecyclerView list, View child, float x, float y) {
        for (View v = child; v != list; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
