package com.brasanex.sandbox;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.brasanex.sandbox.vivo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vivoChannel";
  public static final int VERSION_CODE = 40;
  public static final String VERSION_NAME = "1.0.9";
  public static final boolean IS_RELEASE = true;
}
