/*
 * Holds the signed-in account user's login state as a lazily created process-wide singleton. Most
 * fields live only in memory, but the guid is written to and read back from shared preferences
 * under "account_guid", so it survives restarts while server id, nickname and registration time do
 * not. TheroadGameUser and TheroadParam read this object whenever the guest login flag is off.
 */
package com.games.gp.sdks.game.theroad.account;

import com.games.gp.sdks.utils.GPSharePreSaver;
import com.games.gp.sdks.utils.GlobalHelper;

public class AccUserLoginData {
    private static AccUserLoginData instance = null;
    private String mPlatPass = "";
    private String mPlatUserName = "";
    private String mPlatUserId = "";
    private String mServerID = "";
    private String mGuid = "";
    private String mnickname = "";
    private long mregtime = 0;

    private AccUserLoginData(){
    }

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static AccUserLoginData Instance(){
        if (instance == null) {
            instance = new AccUserLoginData();
        }
        return instance;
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

    /**
     * Rereads preferences on each call and overwrites mGuid, so a value stored by setGuid is
     * returned after a restart and a missing entry yields an empty string.
     */
    public String getGuid() {
        mGuid = GPSharePreSaver.get(GlobalHelper.getmCurrentActivity(), "account_guid", "");
        return mGuid;
    }

    /**
     * Updates both the field and the preference key, using the current activity from GlobalHelper
     * as the storage context.
     */
    public void setGuid(String value) {
        mGuid = value;
        GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "account_guid", value);
    }

    /**
     * No initializer, so mPlatType starts as null and mLoginPlatType below starts as 0 until set.
     */
    private String mPlatType;

    public String getmPlatType() {
        return mPlatType;
    }

    public void setmPlatType(String value) {
        mPlatType = value;
    }
    private int mLoginPlatType;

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
