// Stand-in for the Facebook SDK (not the vendor's code).
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject json;

    GraphResponse(JSONObject json) { this.json = json; }

    public JSONObject getJSONObject() { return json; }
    public String getRawResponse() { return json.toString(); }
}
