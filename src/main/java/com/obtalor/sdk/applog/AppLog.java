package com.obtalor.sdk.applog;

import android.content.Context;

/**
 * <p>
 * 日志上报入口（当前均为空实现）
 * </p>
 */
public class AppLog {
    /**
     * Every method here has an empty body, so all report calls are no-ops and arguments are
     * neither checked nor kept.
     */
    static void initLog(Context context) {
    }

    public static void reportCrashLog(String cause, String stack) {
    }

    public static void reportAccountLoginLog(String uid, String platform) {
    }

    public static void reportAccountRegisterLog(String uid, String platform) {
    }

    /**
     * for sdk
     *
     * @param page
     * @param sdkAction
     */
    public static void reportSDKLog(String page, String sdkAction) {
    }

    /**
     * for sdk
     *
     * @param event
     * @param eventParam
     */
    public static void reportSDKEvents(String event, String eventParam) {
    }

    /**
     * for game
     *
     * @param event
     * @param eventParam
     */
    public static void reportGameLog(String event, String eventParam) {
    }

    public static void reportSysLog(String sysEvent, String sysEventParam) {
    }

    /**
     * Private and empty.
     */
    private static void reportActiveLog() {
    }
}
