/*
 * Turns each nickname or content-check call into a JSON body and posts it with GPHttp.postString
 * to the fixed endpoints in this package's UrlConfig, returning the raw response. Exceptions are
 * printed and mapped to an empty string for the caller.
 */
package com.obtalor.sdk.sensitivity;

import android.text.TextUtils;

import com.games.gp.sdks.net.GPHttp;

import org.json.JSONObject;

class SensitivityNet {

    public String modifyNickName(final String nickname) {
        JSONObject params = new JSONObject();
        try {
            params.put("nickname", nickname);
            return GPHttp.postString(UrlConfig.URL_MODIFY_NICKNAME, params);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String uploadSensitivity(final String type, final String content, final String ext) {
        try {
            JSONObject params;
            // TextUtils.isEmpty treats null and an empty string alike, so both start from an empty
            // body. An ext that is not a JSON object makes the constructor throw, and the method
            // returns an empty string.
            if (!TextUtils.isEmpty(ext)) {
                params = new JSONObject(ext);
            } else {
                params = new JSONObject();
            }
            // type and content are written after ext is parsed, so they replace same-named keys in
            // it. For example, ext {"type":"a","uid":"7"} with type "nick" posts type nick, uid 7
            // and content.
            params.put("type", type);
            params.put("content", content);
            return GPHttp.postString(UrlConfig.URL_UPLOAD_SENSITIVITY, params);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getSensitivityResult() {
        JSONObject params = new JSONObject();
        try {
            return GPHttp.postString(UrlConfig.URL_GET_SENSITIVITY_RESULT, params);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String delSensitivity(final String content) {
        JSONObject params = new JSONObject();
        try {
            params.put("content", content);
            return GPHttp.postString(UrlConfig.URL_DEL_SENSITIVITY, params);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
