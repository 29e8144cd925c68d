/*
 * Holds process-wide recorder state and integer constants: size thresholds, recording state codes,
 * event message codes and key strings. Every field is static, and the mutable ones are read and
 * written directly by other classes with no locking, so a value lasts until something overwrites
 * it or the process ends. setSelectedFile stores the chosen record and then announces the change
 * through EventBus with MSG_CODE_195.
 */
package com.jy.recorder.utils;

import com.jy.recorder.bean.RecordFileModel;
import com.jy.recorder.bean.RecordModel;

/**
 * 全局应用配置类
 */
public class AppConfig {

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    public static final String SECOND_APP_KEY = "YOUR_SECOND_APP_KEY";
    public static final String THIRD_APP_KEY = "YOUR_THIRD_APP_KEY";

    // 大小阈值（字节）
    public static final long SIZE_LIMIT_500MB = 500 * 1024 * 1024;
    /**
     * Each limit is multiplied in int before widening to long, for example 200 * 1024 * 1024 =
     * 209,715,200 bytes; this fits in int, but a limit of 2048 MB or more written the same way
     * would overflow.
     */
    public static final long SIZE_LIMIT_200MB = 200 * 1024 * 1024;
    public static final long SIZE_LIMIT_100MB = 100 * 1024 * 1024;

    /**
     * Unlike the constants around it this is not final, so any class can reassign it.
     */
    public static int NO_VALUE = -1;
    public static boolean screenFlag;

    public static int screenIndex;
    /**
     * The state values 1, 2, 6 and 7 are not consecutive, so callers must compare against these
     * constants rather than loop over a range.
     */
    public static final int STATE_IDLE = 1;
    public static final int STATE_RECORDING = 2;
    public static final int STATE_PAUSED = 6;
    public static final int STATE_SEVEN = 7;

    public static RecordModel currentSession;
    /**
     * The path and name strings start empty rather than null, so concatenation and isEmpty checks
     * work before anything is assigned; extraA to extraC start null.
     */
    public static String savePath = "";
    public static String fileName = "";
    public static String tempPath = "";
    public static String outputPath = "";
    public static String extraA;
    public static String extraB;
    public static String extraC;
    /**
     * Of the booleans from here down, isAudioEnabled, isCutEnabled, defaultOnFlag and isPortrait
     * start true and the rest start false.
     */
    public static boolean isAudioEnabled = true;
    public static boolean isCutEnabled = true;
    public static boolean isRecording = false;
    public static boolean isPaused = false;
    public static boolean isMuted = false;
    public static boolean stateFlag;
    /**
     * Assigning this field directly skips the MSG_CODE_195 event that setSelectedFile posts.
     */
    public static RecordFileModel selectedRecord;
    public static boolean defaultOnFlag = true;
    public static boolean extraFlag = false;
    public static RecordFileModel lastRecord;
    public static boolean isPortrait = true;
    public static boolean moveToBackOnStart;
    /** 0 none, 1 uploading, 2 downloading. */
    public static int transferState;
    public static boolean isScreenOn;
    /** Where a publish/export was started: 0 none, 1 publish, 2 works list. */
    public static int countN;
    public static boolean flagAv;
    public static boolean isEditingVideo;
    public static String videoFilePath;

    public static long startTime;
    public static long endTime;
    public static int counter;
    public static int mergeIndex;
    public static int retryCount;
    public static int progress;

    /**
     * Event codes posted through EventBus; each value is the number in its name.
     */
    public static final int MSG_CODE_104 = 104;
    public static final int MSG_CODE_105 = 105;
    public static final int MSG_CODE_106 = 106;
    public static final int MSG_CODE_107 = 107;
    public static final int MSG_CODE_108 = 108;
    public static final int MSG_CODE_109 = 109;
    public static final int MSG_CODE_112 = 112;
    public static final int MSG_CODE_113 = 113;
    public static final int MSG_CODE_114 = 114;
    public static final int MSG_CODE_116 = 116;
    public static final int MSG_CODE_117 = 117;
    public static final int MSG_CODE_118 = 118;
    public static final int MSG_CODE_119 = 119;
    public static final int MSG_CODE_120 = 120;
    public static final int MSG_CODE_180 = 180;
    public static final int MSG_CODE_190 = 190;
    public static final int MSG_CODE_191 = 191;
    public static final int MSG_CODE_192 = 192;
    public static final int MSG_CODE_193 = 193;
    public static final int MSG_CODE_194 = 194;
    public static final int MSG_CODE_195 = 195;
    public static final int MSG_CODE_196 = 196;
    public static final int MSG_CODE_197 = 197;
    public static final int MSG_CODE_198 = 198;
    public static final int MSG_CODE_199 = 199;
    public static final int MSG_CODE_200 = 200;
    public static final int MSG_CODE_201 = 201;
    public static final int MSG_CODE_202 = 202;
    public static final int MSG_CODE_203 = 203;
    public static final int MSG_CODE_204 = 204;

    public static final String SCREEN_FILE_BYTES_KEY = "screenFileBytes";

    public static final String CUT_TO_ANIMATION_KEY = "cutToAnimation";
    public static final String SHOW_PHOTO_TITLE_KEY = "showPhotoTitle";

    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;

    /**
     * A null argument is ignored, leaving the previous selection and posting nothing. The field is
     * assigned before the post so that subscribers handling MSG_CODE_195 already read the new
     * record.
     */
    public static void setSelectedFile(RecordFileModel file) {
        if (file == null) {
            return;
        }
        selectedRecord = file;
        EventBus.getInstance().post(MSG_CODE_195);
    }

    /**
     * Recording control codes 100 to 103; MSG_RECORD_CODE_104 has the same value as MSG_CODE_104,
     * so a receiver comparing integers sees one code for both names.
     */
    public static final int MSG_START_RECORD = 100;
    public static final int MSG_STOP_RECORD = 101;
    public static final int MSG_PAUSE_RECORD = 102;
    public static final int MSG_RESUME_RECORD = 103;
    public static final int MSG_RECORD_CODE_104 = 104;

    public static final int MSG_CODE_150 = 150;

    /**
     * Receivers match on the integer alone, so a new code must avoid every value already used in
     * this class.
     */
    public static final int MSG_MERGE_START = 130;
    public static final int MSG_MERGE_DONE = 131;
    public static final int MSG_DELETE_FILE = 132;
    public static final int MSG_SAVE_FILE = 133;

    public static final int MSG_SHARE_FILE = 160;

    public static final int MSG_UPLOAD_FILE = 170;


}
