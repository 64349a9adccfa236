/*
 * Implements the SDK's IUser interface mostly by delegating to PlaneBiz, MailBiz, AllParamBiz,
 * GameAdBiz and CommonUrls, sometimes pushing results to SDKCallbacks as well. Login goes through
 * UserBiz.fastLogin, guarded by two static fields that block overlapping calls and stop repeat
 * online attempts. Several flags are derived locally from config values or a fixed list of app
 * ids. Activity pages are chosen from ActivityCenterBiz's list and shown on the UI thread.
 */
package com.games.gp.sdks.user.common;

import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.inf.IUser;
import com.games.gp.sdks.inf.SDKCallbackInf;
import com.games.gp.sdks.ui.UIHelper;
import com.games.gp.sdks.ui.activity.ActivityCenter;
import com.games.gp.sdks.ui.activity.ActivityCenterDialog;
import com.games.gp.sdks.ui.mail.MailCloseListener;
import com.games.gp.sdks.ui.utils.UrlUtils;
import com.games.gp.sdks.user.ActivityHelper;
import com.games.gp.sdks.user.SDKCallbacks;
import com.games.gp.sdks.user.activity.ActivityCenterBiz;
import com.games.gp.sdks.user.mail.MailBiz;
import com.games.gp.sdks.user.notice.GameAdBiz;
import com.games.gp.sdks.utils.DataCenter;
import com.games.gp.sdks.utils.EncryptUtil;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.Sysgetter;
import com.games.gp.sdks.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserImpl implements IUser {
    /**
     * Set for the duration of userLogin and cleared in its finally block, so an exception still
     * releases it.
     */
    private static boolean isLoging = false;
    /**
     * Counts userLogin attempts made while the network is up; it is never reset here.
     */
    private static int tryLoginTimes = 0;

    @Override
    public void doInit(SDKCallbackInf inf) {
        SDKCallbacks.mInf = inf;
    }

    @Override
    public String getCDKey(String cdkeyType, boolean globalcallback) {
        String ret = PlaneBiz.getInstance().getCDKey(cdkeyType);
        // The result is pushed to the global callback only on request; it is returned either way.
        if (globalcallback) {
            SDKCallbacks.onGotCDKey(ret);
        }
        return ret;
    }

    @Override
    public void getAdPage() {
        GameAdBiz.getInstance(GlobalHelper.getmCurrentActivity()).showInitAd();
    }

    @Override
    public String getParamConfig() {
        String ret = PlaneBiz.getInstance().getPacksList();
        // Unlike getCDKey, the pack list is always pushed to the callback as well as returned.
        SDKCallbacks.onGotPackListData(ret);
        return ret;
    }

    @Override
    public boolean forceParamConfig() {
        String forceParamConfig = DataCenter.GetStringFromConfig("forceParamConfig", "false");
        // When a specific package is installed on the device, a toast shows the configured value.
        // The result is true only for the exact string "true", so a missing key gives false.
        if (Utils.isInstall(GlobalHelper.getmCurrentActivity(), "com.obtalor.log.test")) {
            GlobalHelper.showToast("当前游戏是否强制获取控制参数：" + forceParamConfig);
        }
        return "true".equals(forceParamConfig);
    }

    @Override
    public String getRanksData() {
        return PlaneBiz.getInstance().getRanksData();
    }

    @Override
    public String uploadUserRankData() {
        return PlaneBiz.getInstance().uploadUserRankData();
    }

    @Override
    public void showMailDialog(final Action<Boolean> listener) {
        MailBiz.showMailDialog(new MailCloseListener() {

            @Override
            public void onClose() {
                // A null listener is allowed; the dialog's close is then ignored.
                if (listener != null)
                    listener.onResult(true);
            }
        });
    }

    @Override
    public int getNeverReadMailNum() {
        return MailBiz.getInstance().getNeverReadMailNum();
    }

    @Override
    public String getMailList() {
        return PlaneBiz.getInstance().getMailList();
    }

    @Override
    public String delMail(String ids) {
        return PlaneBiz.getInstance().delMails(ids);
    }

    @Override
    public boolean userLogin() {
        // Worked case: after three online attempts tryLoginTimes is 3, so every later call while
        // online returns true without logging in. Offline calls still go on to fastLogin, since
        // the counter is only bumped online and stays at 3.
        if (Sysgetter.isNetWorking() && tryLoginTimes >= 3) {
            return true;
        }
        if (tryLoginTimes > 3) {
            return true;
        }
        // Skips a second login while one is in progress. When no activity exists the call
        // returns early without logging in.
        if (isLoging) {
            return true;
        }
        if (GlobalHelper.getmCurrentActivity() == null) {
            return true;
        }
        isLoging = true;
        try {
            if (Sysgetter.isNetWorking()) {
                tryLoginTimes++;
            }
            UserBiz userBiz = new UserBiz(GlobalHelper.getmCurrentActivity());
            User user = userBiz.fastLogin();
            // On success all parameters are fetched with an empty argument. Only a failed
            // fastLogin returns false; every skip path above reports true.
            if (user != null) {
                AllParamBiz.getInstance(GlobalHelper.getmCurrentActivity()).getAllParam("");
                return true;
            }
            return false;
        } finally {
            isLoging = false;
        }

    }

    @Override
    public boolean forceLogin() {
        // Always false: login is never forced.
        return false;
    }

    @Override
    public String uploadRankScore(int score) {
        return PlaneBiz.getInstance().uploadRankScore(score);
    }

    @Override
    public String getAdUrl() {
        return CommonUrls.getUrlPushData();
    }

    @Override
    public boolean forcePayCheck() {
        List<Integer> forceCheckPayAppIds = new ArrayList<Integer>();
        // True only when the current app id is one of these fixed ids; the list is rebuilt on
        // every call.
        forceCheckPayAppIds.add(160135);
        forceCheckPayAppIds.add(160170);
        forceCheckPayAppIds.add(160187);
        return forceCheckPayAppIds.contains(Utils.getAppId(GlobalHelper.getmCurrentActivity()));
    }

    @Override
    public String getPayCheckUrl() {
        return CommonUrls.getUrlPaycheck();
    }

    @Override
    public boolean forceOrder() {
        // Same lookup as forcePayCheck, with its own fixed id list.
        List<Integer> forceOrderAppIds = new ArrayList<Integer>();
        forceOrderAppIds.add(160187);
        forceOrderAppIds.add(160170);
        forceOrderAppIds.add(160194);
        forceOrderAppIds.add(160196);
        forceOrderAppIds.add(160201);
        return forceOrderAppIds.contains(Utils.getAppId(GlobalHelper.getmCurrentActivity()));
    }

    @Override
    public String getOrderUrl() {
        return CommonUrls.getUrlPayOrder();
    }

    @Override
    public String getCheckMonthStatsUrl() {
        return CommonUrls.getCheckMonthStatsUrl();
    }

    @Override
    public boolean getActivityPage() {
        ArrayList<ActivityCenter> activityCenters = ActivityCenterBiz.getInstance().activityCenters;
        // Returns true once the UI work is posted, before anything is shown; false when the list
        // is null or empty.
        if (activityCenters != null && activityCenters.size() != 0) {
            // activityList is set before posting, so the runnable and activityPage see the current
            // data.
            GlobalHelper.activityList = ActivityHelper.mData.toJson();
            GlobalHelper.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The list is read again when the runnable runs, so it reflects the list
                        // at that time, not when the work was posted.
                        ArrayList<ActivityCenter> activityCenters =ActivityCenterBiz.getInstance().activityCenters;
                        Logger.i("activityCenters is null or empty :" + (activityCenters != null && activityCenters.size() > 0));
                        if (activityCenters != null && activityCenters.size() > 0) {
                            // A single entry of type 0 opens its web page directly by id. A single
                            // entry of another type, a null entry, or several entries show the
                            // chooser dialog.
                            if (activityCenters.size() == 1) {
                                ActivityCenter activity = activityCenters.get(0);
                                if (activity != null
                                        && activity.getType() == 0) {
                                    activityPage(GlobalHelper.activityList, activityCenters.get(0)
                                            .getId());
                                } else {
                                    new ActivityCenterDialog(GlobalHelper.getmCurrentActivity(),
                                            activityCenters).show();
                                }
                            } else {
                                new ActivityCenterDialog(GlobalHelper.getmCurrentActivity(),
                                        activityCenters).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void activityPage(String data, String id) {
        String activityUrl = UrlUtils.getInstance(GlobalHelper.getmCurrentActivity()).getUrlConfig(
                CommonUrls.getActivityUrl());
        HashMap<String, String> params = new HashMap<String, String>();
        // String.valueOf turns a null data into the text "null" before encryption.
        params.put("data", EncryptUtil.encrypt(String.valueOf(data)));
        params.put("id", id);
        UIHelper.showWebViewByDialog(activityUrl, params);
    }

    @Override
    public void getAllParam() {
        AllParamBiz.getInstance(GlobalHelper.getmCurrentActivity()).getAllParam("");
    }

    @Override
    public String getNotice(String lang) {
        return PlaneBiz.getInstance().getNotice(lang);
    }

    @Override
    public String getHotResConfig(String clientVer) {
        return PlaneBiz.getInstance().getHotResConfig(clientVer);
    }
}
