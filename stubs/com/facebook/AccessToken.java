// Stand-in for the Facebook SDK (not the vendor's code): the signed-in user's token.
package com.facebook;

import java.util.Set;

public class AccessToken {
    private static volatile AccessToken current;
    private final String applicationId, userId;

    public AccessToken(String token, String applicationId, String userId, Set<String> permissions) {
        this.applicationId = applicationId;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() { return current; }

    public static void setCurrentAccessToken(AccessToken token) { current = token; }

    public String getApplicationId() { return applicationId; }
    public String getUserId() { return userId; }
    public boolean isExpired() { return false; }
}
