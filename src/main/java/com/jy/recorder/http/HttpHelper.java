/*
 * Wraps one shared OkHttp client (20 s read and connect timeouts, no retry on connection failure)
 * in static helpers for JSON POST, GET, file download and multipart upload. The asynchronous
 * helpers enqueue the call, and OkHttp then runs its callbacks on a background thread; each helper
 * posts the outcome as a MSG_SUCCESS or MSG_ERROR message to a Handler built on the caller's
 * thread, so ResponseCallback methods run on that thread's Looper. That no-argument Handler
 * constructor throws when the calling thread has no Looper, so the async helpers must be called
 * from a Looper thread such as the main thread. post2 and downloadToFile block the caller instead
 * and report through return values or exceptions.
 */
package com.jy.recorder.http;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Only static members and a private constructor, so it is used without instances.
 */
public class HttpHelper {

    /**
     * These timeouts are shared by the static client and by every client made in createClient.
     */
    private static final int READ_TIMEOUT_SECONDS = 20;
    private static final int CONNECT_TIMEOUT_SECONDS = 20;
    /**
     * Message codes the Handlers switch on to choose between onSuccess and onError.
     */
    private static final int MSG_SUCCESS = 0;
    private static final int MSG_ERROR = 1;
    /**
     * Media type for the JSON string bodies sent by post2 and postAsync.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Every path here delivers a String to onSuccess (a response body or a file path), even though
     * the parameter is typed Object; onError receives the failure text or "" when that text is
     * null.
     */
    public interface ResponseCallback {
        void onSuccess(Object obj);

        void onError(String errorMsg);
    }

    /**
     * With retryOnConnectionFailure(false), a failed connection goes straight to onFailure or to
     * an exception instead of being retried silently.
     */
    private static OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .build();

    private HttpHelper() {

    }

    /**
     * Blocks until the response arrives, so Android's main-thread network check would throw if it
     * were called there; it returns the whole body as a String, and string() closes the body after
     * reading it.
     */
    public static String post2(String url, String json) throws IOException {
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        // isSuccessful is true only for status codes 200 to 299.
        if (response.isSuccessful()) {
            return response.body().string();
        } else {
            // Closes the response before throwing to release its connection; the exception message
            // contains the response's text form, which includes the status code.
            response.close();
            throw new IOException("Unexpected code " + response);
        }
    }


