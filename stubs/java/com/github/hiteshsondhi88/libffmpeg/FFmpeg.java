// Stands in for FFmpegAndroid's FFmpeg: the same argv goes to the system's ffmpeg, run as a
// process, one command at a time; each output line is progress, the exit code gives success or
// failure.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static FFmpeg instance;
    private boolean running;

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /** Checks that ffmpeg starts; success goes to the main looper. */
    public void loadBinary(LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        try {
            new ProcessBuilder("ffmpeg", "-version").start().waitFor();
        } catch (Exception ex) {
            throw new FFmpegNotSupportedException();
        }
        new Handler(Looper.getMainLooper()).post(handler::onSuccess);
    }

    /** Runs the command on a background thread; the handler is called on the main looper. */
    public void execute(String[] cmd, ExecuteBinaryResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        claim();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> run(cmd, handler, main)).start();
    }

    /** Runs the command on the calling thread, which the handler is called on; returns when done. */
    public void executeSync(String[] cmd, FFmpegExecuteResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        claim();
        run(cmd, handler, null);
    }

    private synchronized void claim() throws FFmpegCommandAlreadyRunningException {
        if (running) {
            throw new FFmpegCommandAlreadyRunningException();
        }
        running = true;
    }

    private void run(String[] cmd, FFmpegExecuteResponseHandler h, Handler to) {
        post(to, h::onStart);
        List<String> argv = new ArrayList<>(Arrays.asList(cmd));
        argv.add(0, "ffmpeg");
        StringBuilder out = new StringBuilder();
        int code = -1;
        try {
            Process p = new ProcessBuilder(argv).redirectErrorStream(true).start();
            p.getOutputStream().close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            for (String line; (line = reader.readLine()) != null; ) {
                out.append(line).append('\n');
                String s = line;
                post(to, () -> h.onProgress(s));
            }
            code = p.waitFor();
        } catch (Exception ex) {
            out.append(ex);
        }
        synchronized (this) {
            running = false;
        }
        String s = out.toString();
        boolean ok = code == 0;
        post(to, () -> {
            if (ok) {
                h.onSuccess(s);
            } else {
                h.onFailure(s);
            }
            h.onFinish();
        });
    }

    private static void post(Handler to, Runnable r) {
        if (to == null) {
            r.run();
        } else {
            to.post(r);
        }
    }
}
