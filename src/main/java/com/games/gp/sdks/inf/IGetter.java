/*
 * Supplier-style interface that produces a value of type T on each call.
 */
package com.games.gp.sdks.inf;

public interface IGetter<T> {
    T get();
}
