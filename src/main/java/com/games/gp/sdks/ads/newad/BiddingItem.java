/*
 * Holds one ad request decoded from a JSON string: channel, ad type, app credentials, unit, banner
 * edge and background colour, plus the revert object that every Unity callback echoes back.
 */
package com.games.gp.sdks.ads.newad;

import android.graphics.Color;
import android.text.TextUtils;

import com.games.gp.sdks.ads.channel.ChannelType;
import com.games.gp.sdks.ads.models.PushType;
import com.games.gp.sdks.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class BiddingItem {
    /**
     * Passed back unchanged in each Unity callback, and null when the input had no revert object.
     */
    public JSONObject revert;
    public ChannelType plat;
    public PushType type;
    public String appId;
    public String appKey;
    public String appUnit;
    /**
     * parse always fills this through optBoolean, which gives false when the key is missing; an
     * item built by hand leaves it null.
     */
    public Boolean bottom;
    /**
     * -1 means no background colour was given or it could not be parsed.
     */
    public int bgColor;

    /**
     * Never returns null. Missing keys fall back to the opt defaults ("", 0, false), and malformed
     * JSON returns an item holding only the fields set before the error.
     */
    public static BiddingItem parse(String data) {

        BiddingItem detail = new BiddingItem();
        try {
            JSONObject json = new JSONObject(data);
            detail.plat = ChannelType.paresType(json.optString("channel"));
            detail.type = PushType.Parse(json.optInt("type"));
            detail.appId = json.optString("appId");
            detail.appKey = json.optString("appKey");
            detail.appUnit = json.optString("unit");
            detail.revert = json.optJSONObject("revert");
            detail.bottom = json.optBoolean("bottom");

            String color = json.optString("bgColor");
            if (TextUtils.isEmpty(color)) {
                detail.bgColor = -1;
            } else {
                try {
                    // Rewrites the 0x prefix for Color.parseColor; for example "0x80FF0000"
                    // becomes "#80FF0000", a half-transparent red. Strings parseColor rejects end
                    // up as -1.
                    if (color.startsWith("0x")) {
                        color = "#" + color.substring(2);
                    }
                    detail.bgColor = Color.parseColor(color);
                } catch (Exception e) {
                    e.printStackTrace();
                    detail.bgColor = -1;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (detail.revert == null) {
            Logger.i("revert empty: " + data);
        }
        return detail;
    }



}
