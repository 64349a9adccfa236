/*
 * Holds the guest session as a lazily created singleton. Login mode, guest guid and per-user flags
 * are kept in shared preferences through GPSharePreSaver, so they survive restarts. Server id,
 * nickname and registration time live only in memory.
 */
package com.games.gp.sdks.dreamfarm.guest;

import com.games.gp.sdks.utils.GPSharePreSaver;
import com.games.gp.sdks.utils.GlobalHelper;

public class AccGuestLoginData {
	private static AccGuestLoginData instance = null;

	private AccGuestLoginData() {
	}

	private String mServerID = "";
	private String mGuid = "";
	private String mnickname = "";
	private long mregtime = 0;

	private LoginStatus mLoginStatus = LoginStatus.NONE;

	public static AccGuestLoginData Instance() {
		if (instance == null) {
			instance = new AccGuestLoginData();
		}
		return instance;
	}
	
	private boolean isBdSuc = false;

	public boolean getGuestLogin() {
		if (mLoginStatus == LoginStatus.NONE) {
			// A missing key falls back to NONE's value of -1, and an unknown stored number also
			// parses to NONE, so storage is read again on the next call.
			int status = GPSharePreSaver.get(GlobalHelper.getmCurrentActivity(), "login_status", LoginStatus.NONE.value);
			mLoginStatus = LoginStatus.parse(status);
		}
		return mLoginStatus == LoginStatus.GUEST;
	}

	public void setGuestLogin(boolean value) {
		// false is recorded as ACCOUNT, stored as 1; true as GUEST, stored as 0.
		mLoginStatus = value ? LoginStatus.GUEST : LoginStatus.ACCOUNT;
		GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "login_status", mLoginStatus.value);
	}
	
	public boolean isBdSuc(String username) {
		// The flag is kept per user under the username followed by _bdsuc. It reads true only for
		// a stored 1, so an absent key means false.
		return GPSharePreSaver.get(GlobalHelper.getmCurrentActivity(), username+"_bdsuc", 0)==1;
	}
	
	public void setisBdSuc(String username, boolean isBdSuc) {
		GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), username+"_bdsuc", isBdSuc ? 1 : 0);
	}

	public String getServerID() {
		return mServerID;
	}

	public void setServerID(String value) {
		mServerID = value;
	}

	public String getGuid() {
		// Reads storage on every call and overwrites the field; a guid never saved comes back as
		// an empty string.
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

	private enum LoginStatus {
		NONE(-1), GUEST(0), ACCOUNT(1);
		private LoginStatus(int v) {
			value = v;
		}

		int value;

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
}
