package com.netease.htprotect.screen;

public interface ReportCallback {
    void onReport(String text, int code);
}
