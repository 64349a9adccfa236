/*
 * Keeps a device UUID and the logged-in user's JSON in two places: the app's SharedPreferences and
 * a Properties file on external storage. A value missing from the preferences can then still be
 * read from the file. Stored values and the file keys pass through Support.parse with mode 100 on
 * write, and values read back pass through mode 200. getUUID and getUserInfo check the preferences
 * first and fall back to the file. setCurrentLoginUser keeps the user in memory, persists its JSON
 * and releases a one-shot latch. The guest uid is kept in preferences only.
 */
package com.obtalor.gamecenter.sdk.offline.biz;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.models.UserData;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.support.utils.Support;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public class UserMgr {

	/**
	 * sdk_key_1 and sdk_key_2 become file entry names after mode 100 inside saveToLocal and
	 * getFromLocal; the other three constants become preference keys through mode 200.
	 */
	private static  final String sdk_key_1 = "r+XARzOdiEM3wmq2blD5f//hvOdbcQbl";
	private static  final String sdk_key_2 = "SlAkBa0BY543wmq2blD5f//hvOdbcQbl";
	private static  final String sdk_uuid = "7IZpgiA7fXoeblzTM3TOag==";
	private static  final String sdk_userdata = "Q8SqFaO0trIMbc5UsIapCw==";
	private static  final String sdk_guest_guid = "cpClBdkgYoMtf4LRGDV8uA==";

	private static Support mSupport = new Support();
	private static int SUPPOR_Encryption = 100;
	private static int SUPPOR_decryption = 200;

	public static String revert(String revertText){
		return mSupport.parse(revertText, SUPPOR_Encryption);
	}
	public static String deRevert(String deText){
		return mSupport.parse(deText, SUPPOR_decryption);
	}

	/**
	 * Synchronized so that two first calls cannot each create and store a different UUID. A newly
	 * made UUID is returned as generated, while a found one is returned through mode 200. A UUID
	 * found only in the file is not copied back into the preferences.
	 */
	public static synchronized String getUUID(){

		Context context =  SdkAPI.getContext();

		SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		String uuid = sp.getString(mSupport.parse(sdk_uuid, SUPPOR_decryption), "");

		if (TextUtils.isEmpty(uuid)){
			uuid = getFromLocal(sdk_key_1);
		}
		if (TextUtils.isEmpty(uuid)){			
			uuid = UUID.randomUUID().toString();
			String temp_uuid = mSupport.parse(uuid, SUPPOR_Encryption);
			sp.edit().putString(mSupport.parse(sdk_uuid, SUPPOR_decryption), temp_uuid).apply();
			saveToLocal(sdk_key_1, temp_uuid);
			return uuid;
		}

		return mSupport.parse(uuid, SUPPOR_decryption);
	}

	/**
	 * Writes the same mode-100 value to the preferences with apply, which is asynchronous, and to
	 * the file entry.
	 */
	public static void saveUserInfo(String userInfo) {

		Context context =  SdkAPI.getContext();
		String temp_userInfo = mSupport.parse(userInfo, SUPPOR_Encryption);
		SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		sp.edit().putString(mSupport.parse(sdk_userdata, SUPPOR_decryption), temp_userInfo).apply();
		saveToLocal(sdk_key_2, temp_userInfo);
	}

	private static String getUserInfo() {

		Context context = SdkAPI.getContext();
		SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		String result = sp.getString(mSupport.parse(sdk_userdata, SUPPOR_decryption), "");

		// Falls back to the file only when the preference is empty, and decodes the file value the
		// same way.
		if (TextUtils.isEmpty(result)) {
			return mSupport.parse(getFromLocal(sdk_key_2), SUPPOR_decryption);
		}

		return mSupport.parse(result, SUPPOR_decryption);
	}

	/**
	 * Loads every entry, sets one and rewrites the whole file, so the other entries survive the
	 * write.
	 */
	private static void saveToLocal(String key, String value) {

		try {

			Properties props = getFromLocal();
			if (props == null) {
				props = new Properties();
			}

			props.put(mSupport.parse(key, SUPPOR_Encryption), value);
			saveToLocal(props);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns an empty string when there is no path, no entry or a failed read, which callers
	 * treat as nothing stored.
	 */
	private static String getFromLocal(String key) {

		try {

			Properties props = getFromLocal();
			if (props == null) {
				return "";
			}

			return props.getProperty(mSupport.parse(key, SUPPOR_Encryption), "");

		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * Returns null only when no path is available; a missing or unreadable file yields an empty
	 * Properties because the load exception is caught.
	 */
	private static Properties getFromLocal() 
	{

		String localPath = getLocalCachePath();
		if (TextUtils.isEmpty(localPath)) {
			return null;
		}
		Properties props = new Properties();  
		FileInputStream is = null;  
		try {  

			is = new FileInputStream(localPath);
			props.load(is);

		} catch (Exception e) {

			e.printStackTrace();

		} finally {

			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}

		return props;
	}

	private static void saveToLocal(Properties props){

		String localPath = getLocalCachePath();
		if (TextUtils.isEmpty(localPath)) {
			return ;
		}

		FileOutputStream os = null;
		try {

			os = new FileOutputStream(localPath);
			// The header passed to store is a timestamp only, formatted year-day-month.
			props.store(os, new SimpleDateFormat("yyyy-dd-MM HH:mm:ss").format(new Date()));

		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if (os != null) {
					os.close();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	/**
	 * Joins the external storage root, two constant-derived parts and the package name. Each part
	 * that contains a slash is passed through parse again with a counter that starts at 1 and
	 * rises by one each time. It then creates any missing parent directories and the file. Errors
	 * are logged, and whatever path was built is returned.
	 */
	public static String getLocalCachePath(){
		String path = "";
		String extPath = "";
		String pkg = "";
		String fileName = "";
		String mkl = "";
		int mLoop = 1;
		try {
			try {
				pkg = mSupport.parse(SdkAPI.getContext().getPackageName(), SUPPOR_Encryption);
				if(pkg.contains("/")){
					pkg = mSupport.parse(pkg, mLoop++);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				extPath =  Environment.getExternalStorageDirectory().getAbsolutePath();
				if(extPath.contains("/")){
					extPath = mSupport.parse(extPath, mLoop++);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				mkl = mSupport.parse("K4W8f5CViCQ=" , SUPPOR_decryption);
				if(mkl.contains("/")){
					mkl = mSupport.parse(mkl, mLoop++);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}			
			try {
				fileName = mSupport.parse("O2YYSeUQ8V1RLW9PXJ7nnhW3v5dQXbGV" , SUPPOR_decryption);
				if(fileName.contains("/")){
					fileName = mSupport.parse(fileName, mLoop++);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				path = String .format("%s/%s%s/%s",extPath,mkl,pkg,fileName);
				// The format string itself has slashes, so the joined path always goes through
				// this extra parse step.
				if(path.contains("/")){
					path = mSupport.parse(path, mLoop++);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}	
			
			
			File cacheFile = new File(path);
			if(!cacheFile.getParentFile().exists()){
				cacheFile.getParentFile().mkdirs();
			}

			if (!cacheFile.exists()) {
				cacheFile.createNewFile();
			}
		} catch (Exception e) {
			Log.e("Unity", "getLocalCachePath = "+e.getMessage());
			e.printStackTrace();
		}

		return path;
	}
	/**
	 * Count of one: the first non-null setCurrentLoginUser releases it, and later countDown calls
	 * change nothing.
	 */
	private static final CountDownLatch mLoginLock = new CountDownLatch(1);
	private static UserData mCurUser = null;
	public static UserData getCurrentLoginUser() {
		return mCurUser;
	}
	/**
	 * Prefers the in-memory user. Otherwise it parses the stored JSON, and returns null when
	 * nothing is stored or parsing throws.
	 */
	public static UserData getUserWithCache() {

		UserData user = getCurrentLoginUser();
		if (user != null) {
			return user;
		}

		try {

			String newUserData = getUserInfo();
			if (TextUtils.isEmpty(newUserData)) {
				user = null;
			} else {
				user = UserData.Parse(newUserData, false);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return user;
	}
	/**
	 * A null user clears only the in-memory copy and leaves the stored JSON and the latch
	 * untouched.
	 */
	public static void setCurrentLoginUser(UserData user) {
		mCurUser = user;
		if (mCurUser == null) {
			return;
		}

		saveUserInfo(user.toJson().toString());	

		try {
			mLoginLock.countDown();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the preference only and, unlike the UUID and user info, has no file fallback.
	 */
	public static String getCachedGuestUID() {
		Context context = SdkAPI.getContext();
		SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		String result = sp.getString(mSupport.parse(sdk_guest_guid, SUPPOR_decryption), "");
		return mSupport.parse(result, SUPPOR_decryption);
	}
	public static void cacheGuestUID(String uid) {
		String temp_uid = mSupport.parse(uid, SUPPOR_Encryption);
		Context context = SdkAPI.getContext();
		SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		sp.edit().putString(mSupport.parse(sdk_guest_guid, SUPPOR_decryption), temp_uid).apply();
	}
}
