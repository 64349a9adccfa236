/*
 * Plain holder for a path with a long offset and size; it has no behavior.
 */
package com.games.gp.sdks.google.models;

public class AssetBundlePath {

    public String path;

    public long offset;

    public long size;

}
