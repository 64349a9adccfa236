/*
 * Email login that always allows and enables itself and runs its flow through an EmailLoginDialog.
 * doLogin hands the dialog's creation to GlobalHelper.waitForMillIs, passing 100. The dialog's
 * callback turns its boolean outcome into a Mail result and keeps the player ID for getUserId.
 */
package com.games.gp.sdks.login.plats.impl;

import android.app.Activity;
import android.content.Context;

import com.example.atmhero.R;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.login.dialog.EmailLoginDialog;
import com.games.gp.sdks.login.dialog.GLoginCallBack3;
import com.games.gp.sdks.login.models.LoginResultMsg;
import com.games.gp.sdks.login.models.LoginStatus;
import com.games.gp.sdks.login.plats.ILogin;
import com.games.gp.sdks.login.plats.LoginPlat;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;

public class EmailLogin implements ILogin {
    /**
     * Empty until an email login succeeds; getUserId returns it unchanged.
     */
    private String mUserId = "";

    public EmailLogin() {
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
        Logger.i("email doLogin");
        GlobalHelper.waitForMillIs(new Runnable() {
            @Override
            public void run() {
                // Shown on GlobalHelper's current activity; the activity passed to doLogin is not
                // used.
                new EmailLoginDialog(GlobalHelper.getmCurrentActivity(), new GLoginCallBack3() {
                    @Override
                    public void onResult(boolean status, String playid, String data) {
                        LoginResultMsg cr = new LoginResultMsg(LoginPlat.Mail);
                        // On success, data becomes the message and playid becomes both platID and
                        // the stored user ID. On failure only the status is set and the message
                        // stays null.
                        if (status) {
                            cr.status = LoginStatus.SUCCESS;
                            cr.message = data;
                            cr.platID = playid;
                            mUserId = playid;
                        } else {
                            cr.status = LoginStatus.FAIL;
                        }
                        // Called for both outcomes, so every dialog result reaches the caller's
                        // action.
                        call.onResult(cr);
                    }
                }).show();
            }
        }, 100);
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
        return R.drawable.gsdk_login_email;
    }

    @Override
    public int getLableRes() {
        return R.string.gp_sdk_login_email;
    }
}
