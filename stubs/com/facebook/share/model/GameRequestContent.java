// Stand-in for the Facebook SDK share (not the vendor's code).
package com.facebook.share.model;

public class GameRequestContent {
    private GameRequestContent() {}

    public static class Builder {
        public Builder setMessage(String message) { return this; }
        public GameRequestContent build() { return new GameRequestContent(); }
    }
}
