// Stand-in for the InMobi SDK (not the vendor's code).
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
