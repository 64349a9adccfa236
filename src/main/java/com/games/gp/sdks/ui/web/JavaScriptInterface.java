/*
 * Exposes methods that a page in LTWebView calls from JavaScript. Android runs these calls on a
 * WebView background thread, so most methods only pack their argument into a Message and post it.
 * The handler is bound to the main looper, and its switch does the work on the UI thread: closing
 * the page, showing toasts or dialogs, finishing the activity, or forwarding JSON strings to
 * UIHelper callbacks. Codes without a case in the switch are consumed with no effect. shareWx
 * keeps its arguments in fields rather than in the message. selectAvatar and isInstall act
 * directly on the calling thread.
 */
package com.games.gp.sdks.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.games.gp.sdks.logoff.LogOffAPI;
import com.games.gp.sdks.ui.SDKGameboxToast;
import com.games.gp.sdks.ui.UIHelper;
import com.games.gp.sdks.ui.utils.UrlUtils;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.Utils;

import java.io.File;

public class JavaScriptInterface {
    /**
     * The page wrapper whose onPageClose and reloadFailedUrl the handler calls.
     */
    private LTWebView ltWebView = null;

    private Context mContext;
    private WebView mWebView;

    private String methodName = "";
    private String methodValue = "";

    /**
     * Created on first getHandler call and reused for all later messages.
     */
    private Handler mHandler = null;

    /**
     * Message codes for the handler switch; each must be distinct, but their values carry no
     * order. ADD_MONEY, MY_GOODS, SHARE_SUCCESS, SHARE_FAILED, SHARE_WX and the START_* and ADD_*
     * codes are sent but have no case below.
     */
    private static final int CLOSE_PAGE = 0x01;
    private static final int MODIFY_PASSWORD = 0x03;
    private static final int MODIFY_USERNAME = 0x04;
    private static final int ONEDIT_USER_INFO_SUCCESS = 0x05;
    private static final int BACK_TO_HOME = 0x06;
    private static final int SHOW_LOGOFF_DIALOG = 0x28;
    private static final int SHOW_MSG = 0x08;
    private static final int UPDATE_NICKNAME = 0x09;
    private static final int SHOW_DIALOG = 0x0A;
    private static final int SHARE_SUCCESS = 0x0D;
    private static final int SHARE_FAILED = 0x0E;
    private static final int ADD_MONEY = 0x0F;
    private static final int GIVE_USER_REWARD = 0x10;
    private static final int REDUCE_USER_ITEMS = 0x11;
    private static final int MY_GOODS = 0x12;
    private static final int OPEN_QQT = 0x13;
    private static final int START_CHALLENGE = 0x14;    //开始闯关
    private static final int START_CHARGE = 0x15;        //开始充值
    private static final int START_NORMAL_LEVEL = 0x16;
    private static final int START_PROMOT_ACTIVITY = 0x17;
    private static final int ADD_ITEM = 0x18;
    private static final int ADD_DIDMOND = 0x19;
    private static final int RE_LOAD = 0x1a;
    private static final int IS_INSTALL = 0x1e;
    private static final int SHARE_WX = 0x1f;
    private static final int UPDATE_SEX = 0x20;
    private static final int CLOSE_AND_RET = 0x2c;

    /**
     * ltWebView must be non-null, because its WebView is fetched immediately here.
     */
    public JavaScriptInterface(Context context, LTWebView ltWebView) {
        this.mContext = context;
        this.ltWebView = ltWebView;
        this.mWebView = ltWebView.getWebView();
    }

    /**
     * 修改密码
     */
    @JavascriptInterface
    public void modifyPassword(String newPassword) {
        // Posts the new password as the message object; the handler's MODIFY_PASSWORD case does
        // nothing with it.
        Logger.i("modifyPassword");
        Message msg = new Message();
        msg.what = MODIFY_PASSWORD;
        msg.obj = newPassword;
        getHandler().sendMessage(msg);
    }

    //第三方帐号修改密码后，修改username
    @JavascriptInterface
    public void modifyUsername(String newUsername) {
        Logger.i("modifyUsername " + newUsername);
        Message msg = new Message();
        msg.what = MODIFY_USERNAME;
        msg.obj = newUsername;
        getHandler().sendMessage(msg);
    }

