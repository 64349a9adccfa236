/*
 * One-method callback that takes three typed values and returns nothing.
 */
package com.games.gp.sdks.update;

public interface GAction3<T1,T2,T3>
{
    void onResult(T1 value1, T2 value2, T3 value3);
}
