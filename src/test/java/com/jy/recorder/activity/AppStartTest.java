package com.jy.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jy.recorder.AppStart;
import com.jy.recorder.application.RecordApplication;
import com.jy.recorder.db.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheMainScreen() throws Exception {
        AppStart.startServer();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof RecordApplication);
        AppPrefs.setFirstOpen(app, false);
        MainActivity main = AppStart.main(AppStart.splash());
        assertNotNull(main);
        assertEquals(0, main.vpViewPager.getCurrentItem());
    }
}
