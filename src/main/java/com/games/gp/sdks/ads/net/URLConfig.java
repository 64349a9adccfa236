/*
 * Builds the ad endpoint URLs by appending paths to one fixed common server base.
 */
package com.games.gp.sdks.ads.net;

public class URLConfig {
    public static String getCommonServerUrl() {
        return "https://api.sdkhost.example/";
    }

    public static String getUrlGmaAd() {
        return getCommonServerUrl() + "apporder/gmgadissue";
    }
}
