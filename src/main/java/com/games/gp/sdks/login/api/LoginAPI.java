/*
 * Decides how a login proceeds and reports the outcome through an Action callback. When
 * LoginHelper has a stored platform and user id, an AutoLoginDialog is shown; unless the user
 * switches, it reports success with the stored id and does not contact any provider. Otherwise a
 * provider is chosen by numeric type, the only registered provider is used directly, or the
 * LLoginDialog chooser is shown. Only chooser results are written back through setLastLoginType,
 * and that stored record is what later calls read for auto-login. QuitLogin logs out the stored
 * platform's provider, clears the record and blanks the "account_token" preference.
 */
package com.games.gp.sdks.login.api;

import android.content.Context;
import android.text.TextUtils;

import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.login.biz.LoginHelper;
import com.games.gp.sdks.login.dialog.AutoLoginDialog;
import com.games.gp.sdks.login.dialog.LLoginDialog;
import com.games.gp.sdks.login.models.LoginResultMsg;
import com.games.gp.sdks.login.models.LoginStatus;
import com.games.gp.sdks.login.plats.ILogin;
import com.games.gp.sdks.login.plats.LoginManager;
import com.games.gp.sdks.login.plats.LoginPlat;
import com.games.gp.sdks.utils.GPSharePreSaver;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.Sysgetter;
import com.games.gp.sdks.utils.Utils;
import com.obtalor.sdk.base.SDKConfig;

import java.util.List;

/**
 * 对外API
 *
 */
public class LoginAPI {

    // 展示登陆枚举界面
    public static void show(Action<LoginResultMsg> callback) {
        final Context context = GlobalHelper.getmCurrentActivity();
        final LoginPlat plat = LoginHelper.getLastLoginType(context);
        final String userId = LoginHelper.getLastLoginUserId(context);

        // 上次已登陆过，且非XIAOQI登陆
        if (plat != LoginPlat.NULL
                && !TextUtils.isEmpty(userId)
                && plat != LoginPlat.XIAOQI) {
            // The auto-login path is skipped for XIAOQI here. The int overloads skip it for
            // Facebook instead, and only when autoLogin is true.
            AutoLoginDialog dialog = new AutoLoginDialog(context, userId, new AutoLoginDialog.AutoLoginDialogCallback() {
                @Override
                public void allowLogin() {
                    // 允许登陆
                    LoginResultMsg resultMsg = new LoginResultMsg(plat);
                    // Success is built only from the stored platform and id. An empty stored id
                    // never reaches this point because of the TextUtils.isEmpty check above.
                    resultMsg.status = LoginStatus.SUCCESS;
                    resultMsg.platID = userId;

                    if (null != callback) {
                        callback.onResult(resultMsg);
                    }
                }

                // QuitLogin runs before the chooser, so the old record is already cleared when the
                // chooser stores the new choice on success.
                @Override
                public void switchLogin() {
                    // 切换登陆方式

                    // 退出
                    QuitLogin();

                    // 显示登陆选择列表
                    showDialog(context, callback);
                }
            });
            dialog.show();
            return;
        }


        // 只有一种登陆方式时直接登陆
        List<ILogin> loginList = LoginManager.getLoginTypes();

        // With exactly one provider, no chooser is shown; if that provider refuses canLogin, the
        // callback gets the failure the chooser would report.
        if (loginList.size() == 1) {
            ILogin login = loginList.get(0);

            if (login.canLogin(GlobalHelper.getmCurrentActivity())) {
                login.doLogin(GlobalHelper.getmCurrentActivity(), callback);
            } else if (null != callback) {
                LoginResultMsg msg = new LoginResultMsg(LoginPlat.NULL);
                msg.status = LoginStatus.FAIL;
                msg.message = "不支持";
                callback.onResult(msg);
            }
        } else {
            // A list with zero providers also lands here, because only a size of exactly 1 skips
            // the chooser.
            showDialog(context, callback);
        }
    }

    /**
     * Returns "" when nothing is stored, for example after QuitLogin.
     */
    public static String getLastLoginUserId() {
        return LoginHelper.getLastLoginUserId(GlobalHelper.getmCurrentActivity());
    }

    // 展示指定登陆方式
    // autoLogin 是否自动登陆上次的账号
    public static void show(int login_type, Action<LoginResultMsg> callback, final boolean autoLogin) {
        final Context context = GlobalHelper.getmCurrentActivity();
        final LoginPlat plat = LoginHelper.getLastLoginType(context);
        final String userId = LoginHelper.getLastLoginUserId(context);

        if (plat != LoginPlat.NULL
                && !TextUtils.isEmpty(userId)
                && plat != LoginPlat.Facebook
                && autoLogin) {
            AutoLoginDialog dialog = new AutoLoginDialog(context, userId, new AutoLoginDialog.AutoLoginDialogCallback() {
                @Override
                public void allowLogin() {
                    // 允许登陆
                    LoginResultMsg resultMsg = new LoginResultMsg(plat);
                    resultMsg.status = LoginStatus.SUCCESS;
                    resultMsg.platID = userId;

                    if (null != callback) {
                        callback.onResult(resultMsg);
                    }
                }

                @Override
                public void switchLogin() {
                    // 切换登陆方式

                    // 退出
                    QuitLogin();

                    // 显示登陆选择列表
                    showDialog(context, callback);
                }
            });
            dialog.show();
            return;
        }

        // Type 1 maps to PlayGames, 2 to Google and 5 to Mail. Any other value leaves mplat null,
        // and that null is what LoginManager.getImpl receives.
        LoginPlat mplat = null;

        switch (login_type) {
            case 1:
                mplat = LoginPlat.PlayGames;
                break;
            case 2:
                mplat = LoginPlat.Google;
                break;
            case 5:
                mplat = LoginPlat.Mail;
                break;
        }

        ILogin login = LoginManager.getImpl(mplat);
        // The provider's result goes straight to the callback. Nothing is stored here, unlike the
        // chooser path.
        login.doLogin(GlobalHelper.getmCurrentActivity(), callback);
    }

