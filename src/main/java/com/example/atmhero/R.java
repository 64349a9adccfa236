package com.example.atmhero;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int gsdk_login_email = 2130837769;
        public static int gsdk_login_playgame = 2130837775;
    }

    public static final class string {
        private string() {
        }

        public static int gp_sdk_login_email = 2131886289;
        public static int gp_sdk_login_playgame = 2131886293;
    }
}
