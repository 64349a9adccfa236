// Stand-in for Unity Ads (not the vendor's code).
package com.unity3d.services.banners;

public class BannerErrorInfo {
    public final ErrorCode errorCode;
    public final String errorMessage;

    public BannerErrorInfo(String errorMessage, ErrorCode errorCode) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorMessage;
    }

    public enum ErrorCode { UNKNOWN, NO_FILL }
}
