/*
 * Carries the billing state for a user: a VIP flag, several int flags, a share code, and two lists
 * of PricesBean options, one in prices and one in ContinuePrices. Each PricesBean pairs a name and
 * type with separate aliprice and wxprice amounts and an IsContinuePay flag. Neither class
 * declares a serialVersionUID, so Java computes one from its members. Adding, removing or renaming
 * a field therefore makes earlier serialized copies unreadable.
 */
package com.jy.recorder.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 计费model
 */
public class BillingModel implements Serializable {
    private int isothlogo;
    private int islogo;
    /** 是否为VIP */
    private boolean isVip;
    private int mfday;
    /**
     * Public as well as exposed through getSmfday()/setSmfday(), so it can be changed without the
     * setter. It is a String, unlike the int mfday.
     */
    public String smfday;
    /** 计费项 */
    private List<PricesBean> prices;

    /**
     * This list and prices stay null until their setters run, so iterating either one without a
     * null check throws NullPointerException.
     */
    private List<PricesBean> ContinuePrices;

    private int IsBindMobile;

    private String ShareCode;//分享码

    public int getIsBindMobile() {
        return IsBindMobile;
    }

    public void setIsBindMobile(int isBindMobile) {
        IsBindMobile = isBindMobile;
    }

    public int getIsothlogo() {
        return isothlogo;
    }

    public void setIsothlogo(int isothlogo) {
        this.isothlogo = isothlogo;
    }

    public int getIslogo() {
        return islogo;
    }

    public void setIslogo(int islogo) {
        this.islogo = islogo;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public boolean isVip() {
        return isVip;
    }

    public int getMfday() {
        return mfday;
    }

    public void setMfday(int mfday) {
        this.mfday = mfday;
    }

    public String getSmfday() {
        return smfday;
    }

    public void setSmfday(String smfday) {
        this.smfday = smfday;
    }

    public List<PricesBean> getPrices() {
        return prices;
    }

    public void setPrices(List<PricesBean> prices) {
        this.prices = prices;
    }

    public List<PricesBean> getContinuePrices() {
        return ContinuePrices;
    }

    public void setContinuePrices(List<PricesBean> continuePrices) {
        ContinuePrices = continuePrices;
    }

    public String getShareCode() {
        return ShareCode;
    }

    public void setShareCode(String shareCode) {
        ShareCode = shareCode;
    }

    /**
     * One purchasable option, with one price read through getAliprice() and another through
     * getWxprice(). It has no no-argument constructor, so code creating one must supply all five
     * values, e.g. new PricesBean(30.0, name, 1, 28.0, 0).
     */
    public static class PricesBean implements Serializable  {
        /**
         * Prints aliprice, pricename, type and wxprice but leaves out IsContinuePay, so two
         * options that differ only in that flag print the same.
         */
        @Override
        public String toString() {
            return "PricesBean{" +
                    "aliprice=" + aliprice +
                    ", pricename='" + pricename + '\'' +
                    ", type=" + type +
                    ", wxprice=" + wxprice +
                    '}';
        }

        /** 价格 */
        private double aliprice;
        /** 名字 */
        private String pricename;
        /** 类型 */
        private int type;
        /** 微信价格 */
        private double wxprice;

        /**
         * 是否可连续包月
         */
        private int IsContinuePay;

        public PricesBean(double aliprice, String pricename, int type, double wxprice, int isContinuePay) {
            this.aliprice = aliprice;
            this.pricename = pricename;
            this.type = type;
            this.wxprice = wxprice;
            IsContinuePay = isContinuePay;
        }

        public int getIsContinuePay() {
            return IsContinuePay;
        }

        public void setIsContinuePay(int isContinuePay) {
            IsContinuePay = isContinuePay;
        }

        public double getAliprice() {
            return aliprice;
        }

        public void setAliprice(double aliprice) {
            this.aliprice = aliprice;
        }

        public String getPricename() {
            return pricename;
        }

        public void setPricename(String pricename) {
            this.pricename = pricename;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public double getWxprice() {
            return wxprice;
        }

        public void setWxprice(double wxprice) {
            this.wxprice = wxprice;
        }
    }

    /**
     * Prints isVip, mfday, smfday, prices (each item through PricesBean.toString()), islogo and
     * IsBindMobile. isothlogo, ContinuePrices and ShareCode are not shown.
     */
    @Override
    public String toString() {
        return "BillingModel{" +
                "isVip=" + isVip +
                ", mfday=" + mfday +
                ", smfday='" + smfday + '\'' +
                ", prices=" + prices +
                ", islogo=" + islogo +
                ", IsBindMobile=" + IsBindMobile +
                '}';
    }
}
