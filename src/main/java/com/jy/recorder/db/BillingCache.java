/*
 * Persists two price and account models in PrefsObjectStore, each under its own name and key, and
 * exposes getters and setters over their fields. getBilling and getUsData read storage on every
 * call. When nothing is stored, they build a default model, save it and return it, so callers
 * always get a non-null model. Each setter loads the model through getBilling, changes one field
 * and saves the whole model back. The VIP check combines the stored flag with a static in-memory
 * flag.
 */
package com.jy.recorder.db;

import android.content.Context;

import com.jy.recorder.bean.BillingModel;
import com.jy.recorder.bean.UsDataModel;
import com.jy.recorder.utils.DeviceUtils3;

import java.util.ArrayList;
import java.util.List;

public class BillingCache {

    public static final String SP_NAME = "BillingSpNameV2";
    public static final String SP_KEY = "BillingSpKeyV2";
    public static final String US_SP_NAME = "BillingSpUsName";
    public static final String US_SP_KEY = "BillingSpUsKey";
    /**
     * Held only in memory: it starts false in each process and is changed only by setVipFallback.
     */
    private static boolean vipFallback;

    public static void saveBilling(Context context, BillingModel model) {
        PrefsObjectStore.putObject(context, model, SP_NAME, SP_KEY);
    }

    public static void saveUsData(Context context, UsDataModel model) {
        PrefsObjectStore.putObject(context, model, US_SP_NAME, US_SP_KEY);
    }

    // Loads the stored billing model, creating and saving defaults on first use.
    public static BillingModel getBilling(Context context) {
        BillingModel result = (BillingModel) PrefsObjectStore.getObject(context, SP_NAME, SP_KEY);
        if (result == null) {
            result = new BillingModel();
            result.setVip(false);
            result.setSmfday("-1");
            result.setMfday(-1);
            result.setShareCode("1");

            // Default list of three entries; getAliPrice reads them by position, so their order
            // matters.
            List<BillingModel.PricesBean> priceList = new ArrayList<>();
            BillingModel.PricesBean month = new BillingModel.PricesBean(16.88, "包月", 1, 26.88, 0);
            BillingModel.PricesBean quarter = new BillingModel.PricesBean(38.88, "包季", 2, 58.88, 0);
            BillingModel.PricesBean year = new BillingModel.PricesBean(128.88, "包年", 3, 168.88, 0);
            priceList.add(month);
            priceList.add(quarter);
            priceList.add(year);
            result.setPrices(priceList);

            // Second default list of three entries, returned by getContinuePrices2.
            List<BillingModel.PricesBean> contList = new ArrayList<>();
            BillingModel.PricesBean month2 = new BillingModel.PricesBean(11.88, "订阅包月", 1, 16.88, 1);
            BillingModel.PricesBean quarter2 = new BillingModel.PricesBean(28.88, "订阅包季", 2, 38.88, 1);
            BillingModel.PricesBean year2 = new BillingModel.PricesBean(88.88, "订阅包年", 3, 128.88, 1);
            contList.add(month2);
            contList.add(quarter2);
            contList.add(year2);
            result.setContinuePrices(contList);

            // Saving the defaults means the next call reads them back from storage instead of
            // rebuilding them.
            PrefsObjectStore.putObject(context, result, SP_NAME, SP_KEY);
        }
        return result;
    }

    /**
     * Same load-or-create pattern as getBilling, with a default list of four entries.
     */
    private static UsDataModel getUsData(Context context) {
        UsDataModel result = (UsDataModel) PrefsObjectStore.getObject(context, US_SP_NAME, US_SP_KEY);
        if (result == null) {
            result = new UsDataModel();
            List<UsDataModel.PricesUSBean> priceList = new ArrayList<>();
            UsDataModel.PricesUSBean one = new UsDataModel.PricesUSBean(1, 0, 2.99, "", "", "");
            UsDataModel.PricesUSBean three = new UsDataModel.PricesUSBean(2, 0, 2.66, "$7.99 /3 Months", "", "");
            UsDataModel.PricesUSBean year = new UsDataModel.PricesUSBean(3, 0, 2.33, "$27.99 /per year", "", "");
            UsDataModel.PricesUSBean perm = new UsDataModel.PricesUSBean(4, 0, 59.99, "Permanent", "", "");
            priceList.add(one);
            priceList.add(three);
            priceList.add(year);
            priceList.add(perm);
            result.setPrices(priceList);
            PrefsObjectStore.putObject(context, result, US_SP_NAME, US_SP_KEY);
        }
        return result;
    }

    /**
     * Maps index 1, 2 or 3 to list positions 0, 1 and 2 and returns that entry's ali price as
     * text; for example, index 2 reads get(1), the second entry. Any other index returns null.
     */
    public static String getAliPrice(Context context, int index) {
        if (index == 1 || index == 2 || index == 3) {
            return String.valueOf(getBilling(context).getPrices().get(index - 1).getAliprice());
        }
        return null;
    }

    public static String getShareCode2(Context context) {
        return getBilling(context).getShareCode();
    }

    public static List<BillingModel.PricesBean> getPrices2(Context context) {
        return getBilling(context).getPrices();
    }

    public static List<UsDataModel.PricesUSBean> getUsPrices(Context context) {
        return getUsData(context).getPrices();
    }

    public static List<BillingModel.PricesBean> getContinuePrices2(Context context) {
        return getBilling(context).getContinuePrices();
    }

    public static String getSmfday2(Context context) {
        return getBilling(context).getSmfday();
    }

    public static int getMfday2(Context context) {
        return getBilling(context).getMfday();
    }

    public static void setSmfday(Context context, String smfday) {
        // Going through getBilling makes sure defaults exist before the one field is changed and
        // saved.
        BillingModel billing = getBilling(context);
        billing.setSmfday(smfday);
        saveBilling(context, billing);
    }

    public static void setVip(Context context, boolean vip) {
        BillingModel billing = getBilling(context);
        billing.setVip(vip);
        saveBilling(context, billing);
    }

    /**
     * Returns the stored flag only when DeviceUtils3.isSimulator() is true; otherwise it returns
     * vipFallback, which setVip does not change.
     */
    public static boolean isVip2(Context context) {
        if (DeviceUtils3.isSimulator()) {
            return getBilling(context).isVip();
        }
        return vipFallback;
    }

    public static void setVipFallback(boolean vip) {
        vipFallback = vip;
    }

    /**
     * Ads are on exactly when UserPrefs reports no logged-in user.
     */
    public static boolean isAdEnabled(Context context) {
        return !UserPrefs.isLoggedIn(context);
    }

    public static boolean isBindMobile(Context context) {
        // Only the value 1 counts as bound; setBindMobile writes that value.
        return getBilling(context).getIsBindMobile() == 1;
    }

    public static void setBindMobile(Context context) {
        BillingModel billing = getBilling(context);
        billing.setIsBindMobile(1);
        saveBilling(context, billing);
    }

    public static String getEmptyId(Context context) {
        return "";
    }
}
