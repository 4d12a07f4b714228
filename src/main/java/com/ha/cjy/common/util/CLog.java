package com.ha.cjy.common.util;

// Logging is disabled; every method is a no-op.
public class CLog {

  public static final boolean ENABLED = false;

  public static void verbose(String tag, String msg) {
  }

  public static void debug(String tag, String msg) {
  }

  public static void info(String tag, String msg) {
  }

  public static void warn(String tag, String msg) {
  }

  /**
   * Base64Util sends decoded text here. Because the body is empty, nothing reaches a log.
   */
  public static void error(String tag, String msg) {
  }

}
