/*
 * Keeps a list of AdModel entries in PrefsObjectStore under one name and key, and serves filtered
 * views of it by each entry's type value. The first load that returns a list is held in a static
 * field for the rest of the process. saveAds writes only to storage, so readers keep seeing the
 * list from that first load.
 */
package com.jy.recorder.db;

import android.content.Context;

import com.jy.recorder.bean.AdModel;

import java.util.ArrayList;
import java.util.List;

public class AdCache {

    public static final String SP_NAME = "AdSpName";
    public static final String SP_KEY = "AdSpKey";
    /**
     * Stays null until a load returns a list; a null load is retried on the next call.
     */
    private static List<AdModel> cachedAds;

    public static void saveAds(Context context, List<AdModel> data) {
        PrefsObjectStore.putObject(context, data, SP_NAME, SP_KEY);
    }

    private static List<AdModel> loadAds(Context context) {
        if (cachedAds == null) {
            cachedAds = (List<AdModel>) PrefsObjectStore.getObject(context, SP_NAME, SP_KEY);
        }
        return cachedAds;
    }

    /**
     * Returns null when nothing is stored and an empty list when no entry has type 1;
     * getTypeTwoAds does the same for type 2.
     */
    public static List<AdModel> getTypeOneAds(Context context) {
        List<AdModel> all = loadAds(context);
        if (all == null) {
            return null;
        }
        List<AdModel> result = new ArrayList<>();
        for (AdModel ad : all) {
            if (ad.getType() == 1) {
                result.add(ad);
            }
        }
        return result;
    }

    public static List<AdModel> getTypeTwoAds(Context context) {
        List<AdModel> all = loadAds(context);
        if (all == null) {
            return null;
        }
        List<AdModel> result = new ArrayList<>();
        for (AdModel ad : all) {
            if (ad.getType() == 2) {
                result.add(ad);
            }
        }
        return result;
    }

    /**
     * Returns the first entry in stored order whose type is 6 or 7, or null.
     */
    public static AdModel getTypeSixOrSevenAd(Context context) {
        List<AdModel> all = loadAds(context);
        if (all == null || all.isEmpty()) {
            return null;
        }
        for (AdModel ad : all) {
            if (ad.getType() == 6 || ad.getType() == 7) {
                return ad;
            }
        }
        return null;
    }
}
