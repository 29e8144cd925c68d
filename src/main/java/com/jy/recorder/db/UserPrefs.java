/*
 * Persists the signed-in user and related profile data in preferences and keeps it in step with
 * the server. The current user is a serialized UserModel under SP_KEY_USER in the "UserSpName"
 * file, read and written through PrefsObjectStore. A second UserModel under UPLOAD_INFO_KEY, with
 * a timestamp under UPLOAD_TIME_KEY, holds profile edits waiting to be sent. syncUserProfile
 * decides whether to upload those edits before fetchProfile pulls the server profile, copies it
 * into the stored user and posts an event. Tag title lists are read from a JSON array stored under
 * "tagList" in the "data" file.
 */
package com.jy.recorder.db;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.jy.login.LoginManager;
import com.jy.login.share.SHARE_MEDIA;
import com.jy.recorder.bean.ScreenUserProfileModel;
import com.jy.recorder.bean.UserModel;
import com.jy.recorder.http.ApiManage;
import com.jy.recorder.http.HttpHelper;
import com.jy.recorder.utils.EventBus;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 本地用户，持久操作
 */
public class UserPrefs {


    /** sp user */
    public static final String SP_NAME_USER = "UserSpName";
    public static final String SP_KEY_USER  = "UserSpKey";
    public static final String UPLOAD_INFO_KEY = "upload_info";
    public static final String UPLOAD_TIME_KEY = "upload_time";

    /**
     * Records the pending profile edits with the current time; syncUserProfile uploads them only
     * once that time is more than a minute old.
     */
    public static void saveUploadInfo(Context context, UserModel user) {
        PrefsObjectStore.putObject(context, user, SP_NAME_USER, UPLOAD_INFO_KEY);
        SharedPreferences userInfo = context.getSharedPreferences(SP_NAME_USER, Context.MODE_PRIVATE);
        userInfo.edit().putLong(UPLOAD_TIME_KEY, System.currentTimeMillis()).commit();
    }

    /**
     * Storing null makes getObject return null for the pending edits, and a zero time also fails
     * the lastUploadTime > 0 test, so nothing is uploaded.
     */
    public static void clearUploadInfo(Context context) {
        PrefsObjectStore.putObject(context, null, SP_NAME_USER, UPLOAD_INFO_KEY);
        SharedPreferences userInfo = context.getSharedPreferences(SP_NAME_USER, Context.MODE_PRIVATE);
        userInfo.edit().putLong(UPLOAD_TIME_KEY, 0).commit();
    }

    public static void syncUserProfile(final Context context) {
        // These are the pending edits saved by saveUploadInfo; with none, only the server profile
        // is fetched.
        final UserModel user = (UserModel) PrefsObjectStore.getObject(context, SP_NAME_USER, UPLOAD_INFO_KEY);
        if (user == null) {
            fetchProfile(context);
            return;
        }
        SharedPreferences userInfo = context.getSharedPreferences(SP_NAME_USER, Context.MODE_PRIVATE);
        long lastUploadTime = userInfo.getLong(UPLOAD_TIME_KEY, 0);
        // Uploads only when a time was recorded and more than 60 * 1000 ms have passed. Edits
        // saved 90 s ago are sent; edits saved 30 s ago stay pending and only a fetch runs.
        if (lastUploadTime > 0 && System.currentTimeMillis() - lastUploadTime > 60 * 1000) {
            ApiManage.modifyUserProfile(context, user, new HttpHelper.ResponseCallback() {
                @Override
                public void onSuccess(Object response) {
                    // Pending edits are cleared only after the server accepts them, then the
                    // profile is re-read so the stored user matches the server. On error the edits
                    // stay for a later call.
                    clearUploadInfo(context);
                    fetchProfile(context);
                }

                @Override
                public void onError(String errorStr) {

                }
            });
        } else {
            fetchProfile(context);
        }
    }


