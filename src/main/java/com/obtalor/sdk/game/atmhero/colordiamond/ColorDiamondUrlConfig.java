/*
 * Builds the four ColorDiamondAPI URLs by appending fixed private paths to baseUrlS. Each URL is
 * rebuilt on every call, so a changed baseUrlS is used by the next request.
 */
package com.obtalor.sdk.game.atmhero.colordiamond;

import com.obtalor.sdk.game.atmhero.base.BaseUrlConfig;

public class ColorDiamondUrlConfig extends BaseUrlConfig {

    private static String balance = "Colordiamondmall/getBalance";
    private static String expend = "Colordiamondmall/expend";
    /**
     * Read by expend2(), which ColorDiamondAPI posts with postL.
     */
    private static String expend2 = "Colordiamondmall/expend2";
    private static String Prop2GameItemMaps = "Colordiamondmall/getProp2GameItemMaps";

    public static String getBalance() {
        return baseUrlS + balance;
    }

    public static String expend() {
        return baseUrlS + expend;
    }

    public static String expend2() {
        return baseUrlS + expend2;
    }

    public static String getProp2GameItemMaps() {
        return baseUrlS + Prop2GameItemMaps;
    }

}
