/*
 * A single shared instance wraps an Aliyun OSS client for one fixed bucket. init must run first:
 * it builds the client with a signer that computes each request signature locally. upload stores a
 * local file under a newly generated key. download saves an object into the record directory, and
 * downloadFfmpeg saves a fixed object into app storage as an executable file. The last upload and
 * last download task handles back cancelUpload, cancelDownload and isTransferring. The class also
 * deletes objects and produces presigned URLs, with or without a video snapshot.
 */
package com.jy.recorder.oss;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.HmacSHA1Signature;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.GeneratePresignedUrlRequest;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.jy.recorder.utils.DigestUtils;
import com.jy.recorder.utils.FileUtils2;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

public class OssManager {

    private static final String TAG = "OssManager";
    private static final boolean DEBUG = false;

    /**
     * Every request made here targets this one bucket.
     */
    private static final String BUCKET = "screen-recording";
    private static final String ACCESS_KEY_ID = "YOUR_ACCESS_KEY_ID";
    private static final String ACCESS_KEY_SECRET = "YOUR_ACCESS_KEY_SECRET";
    private static final String ENDPOINT = "https://oss-cn-beijing.aliyuncs.com";
    /**
     * Presigned URL lifetime: 24 * 60 * 60 = 86400 seconds, one day.
     */
    private static final int URL_EXPIRE_SECONDS = 24 * 60 * 60;

    /**
     * Handle of the most recent upload; each upload replaces it, and cancelUpload and
     * isTransferring read it.
     */
    private OSSAsyncTask uploadTask;
    /**
     * Handle of the most recent download from either download or downloadFfmpeg; each later call
     * overwrites it.
     */
    private OSSAsyncTask downloadTask;

    /**
     * Null until init runs; upload and both download methods test it before use.
     */
    private OSSClient ossClient;

    /* ***************************************************************************
                                                    初始化
     *************************************************************************** */
    private static OssManager INSTANCE = new OssManager();

    /**
     * Private, so the eagerly created INSTANCE is the only one.
     */
    private OssManager() {

    }

    public static OssManager getInstance() {
        return INSTANCE;
    }

