/*
 * Plain holder for a status code, a message and an asset name; it has no behavior.
 */
package com.games.gp.sdks.google.models;

public class AppBundleResult {

    public int status;

    public String msg;

    public String assetName;

}
