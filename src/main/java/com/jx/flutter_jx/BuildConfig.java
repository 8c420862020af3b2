package com.jx.flutter_jx;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jx.ysy";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "jx_product";
  public static final int VERSION_CODE = 34;
  public static final String VERSION_NAME = "1.0.33";
}