    @JavascriptInterface
    public void closeAndRet(String data) {
        // The handler first closes the page with onPageClose(false), then passes the raw string to
        // UIHelper.closeAndRet.
        Logger.i("JavaScriptInterface", "closeAndRet " + data);
        Message message = new Message();
        message.what = CLOSE_AND_RET;
        message.obj = data;
        getHandler().sendMessage(message);
    }

    @JavascriptInterface
    public void onEditUserInfoSuccess(String data) {
        Logger.i("onEditUserInfoSuccess " + data);
        Message message = new Message();
        message.what = ONEDIT_USER_INFO_SUCCESS;
        message.obj = data;
        getHandler().sendMessage(message);
    }

    @JavascriptInterface
    public void backToHome() {
        // The handler finishes mContext, so this works only when the context is an Activity.
        Logger.i("backToHome");
        getHandler().sendEmptyMessage(BACK_TO_HOME);
    }

    @JavascriptInterface
    public void helloWorld() {
        Logger.i("helloWorld");
    }

    @JavascriptInterface
    public void submitInfoSuc() {
        Logger.i("submitInfoSuc");
        // Posts SHOW_LOGOFF_DIALOG, whose handler case calls LogOffAPI.submitInfo.
        getHandler().sendEmptyMessage(SHOW_LOGOFF_DIALOG);
    }

    @JavascriptInterface
    public void showMsg(String msg) {
        // The toast is shown later from the main thread. This method is also reused by the
        // OPEN_QQT case to post its notice.
        Logger.i("showMsg " + msg);
        Message message = new Message();
        message.what = SHOW_MSG;
        message.obj = msg;
        getHandler().sendMessage(message);
    }

    @JavascriptInterface
    public void updateNickname(String nickname) {
        Logger.i("updateNickname " + nickname);
        Message message = new Message();
        message.what = UPDATE_NICKNAME;
        message.obj = nickname;
        getHandler().sendMessage(message);
    }

    @JavascriptInterface
    public void updateSex(int sex) {
        Logger.i("updateSex " + sex);
        Message message = new Message();
        message.what = UPDATE_SEX;
        // The int is boxed to an Integer in msg.obj; the handler's UPDATE_SEX case ignores it.
        message.obj = sex;
        getHandler().sendMessage(message);
    }

    @JavascriptInterface
    public void showDialog(String msg) {
        Logger.i("showDialog " + msg);
        Message message = new Message();
        message.what = SHOW_DIALOG;
        message.obj = msg;
        getHandler().sendMessage(message);
    }

    @JavascriptInterface
    public void updateAvatar(File file) {
        // Only logs; the file is never read.
        Logger.i("updateAvatar");
    }

    @JavascriptInterface
    public void selectAvatar(int selectAvatarCode) {
        // Starts the picker directly on the calling thread instead of through the handler.
        // mContext must be an Activity, and the result reaches that activity's onActivityResult
        // with selectAvatarCode as the request code.
        Logger.i("selectAvatar");
        Intent openAlbumIntent = new Intent();
        openAlbumIntent.setType("image/*");
        openAlbumIntent.setAction(Intent.ACTION_GET_CONTENT);
        ((Activity) mContext).startActivityForResult(openAlbumIntent, selectAvatarCode);
    }

    @JavascriptInterface
    public void shareSuccess() {
        Logger.i("shareSuccess");
        getHandler().sendEmptyMessage(SHARE_SUCCESS);
    }

    @JavascriptInterface
    public void shareFailed() {
        Logger.i("shareFailed");
        getHandler().sendEmptyMessage(SHARE_FAILED);
    }

    @JavascriptInterface
    public void closePage() {
        Logger.i("close web page");
        // Same as close(): the handler calls onPageClose(true), unlike closeAndRet, which passes
        // false.
        getHandler().sendEmptyMessage(CLOSE_PAGE);
    }

    @JavascriptInterface
    public void close() {
        Logger.i("close web page");
        getHandler().sendEmptyMessage(CLOSE_PAGE);
    }

