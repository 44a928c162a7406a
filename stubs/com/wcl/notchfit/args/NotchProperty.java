/*
 * Stand-in for notchfit's NotchProperty (com.wcl.notchfit, not served by any registry here): what
 * NotchFit found out about the screen's notch (display cutout).
 */
package com.wcl.notchfit.args;

public class NotchProperty {
    private String manufacturer;
    private boolean notchEnable;
    private int notchHeight;

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public boolean isNotchEnable() {
        return notchEnable;
    }

    public void setNotchEnable(boolean notchEnable) {
        this.notchEnable = notchEnable;
    }

    /** The notch's height in pixels, 0 without one. */
    public int getNotchHeight() {
        return notchHeight;
    }

    public void setNotchHeight(int notchHeight) {
        this.notchHeight = notchHeight;
    }
}
