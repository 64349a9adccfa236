// Stand-in for Play Core asset delivery (not the vendor's code).
package com.google.android.play.core.assetpacks;

import com.google.android.play.core.assetpacks.model.AssetPackStatus;

public class AssetPackState {
    private final String name;
    private final int status;
    private final long bytes, total;

    AssetPackState(String name, int status, long bytes, long total) { this.name = name; this.status = status; this.bytes = bytes; this.total = total; }

    public String name() { return name; }
    public int status() { return status; }
    public int errorCode() { return 0; }
    public long bytesDownloaded() { return bytes; }
    public long totalBytesToDownload() { return total; }
    public int transferProgressPercentage() { return status == AssetPackStatus.COMPLETED ? 100 : 0; }
}
