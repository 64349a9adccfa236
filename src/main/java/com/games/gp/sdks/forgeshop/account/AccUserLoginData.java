/*
 * Holds the logged-in account's fields in one lazily created shared instance. The account login
 * flow fills it, and the game-user adapter reads it. Only the guid is also persisted: setGuid
 * writes it to shared preferences under "account_guid", and getGuid reloads it from there on every
 * call. So the guid survives restarts, while the other fields go back to their defaults.
 */
package com.games.gp.sdks.forgeshop.account;

import com.games.gp.sdks.utils.GPSharePreSaver;
import com.games.gp.sdks.utils.GlobalHelper;

/**
 * 用户登录数据
 */
public class AccUserLoginData {

    /**
     * Created on the first Instance() call and reused afterwards, so every getter and setter works
     * on this one object.
     */
    private static AccUserLoginData instance = null;
    /**
     * 平台用户密码
     */
    private String mPlatPass = "";
    /**
     * 平台登录名
     */
    private String mPlatUserName = "";
    /**
     * 平台ID
     */
    private String mPlatUserId = "";
    private String mServerID = "";
    /**
     * Starts as null, unlike the string fields around it, which start as the empty string.
     */
    private String mPlatType;
    private int mLoginPlatType;
    private String mGuid = "";
    private String mnickname = "";
    /**
     * Registration time taken from the login reply's regTime, 0 until a login sets it.
     */
    private long mregtime = 0;

    private AccUserLoginData() {
    }

    /**
     * 单例入口
     *
     * @return 用户登录数据对象
     */
    public static AccUserLoginData Instance() {
        if (instance == null) {
            instance = new AccUserLoginData();
        }
        return instance;
    }

    /**
     * 用户登录名
     *
     * @return 用户登录名
     */
    public String getPlatUserName() {
        return mPlatUserName;
    }

    /**
     * 用户登录名
     *
     * @param value 用户登录名
     */
    public void setPlatUserName(String value) {
        mPlatUserName = value;
    }

    /**
     * 用户id
     *
     * @return 用户id
     */
    public String getPlatUserId() {
        return mPlatUserId;
    }

    /**
     * 用户id
     *
     * @param id 用户id
     */
    public void setPlatUserId(String id) {
        mPlatUserId = id;
    }

    /**
     * 获取服务器
     *
     * @return 服务器
     */
    public String getServerID() {
        return mServerID;
    }

    /**
     * 设置服务器
     *
     * @param value 服务器
     */
    public void setServerID(String value) {
        mServerID = value;
    }

    public String getGuid() {
        // Overwrites the in-memory copy with the stored value, which is "" until setGuid has saved
        // one.
        mGuid = GPSharePreSaver.get(GlobalHelper.getmCurrentActivity(), "account_guid", "");
        return mGuid;
    }

    public void setGuid(String value) {
        mGuid = value;
        GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "account_guid", value);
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
