/*
 * Stores and reads the WeChat app id in the private shared preferences file named by PREF_NAME,
 * under the key "wxId". The save and get methods are static, so they need no instance.
 */
package com.b.a.util;

import android.content.Context;

public class PayPrefs {

    private static PayPrefs instance;

    public static PayPrefs getInstance() {

        if (instance == null) {

            instance = new PayPrefs();

        }

        return instance;

    }

    public static void saveWeChatId(Context context, String wxid) {
        // commit writes synchronously before returning.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString("wxId", wxid)
                .commit();
    }

    /**
     * Returns "" when no id has been saved.
     */
    public static String getWeChatId(Context context, String wxid) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getString("wxId", "");
    }

    public static final String PREF_NAME = "sp_wxId";

}
