/*
 * One VipScreens flow covers the auto-renew purchase page. Auto-renew prices are seeded before
 * start, and plain prices are seeded afterwards, ahead of the sign-in sync. The test then opens
 * the page through its own start method and checks the plans and prices it shows. It also checks
 * that an unpaid WeChat order changes nothing, that the help dialog leads to AgentWebActivity, and
 * that the manage page shows the signed-in user and opens a BaseDlg2.
 */
package com.jy.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.jy.recorder.R;
import com.jy.recorder.db.BillingCache;
import com.jy.recorder.db.UserPrefs;
import com.jy.recorder.dialog.BaseDlg2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VipAutoRenewTest extends VipScreens {

    @Test
    public void autoRenewPlansHelpAndManagePage() throws Exception {
        accountsEdition();
        start("continuePrices", "[{\"aliprice\":9.5,\"type\":1,\"wxprice\":9.6},{\"aliprice\":25.5,\"type\":2,\"wxprice\":25.6},"
                + "{\"aliprice\":66.5,\"type\":3,\"wxprice\":66.6}]");
        server.seed("prices", "[{\"aliprice\":10.5,\"type\":1,\"wxprice\":11.5},{\"aliprice\":20.5,\"type\":2,\"wxprice\":21.5},"
                + "{\"aliprice\":80.5,\"type\":3,\"wxprice\":81.5}]");
        // Signing in syncs the billing data again.
        signIn();
        // No screen of the app links here; the page is opened through its own entry point.
        VIPAutoActivity.start(main);
        // peekNextStartedActivity returns the intent VIPAutoActivity.start placed on main; open
        // then consumes it.
        VIPAutoActivity auto = open(main, shadowOf(main).peekNextStartedActivity(), VIPAutoActivity.class);
        assertEquals("连续包年", text(auto, R.id.tv_vip_type));
        // 66.6 is the type-3 wxprice from the auto-renew seed, not the 81.5 from the plain price
        // list, so the page reads the continuous prices.
        assertEquals("66.6", text(auto, R.id.tv_yearly_weixin_auto));
        // The Alipay button is hidden on this page.
        assertEquals(View.GONE, auto.findViewById(R.id.tv_pay_zhifubao).getVisibility());
        click(auto.findViewById(R.id.ll_type_monthly_auto), auto);
        // Choosing the monthly plan shows the type-1 wxprice from the auto-renew seed, 9.6.
        assertEquals("微信支付\n¥9.6", text(auto, R.id.tv_pay_weixin));
        // The contract order is asked of the server, which answers unpaid: nothing changes.
        click(auto.findViewById(R.id.tv_pay_weixin), auto);
        // The WeChat payment flag is still false here, so the order does not make the user a VIP.
        assertFalse(BillingCache.getBilling(main).isVip());

        click(auto.findViewById(R.id.iv_auto_help), auto);
        // The help dialog's agree button is what starts the web page.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        assertEquals(AgentWebActivity.class.getName(), shadowOf(auto).getNextStartedActivity().getComponent().getClassName());

        // click returns the intent the manage button started, and open builds
        // VipAutoManageActivity from it.
        VipAutoManageActivity manage = open(auto, click(auto.findViewById(R.id.tv_auto_manager), auto), VipAutoManageActivity.class);
        // The manage page shows the name stored for the signed-in user.
        assertEquals(UserPrefs.getUser(main).name, text(manage, R.id.tv_name));
        click(manage.findViewById(R.id.tv_auto_pay), manage);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BaseDlg2);
    }
}
