package com.jy.recorder.utils;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jy.recorder.R;
import com.jy.recorder.db.AppPrefs;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

    private static long lastClickTime;

    /** The application context (RecordApplication.getInstance() once that class is built). */
    static Context app() {
        return ActivityThread.currentApplication();
    }

    /** True when the previous click was less than 500 ms ago. */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** Shows a toast from any thread. */
    public static void showToastOnUiThread(String msg) {
        new Handler(Looper.getMainLooper()).post(() -> showToast(app(), msg));
    }

    public static void showNoNetworkTip(Context context) {
        showToast(context, context.getString(R.string.no_network_tip));
    }

    public static void showNetworkErrorTip(Context context) {
        showToast(context, context.getString(R.string.network_error_tip));
    }

    public static void shareFile(Context context, File file, boolean isVideo) {
        context.startActivity(Intent.createChooser(sendIntent(context, file, isVideo), null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Sends the file straight to the video editor app. */
    public static void shareToClipzz(Context context, File file, boolean isVideo) {
        context.startActivity(sendIntent(context, file, isVideo).setPackage("com.clipzz.media"));
    }

    private static Intent sendIntent(Context context, File file, boolean isVideo) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        return new Intent(Intent.ACTION_SEND).setType(isVideo ? "video/*" : "image/*")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static boolean isWeChatInstalled(Context context) {
        return DeviceUtils3.isPackageInstalled(context, "com.tencent.mm");
    }

    public static boolean isQqInstalled(Context context) {
        return DeviceUtils3.isPackageInstalled(context, "com.tencent.mobileqq");
    }

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 12345 gives "1.2w"; below 10000 the number itself. */
    public static String formatCount(int count) {
        return count < 10000 ? String.valueOf(count) : String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** "yyyy-MM-dd HH:mm:ss" (or with a 'T') as time since then; the date itself after a week. */
    public static String formatRelativeTime(String time) {
        if (time == null) return "";
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time.replace('T', ' '));
            long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
            if (minutes < 1) return "刚刚";
            if (minutes < 60) return minutes + "分钟前";
            if (minutes < 24 * 60) return minutes / 60 + "小时前";
            if (minutes < 7 * 24 * 60) return minutes / (24 * 60) + "天前";
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
        } catch (Exception e) {
            return time;
        }
    }

    /** Milliseconds as "mm:ss", or "HH:mm:ss" from an hour on (ffmpeg reads both). */
    public static String formatDuration(long ms) {
        long s = Math.max(ms, 0) / 1000;
        return s < 3600 ? String.format(Locale.US, "%02d:%02d", s / 60, s % 60)
                : String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /** "HH:MM:SS.xx" (ffmpeg's time=) in milliseconds; 0 when unreadable. */
    public static long parseDuration(String time) {
        try {
            String[] p = time.trim().split(":");
            return Long.parseLong(p[0]) * 3600000 + Long.parseLong(p[1]) * 60000
                    + Math.round(Double.parseDouble(p[2]) * 1000);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Duration of a media file in milliseconds; 0 when unreadable. */
    public static long getMediaDuration(String path) {
        String d = metadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION);
        return d == null ? 0 : Long.parseLong(d);
    }

    public static boolean hasAudioTrack(String path) {
        return "yes".equals(metadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
    }

    private static String metadata(String path, int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.extractMetadata(key);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Birthday "yyyy-M-d" to its generation, e.g. "90后". */
    public static String getGenerationLabel(String birthday) {
        int year = Integer.parseInt(birthday.split("-")[0]);
        return String.format(Locale.US, "%02d后", year % 100 / 10 * 10);
    }

    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    private static final int[] SIGN_START = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /** Birthday "yyyy-M-d" to its zodiac sign. */
    public static String getZodiacSign(String birthday) {
        String[] p = birthday.split("-");
        int month = Integer.parseInt(p[1]);
        return SIGNS[Integer.parseInt(p[2]) < SIGN_START[month - 1] ? month - 1 : month];
    }

    /** Drops characters outside the basic plane (emoji), which the server cannot store. */
    public static String stripInvalidChars(String s) {
        return s == null ? null : s.replaceAll("[^\\u0000-\\uffff]|[\\ud800-\\udfff]", "");
    }

    /**
     * True when the app may install packages; otherwise opens the setting that allows it (with a
     * hint first when tip is set) and returns false.
     */
    public static boolean checkInstallPermission(Activity activity, boolean tip) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || activity.getPackageManager().canRequestPackageInstalls()) {
            return true;
        }
        if (tip) showToast(activity, activity.getString(R.string.install_permission_tip));
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + activity.getPackageName())));
        return false;
    }

    /** Shows or hides the points row text with the points collected so far plus added. */
    public static void refreshPointsView(TextView view, Activity activity, boolean show, int added) {
        if (view == null || activity == null) return;
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        int total = AppPrefs.getCoinTotal(activity) + added;
        view.setText(total > 0 ? String.valueOf(total) : "");
    }
}
