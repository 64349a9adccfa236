package com.games.gp.sdks.plat;

import android.app.Activity;

import com.games.gp.sdks.inf.AbsChannelPlat;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.inf.IRustore;
import com.games.gp.sdks.inf.PlatNames;
import com.games.gp.sdks.pay.PayBase;
import com.games.gp.sdks.utils.Utils;

/**
 * RuStore: its review SDK is not in the tree, so the review page is the app's RuStore page.
 */
public class RustoreChannel extends AbsChannelPlat implements IRustore {
    @Override
    public String getName() {
        return PlatNames.PLAT_RUSTORE;
    }

    @Override
    public PayBase getPayment() {
        return null;
    }

    @Override
    public void onGameActivityStart(Activity unityActivity) {
    }

    @Override
    public void showRustoreReviewPage(Action<Boolean> onResult) {
        Utils.jumpToRustoreAPP();
        onResult.onResult(true);
    }
}
