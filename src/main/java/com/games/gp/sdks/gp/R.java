package com.games.gp.sdks.gp;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int gsdk_login_google = 0x7f02010b;

        private drawable() {
        }
    }

    public static final class string {
        public static int gcm_defaultSenderId = 0x7f1201ee;
        public static int gp_sdk_login_google = 0x7f1200d4;

        private string() {
        }
    }
}
