package com.fenmerex.navi.model;

/**
 * Dec 本地存储的model
 */

public class DataStoreLocalModel {
    /**
     * Holds only the two version numbers from DataStoreModel, without the items.
     */
    public int currentVersion;
    public int latestVersion;

    public int getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    public int getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(int latestVersion) {
        this.latestVersion = latestVersion;
    }
}
