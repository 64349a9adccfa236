// Stand-in for the TikTok Business SDK (not the vendor's code).
package com.tiktok.appevents.contents;

public class TTPurchaseEvent {
    public static TTContentsEvent.Builder newBuilder() { return new TTContentsEvent.Builder("Purchase"); }
}
