// Stand-in for the Pangle SDK (not the vendor's code).
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {
    public String appId;
    public boolean debugLog, supportMultiProcess;

    public static class Builder {
        private final PAGConfig config = new PAGConfig();

        public Builder appId(String id) {
            config.appId = id;
            return this;
        }

        public Builder debugLog(boolean value) {
            config.debugLog = value;
            return this;
        }

        public Builder supportMultiProcess(boolean value) {
            config.supportMultiProcess = value;
            return this;
        }

        public PAGConfig build() {
            return config;
        }
    }
}
