/*
 * Stores guest-session state and the shared login mode as a lazily created singleton. The login
 * mode, guest guid and per-username binding flags are persisted in shared preferences through the
 * current activity, while server id, nickname and registration time stay in memory. Other classes
 * call getGuestLogin to decide whether guest or account data applies.
 */
package com.games.gp.sdks.game.theroad.guest;

import com.games.gp.sdks.utils.GPSharePreSaver;
import com.games.gp.sdks.utils.GlobalHelper;

public class AccGuestLoginData {
    private static AccGuestLoginData instance = null;
    private String mServerID = "";
    private String mGuid = "";
    private String mnickname = "";
    private long mregtime = 0;
    private LoginStatus mLoginStatus = LoginStatus.NONE;
    private boolean isBdSuc = false;

    /**
     * Persisted as its int value: -1 for unknown, 0 for guest, 1 for account; NONE also marks a
     * status not yet loaded from storage.
     */
    private enum LoginStatus {
        NONE(-1), GUEST(0), ACCOUNT(1);

        int value;
        LoginStatus(int v) {
            value = v;
        }

        /**
         * A stored integer that matches no constant, for example 5, maps back to NONE.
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

    private AccGuestLoginData(){
    }

    public static AccGuestLoginData Instance() {
        if (instance == null) {
            instance = new AccGuestLoginData();
        }
        return instance;
    }

    /**
     * Reads storage only while the cached value is NONE, so once GUEST or ACCOUNT is seen later
     * calls skip it; a missing key gives -1, hence NONE and false, and the next call reads storage
     * again.
     */
    public boolean getGuestLogin() {
        if (mLoginStatus == LoginStatus.NONE) {
            int status = GPSharePreSaver.get(GlobalHelper.getmCurrentActivity(), "login_status", LoginStatus.NONE.value);
            mLoginStatus = LoginStatus.parse(status);
        }

        return mLoginStatus == LoginStatus.GUEST;
    }

    /**
     * Passing false records ACCOUNT rather than NONE, so this method cannot return the state to
     * unknown.
     */
    public void setGuestLogin(boolean value) {
        mLoginStatus = value ? LoginStatus.GUEST : LoginStatus.ACCOUNT;
        GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "login_status", mLoginStatus.value);
    }

    /**
     * The key is the username with "_bdsuc" appended, giving each username its own flag; only a
     * stored 1 counts as true, and a missing key reads as 0.
     */
    public boolean isBdSuc(String username) {
        int value = GPSharePreSaver.get(GlobalHelper.getmCurrentActivity(), username + "_bdsuc", 0);
        if (value == 1) {
            return true;
        }

        return false;
    }

    public void setisBdSuc(String username, boolean isBdSuc) {
        int vale = 0;
        if (isBdSuc) {
            vale = 1;
        }
        GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), username + "_bdsuc", vale);
    }

    public String getServerID() {
        return mServerID;
    }

    public void setServerID(String value) {
        mServerID = value;
    }

    /**
     * Rereads preferences on each call like the account guid, but under the separate key
     * "guest_guid", so guest and account ids do not overwrite each other.
     */
    public String getGuid() {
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
