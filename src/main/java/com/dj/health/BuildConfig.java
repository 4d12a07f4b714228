package com.dj.health;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.dj.health.doctor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "jyfy_doctor_release";
  public static final int VERSION_CODE = 155;
  public static final String VERSION_NAME = "1.5.5";
}
