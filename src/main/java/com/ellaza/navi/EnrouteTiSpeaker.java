/*
 * Static switches for en-route traffic-information speech and its unhindered mode, each read or
 * written straight through to native state without locking.
 */
package com.ellaza.navi;

public class EnrouteTiSpeaker {
  private static final String TAG = "[EnrouteTiSpeaker]";

  public static void enable(boolean enabled) {
    nativeEnable(enabled);
  }

  public static boolean isEnabled() {
    return nativeIsEnabled();
  }

  public static void enableUnhinderedSpeaker(boolean enable) {
    nativeEnableUnhinderedSpeaker(enable);
  }

  public static boolean unhinderedSpeakerEnabled() {
    return nativeUnhinderedSpeakerEnabled();
  }

  private static native void nativeEnable(boolean enabled);
  private static native boolean nativeIsEnabled();
  private static native void nativeEnableUnhinderedSpeaker(boolean enable);
  private static native boolean nativeUnhinderedSpeakerEnabled();
}
