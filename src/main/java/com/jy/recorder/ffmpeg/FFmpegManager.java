/*
 * Wraps the FFmpeg binary in one process-wide instance and turns video-editing requests into
 * command lines for it. Each editing method first checks the static loadState through isReady(),
 * then builds its arguments as one space-separated string, splits it on spaces and hands the array
 * to the library with a handler. loadState is written by both the constructor's handler and
 * loadLibrary(), and its default value equals STATE_OK, so commands are accepted until a failure
 * is reported. Apart from extractThumb(), each editing method returns once the command is handed
 * to ffmpeg.execute(), leaving the outcome to the caller's handler.
 */
package com.jy.recorder.ffmpeg;

import android.text.TextUtils;
import android.util.Log;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.jy.recorder.application.RecordApplication;
import com.jy.recorder.bean.ClipVideo;
import com.jy.recorder.bean.DubbingSoundInfo;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class FFmpegManager {
    private static final String TAG = "FFmpegManager";

    /**
     * Volatile so the double-checked locking in getInstance() does not publish a partly built
     * instance to another thread.
     */
    private volatile static FFmpegManager instance;
    private FFmpeg ffmpeg = null;

    /**
     * Values of loadState; STATE_OK is 0, the same as an int field's default, so a load never
     * attempted still counts as ready.
     */
    public static final int STATE_OK = 0;
    public static final int STATE_FAILED = -1;
    public static final int STATE_UNSUPPORTED = -2;

    /**
     * Static, so it survives release() and is shared by the constructor's handler and
     * loadLibrary().
     */
    private static int loadState;

    /**
     * The handler here overrides only onFailure(), which marks the load as failed. The constructor never
     * sets STATE_OK itself.
     */
    private FFmpegManager() {
        // Building the singleton starts a binary load of its own, so the first getInstance() call
        // triggers one even if loadLibrary() already ran.
        ffmpeg = FFmpeg.getInstance(RecordApplication.getInstance());
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    Log.e(TAG,"load FFMPEG failed");
                    loadState = STATE_FAILED;
                }
            });
        } catch (FFmpegNotSupportedException e) {
            Log.e(TAG,"FFMPEG not support");
            loadState = STATE_UNSUPPORTED;
            e.printStackTrace();
        }
    }

    // Loads the FFmpeg binary, tracks the load state and forwards the events to the given handler
    public static void loadLibrary(LoadBinaryResponseHandler loadBinaryResponseHandler) {
        // Set before the load result arrives, so isReady() returns true until onFailure() sets
        // STATE_FAILED.
        loadState = STATE_OK;

        // Uses the library's FFmpeg instance directly, so calling this creates no FFmpegManager.
        FFmpeg ffmpeg = FFmpeg.getInstance(RecordApplication.getInstance());
        try {
            // The caller's handler must not be null: each of the three overridden events forwards
            // to it after updating loadState.
            final LoadBinaryResponseHandler listener = loadBinaryResponseHandler;
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    Log.e(TAG,"load FFMPEG failed");
                    loadState = STATE_FAILED;
                    listener.onFailure();
                }

                @Override
                public void onSuccess() {
                    loadState = STATE_OK;
                    listener.onSuccess();
                }

                @Override
                public void onProgress(int percentage) {
                    listener.onProgress(percentage);
                }
            });
        } catch (FFmpegNotSupportedException e) {
            Log.e(TAG,"FFMPEG not support");
            loadState = STATE_UNSUPPORTED;
            e.printStackTrace();
        }
    }

    /**
     * The unsynchronized check skips the lock once the instance exists, and the second check
     * inside the lock stops two threads that both saw null from constructing twice.
     */
    public static FFmpegManager getInstance() {
        if (instance == null) {
            synchronized (FFmpegManager.class) {
                if (instance == null) {
                    instance = new FFmpegManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only drops the static reference; loadState keeps its value, and the next getInstance()
     * builds a new manager that loads the binary again.
     */
    public void release() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Returns whatever onSuccess(String) or onFailure(String) has stored in result by the time ffmpeg.executeSync returns. It returns
     * false when the command is already running.
     */
    public boolean extractThumb(String videoPath, long startMs, int tWidth, int tHeight, String path) {
        // Gives false without running anything once a load has reported failure or no support.
        if (!isReady()) {
            return false;
        }

        StringBuilder dbCmd = new StringBuilder();
        dbCmd.append("-y");
        dbCmd.append(" -ss ");
        // Seek position in seconds with three decimals and a dot separator whatever the device
        // locale, e.g. startMs 1500 gives 1.500.
        dbCmd.append(String.format(Locale.US, "%.3f", startMs / 1000.0));
        dbCmd.append(" -i ");
        dbCmd.append(videoPath);
        // Writes exactly one frame as an image file; its size is width and height joined by '*'.
        dbCmd.append(" -vframes ");
        dbCmd.append(1);
        dbCmd.append(" -f image2");
        dbCmd.append(" -s ");
        dbCmd.append(tWidth);
        dbCmd.append("*" + tHeight);
        dbCmd.append(" " + path);
        Log.d(TAG, "extractThumb cmd:" + dbCmd.toString());
        // The split is on single spaces, so videoPath and path must not contain spaces or they
        // become several arguments.
        String[] command = dbCmd.toString().split(" ");

        // Final holder that the anonymous handler can write into; it starts false, so the method
        // gives false unless onSuccess() stores true.
        final ExecResult result = new ExecResult();
        try {
            ffmpeg.executeSync(command, new com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler() {
                @Override
                public void onFailure(String msg) {
                    Log.e(TAG, "onFailure：" + msg);
                    result.succeeded = false;
                }

                @Override
                public void onSuccess(String msg) {
                    Log.e(TAG, "onSuccess：" + msg);
                    result.succeeded = true;
                }

                @Override
                public void onProgress(String msg) {
                    Log.e(TAG, "onProgress：" + msg);
                }

                @Override
                public void onStart() {
                    Log.e(TAG, "onStart");
                }

                @Override
                public void onFinish() {
                    Log.e(TAG, "onFinish");
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // A command already running counts as failure, with nothing executed.
            result.succeeded = false;
        }

        return result.succeeded;
    }

    /**
     * Builds the same single-frame command as extractThumb() but runs it through execute() and
     * reports only through callback.
     */
    public boolean extractThumbWithCallback(String videoPath, long startMs, int tWidth, int tHeight, String path, ExecuteBinaryResponseHandler callback) {
        if (!isReady()) {
            return false;
        }

        StringBuilder dbCmd = new StringBuilder();
        dbCmd.append("-y");
        dbCmd.append(" -ss ");
        dbCmd.append(String.format(Locale.US, "%.3f", startMs / 1000.0));
        dbCmd.append(" -i ");
        dbCmd.append(videoPath);
        dbCmd.append(" -vframes ");
        dbCmd.append(1);
        dbCmd.append(" -f image2");
        dbCmd.append(" -s ");
        dbCmd.append(tWidth);
        dbCmd.append("*" + tHeight);
        dbCmd.append(" " + path);
        Log.d(TAG, "extractThumb cmd:" + dbCmd.toString());
        String[] command = dbCmd.toString().split(" ");

        try {
            ffmpeg.execute(command, callback);
        } catch (FFmpegCommandAlreadyRunningException e) {
            // The exception is only printed, so true is returned even when the command was not
            // started.
            e.printStackTrace();
        }

        return true;
    }

    public boolean cutVideo(ITrackInfo[] trackInfos, String videoPath, String path, long startMs, long dur, ExecuteBinaryResponseHandler callback) {
        if (!isReady()) {
            return false;
        }

        StringBuilder dbCmd = new StringBuilder();
        dbCmd.append("-y");
        dbCmd.append(" -ss ");
        dbCmd.append(startMs);
        dbCmd.append(" -t ");
        dbCmd.append(dur);
        // Both streams are stream-copied, so the cut is made without re-encoding.
        dbCmd.append(" -accurate_seek");
        dbCmd.append(" -i ");
        dbCmd.append(videoPath);
        dbCmd.append(" -vcodec copy");
        // Audio is dropped with -an when an audio track reports "none"; otherwise it is copied,
        // which includes a null or empty trackInfos.
        dbCmd.append(hasNoAudioTrack(trackInfos) ? " -an" : " -acodec copy");
        dbCmd.append(" " + path);
        Log.d(TAG, "cutVideo cmd:" + dbCmd.toString());
        String[] command = dbCmd.toString().split(" ");

        try {
            ffmpeg.execute(command, callback);
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
        }

        return true;
    }

    // An audio track whose inline info contains "none" counts as no audio
    private boolean hasNoAudioTrack(ITrackInfo[] trackInfos) {
        // Missing track info counts as audio present, so cutVideo() copies the audio.
        if (trackInfos == null || trackInfos.length == 0) {
            return false;
        }

        boolean hasNoAudio = false;
        for (int i = 0; i < trackInfos.length; ++i) {
            ITrackInfo trackInfo = trackInfos[i];
            if (trackInfo.getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                // Null or empty inline info is skipped through TextUtils.isEmpty() before the text
                // search.
                String inlineInfo = trackInfo.getInfoInline();
                if (!TextUtils.isEmpty(inlineInfo) && inlineInfo.contains("none")) {
                    hasNoAudio = true;
                    break;
                }
            }
        }

        return hasNoAudio;
    }

    // 参数：视频路径、输出的gif路径、开始时间、持续时间、回调
    public boolean toGif(String videoPath, final String path, final long startMs, final long dur, final ExecuteBinaryResponseHandler callback) {
        if (!isReady()) {
            return false;
        }

        new File(path);
        // The palette has a fixed name under ROOT_DIR, so every call writes the same palette.png
        // that the second pass reads back.
        final String palettePath = FileUtils2.ROOT_DIR + "/" + "palette.png";

        StringBuilder dbCmd = new StringBuilder();
        dbCmd.append("-v warning");
        dbCmd.append(" -ss ");
        dbCmd.append(startMs);
        dbCmd.append(" -t ");
        dbCmd.append(dur);
        dbCmd.append(" -i ");
        dbCmd.append(videoPath);
        // First pass: 10 frames per second, scaled to 320 pixels wide with height -1 keeping the
        // aspect ratio, then palettegen writes the palette for those frames.
        dbCmd.append(" -r 10 -vf fps=10,scale=320:-1:flags=lanczos,palettegen");
        dbCmd.append(" -y");
        dbCmd.append(" " + palettePath);
        Log.d(TAG, "toGIF Palette cmd:" + dbCmd.toString());
        String[] command = dbCmd.toString().split(" ");

        try {

            // The caller's callback is attached only to the second pass; events of this first pass
            // are dropped, apart from onFinish().
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String s) {

                }

                @Override
                public void onProgress(String s) {

                }

                @Override
                public void onFailure(String s) {

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {
                    // The second pass starts from onFinish() of the first pass's handler, after the
                    // palette pass has ended.
                    StringBuilder dbCmd2 = new StringBuilder();
                    dbCmd2.append("-v warning");
                    dbCmd2.append(" -ss ");
                    dbCmd2.append(startMs);
                    dbCmd2.append(" -t ");
                    dbCmd2.append(dur);
                    dbCmd2.append(" -i ");
                    dbCmd2.append(videoPath);
                    dbCmd2.append(" -i ");
                    dbCmd2.append(palettePath);
                    // Repeats the same fps and scale, labels the frames [x] and maps them onto the
                    // palette from input 1 with paletteuse; the graph has no spaces, so it stays
                    // one argument.
                    dbCmd2.append(" -r 10 -lavfi fps=10,scale=320:-1:flags=lanczos[x];[x][1:v]paletteuse");
                    dbCmd2.append(" -y");
                    dbCmd2.append(" " + path);
                    Log.i(TAG, "toGIF generate cmd:" + dbCmd2.toString());
                    String[] command2 = dbCmd2.toString().split(" ");
                    try {
                        // Runs whether the palette pass succeeded or failed, since its handler
                        // reacts to onFinish() alone.
                        ffmpeg.execute(command2, callback);
                    } catch (FFmpegCommandAlreadyRunningException e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
        }

        // True here means only that the palette pass was handed over; whether the GIF was written
        // is known later from callback.
        return true;
    }

    //ffmpeg -i video.mp4 -i pic.png -filter_complex overlay=0:0 out.mp4
    public boolean addWaterMark(String originalVideo, String pic, String saveTo, ExecuteBinaryResponseHandler callback) {
        if (!isReady()) {
            return false;
        }
        StringBuilder dbCmd = new StringBuilder();
        dbCmd.append("-y");
        dbCmd.append(" -i ");
        dbCmd.append(originalVideo);
        dbCmd.append(" -i ");
        dbCmd.append(pic);
        // overlay=0:0 puts the picture's top-left corner on the video's top-left; the result is
        // re-encoded with x264 baseline profile, ultrafast preset, 3000k video bitrate and a
        // keyframe every 25 frames into MP4.
        dbCmd.append(" -filter_complex overlay=0:0 -vcodec libx264 -profile:v baseline -preset ultrafast -b:v 3000k -g 25 -f mp4");
        dbCmd.append(" " + saveTo);

        Log.i(TAG, "addWaterMark cmd:" + dbCmd.toString());
        String[] command = dbCmd.toString().split(" ");
        try {
            ffmpeg.execute(command, callback);
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
        }

        return true;
    }

    public boolean addAudio(String originalVideo, String audio, String saveTo, float originalVolume, float addedVolume, ExecuteBinaryResponseHandler callback) {
        if (!isReady()) {
            return false;
        }

        StringBuilder dbCmd = new StringBuilder();
        // With no audio track in the video the new audio is only muxed in; with one, both tracks
        // are mixed.
        if (!CommonUtils.hasAudioTrack(originalVideo)) {
            dbCmd.append("-y");
            dbCmd.append(" -i ");
            dbCmd.append(originalVideo);
            // Placed before the second -i, -ss 0 -t apply to the audio input and cut it to the
            // video's duration as formatted by CommonUtils.
            dbCmd.append(" -ss 0 -t ");
            dbCmd.append(CommonUtils.formatDuration(CommonUtils.getMediaDuration(originalVideo)));
            dbCmd.append(" -i ");
            dbCmd.append(audio);
            // Both streams are copied; the video has no audio, so the audio can only come from the
            // added file.
            dbCmd.append(" -acodec copy -vcodec copy ");
            dbCmd.append(saveTo);
        } else {
            dbCmd.append("-y");
            dbCmd.append(" -i ");
            dbCmd.append(originalVideo);
            dbCmd.append(" -i ");
            dbCmd.append(audio);
            dbCmd.append(" -filter_complex ");
            // Each input's audio is converted to float planar, 44100 Hz stereo so amix gets
            // matching formats, then scaled by its factor, e.g. volume=0.5 halves it.
            dbCmd.append("[0:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=");
            dbCmd.append(originalVolume);
            dbCmd.append("[a0];");
            dbCmd.append("[1:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=");
            dbCmd.append(addedVolume);
            dbCmd.append("[a1];");
            // duration=first makes the mix last as long as the video's own audio; the video stream
            // of input 0 is copied unchanged.
            dbCmd.append("[a0][a1]amix=inputs=2:duration=first[aout] -map [aout] -ac 2 -c:v copy -map 0:v:0");
            dbCmd.append(" " + saveTo);

        }
        Log.e(TAG, "addAudio cmd:" + dbCmd.toString());
        String[] command = dbCmd.toString().split(" ");
        try {
            ffmpeg.execute(command, callback);
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
        }

        return true;
    }

    public boolean transAudioToMp3(String videoPath, String saveTo, ExecuteBinaryResponseHandler callback) {
        if (!isReady()) {
            return false;
        }
        StringBuilder dbCmd = new StringBuilder();
        dbCmd.append("-y");
        dbCmd.append(" -i ");
        dbCmd.append(videoPath);
        // Re-encodes the audio with libmp3lame as MP3 at 44100 Hz; the trailing space keeps saveTo
        // a separate argument.
        dbCmd.append(" -f mp3 -acodec libmp3lame -ab 64 -ar 44100 ");
        dbCmd.append(saveTo);

        Log.d(TAG, "transAudio2MP3 cmd:" + dbCmd.toString());
        String[] command = dbCmd.toString().split(" ");

        try {
            ffmpeg.execute(command, callback);
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
        }
        return true;
    }

    // Repeats the audio file enough times to cover the video duration
    public boolean mergeAudioByDuration(String videoPath, String saveTo, long audioDuration, long videoDuration, ExecuteBinaryResponseHandler callback) {
        if (!isReady()) {
            return false;
        }

        // Gives false for a zero duration, which would divide by zero below, or when the audio
        // already lasts at least as long as the video.
        if (audioDuration == 0 || videoDuration == 0 || audioDuration >= videoDuration) {
            return false;
        }

        // Copies needed to cover the video: e.g. audio 30000 and video 70000 give 70000 / 30000 +
        // 1 = 3 copies, 90000 in all; the output is not trimmed back to the video length.
        int num = (int) (videoDuration / audioDuration) + 1;
        StringBuilder dbCmd = new StringBuilder();
        dbCmd.append("-y");
        dbCmd.append(" -i ");
        // The concat: protocol reads the file in videoPath num times, joined by '|', as one input,
        // and -acodec copy joins the copies without re-encoding.
        dbCmd.append("concat:");
        for (int i = 0; i < num; ++i) {
            dbCmd.append(videoPath);
            if (i != num - 1) {
                dbCmd.append("|");
            }
        }
        dbCmd.append(" -acodec copy ");
        dbCmd.append(saveTo);

        Log.d(TAG, "mergeAudioByDuration cmd:" + dbCmd.toString());
        String[] command = dbCmd.toString().split(" ");

        try {
            ffmpeg.execute(command, callback);
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
            Log.d(TAG, "FFmpegCommandAlreadyRunningException e:" + e);
        }
        return true;
    }

    /**
     * Concatenate two or more videos in sequence using the FFmpeg concat demuxer without re-encoding.
     * This is a high-speed stream copy that works only if all input videos share the same
     * encoding parameters (codec, resolution, frame rate, audio format, etc.).
     *
     * <p>Internally, a {@code ffmpeg_concat.txt} list is written and passed to FFmpeg using
     * the command:
     * <pre>
     * ffmpeg -f concat -safe 0 -i ffmpeg_concat.txt -c copy output.mp4
     * </pre>
     *
     * @param clipVideos        List of {@link ClipVideo} objects in order to be merged.
     * @param savePath          Full path to the output video file to save the result.
     * @param callback          FFmpeg callback for success, failure, or progress.
     * @return {@code true} if FFmpeg is loaded and the command was handed over; {@code false} otherwise.
     */
    public boolean fastMergeVideos(List<ClipVideo> clipVideos, String savePath, ExecuteBinaryResponseHandler callback) {
        if (!isReady()) {
            return false;
        }

        // The list is written into TEMP_DIR but read back from TEMP_DIR plus the file name with no
        // separator added, so that directory string must end with one.
        String savePathDir = FileUtils2.TEMP_DIR;
        List<String> selectedVideos = new ArrayList<>();
        // List order is concatenation order; an empty list still writes the file and runs the
        // command, and a null list throws here.
        for (ClipVideo clipVideo : clipVideos) {
            selectedVideos.add(clipVideo.getPath());
        }
        FileUtils2.writeConcatList(selectedVideos, savePathDir, "ffmpeg_concat.txt");
        StringBuilder dbCmd = new StringBuilder();
        dbCmd.append("-y");
        // -safe 0 lets the concat list hold absolute paths.
        dbCmd.append(" -f concat -safe 0");
        dbCmd.append(" -i ");
        dbCmd.append(savePathDir + "ffmpeg_concat.txt");
        dbCmd.append(" -c copy ");
        dbCmd.append(savePath);
        Log.d(TAG, "fastMergeVideos cmd:" + dbCmd.toString());
        String[] command = dbCmd.toString().split(" ");
        try {
            ffmpeg.execute(command, callback);
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
        }
        return true;
    }

    public boolean changeSpeed(String originPath, String destPath, float newSpeed, boolean keepTheAudio, ExecuteBinaryResponseHandler callback) {
        if (!isReady()) {
            return false;
        }

        StringBuilder dbCmd = new StringBuilder();
        dbCmd.append("-y");
        dbCmd.append(" -i ");
        dbCmd.append(originPath);
        // atempo only accepts 0.5..2.0, so chain two filters outside that range
        String audioSpeed = "atempo=" + newSpeed;
        // e.g. newSpeed 0.25 gives atempo=0.5,atempo=0.5 and newSpeed 4 gives
        // atempo=2.0,atempo=2.0; inside the range one atempo=newSpeed is used.
        if (newSpeed < 0.5f) {
            audioSpeed = "atempo=" + 0.5f;
            audioSpeed += ",atempo=" + (newSpeed / 0.5f);
        } else if (newSpeed > 2f) {
            audioSpeed = "atempo=" + 2.0f;
            audioSpeed += ",atempo=" + (newSpeed / 2.0f);
        }
        // Audio is kept only when the file has an audio track and the caller asked for it;
        // otherwise it is dropped with -an.
        if (CommonUtils.hasAudioTrack(originPath) && keepTheAudio) {
            dbCmd.append(" -filter_complex");
            // setpts scales timestamps by 1/newSpeed, e.g. speed 2 gives 0.5*PTS and halves the
            // duration; the graph holds no spaces, so it stays one argument after the split.
            dbCmd.append(" [0:v]setpts=" + (1f / newSpeed) + "*PTS[v];");
            dbCmd.append("[0:a]" + audioSpeed + "[a]");
            dbCmd.append(" -map [v] -map [a]");
        } else {
            dbCmd.append(" -filter_complex");
            // This graph's output has no label, and ffmpeg maps an unlabelled filter output on its
            // own, so no -map is needed.
            dbCmd.append(" [0:v]setpts=" + (1f / newSpeed) + "*PTS");
            dbCmd.append(" -an");
        }
        dbCmd.append(" -preset superfast ");
        dbCmd.append(destPath);
        Log.d(TAG, "changeSpeed cmd:" + dbCmd.toString());
        String[] command = dbCmd.toString().split(" ");
        try {
            ffmpeg.execute(command, callback);
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
        }
        return true;
    }

    public boolean reverseVideo(String originPath, String destPath, boolean reverseAudio,ExecuteBinaryResponseHandler callback) {
        if (!isReady()) {
            return false;
        }

        StringBuilder dbCmd = new StringBuilder();
        dbCmd.append("-y");
        dbCmd.append(" -i ");
        dbCmd.append(originPath);
        dbCmd.append(" -filter_complex ");
        String cmd = "";
        // Checked once and reused for both the filter graph and the -map choice, so the two always
        // agree.
        boolean hasAudioTrack = CommonUtils.hasAudioTrack(originPath);
        if (hasAudioTrack && reverseAudio) {
            // reverse and areverse buffer the whole clip in memory before emitting anything.
            cmd = "[0:v]reverse[v];[0:a]areverse[a]";
        } else {
            cmd = "[0:v]reverse[v]";
        }
        dbCmd.append(cmd);
        // Without reversing, the original audio track is kept as it is
        if (hasAudioTrack && reverseAudio) {
            dbCmd.append(" -map [v] -map [a]");
        } else if(hasAudioTrack) {
            dbCmd.append(" -map [v] -map 0:a");
        } else {
            // Without an audio track only the reversed video is mapped, so the output has no
            // audio.
            dbCmd.append(" -map [v]");
        }
        dbCmd.append(" -preset ");
        dbCmd.append("superfast");
        dbCmd.append(" " + destPath);
        Log.d(TAG, "reverseVideo cmd:" + dbCmd.toString());
        String[] command = dbCmd.toString().split(" ");
        try {
            ffmpeg.execute(command, callback);
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
        }
        return true;
    }

    public boolean dubbing(String originPath, String destPath, float originAudioVolume, List<DubbingSoundInfo> dubbingSoundInfos, ExecuteBinaryResponseHandler callback) {
        if (!isReady()) {
            return false;
        }

        // 限定一些特定值的volume
        float originVolume = originAudioVolume;
        // Volumes outside 0..2 fall back to 1, e.g. 2.5 becomes 1, while 0 is kept.
        if (originAudioVolume < 0 || originAudioVolume > 2) {
            originVolume = 1;
        }

        StringBuilder dbCmd = new StringBuilder();
        dbCmd.append("-y");
        dbCmd.append(" -i ");
        dbCmd.append(originPath);
        // Sorts the caller's list in place by DubbingSoundInfo's own ordering before inputs are
        // added.
        Collections.sort(dubbingSoundInfos);
        // Input 0 is the video, so dubbing inputs and their delayN labels are numbered from 1.
        int count = 1;
        Iterator<DubbingSoundInfo> iterator = dubbingSoundInfos.iterator();
        StringBuilder filterComplex = new StringBuilder(" -filter_complex ");
        filterComplex.append("[0:a]volume=");
        filterComplex.append(originVolume);
        filterComplex.append("[a0];");
        StringBuilder filterComplex2 = new StringBuilder("[a0]");
        while (iterator.hasNext()) {
            DubbingSoundInfo next = iterator.next();
            // Missing files are skipped without taking a number, so input indexes and labels stay
            // contiguous.
            if (new File(next.getPath()).exists()) {
                dbCmd.append(" -i ");
                dbCmd.append(next.getPath());
                // adelay takes milliseconds per channel, here the same value for left and right; a
                // start of 0 is sent as 1.
                long start = next.getStartPosition() == 0 ? 1L : next.getStartPosition();
                String tag = "delay" + count;
                // Locale.US keeps a dot in the one-decimal volume, e.g. 0.5 gives volume=0.5; the
                // segment ends with ';' so the next one can follow.
                String cmd = String.format(Locale.US, "[%1$d:a]adelay=%2$d|%3$d,volume=%4$.1f[%5$s];", count, start, start, next.getVolume(), tag);
                filterComplex.append(cmd);
                filterComplex2.append("[");
                filterComplex2.append(tag);
                filterComplex2.append("]");
                ++count;
            }
        }
        // After the loop count is 1 plus the files added, matching the labels listed: e.g. two
        // files give [a0][delay1][delay2]amix=inputs=3, and with no file the mix has one input.
        filterComplex2.append("amix=inputs=" + count + ":duration=first[aout]");
        // The two builders join with no space, so the whole graph becomes one argument after the
        // split; its leading space separates it from -filter_complex.
        dbCmd.append(filterComplex.toString());
        dbCmd.append(filterComplex2.toString());
        // duration=first keeps the mix as long as the original track; the video of input 0 is
        // copied without re-encoding.
        dbCmd.append(" -map [aout] -ac 2 -c:v copy -map 0:v:0 ");
        dbCmd.append(destPath);
        Log.e(TAG, "dubbing cmd:" + dbCmd.toString());
        String[] command = dbCmd.toString().split(" ");
        try {
            ffmpeg.execute(command, callback);
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
        }
        return true;
    }

    public boolean addSilentAudioTrack(String originPath, String destPath, ExecuteBinaryResponseHandler callback) {
        if (!isReady()) {
            return false;
        }

        StringBuilder dbCmd = new StringBuilder();
        dbCmd.append("-y");
        // anullsrc is an endless silent stereo 44100 Hz source used as input 0; the video becomes
        // input 1.
        dbCmd.append(" -f lavfi -i anullsrc=channel_layout=stereo:sample_rate=44100");
        dbCmd.append(" -i ");
        dbCmd.append(originPath);
        // -shortest ends the output with the video, since the silence never ends; the video is
        // copied and the silence encoded to AAC.
        dbCmd.append(" -shortest -c:v copy -c:a aac ");
        dbCmd.append(destPath);
        Log.d(TAG, "addSilentAudioTrack cmd:" + dbCmd.toString());
        String[] command = dbCmd.toString().split(" ");
        try {
            ffmpeg.execute(command, callback);
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * True while loadState equals STATE_OK, which includes the time before any load result
     * arrives.
     */
    private boolean isReady() {
        return loadState == STATE_OK;
    }
}
