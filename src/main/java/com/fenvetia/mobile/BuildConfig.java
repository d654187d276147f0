package com.fenvetia.mobile;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.kbmmobile.kbm.user.ruqyahmp37sheikh";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "7.0";
  public static final int VERSION_CODE = 7;
}
