package com.games.gp.sdks.screen.adapter.channels;

import android.app.Activity;

public class XIAOMIAdapter extends BaseAdapter {

    @Override
    public boolean hasNotch(Activity iAct) {
        try {
            Class<?> props = iAct.getClassLoader().loadClass("android.os.SystemProperties");
            return (Integer) props.getMethod("getInt", String.class, int.class).invoke(props, "ro.miui.notch", 0) == 1;
        } catch (Throwable e) {
            printLog("hasNotchAtXiaomi Exception: " + e.getMessage());
            return false;
        }
    }

    @Override
    public int getNotchHeight(Activity iAct) {
        int id = iAct.getResources().getIdentifier("notch_height", "dimen", "android");
        return id > 0 ? iAct.getResources().getDimensionPixelSize(id) : getStatusHeight(iAct);
    }
}
