/*
 * Reports a purchase outcome by product id, passing the purchase object on success.
 */
package com.games.gp.sdks.pay;

public interface PayCallback<T> {
    void OnFail(String productId, String desc);

    void OnSuccess(String productId, T p);
}
