package dev.ralvalio;

public final class BuildConfig {
  public static final String APPLICATION_ID = "dev.ralvalio";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 42;
  public static final String VERSION_NAME = "0.3.12";
}
