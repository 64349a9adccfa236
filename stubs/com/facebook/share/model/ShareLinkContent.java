// Stand-in for the Facebook SDK share (not the vendor's code).
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent extends ShareContent {
    private final Uri url;
    private final String quote;

    private ShareLinkContent(Uri url, String quote) { this.url = url; this.quote = quote; }

    @Override
    public String shared() { return url == null ? null : "link " + url + (quote == null ? "" : " quote " + quote); }

    public static class Builder {
        private Uri url;
        private String quote;
        public Builder setContentUrl(Uri url) { this.url = url; return this; }
        public Builder setQuote(String quote) { this.quote = quote; return this; }
        public ShareLinkContent build() { return new ShareLinkContent(url, quote); }
    }
}
