/*
 * Checks the sign-in and profile flows against the BackendServer that AppStart starts. Each test
 * begins on the main screen's "my" tab with a fresh server and drives screens by tapping views and
 * typing into fields. It then checks what the app stored through UserPrefs and BillingCache and
 * what the server holds in its user records. Screens opened by a tap are built by AppStart.open
 * from the Intent that click returns. Replies that arrive in the background are waited for with
 * await, which runs the main looper a bounded number of rounds.
 */
package com.jy.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.jy.recorder.activity.VipScreens.click;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.jy.recorder.AppStart;
import com.jy.recorder.R;
import com.jy.recorder.backend.BackendServer;
import com.jy.recorder.bean.UserModel;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.db.BillingCache;
import com.jy.recorder.db.UserPrefs;
import com.jy.recorder.fragment.MyFragment;
import com.jy.recorder.view.FcodeTipDialog;
import com.ycuwq.datepicker.date.DatePicker;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * Kept so tests can seed users and invite codes, read the code texted to a number, and inspect
     * the stored profile fields.
     */
    private BackendServer server;
    /**
     * Both this field and my are replaced by restart, so views looked up before a restart belong
     * to the old screen.
     */
    private MainActivity main;
    private MyFragment my;

    @Before
    public void start() throws Exception {
        // Accounts exist in the edition whose device fingerprint is a generic one.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:9/PSR1/123:userdebug/dev-keys");
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registers the package described by wechat with the shadow package manager, so a lookup
        // of that package by the app finds it installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        server = AppStart.startServer();
        AppPrefs.setFirstOpen(RuntimeEnvironment.getApplication(), false);
        // restart needs both the server and the cleared first-open flag, so it comes last.
        restart();
    }

    /** Starts the app from its launcher and goes to the "my" tab. */
    private void restart() {
        main = AppStart.main(AppStart.splash());
        // Takes the MyFragment among the main screen's fragments; if there is none, my keeps its
        // previous value.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                my = (MyFragment) f;
            }
        }
        main.switchTab(7);
    }

    @Test
    public void weChatSignInRefreshesTheMyTab() {
        signIn();
        String name = UserPrefs.getUser(main).name;
        // The server gives a new account a name starting with "user", and the tab must show that
        // same name once signed in.
        assertTrue(name.startsWith("user"));
        assertEquals(name, text(my.getView().findViewById(R.id.tv_name)));
    }

    @Test
    public void phoneLoginChecksTheNumberThenSignsIn() {
        // Seeds user p1 on the server with a number and password that the phone login below must
        // match.
        server.user("p1").addProperty("mobile", "13800000001");
        server.user("p1").addProperty("password", "secret1");
        LoginActivity login = AppStart.open(click(my.getView().findViewById(R.id.tv_name), main), LoginActivity.class);
        // The agreement checkbox is ticked first, as in every login path here.
        login.findViewById(R.id.cb_agree).performClick();
        LoginPhoneActivity phone = AppStart.open(click(login.findViewById(R.id.tv_login_phone), login), LoginPhoneActivity.class);
        // First two refusals: no number, then the seven-digit 1380000. Both give the same toast
        // and leave the user signed out.
        type(phone, R.id.et_password, "secret1");
        click(phone.findViewById(R.id.tv_login), phone);
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.et_phone, "1380000");
        click(phone.findViewById(R.id.tv_login), phone);
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
        assertFalse(UserPrefs.isLoggedIn(main));
        type(phone, R.id.et_phone, "13800000001");
        type(phone, R.id.et_password, "wrong1");
        click(phone.findViewById(R.id.tv_login), phone);
        // A wrong password reaches the server. Its refusal shows as a toast, and the latest dialog
        // must no longer be showing.
        await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        type(phone, R.id.et_password, "secret1");
        click(phone.findViewById(R.id.tv_login), phone);
        await(phone::isFinishing);
        assertEquals("p1", UserPrefs.getUid(main));
        // The login screen opened the phone screen for a result; handing it RESULT_OK makes the
        // login screen finish as well.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() {
        server.user("p2").addProperty("mobile", "13800000002");
        LoginActivity login = AppStart.open(click(my.getView().findViewById(R.id.tv_name), main), LoginActivity.class);
        login.findViewById(R.id.cb_agree).performClick();
        LoginPhoneActivity phone = AppStart.open(click(login.findViewById(R.id.tv_login_phone), login), LoginPhoneActivity.class);
        ForgetPhoneActivity forget = AppStart.open(click(phone.findViewById(R.id.tv_forget_password), phone), ForgetPhoneActivity.class);
        type(forget, R.id.et_phone, "13800000002");
        click(forget.findViewById(R.id.tv_get_code), forget);
        // A wrong code first.
        type(forget, R.id.et_code, "000000".equals(server.code("13800000002")) ? "111111" : "000000");
        type(forget, R.id.et_password, "newpass");
        click(forget.findViewById(R.id.tv_submit), forget);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // server.code returns the code last texted to that number.
        type(forget, R.id.et_code, server.code("13800000002"));
        click(forget.findViewById(R.id.tv_submit), forget);
        await(forget::isFinishing);
        // The reset is checked on the server record, not in the app.
        assertEquals("newpass", server.user("p2").get("password").getAsString());
    }

    @Test
    public void bindingAPhoneNeedsTheTextedCode() {
        signIn();
        BindPhoneActivity bind = AppStart.open(click(my.getView().findViewById(R.id.tv_bind_phone), main), BindPhoneActivity.class);
        type(bind, R.id.et_phone_number, "13800000003");
        click(bind.findViewById(R.id.tv_get_code), bind);
        type(bind, R.id.et_code, server.code("13800000003"));
        type(bind, R.id.et_password, "secret3");
        type(bind, R.id.et_password_again, "secret3");
        click(bind.findViewById(R.id.tv_bind), bind);
        await(bind::isFinishing);
        // Binding sets the local bind flag, so a second tap on the tab's bind entry shows a toast
        // instead of opening the screen.
        assertTrue(BillingCache.isBindMobile(main));
        assertEquals("13800000003", server.user(UserPrefs.getUid(main)).get("mobile").getAsString());
        click(my.getView().findViewById(R.id.tv_bind_phone), main);
        assertEquals("您已绑定手机号，无需重复绑定！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileEditsAreSentWhenTheScreenClosesAndSyncedAtStart() throws Exception {
        signIn();
        String uid = UserPrefs.getUid(main);
        // Granted up front so that tapping the head image starts a picker intent instead of a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent open = click(my.getView().findViewById(R.id.tv_name), main);
        // Built with a controller, not AppStart.open, so the test can later pause, stop and
        // destroy the screen itself.
        ActivityController<MyUserMessageActivity> screen = Robolectric.buildActivity(MyUserMessageActivity.class, open).setup();
        MyUserMessageActivity profile = screen.get();
        Intent pick = click(profile.findViewById(R.id.iv_head_img), profile);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 64x48 PNG in the cache dir, returned as the picked image's file Uri.
        File photo = new File(profile.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Picking starts the crop screen. peek leaves that intent in place, and the crop activity
        // built from it hands back whatever result it set while being created.
        Intent cropping = shadowOf(profile).peekNextStartedActivityForResult().intent;
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropping).create().get();
        shadowOf(profile).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        click(profile.findViewById(R.id.rl_sex), profile);
        // The woman option is what the server later stores as gender 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_woman).performClick();
        // The date dialog is set to 1990, 5, 6, and the month and day reach the server unpadded as
        // "1990-5-6".
        click(profile.findViewById(R.id.rl_time), profile);
        ((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.dayPicker_dialog)).setDate(1990, 5, 6);
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_right_btn).performClick();
        type(profile, R.id.et_nickname, "Nick");
        type(profile, R.id.et_desc, "Hello");
        // Closing the screen and tearing it down starts the upload, which finishes in the
        // background; hence the await.
        profile.onBackPressed();
        screen.pause().stop().destroy();
        await(() -> "Nick".equals(server.user(uid).get("name").getAsString()));
        assertEquals(2, server.user(uid).get("gender").getAsInt());
        assertEquals("1990-5-6", server.user(uid).get("birthday").getAsString());
        assertEquals("Hello", server.user(uid).get("desc").getAsString());
        // The cropped head image was uploaded and stored as an http URL.
        assertTrue(server.user(uid).get("iconurl").getAsString().startsWith("http://"));
        // Renamed elsewhere: the "my" tab shows the server's profile at the next start.
        server.user(uid).addProperty("name", "Renamed");
        restart();
        // await rather than assertEquals, because the start-up sync reaches the tab only after the
        // looper runs.
        await(() -> "Renamed".equals(text(my.getView().findViewById(R.id.tv_name))));
    }

    @Test
    public void editsLeftPendingAreSyncedAtStartOnlyOnce() throws Exception {
        signIn();
        String uid = UserPrefs.getUid(main);
        // Edits whose upload did not finish when the profile screen closed, over a minute ago.
        UserModel edited = UserPrefs.getUser(main);
        edited.name = "Nick";
        UserPrefs.saveUploadInfo(main, edited);
        // Back-dates the saved upload time by 120000 ms (two minutes), so the pending edit counts
        // as older than a minute.
        main.getSharedPreferences(UserPrefs.SP_NAME_USER, 0).edit()
                .putLong(UserPrefs.UPLOAD_TIME_KEY, System.currentTimeMillis() - 120_000).commit();
        // The first restart uploads the pending name.
        restart();
        await(() -> "Nick".equals(server.user(uid).get("name").getAsString()));
        assertEquals("Nick", server.user(uid).get("name").getAsString());
        // The second restart must not send the name again, so the server's Renamed survives and
        // reaches the tab.
        server.user(uid).addProperty("name", "Renamed");
        restart();
        await(() -> "Renamed".equals(text(my.getView().findViewById(R.id.tv_name))));
        assertEquals("Renamed", server.user(uid).get("name").getAsString());
    }

    @Test
    public void onlyARegisteredInviteCodeIsAccepted() {
        signIn();
        SettingsActivity settings = AppStart.open(click(my.getView().findViewById(R.id.tv_setting), main), SettingsActivity.class);
        FcodeActivity fcode = AppStart.open(click(settings.findViewById(R.id.tv_fcode), settings), FcodeActivity.class);
        type(fcode, R.id.et_fcode, "ABC123");
        click(fcode.findViewById(R.id.tv_user_fcode), fcode);
        // An unregistered code opens the tip dialog with the invalid-code message and grants
        // nothing.
        await(() -> ShadowDialog.getLatestDialog() instanceof FcodeTipDialog);
        assertEquals("您输入的G码无效", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_fcode_tip)));
        assertFalse(BillingCache.isVip2(main));
        // Three seconds of looper time let the first tip's delayed work run out before the code is
        // tried again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Once the server knows the code, the same input turns on the VIP flag.
        server.registerInviteCode("ABC123");
        click(fcode.findViewById(R.id.tv_user_fcode), fcode);
        await(() -> BillingCache.isVip2(main));
        assertEquals("输入正确，您已经开启了VIP权限", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_fcode_tip)));
        // After a correct code, the screen finishes within these three seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(fcode.isFinishing());
    }

    @Test
    public void signOutFromSettingsAndWhenSignedInElsewhere() {
        signIn();
        SettingsActivity settings = AppStart.open(click(my.getView().findViewById(R.id.tv_setting), main), SettingsActivity.class);
        click(settings.findViewById(R.id.tv_login), settings);
        // The sign-out confirmation is a DialogFragment found by its tag; its right button
        // confirms.
        DialogFragment confirm = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("showLogoutDialog");
        confirm.getDialog().findViewById(R.id.dlg_right_btn).performClick();
        // Once signed out, the settings row shows the login string again.
        await(() -> settings.getString(R.string.login).equals(text(settings.findViewById(R.id.tv_login))));
        assertFalse(UserPrefs.isLoggedIn(main));
        signIn();
        // Signed in on another phone since: the next start's VIP check answers 99.
        server.user(UserPrefs.getUid(main)).addProperty("md5", "elsewhere");
        // At this start the app finds the session replaced, signs the user out and shows a toast.
        restart();
        await(() -> !UserPrefs.isLoggedIn(main));
        assertEquals("您账号在其他手机登录，请重新登录！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Signs in through the tv_login_wx button and waits for the login screen to finish; the
     * finished screen is returned.
     */
    private LoginActivity signIn() {
        LoginActivity login = AppStart.open(click(my.getView().findViewById(R.id.tv_name), main), LoginActivity.class);
        login.findViewById(R.id.cb_agree).performClick();
        click(login.findViewById(R.id.tv_login_wx), login);
        await(login::isFinishing);
        return login;
    }

    /** Taps a view after the app's double-tap guard has passed; returns the screen it opened. */

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    private static void await(BooleanSupplier condition) {
        // Each round runs AppStart.idle once, for up to 20 rounds, stopping early once the
        // condition holds. The final assert fails the test if it never did.
        for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) {
            AppStart.idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Sets the text directly, as if typed; any text watchers on the field still fire.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * The view must be a TextView, or the cast throws.
     */
    private static String text(android.view.View view) {
        return ((TextView) view).getText().toString();
    }
}
