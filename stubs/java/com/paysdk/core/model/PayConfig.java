// Stands in for the pay SDK's settings: DEBUG turns on its info logging.
package com.paysdk.core.model;

public class PayConfig {
    public static boolean DEBUG = false;
}
