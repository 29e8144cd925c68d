// Stands in for the billing library's order bean: the order text and the price type bought.
package com.billing.google.model;

public class BuyInfo {
    public String body;
    public int priceType;
}
