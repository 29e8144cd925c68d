/*
 * Stores app settings, counters and cached strings in Android SharedPreferences through static
 * setter and getter pairs, each opening a named preference file in mode 0 (private) and reading or
 * writing one key. Most keys live in the "record" file, while a few sit in "FloatHideTip", "mult"
 * and "saveApiVer", so a value is only found through the pair that uses its file. Every setter
 * calls apply(), which updates the in-memory values at once and writes to disk in the background,
 * so a getter called right after a setter in the same process already sees the new value.
 * Day-scoped data works two ways: per-day counters store "yyyy-MM-dd-N" strings that read as zero
 * once the date prefix stops matching today, and stored timestamps are compared with isSameDay.
 */
package com.jy.recorder.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds no state of its own; each call fetches the preference file again from the Context, so the
 * Context must be non-null except in the two hot-search methods, which check for null themselves.
 */
public class AppPrefs {
    /**
     * Uses its own "FloatHideTip" file rather than "record", so isFloatHideTip is the only reader
     * shown for this key.
     */
    public static void setFloatHideTip(Context context, boolean isTip) {
        SharedPreferences sp = context.getSharedPreferences("FloatHideTip", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isTip", isTip);
        editor.apply();
    }

    public static boolean isFloatHideTip(Context context) {
        SharedPreferences sp = context.getSharedPreferences("FloatHideTip", 0);
        boolean isTip = sp.getBoolean("isTip", true);
        return isTip; //默认true
    }

    public static void setOpenFloat(Context context, boolean openFloat) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("openFloat", openFloat);
        editor.apply();
    }