    @JavascriptInterface
    public void addMoney(String amount) {
        // ADD_MONEY has no handler case, so the amount is dropped after logging.
        Logger.i("addMoney " + amount);
        Message message = new Message();
        message.what = ADD_MONEY;
        message.obj = amount;
        getHandler().sendMessage(message);
    }

    /**
     * 通知游戏发奖的时候,回调此方法
     */
    @JavascriptInterface
    public void giveUserReward(String list) {
        // The handler passes the raw string to UIHelper's add-reward callback when one is set;
        // otherwise the message is dropped.
        Logger.i("giveUserReward " + list);
        Message message = new Message();
        message.what = GIVE_USER_REWARD;
        message.obj = list;
        getHandler().sendMessage(message);
    }

    /**
     * 游戏扣取SDK玩家的道具
     */
    @JavascriptInterface
    public void reduceUserItems(String list) {
        // Forwarded like giveUserReward, but to UIHelper's reduce callback.
        Logger.i("reduceUserItems " + list);
        Message message = new Message();
        message.what = REDUCE_USER_ITEMS;
        message.obj = list;
        getHandler().sendMessage(message);
    }

    /**
     * 我的物品列表
     */
    @JavascriptInterface
    public void myGoods() {
        Logger.i("myGoods");
        getHandler().sendEmptyMessage(MY_GOODS);
    }

    /**
     * 打开球球堂
     */
    @JavascriptInterface
    public void openQQT() {
        Logger.i("openQQT");
        getHandler().sendEmptyMessage(OPEN_QQT);
    }

    /**
     * 开始闯关
     */
    @JavascriptInterface
    public void startChallenge(String param) {
        Logger.i("startChallenge " + param);
        // Null becomes "" so msg.obj is never null. START_CHALLENGE has no handler case.
        if (param == null) {
            param = "";
        }

        Message message = new Message();
        message.what = START_CHALLENGE;
        message.obj = param;
        getHandler().sendMessage(message);
    }

    /**
     * 开始充值
     */
    @JavascriptInterface
    public void startCharge(String param) {
        Logger.i("startCharge " + param);
        if (param == null) {
            param = "";
        }
        Message message = new Message();
        message.obj = param;
        message.what = START_CHARGE;
        getHandler().sendMessage(message);
    }

    /**
     * 开始普通关卡
     */
    public void startNormalLevel(String param) {
        // Without @JavascriptInterface, pages cannot call this on API 17 and later; only Java
        // callers reach it.
        Logger.i("startNormalLevel " + param);
        if (param == null) {
            param = "";
        }
        Message message = new Message();
        message.obj = param;
        message.what = START_NORMAL_LEVEL;
        getHandler().sendMessage(message);
    }

    /**
     * 晋级高级要求的条件
     */
    @JavascriptInterface
    public void startPromotActivity(String param) {
        Logger.i("startPromotActivity " + param);
        if (param == null) {
            param = "";
        }
        Message message = new Message();
        message.obj = param;
        message.what = START_PROMOT_ACTIVITY;
        getHandler().sendMessage(message);
    }

    /**
     * 添加道具
     */
    @JavascriptInterface
    public void addItem(String param) {
        Logger.i("addItem " + param);
        if (param == null) {
            param = "";
        }
        Message message = new Message();
        message.obj = param;
        message.what = ADD_ITEM;
        getHandler().sendMessage(message);
    }

    /**
     * 加钻石
     */
    public void AddDidmond(String param) {
        // Also lacks @JavascriptInterface, so only Java callers reach it; ADD_DIDMOND has no
        // handler case.
        Logger.i("AddDidmond " + param);
        if (param == null) {
            param = "";
        }
        Message message = new Message();
        message.obj = param;
        message.what = ADD_DIDMOND;
        getHandler().sendMessage(message);
    }

    @JavascriptInterface
    public void reload() {
        Logger.i("reload");
        // The handler calls ltWebView.reloadFailedUrl without the null check the close cases use.
        getHandler().sendEmptyMessage(RE_LOAD);
    }

    @JavascriptInterface
    public void showErrorPage() {
        Logger.i("showErrorPage");
    }

    @JavascriptInterface
    public void callback(String methodName, String methodValue) {
        Logger.i("callback");
    }

