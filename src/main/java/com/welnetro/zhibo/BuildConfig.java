package com.welnetro.zhibo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final String APPLICATION_ID = "com.qingqu.light";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yingyongbao";
  public static final int VERSION_CODE = 14;
  public static final String VERSION_NAME = "1.1.3";
  public static final boolean DEBUG = false;
}
