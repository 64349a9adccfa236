package com.netease.htprotect.config;

/**
 * Master switch of the protection (nothing in the tree turns it off): touch reports, the WeChat
 * caller check and, on APIs 28 to 34, screen texts.
 */
public final class ProtectSwitch {
    public static boolean isEnabled() {
        return true;
    }
}
