/*
 * Callback interface whose one method receives a single result of type T.
 */
package com.games.gp.sdks;

public interface Action<T> {
    void onResult(T o);
}
