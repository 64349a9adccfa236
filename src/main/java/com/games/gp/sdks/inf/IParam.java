/*
 * Writes its own parameters into the JSONObject passed in.
 */
package com.games.gp.sdks.inf;

import org.json.JSONObject;

public interface IParam {
    void fillParam(JSONObject jsonObject);
}
