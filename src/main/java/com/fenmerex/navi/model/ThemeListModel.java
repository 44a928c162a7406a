/*
 * Holds a theme (skin) list response: code plus a list of ThemeListBean. Each bean describes one
 * theme resource with server values and two local values, localPath and localUpdateTime. Bean
 * string fields start as empty strings, so getters return non-null until a setter stores null.
 */
package com.fenmerex.navi.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 皮肤列表数据
 */

public class ThemeListModel {

    private int code;
    /**
     * Starts as an empty list.
     */
    private List<ThemeListBean> themeList = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public List<ThemeListBean> getThemeList() {
        return themeList;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Replaces the reference instead of copying. Lists fetched earlier keep their old contents,
     * and passing null makes getThemeList return null.
     */
    public void setThemeList(List<ThemeListBean> themeList) {
        this.themeList = themeList;
    }

    public static class ThemeListBean {

        /**
         * id and _id are separate fields with separate accessors, and nothing here links or syncs
         * them.
         */
        private int id;
        private String describe = "";
        private String endTime = "";
        /**
         * Stored exactly as given; no checksum is computed or checked in this class.
         */
        private String md5 = "";
        private String resURL = "";
        /**
         * startTime, endTime and updateTime are kept as text and are never parsed or compared
         * here.
         */
        private String startTime = "";
        private String tags = "";
        private String themeName = "";
        private int _id;
        private String updateTime = "";
        private String localPath = "";
        /**
         * A long that starts at 0, while updateTime is a String; the two are never converted into
         * each other.
         */
        private long localUpdateTime;

        public String getDescribe() {
            return describe;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getId() {
            return id;
        }

        public String getLocalPath() {
            return localPath;
        }

        public long getLocalUpdateTime() {
            return localUpdateTime;
        }

        public String getMd5() {
            return md5;
        }

        public String getResURL() {
            return resURL;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTags() {
            return tags;
        }

        public String getThemeName() {
            return themeName;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int get_id() {
            return _id;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public void setLocalUpdateTime(long localUpdateTime) {
            this.localUpdateTime = localUpdateTime;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setResURL(String resURL) {
            this.resURL = resURL;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setThemeName(String themeName) {
            this.themeName = themeName;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void set_id(int _id) {
            this._id = _id;
        }
    }
}
