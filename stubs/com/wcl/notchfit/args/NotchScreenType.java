/*
 * Stand-in for notchfit's NotchScreenType (com.wcl.notchfit, not served by any registry here): how
 * an activity is laid out around the notch; FULL_SCREEN draws into the notch area.
 */
package com.wcl.notchfit.args;

public enum NotchScreenType {
    FULL_SCREEN
}
