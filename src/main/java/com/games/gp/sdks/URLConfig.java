package com.games.gp.sdks;

public class URLConfig {
    private static String getPushRoot() {
        return "https://api.example/push/";
    }

    public static String getUrlUploadFcmToken() {
        return getPushRoot() + "uploadToken";
    }

    public static String getUrlFcmPush() {
        return getPushRoot() + "addPushData";
    }

    public static String getUrlDelPush() {
        return getPushRoot() + "delPushData";
    }

    public static String getH5ShareUrl() {
        return "https://api.sharehost.example/Fbshare";
    }
}
