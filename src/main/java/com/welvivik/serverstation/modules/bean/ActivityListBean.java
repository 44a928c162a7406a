/*
 * Holds one page of activity records from a paged reply: the total, the page size, the page number
 * and that page's rows. Each RowsBean is one activity whose upper-case field names carry no
 * SerializedName. A Gson parse therefore matches them to reply keys exactly, and renaming a field
 * changes the key it reads. The outer class implements Serializable.
 */
package com.welvivik.serverstation.modules.bean;

import java.io.Serializable;
import java.util.List;

public class ActivityListBean implements Serializable {

    private int total;
    private int pageSize;
    private int pageNum;
    /**
     * Stays null if the reply has no rows key, so callers must check it before iterating.
     */
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean implements Serializable {

        private String ACTIVITY_CODE;
        private String ACTIVITY_ID;
        private String ACTIVITY_NAME;
        /**
         * BEGIN_DATE and END_DATE are longs, so the reply must put numbers here; a non-numeric
         * string fails a Gson parse.
         */
        private long BEGIN_DATE;
        private int DEALERS;
        private long END_DATE;
        /**
         * Kept as a String, unlike the numeric fields beside it, so whatever text the reply holds
         * is kept as given.
         */
        private String MAXIMUM_MILEAGE;
        private int MODELS;
        /**
         * DEALERS, MODELS and VINS are primitive ints, so a missing key reads as 0, not null.
         */
        private int VINS;

        public String getACTIVITY_CODE() {
            return ACTIVITY_CODE;
        }

        public void setACTIVITY_CODE(String ACTIVITY_CODE) {
            this.ACTIVITY_CODE = ACTIVITY_CODE;
        }

        public String getACTIVITY_ID() {
            return ACTIVITY_ID;
        }

        public void setACTIVITY_ID(String ACTIVITY_ID) {
            this.ACTIVITY_ID = ACTIVITY_ID;
        }

        public String getACTIVITY_NAME() {
            return ACTIVITY_NAME;
        }

        public void setACTIVITY_NAME(String ACTIVITY_NAME) {
            this.ACTIVITY_NAME = ACTIVITY_NAME;
        }

        public long getBEGIN_DATE() {
            return BEGIN_DATE;
        }

        public void setBEGIN_DATE(long BEGIN_DATE) {
            this.BEGIN_DATE = BEGIN_DATE;
        }

        public int getDEALERS() {
            return DEALERS;
        }

        public void setDEALERS(int DEALERS) {
            this.DEALERS = DEALERS;
        }

        public long getEND_DATE() {
            return END_DATE;
        }

        public void setEND_DATE(long END_DATE) {
            this.END_DATE = END_DATE;
        }

        public String getMAXIMUM_MILEAGE() {
            return MAXIMUM_MILEAGE;
        }

        public void setMAXIMUM_MILEAGE(String MAXIMUM_MILEAGE) {
            this.MAXIMUM_MILEAGE = MAXIMUM_MILEAGE;
        }

        public int getMODELS() {
            return MODELS;
        }

        public void setMODELS(int MODELS) {
            this.MODELS = MODELS;
        }

        public int getVINS() {
            return VINS;
        }

        public void setVINS(int VINS) {
            this.VINS = VINS;
        }
    }
}
