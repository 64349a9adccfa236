/*
 * Builds the JSON request body for each prop operation and posts it through JoymHttp. Each method
 * returns the response text, or an empty string when building or posting throws.
 */
package com.obtalor.sdk.prop;

import com.games.gp.sdks.net.JoymHttp;

import org.json.JSONObject;

class PropNet {
    public String getPropNum(String point_type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("point_type",point_type);
            return JoymHttp.postString(UrlConfig.URL_GET_PROP_NUM, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public String buyProp(String prop_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("prop_id",prop_id);
            // Both purchase calls send type as the fixed string "4".
            jsonObject.put("type","4");
            return JoymHttp.postString(UrlConfig.URL_BUY_PROP, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public String buyProp2(String prop_id,String ext){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("prop_id",prop_id);
            jsonObject.put("type","4");
            jsonObject.put("ext",ext);
            // Unlike the other requests, this one posts through JoymHttp.postL.
            return JoymHttp.postL(UrlConfig.URL_BUY_PROP2,jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";

    }


    public String getPropList() {
        // The list request sends an empty JSON object.
        JSONObject jsonObject = new JSONObject();
        try{
            return JoymHttp.postString(UrlConfig.URL_GET_PROP_LIST,jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

}
