package com.pritatec.girls.simulator;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "vivo";
  public static final String APPLICATION_ID = "com.pritatec.csjssc.vivo";
  public static final int VERSION_CODE = 10023;
  public static final String VERSION_NAME = "1.0.23";
}
