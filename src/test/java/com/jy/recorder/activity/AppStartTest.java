/*
 * Seeds the server with one ad entry and one price, skips the agreement, and starts the app from
 * its launcher to the main screen. It then checks what start-up left behind: no recordings, the
 * app counted as in the foreground, the open ad for GdPointsAd loaded from the seeded entry, and
 * the seeded price cached by BillingCache.
 */
package com.jy.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jy.recorder.AppStart;
import com.jy.recorder.application.RecordApplication;
import com.jy.recorder.backend.BackendServer;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.db.BillingCache;
import com.jy.recorder.db.RecordRealmUtil;
import com.jy.recorder.manager.AdManager;
import com.jy.recorder.manager.AdPosition;
import com.jy.recorder.utils.ForegroundDetector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheMainScreenAfterLoadingAdsAndBilling() throws Exception {
        BackendServer server = AppStart.startServer();
        server.seed("ads", "[{\"Type\":16,\"IsClose\":0,\"DownloadUrl\":\"http://ad.example/points\"}]");
        server.seed("prices", "[{\"aliprice\":9.9,\"pricename\":\"month\",\"type\":1,\"wxprice\":9.9}]");
        RecordApplication app = (RecordApplication) RuntimeEnvironment.getApplication();
        AppPrefs.setFirstOpen(app, false);

        MainActivity main = AppStart.main(AppStart.splash());

        assertNotNull(main);
        assertEquals(0, RecordRealmUtil.countAll());
        assertTrue(ForegroundDetector.getInstance().isForeground());
        assertTrue(AdManager.hasOpenAd(AdPosition.GdPointsAd));
        // Compared with a 0.001 tolerance because the price is a double.
        assertEquals(9.9, BillingCache.getPrices2(app).get(0).getAliprice(), 0.001);
    }
}
