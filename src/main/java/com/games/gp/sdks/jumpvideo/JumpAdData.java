/*
 * Static slot for jump JSON that holds null until loadNetData runs, each call replacing the
 * previous value.
 */
package com.games.gp.sdks.jumpvideo;

import org.json.JSONObject;

public class JumpAdData {

    private static JSONObject jumpdata = null;

    public static void loadNetData(JSONObject json){
        jumpdata = json;
    }

    public static JSONObject getJumpdata(){
        if(jumpdata == null) return null;
        return jumpdata;
    }
}
