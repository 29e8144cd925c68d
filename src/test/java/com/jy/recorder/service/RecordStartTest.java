package com.jy.recorder.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.jy.recorder.R;
import com.jy.recorder.Recording;
import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.utils.AppConfig;
import com.jy.recorder.utils.RecordState;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordStartTest {

    @Test
    public void portraitButtonStartsRecording() throws Exception {
        MainActivity main = Recording.start();
        main.findViewById(R.id.iv_shuping).performClick();
        Recording.allowCapture();
        Recording.continueWithoutOverlay();
        Recording.pass(6);
        assertTrue(RecordState.isRecording());
        assertTrue(AppConfig.isPortrait);
        assertTrue(new File(AppConfig.savePath).exists());
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(111));
    }
}
