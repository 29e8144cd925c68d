/*
 * Wraps FFmpegManager jobs (trimming, resizing, merging, speed change, reversal, voice-over
 * mixing, background music and watermarking) behind static methods that check inputs, create the
 * output's parent folder and report through a ResultCallback. Each method passes its job to
 * FFmpegManager with an ExecuteBinaryResponseHandler. That handler's onSuccess, onFailure and
 * onProgress become callback.onSuccess(destination path), callback.onFailure(message) and
 * callback.onMessage(percent, text). Progress is the time that parseProgressTime reads from each
 * ffmpeg line, divided by an expected length in milliseconds. addDubbing and addBgm chain several
 * ffmpeg runs, starting each one from the previous run's onSuccess and splitting the percentage
 * between stages. A null callback is allowed: every use is guarded, and the ffmpeg work still
 * runs.
 */
package com.jy.recorder.ffmpeg;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.jy.recorder.R;
import com.jy.recorder.bean.ClipVideo;
import com.jy.recorder.bean.DubbingSoundInfo;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.FileUtils2;

import java.io.File;
import java.util.List;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * 方法包装类, 包含通过FFmpeg支持的各类功能
 */

public class FunctionWrapper {
    private static final String TAG = "DS-FunctionWrapper";

    /*
     * 视频裁剪
     * @param context 上下文
     * @param vTracks 轨道数据
     * @param videoPath 源视频路径
     * @param destParent 目标文件夹
     * @param destChild 目标视频文件名
     * @param startTime 开始时间，单位毫秒
     * @param endTime 结束时间, 单位毫秒
     * @param callback 回调接口
     */
    public static void trimVideo(final Context context, ITrackInfo[] vTracks, final String videoPath, String destParent, String destChild, final long startTime, final long endTime, final ResultCallback callback) {
        // Rejects a range that runs backwards or is shorter than one second. Start 2000 and end
        // 2800 give 800 ms and fail, while 2000 to 3000 passes. This also keeps duration above
        // zero for the progress division further down.
        if (startTime > endTime || endTime - startTime < 1000) {
            String errMsg = "error duration:" + startTime + ", " + endTime;
            Log.e(TAG, errMsg);
            if (callback != null) {
                callback.onFailure(errMsg);
            }
            return;
        }

        // Only the source is checked for existence here. The copy made further down is the file
        // ffmpeg actually reads.
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
            String errMsg = "file not exists:" + videoPath;
            Log.e(TAG, errMsg);
            if (callback != null) {
                callback.onFailure(errMsg);
            }
            return;
        }

        // destParent and destChild are joined by plain string concatenation below, so destParent
        // must already end with a path separator for the result to land inside that folder.
        if (TextUtils.isEmpty(destParent) || TextUtils.isEmpty(destChild)) {
            String errMsg = "dest empty: parent=" + destParent + ", child=" + destChild;
            Log.e(TAG, errMsg);
            if (callback != null) {
                callback.onFailure(errMsg);
            }
            return;
        }

        // mkdirs also creates any missing parent folders, and its boolean result is ignored here.
        final File destFolder = new File(destParent);
        if (!destFolder.exists()) {
            destFolder.mkdirs();
        }

        // 1.首先判断目标文件是否已经存在
        final String destPath = destParent + destChild;
        File destFile = new File(destPath);
        // A file already at destPath is reported as success without running ffmpeg, whatever range
        // it was cut from. Repeated calls with the same names are therefore answered from disk.
        if (destFile.exists()) {
            if (callback != null) {
                callback.onSuccess(destPath);
            }
            return;
        }

        // 2.如果文件路径存在空格，需要先把文件复制到temp目录
        String tempPath = FileUtils2.copyToTempWithoutSpaces(videoPath);

        // 3.文件存在，开始处理
        final long duration = endTime - startTime;
        // cutVideo takes whole seconds, so both start and length are rounded half-up. Start 1499
        // ms becomes 1 s and a length of 2500 ms becomes 3 s, so the cut can differ from the
        // request by up to half a second at each end.
        long secondDuration = Math.round(duration / 1000f);
        // vTracks is passed through unchanged. The callback later receives destPath, never the
        // path of the temp copy.
        boolean res = FFmpegManager.getInstance().cutVideo(vTracks, tempPath, destPath, Math.round(startTime / 1000f), secondDuration, new ExecuteBinaryResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                if (callback != null) {
                    callback.onSuccess(destPath);
                }
            }

