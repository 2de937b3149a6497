package com.sellalin.jmsenduserapp;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.develop.junglepass.parkomahaoffstreet";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "parkomaha_dev";
  public static final int VERSION_CODE = 412;
  public static final String VERSION_NAME = "2.4.7";
  public static final boolean DEFAULT_AS_LITE_VERSION = false;
  public static final boolean ENABLE_DEVELOPER_FEATURES = true;
  public static final boolean ENABLE_MARKETING_EXPERIENCE = false;
  public static final String SETUP_ADMIN_PASSWORD = "ADMIN_PASSWORD_PLACEHOLDER";
}