    /**
     * The SDK calls the provider below for every request. Calling init again replaces the client.
     */
    public void init(Context context) {
        OSSCustomSignerCredentialProvider provider = new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String content) {
                // HMAC-SHA1 of the string-to-sign supplied by the SDK, keyed by the secret,
                // returned in the "OSS id:signature" authorization form.
                String signature = new HmacSHA1Signature().computeSignature(ACCESS_KEY_SECRET, content);
                return "OSS " + ACCESS_KEY_ID + ":" + signature;
            }
        };

        ossClient = new OSSClient(context, ENDPOINT, provider);
    }

    /* ***************************************************************************
                                                    增删改查
     *************************************************************************** */
    public void upload(String namePrefix, String suffix, String localPath, TransferCallback callback) {
        // Without a client this only logs and returns, so the callback is never invoked.
        if (ossClient == null) {
            Log.e(TAG, "OssManager is not init, oss = null");
            return;
        }

        // Only one upload is tracked, so an unfinished earlier upload is cancelled before
        // uploadTask is overwritten.
        cancelUpload();

        // The key is new on each call, so uploading the same file twice creates two objects.
        String key = buildKey(namePrefix, suffix);
        PutObjectRequest request = new PutObjectRequest(BUCKET, key, localPath);
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                // A null callback is allowed; progress is then dropped.
                if (callback != null) {
                    callback.onProgress(currentSize, totalSize);
                }
            }
        });

        uploadTask = ossClient.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                if (callback != null) {
                    // Reports the generated key, which callers need later for download,
                    // deleteObject or signing, together with the source path.
                    callback.onSuccess(key, localPath);
                }
            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
                // A client error takes precedence over a service error; if both are null, nothing
                // is reported.
                if (e != null) {
                    if (callback != null) {
                        callback.onFailure(e.getMessage());
                    }
                } else if (e1 != null) {
                    if (callback != null) {
                        // For service errors, the raw response message from the server is passed
                        // on.
                        callback.onFailure(e1.getRawMessage());
                    }
                }
            }
        });
    }

    /**
     * Unlike download, this does not cancel an earlier download, and FileOutputStream overwrites
     * any existing "ffmpeg" file in the files directory.
     */
    public void downloadFfmpeg(Context context, TransferCallback callback) {
        if (ossClient == null) {
            Log.e(TAG, "OssManager is not init, oss = null");
            return;
        }

        // The object key is the MD5 of a fixed name, the same hashing that buildKey and download
        // use.
        final String key = DigestUtils.md5("screen_ffmpeg");
        final File file = new File(context.getFilesDir(), "ffmpeg");
        GetObjectRequest request = new GetObjectRequest(BUCKET, key);
        request.setProgressListener(new OSSProgressCallback<GetObjectRequest>(){
            @Override
            public void onProgress(GetObjectRequest getObjectRequest, long currentSize, long totalSize) {
                if (callback != null) {
                    callback.onProgress(currentSize, totalSize);
                }
            }
        });
        downloadTask = ossClient.asyncGetObject(request, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                InputStream inputStream = result.getObjectContent();
                // Copies in 64 KiB chunks; writing only len bytes keeps the final short chunk from
                // being padded.
                byte[] buffer = new byte[64 * 1024];
                int len;
                OutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(file);
                    while ((len = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    // Both streams are closed before setExecutable, so the file is complete when
                    // it is marked runnable.
                    outputStream.close();
                    inputStream.close();
                    file.setExecutable(true);
                    if (callback != null) {
                        callback.onSuccess(key, file.getAbsolutePath());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a copy error, the partial file is deleted so a truncated binary is not
                    // left behind as "ffmpeg".
                    closeQuietly(outputStream);
                    closeQuietly(inputStream);
                    if (file.exists()) {
                        file.delete();
                    }
                    if (callback != null) {
                        callback.onFailure(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (callback != null) {
                    // Reports a fixed message; the exception details are not passed on, and any
                    // existing file is left as it is.
                    callback.onFailure("error");
                }
            }
        });

    }

    /**
     * Maps a key to a fixed local name. For example, key "mp4-x" becomes getRecordDir() + "Y-" +
     * md5("mp4-x") + ".mp4", so the same key always resolves to the same path.
     */
    public void download(String key, TransferCallback callback) {
        if (ossClient == null) {
            Log.e(TAG, "OssManager is not init, oss = null");
            return;
        }

        // Cancels an unfinished earlier download before downloadTask is replaced.
        cancelDownload();

        String md5 = DigestUtils.md5(key);
        // A plain string join; no separator is added after getRecordDir's result.
        final String localPath = FileUtils2.getRecordDir() + "Y-" + md5 + ".mp4";
        File file = new File(localPath);
        // If the target already exists, this is reported through onFailure and no request is sent.
        if (file.exists()) {
            if (callback != null) {
                callback.onFailure("本地已有相同文件，无需重复下载！");
            }
            return;
        }

        GetObjectRequest request = new GetObjectRequest(BUCKET, key);
        request.setProgressListener(new OSSProgressCallback<GetObjectRequest>(){
            @Override
            public void onProgress(GetObjectRequest getObjectRequest, long currentSize, long totalSize) {
                if (callback != null) {
                    callback.onProgress(currentSize, totalSize);
                }
            }
        });
        // Same value as key, captured for the completion callback.
        final String keyCopy = key;

        downloadTask = ossClient.asyncGetObject(request, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                InputStream inputStream = result.getObjectContent();
                byte[] buffer = new byte[64 * 1024];
                int len;
                OutputStream outputStream = null;
                try {
                    // Output is written straight to the final path, so a failure part-way through
                    // leaves a partial file until the cleanup below.
                    outputStream = new FileOutputStream(localPath);
                    while ((len = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    outputStream.close();
                    inputStream.close();

                    if (callback != null) {
                        callback.onSuccess(keyCopy, localPath);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }

                    // Removes the partial file so the exists check above does not block a later
                    // retry or treat it as a finished download.
                    if (new File(localPath).exists()) {
                        new File(localPath).delete();
                    }

                    if (callback != null) {
                        callback.onFailure("保存失败");
                    }
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Clears anything at localPath, so a failed request leaves no file that would
                // block a retry.
                if (new File(localPath).exists()) {
                    new File(localPath).delete();
                }
                // Both error kinds produce the same network-failure message; if both are null,
                // nothing is reported.
                if (clientException != null) {
                    if (callback != null) {
                        callback.onFailure("网络异常，下载失败！");
                    }
                } else if (serviceException != null) {
                    if (callback != null) {
                        callback.onFailure("网络异常，下载失败！");
                    }
                }
            }
        });
    }

    /**
     * Does nothing if no upload was started or the last one has already completed.
     */
    public void cancelUpload() {
        if (uploadTask != null && !uploadTask.isCompleted()) {
            uploadTask.cancel();
        }
    }

    /**
     * Acts only on the latest download task, which may have come from download or from
     * downloadFfmpeg.
     */
    public void cancelDownload() {
        if (downloadTask != null && !downloadTask.isCompleted()) {
            downloadTask.cancel();
        }
    }

    /**
     * True while the latest upload or latest download task is unfinished; earlier tasks that were
     * replaced in these fields are not checked.
     */
    public boolean isTransferring() {
        return ((uploadTask != null && !uploadTask.isCompleted())
                || (downloadTask != null && !downloadTask.isCompleted()));
    }

    /**
     * Asynchronous, and both outcomes are ignored, so the caller gets no result or error.
     */
    public void deleteObject(String key) {
        DeleteObjectRequest delete = new DeleteObjectRequest(BUCKET, key);
        ossClient.asyncDeleteObject(delete, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
            @Override
            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {

            }

            @Override
            public void onFailure(DeleteObjectRequest request, ClientException clientException, ServiceException serviceException) {

            }
        });
    }

    /**
     * Closes the stream and swallows IOException, so download error handling can still delete the
     * file and report failure.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Example: prefix "rec", suffix "mp4" and time 123 ms give "mp4-" + md5("rec-123"). Two calls
     * with the same prefix and suffix in the same millisecond produce the same key.
     */
    private String buildKey(final String namePrefix, final String suffix) {
        long timestamp = new Date().getTime();
        String raw = namePrefix + "-" + timestamp;
        return suffix + "-" + DigestUtils.md5(raw);
    }

    /* ***************************************************************************
                                                    辅助方法
     *************************************************************************** */
    public String getSignedUrl(String key) {
        // Presigned GET URL valid for URL_EXPIRE_SECONDS; on ClientException it returns an empty
        // string rather than throwing.
        try {
            return ossClient.presignConstrainedObjectURL(BUCKET, key, URL_EXPIRE_SECONDS);
        } catch (ClientException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getSignedUrlWithSnapshot(String key) {
        try {
            GeneratePresignedUrlRequest request = new GeneratePresignedUrlRequest(BUCKET, key, URL_EXPIRE_SECONDS);
            // Asks OSS video processing for a JPEG frame at 100 ms in fast mode, instead of the
            // video bytes.
            request.addQueryParameter("x-oss-process", "video/snapshot,t_100,f_jpg,m_fast");
            return ossClient.presignConstrainedObjectURL(request);
        } catch (ClientException e) {
            e.printStackTrace();
            return "";
        }
    }
}
