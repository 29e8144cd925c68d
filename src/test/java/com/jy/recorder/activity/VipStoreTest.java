/*
 * One VipScreens flow covers the store edition. accountsEdition is not called, and "usPrices" are
 * seeded before start. The test checks the prices shown on VipUsActivity. It then subscribes to
 * the monthly plan with the PlayStore stub unpaid, which shows the failure toast and gives no VIP,
 * and again with the stub paid, which shows success and makes the user a VIP.
 */
package com.jy.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.PlayStore;
import com.jy.recorder.R;
import com.jy.recorder.db.BillingCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipStoreTest extends VipScreens {

    @Test
    public void storeEditionBuysThroughTheStoreUnpaidThenPaid() throws Exception {
        start("usPrices", "[{\"PriceType\":1,\"Price\":3.5},{\"PriceType\":2,\"Price\":8.5,\"Tip1\":\"$8.5 / 3 months\"},"
                + "{\"PriceType\":3,\"Price\":25.5,\"Tip1\":\"$25.5 / year\"},{\"PriceType\":4,\"Price\":60.5}]");
        assertFalse(BillingCache.isVip2(main));
        VipUsActivity vip = open(main, click(my.getView().findViewById(R.id.rl_open_vip), main), VipUsActivity.class);
        // The yearly price is the PriceType 3 Price, 25.5, shown with a trailing space.
        assertEquals("$25.5 ", text(vip, R.id.yearly_vip_price));
        // The quarterly total is the PriceType 2 Tip1 text, shown as given.
        assertEquals("$8.5 / 3 months", text(vip, R.id.season_vip_total));
        click(vip.findViewById(R.id.monthly_vip), vip);
        click(vip.findViewById(R.id.btn_subscribe), vip);
        assertEquals("Pay failure", ShadowToast.getTextOfLatestToast());
        assertFalse(BillingCache.isVip2(main));

        // The same subscribe button now succeeds because the store stub reports payment.
        PlayStore.setPaid(true);
        click(vip.findViewById(R.id.btn_subscribe), vip);
        assertEquals("Pay success", ShadowToast.getTextOfLatestToast());
        assertTrue(BillingCache.isVip2(main));
    }
}
