// Stand-in for the TikTok Business SDK (not the vendor's code).
package com.tiktok.appevents.base;

public enum EventName { ACHIEVE_LEVEL, REGISTRATION }
