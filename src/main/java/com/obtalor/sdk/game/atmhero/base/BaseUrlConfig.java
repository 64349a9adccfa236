/*
 * Root URL that the UrlConfig subclasses prepend to their paths on each call.
 */
package com.obtalor.sdk.game.atmhero.base;

public class BaseUrlConfig {
    public static String baseUrlS = "https://gameapi.example/";
}
