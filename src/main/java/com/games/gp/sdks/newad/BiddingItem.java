/*
 * Builds one ad request from a JSON string: missing keys fall back to opt defaults ("" for
 * strings, 0 for numbers, false, null revert), while malformed JSON leaves the fields after the
 * failing step at Java defaults, such as a null bottom.
 */
package com.games.gp.sdks.newad;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.channel.ChannelType;
import com.games.gp.sdks.ad.models.PushType;

import org.json.JSONException;
import org.json.JSONObject;

public class BiddingItem {
  public PushType type;

  public ChannelType plat;

  public String appId;
  public String appKey;
  public String appUnit;

  public Boolean bottom;

  public int bgColor;

  public JSONObject revert;


  public static BiddingItem parse(String data) {
    BiddingItem detail = new BiddingItem();

    try {
      JSONObject json = new JSONObject(data);
      // Set in order, so any fields already read before an exception keep their values.
      detail.plat = ChannelType.paresType(json.optString("channel"));
      detail.type = PushType.Parse(json.optInt("type"));
      detail.appId = json.optString("appId");
      detail.appKey = json.optString("appKey");
      detail.appUnit = json.optString("unit");
      detail.revert = json.optJSONObject("revert");
      detail.bottom = json.optBoolean("bottom");
      detail.bgColor = json.optInt("bgColor");
    } catch (JSONException e) {
      e.printStackTrace();
    }

    if (detail.revert == null) {
      Logger.i("revert empty: " + data);
    }

    return detail;
  }

}
