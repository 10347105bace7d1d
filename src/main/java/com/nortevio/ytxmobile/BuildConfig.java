package com.nortevio.ytxmobile;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.nortevio.ytxmobile";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "normal";
  public static final int VERSION_CODE = 10000002;
  public static final String VERSION_NAME = "10.0.2";
  // Fields from build type: release
  public static final boolean ENV_DEBUG = false;
  public static final boolean ENABLE_LOG = false;
  public static final boolean LEAK_CANARY_DEBUG = false;
}
