package com.games.gp.sdks.screen.adapter.channels;

import android.app.Activity;

public class VIVOAdapter extends BaseAdapter {

    @Override
    public boolean hasNotch(Activity iAct) {
        try {
            // 0x20 asks the vendor feature class whether the screen has a notch.
            Class<?> ftFeature = iAct.getClassLoader().loadClass("android.util.FtFeature");
            return (Boolean) ftFeature.getMethod("isFeatureSupport", int.class).invoke(ftFeature, 0x20);
        } catch (Throwable e) {
            printLog("hasNotchAtVivo Exception: " + e.getMessage());
            return false;
        }
    }

    @Override
    public int getNotchHeight(Activity iAct) {
        return getStatusHeight(iAct);
    }
}
