/*
 * Keeps ads grouped by slot number in a static map, rebuilt from a JSON list on each non-empty
 * save and loaded lazily from AppPrefs on the first read. saveAds parses before persisting, so the
 * map and the stored text match after each save, and getFirstAd and hasOpenAd both read through
 * getAds.
 */
package com.jy.recorder.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.recorder.application.RecordApplication;
import com.jy.recorder.bean.AdModel;
import com.jy.recorder.db.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class AdManager {

    /**
     * Keyed by AdModel.getType, which is matched against AdPosition.getPosition; null until the
     * first parse.
     */
    private static SparseArray<ArrayList<AdModel>> adsByPosition;

    public static void saveAds(Context context, String data) {
        if (TextUtils.isEmpty(data)) return;
        parseAds(data);
        AppPrefs.setAdData(context, data);
    }

    public static AdModel getFirstAd(AdPosition pos) {
        ArrayList<AdModel> adModels = getAds(pos);
        if (adModels != null && !adModels.isEmpty()) {
            return adModels.get(0);
        }
        return null;
    }

    public static boolean hasOpenAd(AdPosition pos) {
        AdModel ad = getFirstAd(pos);
        return ad != null && ad.getIsClose() != 1;
    }

    public static boolean isEmpty() {
        return adsByPosition == null || adsByPosition.size() == 0;
    }

    public static ArrayList<AdModel> getAds(AdPosition pos) {
        // parseAds always leaves the map non-null, even when the stored text fails to parse, so
        // only the first read reloads and a slot with no ads yields null.
        if (adsByPosition == null) {
            parseAds(AppPrefs.getAdData(RecordApplication.getInstance()));
        }

        return adsByPosition.get(pos.getPosition());
    }

    private static void parseAds(String data) {
        adsByPosition = new SparseArray<>();
        List<AdModel> adModels = null;
        try {
            adModels = new Gson().fromJson(data, new TypeToken<List<AdModel>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (adModels == null || adModels.isEmpty()) {
            return;
        }

        for (AdModel model : adModels) {
            // Closed ads are dropped here, so every list holds only ads whose isClose is not 1.
            if (model.getIsClose() == 1) {
                continue;
            }
            ArrayList<AdModel> adModelList = adsByPosition.get(model.getType());
            if (adModelList == null || adModelList.isEmpty()) {
                adModelList = new ArrayList<>();
                adsByPosition.append(model.getType(), adModelList);
            }

            adModelList.add(model);
        }
    }
}
