/*
 * One VipScreens flow covers the VIP purchase in the account edition. A guest signs in, then opens
 * the VIP page from the "my" tab with the plain price list seeded. An Alipay payment that the
 * payment stub leaves unpaid shows a failure toast and keeps the page open. After
 * WeChatPay.setPaid(true), a WeChat payment shows success, marks the user as a VIP with an expiry
 * one year ahead, and finishes the page.
 */
package com.jy.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jy.recorder.R;
import com.jy.recorder.db.BillingCache;
import com.paysdk.wechat.WeChatPay;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipBuyTest extends VipScreens {

    @Test
    public void guestSignsInThenBuysWithAlipayUnpaidAndWeChatPaid() throws Exception {
        accountsEdition();
        start("prices", "[{\"aliprice\":10.5,\"type\":1,\"wxprice\":11.5},{\"aliprice\":20.5,\"type\":2,\"wxprice\":21.5},"
                + "{\"aliprice\":80.5,\"type\":3,\"wxprice\":81.5}]");
        signIn();
        VIPV2Activity vip = open(main, click(my.getView().findViewById(R.id.rl_open_vip), main), VIPV2Activity.class);
        // These are the type-3 prices from the seed (aliprice 80.5, wxprice 81.5), so the yearly
        // plan's prices are the ones shown.
        assertEquals("80.5", text(vip, R.id.tv_year_zhifubao));
        assertEquals("微信支付\n¥81.5", text(vip, R.id.tv_pay_weixin));
        click(vip.findViewById(R.id.tv_pay_zhifubao), vip);
        assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
        assertFalse(BillingCache.getBilling(main).isVip());
        // A failed payment leaves the VIP page open so the user can try again.
        assertFalse(vip.isFinishing());

        // From here the WeChat payment stub reports payment, and the @After in VipScreens resets
        // it.
        WeChatPay.setPaid(true);
        click(vip.findViewById(R.id.tv_pay_weixin), vip);
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(BillingCache.isVip2(main));
        Calendar inAYear = Calendar.getInstance();
        inAYear.add(Calendar.YEAR, 1);
        // Only the date part of the expiry, its first 10 characters, is compared with today plus
        // one year in yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(inAYear.getTime()), BillingCache.getSmfday2(main).substring(0, 10));
        assertTrue(vip.isFinishing());
    }
}
