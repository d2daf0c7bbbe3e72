package com.dalralin.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.dalralin.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dalralin";
  public static final int VERSION_CODE = 122;
  public static final String VERSION_NAME = "8.5.18.2";
  public static final String TENJIN_API_KEY = "<TENJIN_API_KEY>";
  public static final String FENLAVIK_TRACKER_GUID = "<FENLAVIK_TRACKER_GUID>";
  public static final String GOOGLE_WEB_CLIENT_ID = "<GOOGLE_WEB_CLIENT_ID>";
  public static final String APPMETRICA_APIKEY = "<APPMETRICA_APIKEY>";
  public static final String BACKEND_DOMAIN = "m.datingapp.example";
  public static final String LAND_DOMAIN = "datingapp.example";
  public static final String BRAND_ID = "<BRAND_ID>";
  public static final String ADMOB_BANNER_ID = "<ADMOB_BANNER_ID>";
  public static final String ADMOB_INTERSTITIAL_ID = "<ADMOB_INTERSTITIAL_ID>";
  public static final String ADMOB_NATIVE_ID = "<ADMOB_NATIVE_ID>";
  public static final String ADMOB_REWARDED_VIDEO_ID = "<ADMOB_REWARDED_VIDEO_ID>";
  public static final String APPLOVIN_BANNER_ID = "<APPLOVIN_BANNER_ID>";
  public static final String APPLOVIN_INTERSTITIAL_ID = "<APPLOVIN_INTERSTITIAL_ID>";
  public static final String APPLOVIN_REWARDED_VIDEO_ID = "<APPLOVIN_REWARDED_VIDEO_ID>";
  public static final boolean IS_DALRALIN = true;
}
