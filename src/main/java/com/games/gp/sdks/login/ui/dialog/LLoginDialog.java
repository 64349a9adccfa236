/*
 * Full-screen translucent login dialog offering Facebook, Google or close. Every outcome goes
 * through mCallback. It forwards to the caller's callback and dismisses the dialog only on
 * SUCCESS, so after a failure the dialog stays open for another try. The close button reports
 * CANCEL and always dismisses.
 */
package com.games.gp.sdks.login.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.GlobalHelper;
import com.games.gp.sdks.login.R;
import com.games.gp.sdks.login.models.LoginResultMsg;
import com.games.gp.sdks.login.models.LoginStatus;
import com.games.gp.sdks.login.plats.ILogin;
import com.games.gp.sdks.login.plats.LoginManager;
import com.games.gp.sdks.login.plats.LoginPlat;

public class LLoginDialog extends Dialog {

    /**
     * Wraps the caller's callback and adds dismissal on success; it is handed to the platform
     * login so the platform's result takes the same path.
     */
    private Action<LoginResultMsg> mCallback;

    public LLoginDialog(Context context, Action<LoginResultMsg> callback) {
        // 透明窗口，隐藏titlebar和statusbar
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        mCallback = new Action<LoginResultMsg>() {
            @Override
            public void onResult(LoginResultMsg resultMsg) {
                // The caller's callback may be null; dismissal on success still happens.
                if (callback != null) {
                    callback.onResult(resultMsg);
                }
                if (resultMsg.status == LoginStatus.SUCCESS) {
                    dismiss();
                }
            }
        };
        setContentView(R.layout.gsdk_account_login_selecte);
        // Back presses and outside touches do nothing, so the dialog closes only through the close
        // button or a successful login.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initUI();
    }

    private void initUI(){
        View facebookLogin = findViewById(R.id.gsdk_login_facebook);
        View googleLogin = findViewById(R.id.gsdk_login_google);
        View imgclose = findViewById(R.id.gsdk_login_close);
        facebookLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doFacebookLogin();
            }
        });
        googleLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doGoogleLogin();
            }
        });
        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCancelLogin();
            }
        });
    }

    private void doFacebookLogin(){
        ILogin impl = LoginManager.getImpl(LoginPlat.Facebook);
        doLogin(impl);
    }

    private void doGoogleLogin(){
        ILogin impl = LoginManager.getImpl(LoginPlat.Google);
        doLogin(impl);
    }

    private void doCancelLogin(){
        // LoginPlat.NULL marks that no platform was chosen.
        LoginResultMsg result = new LoginResultMsg(LoginPlat.NULL);
        result.status = LoginStatus.CANCEL;
        mCallback.onResult(result);
        dismiss();
    }

    private void doLogin(ILogin impl){
        // When the platform cannot log in on the current activity, a FAIL result with a "not
        // supported" message is reported, and the dialog stays open.
        if (impl.canLogin(GlobalHelper.getmCurrentActivity())) {
            impl.doLogin(GlobalHelper.getmCurrentActivity(), mCallback);
        } else {
            LoginResultMsg result = new LoginResultMsg(LoginPlat.NULL);
            result.status = LoginStatus.FAIL;
            result.message = "不支持";
            mCallback.onResult(result);
        }
    }
}
