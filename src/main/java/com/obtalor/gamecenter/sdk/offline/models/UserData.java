/*
 * Holds a user's account fields and converts them to and from JSON with the same seven keys.
 * Feeding toJson output back into Parse restores the fields, and a field that was null comes back
 * as an empty string.
 */
package com.obtalor.gamecenter.sdk.offline.models;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class UserData {
	private String uid;
	public String nickname;// 用户昵称
	public String uuid;// 用户识别ID
	public String username;//游客登录用户名
	public String pwd;//游客登录密码
	public String token;
	public String regAndroidId;//注册的时候用作唯一标识

	public void setUid(String _uid) {
		uid = _uid;
	}

	public String getUid() {
		return uid;
	}

	/**
	 * Returns null when the text is not valid JSON, so callers must check the result before use.
	 */
	public static UserData Parse(String data, boolean serverRet) {
		JSONObject json;
		try {
			json = new JSONObject(data);
			return Parse(json, serverRet);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public JSONObject toJson() {
		try {
			JSONObject json = new JSONObject();
			json.put("uid", uid);
			json.put("nickname", nickname);
			json.put("uuid", uuid);
			json.put("username", username);
			// pwd and regAndroidId travel under password and android_id, the keys Parse reads
			// back.
			json.put("password", pwd);
			json.put("token", token);
			json.put("android_id", regAndroidId);
			return json;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return new JSONObject();
	}

	public static UserData Parse(JSONObject json, boolean serverRet) {
		try {
			UserData user = new UserData();
			// A missing key becomes an empty string.
			user.nickname = json.optString("nickname", "");
			user.uuid = json.optString("uuid", "");
			user.username = json.optString("username", "");
			user.pwd = json.optString("password", "");
			user.token = json.optString("token", "");
			user.setUid(json.optString("uid", ""));
			user.regAndroidId = json.optString("android_id", "");
			
			// Logs the uid at error level under the Unity tag on every parse.
			Log.e("Unity", "user >> "+ user.getUid());

			return user;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
