/*
 * Holds guest-login state in one lazily created shared instance. It mixes in-memory fields with
 * values stored through GPSharePreSaver against the current activity. The login status and guid
 * are persisted. The server id, nickname and registration time live only in memory and start as
 * empty or zero in each new process.
 */
package com.games.gp.sdks.simfarm.guest;

import com.games.gp.sdks.utils.GPSharePreSaver;
import com.games.gp.sdks.utils.GlobalHelper;

public class AccGuestLoginData {

    private static AccGuestLoginData instance = null;
    private AccGuestLoginData() {}
    public static AccGuestLoginData Instance() {
        if (instance == null){
            instance = new AccGuestLoginData();
        }
        return instance;
    }

    private String mServerID = "";
    private String mGuid = "";
    private String mnickname = "";
    private long mregtime = 0;
    private enum LoginStatus {
        NONE(-1),
        GUEST(0),
        ACCOUNT(1);
        LoginStatus(int value) {
            this.value = value;
        }
        int value;
        /**
         * Maps a stored int back to a status: 0 gives GUEST, 1 gives ACCOUNT, and -1 or any
         * unknown value gives NONE.
         */
        public static LoginStatus parse(int value) {
            LoginStatus[] status = LoginStatus.values();
            for (LoginStatus ls : status) {
                if (value == ls.value) {
                    return ls;
                }
            }
            return NONE;
        }
    }
    private LoginStatus mLoginStatus = LoginStatus.NONE;
    public boolean getGuestLogin() {
        // Only a cached NONE triggers a read, so after setGuestLogin or a successful load the
        // cached value is used. A missing key stays NONE, is read again on the next call, and
        // returns false.
        if (mLoginStatus == LoginStatus.NONE) {
            int status = GPSharePreSaver.get(GlobalHelper.getmCurrentActivity(), "login_status", LoginStatus.NONE.value);
            mLoginStatus = LoginStatus.parse(status);
        }
        return mLoginStatus == LoginStatus.GUEST;
    }
    public void setGuestLogin(boolean value) {
        mLoginStatus = value ? LoginStatus.GUEST : LoginStatus.ACCOUNT;
        GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "login_status", mLoginStatus.value);
    }
    public boolean isBdSuc(String username){
        // One flag is kept per username under the key username + "_bdsuc"; 1 means true, and a
        // missing key defaults to 0 and so false.
        int m=GPSharePreSaver.get(GlobalHelper.getmCurrentActivity(),username+"_bdsuc",0);
        if(m==1){
            return true;
        }else{
            return false;
        }
    }
    public void setisBdSuc(String username,boolean isBdSuc) {
        int m=isBdSuc?1:0;
        GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), username+"_bdsuc", m);
    }
    public String getServerID() {
        return mServerID;
    }
    public void setServerID(String value) {
        mServerID = value;
    }
    public String getGuid() {
        // Unlike the other getters, this reads storage again on every call, so the field only
        // mirrors the last stored value.
        mGuid = GPSharePreSaver.get(GlobalHelper.getmCurrentActivity(), "guest_guid", "");
        return mGuid;
    }
    public void setGuid(String value) {
        mGuid = value;
        GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "guest_guid", value);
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
