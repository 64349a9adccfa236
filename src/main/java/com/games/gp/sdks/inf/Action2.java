/*
 * Callback that delivers two results together, of types T and V.
 */
package com.games.gp.sdks.inf;

public interface Action2<T,V> {
    void onResult(T one,V two);
}
