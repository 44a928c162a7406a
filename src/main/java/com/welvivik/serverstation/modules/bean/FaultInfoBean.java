/*
 * Carries one fault record, such as a diagnostic trouble code read from a vehicle, with its code
 * parts, counters, advice and feedback links. It implements Serializable, so whole instances can
 * be passed or stored through Java serialization. The field names repeat the keys of the sample
 * below, so any name-based mapping depends on them staying as written. Apart from toString, every
 * method reads or replaces one field.
 */
package com.welvivik.serverstation.modules.bean;

import java.io.Serializable;
import java.util.List;

public class FaultInfoBean implements Serializable{


    /**
     * CARD_NO :
     * EQUIPMENT_NO : 0
     * ASSEMBLY : EATSys
     * FMI : 2
     * TIMES : 72
     * FAULT_CODE : P1978-152
     * SPN : 191
     * COUNTS : 0
     * CURRENT_STATE : true
     * FAULT : EATSys_P1978-152-2-72
     * MAINTENANCE_ADVICE :
     * FAULT_TYPE : DTC
     * URL : []
     * suggest :
     * faultState : 0
     * orderFeedbackId :
     */

    private String CARD_NO;
    private String EQUIPMENT_NO;
    private String ASSEMBLY;
    /**
     * FMI, TIMES, SPN and CURRENT_STATE are Strings even though the sample shows numbers and a
     * boolean, so callers that need numbers must parse them and handle null or non-numeric text.
     */
    private String FMI;
    private String TIMES;
    private String FAULT_CODE;
    private String SPN;
    /**
     * The only primitive field: it reads 0 when never set, while faultState below stays null.
     */
    private int COUNTS;
    private String CURRENT_STATE;
    /**
     * VIN and ENGINE_NO do not appear in the sample, so they may be null even when the other
     * fields are filled.
     */
    private String VIN;
    /**
     * In the sample, FAULT equals ASSEMBLY + "_" + FAULT_CODE + "-" + FMI + "-" + TIMES, giving
     * EATSys_P1978-152-2-72; nothing in this class builds or checks that combination.
     */
    private String FAULT;
    private String ENGINE_NO;
    private String MAINTENANCE_ADVICE;
    private String FAULT_TYPE;
    private String suggest;
    private Integer faultState;
    private String orderFeedbackId;
    /**
     * A wildcard list whose element type is not fixed here; for Java serialization of the bean to
     * succeed, the list and its elements must themselves be serializable.
     */
    private List<?> URL;

    public String getCARD_NO() {
        return CARD_NO;
    }

    public void setCARD_NO(String CARD_NO) {
        this.CARD_NO = CARD_NO;
    }

    public String getEQUIPMENT_NO() {
        return EQUIPMENT_NO;
    }

    public void setEQUIPMENT_NO(String EQUIPMENT_NO) {
        this.EQUIPMENT_NO = EQUIPMENT_NO;
    }

    public String getASSEMBLY() {
        return ASSEMBLY;
    }

    public void setASSEMBLY(String ASSEMBLY) {
        this.ASSEMBLY = ASSEMBLY;
    }

    public String getFMI() {
        return FMI;
    }

    public void setFMI(String FMI) {
        this.FMI = FMI;
    }

    public String getTIMES() {
        return TIMES;
    }

    public void setTIMES(String TIMES) {
        this.TIMES = TIMES;
    }

    public String getFAULT_CODE() {
        return FAULT_CODE;
    }

    public void setFAULT_CODE(String FAULT_CODE) {
        this.FAULT_CODE = FAULT_CODE;
    }

    public String getSPN() {
        return SPN;
    }

    public void setSPN(String SPN) {
        this.SPN = SPN;
    }

    public int getCOUNTS() {
        return COUNTS;
    }

    public void setCOUNTS(int COUNTS) {
        this.COUNTS = COUNTS;
    }

    public String getCURRENT_STATE() {
        return CURRENT_STATE;
    }

    public void setCURRENT_STATE(String CURRENT_STATE) {
        this.CURRENT_STATE = CURRENT_STATE;
    }

    public String getVIN() {
        return VIN;
    }

    public void setVIN(String VIN) {
        this.VIN = VIN;
    }

    public String getFAULT() {
        return FAULT;
    }

    public void setFAULT(String FAULT) {
        this.FAULT = FAULT;
    }

    public String getENGINE_NO() {
        return ENGINE_NO;
    }

    public void setENGINE_NO(String ENGINE_NO) {
        this.ENGINE_NO = ENGINE_NO;
    }

    public String getMAINTENANCE_ADVICE() {
        return MAINTENANCE_ADVICE;
    }

    public void setMAINTENANCE_ADVICE(String MAINTENANCE_ADVICE) {
        this.MAINTENANCE_ADVICE = MAINTENANCE_ADVICE;
    }

    public String getFAULT_TYPE() {
        return FAULT_TYPE;
    }

    public void setFAULT_TYPE(String FAULT_TYPE) {
        this.FAULT_TYPE = FAULT_TYPE;
    }

    public List<?> getURL() {
        return URL;
    }

    public void setURL(List<?> URL) {
        this.URL = URL;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public Integer getFaultState() {
        return faultState;
    }

    public void setFaultState(Integer faultState) {
        this.faultState = faultState;
    }

    public String getOrderFeedbackId() {
        return orderFeedbackId;
    }

    public void setOrderFeedbackId(String orderFeedbackId) {
        this.orderFeedbackId = orderFeedbackId;
    }

    @Override
    public String toString() {
        // Prints all eighteen fields. String fields are wrapped in single quotes, so a null one
        // shows as 'null'. COUNTS, faultState and URL appear unquoted, with URL rendered through
        // the list's own toString.
        return "FaultInfoBean{" +
                "CARD_NO='" + CARD_NO + '\'' +
                ", EQUIPMENT_NO='" + EQUIPMENT_NO + '\'' +
                ", ASSEMBLY='" + ASSEMBLY + '\'' +
                ", FMI='" + FMI + '\'' +
                ", TIMES='" + TIMES + '\'' +
                ", FAULT_CODE='" + FAULT_CODE + '\'' +
                ", SPN='" + SPN + '\'' +
                ", COUNTS=" + COUNTS +
                ", CURRENT_STATE='" + CURRENT_STATE + '\'' +
                ", VIN='" + VIN + '\'' +
                ", FAULT='" + FAULT + '\'' +
                ", ENGINE_NO='" + ENGINE_NO + '\'' +
                ", MAINTENANCE_ADVICE='" + MAINTENANCE_ADVICE + '\'' +
                ", FAULT_TYPE='" + FAULT_TYPE + '\'' +
                ", URL=" + URL +
                ", suggest='" + suggest + '\'' +
                ", faultState=" + faultState +
                ", orderFeedbackId='" + orderFeedbackId + '\'' +
                '}';
    }
}
