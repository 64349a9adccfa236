/*
 * Builds server request URLs by appending a caller's path to one fixed base address that ends in a
 * slash.
 */
package com.games.gp.sdks.net;

/**
 * @FileName:com.games.gp.sdks.net.GlobalUrilHelper.java
 */
public class GlobalUrilHelper {
    public static final String getCommonServerUrl()
    {
        return "https://api.gameservice.example/";
    }
    public static final String getCommonServerUrl(String path)
    {
        return getCommonServerUrl() + path;
    }

}
