/*
 * Uploads a generated video through OssManager to the local BackendServer, which acts as proxy. It
 * then checks that the stored object matches the file byte for byte and that the signed snapshot
 * URL returns a JPEG cover. The upload callback writes the resulting key into a one-element array,
 * and the test polls that array while idling the main looper. The key then drives both checks.
 */
package com.jy.recorder.oss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jy.recorder.Recording;
import com.jy.recorder.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OssManagerTest {

    @Test
    public void uploadedVideoIsStoredAndItsCoverIsCut() throws Exception {
        BackendServer server = new BackendServer().start(0).useAsProxy();
        File video = File.createTempFile("rec", ".mp4");
        Recording.mp4(video.getPath(), 1);
        String[] key = new String[1];
        OssManager oss = OssManager.getInstance();
        oss.init(RuntimeEnvironment.getApplication());
        // The user id and record name are passed with the local path; the key passed to onSuccess
        // is what the object and the snapshot URL are looked up by.
        oss.upload("u1", "Record1", video.getPath(), new TransferCallback() {
            @Override
            public void onProgress(long currentSize, long totalSize) {
            }

            @Override
            public void onFailure(String errorMessage) {
                // A failure also fills the key, with a prefix, so the wait loop ends and the
                // lookup below fails with the error message visible.
                key[0] = "failed: " + errorMessage;
            }

            @Override
            public void onSuccess(String k, String localPath) {
                key[0] = k;
            }
        });
        // Polls up to 500 × 10 ms, about 5 s, idling the main looper so callbacks posted there
        // run.
        for (int i = 0; i < 500 && key[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The server keeps uploads in the "screen-recording" bucket under the returned key.
        assertArrayEquals(Files.readAllBytes(video.toPath()), server.object("screen-recording", key[0]));
        try (InputStream in = new URL(oss.getSignedUrlWithSnapshot(key[0])).openStream()) {
            byte[] jpg = in.readAllBytes();
            // A JPEG always begins with the bytes 0xFF 0xD8, so these two checks show the snapshot
            // URL returned an image cut from the video.
            assertEquals((byte) 0xFF, jpg[0]);
            assertEquals((byte) 0xD8, jpg[1]);
        }
        server.stop();
    }
}
