/*
 * Holds the logged-in account's profile as one process-wide instance. AccountAPI fills it after a
 * successful server login, and SimFarmGameUser reads it when the guest flag is off. Most fields
 * live only in memory and must be set again after each login. The game id is the exception: it is
 * persisted under the shared-preferences key "account_guid" through the current activity, so it
 * survives restarts.
 */
package com.games.gp.sdks.simfarm.account;

import com.games.gp.sdks.utils.GPSharePreSaver;
import com.games.gp.sdks.utils.GlobalHelper;

public class AccUserLoginData {
    /**
     * Null until setmPlatType is called, unlike the string fields below, which start empty.
     */
    private String mPlatType;
    //渠道登录类型
    private int mLoginPlatType;
    //渠道登录密码
    private String mPlatPass = "";
    // 渠道用户名(如渠道提供)
    private String mPlatUserName = "";
    // 渠道用户UID(自行保存)
    private String mPlatUserId = "";
    // 渠道角色ID(自行保存)
    private String mServerID = "";
    //游戏全局唯一id
    private String mGuid = "";
    //游戏内昵称
    private String mnickname = "";
    //游戏注册时间
    private long mregtime = 0;


    private static AccUserLoginData instance = null;
    private AccUserLoginData(){}

    /**
     * Creates the instance on the first call and returns that same one afterwards; there is no
     * locking around the check.
     */
    public static AccUserLoginData Instance() {
        if (instance == null) {
            instance = new AccUserLoginData();
        }
        return instance;
    }

    /**
     * @return 渠道用户名
     */
    public String getPlatUserName() {
        return mPlatUserName;
    }

    public void setPlatUserName(String value) {
        mPlatUserName = value;
    }

    /**
     * @return 渠道用户的UID
     */
    public String getPlatUserId() {
        return mPlatUserId;
    }

    public void setPlatUserId(String id) {
        mPlatUserId = id;
    }

    /**
     * @return 渠道角色ID
     */
    public String getServerID() {
        return mServerID;
    }

    public void setServerID(String value) {
        mServerID = value;
    }

    /**
     * @return 游戏唯一id
     */
    public String getGuid() {
        // Reads the stored value on every call and overwrites the field with it, so the field
        // never serves a value the preferences don't hold; an id never saved comes back as "".
        return mGuid = GPSharePreSaver.get(GlobalHelper.getmCurrentActivity(),"account_guid","");
    }

    public void setGuid(String value) {
        mGuid = value;
        // Writes through to preferences, because getGuid reads only from preferences and would
        // otherwise miss the new value.
        GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "account_guid",value);
    }

    public String getmPlatType() {
        return mPlatType;
    }

    public void setmPlatType(String value) {
        mPlatType = value;
    }

    /**
     * @return 渠道登录类型
     */
    public int getLoginPlatType() {
        return mLoginPlatType;
    }

    public void setLoginPlatType(int mLoginPlatType) {
        this.mLoginPlatType = mLoginPlatType;
    }

    /**
     * @return 渠道登录密码
     */
    public String getPlatPass() {
        return mPlatPass;
    }

    public void setPlatPass(String value) {
        mPlatPass = value;
    }

    /**
     * @return 游戏内玩家昵称
     */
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
