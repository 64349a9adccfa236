/*
 * Checks an error payload and reports a flag and message through callback.
 */
package com.games.gp.sdks.pay;

import com.games.gp.sdks.inf.Action2;

import org.json.JSONObject;

public interface MissOrderChecker {
    void check(JSONObject error, Action2<Boolean, String> callback);
}
