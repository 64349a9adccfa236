/*
 * Holds the logged-in account's details in one process-wide instance. Every field lives only in
 * memory except the guid, which getGuid and setGuid route through GPSharePreSaver under
 * "account_guid", so it survives restarts and needs a current activity. AccountAPI.onLoginResult
 * fills the username, guid, nickname and registration time after a successful login, and
 * CommonLoginParam reads them back for requests.
 */
package com.games.gp.sdks.commonlogin.account;

import com.games.gp.sdks.utils.GPSharePreSaver;
import com.games.gp.sdks.utils.GlobalHelper;

public class AccUserLoginData {

    private static AccUserLoginData instance = null;

    private AccUserLoginData() {
    }

    public static AccUserLoginData Instance() {
        if (instance == null) {
            instance = new AccUserLoginData();
        }
        return instance;
    }

    private String mPlatType;
    private int mLoginPlatType; //平台ID
    private String mPlatPass = "";  //平台登录密码
    private String mPlatUserName="";//平台的用户名
    private String mPlatUserId="";//平台的用户ID


    private String mServerID = "";//当前服务器ID
    private String mGuid = "";//账号guid，保存在本地配置中


    private String mnickname ="";//昵称
    /**
     * Stays 0 until a login reply supplies regTime; a reply without that field also stores 0.
     */
    private long mregtime = 0;//注册时间

    public String getPlatUserName() {
        return mPlatUserName;
    }

    public void setPlatUserName(String mPlatUserName) {
        this.mPlatUserName = mPlatUserName;
    }

    public String getPlatUserId() {
        return mPlatUserId;
    }

    public void setPlatUserId(String mPlatUserId) {
        this.mPlatUserId = mPlatUserId;
    }

    public String getServerID() {
        return mServerID;
    }

    public void setServerID(String mServerID) {
        this.mServerID = mServerID;
    }

    /**
     * Reads preferences on every call and overwrites mGuid, so the field only mirrors the stored
     * value; a guid never set returns "".
     */
    public String getGuid() {
        mGuid = GPSharePreSaver.get(GlobalHelper.getmCurrentActivity(), "account_guid", "");
        return mGuid;
    }

    /**
     * Writes both memory and preferences, so an empty string passed here, such as a login reply
     * without uid, replaces the stored guid.
     */
    public void setGuid(String mGuid) {
        this.mGuid = mGuid;
        GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "account_guid", mGuid);
    }

    public String getmPlatType() {
        return mPlatType;
    }

    public void setmPlatType(String mPlatType) {
        this.mPlatType = mPlatType;
    }

    public int getLoginPlatType() {
        return mLoginPlatType;
    }

    public void setLoginPlatType(int mLoginPlatType) {
        this.mLoginPlatType = mLoginPlatType;
    }

    public String getPlatPass() {
        return mPlatPass;
    }

    public void setPlatPass(String mPlatPass) {
        this.mPlatPass = mPlatPass;
    }


    public String getMnickname() {
        return mnickname;
    }

    public void setMnickname(String mnickname) {
        this.mnickname = mnickname;
    }

    public long getMregtime() {
        return mregtime;
    }

    public void setMregtime(long mregtime) {
        this.mregtime = mregtime;
    }
}
