/*
 * Checks whether an app with a given package name is installed, by delegating to the utility
 * Utils.isInstall.
 */
package com.games.gp.sdks;

import android.content.Context;

/**
 * GPlay WrapUtils，根据后面实际场景进行按需添加
 * <p>
 * 已知需求点：
 * 1：检测是否安装了某个App
 */
public class Utils {

    public static boolean isInstall(Context context, String pkgName) {
        return com.games.gp.sdks.utils.Utils.isInstall(context, pkgName);
    }
}
