/*
 * Keeps the player's account records on the device and drives register and login through UserNet.
 * Records live in two RecordUtil groups suffixed with CommonUrls.getFlag(): "splr_" maps each
 * username to a JSON record, and "spv_" holds one "spllu" entry naming the last-login user. A
 * successful login writes both groups and sets Cache.curAccount, which UserAPI reads first.
 * Renames and deletes keep the last-login entry pointing at a stored record where one remains.
 */
package com.games.gp.sdks.user.common;

import android.content.Context;

import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class UserBiz {

	private Context mContext;

	private UserNet accountNet;

	/** 参数：用户名（游戏玩家帐号） */
	private static final String PARAM_USERNAME = "username";

	/** 参数：用户ID */
	private static final String PARAM_UID = "uid";

	/** 参数：用户昵称 */
	private static final String PARAM_NICKNAME = "nickname";

	/** 注册时间 */
	private static final String REG_TIME = "regTime";

	public UserBiz(Context context) {
		this.mContext = context;
		this.accountNet = new UserNet();
	}

	/**
	 * Lazily built shared instance; it is replaced when missing or when it was made with a null
	 * context.
	 */
	private static UserBiz Instance = null;

	public static UserBiz getInstance(Context context) {
		if (Instance == null || Instance.mContext == null) {
			Instance = new UserBiz(context);
		}
		return Instance;
	}

	/**
	 * 通过快速注册（第一次进入游戏）
	 */
	public User quickReg() {
		// A registered user is saved as the last-login record, then logged in by username. The
		// result is login's, so a failed login returns null even though the record stays written.
		try {
			User user = accountNet.quickReg();
			if (user != null) {
				saveLastLoginUsername(user.username);
				saveLoginRecord(user);
				user = login(user.username);
			}
			return user;
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return null;
	}

	/**
	 * 通过登录
	 * 
	 * @param username
	 */
	public User login(String username) {
		User user = null;
		try {
			user = accountNet.login(username);
			if (user != null) {
				// Without a server registration time, this falls back to UserAPI.getRegTime. That
				// call still sees the previous Cache.curAccount, because the cache is only set
				// further down.
				if (user.regTime <= 0) {
					user.regTime = UserAPI.getRegTime();
				}
				// The passed username overrides whatever name the server returned, so the record
				// key matches what the caller stored.
				user.username = username;
				saveLastLoginUsername(user.username);
				saveLoginRecord(user);
				Cache.curAccount = user;
			}
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return user;
	}

	/**
	 * 修改用户名
	 * 
	 */
	public void updateUsername(String uname, String oldUsername) {
		// Expects a stored record for oldUsername and a non-null Cache.curAccount; both are
		// dereferenced.
		changeLoginRecord(oldUsername, uname);
		Cache.curAccount.username = uname;
	}

	/**
	 * 修改昵称
	 * 
	 */
	public void updateNickname(String nickname, String oldUsername) {
		User user = getLoginRecord(oldUsername);
		user.nickname = nickname;
		changeLoginRecord(oldUsername, user);
		Cache.curAccount.nickname = nickname;
	}

	/**
	 * 更新一条登录记录
	 * 
	 * @param oldUsername
	 * @param username
	 */
	private void changeLoginRecord(String oldUsername, String username) {

		User user = getLoginRecord(oldUsername);
		if (username == null) {
			username = oldUsername;
		} else {
			user.username = username;
		}
		// Order matters: clearing the last-login entry first may point it at another record, then
		// the old record is removed and the renamed one is saved and made last-login again.
		deleteLastLoginUsername();
		deleteLoginRecord(oldUsername);
		saveLastLoginUsername(username);
		saveLoginRecord(user);
	}

	/**
	 * 更新一条登录记录
	 * 
	 * @param oldUsername
	 * @param newAccount
	 */
	private void changeLoginRecord(String oldUsername, User newAccount) {
		if (newAccount == null) {
			return;
		}
		deleteLastLoginUsername();
		deleteLoginRecord(oldUsername);
		saveLastLoginUsername(newAccount.username);
		saveLoginRecord(newAccount);
	}

	/**
	 * 保存最近登录的用户名
	 * 
	 * @param uname
	 */
	private void saveLastLoginUsername(String uname) {
		String type = CommonUrls.getFlag();
		String key = "spv_" + type;
		RecordUtil.writeRecord(mContext, key,
				"spllu", uname);
	}

	/**
	 * 保存登录记录
	 * 
	 * @param account
	 */
	public void saveLoginRecord(User account) {
		if (account != null) {
			String type = CommonUrls.getFlag();
			String key = "splr_" + type;
			RecordUtil.writeRecord(mContext, key, account.username,
					convertToAccountJsonStr(account));
			// Saving a record always marks it as last-login too.
			saveLastLoginUsername(account.username);
		}
	}

	/**
	 * 读取指定用户名的登录记录
	 * 
	 * @param uname
	 */
	public User getLoginRecord(String uname) {
		// A null or empty name, no stored records, or no match all give null; the first record
		// whose username matches wins.
		if (uname != null && !uname.equals("")) {
			ArrayList<User> accounts = getLoginRecords();
			if (accounts != null && accounts.size() > 0) {
				for (User account : accounts) {
					if (account.username.equals(uname)) {
						return account;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 读取全部登录记录
	 */
	public ArrayList<User> getLoginRecords() {
		ArrayList<User> accounts = new ArrayList<User>();
		String type = CommonUrls.getFlag();
		String key = "splr_" + type;
		HashMap<String, String> records = RecordUtil.readAllRecord(mContext,
				key);
		if (records != null && records.size() > 0) {
			Set<Map.Entry<String, String>> set = records.entrySet();
			Iterator<Map.Entry<String, String>> iter = set.iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				User account = convertToAccount(entry.getValue());
				if (account != null) {
					accounts.add(account);
				}
			}
			// Sorted by User's natural ordering; deleteLastLoginUsername relies on the last
			// element of this order.
			Collections.sort(accounts);
			return accounts;
		}
		// Returns null, not an empty list, when the group is empty; callers check for both.
		return null;
	}

	private User convertToAccount(String accountJsonStr) {
		try {
			// Malformed JSON is logged and returns null, and getLoginRecords drops such entries;
			// absent fields are left unset.
			JSONObject entity = new JSONObject(accountJsonStr);
			User accuont = new User();
			if (entity.has(PARAM_UID)) {
				accuont.uid = entity.optString(PARAM_UID);
			}
			if (entity.has(PARAM_NICKNAME)) {
				accuont.nickname = entity.getString(PARAM_NICKNAME);
			}
			if (entity.has(PARAM_USERNAME)) {
				accuont.username = entity.getString(PARAM_USERNAME);
			}
			if (entity.has(REG_TIME)) {
				accuont.regTime = entity.optLong(REG_TIME, 0);
			}
			return accuont;
		} catch (Exception e) {
			Logger.d("将Json字符串转换为Account类异常");
			Logger.printStackTrace(e);
		}
		return null;
	}

	private String convertToAccountJsonStr(User user) {
		try {
			JSONObject entity = new JSONObject();
			entity.put(PARAM_UID, user.uid);
			// The nickname is written only when non-empty, so an empty nickname comes back unset
			// on read.
			if (user.nickname != null && !"".equals(user.nickname)) {
				entity.put(PARAM_NICKNAME, user.nickname);
			}
			entity.put(PARAM_USERNAME, user.username);
			entity.put(REG_TIME, user.regTime);
			return entity.toString();
		} catch (Exception e) {
			Logger.d("将Account类转换为Json字符串异常");
			Logger.printStackTrace(e);
		}
		return null;
	}

	/**
	 * 删除最近登录的用户名
	 */
	public void deleteLastLoginUsername() {
		// 删掉最近登录帐号
		String type = CommonUrls.getFlag();
		String key = "spv_" + type;
		RecordUtil.removeRecord(mContext, key,
				"spllu");
		// 将最近登录帐户替换为上一记录
		ArrayList<User> records = getLoginRecords();
		if (records != null && records.size() > 0) {
			// The replacement is the last record in sorted order; with no records left, no
			// last-login name is stored.
			User record = records.get(records.size() - 1);
			if (record != null) {
				saveLastLoginUsername(record.username);
			}
		}
		Logger.d("deleteLastLoginUsername and replace lastLoginRecord");
	}

	/**
	 * 获取最近一次登陆时候的Account
	 */
	public User getLastLoginRecord() {
		String uname = getLastLoginUsername();
		return getLoginRecord(uname);
	}

    public void clearLastLoginRecord() {
        String uname =getLastLoginUsername();
        deleteLoginRecord(uname);
    }

	/**
	 * 删除一条登录记录
	 * 
	 * @param uname
	 */
	public void deleteLoginRecord(String uname) {
		String type = CommonUrls.getFlag();
		String key = "splr_" + type;
		RecordUtil.removeRecord(mContext, key, uname);
		// 如果删除的是最近一次登录的用户名，删除最近一次登录的用户名
		String lastLoginuname = getLastLoginUsername();
		// The last-login pointer moves to another remaining record only when the deleted name was
		// the last-login one.
		if (lastLoginuname != null && lastLoginuname.equals(uname)) {
			deleteLastLoginUsername();
		}
	}

	/**
	 * 获取最近登录的用户名
	 */
	public String getLastLoginUsername() {
		String type = CommonUrls.getFlag();
		String key = "spv_" + type;
		String username = RecordUtil.readRecord(mContext, key,
				"spllu");
		return username;
	}

	/**
	 * With no last-login record, registers a new account and reports onRegResult; otherwise logs
	 * in again with the stored username and reports onLoginResult. GlobalHelper.regTime is seeded
	 * from the stored record before the network call.
	 */
	public User fastLogin() {
		User user = UserAPI.getLastLoginRecord(mContext);
		if (user == null) {
			Logger.d("fastLogin : reg");
			user = UserAPI.quickReg(mContext);
			if (user != null) {
				GlobalHelper.getConnectImpl().onRegResult(true);
			} else {
				GlobalHelper.getConnectImpl().onRegResult(false);
			}
		} else {
			GlobalHelper.regTime = user.regTime;
			final String uname = user.username;
			Logger.d("fastLogin : login use local uname : " + user.username
					+ ", " + user.uid);
			user = UserAPI.login(mContext, uname);
			if (user != null) {
				GlobalHelper.getConnectImpl().onLoginResult(true);
			} else {
				GlobalHelper.getConnectImpl().onLoginResult(false);
			}
		}

		return user;
	}

	public String updateUser(String nickName, String phoneNumber, String token) {
		return accountNet.updateUser(nickName, phoneNumber, token);
	}
}
