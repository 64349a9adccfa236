/*
 * IUser implementation that routes the game's user, activity and payment queries to this package's
 * helpers. Activity pages go through SDKInterface, ActivityCenterBiz and SingleAPI. Login runs
 * AccountUtils.fastLogin followed by a parameter fetch. URL queries return UltrmanUrls values. CD
 * keys, notices, hot-resource config, rankings and mail return fixed null, empty, 0 or no-op
 * results.
 */
package com.games.gp.sdks.user.ultrmanHero;

import android.net.Uri;
import android.text.TextUtils;

import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.inf.IUser;
import com.games.gp.sdks.inf.SDKCallbackInf;
import com.games.gp.sdks.ui.activity.ActivityCenter;
import com.games.gp.sdks.ui.activity.ActivityCenterDialog;
import com.games.gp.sdks.ui.utils.UrlUtils;
import com.games.gp.sdks.user.ActivityHelper;
import com.games.gp.sdks.user.SDKCallbacks;
import com.games.gp.sdks.user.activity.ActivityCenterBiz;
import com.games.gp.sdks.utils.EncryptUtil;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 实现网络游戏业务
 */
public class UserImpl implements IUser {

    @Override
    public void doInit(SDKCallbackInf callBack) {
        // The callback is kept in a static field, so a later doInit replaces it for every reader
        // of SDKCallbacks.mInf.
        SDKCallbacks.mInf = callBack;
    }

    @Override
    public String getCDKey(String code,boolean showError) {
        /////    -----------------   不需要的功能同一返回null，0或者　false
        return null;
    }

    @Override
    public void getAdPage() {
        SDKInterface.getAdPage();
    }

    /**
     * Unlike SDKUtils.activityPage, this skips sending when the resolved URL is empty. The
     * encrypted list and the id are appended to the URL in the same way.
     */
    @Override
    public void activityPage(String list, String id) {
        // Builds the same URL as SDKUtils.activityPage: the encrypted list and the id are appended
        // with "&" after the configured activity URL.
        String actUrl = UrlUtils.getInstance(GlobalHelper.getmCurrentActivity()).getUrlConfig(UltrmanUrls.getActivityUrl());
        HashMap<String, String> data = new HashMap<>();
        data.put("data", EncryptUtil.encrypt(String.valueOf(list)));
        data.put("id", id);
        String activityUrl = actUrl + "&data=" + Uri.encode(data.get("data")) + "&id=" + Uri.encode(id);

        if (!TextUtils.isEmpty(activityUrl)) {

            SingleAPI.sendMessageToUnity("JumpActivity", activityUrl);
        }
    }

    @Override
    public void getAllParam() {
        AllParamBiz.getInstance().getAllParam();
    }

    @Override
    public String getNotice(String order_no) {
        ///// -----------------   不需要的功能同一返回null，0或者　false
        return "";
    }

    /**
     * 获取热更新内容信息
     *
     * @param resVersion 资源版本号
     */
    @Override
    public String getHotResConfig(String resVersion) {
        return "";
    }

    @Override
    public boolean getActivityPage() {
        // Returns true as soon as the list is non-empty, before the UI work runs. The runnable
        // reads the list again, because it may change before the runnable executes.
        ArrayList<ActivityCenter> activityCenters = ActivityCenterBiz.getInstance().activityCenters;
        if (activityCenters != null && activityCenters.size() != 0) {
            GlobalHelper.activityList = ActivityHelper.mData.toJson();
            GlobalHelper.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ArrayList<ActivityCenter> activityCenters = ActivityCenterBiz.getInstance().activityCenters;
                        if (activityCenters != null && activityCenters.size() > 0) {
                            // A single entry of type 0 jumps straight into that activity, with
                            // Cache.activityList as its data. A single entry of another type, a
                            // null entry, or several entries open the dialog instead. For example,
                            // one type-0 entry with id "5" sends JumpActivity, while two entries
                            // show the dialog.
                            if (activityCenters.size() == 1) {
                                ActivityCenter activity = activityCenters.get(0);
                                if (activity != null && activity.getType() == 0) {
                                    UserImpl.this.activityPage(Cache.activityList, activityCenters.get(0).getId());
                                } else {
                                    new ActivityCenterDialog(GlobalHelper.getmCurrentActivity(), activityCenters).show();
                                }
                            } else {
                                new ActivityCenterDialog(GlobalHelper.getmCurrentActivity(), activityCenters).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean userLogin() {
        Logger.e("atm login");
        // The parameter fetch runs whether or not login succeeded; the result is true only when
        // fastLogin returned a user.
        UserData userData = AccountUtils.fastLogin();
        AllParamBiz.getInstance().getAllParam();
        return userData != null;
    }

    @Override
    public String getParamConfig() {
        // A new OnLineAPI is created on each call.
        return new OnLineAPI().getParamConfig();
    }

    @Override
    public boolean forceLogin() {
        return false;
    }

    @Override
    public boolean forceParamConfig() {
        // Together with forceLogin returning false, this reports that parameter config is required
        // but login is not.
        return true;
    }

    /**
     * 排位赛
     */
    @Override
    public String getRanksData() {
        return null;
    }
    @Override
    public String uploadRankScore(int score) {
        return null;
    }
    @Override
    public String uploadUserRankData() {
        return null;
    }

    @Override
    public void showMailDialog(Action<Boolean> listener) {
    }

    @Override
    public String getMailList() {
        return "";
    }

    @Override
    public String delMail(String mailId) {
        return "";
    }

    @Override
    public int getNeverReadMailNum() {
        return 0;
    }

    //获取广告配置地址
    @Override
    public String getAdUrl() {
        return UltrmanUrls.getUrlAdConfig();
    }

    //是否需要验证
    @Override
    public boolean forcePayCheck() {
        // Orders are verified through getPayCheckUrl, while forceOrder reports false even though
        // getOrderUrl still supplies an order URL.
        return true;
    }

    //支付验证
    @Override
    public String getPayCheckUrl() {
        return UltrmanUrls.getUrlPayCheck();
    }
    //强制下单
    @Override
    public boolean forceOrder() {
        return false;
    }

    @Override
    public String getOrderUrl() {
        return UltrmanUrls.getUrlPayOrder();
    }

    //上报日志月末查询[pay/gom.sts]
    @Override
    public String getCheckMonthStatsUrl() {
        return UltrmanUrls.getCheckMonthStatsUrl();
    }
}
