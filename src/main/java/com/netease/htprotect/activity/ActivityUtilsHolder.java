package com.netease.htprotect.activity;

final class ActivityUtilsHolder {
}
