package com.jy.recorder.manager.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.Subscription;

/**
 * Saves a downloaded body as dir/name; progress (from ProgressResponseBody) and the outcome are
 * delivered on the main thread. Progress goes to the newest callback only: one that failed before
 * its response stops hearing it when the next download starts.
 */
public abstract class FileDownloadCallback implements Callback<ResponseBody> {
    private final String dir;
    private final String name;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Subscription progress;
    private static Subscription current;

    public FileDownloadCallback(String dir, String name) {
        this.dir = dir;
        this.name = name;
        if (current != null) current.unsubscribe();
        progress = current = ProgressResponseBody.PROGRESS.subscribe(p -> handler.post(() -> onProgress(p[0], p[1])));
    }

    public abstract void onSuccess(File file);

    public abstract void onProgress(long downloadedSize, long fileSize);

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        progress.unsubscribe();
        if (!response.isSuccessful() || response.body() == null) {
            handler.post(() -> onFailure(call, new IOException("HTTP " + response.code())));
            return;
        }
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            file.delete();
            handler.post(() -> onFailure(call, e));
            return;
        }
        handler.post(() -> onSuccess(file));
    }
}
