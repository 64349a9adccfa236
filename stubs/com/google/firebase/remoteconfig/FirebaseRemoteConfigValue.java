// Stand-in for Firebase Remote Config (not the vendor's code).
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    String asString();
}
