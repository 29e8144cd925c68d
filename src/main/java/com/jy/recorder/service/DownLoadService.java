/*
 * Downloads one file in a started service and drives a single progress notification for it. A
 * static starter puts the URL and type into an intent; onStartCommand splits the URL into a base
 * and a file name, sets the shared isDownloading flag and calls download(). download() shows the
 * notification, builds a Retrofit call whose OkHttp client wraps each response body for progress,
 * and enqueues it with a FileDownloadCallback. Its onProgress, onSuccess and onFailure update the
 * notification, the optional static listener and the flag, and on success an install intent is
 * built and launched.
 */
package com.jy.recorder.service;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jy.recorder.R;
import com.jy.recorder.manager.download.FileDownloadCallback;
import com.jy.recorder.manager.download.ProgressResponseBody;
import com.jy.recorder.utils.FileUtils2;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Url;

public class DownLoadService extends Service {

    public static final int TYPE_VERSION = 0;//版本更新
    /**
     * 应用下载
     */
    public static final int TYPE_APP = 1;

    /**
     * Static, so it is shared across service instances; it is set when a download starts and
     * cleared on success or failure, and while it is true every new start request is ignored.
     */
    public static boolean isDownloading;
    private static final String CHANNEL_ID = "download";
    private static final int NOTIFICATION_ID = 1;

    /**
     * A single static slot: a later startDownloadWithListener call replaces an earlier callback,
     * and startDownload leaves whatever is stored in place.
     */
    private static DownloadCallback listener;

    private String downloadDir = FileUtils2.getUpdateDir();
    /**
     * Every download is saved under this name inside downloadDir, whatever file name the URL
     * carries.
     */
    private String apkName = "update.apk";
    private String baseUrl;
    private String fileName;
    private int downloadType = TYPE_VERSION;
    private Retrofit.Builder retrofitBuilder;

    private NotificationChannel notificationChannel;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    /**
     * The last whole percent reported; -1 means none yet, so the first progress callback always
     * reports, even at 0.
     */
    private int lastProgress = -1;

