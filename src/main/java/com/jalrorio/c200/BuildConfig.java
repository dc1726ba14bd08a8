package com.jalrorio.c200;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.jalrorio.c200";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 137;
  public static final String VERSION_NAME = "2.0.2";
}
