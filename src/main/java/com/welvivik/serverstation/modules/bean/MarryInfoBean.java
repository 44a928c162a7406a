/*
 * Plain mutable holder of thirteen values, each exposed through a matching getter and setter with
 * no checks, conversion or derived state, so an instance reflects only what was last written into
 * it.
 */
package com.welvivik.serverstation.modules.bean;

public class MarryInfoBean {

    private String DES_DEALER_CODE;
    private String DES_DEALER_NAME;
    /**
     * A primitive int defaults to 0, so a record whose status was never set reads the same as one
     * whose status is 0.
     */
    private int DES_STATUS;
    /**
     * Nothing keeps this text in step with DES_STATUS; setting one leaves the other unchanged.
     */
    private String DES_STATUS_NAME;
    private String ID;
    private String MES_TYPE;
    private String MES_TYPE_NAME;
    private String STATION_DEALER_CODE;
    private String STATION_DEALER_NAME;
    /**
     * The same default-0 rule as DES_STATUS applies here, and STATION_STATUS_NAME is likewise
     * independent of it.
     */
    private int STATION_STATUS;
    private String STATION_STATUS_NAME;
    private String TITLE;
    private String VIN;

    /**
     * Getters and setters keep the uppercase field spelling, so the bean property names they
     * expose look like DES_DEALER_CODE rather than camel case.
     */
    public String getDES_DEALER_CODE() {
        return DES_DEALER_CODE;
    }

    public void setDES_DEALER_CODE(String DES_DEALER_CODE) {
        this.DES_DEALER_CODE = DES_DEALER_CODE;
    }

    public String getDES_DEALER_NAME() {
        return DES_DEALER_NAME;
    }

    public void setDES_DEALER_NAME(String DES_DEALER_NAME) {
        this.DES_DEALER_NAME = DES_DEALER_NAME;
    }

    public int getDES_STATUS() {
        return DES_STATUS;
    }

    public void setDES_STATUS(int DES_STATUS) {
        this.DES_STATUS = DES_STATUS;
    }

    public String getDES_STATUS_NAME() {
        return DES_STATUS_NAME;
    }

    public void setDES_STATUS_NAME(String DES_STATUS_NAME) {
        this.DES_STATUS_NAME = DES_STATUS_NAME;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getMES_TYPE() {
        return MES_TYPE;
    }

    public void setMES_TYPE(String MES_TYPE) {
        this.MES_TYPE = MES_TYPE;
    }

    public String getMES_TYPE_NAME() {
        return MES_TYPE_NAME;
    }

    public void setMES_TYPE_NAME(String MES_TYPE_NAME) {
        this.MES_TYPE_NAME = MES_TYPE_NAME;
    }

    public String getSTATION_DEALER_CODE() {
        return STATION_DEALER_CODE;
    }

    public void setSTATION_DEALER_CODE(String STATION_DEALER_CODE) {
        this.STATION_DEALER_CODE = STATION_DEALER_CODE;
    }

    public String getSTATION_DEALER_NAME() {
        return STATION_DEALER_NAME;
    }

    public void setSTATION_DEALER_NAME(String STATION_DEALER_NAME) {
        this.STATION_DEALER_NAME = STATION_DEALER_NAME;
    }

    public int getSTATION_STATUS() {
        return STATION_STATUS;
    }

    public void setSTATION_STATUS(int STATION_STATUS) {
        this.STATION_STATUS = STATION_STATUS;
    }

    public String getSTATION_STATUS_NAME() {
        return STATION_STATUS_NAME;
    }

    public void setSTATION_STATUS_NAME(String STATION_STATUS_NAME) {
        this.STATION_STATUS_NAME = STATION_STATUS_NAME;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getVIN() {
        return VIN;
    }

    public void setVIN(String VIN) {
        this.VIN = VIN;
    }
}
