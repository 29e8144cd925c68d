/*
 * Robolectric tests that HttpHelper.postAsync passes a response body to onSuccess and an error
 * message to onError. Each test starts a fresh BackendServer on a free port, used as the proxy,
 * and stops it afterwards. The callback writes into result, and await polls it while idling the
 * main looper.
 */
package com.jy.recorder.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jy.recorder.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpHelperTest {
    private BackendServer server;
    /**
     * Slot 0 takes a success body, slot 1 an error message; both null means no callback has run
     * yet.
     */
    private final String[] result = new String[2];

    @Before
    public void start() throws Exception {
        // Port 0 lets the server take any free port.
        server = new BackendServer().start(0).useAsProxy();
    }

    @After
    public void stop() {
        server.stop();
    }

    private final HttpHelper.ResponseCallback callback = new HttpHelper.ResponseCallback() {
        @Override
        public void onSuccess(Object obj) {
            result[0] = obj.toString();
        }

        @Override
        public void onError(String errorMsg) {
            result[1] = errorMsg;
        }
    };

    private void await() throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, idling the main looper each time so
        // callbacks posted there run; it returns without failing on timeout, so the asserts report
        // it.
        for (int i = 0; i < 500 && result[0] == null && result[1] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void serverErrorReachesOnError() throws Exception {
        // The test expects an unknown user id to make the backend answer with the Not Found
        // reason, passed on to onError.
        HttpHelper.postAsync("http://fw.example/api/ScreenCAP/FetchUserProfile", "{\"UserUnionId\":\"nobody\"}", callback);
        await();
        assertEquals(null, result[0]);
        assertEquals("Not Found", result[1]);
    }

    @Test
    public void bodyReachesOnSuccess() throws Exception {
        HttpHelper.postAsync("http://wsv2.example/api/CommonAccount/VerificationCode", "{\"Mobile\":\"13800000000\"}", callback);
        await();
        // The raw response body reaches onSuccess unchanged, as its toString.
        assertEquals("{\"Status\":1,\"Message\":\"\"}", result[0]);
    }
}