    private static void fetchProfile(final Context context) {
        final UserModel user = getUser(context);
        // Without a stored user or uid there is nothing to fetch, so the call does nothing.
        if (user == null || TextUtils.isEmpty(user.uid)) {
            return;
        }
        ApiManage.fetchUserProfile(context, user.uid, user.md5, 25, new HttpHelper.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                ScreenUserProfileModel profileModel;
                try {
                    // A response that is not valid JSON for the model ends the callback without
                    // touching the stored user.
                    profileModel = new Gson().fromJson(response.toString(), ScreenUserProfileModel.class);
                } catch (JsonParseException e) {
                    return;
                }
                if (profileModel == null) {
                    return;
                }
                user.name = profileModel.getNickName();
                // A sex value of 0 is stored as 1; any other value is copied as is.
                user.gender = profileModel.getSex() == 0 ? 1 : profileModel.getSex();
                user.birthday = profileModel.getBirthday();
                user.desc = profileModel.getUserCommit();
                user.iconurl = profileModel.getHeadUrl();
                user.workCount = profileModel.getUploadVideoCount();
                user.fansCount = profileModel.getFansCount();
                user.followCount = profileModel.getFollowCount();
                user.starCount = profileModel.getStarCount();
                // Saves the same UserModel read before the request, with only the server fields
                // overwritten, so its uid and md5 are kept.
                UserPrefs.saveUser(context, user);
                // 通知资料已刷新
                EventBus.getInstance().post(196);
            }

            @Override
            public void onError(String errorStr) {
            }
        });

    }

    /**
     * 添加用户
     */
    public static void saveUser(Context ctx, UserModel userModelResult) {
        PrefsObjectStore.putObject(ctx, userModelResult, SP_NAME_USER, SP_KEY_USER);
    }

    /**
     * 读取用户
     */
    public static UserModel getUser(Context ctx) {
        // A null context gives null, the same result as having no saved user.
        if (ctx == null) {
            return null;
        }
        UserModel currentUser = (UserModel) PrefsObjectStore.getObject(ctx, UserPrefs.SP_NAME_USER, UserPrefs.SP_KEY_USER);
        return currentUser;
    }

    public static String getUid(Context ctx) {
        UserModel user = getUser(ctx);
        if (user == null) {
            return "";
        }
        // This may itself be null or empty if the stored user has no uid, and isLoggedIn treats
        // both as logged out.
        return user.uid;
    }

    public static String getMd5(Context ctx) {
        UserModel userModel = (UserModel) PrefsObjectStore.getObject(ctx, UserPrefs.SP_NAME_USER, UserPrefs.SP_KEY_USER);
        if (userModel == null) {
            return "";
        } else {
            return userModel.md5;
        }
    }

    public static void updateCounts(Context ctx, int followChanged, int workChanged) {
        UserModel user = getUser(ctx);
        if (user == null) {
            return;
        }
        // Applies the deltas, then clamps each count at 0. A follow count of 2 with followChanged
        // -5 gives -3, which is stored as 0.
        user.followCount = user.followCount + followChanged;
        user.workCount = user.workCount + workChanged;
        user.followCount = user.followCount < 0 ? 0 : user.followCount;
        user.workCount = user.workCount < 0 ? 0 : user.workCount;
        saveUser(ctx, user);
    }

    public static boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(getUid(context));
    }

    /** 保存标签列表 */
    public static void saveTagList(Context context, String tagList) {
        SharedPreferences tag_list = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = tag_list.edit();
        editor.putString("tagList", tagList);
        editor.commit();
    }

    public static String[] getTagList(Context context) {
        SharedPreferences tag_list = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        String tagString = tag_list.getString("tagList", "");

        String[] titles = {
                "推荐",
                "最新"
        };

        if (TextUtils.isEmpty(tagString)) {
            return titles;
        }

        try {
            JSONArray jsonArray = new JSONArray(tagString);
            // The two fixed titles always come first, followed by each element's "tagname" in
            // order, so three JSON elements give five titles.
            String[] l_titles = new String[jsonArray.length() + titles.length];
            l_titles[0] = titles[0];
            l_titles[1] = titles[1];
            for (int i = titles.length; i < jsonArray.length() + titles.length; i++) {
                l_titles[i] = jsonArray.getJSONObject(i - titles.length).getString("tagname");
            }

            return l_titles;
        } catch (JSONException e) {
            // Invalid JSON, or an element without "tagname", falls back to just the two fixed
            // titles.
            e.printStackTrace();
        }
        return titles;
    }

    public static String[] getTagNames(Context context) {
        SharedPreferences tag_list = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        String tagString = tag_list.getString("tagList", "");

        String[] titles = {
                "游戏",
                "聊天",
                "娱乐",
                "电影"
        };

        // Unlike getTagList, the saved names replace the four defaults instead of following them.
        // The defaults are used only when nothing is saved or the JSON cannot be read.
        if (TextUtils.isEmpty(tagString)) {
            return titles;
        }

        try {
            JSONArray jsonArray = new JSONArray(tagString);
            String[] l_titles = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                l_titles[i] = jsonArray.getJSONObject(i).getString("tagname");
            }

            return l_titles;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return titles;
    }

    public static void clearSession(Activity context) {
        // Saving null makes getUser return null, so isLoggedIn becomes false; the WeChat login is
        // then ended through LoginManager.
        saveUser(context, null);
        LoginManager.getInstance(context).logout(context, SHARE_MEDIA.WEIXIN, null);
    }

    public static void logout(Activity context) {
        // Runs the same two steps as clearSession.
        saveUser(context, null);
        LoginManager.getInstance(context).logout(context, SHARE_MEDIA.WEIXIN, null);
    }
}
