package com.jy.recorder.manager.download;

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
import rx.android.schedulers.AndroidSchedulers;

/**
 * Saves a downloaded body as dir/name and reports progress (from ProgressResponseBody) on the
 * main thread while it arrives.
 */
public abstract class FileDownloadCallback implements Callback<ResponseBody> {
    private final String dir;
    private final String name;
    private final Subscription progress;

    public FileDownloadCallback(String dir, String name) {
        this.dir = dir;
        this.name = name;
        progress = ProgressResponseBody.PROGRESS.onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(p -> onProgress(p[0], p[1]));
    }

    public abstract void onSuccess(File file);

    public abstract void onProgress(long downloadedSize, long fileSize);

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        progress.unsubscribe();
        if (!response.isSuccessful() || response.body() == null) {
            onFailure(call, new IOException("HTTP " + response.code()));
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
            onFailure(call, e);
            return;
        }
        onSuccess(file);
    }
}
