// Stand-in for the Facebook SDK share (not the vendor's code).
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent extends ShareContent {
    private ShareLinkContent() {}

    public static class Builder {
        public Builder setContentUrl(Uri url) { return this; }
        public Builder setQuote(String quote) { return this; }
        public ShareLinkContent build() { return new ShareLinkContent(); }
    }
}
