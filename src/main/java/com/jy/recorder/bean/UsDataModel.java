/*
 * Wraps a list of price entries, where each PricesUSBean holds a price type, a count of first free
 * days, a double price and three tip strings. Both types are Serializable, and the outer toString
 * prints the list through each entry's own toString.
 */
package com.jy.recorder.bean;

import java.io.Serializable;
import java.util.List;

public class UsDataModel implements Serializable {


    private List<PricesUSBean> prices;

    public List<PricesUSBean> getPrices() {
        return prices;
    }

    public void setPrices(List<PricesUSBean> prices) {
        this.prices = prices;
    }

    /**
     * The printed label is UsVipModel, not the class name, so log output for this type shows that
     * label.
     */
    @Override
    public String toString() {
        return "UsVipModel{" +
                "prices=" + prices +
                '}';
    }

    /**
     * A static nested class, so entries are created without an outer UsDataModel instance.
     */
    public static class PricesUSBean implements Serializable {

        private int PriceType;
        private int FirstFreeDays;
        /**
         * A double, so amounts are subject to binary floating-point rounding; for example, 0.1 is
         * not stored exactly.
         */
        private double Price;
        private String Tip1;
        private String Tip2;
        private String Tip3;

        /**
         * The only constructor takes all six values; there is no no-argument constructor here.
         */
        public PricesUSBean(int priceType, int firstFreeDays, double price, String tip1, String tip2, String tip3) {
            PriceType = priceType;
            FirstFreeDays = firstFreeDays;
            Price = price;
            Tip1 = tip1;
            Tip2 = tip2;
            Tip3 = tip3;
        }

        public int getPriceType() {
            return PriceType;
        }

        public void setPriceType(int priceType) {
            PriceType = priceType;
        }

        public int getFirstFreeDays() {
            return FirstFreeDays;
        }

        public void setFirstFreeDays(int firstFreeDays) {
            FirstFreeDays = firstFreeDays;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double price) {
            Price = price;
        }

        public String getTip1() {
            return Tip1;
        }

        public void setTip1(String tip1) {
            Tip1 = tip1;
        }

        public String getTip2() {
            return Tip2;
        }

        public void setTip2(String tip2) {
            Tip2 = tip2;
        }

        public String getTip3() {
            return Tip3;
        }

        public void setTip3(String tip3) {
            Tip3 = tip3;
        }

        @Override
        public String toString() {
            return "PricesUSBean{" +
                    "PriceType=" + PriceType +
                    ", FirstFreeDays=" + FirstFreeDays +
                    ", Price=" + Price +
                    ", Tip1='" + Tip1 + '\'' +
                    ", Tip2='" + Tip2 + '\'' +
                    ", Tip3='" + Tip3 + '\'' +
                    '}';
        }
    }
}
