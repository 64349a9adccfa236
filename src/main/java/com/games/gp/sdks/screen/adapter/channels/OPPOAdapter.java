package com.games.gp.sdks.screen.adapter.channels;

import android.app.Activity;

public class OPPOAdapter extends BaseAdapter {

    @Override
    public boolean hasNotch(Activity iAct) {
        return iAct.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    @Override
    public int getNotchHeight(Activity iAct) {
        return getStatusHeight(iAct);
    }
}
