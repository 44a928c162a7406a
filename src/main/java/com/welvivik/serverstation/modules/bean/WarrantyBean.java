/*
 * Holds one page of warranty records as Gson fills it from a JSON response. The outer object
 * carries three paging integers and the rows list, and each RowsDTO carries one record's codes,
 * names, dates and counts. No logic runs here: Gson writes the private fields by reflection and
 * callers read them through the getters. So the JSON key names, not the getter names, decide what
 * gets filled. RowsDTO is a static nested class, so a row can be built without an outer instance.
 */
package com.welvivik.serverstation.modules.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WarrantyBean implements Serializable {
    private int total;
    private int pageSize;
    private int pageNum;
    /**
     * Stays null when the response has no rows key, so callers must check for null before
     * iterating; an empty JSON array gives an empty list instead. Gson builds the element type
     * from the declared generic List<RowsDTO>.
     */
    private List<WarrantyBean.RowsDTO> rows;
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
     * Hands back the list Gson built, not a copy, so changes made through it are seen by every
     * holder of this bean.
     */
    public List<WarrantyBean.RowsDTO> getRows() {
        return rows;
    }

    public void setRows(List<WarrantyBean.RowsDTO> rows) {
        this.rows = rows;
    }

    public static class RowsDTO implements Serializable {
        /**
         * CODE_ID, DISCHARGE, MODEL_NAME and POSITION_CODE are primitive ints. Gson accepts a JSON
         * number such as 12 or a numeric string such as "12", and leaves 0 when the key is missing
         * or null. Non-numeric text under one of these keys makes the whole parse throw.
         */
        @SerializedName("CODE_ID")
        private int CODE_ID;
        @SerializedName("DISCHARGE")
        private int DISCHARGE;
        @SerializedName("MODEL_NAME")
        private int MODEL_NAME;
        @SerializedName("POSITION_CODE")
        private int POSITION_CODE;
        @SerializedName("DRIVE_AXLE_MODEL")
        private String DRIVE_AXLE_MODEL;
        /**
         * The date, month and mileage values in this record are kept as raw strings. Nothing here
         * parses them, so their format is whatever the server sends, and any conversion has to
         * happen in the caller.
         */
        @SerializedName("MONTHS")
        private String MONTHS;
        @SerializedName("EXEXTENSION_END_DATE")
        private String EXEXTENSION_END_DATE;
        @SerializedName("END_DATE")
        private String END_DATE;
        /**
         * The field name starts with a lower-case p, but the annotation still binds it to the key
         * P_CODE. getP_CODE and setP_CODE read and write this field.
         */
        @SerializedName("P_CODE")
        private String p_CODE;
        @SerializedName("ENGINE_MODEL_CODE")
        private String ENGINE_MODEL_CODE;
        @SerializedName("EXEXTENSION_MONTH")
        private String EXEXTENSION_MONTH;
        @SerializedName("RULE_NAME")
        private String RULE_NAME;
        @SerializedName("MILEAGE")
        private String MILEAGE;
        @SerializedName("MODEL_CODE")
        private String MODEL_CODE;
        @SerializedName("POSITION_CODE_NAME")
        private String POSITION_CODE_NAME;
        @SerializedName("STRATEGY_CODE")
        private String STRATEGY_CODE;
        @SerializedName("FIXED_CODE")
        private String FIXED_CODE;
        @SerializedName("BEGIN_DATE")
        private String BEGIN_DATE;
        @SerializedName("WARRANT_START_DATE")
        private String WARRANT_START_DATE;
        @SerializedName("WARRANT_END_DATE")
        private String WARRANT_END_DATE;
        @SerializedName("RULE_CODE")
        private String RULE_CODE;
        /**
         * This is the only long in the record. Like the ints, it stays 0 when the key is missing
         * or null, so a stored 0 cannot be told apart from an absent value.
         */
        @SerializedName("WARRANT_DATE_BAK")
        private long WARRANT_DATE_BAK;
        @SerializedName("STRATEGY_NAME")
        private String STRATEGY_NAME;
        @SerializedName("POSITION_CODE_TWO")
        private String POSITION_CODE_TWO;
        @SerializedName("GEARBOX_NO")
        private String GEARBOX_NO;
        @SerializedName("PART_NAME")
        private String PART_NAME;
        @SerializedName("VIN")
        private String VIN;
        @SerializedName("PART_CODE")
        private String PART_CODE;


        public String getEXEXTENSION_END_DATE() {
            return EXEXTENSION_END_DATE;
        }

        public void setEXEXTENSION_END_DATE(String EXEXTENSION_END_DATE) {
            this.EXEXTENSION_END_DATE = EXEXTENSION_END_DATE;
        }

        public String getBEGIN_DATE() {
            return BEGIN_DATE;
        }

        public void setBEGIN_DATE(String BEGIN_DATE) {
            this.BEGIN_DATE = BEGIN_DATE;
        }

        public int getCODE_ID() {
            return CODE_ID;
        }

        public void setCODE_ID(int CODE_ID) {
            this.CODE_ID = CODE_ID;
        }

        public int getDISCHARGE() {
            return DISCHARGE;
        }

        public void setDISCHARGE(int DISCHARGE) {
            this.DISCHARGE = DISCHARGE;
        }

        public String getDRIVE_AXLE_MODEL() {
            return DRIVE_AXLE_MODEL;
        }

        public void setDRIVE_AXLE_MODEL(String DRIVE_AXLE_MODEL) {
            this.DRIVE_AXLE_MODEL = DRIVE_AXLE_MODEL;
        }


        public String getEND_DATE() {
            return END_DATE;
        }

        public void setEND_DATE(String END_DATE) {
            this.END_DATE = END_DATE;
        }

        public String getENGINE_MODEL_CODE() {
            return ENGINE_MODEL_CODE;
        }

        public void setENGINE_MODEL_CODE(String ENGINE_MODEL_CODE) {
            this.ENGINE_MODEL_CODE = ENGINE_MODEL_CODE;
        }

        public String getEXEXTENSION_MONTH() {
            return EXEXTENSION_MONTH;
        }

        public void setEXEXTENSION_MONTH(String EXEXTENSION_MONTH) {
            this.EXEXTENSION_MONTH = EXEXTENSION_MONTH;
        }

        public String getFIXED_CODE() {
            return FIXED_CODE;
        }

        public void setFIXED_CODE(String FIXED_CODE) {
            this.FIXED_CODE = FIXED_CODE;
        }

        public String getGEARBOX_NO() {
            return GEARBOX_NO;
        }

        public void setGEARBOX_NO(String GEARBOX_NO) {
            this.GEARBOX_NO = GEARBOX_NO;
        }

        public String getMILEAGE() {
            return MILEAGE;
        }

        public void setMILEAGE(String MILEAGE) {
            this.MILEAGE = MILEAGE;
        }

        public String getMODEL_CODE() {
            return MODEL_CODE;
        }

        public void setMODEL_CODE(String MODEL_CODE) {
            this.MODEL_CODE = MODEL_CODE;
        }

        public int getMODEL_NAME() {
            return MODEL_NAME;
        }

        public void setMODEL_NAME(int MODEL_NAME) {
            this.MODEL_NAME = MODEL_NAME;
        }

        public String getMONTHS() {
            return MONTHS;
        }

        public void setMONTHS(String MONTHS) {
            this.MONTHS = MONTHS;
        }



        public String getP_CODE() {
            return p_CODE;
        }

        public void setP_CODE(String p_CODE) {
            this.p_CODE = p_CODE;
        }

        public String getPART_CODE() {
            return PART_CODE;
        }

        public void setPART_CODE(String PART_CODE) {
            this.PART_CODE = PART_CODE;
        }

        public String getPART_NAME() {
            return PART_NAME;
        }

        public void setPART_NAME(String PART_NAME) {
            this.PART_NAME = PART_NAME;
        }

        public int getPOSITION_CODE() {
            return POSITION_CODE;
        }

        public void setPOSITION_CODE(int POSITION_CODE) {
            this.POSITION_CODE = POSITION_CODE;
        }

        public String getPOSITION_CODE_NAME() {
            return POSITION_CODE_NAME;
        }

        public void setPOSITION_CODE_NAME(String POSITION_CODE_NAME) {
            this.POSITION_CODE_NAME = POSITION_CODE_NAME;
        }

        public String getPOSITION_CODE_TWO() {
            return POSITION_CODE_TWO;
        }

        public void setPOSITION_CODE_TWO(String POSITION_CODE_TWO) {
            this.POSITION_CODE_TWO = POSITION_CODE_TWO;
        }



        public String getRULE_CODE() {
            return RULE_CODE;
        }

        public void setRULE_CODE(String RULE_CODE) {
            this.RULE_CODE = RULE_CODE;
        }

        public String getRULE_NAME() {
            return RULE_NAME;
        }

        public void setRULE_NAME(String RULE_NAME) {
            this.RULE_NAME = RULE_NAME;
        }

        public String getSTRATEGY_CODE() {
            return STRATEGY_CODE;
        }

        public void setSTRATEGY_CODE(String STRATEGY_CODE) {
            this.STRATEGY_CODE = STRATEGY_CODE;
        }

        public String getSTRATEGY_NAME() {
            return STRATEGY_NAME;
        }

        public void setSTRATEGY_NAME(String STRATEGY_NAME) {
            this.STRATEGY_NAME = STRATEGY_NAME;
        }

        public String getVIN() {
            return VIN;
        }

        public void setVIN(String VIN) {
            this.VIN = VIN;
        }

        public long getWARRANT_DATE_BAK() {
            return WARRANT_DATE_BAK;
        }

        public void setWARRANT_DATE_BAK(long WARRANT_DATE_BAK) {
            this.WARRANT_DATE_BAK = WARRANT_DATE_BAK;
        }



        /**
         * Returns the server's text unchanged, or null when the key was absent; callers comparing
         * dates must parse them first.
         */
        public String getWARRANT_END_DATE() {
            return WARRANT_END_DATE;
        }

        public void setWARRANT_END_DATE(String WARRANT_END_DATE) {
            this.WARRANT_END_DATE = WARRANT_END_DATE;
        }

        /**
         * Same as the end date: raw text or null, with no check here that the start comes before
         * the end.
         */
        public String getWARRANT_START_DATE() {
            return WARRANT_START_DATE;
        }

        public void setWARRANT_START_DATE(String WARRANT_START_DATE) {
            this.WARRANT_START_DATE = WARRANT_START_DATE;
        }


    }


}
