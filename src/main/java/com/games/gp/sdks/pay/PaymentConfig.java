/*
 * Keeps two static product id arrays, normal and monthly, and hands each out as a new array with
 * null or empty ids dropped.
 */
package com.games.gp.sdks.pay;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Product id lists set through Payment.setProducts.
 */
public class PaymentConfig {

    /**
     * Stays null until assigned; the getter then returns an empty array.
     */
    protected static String[] mAllNormalProducts = null;

    protected static String[] mAllMonthProducts = null;

    public static String[] getAllNormalProducts() {
        return removeEmpty(mAllNormalProducts);
    }

    public static String[] getAllMonthProducts() {
        return removeEmpty(mAllMonthProducts);
    }

    /**
     * Example: {"a", "", null, "b"} gives {"a", "b"}; null or zero-length input yields an empty
     * array, never null.
     */
    private static String[] removeEmpty(String[] products) {
        ArrayList<String> realProducts = new ArrayList<>();
        if (products != null && products.length > 0) {
            for (String product : products) {
                if (!TextUtils.isEmpty(product)) {
                    realProducts.add(product);
                }
            }
            return realProducts.toArray(new String[0]);
        }
        return new String[0];
    }


}
