/*
 * Carries one page of a listing: total, pageSize and pageNum describe the page, and rows holds its
 * entries as RowsDTO objects. Every RowsDTO field is bound to an uppercase key through
 * @SerializedName, so Gson reads and writes the key named in the annotation, not the Java field
 * name. Setters or Gson copy all values in without checks. Nothing here ties rows.size() to
 * pageSize or total.
 */
package com.welvivik.serverstation.modules.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QueueBean {

    /**
     * No page count is derived from total and pageSize here. A caller that needs one must round up
     * itself: for example, 45 and 20 give 3 pages, not the 2 that integer division returns.
     */
    private int total;
    private int pageSize;
    private int pageNum;
    /**
     * rows is null until it is set, and nothing here replaces that with an empty list. Callers
     * must check for null before iterating.
     */
    private List<RowsDTO> rows;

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

    public List<RowsDTO> getRows() {
        return rows;
    }

    public void setRows(List<RowsDTO> rows) {
        this.rows = rows;
    }

    /**
     * Declared static so Gson can create instances without an enclosing QueueBean object.
     */
    public static class RowsDTO {
        @SerializedName("ACTIVITY_CODE")
        private String aCTIVITY_CODE;
        @SerializedName("ACTIVITY_ID")
        private String aCTIVITY_ID;
        @SerializedName("ACTIVITY_NAME")
        private String aCTIVITY_NAME;
        @SerializedName("ACTIVITY_VEHICLE_ID")
        private String aCTIVITY_VEHICLE_ID;
        /**
         * BEGIN_DATE and END_DATE are longs that hold 0 until set. The separate *_EXPORT strings
         * are neither derived from them nor checked against them.
         */
        @SerializedName("BEGIN_DATE")
        private long bEGIN_DATE;
        @SerializedName("BEGIN_DATE_EXPORT")
        private String bEGIN_DATE_EXPORT;
        /**
         * DEALER_SHORTNAME and RO_NO are declared as Object, so they hold whatever type was
         * deserialized or set. Callers must check the type before using them.
         */
        @SerializedName("DEALER_SHORTNAME")
        private Object dEALER_SHORTNAME;
        @SerializedName("END_DATE")
        private long eND_DATE;
        @SerializedName("END_DATE_EXPORT")
        private String eND_DATE_EXPORT;
        @SerializedName("FINISH_STATUS")
        private String fINISH_STATUS;
        /**
         * The field is named roNo while its accessors are getRO_NO and setRO_NO. Gson binds by
         * field and annotation, so the JSON key stays RO_NO whatever the accessors are called.
         */
        @SerializedName("RO_NO")
        private Object roNo;
        @SerializedName("VIN")
        private String vin;

        public String getACTIVITY_CODE() {
            return aCTIVITY_CODE;
        }

        public void setACTIVITY_CODE(String aCTIVITY_CODE) {
            this.aCTIVITY_CODE = aCTIVITY_CODE;
        }

        public String getACTIVITY_ID() {
            return aCTIVITY_ID;
        }

        public void setACTIVITY_ID(String aCTIVITY_ID) {
            this.aCTIVITY_ID = aCTIVITY_ID;
        }

        public String getACTIVITY_NAME() {
            return aCTIVITY_NAME;
        }

        public void setACTIVITY_NAME(String aCTIVITY_NAME) {
            this.aCTIVITY_NAME = aCTIVITY_NAME;
        }

        public String getACTIVITY_VEHICLE_ID() {
            return aCTIVITY_VEHICLE_ID;
        }

        public void setACTIVITY_VEHICLE_ID(String aCTIVITY_VEHICLE_ID) {
            this.aCTIVITY_VEHICLE_ID = aCTIVITY_VEHICLE_ID;
        }

        public long getBEGIN_DATE() {
            return bEGIN_DATE;
        }

        public void setBEGIN_DATE(long bEGIN_DATE) {
            this.bEGIN_DATE = bEGIN_DATE;
        }

        public String getBEGIN_DATE_EXPORT() {
            return bEGIN_DATE_EXPORT;
        }

        public void setBEGIN_DATE_EXPORT(String bEGIN_DATE_EXPORT) {
            this.bEGIN_DATE_EXPORT = bEGIN_DATE_EXPORT;
        }

        public Object getDEALER_SHORTNAME() {
            return dEALER_SHORTNAME;
        }

        public void setDEALER_SHORTNAME(Object dEALER_SHORTNAME) {
            this.dEALER_SHORTNAME = dEALER_SHORTNAME;
        }

        public long getEND_DATE() {
            return eND_DATE;
        }

        public void setEND_DATE(long eND_DATE) {
            this.eND_DATE = eND_DATE;
        }

        public String getEND_DATE_EXPORT() {
            return eND_DATE_EXPORT;
        }

        public void setEND_DATE_EXPORT(String eND_DATE_EXPORT) {
            this.eND_DATE_EXPORT = eND_DATE_EXPORT;
        }

        public String getFINISH_STATUS() {
            return fINISH_STATUS;
        }

        public void setFINISH_STATUS(String fINISH_STATUS) {
            this.fINISH_STATUS = fINISH_STATUS;
        }

        public Object getRO_NO() {
            return roNo;
        }

        public void setRO_NO(Object rO_NO) {
            this.roNo = rO_NO;
        }

        public String getVIN() {
            return vin;
        }

        /**
         * For example, JSON {"VIN":"X"} fills vin through the annotation, and getVIN then returns
         * "X".
         */
        public void setVIN(String vIN) {
            this.vin = vIN;
        }
    }
}
