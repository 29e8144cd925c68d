/*
 * A VipScreens flow checks billing sync at start and at login. VIP-only settings, quality 3 and
 * ad-free, are stored before the app starts. The start sync keeps the seeded prices but resets
 * those settings for a non-VIP. Then a server user with a phone, a password and VIP status is
 * added, and logging in with that phone and password makes the app see the user as a VIP.
 */
package com.jy.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jy.recorder.R;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.db.BillingCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VipSyncTest extends VipScreens {

    @Test
    public void startSyncDropsVipSettingsAndLoginSyncBringsVip() throws Exception {
        accountsEdition();
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.setQuality(app, 3);
        AppPrefs.setAd(app, true);
        start("prices", "[{\"aliprice\":12.5,\"type\":1,\"wxprice\":13.5}]");
        // The one seeded plan's aliprice, 12.5, is what the start sync stored.
        assertEquals(12.5, BillingCache.getPrices2(main).get(0).getAliprice(), 0.001);
        // The stored quality 3 falls back to 1 and the ad-free setting is turned off, because the
        // user is not a VIP.
        assertEquals(1, AppPrefs.getQuality(main));
        assertFalse(AppPrefs.isAd(main));
        assertFalse(BillingCache.isVip2(main));

        server.user("p1").addProperty("mobile", "13800000001");
        server.user("p1").addProperty("password", "secret1");
        // The user is made a VIP on the server before login, so only the login sync can bring that
        // status into the app.
        server.setVip("p1", true);
        LoginActivity login = open(main, click(my.getView().findViewById(R.id.rl_open_vip), main), LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        LoginPhoneActivity phone = open(login, click(login.findViewById(R.id.tv_login_phone), login), LoginPhoneActivity.class);
        ((TextView) phone.findViewById(R.id.et_phone)).setText("13800000001");
        ((TextView) phone.findViewById(R.id.et_password)).setText("secret1");
        click(phone.findViewById(R.id.tv_login), phone);
        // A successful phone login finishes that screen, and by then the billing cache already
        // shows VIP.
        assertTrue(phone.isFinishing());
        assertTrue(BillingCache.isVip2(main));
    }
}
