// Stand-in for the Facebook SDK share (not the vendor's code).
package com.facebook.share.model;

import android.net.Uri;

import java.io.File;

public class SharePhoto {
    private final Uri imageUrl;

    private SharePhoto(Uri imageUrl) { this.imageUrl = imageUrl; }

    /** The image's address, or null when there is no image to read (no address, or a local file that is absent or empty). */
    String image() {
        if (imageUrl == null) return null;
        if (!"file".equals(imageUrl.getScheme())) return imageUrl.toString();
        File f = new File(imageUrl.getPath());
        return f.length() > 0 ? imageUrl.toString() : null;
    }

    public static class Builder {
        private Uri imageUrl;
        public Builder setImageUrl(Uri url) { imageUrl = url; return this; }
        public SharePhoto build() { return new SharePhoto(imageUrl); }
    }
}
