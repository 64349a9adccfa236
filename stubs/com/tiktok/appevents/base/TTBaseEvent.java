// Stand-in for the TikTok Business SDK (not the vendor's code).
package com.tiktok.appevents.base;

import org.json.JSONObject;

public class TTBaseEvent {
    private final String name;
    private final JSONObject properties;

    protected TTBaseEvent(String name, JSONObject properties) { this.name = name; this.properties = properties; }

    public static Builder newBuilder(String name) { return new Builder(name); }

    @Override
    public String toString() { return properties.length() == 0 ? name : name + " " + properties; }

    public static class Builder {
        private final String name;
        Builder(String name) { this.name = name; }
        public TTBaseEvent build() { return new TTBaseEvent(name, new JSONObject()); }
    }
}
