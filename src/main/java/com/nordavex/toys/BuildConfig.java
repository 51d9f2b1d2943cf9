package com.nordavex.toys;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.nordavex.toys";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "baidutaoqiapk";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.2";
}