    // 展示指定登陆方式，999 时显示登陆选择界面
    // autoLogin 是否自动登陆上次的账号
    public static void showDialog(int login_type, Action<LoginResultMsg> callback, boolean autoLogin) {
        final Context context = GlobalHelper.getmCurrentActivity();
        final LoginPlat plat = LoginHelper.getLastLoginType(context);
        final String userId = LoginHelper.getLastLoginUserId(context);

        if (plat != LoginPlat.NULL
                && !TextUtils.isEmpty(userId)
                && plat != LoginPlat.Facebook
                && autoLogin) {
            AutoLoginDialog dialog = new AutoLoginDialog(context, userId, new AutoLoginDialog.AutoLoginDialogCallback() {
                @Override
                public void allowLogin() {
                    // 允许登陆
                    LoginResultMsg resultMsg = new LoginResultMsg(plat);
                    resultMsg.status = LoginStatus.SUCCESS;
                    resultMsg.platID = userId;

                    if (null != callback) {
                        callback.onResult(resultMsg);
                    }
                }

                @Override
                public void switchLogin() {
                    // 切换登陆方式

                    // 退出
                    QuitLogin();

                    // 显示登陆选择列表
                    showDialog(context, callback);
                }
            });
            dialog.show();
            return;
        }


        LoginPlat mplat = null;
        // For 999, an app whose id is 160239 gets Guest success at once, with the Android ID as
        // platID. No UI is shown and no record is stored. Note that the app id is read from
        // SDKConfig.getActivity(), not from GlobalHelper.
        if(999 == login_type && 160239 == Utils.getAppId(SDKConfig.getActivity())) {
            Logger.i("160239 直接游客登陆: ");
            LoginResultMsg resultMsg = new LoginResultMsg(LoginPlat.Guest);
            resultMsg.status = LoginStatus.SUCCESS;
            resultMsg.platID = Sysgetter.getAndroidId(GlobalHelper.getmCurrentActivity());
            if (callback != null) callback.onResult(resultMsg);
            return;
        }else if(999 == login_type){
            Logger.i("显示登陆选择界面: ");
            showDialog(context, callback);
            return;
        }


        // Uses the same 1/2/5 mapping as show(int, ...), with logging added.
        switch (login_type) {
            case 1:
                Logger.i("playgame登陆: ");
                mplat = LoginPlat.PlayGames;
                break;
            case 2:
                Logger.i("GP登陆: ");
                mplat = LoginPlat.Google;
                break;
            case 5:
                Logger.i("邮件登陆: ");
                mplat = LoginPlat.Mail;
                break;
        }

        ILogin login = LoginManager.getImpl(mplat);
		login.doLogin(GlobalHelper.getmCurrentActivity(), callback);
    }

    // 选择登陆
    private static void showDialog(final Context context, final Action<LoginResultMsg> callback) {
        // Successful chooser results persist mPlat and platID before they are forwarded. Failures
        // are forwarded unchanged. The callback receives every result either way.
        LLoginDialog dialog = new LLoginDialog(context, new Action<LoginResultMsg>() {
            @Override
            public void onResult(LoginResultMsg value) {
                if (value.status == LoginStatus.SUCCESS) {
                    LoginHelper.setLastLoginType(context, value.mPlat, value.platID);
                }

                if (null != callback) {
                    callback.onResult(value);
                }
            }
        });
        dialog.show();
    }


    // 退出
    public static void QuitLogin() {
        final Context context = GlobalHelper.getmCurrentActivity();
        final LoginPlat plat = LoginHelper.getLastLoginType(context);

        Logger.i("quit1: "+plat);

        // With no stored platform there is no provider logout, but the stored record and the token
        // are still cleared below.
        if (plat != LoginPlat.NULL) {
            final ILogin impl = LoginManager.getImpl(plat);

            Logger.i("quit2: "+impl);


            // getImpl may return null for a stored platform, and in that case the provider logout
            // is skipped.
            if (null != impl) {
                Logger.i("退出: "+plat);
                impl.logout();
            }
        }

        LoginHelper.quitLogin(context);

        // EmailLoginDialog reads this same key before it logs in.
        GPSharePreSaver.set(context,"account_token","");
    }
}
