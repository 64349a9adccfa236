/*
 * Implements ILogin with fixed answers: it reports login as unavailable and disabled, does nothing
 * on login or logout, and returns a constant user id.
 */
package com.games.gp.sdks.login.plats.impl;

import android.app.Activity;
import android.content.Context;

import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.login.models.LoginResultMsg;
import com.games.gp.sdks.login.plats.ILogin;

/**
 * 自定义登录
 */
public class CustomLogin implements ILogin {
    @Override
    public boolean canLogin(Context context) {
        return false;
    }

    @Override
    public void doLogin(Activity activity, Action<LoginResultMsg> call) {

    }

    @Override
    public String getUserId(Context context) {
        // Returns the same id for every context, including null, because the context is never
        // read.
        return "1111";
    }

    @Override
    public void logout() {

    }

    @Override
    public boolean enable() {
        return false;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public int getLableRes() {
        return 0;
    }


}
