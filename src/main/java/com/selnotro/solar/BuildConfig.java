package com.selnotro.solar;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.selnotro.solar";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "googleplayOversea";

  public static final int VERSION_CODE = 3;

  public static final String VERSION_NAME = "1.0.2";

  public static final java.lang.String URLBASE = "https://api.example";

  public static final String FLAVOR_channel = "googleplay";

  public static final String FLAVOR_area = "oversea";

  public static final boolean IS_HERMES_ENABLED = true;

  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
}
