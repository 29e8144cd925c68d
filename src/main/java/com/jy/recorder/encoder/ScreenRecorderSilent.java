package com.jy.recorder.encoder;

import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.projection.MediaProjection;
import android.os.Bundle;

import com.jy.recorder.media.recorder.exception.RecorderException;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Records the screen without sound: a virtual display draws into the input surface of an H.264
 * encoder, whose output is muxed into the MP4 at path. start() sets everything up on the calling
 * thread (a failure throws RecorderException there) and then drains on this thread; quit() ends
 * the stream and waits until the file is closed.
 */
public class ScreenRecorderSilent extends Thread {
    private final int width, height, bitrate, dpi;
    private final MediaProjection projection;
    private final String path;
    private volatile boolean quit;
    private MediaCodec videoEncoder;
    private VirtualDisplay display;
    private MediaMuxer muxer;
    private int videoTrack = -1, audioTrack = -1;
    private int tracksAdded;
    private boolean muxerStarted;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

    public ScreenRecorderSilent(int width, int height, int bitrate, int dpi, MediaProjection projection, String path) {
        super("ScreenRecorder");
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.dpi = dpi;
        this.projection = projection;
        this.path = path;
    }

    @Override
    public synchronized void start() {
        try {
            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            videoEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            videoEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            display = projection.createVirtualDisplay("ScreenRecorder", width, height, dpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, videoEncoder.createInputSurface(), null, null);
            videoEncoder.start();
            prepareAudio();
        } catch (IOException | RuntimeException e) {
            release();
            throw e instanceof RecorderException ? (RecorderException) e : new RecorderException(String.valueOf(e));
        }
        super.start();
    }

    /** Tracks the muxer waits for before it starts. */
    int trackCount() {
        return 1;
    }

    void prepareAudio() {
    }

    /** Feeds and drains the audio encoder; the silent recorder has none. */
    void pollAudio(boolean end) {
    }

    void stopAudio() {
    }

    @Override
    public void run() {
        try {
            while (!quit) {
                pollAudio(false);
                drain(videoEncoder, false);
            }
            videoEncoder.signalEndOfInputStream();
            pollAudio(true);
            drain(videoEncoder, true);
        } finally {
            release();
        }
    }

    /**
     * Writes what the encoder has ready; with end set, until its end of stream (or 1 s without
     * output). Output that comes before the muxer has all its tracks is dropped, and a key frame
     * is asked for once it starts.
     */
    final void drain(MediaCodec codec, boolean end) {
        int waits = 0;
        while (true) {
            int index = codec.dequeueOutputBuffer(info, 10_000);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!end || ++waits > 100) return;
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                addTrack(codec, codec.getOutputFormat());
            } else if (index >= 0) {
                ByteBuffer data = codec.getOutputBuffer(index);
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) info.size = 0;
                if (muxerStarted && info.size > 0 && data != null) {
                    muxer.writeSampleData(codec == videoEncoder ? videoTrack : audioTrack, data, info);
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return;
            }
        }
    }

    private synchronized void addTrack(MediaCodec codec, MediaFormat format) {
        int track = muxer.addTrack(format);
        if (codec == videoEncoder) videoTrack = track;
        else audioTrack = track;
        if (++tracksAdded == trackCount()) {
            muxer.start();
            muxerStarted = true;
            Bundle sync = new Bundle();
            sync.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
            videoEncoder.setParameters(sync);
        }
    }

    /** Ends the recording and returns once the MP4 is written. */
    public void quit() {
        quit = true;
        try {
            join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void release() {
        if (display != null) display.release();
        if (videoEncoder != null) {
            try {
                videoEncoder.stop();
            } catch (IllegalStateException ignored) {
            }
            videoEncoder.release();
        }
        stopAudio();
        if (muxer != null) {
            try {
                if (muxerStarted) muxer.stop();
            } catch (IllegalStateException ignored) {
            }
            muxer.release();
        }
        display = null;
        videoEncoder = null;
        muxer = null;
    }
}
