// Stands in for the pay SDK's order bean (com.paysdk.core.model.PayOrder): what an order is for.
package com.paysdk.core.model;

public class PayOrder {
    public String body;
    public int sType;
    public String extra;
}
