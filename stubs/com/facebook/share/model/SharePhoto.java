// Stand-in for the Facebook SDK share (not the vendor's code).
package com.facebook.share.model;

import android.net.Uri;

public class SharePhoto {
    private SharePhoto() {}

    public static class Builder {
        public Builder setImageUrl(Uri url) { return this; }
        public SharePhoto build() { return new SharePhoto(); }
    }
}
