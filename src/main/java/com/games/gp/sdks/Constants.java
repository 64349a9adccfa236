/*
 * Holds the shared key names for preference files and settings, a few mutable global flags, and
 * builders for storage paths. Every path is built on getPathRoot, which reads the current activity
 * from GlobalHelper. The resulting paths are relative, with no storage directory in front. When no
 * activity is set, the root part is empty, so a path starts directly at "/app/" or "/users/"
 * instead of under the package folder.
 */
package com.games.gp.sdks;

import android.app.Activity;

public class Constants {

	public static final String SP_MAIL_FILE="mail_file";
	public static final String SP_MAIL_KEY="mail";
	public static final String SP_DELETE_MAIL_ID_KEY="delete_mail_id";
    public static final String SP_LOGIN_RECORD="splr";
    public static final String SP_TOKEN_RECORD="sptr";
	public static final String SP_KEY_LAST_LOGIN_USERNAME = "spllu";
	
	public static final String SP_VARIABLE="spv";
	public static final String SP_KEY_WEBPAGE="web_page";
	public static final String SP_WEBPAGE_FILE="webpage";
	
	public static final String LOGIN_TYPE_FILE="login_type_file";
	public static final String LOGIN_APPID_KEY="login_appid_key";
	public static final String LOGIN_CHANNELID_KEY="login_channelid_key";
	public static final String LOGIN_VERSIONCODE_KEY="login_versioncode_key";
	
	public static final String INIT_AD_FILE="init_ad_file";
	public static final String INIT_AD_KEY="init_ad";
	
	public static final String AD_PIC_FILE="adpic";
	public static final String AD_PIC_RESOURCE="ad_pic_resource";
	public static final String SHOW_AD="show_ad";
	
	public static final String USER_SEX_FILE="user_sex_file";
	public static final String USER_SEX_KEY="user_sex";
	public static final String ACTIVITY_AD_KEY="activity_ad";
	public static final String ACTIVITY_AD_FILE="activity_ad_file";
	
    public static final String FILE_INFOS = "file_infos";

    /**
     * Public mutable statics, shared process-wide; any class can change them at runtime, and
     * nothing here synchronizes access.
     */
    public static int api=2;

    public static boolean isNeedFrame = true;

	public static String logInitJson = "";
	
	/**
	 * Starts as null, so any reader must check for null before indexing it.
	 */
	public static int[] arrLogInit = null;
    public static boolean isSendLog = true;

	private static String getPathRoot() {
		Activity act = GlobalHelper.getmCurrentActivity();
		if (null == act) {
			return "";
		}

		// The folder is keyed by package name, so the root looks like .globalmobigame/<package>
		// and has no leading slash.
		String temp = ".globalmobigame/" + act.getPackageName();

		return temp;
	}

	private static String getAppPath() {


		// App-wide content (web pages, ad pictures, icons, video) sits under <root>/app/, while
		// per-user data goes under <root>/users/ through getBasePath.
		String temp = getPathRoot() + "/app/";

		return temp;
	}

	private static final String VIDEO = "video";

	private static String getBasePath() {

		return getPathRoot() + "/users/";
	}
	
	/**
	 * 网页路径
	 */
	private static final String WEBPAGE = "webPage/";
	public static String getWebPagePath() {
		return getAppPath() + WEBPAGE;
	}
	/**
	 * 广告图片路径
	 */
	private static final String PIC = "pic/";
	public static String getAdPicPath() {
		return getAppPath() + PIC;
	}
	
	//按钮显示图标
	private static final String ICON = "icon/";
	public static String getAppIconPath() {
		return getAppPath() + ICON;
	}
	
	/**
	 * 视频目录
	 */
	public static String getAppVideoPath() {
		// Unlike the other app subfolders, this result has no trailing slash because VIDEO has
		// none, so anyone appending a file name must add the separator.
		return getAppPath() + VIDEO;
	}
	
	/**
	 * 获取文件保存路径
	 */
	public static String getRecordPath() {
		// The per-user folders all sit under <root>/users/; for example, this one resolves to
		// .globalmobigame/<package>/users/records/.
		return getBasePath() + "records/";
	}
	
	public static String getConfigPath() {
		return getBasePath() + "configs/";
	}
	
	public static String getDownloadingPath(){
		return getBasePath() + "download/";
	}

}