    /**
     * Writes the flag that isAgreeProtocal reads; until this is called with true, isAgreeProtocal
     * returns false.
     */
    public static void setAgreeProtocal(Context context, boolean AgreeProtocalult) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("AgreeProtocal", AgreeProtocalult);
        editor.apply();
    }

    public static boolean isAgreeProtocal(Context context) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        boolean isTip = sp.getBoolean("AgreeProtocal", false);
        return isTip;
    }

    /**
     * Stores the time as epoch milliseconds, so mTime must be non-null; isOpenDiscoverToday later
     * compares it by calendar day.
     */
    public static void setOpenDiscoverTime(Context context, Date mTime) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("openDiscoverMillis", mTime.getTime());
        editor.apply();
    }

    /**
     * Returns true only when the stored time and mTime fall on the same calendar day in the
     * default time zone. With nothing stored, the default 0 is compared, and that day differs from
     * any current time, so the result is false.
     */
    public static boolean isOpenDiscoverToday(Context context, Date mTime) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        long openDiscoverMillis = sp.getLong("openDiscoverMillis", 0);
        long cmMills = mTime.getTime();
        return isSameDay(openDiscoverMillis, cmMills);
    }


    /**
     * Two instants count as the same day when both their YEAR and DAY_OF_YEAR match in the default
     * Calendar. For example, 23:59 on one day and 00:01 on the next differ in DAY_OF_YEAR and give
     * false, and the same day number in two different years differs in YEAR and also gives false.
     */
    private static boolean isSameDay(long mold, long mNew) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(mold);
        int year = calendar1.get(Calendar.YEAR);
        // Despite its name, month holds the day of the year (1 to 366), not the month.
        int month = calendar1.get(Calendar.DAY_OF_YEAR);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(mNew);
        int year2 = calendar2.get(Calendar.YEAR);
        int month2 = calendar2.get(Calendar.DAY_OF_YEAR);
        return (year == year2 && month == month2);
    }

    public static void setFloatTip(Context context, boolean genFloatTip) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("floatTip", genFloatTip);
        editor.apply();
    }

    public static void setFirstOpen(Context context, boolean caCompass) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("firstOpen", caCompass);
        editor.apply();
    }

    /**
     * Defaults to true, so callers see a first open until setFirstOpen(context, false) has been
     * stored.
     */
    public static boolean isFirstOpen(Context context) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        boolean mLongitude = sp.getBoolean("firstOpen", true);
        return mLongitude;
    }

    /**
     * Agreement and protocol text go to the separate "mult" file; their getters return an empty
     * string until a value is stored.
     */
    public static void setAgreement(Context context, String agreement) {
        SharedPreferences sp = context.getSharedPreferences("mult", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("agreement", agreement);
        editor.apply();
    }

    public static String getAgreement(Context context) {
        SharedPreferences sp = context.getSharedPreferences("mult", 0);
        String agreement = sp.getString("agreement", "");
        return agreement;
    }

    public static void setProtocol(Context context, String protocol) {
        SharedPreferences sp = context.getSharedPreferences("mult", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("protocol", protocol);
        editor.apply();
    }

    public static String getProtocol(Context context) {
        SharedPreferences sp = context.getSharedPreferences("mult", 0);
        String protocol = sp.getString("protocol", "");
        return protocol;
    }

    /**
     * This and the integer pairs that follow store plain counts or values in the "record" file;
     * each getter returns 0 when its key was never written.
     */
    public static void setReceivedPoints(Context context, int receivedPoints) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("receivedPoints", receivedPoints);
        editor.apply();
    }

    public static int getReceivedPoints(Context context) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        int mLongitude = sp.getInt("receivedPoints", 0);
        return mLongitude;

    }

    public static void setShareVideo(Context context, int shareVideo) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("shareVideo", shareVideo);
        editor.apply();
    }

    public static int getShareVideo(Context context) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        int mLongitude = sp.getInt("shareVideo", 0);
        return mLongitude;
    }

    public static void setCoinTotal(Context context, int coinTotal) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("coinTotal", coinTotal);
        editor.apply();
    }

    public static int getCoinTotal(Context context) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        int mLongitude = sp.getInt("coinTotal", 0);
        return mLongitude;
    }

    public static void setLookVideo(Context context, int lookVideo) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("lookVideo", lookVideo);
        editor.apply();
    }

    public static int getLookVideo(Context context) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        int mLongitude = sp.getInt("lookVideo", 0);
        return mLongitude;
    }


    public static void setPointsView(Context context, int mLongitude) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("pointsView", mLongitude);
        editor.apply();
    }

    public static int getPointsView(Context context) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        int mLongitude = sp.getInt("pointsView", 0);
        return mLongitude;
    }

    public static void setRecordPoints(Context context, int mLongitude) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("recordPoints", mLongitude);
        editor.apply();
    }

    public static int getRecordPoints(Context context) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        int mLongitude = sp.getInt("recordPoints", 0);
        return mLongitude;
    }

    public static void setSharePoints(Context context, int mLongitude) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("sharePoints", mLongitude);
        editor.apply();
    }

    public static int getSharePoints(Context context) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        int mLongitude = sp.getInt("sharePoints", 0);
        return mLongitude;
    }

    /**
     * fDate and sDate are stored as the caller gives them, with no parsing; their getters return
     * an empty string when unset.
     */
    public static void setFDate(Context context, String gpsTime) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("fDate", gpsTime);
        editor.apply();
    }

    public static String getFDate(Context context) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        String mCountry = sp.getString("fDate", "");
        return mCountry;
    }


    public static void setSDate(Context context, String gpsTime) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("sDate", gpsTime);
        editor.apply();
    }

    public static String getSDate(Context context) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        String mCountry = sp.getString("sDate", "");
        return mCountry;
    }


    public static void setQuality(Context context, int mCountry) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("quality", mCountry);
        editor.apply();
    }

    /**
     * Defaults to 1 rather than 0 when no quality has been stored.
     */
    public static int getQuality(Context context) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        int mLongitude = sp.getInt("quality", 1);
        return mLongitude;

    }

    public static void setAd(Context context, boolean gWeather) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("ad", gWeather);
        editor.apply();
    }

    /**
     * Returns false until setAd(context, true) has been stored.
     */
    public static boolean isAd(Context context) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        boolean mLongitude = sp.getBoolean("ad", false);
        return mLongitude;

    }


    public static void setIStandard(Context context, boolean mStandard) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("iStandard", mStandard);
        editor.apply();
    }

    /**
     * Defaults to false when iStandard was never written.
     */
    public static boolean isIStandard(Context context) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);

        boolean mLongitude = sp.getBoolean("iStandard", false);

        return mLongitude;
    }

    public static void setRecordStandard(Context context, int mStandard) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("recordStandard", mStandard);
        editor.apply();
    }

    public static int getRecordStandard(Context context) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        // Like quality, the unset default is 1.
        int mLongitude = sp.getInt("recordStandard", 1);
        return mLongitude;
    }

    public static void setRecordHd(Context context, boolean isHd) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("record_hd", isHd);
        editor.apply();
    }

    /**
     * Defaults to false until setRecordHd stores true.
     */
    public static boolean isRecordHd(Context context) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);

        boolean isHd = sp.getBoolean("record_hd", false);

        return isHd;
    }

    public static void setCanRecord(Context context, boolean isCan) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("can_record", isCan);
        editor.apply();
    }

    /**
     * Defaults to false, so a caller that gates on this sees "cannot" until setCanRecord(context,
     * true) runs.
     */
    public static boolean isCanRecord(Context context) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);

        boolean isHd = sp.getBoolean("can_record", false);

        return isHd;
    }

    public static void setOutVideo(Context context, boolean outVideo) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("OutVideo", outVideo);
        editor.apply();
    }

    /**
     * Defaults to false when OutVideo was never written.
     */
    public static boolean isOutVideo(Context context) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);

        boolean isHd = sp.getBoolean("OutVideo", false);

        return isHd;
    }


    public static void setHintWifi(Context context, boolean hintWifi) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("HintWifi", hintWifi);
        editor.apply();
    }

    /**
     * Defaults to true, unlike most flags here, so the hint counts as on until
     * setHintWifi(context, false) is stored.
     */
    public static boolean isHintWifi(Context context) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);

        boolean isHd = sp.getBoolean("HintWifi", true);

        return isHd;
    }

    public static void setGallery(Context context, boolean hintWifi) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("gallery", hintWifi);
        editor.apply();
    }

    /**
     * Also defaults to true when gallery was never written.
     */
    public static boolean isGallery(Context context) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);

        boolean isHd = sp.getBoolean("gallery", true);

        return isHd;
    }

    /**
     * Starts true and only clearVivoTip changes it; nothing in this class sets it back to true.
     */
    public static boolean isVivoTip(Context context) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        boolean isHd = sp.getBoolean("vivo_tip", true);
        return isHd;
    }

    /**
     * Stores false for vivo_tip, after which isVivoTip returns false on every later call.
     */
    public static void clearVivoTip(Context context) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("vivo_tip", false);
        editor.apply();
    }


    /**
     * Reads today's count first through getShareCount, which yields 0 if the stored date is not
     * today, then writes today's date with that count plus one. For example, a stored "<today>-2"
     * becomes "<today>-3", while a value from an earlier day restarts the count at 1.
     */
    public static void incrementShareCount(Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(new Date());
        int dayCount = getShareCount(context);
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        // Stores date and count in one string, "yyyy-MM-dd-N", so the date test and the count come
        // back with a single read.
        editor.putString("share_count", today + "-" + (dayCount + 1));
        editor.apply();
    }


    /**
     * Returns the count for today only; any value stamped with another day reads as 0, which
     * resets the counter daily without an explicit clear.
     */
    public static int getShareCount(Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(new Date());

        SharedPreferences sp = context.getSharedPreferences("record", 0);
        // The default's prefix is the literal pattern text, which never equals a formatted date,
        // so an unset key falls through to 0.
        String shareCount = sp.getString("share_count", "yyyy-MM-dd-0");
        if (shareCount.startsWith(today)) {
            // Skips the 10-character date and its hyphen (11 characters) to leave just the count,
            // such as "3" from "<today>-3".
            String v = shareCount.substring(11);
            return Integer.parseInt(v);
        }

        return 0;
    }

    public static void setHomeAd(Context context, String homeAd) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("homeAd", homeAd);
        editor.apply();
    }

    public static String getHomeAd(Context context) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        String homeAd = sp.getString("homeAd", "");
        return homeAd;
    }


    /**
     * Same per-day scheme as incrementShareCount, under its own key, editvideo_count.
     */
    public static void incrementEditVideoCount(Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(new Date());
        int dayCount = getEditVideoCount(context);
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("editvideo_count", today + "-" + (dayCount + 1));
        editor.apply();
    }


    /**
     * Same decoding as getShareCount, reading editvideo_count: a count for today, otherwise 0.
     */
    public static int getEditVideoCount(Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(new Date());

        SharedPreferences sp = context.getSharedPreferences("record", 0);
        String editVideoCount = sp.getString("editvideo_count", "yyyy-MM-dd-0");
        if (editVideoCount.startsWith(today)) {
            String v = editVideoCount.substring(11);
            return Integer.parseInt(v);
        }

        return 0;
    }


    public static void setNotificationSetting(Context context, int setting) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("set_notification", setting);
        editor.apply();
    }

    /**
     * Defaults to 1 when set_notification was never written.
     */
    public static int getNotificationSetting(Context context) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);

        int setNotification = sp.getInt("set_notification", 1);
        return setNotification;
    }

    /**
     * Ignores a null context or an empty or null string, so this method can never store an empty
     * value, and an earlier value stays in place.
     */
    public static void setHotSearchContent(Context context, String content) {
        if (context == null || TextUtils.isEmpty(content))
            return;
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("hot_search_content", content);
        editor.apply();
    }


    /**
     * Returns the same fixed default string when the context is null and when nothing is stored,
     * so callers always get a non-empty value.
     */
    public static String getHotSearchContent(Context context) {
        if (context == null)
            return "王者荣耀";
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        String hotContent = sp.getString("hot_search_content", "王者荣耀");
        return hotContent;
    }


    /**
     * Joins the entries with a comma after each, e.g. ["a","b"] is stored as "a,b,". A null or
     * empty list stores an empty string, which clears the history.
     */
    public static void setSearchHistory(Context context, ArrayList<String> searchHistory) {
        StringBuilder history = new StringBuilder();
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        if (searchHistory != null && !searchHistory.isEmpty()) {
            for (String sh : searchHistory) {
                history.append(sh).append(",");
            }
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("search_history", history.toString());
        editor.apply();
    }

    /**
     * Splits the stored text on commas; String.split drops trailing empty strings, so "a,b," gives
     * ["a","b"]. An entry that itself contained a comma comes back as two entries. Returns a new,
     * possibly empty, mutable list.
     */
    public static ArrayList<String> getSearchHistory(Context context) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        String history = sp.getString("search_history", "");
        ArrayList<String> hisList = new ArrayList<>();
        if (!TextUtils.isEmpty(history)) {
            String[] hArray = history.split(",");
            List<String> list = Arrays.asList(hArray);
            hisList.addAll(list);
        }
        return hisList;
    }

    /**
     * Returns true at most once per calendar day and records the current time whenever it does, so
     * calling it also uses up the day's hint. The first call ever (stored 0) returns true, and a
     * later call on the same day as the stored time returns false.
     */
    public static boolean shouldHintBindPhone(Context context) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        long hintTime = sp.getLong("isHintBindPhone", 0);
        if (hintTime == 0) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong("isHintBindPhone", new Date().getTime());
            editor.apply();
            return true;
        } else {
            if (!isSameDay(hintTime, new Date().getTime())) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putLong("isHintBindPhone", new Date().getTime());
                editor.apply();
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false until setUploadProtocolHinted has run; there is no setter here that stores
     * false again.
     */
    public static boolean isUploadProtocolHinted(Context context) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        return sp.getBoolean("isHintUploadProtocol", false);
    }

    public static void setUploadProtocolHinted(Context context) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isHintUploadProtocol", true);
        editor.apply();
    }

    /**
     * Returns an empty string until setDeviceToken stores a token.
     */
    public static String getDeviceToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        return sp.getString("DeviceToken", "");
    }

    public static void setDeviceToken(Context context, String token) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("DeviceToken", token);
        editor.apply();
    }

    public static void incrementHdRecordCount(Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(new Date());
        int dayCount = getHdRecordCount(context);
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("hdrecord_count", today + "-" + (dayCount + 1));
        editor.apply();
    }

    public static int getHdRecordCount(Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(new Date());

        SharedPreferences sp = context.getSharedPreferences("record", 0);
        String editVideoCount = sp.getString("hdrecord_count", "yyyy-MM-dd-0");
        if (editVideoCount.startsWith(today)) {
            String v = editVideoCount.substring(11);
            return Integer.parseInt(v);
        }

        return 0;
    }

    public static void incrementOutputVideoCount(Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(new Date());
        int dayCount = getOutputVideoCount(context);
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("outputvideo_count", today + "-" + (dayCount + 1));
        editor.apply();
    }

    public static int getOutputVideoCount(Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(new Date());

        SharedPreferences sp = context.getSharedPreferences("record", 0);
        String editVideoCount = sp.getString("outputvideo_count", "yyyy-MM-dd-0");
        if (editVideoCount.startsWith(today)) {
            String v = editVideoCount.substring(11);
            return Integer.parseInt(v);
        }

        return 0;
    }

    /**
     * Stores the string as given; getAdData returns an empty string when nothing has been stored.
     */
    public static void setAdData(Context context, String adData) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("ad_data", adData);
        editor.apply();
    }

    public static String getAdData(Context context) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        return sp.getString("ad_data", "");
    }


    /**
     * Records the current time, which isHomeAdShown compares by calendar day.
     */
    public static void markHomeAdShown(Context context) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("show_homead_time", new Date().getTime());
        editor.apply();
    }

    /**
     * True only if markHomeAdShown ran earlier on the same calendar day; with nothing stored, the
     * default 0 never matches today, so it is false.
     */
    public static boolean isHomeAdShown(Context context) {
        SharedPreferences sp = context.getSharedPreferences("record", 0);
        long hintTime = sp.getLong("show_homead_time", 0);

        return isSameDay(hintTime, new Date().getTime());
    }


    /**
     * Uses a separate "saveApiVer" file; getProtocolVer returns -1 when no version has been
     * stored.
     */
    public static void setProtocolVer(Context context, int ver) {
        SharedPreferences sp = context.getSharedPreferences("saveApiVer", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("setProtocolVer", ver);
        editor.apply();
    }

    public static int getProtocolVer(Context context) {
        SharedPreferences sp = context.getSharedPreferences("saveApiVer", 0);
        int protocolVer = sp.getInt("setProtocolVer", -1);
        return protocolVer;
    }

}
