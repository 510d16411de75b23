package com.pelsavio.callblock;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.pelsavio.fraudbuster";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.0.2649";
  public static final int VERSION_CODE = 1202649;
}
