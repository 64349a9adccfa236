/*
 * Facebook login built on the Facebook SDK's LoginManager and CallbackManager. The constructor
 * registers one SDK callback whose success, cancel and error branches all go through
 * onLoginResult. doLogin stores the caller's action, logs out any unexpired token, registers this
 * object for activity results and requests only public_profile. The SDK sees the login screen's
 * result only because onActivityResult forwards it to callbackManager. onLoginResult reports the
 * outcome and unregisters the listener.
 */
package com.games.gp.sdks.login.plats.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.games.gp.sdks.events.LEventsManager;
import com.games.gp.sdks.events.OnActivityResultListener;
import com.games.gp.sdks.facebook.R;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.login.models.LoginResultMsg;
import com.games.gp.sdks.login.models.LoginStatus;
import com.games.gp.sdks.login.plats.ILogin;
import com.games.gp.sdks.login.plats.LoginPlat;
import com.games.gp.sdks.utils.Logger;

import java.util.Arrays;

public class FacebookLogin implements ILogin, OnActivityResultListener {
    /**
     * Created once per instance and bound to the SDK LoginManager singleton in the constructor.
     */
    private CallbackManager callbackManager;
    /**
     * Holds the action from the latest doLogin and is not cleared after a result.
     */
    private Action<LoginResultMsg> mLoginCallback;

    public FacebookLogin() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Logger.i("登录成功");
                        Logger.i("ApplicationId" + loginResult.getAccessToken().getApplicationId());
                        Logger.i("getUserId" + loginResult.getAccessToken().getUserId());
                        // On success the message is empty and the token's user ID becomes platID.
                        onLoginResult(LoginStatus.SUCCESS, "",
                                loginResult.getAccessToken().getUserId());
                    }

                    @Override
                    public void onCancel() {
                        Logger.e("登录取消");
                        onLoginResult(LoginStatus.CANCEL, "", "");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Logger.e("登录错误 " + error.toString());
                        // The SDK error's message becomes the result message, with an empty
                        // platID.
                        onLoginResult(LoginStatus.FAIL, error.getMessage(), "");
                    }
                });
    }

    @Override
    public boolean canLogin(Context context) {
        return true;
    }

    @Override
    public String getUserId(Context context) {
        AccessToken accessToken =

                AccessToken.getCurrentAccessToken();
        // A token that is missing or expired counts as logged out, and the literal string "NULL"
        // is returned.
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        if (isLoggedIn) {
            return accessToken.getUserId();
        }
        return "NULL";
    }

    @Override
    public void doLogin(Activity activity, Action<LoginResultMsg> call) {
        mLoginCallback = call;
        // An unexpired token is cleared with logOut before the new login request.
        if (AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired()) {
            Logger.i("token: valid");
            LoginManager.getInstance().logOut();
        } else {
            Logger.i("token: " + "null");
        }
        // Registered before the login request so that the returned Intent reaches callbackManager.
        LEventsManager.addOnActivityResultListener(this);
        //仅请求用户公开个人资料
        LoginManager.getInstance().logInWithReadPermissions(activity,
                Arrays.asList("public_profile"));
    }

    private void onLoginResult(LoginStatus ls, String msg, String userId) {
        LoginResultMsg r = new LoginResultMsg(LoginPlat.Facebook);
        r.status = ls;
        r.message = msg;
        r.platID = userId;
        // An outcome is dropped if no doLogin has stored an action yet.
        if (mLoginCallback != null) {
            mLoginCallback.onResult(r);
        }
        // Removed after every outcome, so each doLogin adds the listener again.
        LEventsManager.rmOnActivityResultListener(this);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void logout() {
        Logger.i("facebook logout");
        // Clears only the SDK session; the stored action is left as it is.
        LoginManager.getInstance().logOut();
    }

    @Override
    public boolean enable() {
        return true;
    }

    @Override
    public int getIconRes() {
        return R.drawable.gsdk_login_facebook;
    }

    @Override
    public int getLableRes() {
        return R.string.gp_sdk_login_facebook;
    }
}
