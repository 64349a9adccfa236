/*
 * Holds the signed-in player's platform account data (name, id, password, plat type, login plat
 * type, server id, guid) in one lazily created instance reached through Instance(). Callers set
 * these values, and AtmHeroParam and AtmHeroGameUser read them. setPlatUserId also passes the id
 * to GPSharePreSaver under the key "AID", using the application context.
 */
package com.obtalor.sdk.game.atmhero.account;

import com.games.gp.sdks.utils.GPSharePreSaver;
import com.obtalor.sdk.base.SDKConfig;

public class AccUserLoginData {
    /**
     * Null until the first Instance() call creates it.
     */
    private static AccUserLoginData instance = null;
    private String mPlatType;
    /**
     * These string fields start as "", so their getters return "" rather than null before any
     * setter runs; mPlatType above starts null and mLoginPlatType starts at 0.
     */
    private String mPlatPass = "";
    private String mPlatUserName = "";
    private String mPlatUserId = "";
    private String mServerID = "";
    private String mGuid = "";
    private int mLoginPlatType;

    /**
     * Private, so Instance() is the only way to obtain an object.
     */
    private AccUserLoginData() {
    }

    public static AccUserLoginData Instance() {
        if (instance == null) {
            instance = new AccUserLoginData();
        }
        return instance;
    }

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
        // Runs before the field is assigned and needs SDKConfig.getActivity() to return an
        // activity; if that call throws, mPlatUserId keeps its previous value.
        GPSharePreSaver.set(SDKConfig.getActivity().getApplicationContext(), "AID", mPlatUserId);
        this.mPlatUserId = mPlatUserId;
    }

    public String getServerID() {
        return mServerID;
    }

    public void setServerID(String mServerID) {
        this.mServerID = mServerID;
    }

    public String getGuid() {
        return mGuid;
    }

    public void setGuid(String mGuid) {
        this.mGuid = mGuid;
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
}
