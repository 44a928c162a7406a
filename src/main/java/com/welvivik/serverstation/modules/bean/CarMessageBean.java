/*
 * Holds one page of records as Gson reads them from JSON. The outer object carries the paging
 * counters and the list of rows, and each RowsDTO maps one row whose keys are fixed by
 * @SerializedName. Nothing here converts or validates values, so behaviour follows from the field
 * types: primitive fields fall back to 0 when a key is missing, while String, Object and List
 * fields stay null. Fields typed Object take whatever JSON shape arrives, so callers must check
 * the runtime type before use.
 */
package com.welvivik.serverstation.modules.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CarMessageBean implements Serializable {

    private int total;
    private int pageSize;
    private int pageNum;
    /**
     * Stays null when the JSON has no rows key or holds null there, so callers must check for null
     * before iterating.
     */
    private List<RowsDTO> rows;

    /**
     * Returned exactly as read, and nothing here ties it to rows.size(). For example, a page
     * holding 20 rows can report a total of 57.
     */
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

    /**
     * May return null, as noted on the field. The list is the same instance Gson built, so changes
     * made through it alter this bean.
     */
    public List<RowsDTO> getRows() {
        return rows;
    }

    public void setRows(List<RowsDTO> rows) {
        this.rows = rows;
    }

    /**
     * Static nested, so Gson can create it without an enclosing CarMessageBean. Every key string
     * equals its field name, so the annotations only pin the key: renaming a field while keeping
     * its annotation keeps the JSON mapping intact.
     */
    public static class RowsDTO implements Serializable {
        @SerializedName("MODEL_ID")
        private String MODEL_ID;
        @SerializedName("SERIES_NAME")
        private String SERIES_NAME;
        /**
         * Kept as a raw long. A missing key leaves 0, and a non-numeric or fractional JSON value
         * here makes Gson fail the whole parse, not just this field.
         */
        @SerializedName("SALE_DATE")
        private long SALE_DATE;
        @SerializedName("MODEL_CODE")
        private String MODEL_CODE;
        @SerializedName("DLR_ORDER_NO")
        private String DLR_ORDER_NO;
        /**
         * Typed Object, so Gson accepts any JSON shape: a string arrives as String, a number as
         * Double, an object as a map, and JSON null or a missing key as null. The same holds for
         * every other Object field in this class.
         */
        @SerializedName("GUARANTEE_REMARK_AT")
        private Object GUARANTEE_REMARK_AT;
        @SerializedName("REMARK")
        private Object REMARK;
        @SerializedName("GUARANTEE_REMARK_BY")
        private Object GUARANTEE_REMARK_BY;
        @SerializedName("SERIES_ID")
        private String SERIES_ID;
        @SerializedName("BRAND_ID")
        private String BRAND_ID;
        /**
         * Plain int, so after parsing an absent key and an explicit 0 look the same, and a
         * fractional JSON number fails the parse. This applies to every int field here.
         */
        @SerializedName("BRIDGE_MATAIN")
        private int BRIDGE_MATAIN;
        @SerializedName("CHASSIS_MATAIN")
        private int CHASSIS_MATAIN;
        @SerializedName("DEALER_CODE")
        private String DEALER_CODE;
        @SerializedName("PRODUCT_FIRM")
        private int PRODUCT_FIRM;
        @SerializedName("MODEL_NAME")
        private String MODEL_NAME;
        @SerializedName("EMPLOYEE_NAME")
        private Object EMPLOYEE_NAME;
        @SerializedName("ENGINE_MATAIN")
        private int ENGINE_MATAIN;
        @SerializedName("LICENSE_NO")
        private Object LICENSE_NO;
        /**
         * Held as the JSON string with no format or length check; null when the key is absent.
         */
        @SerializedName("CHASSIS_NO")
        private String CHASSIS_NO;
        @SerializedName("CUST_NAME")
        private Object CUST_NAME;
        @SerializedName("WCOND_USE")
        private int WCOND_USE;
        @SerializedName("DEALER_NAME")
        private String DEALER_NAME;
        @SerializedName("PRODUCT_DATE")
        private long PRODUCT_DATE;
        @SerializedName("GUARANTEE_REMARK_DATE")
        private Object GUARANTEE_REMARK_DATE;
        /**
         * Like SALE_DATE, only the raw long is stored and no date arithmetic happens in this
         * class.
         */
        @SerializedName("WARRANT_START_DATE")
        private long WARRANT_START_DATE;
        @SerializedName("VEHICLE_ID")
        private String VEHICLE_ID;
        @SerializedName("VEHICLE_STATUS")
        private int VEHICLE_STATUS;
        @SerializedName("TRANSMISSION_MATAIN")
        private int TRANSMISSION_MATAIN;
        @SerializedName("ENGINE_NO")
        private String ENGINE_NO;
        @SerializedName("BRAND_NAME")
        private String BRAND_NAME;
        @SerializedName("DISCHARGE")
        private int DISCHARGE;
        @SerializedName("VIN")
        private String VIN;
        @SerializedName("GUARANTEE_REMARK")
        private Object GUARANTEE_REMARK;
        @SerializedName("OFFICE_NAME")
        private String OFFICE_NAME;

        /**
         * Returns the stored reference with no default, so null means the key was absent or null
         * in the JSON.
         */
        public String getMODEL_ID() {
            return MODEL_ID;
        }

        public void setMODEL_ID(String MODEL_ID) {
            this.MODEL_ID = MODEL_ID;
        }

        public String getSERIES_NAME() {
            return SERIES_NAME;
        }

        public void setSERIES_NAME(String SERIES_NAME) {
            this.SERIES_NAME = SERIES_NAME;
        }

        /**
         * Returns 0 when the key was missing, so this value alone cannot tell an absent date from
         * a real 0.
         */
        public long getSALE_DATE() {
            return SALE_DATE;
        }

        public void setSALE_DATE(long SALE_DATE) {
            this.SALE_DATE = SALE_DATE;
        }

        public String getMODEL_CODE() {
            return MODEL_CODE;
        }

        public void setMODEL_CODE(String MODEL_CODE) {
            this.MODEL_CODE = MODEL_CODE;
        }

        public String getDLR_ORDER_NO() {
            return DLR_ORDER_NO;
        }

        public void setDLR_ORDER_NO(String DLR_ORDER_NO) {
            this.DLR_ORDER_NO = DLR_ORDER_NO;
        }

        /**
         * Callers must test the runtime type, for example with instanceof String, before casting.
         * A numeric value comes back as Double, so a JSON 5 reads as 5.0.
         */
        public Object getGUARANTEE_REMARK_AT() {
            return GUARANTEE_REMARK_AT;
        }

        public void setGUARANTEE_REMARK_AT(Object GUARANTEE_REMARK_AT) {
            this.GUARANTEE_REMARK_AT = GUARANTEE_REMARK_AT;
        }

        public Object getREMARK() {
            return REMARK;
        }

        public void setREMARK(Object REMARK) {
            this.REMARK = REMARK;
        }

        public Object getGUARANTEE_REMARK_BY() {
            return GUARANTEE_REMARK_BY;
        }

        public void setGUARANTEE_REMARK_BY(Object GUARANTEE_REMARK_BY) {
            this.GUARANTEE_REMARK_BY = GUARANTEE_REMARK_BY;
        }

        public String getSERIES_ID() {
            return SERIES_ID;
        }

        public void setSERIES_ID(String SERIES_ID) {
            this.SERIES_ID = SERIES_ID;
        }

        public String getBRAND_ID() {
            return BRAND_ID;
        }

        public void setBRAND_ID(String BRAND_ID) {
            this.BRAND_ID = BRAND_ID;
        }

        public int getBRIDGE_MATAIN() {
            return BRIDGE_MATAIN;
        }

        public void setBRIDGE_MATAIN(int BRIDGE_MATAIN) {
            this.BRIDGE_MATAIN = BRIDGE_MATAIN;
        }

        public int getCHASSIS_MATAIN() {
            return CHASSIS_MATAIN;
        }

        public void setCHASSIS_MATAIN(int CHASSIS_MATAIN) {
            this.CHASSIS_MATAIN = CHASSIS_MATAIN;
        }

        public String getDEALER_CODE() {
            return DEALER_CODE;
        }

        public void setDEALER_CODE(String DEALER_CODE) {
            this.DEALER_CODE = DEALER_CODE;
        }

        public int getPRODUCT_FIRM() {
            return PRODUCT_FIRM;
        }

        public void setPRODUCT_FIRM(int PRODUCT_FIRM) {
            this.PRODUCT_FIRM = PRODUCT_FIRM;
        }

        public String getMODEL_NAME() {
            return MODEL_NAME;
        }

        public void setMODEL_NAME(String MODEL_NAME) {
            this.MODEL_NAME = MODEL_NAME;
        }

        public Object getEMPLOYEE_NAME() {
            return EMPLOYEE_NAME;
        }

        public void setEMPLOYEE_NAME(Object EMPLOYEE_NAME) {
            this.EMPLOYEE_NAME = EMPLOYEE_NAME;
        }

        public int getENGINE_MATAIN() {
            return ENGINE_MATAIN;
        }

        public void setENGINE_MATAIN(int ENGINE_MATAIN) {
            this.ENGINE_MATAIN = ENGINE_MATAIN;
        }

        public Object getLICENSE_NO() {
            return LICENSE_NO;
        }

        public void setLICENSE_NO(Object LICENSE_NO) {
            this.LICENSE_NO = LICENSE_NO;
        }

        public String getCHASSIS_NO() {
            return CHASSIS_NO;
        }

        public void setCHASSIS_NO(String CHASSIS_NO) {
            this.CHASSIS_NO = CHASSIS_NO;
        }

        /**
         * Follows the same Object rules. String.valueOf on a missing value yields the text "null"
         * rather than an empty string.
         */
        public Object getCUST_NAME() {
            return CUST_NAME;
        }

        public void setCUST_NAME(Object CUST_NAME) {
            this.CUST_NAME = CUST_NAME;
        }

        public int getWCOND_USE() {
            return WCOND_USE;
        }

        public void setWCOND_USE(int WCOND_USE) {
            this.WCOND_USE = WCOND_USE;
        }

        public String getDEALER_NAME() {
            return DEALER_NAME;
        }

        public void setDEALER_NAME(String DEALER_NAME) {
            this.DEALER_NAME = DEALER_NAME;
        }

        public long getPRODUCT_DATE() {
            return PRODUCT_DATE;
        }

        public void setPRODUCT_DATE(long PRODUCT_DATE) {
            this.PRODUCT_DATE = PRODUCT_DATE;
        }

        public Object getGUARANTEE_REMARK_DATE() {
            return GUARANTEE_REMARK_DATE;
        }

        public void setGUARANTEE_REMARK_DATE(Object GUARANTEE_REMARK_DATE) {
            this.GUARANTEE_REMARK_DATE = GUARANTEE_REMARK_DATE;
        }

        public long getWARRANT_START_DATE() {
            return WARRANT_START_DATE;
        }

        public void setWARRANT_START_DATE(long WARRANT_START_DATE) {
            this.WARRANT_START_DATE = WARRANT_START_DATE;
        }

        public String getVEHICLE_ID() {
            return VEHICLE_ID;
        }

        public void setVEHICLE_ID(String VEHICLE_ID) {
            this.VEHICLE_ID = VEHICLE_ID;
        }

        public int getVEHICLE_STATUS() {
            return VEHICLE_STATUS;
        }

        public void setVEHICLE_STATUS(int VEHICLE_STATUS) {
            this.VEHICLE_STATUS = VEHICLE_STATUS;
        }

        public int getTRANSMISSION_MATAIN() {
            return TRANSMISSION_MATAIN;
        }

        public void setTRANSMISSION_MATAIN(int TRANSMISSION_MATAIN) {
            this.TRANSMISSION_MATAIN = TRANSMISSION_MATAIN;
        }

        public String getENGINE_NO() {
            return ENGINE_NO;
        }

        public void setENGINE_NO(String ENGINE_NO) {
            this.ENGINE_NO = ENGINE_NO;
        }

        public String getBRAND_NAME() {
            return BRAND_NAME;
        }

        public void setBRAND_NAME(String BRAND_NAME) {
            this.BRAND_NAME = BRAND_NAME;
        }

        public int getDISCHARGE() {
            return DISCHARGE;
        }

        public void setDISCHARGE(int DISCHARGE) {
            this.DISCHARGE = DISCHARGE;
        }

        /**
         * Nothing trims or changes the case of the value; it is exactly what the JSON held.
         */
        public String getVIN() {
            return VIN;
        }

        public void setVIN(String VIN) {
            this.VIN = VIN;
        }

        public Object getGUARANTEE_REMARK() {
            return GUARANTEE_REMARK;
        }

        public void setGUARANTEE_REMARK(Object GUARANTEE_REMARK) {
            this.GUARANTEE_REMARK = GUARANTEE_REMARK;
        }

        public String getOFFICE_NAME() {
            return OFFICE_NAME;
        }

        /**
         * Setters only store values. A change shows up in JSON only when the bean is passed
         * through Gson again.
         */
        public void setOFFICE_NAME(String OFFICE_NAME) {
            this.OFFICE_NAME = OFFICE_NAME;
        }
    }
}
