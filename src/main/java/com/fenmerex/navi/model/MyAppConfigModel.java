/*
 * Holds application config switches: four boolean flags and a String helpEnable, each with a plain
 * getter and setter.
 */
package com.fenmerex.navi.model;

public class MyAppConfigModel {

    /**
     * All four boolean flags default to false until they are set.
     */
    private boolean active;
    private boolean ZHSearchAround;
    private boolean ZHSearchEnroute;
    private boolean activePureLocal;
    /**
     * Stored as a String rather than a boolean and null until set, so callers must handle null as
     * well as whatever text it holds.
     */
    private String helpEnable;

    public String getHelpEnable() {
        return helpEnable;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isActivePureLocal() {
        return activePureLocal;
    }

    public boolean isZHSearchAround() {
        return ZHSearchAround;
    }

    public boolean isZHSearchEnroute() {
        return ZHSearchEnroute;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setActivePureLocal(boolean activePureLocal) {
        this.activePureLocal = activePureLocal;
    }

    public void setHelpEnable(String helpEnable) {
        this.helpEnable = helpEnable;
    }

    public void setZHSearchAround(boolean ZHSearchAround) {
        this.ZHSearchAround = ZHSearchAround;
    }

    public void setZHSearchEnroute(boolean ZHSearchEnroute) {
        this.ZHSearchEnroute = ZHSearchEnroute;
    }
}