    public static void startDownload(Context ctx, String url, int type) {
        Intent intent = new Intent(ctx, DownLoadService.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        ctx.startService(intent);
    }

    public static void startDownloadWithListener(Context ctx, String url, int type, DownloadCallback callback) {
        listener = callback;
        Intent intent = new Intent(ctx, DownLoadService.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        ctx.startService(intent);
    }

    public static void stopDownload(Context ctx) {
        Intent intent = new Intent(ctx, DownLoadService.class);
        ctx.stopService(intent);
    }

    /**
     * 获得Apk安装的Intent
     */
    public static Intent getInstallIntent(Context ctx, File apk) {
        // Returns null for a missing file, which makes onSuccess skip launching the installer and
        // leaves the finished notification without a click action.
        if (apk == null || !apk.exists()) {
            return null;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri uri = null;

        // 判断版本是否在7.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", apk);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The receiving installer needs read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }


        String apkName = apk.getName();
        String separator = ".";
        // Takes the text after the last dot: update.apk gives lastIndexOf 6, so substring(7) is
        // apk; a name with no dot gives -1 + 1 = 0, which yields the whole name.
        String extension = apkName.substring(apkName.lastIndexOf(separator) + separator.length());

        if (!TextUtils.isEmpty(extension) && TextUtils.equals(extension.toLowerCase(), "apk")) {
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(uri, "*/*");
        }
        return intent;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart after the process died brings no intent, so nothing to download.
        if (isDownloading || intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        String url = intent.getStringExtra("url");
        downloadType = intent.getIntExtra("type", TYPE_VERSION);
        if (url != null) {
            // Retrofit needs a base URL that ends in a slash, so the split keeps the slash in the
            // base: for .../files/a.apk the base ends at .../files/ and the file name is a.apk.
            // With no url extra, both fields keep their previous values.
            baseUrl = url.substring(0, url.lastIndexOf("/") + 1);
            fileName = url.substring(url.lastIndexOf("/") + 1);
        }
        // Reset so that the new download's first progress value is always reported.
        lastProgress = -1;
        isDownloading = true;
        download();

        return super.onStartCommand(intent, flags, startId);
    }

    private void download() {

        showNotification(getTypeTitle(downloadType), "下载中，请稍等");
        // The builder is kept for the service's life and is reconfigured with the current base URL
        // and a new client on each download.
        if (retrofitBuilder == null) {
            retrofitBuilder = new Retrofit.Builder();
        }

        Log.d("DownLoadServiceUrl1", "" + TextUtils.isEmpty(baseUrl));
        Log.d("DownLoadServiceUrl", baseUrl);

        // The request runs asynchronously; the callback is built with downloadDir and apkName as
        // the place to store the body, and it reports through the three overrides below.
        retrofitBuilder.baseUrl(baseUrl)
                .client(buildHttpClient())
                .build()
                .create(DownloadApi.class)
                .downloadFile(fileName)
                .enqueue(new FileDownloadCallback(downloadDir, apkName) {
                    @Override
                    public void onSuccess(File apkFile) {
                        // The flag is cleared first, so a new start request is accepted even while
                        // the installer launches.
                        isDownloading = false;
                        Intent intent = getInstallIntent(DownLoadService.this, apkFile);
                        // Progress 100 switches the notification to its finished, dismissible
                        // form, with the install intent as its click action when there is one.
                        updateNotification(100, getTypeTitle(downloadType), "下载完成", intent);
                        if (listener != null) {
                            listener.onSuccess(apkFile.getAbsolutePath());
                        }
                        if (intent != null) {
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (listener != null) {
                            // The listener is dropped after success so that a later plain
                            // startDownload does not report to this callback.
                            listener = null;
                        }
                    }

                    @Override
                    public void onProgress(long downloadedSize, long fileSize) {
                        isDownloading = true;
                        // The percent is truncated toward zero: 512 of 2048 bytes gives 25.0f and
                        // then 25, while 2047 of 2048 gives 99, so 100 appears only when the two
                        // sizes are equal.
                        float value = downloadedSize * 100.0f / fileSize;
                        int progress = (int) value;
                        // Many chunks fall within the same percent, so the notification is posted
                        // and the listener called only when the whole percent changes.
                        if (lastProgress != progress) {
                            updateNotification(progress, null, null, null);
                            if (listener != null) {
                                listener.onProgress(progress);
                            }
                        }

                        lastProgress = progress;
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
                        if (null != listener) {
                            // The listener gets an empty message; the failure cause is not passed
                            // on.
                            listener.onFailure2("");
                        }
                        cancelNotification();
                        isDownloading = false;
                    }
                });
    }

    public interface DownloadApi {
        @GET
        Call<ResponseBody> downloadFile(@Url String fileUrl);
    }

    private OkHttpClient buildHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The timeout value is counted in seconds.
        builder.connectTimeout(100000L, TimeUnit.SECONDS);
        // As a network interceptor it runs on each response that comes from the network and swaps
        // its body for the progress-counting wrapper.
        builder.networkInterceptors().add(DownLoadService::wrapResponseBody);

        return builder.build();
    }

    // 包装响应体以便统计下载进度
    static Response wrapResponseBody(Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());

        return originalResponse.newBuilder()
                .body(new ProgressResponseBody(originalResponse))
                .build();
    }

    private void showNotification(String title, String message) {
        // The manager, channel and builder are created on first use and then reused by later
        // downloads in the same service instance.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // On Android 8.0 and above a notification must name an existing channel, so the channel is
        // registered before the first notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationChannel == null) {
            createNotificationChannel();
        }

        if (notificationBuilder == null) {
            notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        }


        // Each call resets the bar to 0 of 100 and makes the notification ongoing, which undoes
        // the dismissible state left by a finished download.
        notificationBuilder.setContentTitle(title)
                .setContentText(message)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setOngoing(true)//不能移除
                .setAutoCancel(false)//不能取消
                .setProgress(100, 0, false);

        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }


    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        notificationChannel = new NotificationChannel(CHANNEL_ID, "下载通知",
                NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setDescription("主要用于通知用户应用更新的下载进度");
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * 更新通知
     *
     * @param progress 下载进度，达到100时表示下载完成
     * @param title    更改标题
     * @param message  更改信息
     * @param pIntent  点击事件，安装apk的Intent
     */
    private void updateNotification(int progress, String title, String message, Intent pIntent) {
        // There is nothing to update until showNotification has created the builder.
        if (notificationBuilder == null) {
            return;
        }

        notificationBuilder.setProgress(100, progress, false);
        notificationBuilder.setContentInfo(progress + "%");

        if (progress >= 100) {
            // The ongoing notification is cancelled, then posted again below with the same id, now
            // dismissible and without a progress bar.
            notificationManager.cancel(NOTIFICATION_ID);
            notificationBuilder.setProgress(0, 0, false)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setOngoing(false)//可以移除
                    .setAutoCancel(true);//可以取消

            if (pIntent != null) {

                // Wraps the install intent so that tapping the finished notification opens the
                // installer.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, pIntent, 0);
                notificationBuilder.setContentIntent(pendingIntent);
            }
        }

        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * 取消通知
     */
    public void cancelNotification() {
        // Relies on showNotification having set notificationManager, which download() does before
        // it enqueues the request.
        notificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * 获取下载类型对应的通知显示
     */
    private String getTypeTitle(int type) {
        // Any type other than the two constants yields an empty title.
        String title = "";
        switch (type) {
            case TYPE_VERSION:
                title = "版本更新";
                break;
            case TYPE_APP:
                title = "应用下载";
                break;

        }

        return title;
    }

    public interface DownloadCallback {
        void onSuccess(String localPath);

        void onProgress(int progress);

        void onFailure2(String message);
    }
}
