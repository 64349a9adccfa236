package com.jalritro.bigdreamfarm;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.jalritro.forgeshop.onestore";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "gpUltrmanHero";
  public static final int VERSION_CODE = 28;
  public static final String VERSION_NAME = "1.2.3";
  public static final String FLAVOR_plat = "gp";
  public static final String FLAVOR_games = "ultrmanHero";
}