    public static void postAsync(String url, String json, final ResponseCallback callback) throws IOException {
        // Bound to the calling thread's Looper, so handleMessage and the callback run there;
        // messages are sent only when callback is non-null, which keeps the unchecked callback
        // calls below from failing.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_SUCCESS:
                        callback.onSuccess(msg.obj.toString());
                        break;
                    case MSG_ERROR:
                        // e.getMessage() or response.message() can be null, and that case becomes
                        // "".
                        String errorMsg = msg.obj == null ? "" : msg.obj.toString();
                        callback.onError(errorMsg);
                        break;
                    default:
                        break;
                }
            }
        };

        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // enqueue returns at once; the Callback runs later on an OkHttp dispatcher thread, which
        // is why results go through the Handler.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    Message msg = handler.obtainMessage(MSG_ERROR);
                    msg.obj = e.getMessage();
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // Reads the full body into memory and closes it, then logs the entire body
                    // text.
                    String responseStr = response.body().string();
                    Log.i("onResponse", responseStr);
                    if (callback != null) {
                        Message msg = handler.obtainMessage(MSG_SUCCESS);
                        msg.obj = responseStr;
                        handler.sendMessage(msg);
                    }
                } else {
                    Log.i("onResponse", "error=" + response.code());
                    response.close();
                    if (callback != null) {
                        Message msg = handler.obtainMessage(MSG_ERROR);
                        // Sends the status reason phrase, not the numeric code, which is only
                        // logged on the line above.
                        msg.obj = response.message();
                        handler.sendMessage(msg);
                    }
                }
            }
        });
    }


    /**
     * Works like postAsync but sends a body-less GET.
     */
    public static void getAsync(String url, final ResponseCallback callback) {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_SUCCESS:
                        callback.onSuccess(msg.obj.toString());
                        break;
                    case MSG_ERROR:
                        String errorMsg = msg.obj == null ? "" : msg.obj.toString();
                        callback.onError(errorMsg);
                        break;
                    default:
                        break;
                }
            }
        };

        Request request = new Request.Builder()
                .url(url)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    // Only a non-null exception produces an error message here.
                    if (e != null) {
                        Message msg = handler.obtainMessage(MSG_ERROR);
                        msg.obj = e.getMessage();
                        handler.sendMessage(msg);
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseStr = response.body().string();
                    Log.i("onResponse", responseStr);
                    if (callback != null) {
                        Message msg = handler.obtainMessage(MSG_SUCCESS);
                        msg.obj = responseStr;
                        handler.sendMessage(msg);
                    }
                } else {
                    response.close();
                    if (callback != null) {
                        Message msg = handler.obtainMessage(MSG_ERROR);
                        msg.obj = response.message();
                        handler.sendMessage(msg);
                    }
                }
            }
        });
    }

    /**
     * 异步下载（下载到指定目录）
     */
    public static void downloadAsync(final String url, final String targetDir, final ResponseCallback callback) {
        // Delivers either the absolute path of the saved file or an error text.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_SUCCESS:
                        callback.onSuccess(msg.obj.toString());
                        break;
                    case MSG_ERROR:
                        String errorMsg = msg.obj == null ? "" : msg.obj.toString();
                        callback.onError(errorMsg);
                    default:
                        break;
                }
            }
        };

        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    Message msg = handler.obtainMessage(MSG_ERROR);
                    msg.obj = e.getMessage();
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                // Copies the body in 2048-byte chunks, so file size is not limited by memory.
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;

                try {
                    is = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }
                    File file = new File(targetDir, getFileName(url));
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    if (callback != null) {
                        Message msg = handler.obtainMessage(MSG_SUCCESS);
                        msg.obj = file.getAbsolutePath();
                        handler.sendMessage(msg);
                    }
                } catch (IOException e) {
                    if (callback != null) {
                        Message msg = handler.obtainMessage(MSG_ERROR);
                        msg.obj = e.getMessage();
                        handler.sendMessage(msg);
                    }
                } finally {
                    // Each stream is closed in its own try block and close errors are ignored, so
                    // a failed close of one stream does not keep the other open.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * 下载到指定文件
     * @param uri 地址
     * @param filename 文件名称
     * @return false when the download failed; no file is left then
     */
    public static boolean downloadToFile(String uri,String filename){
        // Downloads synchronously through URLConnection rather than the shared client, so the
        // timeout and retry settings above do not apply; any existing file at filename is deleted
        // first.
        File f =  new File(filename);
        if(f.exists()){
            f.delete();
        }
        try {
            URL mUrl = new URL(uri);
            URLConnection mConn = mUrl.openConnection();
            // Logged only; it is -1 when the server sends no length, and it is not compared with
            // the bytes written.
            int length = mConn.getContentLength();
            System.out.println("长度 :"+length);
            // Any failure from here on, including a malformed uri caught as MalformedURLException,
            // ends in the catch block, which deletes the file and returns false.
            InputStream is = mConn.getInputStream();
            try {
                int len = 0 ;
                byte[] bs = new byte[1024];
                // The nested finally blocks close the output stream before the input stream, and
                // both close even if copying throws.
                OutputStream os = new FileOutputStream(f);
                try {
                    while((len=is.read(bs))!=-1){
                        os.write(bs, 0, len);
                    }
                } finally {
                    os.close();
                }
            } finally {
                is.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            f.delete();
            return false;
        }
    }


    /**
     * 异步Multipart上传
     */
    public static void postMultipartAsync(String url, MultipartBody body, final ResponseCallback callback) {
        // Unlike the other helpers, the null check sits in handleMessage, so messages are sent
        // whether or not a callback was given.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (callback == null) return;
                switch (msg.what) {
                    case MSG_SUCCESS:
                        callback.onSuccess(msg.obj.toString());
                        break;
                    case MSG_ERROR:
                        String errorMsg = msg.obj == null ? "" : msg.obj.toString();
                        callback.onError(errorMsg);
                        break;
                    default:
                        break;
                }
            }
        };

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (e != null) {
                    Message msg = handler.obtainMessage(MSG_ERROR);
                    msg.obj = e.getMessage();
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    String responseStr = null;
                    // Reading the body can fail after a 2xx status; that failure is reported as an
                    // error and the early return stops a success message from following it.
                    try {
                        responseStr = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Message msg = handler.obtainMessage(MSG_ERROR);
                        msg.obj = e.getMessage();
                        handler.sendMessage(msg);
                        return;
                    }
                    Log.i("onResponse", responseStr);
                    Message msg = handler.obtainMessage(MSG_SUCCESS);
                    msg.obj = responseStr;
                    handler.sendMessage(msg);
                } else {
                    // Closes the unread body to free the connection, then reports the reason
                    // phrase.
                    response.close();
                    Message msg = handler.obtainMessage(MSG_ERROR);
                    msg.obj = response.message();
                    handler.sendMessage(msg);
                }

            }
        });
    }

    /**
     * 获取文件名
     */
    private static String getFileName(String url) {
        // Returns the whole url unchanged when it contains no "/"; a url ending in "/" yields an
        // empty name.
        String filename = url;
        int index = filename.lastIndexOf("/");
        if (index >= 0) {
            filename = filename.substring(index + 1);
        }
        return filename;
    }

    /**
     * Builds a new, independent client on each call with the same settings; it has its own
     * connection pool and dispatcher and does not share them with the static client.
     */
    public static OkHttpClient createClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();
        return client;
    }
}
