/*
 * Holds one record of part, rule, strategy and warranty values as plain mutable fields. Each field
 * is read and written through a matching get/set pair that has no logic, validation or conversion.
 * Fields can be filled in any order, and nothing ties one field to another. Keeping values
 * consistent, such as BEGIN_DATE against END_DATE, is left to whoever sets them.
 */
package com.welvivik.serverstation.modules.bean;

public class PartInfoBean {

    /**
     * Field names keep their uppercase, underscore spelling. A mapper that binds by field name, as
     * Gson does without annotations, reads and writes keys spelled exactly like these. Renaming a
     * field therefore quietly stops it from being filled.
     */
    private String BEGIN_DATE;
    /**
     * The int fields start at 0 and can never be null. A record whose key was missing and one
     * whose value was 0 therefore look the same to callers.
     */
    private int CODE_ID;
    private int DISCHARGE;
    private String DRIVE_AXLE_MODEL;
    private String END_DATE;
    private String ENGINE_MODEL_CODE;
    /**
     * EXEXTENSION_END_DATE and EXEXTENSION_MONTH are separate from EXTENSION_CODE. Their accessors
     * repeat the same spelling, so any key or call must match it letter for letter.
     */
    private String EXEXTENSION_END_DATE;
    private String EXEXTENSION_MONTH;
    private String EXTENSION_CODE;
    private String FIXED_CODE;
    private String GEARBOX_NO;
    private int MILEAGE;
    private String MODEL_CODE;
    /**
     * MODEL_NAME is an int while MODEL_CODE is a String, so only a numeric value can fill
     * MODEL_NAME.
     */
    private int MODEL_NAME;
    private int MONTHS;
    private String PART_CODE;
    private String PART_NAME;
    private int POSITION_CODE;
    private String POSITION_CODE_NAME;
    private String POSITION_CODE_TWO;
    private String P_CODE;
    private String RECOVERY_DIRECTION;
    private String RULE_CODE;
    private String RULE_NAME;
    private String STRATEGY_CODE;
    private String STRATEGY_NAME;
    private String VIN;
    /**
     * Declared as Object, so it holds whatever value type it was given. If Gson fills it from
     * JSON, that is a String, number, Boolean, List or Map depending on the source. Callers must
     * check the type before casting.
     */
    private Object WARRANT_DATE_BAK;
    /**
     * The date fields are plain strings that are never parsed here. Their format is whatever the
     * setter received, so comparing two of them as dates needs parsing by the caller.
     */
    private String WARRANT_END_DATE;
    private String WARRANT_START_DATE;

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

    public String getEXEXTENSION_END_DATE() {
        return EXEXTENSION_END_DATE;
    }

    public void setEXEXTENSION_END_DATE(String EXEXTENSION_END_DATE) {
        this.EXEXTENSION_END_DATE = EXEXTENSION_END_DATE;
    }

    public String getEXEXTENSION_MONTH() {
        return EXEXTENSION_MONTH;
    }

    public void setEXEXTENSION_MONTH(String EXEXTENSION_MONTH) {
        this.EXEXTENSION_MONTH = EXEXTENSION_MONTH;
    }

    public String getEXTENSION_CODE() {
        return EXTENSION_CODE;
    }

    public void setEXTENSION_CODE(String EXTENSION_CODE) {
        this.EXTENSION_CODE = EXTENSION_CODE;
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

    public int getMILEAGE() {
        return MILEAGE;
    }

    public void setMILEAGE(int MILEAGE) {
        this.MILEAGE = MILEAGE;
    }

    public String getMODEL_CODE() {
        return MODEL_CODE;
    }

    public void setMODEL_CODE(String MODEL_CODE) {
        this.MODEL_CODE = MODEL_CODE;
    }

    /**
     * Returns the stored int, which is 0 if the field was never set.
     */
    public int getMODEL_NAME() {
        return MODEL_NAME;
    }

    public void setMODEL_NAME(int MODEL_NAME) {
        this.MODEL_NAME = MODEL_NAME;
    }

    public int getMONTHS() {
        return MONTHS;
    }

    public void setMONTHS(int MONTHS) {
        this.MONTHS = MONTHS;
    }

    public String getP_CODE() {
        return P_CODE;
    }

    public void setP_CODE(String P_CODE) {
        this.P_CODE = P_CODE;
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

    public String getRECOVERY_DIRECTION() {
        return RECOVERY_DIRECTION;
    }

    public void setRECOVERY_DIRECTION(String RECOVERY_DIRECTION) {
        this.RECOVERY_DIRECTION = RECOVERY_DIRECTION;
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

    /**
     * Returns the same reference the setter stored, with no copy. If the value is mutable, such as
     * a Map, changes to it are seen through this getter.
     */
    public Object getWARRANT_DATE_BAK() {
        return WARRANT_DATE_BAK;
    }

    public void setWARRANT_DATE_BAK(Object WARRANT_DATE_BAK) {
        this.WARRANT_DATE_BAK = WARRANT_DATE_BAK;
    }

    public String getWARRANT_END_DATE() {
        return WARRANT_END_DATE;
    }

    public void setWARRANT_END_DATE(String WARRANT_END_DATE) {
        this.WARRANT_END_DATE = WARRANT_END_DATE;
    }

    public String getWARRANT_START_DATE() {
        return WARRANT_START_DATE;
    }

    /**
     * Like every setter here, stores the argument as is, null included, without checking it
     * against WARRANT_END_DATE.
     */
    public void setWARRANT_START_DATE(String WARRANT_START_DATE) {
        this.WARRANT_START_DATE = WARRANT_START_DATE;
    }
}
