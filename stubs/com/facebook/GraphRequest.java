// Stand-in for the Facebook SDK (not the vendor's code): the Graph API answers a user lookup with the user's id.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final String graphPath;
    private final Callback callback;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public void executeAsync() {
        JSONObject json;
        try {
            json = new JSONObject().put("id", graphPath);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(new GraphResponse(json)));
    }
}
