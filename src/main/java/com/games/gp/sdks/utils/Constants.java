/*
 * Holds the SharedPreferences file and key names shared across the SDK, plus mutable process-wide
 * flags, and builds relative storage paths for ad pictures, icons, videos, records, configs and
 * downloads. Every path getter goes through getPathRoot, which prefixes a folder named after the
 * current activity's package. As a result, the paths are only complete once GlobalHelper holds an
 * activity.
 */
package com.games.gp.sdks.utils;

import android.app.Activity;

/**
 * 常量
 */

public class Constants {

    //h5 play game mail file
    public static final String SP_MAIL_FILE = "mail_file";
    public static final String SP_MAIL_KEY = "mail";
    public static final String SP_DELETE_MAIL_ID_KEY = "delete_mail_id";

    public static final String SP_VARIABLE = "spv";
    public static final String SP_KEY_LAST_LOGIN_USERNAME = "spllu";
    public static final String SP_LOGIN_RECORD = "splr";
    public static final String SP_TOKEN_RECORD = "sptr";


    //h5 cacheWebPage
    public static final String SP_KEY_WEBPAGE = "web_page";
    public static final String SP_WEBPAGE_FILE = "webpage";

    //h5 play game channel record
    public static final String LOGIN_TYPE_FILE = "login_type_file";
    public static final String LOGIN_CHANNELID_KEY = "login_channelid_key";
    public static final String LOGIN_APPID_KEY = "login_appid_key";
    public static final String LOGIN_VERSIONCODE_KEY = "login_versioncode_key";

    //h5 user sex
    public static final String USER_SEX_FILE = "user_sex_file";
    public static final String USER_SEX_KEY = "user_sex";

    public static final String ACTIVITY_AD_FILE = "activity_ad_file";
    public static final String ACTIVITY_AD_KEY = "activity_ad";
    public static final String AD_PIC_FILE = "adpic";
    public static final String INIT_AD_FILE = "init_ad_file";
    public static final String INIT_AD_KEY = "init_ad";
    public static final String AD_PIC_RESOURCE = "ad_pic_resource";

    public static final String FILE_INFOS = "file_infos";

    public static final String SHOW_AD = "show_ad";

    /**
     * AD data api version
     */
    public static int api = 2;

    /**
     * 图片类型公告
     */
    private static final String PIC = "pic/";
    /**
     * 视频类型公告
     */
    private static final String VIDEO = "video";
    /**
     * icon类型公告
     */
    private static final String ICON = "icon/";

    /**
     * main路径
     */
    private static String getPathRoot() {
        Activity ctx = GlobalHelper.getmCurrentActivity();
        // With no current activity the root is empty, so the derived paths lose their prefix. For
        // example, getAdPicPath then returns "/app/pic/" instead of
        // ".globalmobigame/<package>/app/pic/".
        if (null == ctx) return "";
        return ".globalmobigame/" + ctx.getPackageName();
    }

    /**
     * app生成文件所在路径
     */
    private static String getAppPath() {
        // The app and users branches share one root, so both move together when the current
        // activity's package differs.
        return getPathRoot() + "/app/";
    }

    /**
     * base路径
     */
    private static String getBasePath() {
        return getPathRoot() + "/users/";
    }


    /**
     * 获取广告过程中下载的广告图片放置路径
     */
    public static String getAdPicPath() {
        return getAppPath() + PIC;
    }

    /**
     * app生成文件--icon路径
     */
    public static String getAppIconPath() {
        return getAppPath() + ICON;
    }

    /**
     * app生成文件--video路径
     */
    public static String getAppVideoPath() {
        // VIDEO has no trailing slash, unlike PIC and ICON, so this returns ".../app/video" and a
        // caller must add a separator before appending a file name.
        return getAppPath() + VIDEO;
    }

    /**
     * 记录保存路径
     */
    public static String getRecordPath() {
        return getBasePath() + "records/";
    }

    /**
     * config路径
     */
    public static String getConfigPath() {
        return getBasePath() + "configs/";
    }

    /**
     * download路径
     */
    public static String getDownloadingPath() {
        return getBasePath() + "download/";
    }


    /**
     * 是否要插后台弹窗广告
     */
    public static boolean isNeedFrame = true;

    /**
     * These start as empty, null and true, and keep those values until other code assigns them.
     */
    public static String logInitJson = "";
    public static int[] arrLogInit = null;
    public static boolean isSendLog = true;


}
