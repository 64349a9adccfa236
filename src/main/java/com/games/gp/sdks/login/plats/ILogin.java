/*
 * The contract each login platform implements. The dialog builds tiles from enable, icon and
 * label, then calls canLogin and doLogin.
 */
package com.games.gp.sdks.login.plats;

import android.app.Activity;
import android.content.Context;

import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.login.models.LoginResultMsg;

public interface ILogin {
    boolean canLogin(Context context);

    String getUserId(Context context);

    void doLogin(Activity activity,Action<LoginResultMsg> call);

    void logout();

    boolean enable();

    int getIconRes();

    int getLableRes();
}
