/*
 * Holds two process-wide flags: a sandbox flag that defaults to false, and a log level that is -1
 * until setLogOn stores a value.
 */
package com.obtalor.sdk.base.utils;

import android.net.Uri;

/**
 * <p>
 * SDK通用状态工具类：沙盒标记与日志开关。
 * </p>
 */
public class Utils {

    /**
     * 定义一个字符串常量，做为authorities的参数。
     */
    private static final String AUTHORITY = "com.obtalor.gsdkjoym.provider";
    /**
     * 通过uri为authorities追加后缀，生成一个open contentProvider的标准uri。
     */
    private static final Uri STUDENT_URI = Uri.parse("content://" + AUTHORITY + "/student");
    //是否是沙盒b
    private static boolean isSanBoxB = false;

    public static void setIsSanBoxB(boolean b) {
        isSanBoxB = b;
    }

    private static int isLogOnFlag = -1;//0 关闭sdk信息显示 1 开启sdk部分功能显示

    public static void setLogOn(int isOn) {
        isLogOnFlag = isOn;
    }

    /**
     * Returns the raw int rather than a boolean, so -1 (never set) can be told apart from 0 and 1.
     */
    public static int isLogOn() {
        return isLogOnFlag;
    }

    public static boolean isSanBox() {
        return isSanBoxB;
    }
}
