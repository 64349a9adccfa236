/*
 * Declares a static test method whose body does nothing.
 */
package com.games.gp.sdks;

public class Test {
    public static void test() {
    }
}
