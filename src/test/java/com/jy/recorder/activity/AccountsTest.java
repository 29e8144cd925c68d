package com.jy.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jy.recorder.AppStart;
import com.jy.recorder.R;
import com.jy.recorder.backend.BackendServer;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.db.UserPrefs;
import com.jy.recorder.fragment.MyFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private BackendServer server;
    private MainActivity main;
    private MyFragment my;

    @Before
    public void start() throws Exception {
        // Accounts exist in the edition whose device fingerprint is a generic one.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:9/PSR1/123:userdebug/dev-keys");
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        server = AppStart.startServer();
        AppPrefs.setFirstOpen(RuntimeEnvironment.getApplication(), false);
        main = AppStart.main(AppStart.splash());
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                my = (MyFragment) f;
            }
        }
        main.switchTab(7);
    }

    @Test
    public void weChatSignInRefreshesTheMyTab() {
        LoginActivity login = signIn();
        assertTrue(login.isFinishing());
        String name = UserPrefs.getUser(main).name;
        assertTrue(name.startsWith("user"));
        assertEquals(name, text(my.getView().findViewById(R.id.tv_name)));
    }

    @Test
    public void phoneLoginChecksTheNumberThenSignsIn() {
        server.user("p1").addProperty("mobile", "13800000001");
        server.user("p1").addProperty("password", "secret1");
        LoginActivity login = open(main, click(my.getView().findViewById(R.id.tv_name), main), LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        LoginPhoneActivity phone = open(login, click(login.findViewById(R.id.tv_login_phone), login), LoginPhoneActivity.class);
        type(phone, R.id.et_password, "secret1");
        click(phone.findViewById(R.id.tv_login), phone);
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.et_phone, "1380000");
        click(phone.findViewById(R.id.tv_login), phone);
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
        assertFalse(UserPrefs.isLoggedIn(main));
        type(phone, R.id.et_phone, "13800000001");
        click(phone.findViewById(R.id.tv_login), phone);
        assertTrue(phone.isFinishing());
        assertEquals("p1", UserPrefs.getUid(main));
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    private LoginActivity signIn() {
        LoginActivity login = open(main, click(my.getView().findViewById(R.id.tv_name), main), LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login.findViewById(R.id.tv_login_wx), login);
        return login;
    }

    /** Taps a view after the app's double-tap guard has passed; returns the screen it opened. */
    private static Intent click(android.view.View view, Activity host) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        AppStart.idle();
        return shadowOf(host).peekNextStartedActivity();
    }

    private static <T extends Activity> T open(Activity host, Intent intent, Class<T> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(screen, intent).setup().get();
        AppStart.idle();
        return started;
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String text(android.view.View view) {
        return ((TextView) view).getText().toString();
    }
}
