/*
 * Concrete platform that keeps all of IPlat's default behaviour unchanged.
 */
package com.games.gp.sdks.plat;

public class DefaultPlat extends IPlat
{
}
