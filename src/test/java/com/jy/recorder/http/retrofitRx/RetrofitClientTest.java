/*
 * Tests the HTTP client layer against a local BackendServer started fresh before each test and
 * stopped after it. The first test posts an update check and expects the parsed model in its
 * callback. The second test downloads a file, first from a port with nothing listening and then
 * through a progress interceptor. Callbacks write into the shared two-slot result array, and
 * await() polls it while draining the main looper so callbacks posted there can run. Each phase
 * reads the array only after await() returns.
 */
package com.jy.recorder.http.retrofitRx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jy.recorder.backend.BackendServer;
import com.jy.recorder.bean.UpdateInfoSetModel;
import com.jy.recorder.manager.download.FileDownloadCallback;
import com.jy.recorder.manager.download.ProgressResponseBody;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Url;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RetrofitClientTest {
    private BackendServer server;
    /**
     * Slot 0 holds a success value and slot 1 a failure throwable; await() stops as soon as either
     * is non-null, so a phase that reuses the array must clear the slot it waits on.
     */
    private final Object[] result = new Object[2];

    @Before
    public void start() throws Exception {
        // The download test sends requests to a remote OSS host name and still gets this server's
        // data back, so the tests rely on this server acting as the client's proxy.
        server = new BackendServer().start(0).useAsProxy();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls up to 500 times with a 10 ms sleep each, so about 5 s at most, idling the main looper
     * each round so callbacks posted to it run; on timeout it returns without failing, and the
     * caller's cast or assertion fails instead.
     */
    private void await() throws InterruptedException {
        for (int i = 0; i < 500 && result[0] == null && result[1] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void upgradeReplyReachesCallbackAsModel() throws Exception {
        // The seeded reply has no state field, yet the test expects a state of 1 in the model the
        // callback receives.
        server.seed("release", "{\"ver\":\"2.0\",\"vercode\":20,\"updatecontent\":\"fixes\",\"url\":\"http://dl.example/app.apk\"}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RetrofitClient.post(new JSONObject().put("ver", "1.0"), new RequestSubscriber<>(activity, new ResultCallback<UpdateInfoSetModel>() {
            @Override
            public void onSuccess(UpdateInfoSetModel model) {
                result[0] = model;
            }

            @Override
            public void onFailure(Throwable throwable) {
                result[1] = throwable;
            }
        }, true));
        await();
        // If await() timed out, this is null and the next line throws a NullPointerException
        // rather than failing an assertion.
        UpdateInfoSetModel model = (UpdateInfoSetModel) result[0];
        assertEquals(1, model.getState());
        assertEquals("fixes", model.getUpdatecontent());
    }

    interface Download {
        @GET
        Call<ResponseBody> get(@Url String url);
    }

    @Test
    public void downloadIsSavedWithProgress() throws Exception {
        // A fixed seed of 1 makes the 200,000 random bytes the same on every run.
        byte[] data = new byte[200_000];
        new java.util.Random(1).nextBytes(data);
        // The PUT stores the bytes on the backend through the proxy, so the later GET of the same
        // URL has content to compare against.
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url("http://b.oss-cn-beijing.aliyuncs.com/app.apk")
                .put(okhttp3.RequestBody.create(null, data)).build()).execute().close();
        File dir = Files.createTempDirectory("dl").toFile();
        long[] last = new long[2];
        // A download that fails before any response hears none of the next one's progress.
        boolean[] heard = new boolean[1];
        // Binding to port 0 picks a free port; closing the socket at once leaves that port with no
        // listener, so the first download's connection is refused and fails before any response
        // arrives.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        closed.close();
        // NO_PROXY sends this request straight to localhost instead of through the backend proxy,
        // so it really reaches the closed port.
        new Retrofit.Builder().baseUrl("http://localhost:" + closed.getLocalPort() + "/")
                .client(new OkHttpClient.Builder().proxy(java.net.Proxy.NO_PROXY).build()).build().create(Download.class)
                .get("app.apk").enqueue(new FileDownloadCallback(dir.getPath(), "b.apk") {
                    @Override
                    public void onSuccess(File file) {
                    }

                    @Override
                    public void onProgress(long downloadedSize, long fileSize) {
                        heard[0] = true;
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        result[1] = t;
                    }
                });
        await();
        // The refused connection reaches onFailure as an IOException.
        assertTrue(result[1] instanceof java.io.IOException);
        // Cleared so the next await() waits for the second download's outcome instead of returning
        // at once on the old failure.
        result[1] = null;
        // The network interceptor wraps each response body in a ProgressResponseBody; without it
        // the FileDownloadCallback would report no progress and last would stay at zero.
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(chain -> {
                    okhttp3.Response response = chain.proceed(chain.request());
                    return response.newBuilder().body(new ProgressResponseBody(response)).build();
                })
                .build();
        new Retrofit.Builder().baseUrl("http://b.oss-cn-beijing.aliyuncs.com/").client(client).build().create(Download.class)
                .get("app.apk").enqueue(new FileDownloadCallback(dir.getPath(), "a.apk") {
                    @Override
                    public void onSuccess(File file) {
                        result[0] = file;
                    }

                    @Override
                    public void onProgress(long downloadedSize, long fileSize) {
                        last[0] = downloadedSize;
                        last[1] = fileSize;
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        result[1] = t;
                    }
                });
        await();
        assertArrayEquals(data, Files.readAllBytes(((File) result[0]).toPath()));
        // The last progress report must give the full length, 200,000, as the file size.
        assertTrue(last[0] > 0 && last[1] == data.length);
        assertFalse(heard[0]);
    }
}
