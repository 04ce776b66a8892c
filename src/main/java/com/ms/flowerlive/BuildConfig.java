package com.ms.flowerlive;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ms.flowerlive";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE_BASE = 48;
  public static final String VERSION_NAME = "2.2.1";
  public static final boolean IS_RELEASE_CHANNEL = false;
  public static final boolean IS_TEST_BUILD = false;
  public static final int MIN_SDK_FLAG = 0;
  public static final int VERSION_CODE = 48;
  public static final String VERSION_NAME_ALIAS = "2.2.1";
  public static final int TARGET_SDK_VERSION = 18;
  public static final String BUILD_ID = "48_1080dd9d";
}
