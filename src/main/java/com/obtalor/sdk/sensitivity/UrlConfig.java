/*
 * Holds the nickname and content-check endpoints, built from a fixed root here rather than from
 * BaseUrlConfig. The URL fields are not final, so code in the package may reassign them.
 */
package com.obtalor.sdk.sensitivity;

class UrlConfig {
    private static final String SERVER_ROOT = "https://api.gameserver.example/";
    public static String URL_MODIFY_NICKNAME = SERVER_ROOT + "user/updateUserNew";
    public static String URL_UPLOAD_SENSITIVITY = SERVER_ROOT + "checksensitivity/send";
    public static String URL_GET_SENSITIVITY_RESULT = SERVER_ROOT + "checksensitivity/getCheckResult";
    public static String URL_DEL_SENSITIVITY = SERVER_ROOT + "checksensitivity/delCheckResult";
}
