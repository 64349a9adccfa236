/*
 * Implements the notch adapter for one maker by loading a vendor utility class through the
 * activity's class loader and calling its methods by reflection. Both methods catch failures, so
 * devices without that class report no notch and a height of 0.
 */
package com.games.gp.sdks.screen.adapter.channels;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.lang.reflect.Method;

public class HUAWEIAdapter extends BaseAdapter {

    @Override
    public boolean hasNotch(Activity iAct) {
        boolean result = false;
        try {
            ClassLoader cl = iAct.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // A notch counts only when the vendor reports one and the app's manifest meta-data
            // sets android.notch_support to true; missing meta-data throws and is caught, which
            // gives false.
            boolean ret = (Boolean) get.invoke(HwNotchSizeUtil);
            if (ret) {
                PackageManager pm = iAct.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(iAct.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                result = metaData.getBoolean("android.notch_support", false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            printLog("hasNotchAtHuawei Exception: " + e.getMessage());
            result = false;
        }
        return result;
    }

    @Override
    public int getNotchHeight(Activity iAct) {
        int hasNotchInScreen = 0;
        try {
            ClassLoader cl = iAct.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            int[] ret = (int[]) get.invoke(HwNotchSizeUtil);
            // Takes the element at index 1 of the returned array; an exception leaves 0.
            hasNotchInScreen = ret[1];
        } catch (Exception e) {
            e.printStackTrace();
            printLog("getNotchSizeAtHuawei Exception: " + e.getMessage());
        }

        return hasNotchInScreen;
    }
}
