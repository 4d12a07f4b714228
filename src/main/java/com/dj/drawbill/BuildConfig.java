package com.dj.drawbill;

/**
 * The drawbill library module's generated build config, built along with the app's release build.
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.dj.drawbill";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
}
