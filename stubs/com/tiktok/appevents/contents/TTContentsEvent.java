// Stand-in for the TikTok Business SDK (not the vendor's code).
package com.tiktok.appevents.contents;

import com.tiktok.appevents.base.TTBaseEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class TTContentsEvent extends TTBaseEvent {
    TTContentsEvent(String name, JSONObject properties) { super(name, properties); }

    public static class Builder {
        private final String name;
        private final JSONObject properties = new JSONObject();

        Builder(String name) { this.name = name; }

        private Builder put(String key, Object value) {
            try {
                properties.put(key, value);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            return this;
        }

        public Builder setDescription(String description) { return put("description", description); }
        public Builder setCurrency(TTContentsEventConstants.Currency currency) { return put("currency", currency.name()); }
        public Builder setValue(double value) { return put("value", value); }
        public Builder setContentType(String contentType) { return put("content_type", contentType); }
        public TTContentsEvent build() { return new TTContentsEvent(name, properties); }
    }
}
