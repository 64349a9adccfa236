/*
 * Google sign-in through a Play services GoogleSignInClient configured for default sign-in plus
 * email. The client is built once in the constructor from GlobalHelper's current activity. doLogin
 * stores the action, registers for activity results and launches the sign-in intent under request
 * code 9001. onActivityResult ignores other codes. It turns the returned account, or an
 * ApiException, into a Google result, unregisters the listener and then reports.
 */
package com.games.gp.sdks.login.plats.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.games.gp.sdks.events.LEventsManager;
import com.games.gp.sdks.events.OnActivityResultListener;
import com.games.gp.sdks.gp.R;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.login.models.LoginResultMsg;
import com.games.gp.sdks.login.models.LoginStatus;
import com.games.gp.sdks.login.plats.ILogin;
import com.games.gp.sdks.login.plats.LoginPlat;
import com.games.gp.sdks.utils.GPSharePreSaver;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.obtalor.sdk.base.SDKConfig;

public class GoogleLogin implements ILogin, OnActivityResultListener {

    /**
     * Tags the sign-in launch so that onActivityResult can pick its own result out of every result
     * it receives.
     */
    private final static int RC_SIGN_IN = 9001;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * The action from the latest doLogin, used when the sign-in result arrives.
     */
    private Action<LoginResultMsg> mLoginCallback;

    @Override
    public boolean canLogin(Context context) {
        return true;
    }

    public GoogleLogin() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(GlobalHelper.getmCurrentActivity(), gso);
    }

    @Override
    public String getUserId(Context context) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        // Reads Play services' last signed-in account; with none it returns the literal string
        // "NULL".
        if (account != null) return account.getId();
        return "NULL";
    }

    @Override
    public void doLogin(Activity activity, Action<LoginResultMsg> call) {
        mLoginCallback = call;
        // Registered before startActivityForResult so the listener is in place when the result
        // comes back.
        LEventsManager.addOnActivityResultListener(this);
        if (mGoogleSignInClient != null) {
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            activity.startActivityForResult(signInIntent, RC_SIGN_IN);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger.i("GoogleLogin >> onActivityResult >> requestCode = "+ requestCode + ", resultCode = " + resultCode);
        // Results with any other request code leave the listener registered and the action
        // uncalled.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            LoginResultMsg r = new LoginResultMsg(LoginPlat.Google);
            try {
                // getResult throws ApiException for an unsuccessful sign-in. That becomes FAIL
                // with the exception's message, so this path never produces CANCEL.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                Logger.i(account.getEmail() + ":" + "登录成功");
                // On success stores 2 under atm_login_type, using SDKConfig's activity rather than
                // the activity passed in.
                GPSharePreSaver.set(SDKConfig.getActivity(),"atm_login_type",2);
                r.status = LoginStatus.SUCCESS;
                r.message = "";
                r.platID = account.getId();
                Logger.i("UserID:" + getUserId(activity));
            } catch (ApiException e) {
                Logger.i("signInResult:failed code=" + e.getStatusCode());
                r.status = LoginStatus.FAIL;
                r.message = e.getMessage();
            }
            // Unregistered before reporting, for both success and failure.
            LEventsManager.rmOnActivityResultListener(this);
            if (mLoginCallback != null) {
                mLoginCallback.onResult(r);
            }
        }
    }

    @Override
    public void logout() {
        if (mGoogleSignInClient != null) {
            // Signs out through the client built in the constructor; the stored action is
            // unchanged.
            mGoogleSignInClient.signOut();
        }
    }

    @Override
    public boolean enable() {
        return true;
    }

    @Override
    public int getIconRes() {
        return R.drawable.gsdk_login_google;
    }

    @Override
    public int getLableRes() {
        return R.string.gp_sdk_login_google;
    }

}
