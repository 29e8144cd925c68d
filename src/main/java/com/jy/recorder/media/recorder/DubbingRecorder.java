package com.jy.recorder.media.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.jy.recorder.media.recorder.exception.RecorderException;
import com.jy.recorder.media.recorder.exception.RecorderGetBufferSizeException;
import com.jy.recorder.media.recorder.exception.RecorderInitException;
import com.jy.recorder.media.recorder.exception.RecorderReadException;
import com.jy.recorder.media.recorder.exception.RecorderStartException;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone into a 16-bit mono 44.1 kHz WAV file on a worker thread; when recording
 * stops or fails the listener hears, on the main thread, the error or the file and its length.
 */
public class DubbingRecorder {
    private static final int RATE = 44100;

    public interface RecordListener {
        void onRecordFinished(Throwable e, RecordResult result);

        class RecordResult {
            private final String path;
            private final long duration;

            public RecordResult(String path, long duration) {
                this.path = path;
                this.duration = duration;
            }

            public String getPath() {
                return path;
            }

            /** Length in ms. */
            public long getDuration() {
                return duration;
            }
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecordListener listener;
    private volatile boolean recording;
    private volatile Thread worker;

    public void setRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    public boolean isRecording() {
        return recording;
    }

    /** Starts recording to wavPath; false when already recording. */
    public boolean start(final String wavPath) {
        if (recording) return false;
        recording = true;
        Thread t = new Thread(() -> record(wavPath), "DubbingRecorder");
        worker = t;
        t.start();
        return true;
    }

    public void stop() {
        recording = false;
    }

    private void record(String wavPath) {
        AudioRecord audio = null;
        Throwable error = null;
        long bytes = 0;
        try (RandomAccessFile out = new RandomAccessFile(wavPath, "rw")) {
            int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            if (size <= 0) throw new RecorderGetBufferSizeException(size);
            audio = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            if (audio.getState() != AudioRecord.STATE_INITIALIZED) throw new RecorderInitException();
            audio.startRecording();
            if (audio.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) throw new RecorderStartException();
            out.setLength(0);
            out.write(new byte[44]);
            byte[] buffer = new byte[size];
            while (recording && worker == Thread.currentThread()) {
                int n = audio.read(buffer, 0, size);
                if (n < 0) throw new RecorderReadException(n);
                out.write(buffer, 0, n);
                bytes += n;
            }
            out.seek(0);
            out.write(header(bytes));
        } catch (IOException | RecorderException | IllegalStateException e) {
            error = e;
        } finally {
            if (worker == Thread.currentThread()) recording = false;
            if (audio != null) audio.release();
        }
        final Throwable e = error;
        final RecordListener.RecordResult result = e == null
                ? new RecordListener.RecordResult(wavPath, bytes * 1000 / (RATE * 2)) : null;
        mainHandler.post(() -> {
            if (listener != null) listener.onRecordFinished(e, result);
        });
    }

    private static byte[] header(long dataLength) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt((int) (36 + dataLength)).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt((int) dataLength);
        return b.array();
    }
}
