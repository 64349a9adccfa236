/*
 * Holds the signed-in account's profile for the process as a lazily created singleton whose
 * setters simply overwrite fields. Only the guid is also persisted. setGuid writes it under
 * "account_guid" through GPSharePreSaver with the current activity, and getGuid reloads it from
 * there on every call, so readers see the stored value rather than the field. mPlatType starts as
 * null; the other fields start empty or zero and are kept only in memory.
 */
package com.games.gp.sdks.dreamfarm.account;

import com.games.gp.sdks.utils.GPSharePreSaver;
import com.games.gp.sdks.utils.GlobalHelper;

public class AccUserLoginData {
    private static AccUserLoginData instance = null;

    // 平台玩家登陆用户名
    private String mPlatUserName = "";
    // 平台玩家登陆用户id
    private String mPlatUserId = "";
    // 平台玩家游戏内角色区服id
    private String mServerID = "";
    /**
     * Only a cache of the persisted guid. getGuid refreshes it on every call, and it is not read
     * anywhere else.
     */
    private String mGuid = "";
    private String mPlatType;
    private int mLoginPlatType = 0;
    private String mPlatPass = "";
    private String mnickname = "";
    private long mregtime = 0;
    /**
     * Creates the instance on first use; later calls return the same object.
     */
    public static AccUserLoginData Instance() {
        if (instance == null)
            instance = new AccUserLoginData();
        return instance;
    }

    private AccUserLoginData() {
    }

    public String getPlatUserName() {
        return mPlatUserName;
    }
    public void setPlatUserName(String value) {
        mPlatUserName = value;
    }

    public String getPlatUserId() {
        return mPlatUserId;
    }
    public void setPlatUserId(String id) {
        mPlatUserId = id;
    }

    public String getServerID() {
        return mServerID;
    }
    public void setServerID(String value) {
        mServerID = value;
    }

    public String getGuid() {
        // Reads through GlobalHelper's current activity and falls back to "" when nothing has been
        // stored yet.
        mGuid = GPSharePreSaver.get(GlobalHelper.getmCurrentActivity(),"account_guid","");
        return mGuid;
    }
    public void setGuid(String value) {
        mGuid = value;
        GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(),"account_guid",value);
    }

    public String getmPlatType() {
        return mPlatType;
    }
    public void setmPlatType(String value) {
        mPlatType = value;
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
    public void setPlatPass(String value) {
        mPlatPass = value;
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