    /**
     * 判断当前是否安装
     */
    @JavascriptInterface
    public String isInstall(String pkg) {
        // Returns the string "1" or "0" rather than a boolean. Any exception from Utils.isInstall
        // yields "0".
        Logger.i("isInstall");
        String isInstall = "0";
        try {
            boolean bInstall = Utils.isInstall(mContext, pkg);
            if (bInstall) {
                isInstall = "1";
            } else {
                isInstall = "0";
            }

        } catch (Exception e) {
        }
        return isInstall;
    }

    /**
     * 微信分享
     */
    @JavascriptInterface
    public void shareWx(boolean isShareFriend, int shareType, String shareContent, String shareUrl, String shareReward) {
        // formatUrl runs here on the calling thread and adds all SDK parameters to shareUrl. The
        // message carries no object, because the share data lives in the fields below.
        Logger.i("shareWx");
        this.isShareFriend = isShareFriend;
        this.shareType = shareType;
        this.shareContent = shareContent;
        this.shareReward = shareReward;
        this.shareUrl = UrlUtils.getInstance(mContext).formatUrl(shareUrl);
        Message message = new Message();
        message.what = SHARE_WX;
        getHandler().sendMessage(message);
    }


    /**
     * Hold the arguments of the most recent shareWx call; each call overwrites all five.
     */
    private boolean isShareFriend;
    private String shareContent;
    private int shareType;
    private String shareUrl;
    private String shareReward;

    /**
     * Builds the handler lazily on the main looper, so handleMessage always runs on the UI thread
     * no matter which thread posts.
     */
    private Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // The page is closed before the data is handed to UIHelper, so the close
                        // starts before UIHelper acts on the result.
                        case CLOSE_AND_RET: {
                            if (ltWebView != null) {
                                ltWebView.onPageClose(false);
                            }
                            String jsonData = (String) msg.obj;
                            UIHelper.closeAndRet(jsonData);
                            break;
                        }

                        case SHOW_MSG: {
                            String message = (String) msg.obj;
                            SDKGameboxToast.getInstance(mContext).show(message);
                            break;
                        }

                        // These cases (ONEDIT_USER_INFO_SUCCESS, UPDATE_NICKNAME, UPDATE_SEX,
                        // MODIFY_PASSWORD, MODIFY_USERNAME) accept the message and do nothing.
                        case ONEDIT_USER_INFO_SUCCESS: {

                            break;
                        }

                        case BACK_TO_HOME: {
                            ((Activity) (mContext)).finish();
                            break;
                        }

                        case SHOW_LOGOFF_DIALOG: {
                            LogOffAPI.submitInfo();
                            break;
                        }

                        // Shows the string in a tips dialog from Utils. This case has no braces,
                        // so its message variable is scoped to the whole switch.
                        case SHOW_DIALOG:
                            String message = (String) msg.obj;
                            Utils.showTipsDialog(message);
                            break;
                        case UPDATE_NICKNAME: {
                            break;
                        }
                        case UPDATE_SEX: {
                            break;
                        }

                        case CLOSE_PAGE: {
                            if (ltWebView != null) {
                                ltWebView.onPageClose(true);
                            }
                            break;
                        }

                        case MODIFY_PASSWORD: {
                            break;
                        }

                        case MODIFY_USERNAME: {
                            break;
                        }

                        case GIVE_USER_REWARD: {
                            String jsonData = (String) msg.obj;
                            // The callback getter is called twice; the callback receives the JSON
                            // string unparsed.
                            if (UIHelper.getAddRewardCallback() != null) {
                                UIHelper.getAddRewardCallback().onResult(jsonData);
                            }
                            break;
                        }

                        case REDUCE_USER_ITEMS: {
                            String jsonData = (String) msg.obj;

                            if (UIHelper.getReduceCallback() != null) {
                                UIHelper.getReduceCallback().onResult(jsonData);
                            }

                            break;
                        }

                        case OPEN_QQT: {
                            // Posts a fixed notice that the feature is closed. It goes through
                            // showMsg, so it appears on a later message loop turn.
                            showMsg("该功能已关闭");
                            break;
                        }

                        case RE_LOAD: {
                            ltWebView.reloadFailedUrl();
                            break;
                        }

                    }
                }

            };
        }
        return mHandler;
    }
}