            @Override
            public void onProgress(String s) {
                // With no callback there is nothing to report, so parsing is skipped; ffmpeg keeps
                // running regardless.
                if (callback == null) {
                    return;
                }

                // A result of zero or less means the line had no usable time field, and the line
                // is ignored.
                long time = parseProgressTime(s);
                if (time <= 0) {
                    return;
                }

                // Percent of the requested length: with duration 10000 ms and time 2500 the result
                // is round(25.0) = 25. Capping at 99 leaves completion to be signalled by
                // onSuccess alone.
                int progress = Math.round(time * 100f / duration);
                if (progress >= 100) {
                    progress = 99;
                }

                // The text joins a localized string resource with the processed time formatted by
                // CommonUtils.
                callback.onMessage(progress, context.getString(R.string.processed_editing_length) + CommonUtils.formatDuration(time));
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(String s) {
                if (callback != null) {
                    callback.onFailure(s);
                }
            }
        });

        // A false return from cutVideo becomes a failure here, separately from the handler's own
        // onFailure path.
        if (!res) {
            if (callback != null) {
                callback.onFailure("ffmpeg err");
            }
        }
    }

    /*
    * 视频缩放，修改宽高
    * @param videoPath 源视频路径
    * @param destPath 目标视频路径
    * @param duration 输出视频时长，单位毫秒
    * @param newWidth 新的视频宽度
    * @param newHeight 新的视频高度
    * @param callback 回调接口，全路径
    */
    public static void resizeVideo(final String videoPath, final String destPath, long duration, int newWidth, int newHeight, final ResultCallback callback) {
        // Only the source is validated. destPath is used as given and must have a parent folder,
        // because getParentFile is dereferenced just below.
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
            String errMsg = "file not exists:" + videoPath;
            Log.e(TAG, errMsg);
            if (callback != null) {
                callback.onFailure(errMsg);
            }
            return;
        }

        File destFile = new File(destPath);
        final File destFolder = destFile.getParentFile();
        if (!destFolder.exists()) {
            destFolder.mkdirs();
        }

        // The resize is delegated to extractThumbWithCallback with the duration and new size. Here
        // duration is only forwarded to FFmpegManager and is not used for progress.
        boolean res = FFmpegManager.getInstance().extractThumbWithCallback(videoPath, duration, newWidth, newHeight, destPath, new ExecuteBinaryResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                if (callback != null) {
                    callback.onSuccess(destPath);
                }
            }

            // Progress lines are dropped, so callers of resizeVideo get only success or failure,
            // never onMessage.
            @Override
            public void onProgress(String s) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(String s) {
                if (callback != null) {
                    callback.onFailure(s);
                }
            }
        });

        // A false return means the handler above never reports, so failure is signalled here
        // instead.
        if (!res) {
            if (callback != null) {
                callback.onFailure("ffmpeg err");
            }
        }
    }

    /*
    * 多视频合成一个视频
    * @param context 上下文
    * @param videos 视频列表
    * @param destPath 目标视频
    * @param callback 回调接口，目标视频全路径
    */
    public static void mergeVideos(final Context context, List<ClipVideo> videos, String destPath, final ResultCallback callback) {
        // At least two clips are required. A single clip is refused with the same message as a
        // null or empty list.
        if (videos == null || videos.isEmpty() || videos.size() == 1) {
            Log.e(TAG, "error videos input");
            if (callback != null) {
                callback.onFailure("error videos input");
            }
            return;
        }

        // The clip files are not checked for existence; each path is read only for its duration
        // below.
        File destFolder = new File(destPath).getParentFile();
        if (!destFolder.exists()) {
            destFolder.mkdirs();
        }

        // The expected output length is the sum of the clip lengths. Clips of 4000, 5000 and 6000
        // ms give 15000, so a progress time of 7500 reports 50.
        long totalDuration = 0;
        for (ClipVideo video : videos) {
            totalDuration += CommonUtils.getMediaDuration(video.getPath());
        }
        final long duration = totalDuration;

        // The whole ClipVideo list is handed to fastMergeVideos; this method neither reorders nor
        // filters it.
        boolean res = FFmpegManager.getInstance().fastMergeVideos(videos, destPath, new ExecuteBinaryResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                if (callback != null) {
                    callback.onSuccess(destPath);
                }
            }

            @Override
            public void onProgress(String s) {
                if (callback == null) {
                    return;
                }

                long time = parseProgressTime(s);
                if (time <= 0) {
                    return;
                }

                // If every clip's duration came back as 0, the division yields positive infinity.
                // Math.round turns that into Integer.MAX_VALUE, and the cap below then reports 99.
                int progress = Math.round(time * 100f / duration);
                if (progress >= 100) {
                    progress = 99;
                }

                callback.onMessage(progress, context.getString(R.string.merge_processed_length) + CommonUtils.formatDuration(time));
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(String s) {
                if (callback != null) {
                    callback.onFailure(s);
                }
            }
        });

        if (!res) {
            if (callback != null) {
                callback.onFailure("ffmpeg err");
            }
        }
    }

    /*
    * 更改视频播放速度，具体调整为0.25-4倍速
    * @param videoPath 原视频路径
    * @param destPath 目标路径
    * @param speed 倍率：1 为标准速度
    * @param keepAudio 是否保留音频
    * @param callback 回调接口
    */
    public static void changeSpeed(String videoPath, String destPath, float speed, boolean keepAudio, final ResultCallback callback) {
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
            String errMsg = "file not exists:" + videoPath;
            Log.e(TAG, errMsg);
            if (callback != null) {
                callback.onFailure(errMsg);
            }
            return;
        }

        // Bounds are inclusive: 0.25 and 4 pass, while 0.2 or 5 fail before any folder is created.
        if (speed < 0.25f || speed > 4f) {
            String errMsg = "err speed:" + speed;
            Log.e(TAG, errMsg);
            if (callback != null) {
                callback.onFailure(errMsg);
            }
            return;
        }

        File destFile = new File(destPath);
        final File destFolder = destFile.getParentFile();
        if (!destFolder.exists()) {
            destFolder.mkdirs();
        }

        // Progress is measured against the output length, not the source length. A 10000 ms video
        // at speed 2 gives 5000, and at speed 0.5 gives 20000.
        final long originDuration = CommonUtils.getMediaDuration(videoPath);
        // 目标视频的时长
        final long duration = Math.round(originDuration / speed);
        // keepAudio is forwarded unchanged; this method does not inspect the source's audio track.
        boolean res = FFmpegManager.getInstance().changeSpeed(videoPath, destPath, speed, keepAudio, new ExecuteBinaryResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                if (callback != null) {
                    callback.onSuccess(destPath);
                }
            }

            @Override
            public void onProgress(String s) {
                if (callback == null) {
                    return;
                }

                long time = parseProgressTime(s);
                if (time <= 0) {
                    return;
                }

                int progress = Math.round(time * 100f / duration);
                if (progress >= 100) {
                    progress = 99;
                }

                // Unlike trimVideo and mergeVideos, this text is a fixed literal rather than a
                // string resource, so it is not localized through R.string.
                callback.onMessage(progress, "正在转码中，已处理视频长度：" + CommonUtils.formatDuration(time));
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(String s) {
                if (callback != null) {
                    callback.onFailure(s);
                }
            }
        });

        if (!res) {
            if (callback != null) {
                callback.onFailure("ffmpeg err");
            }
        }
    }

    /**
     * 倒序播放
     * @param videoPath 源视频路径
     * @param destPath 目标路径
     * @param keepAudio 是否保留音频
     * @param callback 回调接口
     */
    public static void reencodeVideo(String videoPath, String destPath, boolean keepAudio, final ResultCallback callback) {
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
            String errMsg = "file not exists:" + videoPath;
            Log.e(TAG, errMsg);
            if (callback != null) {
                callback.onFailure(errMsg);
            }
            return;
        }

        File destFile = new File(destPath);
        final File destFolder = destFile.getParentFile();
        if (!destFolder.exists()) {
            destFolder.mkdirs();
        }

        // The source length serves as the expected output length for progress.
        final long duration = CommonUtils.getMediaDuration(videoPath);

        // The job handed to FFmpegManager is reverseVideo, with keepAudio forwarded unchanged.
        boolean res = FFmpegManager.getInstance().reverseVideo(videoPath, destPath, keepAudio, new ExecuteBinaryResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                if (callback != null) {
                    callback.onSuccess(destPath);
                }
            }

            @Override
            public void onProgress(String s) {
                if (callback == null) {
                    return;
                }

                long time = parseProgressTime(s);
                if (time <= 0) {
                    return;
                }

                // Only this method drops times past the expected length instead of letting them
                // reach the 99 cap. Progress therefore stays at the last value reported at or
                // below duration.
                if (time > duration) {
                    // 超出视频时长时不回调进度
                    return;
                }

                // With duration 8000 ms and time 6000 the result is round(75.0) = 75.
                int progress = Math.round(time * 100f / duration);
                if (progress >= 100) {
                    progress = 99;
                }

                callback.onMessage(progress, "正在转码中，已处理视频长度：" + CommonUtils.formatDuration(time));
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(String s) {
                Log.e("MORGAN", s);
                if (callback != null) {
                    callback.onFailure(s);
                }
            }
        });

        if (!res) {
            if (callback != null) {
                callback.onFailure("ffmpeg err");
            }
        }
    }

    /**
     * 视频配音，原视频混音
     * @param videoPath 视频路径
     * @param destPath 目标路径
     * @param originVolumn 原始音量
     * @param dubbingList 配音素材
     * @param callback 回调接口
     */
    public static void addDubbing(final String videoPath, final String destPath, final float originVolumn, final List<DubbingSoundInfo> dubbingList, final ResultCallback callback) {
        // Unlike the other methods, the video file's existence is not checked here. The code only
        // requires non-empty paths and at least one DubbingSoundInfo.
        if (TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(destPath) || dubbingList == null || dubbingList.isEmpty()) {
            Log.e(TAG, "params err");
            if (callback != null) {
                callback.onFailure("params err");
            }
            return;
        }

        File destFile = new File(destPath);
        final File destFolder = destFile.getParentFile();
        if (!destFolder.exists()) {
            destFolder.mkdirs();
        }

        // originDuration is the base for every progress figure in both branches below.
        final long originDuration = CommonUtils.getMediaDuration(videoPath);
        // hasAudioTrack chooses between a two-stage path (add a silent track, then dub) and a
        // single dubbing run on the source.
        boolean hasAudio = CommonUtils.hasAudioTrack(videoPath);

        if (!hasAudio) {
            // 没有音频轨道，需要先添加一个静音轨道
            final String tempDestPath = FileUtils2.TEMP_DIR + "silent-" + System.currentTimeMillis() + ".mp4";
            // The intermediate file is named with the current millisecond time and becomes the
            // input of the dubbing stage.
            boolean res = FFmpegManager.getInstance().addSilentAudioTrack(videoPath, tempDestPath, new ExecuteBinaryResponseHandler() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String s) {
                    // Dubbing starts only from the silent stage's onSuccess. A failure in the
                    // first stage reports onFailure once and never starts the second.
                    boolean res = FFmpegManager.getInstance().dubbing(tempDestPath, destPath, originVolumn, dubbingList, new ExecuteBinaryResponseHandler() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(String s) {
                            if (callback != null) {
                                callback.onSuccess(destPath);
                            }
                        }

                        @Override
                        public void onProgress(String s) {
                            if (callback == null) {
                                return;
                            }

                            long time = parseProgressTime(s);
                            if (time <= 0) {
                                return;
                            }

                            // 在之前20%的基础上计算进度
                            int progress = 20 + Math.round(time * 80f / originDuration);
                            // The dubbing stage maps to 20–99: with originDuration 10000 and time
                            // 5000 the result is 20 + 40 = 60.
                            if (progress >= 100) {
                                progress = 99;
                            }

                            callback.onMessage(progress, "正在合成中，已处理视频长度：" + CommonUtils.formatDuration(time));
                        }

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onFailure(String s) {
                            if (callback != null) {
                                callback.onFailure(s);
                            }
                        }
                    });

                    // A start failure of the second stage is reported from inside the first
                    // stage's callback, after that stage has already succeeded.
                    if (!res) {
                        if (callback != null) {
                            callback.onFailure("ffmpeg start err");
                        }
                    }
                }

                @Override
                public void onProgress(String s) {
                    if (callback == null) {
                        return;
                    }

                    long time = parseProgressTime(s);
                    if (time <= 0) {
                        return;
                    }

                    // 添加静音轨道占前20%的进度，之后再进行混音处理
                    int progress = Math.round(time * 20f / originDuration);
                    // The silent stage fills the low part of the bar: time 5000 of 10000 gives
                    // round(10.0) = 10. No processed time is shown in this stage's text.
                    callback.onMessage(progress, "正在合成中...");
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onFailure(String s) {
                    if (callback != null) {
                        callback.onFailure(s);
                    }
                }
            });

            // A failed start of the first stage gets its own message, distinct from the "ffmpeg
            // start err" used for dubbing.
            if (!res) {
                if (callback != null) {
                    callback.onFailure("ffmpeg add silent audio track err");
                }
            }
            // This return makes the single dubbing run below happen only when the source already
            // has audio.
            return;
        }


        boolean res = FFmpegManager.getInstance().dubbing(videoPath, destPath, originVolumn, dubbingList, new ExecuteBinaryResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                if (callback != null) {
                    callback.onSuccess(destPath);
                }
            }

            @Override
            public void onProgress(String s) {
                if (callback == null) {
                    return;
                }

                long time = parseProgressTime(s);
                if (time <= 0) {
                    return;
                }

                // With a single stage, the full 0–99 range is used against the source length.
                int progress = Math.round(time * 100f / originDuration);
                if (progress >= 100) {
                    progress = 99;
                }

                callback.onMessage(progress, "正在合成中，已处理视频长度：" + CommonUtils.formatDuration(time));
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(String s) {
                if (callback != null) {
                    callback.onFailure(s);
                }
            }
        });

        if (!res) {
            if (callback != null) {
                callback.onFailure("ffmpeg start err");
            }
        }
    }

    /*
    * 音乐混音
    * @param videoPath 视频路径
    * @param musicPath 音乐文件路径
    * @param destPath 目标路径
    * @param originVolume 原始视频音频轨道音量，1为原始音量，0为静音
    * @param newVolume 新音乐音量，1为原始音量，0为静音
    * @param callback 回调接口
    */
    public static void addBgm(final String videoPath, final String musicPath, final String destPath, final float originVolume, final float newVolume, final ResultCallback callback) {
        // Both inputs must exist; destPath is only checked for being non-empty.
        if (TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(musicPath) || TextUtils.isEmpty(destPath) || !new File(videoPath).exists() || !new File(musicPath).exists()) {
            Log.e(TAG, "params err");
            if (callback != null) {
                callback.onFailure("params err");
            }
            return;
        }

        // 音频和视频素材的时长
        final long musicDuration = CommonUtils.getMediaDuration(musicPath);
        final long videoDuration = CommonUtils.getMediaDuration(videoPath);

        Log.d(TAG, "bgm: musicD=" + musicDuration + ", videoD=" + videoDuration);

        // A zero length from either file stops the job, which also keeps videoDuration nonzero for
        // every progress division below.
        if (musicDuration == 0 || videoDuration == 0) {
            String errMsg = "video or music duration err: " + musicDuration + ", " + videoDuration;
            Log.e(TAG, errMsg);
            if (callback != null) {
                callback.onFailure(errMsg);
            }
            return;
        }

        File destFile = new File(destPath);
        final File destFolder = destFile.getParentFile();
        if (!destFolder.exists()) {
            destFolder.mkdirs();
        }

        // 素材处理，如果存在空格问题，就需要把影响的文件转移到temp文件夹内处理
        final String videoPathTemp = FileUtils2.copyToTempWithoutSpaces(videoPath);
        // Every ffmpeg stage reads these returned paths. The originals are used only for the
        // checks and durations above.
        final String musicPathTemp = FileUtils2.copyToTempWithoutSpaces(musicPath);

        // Equal lengths also take this single-run path, so the looped path runs only when the
        // music is strictly shorter than the video.
        if (musicDuration >= videoDuration) {
            // 音频长于视频，则以视频为准，直接混两个音频轨道
            boolean res = FFmpegManager.getInstance().addAudio(videoPathTemp, musicPathTemp, destPath, originVolume, newVolume, new ExecuteBinaryResponseHandler() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String s) {
                    if (callback != null) {
                        callback.onSuccess(destPath);
                    }
                }

                @Override
                public void onProgress(String s) {
                    if (callback == null) {
                        return;
                    }

                    long time = parseProgressTime(s);
                    if (time <= 0) {
                        return;
                    }

                    // Progress is measured against the video length: 15000 of 30000 gives 50.
                    int progress = Math.round(time * 100f / videoDuration);
                    if (progress >= 100) {
                        progress = 99;
                    }

                    callback.onMessage(progress, "正在合成中，已处理视频长度：" + CommonUtils.formatDuration(time));
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onFailure(String s) {
                    Log.e("FFmpegManager", "->" + s);
                    if (callback != null) {
                        callback.onFailure(s);
                    }
                }
            });

            if (!res) {
                if (callback != null) {
                    callback.onFailure("ffmpeg start err");
                }
            }
            return;
        }

        // 准备一个音频拼接的临时文件
        final String mp3Path = FileUtils2.ROOT_DIR + "BGM1.mp3";
        // Both intermediate files have fixed names under ROOT_DIR, so two addBgm calls running at
        // once would read and write the same files.
        final String musicPathLoop = FileUtils2.ROOT_DIR + "BGM.mp3";

        // 音频短于视频，则需要循环拼接新音频文件，以视频时长为准，需要转换成mp3去操作
        boolean res = FFmpegManager.getInstance().transAudioToMp3(musicPathTemp, mp3Path, new ExecuteBinaryResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                // The merge stage starts only from the conversion's onSuccess. It receives both
                // lengths, and its output musicPathLoop becomes the music input of the final mix.
                boolean res = FFmpegManager.getInstance().mergeAudioByDuration(mp3Path, musicPathLoop, musicDuration, videoDuration, new ExecuteBinaryResponseHandler() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The final mix uses the same volume pair as the single-run path, with the
                        // merged track in place of the original music.
                        boolean res = FFmpegManager.getInstance().addAudio(videoPathTemp, musicPathLoop, destPath, originVolume, newVolume, new ExecuteBinaryResponseHandler() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(String s) {
                                // 删除临时音频
                                FileUtils2.deleteFile(mp3Path);
                                // Only mp3Path is removed on success; musicPathLoop stays at its
                                // fixed path.
                                if (callback != null) {
                                    callback.onSuccess(destPath);
                                }
                            }

                            @Override
                            public void onProgress(String s) {
                                if (callback == null) {
                                    return;
                                }

                                long time = parseProgressTime(s);
                                if (time <= 0) {
                                    return;
                                }

                                // 「20%-100%」80%的进度
                                int progress = 20 + Math.round(time * 80f / videoDuration);
                                if (progress >= 100) {
                                    progress = 99;
                                }

                                callback.onMessage(progress, "正在合成中，已处理视频长度：" + CommonUtils.formatDuration(time));
                            }

                            @Override
                            public void onFinish() {
                            }

                            @Override
                            public void onFailure(String s) {
                                // 删除临时音频，包括变换后的音频，和拼接的目标音频
                                FileUtils2.deleteFile(mp3Path);
                                FileUtils2.deleteFile(musicPathLoop);
                                if (callback != null) {
                                    // The ffmpeg text in s is not forwarded. Every handler failure
                                    // in this looped path reports the fixed "merge audio err".
                                    callback.onFailure("merge audio err");
                                }
                            }
                        });

                        if (!res) {
                            if (callback != null) {
                                callback.onFailure("ffmpeg start err");
                            }
                        }
                    }

                    @Override
                    public void onProgress(String s) {
                        if (callback == null) {
                            return;
                        }

                        long time = parseProgressTime(s);
                        if (time <= 0) {
                            return;
                        }

                        // 「0%-20%」先用20%的进度来做音频拼接
                        int progress = Math.round(time * 20f / videoDuration);
                        // The merge stage covers 0–20 of the bar, measured against the video
                        // length: 15000 of 30000 gives 10, and any larger share is held at 20.
                        if (progress >= 20) {
                            progress = 20;
                        }
                        callback.onMessage(progress, "正在合成中...");
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(String s) {
                        // A failure here leaves mp3Path on disk, because only the final mix's
                        // handlers delete the temp audio.
                        if (callback != null) {
                            callback.onFailure("merge audio err");
                        }
                    }
                });

                if (!res) {
                    if (callback != null) {
                        callback.onFailure("ffmpeg start err");
                    }
                }
            }

            // Conversion to mp3 sends no onMessage, so the caller sees no progress until the merge
            // stage reports.
            @Override
            public void onProgress(String s) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(String s) {
                if (callback != null) {
                    callback.onFailure("merge audio err");
                }
            }
        });

        // This covers only a failed start of the conversion. Later start failures are reported
        // from inside the earlier stages' onSuccess.
        if (!res) {
            if (callback != null) {
                callback.onFailure("ffmpeg start err");
            }
        }
    }

    /*
    * 添加水印
    * @param videoPath 视频路径
    * @param imagePath 图片路径
    * @param destPath 目标路径
    * @param callback 回调接口
    */
    public static void addWatermark(final String videoPath, final String imagePath, String destPath, final ResultCallback callback) {
        // Both the video and the image must exist. destPath is not checked for emptiness before
        // its parent folder is taken.
        if (TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(imagePath) || !new File(videoPath).exists() || !new File(imagePath).exists()) {
            Log.e(TAG, "params err");
            if (callback != null) {
                callback.onFailure("params err");
            }
            return;
        }

        File destFile = new File(destPath);
        final File destFolder = destFile.getParentFile();
        if (!destFolder.exists()) {
            destFolder.mkdirs();
        }

        // 素材处理，如果存在空格问题，就需要把影响的文件转移到temp文件夹内处理
        final String videoPathTemp = FileUtils2.copyToTempWithoutSpaces(videoPath);
        // Both inputs go through copyToTempWithoutSpaces, and FFmpegManager receives only the
        // returned paths.
        final String imagePathTemp = FileUtils2.copyToTempWithoutSpaces(imagePath);

        // The length is read from the original video path and is the base for every progress
        // figure below.
        final long originDuration = CommonUtils.getMediaDuration(videoPath);
        boolean res = FFmpegManager.getInstance().addWaterMark(videoPathTemp, imagePathTemp, destPath, new ExecuteBinaryResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                if (callback != null) {
                    callback.onSuccess(destPath);
                }
            }

            @Override
            public void onProgress(String s) {
                if (callback == null) {
                    return;
                }

                long time = parseProgressTime(s);
                if (time <= 0) {
                    return;
                }

                // With originDuration 12000 and time 3000 the result is round(25.0) = 25.
                int progress = Math.round(time * 100f / originDuration);
                if (progress >= 100) {
                    progress = 99;
                }

                callback.onMessage(progress, "正在添加水印中，已处理视频长度：" + CommonUtils.formatDuration(time));
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(String s) {
                if (callback != null) {
                    callback.onFailure(s);
                }
            }
        });

        if (!res) {
            if (callback != null) {
                callback.onFailure("ffmpeg start err");
            }
        }
    }

    // 进度解析工具
    private static long parseProgressTime(String line) {
        // Every progress line is logged at debug level before parsing, including lines that turn
        // out to hold no time.
        Log.d(TAG, "onProgress: " + line);
        // Null or empty input returns 0, which every caller treats as a line with no progress to
        // report.
        if (TextUtils.isEmpty(line)) {
            return 0;
        }

        // 解析关于time关键字的数据
        int start = line.indexOf("time=");
        int end = line.indexOf("bitrate=");
        // Returns 0 when either key is missing or the first "bitrate=" comes before "time=". When
        // the check passes, end is at least start + 5. The five characters at start spell "time="
        // and none of them is a 'b', so the substring below can't run backwards.
        if (start < 0 || end <= start) {
            return 0;
        }
        // Skips the five characters of "time=" so the slice starts right after the equals sign.
        start += 5;

        // Takes everything up to "bitrate=", trailing spaces included. For "frame=50
        // time=00:00:05.00 bitrate= 512.0kbits/s" the slice is "00:00:05.00 ".
        String subStr = line.substring(start, end);
        // Callers divide this result by durations in milliseconds, so the unit
        // CommonUtils.parseDuration returns sets the scale of every progress percentage.
        return CommonUtils.parseDuration(subStr);
    }

}
