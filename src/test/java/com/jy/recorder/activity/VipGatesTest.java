package com.jy.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CompoundButton;

import com.jy.recorder.R;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VipGatesTest extends VipScreens {

    @Test
    public void adFreeSwitchAndHdQualityRefuseANonVipUser() throws Exception {
        accountsEdition();
        start("prices", "[{\"aliprice\":10.5,\"type\":1,\"wxprice\":11.5},{\"aliprice\":20.5,\"type\":2,\"wxprice\":21.5},"
                + "{\"aliprice\":80.5,\"type\":3,\"wxprice\":81.5}]");
        signIn();
        SettingsActivity settings = open(main, click(my.getView().findViewById(R.id.tv_setting), main), SettingsActivity.class);
        CompoundButton adFree = settings.findViewById(R.id.ad_control);
        adFree.setChecked(true);
        assertFalse(adFree.isChecked());
        assertFalse(AppPrefs.isAd(main));
        open(settings, shadowOf(settings).peekNextStartedActivity(), VIPV2Activity.class);

        main.switchTab(0);
        MainFragment home = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                home = (MainFragment) f;
            }
        }
        home.getView().findViewById(R.id.super_definition).performClick();
        assertEquals(1, AppPrefs.getQuality(main));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
