// Stand-in for the Facebook SDK share (not the vendor's code).
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public class SharePhotoContent extends ShareContent {
    private final List<SharePhoto> photos;

    private SharePhotoContent(List<SharePhoto> photos) { this.photos = photos; }

    @Override
    public String shared() {
        List<String> images = new ArrayList<>();
        for (SharePhoto p : photos) {
            String image = p.image();
            if (image != null) images.add(image);
        }
        return images.isEmpty() ? null : "photos " + String.join(" ", images);
    }

    public static class Builder {
        private final List<SharePhoto> photos = new ArrayList<>();
        public Builder addPhoto(SharePhoto photo) { photos.add(photo); return this; }
        public SharePhotoContent build() { return new SharePhotoContent(photos); }
    }
}
