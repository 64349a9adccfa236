/*
 * Single-method callback that hands back one result of type T.
 */
package com.games.gp.sdks.inf;

public interface Action<T> {
    void onResult(T data);
}
