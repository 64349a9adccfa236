/*
 * Holds one account's fields and converts them to and from JSON using the same keys, so toJson
 * output can be read back by Parse. Parse fills missing keys with empty strings and returns null
 * when the text is not valid JSON.
 */
package com.games.gp.sdks.user.ultrmanHero;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户帐号信息
 */
public class UserData {
	/**
	 * 昵称
	 */
	public String nickname;
	/**
	 * uuid
	 */
	public String uuid;
	/**
	 * 用户名
	 */
	public String username;
	/**
	 * 密码
	 */
	public String pwd;
	/**
	 * 登录票据
	 */
	public String token;
	/**
	 * 用户id
	 */
	private String uid;

	/**
	 * 注册时的设备id
	 */
	public String regAndroidId;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}

	public static UserData Parse(String result, boolean isNew) {
		try {
			JSONObject json = new JSONObject(result);
			return Parse(json, isNew);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * The password and device id are written under "password" and "android_id". Null fields are
	 * left out, because JSONObject.put with a null value removes the key; Parse then reads them
	 * back as "".
	 */
	public JSONObject toJson() {
		try {
			JSONObject json = new JSONObject();
			json.put("uid", uid);
			json.put("nickname", nickname);
			json.put("uuid", uuid);
			json.put("username", username);
			json.put("password", pwd);
			json.put("token", token);
			json.put("android_id", regAndroidId);
			return json ;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new JSONObject() ;

	}

	public static UserData Parse(JSONObject json, boolean isNew) {
		try {
			UserData user = new UserData();
			user.nickname = json.optString("nickname", "");
			user.uuid = json.optString("uuid", "");
			user.username = json.optString("username", "");
			user.pwd = json.optString("password", "");
			user.token = json.optString("token", "");
			user.setUid(json.optString("uid", ""));
			user.regAndroidId = json.optString("android_id", "");
			// Logs the uid at error level on every parse.
			Log.e("Unity", "user >> uid=" + user.getUid());
			return user;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
