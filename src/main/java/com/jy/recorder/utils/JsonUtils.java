/*
 * Wraps one shared Gson instance to serialise objects and to parse JSON text into an object or a
 * list of objects. Empty input and the literal "null" count as no result.
 */
package com.jy.recorder.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class JsonUtils {
    private static Gson gson = new Gson();

    public static Gson getGson() {
        ensureGson();
        return gson;
    }

    public static String toJson(Object obj) {
        ensureGson();
        return gson.toJson(obj);
    }

    /**
     * Each array element is converted separately with the given class, so the list keeps the
     * element type that a plain generic fromJson call would lose. Any parse failure is printed and
     * yields null rather than a partial list.
     */
    public static <T> ArrayList<T> parseList(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json) || TextUtils.equals(json, "null"))
            return null;
        ensureGson();
        try {
            ArrayList<T> lst = new ArrayList<T>();
            JsonParser parser = new JsonParser();
            JsonArray jsonArray = parser.parse(json).getAsJsonArray();
            for (JsonElement element : jsonArray) {
                lst.add(gson.fromJson(element, cls));
            }
            return lst;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T parseObject(String json, Class<T> cls) {
        ensureGson();
        if (TextUtils.isEmpty(json) || TextUtils.equals(json, "null"))
            return null;

        // Unlike parseList, malformed JSON here is not caught, and the exception reaches the
        // caller.
        return gson.fromJson(json, cls);
    }

    private static void ensureGson() {
        if (null == gson) {
            synchronized (JsonUtils.class) {
                if (null == gson) {
                    gson = new Gson();
                }
            }
        }
    }
}
