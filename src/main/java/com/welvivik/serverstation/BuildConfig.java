package com.welvivik.serverstation;

/** What an Android build would generate for this app (written by hand: the build has no Gradle). */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.welvivik.serverstation";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 51;
  public static final String VERSION_NAME = "1.6.1";
}
