/*
 * Callback interface whose one method receives two results together, typed T and V.
 */
package com.games.gp.sdks;

public interface Action2<T, V> {
    void onResult(T arg1, V arg2);
}
