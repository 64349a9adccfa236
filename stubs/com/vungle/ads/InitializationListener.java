// Stand-in for the Vungle SDK (not the vendor's code).
package com.vungle.ads;

public interface InitializationListener {
    void onSuccess();

    void onError(VungleError error);
}
