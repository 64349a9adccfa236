// Stand-in for the AppLovin SDK (not the vendor's code).
package com.applovin.adview;

public enum AppLovinAdViewDisplayErrorCode {
    UNSPECIFIED
}
