/*
 * Describes a data catalogue: current and latest int version numbers and a list of items. Each
 * item has seven string fields and may hold a list of subnodes with the same seven fields. The
 * nesting ends at SubnodesBean, which has no children of its own. The class creates no lists, so
 * items and subnodes stay null until they are set.
 */
package com.fenmerex.navi.model;

import java.util.List;

public class DataStoreModel {

    public int currentVersion;
    /**
     * Null until setItems runs or a parser fills it, so callers must check it before iterating.
     */
    public List<ItemsBean> items;
    /**
     * Paired with currentVersion; DataStoreLocalModel holds the same two ints, so values can be
     * copied field by field between the two.
     */
    public int latestVersion;

    public int getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public int getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(int latestVersion) {
        this.latestVersion = latestVersion;
    }

    /**
     * Top-level entry whose string fields match SubnodesBean name for name, so the same reading
     * code works on both levels.
     */
    public static class ItemsBean {

        public String directoryName;
        public String engName;
        /**
         * A single String, not a list; this class does not split it into separate names.
         */
        public String files;
        public String name;
        public String pinyin;
        public String versionDescription;
        /**
         * Also one String; the class does not separate a version from a size.
         */
        public String versionsAndSize;
        /**
         * Null by default, like items, so an entry without children may carry null rather than an
         * empty list.
         */
        public List<SubnodesBean> subnodes;

        public String getDirectoryName() {
            return directoryName;
        }

        public void setDirectoryName(String directoryName) {
            this.directoryName = directoryName;
        }

        public String getEngName() {
            return engName;
        }

        public void setEngName(String engName) {
            this.engName = engName;
        }


        public String getFiles() {
            return files;
        }

        public void setFiles(String files) {
            this.files = files;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public String getVersionDescription() {
            return versionDescription;
        }

        public void setVersionDescription(String versionDescription) {
            this.versionDescription = versionDescription;
        }

        public String getVersionsAndSize() {
            return versionsAndSize;
        }

        public void setVersionsAndSize(String versionsAndSize) {
            this.versionsAndSize = versionsAndSize;
        }

        public List<SubnodesBean> getSubnodes() {
            return subnodes;
        }

        public void setSubnodes(List<SubnodesBean> subnodes) {
            this.subnodes = subnodes;
        }

        /**
         * Leaf level: there is no subnodes field here, so the tree stops two levels below the
         * model.
         */
        public static class SubnodesBean {

            public String directoryName;
            public String engName;
            public String files;
            public String name;
            public String pinyin;
            public String versionDescription;
            public String versionsAndSize;

            public String getDirectoryName() {
                return directoryName;
            }

            public void setDirectoryName(String directoryName) {
                this.directoryName = directoryName;
            }

            public String getEngName() {
                return engName;
            }

            public void setEngName(String engName) {
                this.engName = engName;
            }


            public String getFiles() {
                return files;
            }

            public void setFiles(String files) {
                this.files = files;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPinyin() {
                return pinyin;
            }

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }

            public String getVersionDescription() {
                return versionDescription;
            }

            public void setVersionDescription(String versionDescription) {
                this.versionDescription = versionDescription;
            }

            public String getVersionsAndSize() {
                return versionsAndSize;
            }

            public void setVersionsAndSize(String versionsAndSize) {
                this.versionsAndSize = versionsAndSize;
            }
        }
    }
}
