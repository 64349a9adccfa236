/*
 * Play Games login that delegates to the IGoogle instance from ChannelPlatManager. doLogin passes
 * a lambda that treats a non-empty ID as success: it stores the ID for getUserId, sets platID and
 * writes 1 under atm_login_type. A null or empty ID becomes FAIL.
 */
package com.games.gp.sdks.login.plats.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.example.atmhero.R;
import com.games.gp.sdks.ChannelPlatManager;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.inf.IGoogle;
import com.games.gp.sdks.login.models.LoginResultMsg;
import com.games.gp.sdks.login.models.LoginStatus;
import com.games.gp.sdks.login.plats.ILogin;
import com.games.gp.sdks.login.plats.LoginPlat;
import com.games.gp.sdks.utils.GPSharePreSaver;
import com.games.gp.sdks.utils.Logger;
import com.obtalor.sdk.base.SDKConfig;

public class PlayGameLogin implements ILogin {
    /**
     * Empty until a Play Games login returns a non-empty ID.
     */
    private String mUserId = "";

    public PlayGameLogin() {
    }

    @Override
    public boolean canLogin(Context context) {
        return true;
    }

    @Override
    public String getUserId(Context context) {
        return mUserId;
    }

    @Override
    public void doLogin(final Activity activity, final Action<LoginResultMsg> call) {
        Logger.i("PlayGames doLogin");
        IGoogle google = ChannelPlatManager.getGoogle();
        // When ChannelPlatManager returns no IGoogle, nothing is started and call is never
        // invoked.
        if (google != null) {
            google.loginPlayGames((id) -> {
                LoginResultMsg msg = new LoginResultMsg(LoginPlat.PlayGames);
                // TextUtils.isEmpty is true for both null and "", so either value takes the FAIL
                // branch with a null message.
                if (!TextUtils.isEmpty(id)) {
                    mUserId = id;
                    msg.platID = id;
                    msg.status = LoginStatus.SUCCESS;
                    GPSharePreSaver.set(SDKConfig.getActivity(), "atm_login_type", 1);
                    msg.message = "";
                } else {
                    msg.status = LoginStatus.FAIL;
                }
                // Reached for both branches once loginPlayGames calls back.
                call.onResult(msg);
            });
        }
    }

    @Override
    public void logout() {
    }

    @Override
    public boolean enable() {
        return true;
    }

    @Override
    public int getIconRes() {
        return R.drawable.gsdk_login_playgame;
    }

    @Override
    public int getLableRes() {
        return R.string.gp_sdk_login_playgame;
    }
}
