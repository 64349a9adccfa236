// Stand-in for the Facebook SDK login (not the vendor's code).
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Set;

public class LoginResult {
    private final AccessToken accessToken;
    private final Set<String> granted;

    LoginResult(AccessToken accessToken, Set<String> granted) { this.accessToken = accessToken; this.granted = granted; }

    public AccessToken getAccessToken() { return accessToken; }
    public Set<String> getRecentlyGrantedPermissions() { return granted; }
}
