/*
 * Firebase contract that appends the user ID and game time and reads typed remote-config values,
 * each passed a default.
 */
package com.games.gp.sdks.inf;

public interface IFirebase {
    void appendUID();

    void appendGameTime();

    String getRemoteStringParam(String key, String defaultVal);

    boolean getRemoteBooleanParam(String key, boolean defaultVal);

    long getRemoteLongParam(String key, long defaultVal);

    double getRemoteDoubleParam(String key, double defaultVal);
}
