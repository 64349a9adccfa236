// Stand-in for Play Core asset delivery (not the vendor's code).
package com.google.android.play.core.assetpacks;

public class AssetLocation {
    private final String path;
    private final long offset, size;

    AssetLocation(String path, long offset, long size) { this.path = path; this.offset = offset; this.size = size; }

    public String path() { return path; }
    public long offset() { return offset; }
    public long size() { return size; }
}
