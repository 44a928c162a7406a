/*
 * Holds one return record parsed from JSON by Gson: the outer object carries header values such as
 * bill number, dealer, supplier, fee and two timestamps, and its returnDtlList holds one
 * ReturnDtlListDTO per detail line. Gson fills each field by reflection through its
 * @SerializedName key, so the accessors play no part in parsing. They are only how the rest of the
 * app reads or changes values afterwards. The two classes share no state: a parsed header simply
 * owns the list Gson built for it, and the only order needed is parsing before reading.
 */
package com.welvivik.serverstation.modules.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiverReturnBean {

    /**
     * FEE is a String on the header but a double on each detail line. Gson's String handling also
     * accepts a JSON number, so a payload value of 12.5 arrives as the text "12.5", and arithmetic
     * on the header fee needs an explicit parse.
     */
    @SerializedName("FEE")
    private String fee;
    @SerializedName("DEALER_CODE")
    private String dealerCode;
    @SerializedName("REMARKS")
    private String remarks;
    @SerializedName("DEALER_NAME")
    private String dealerName;
    /**
     * A primitive long, so a missing or JSON-null HAIR_DATE leaves 0 rather than null, and callers
     * cannot tell absence from a real zero. A JSON string holding digits still parses, but any
     * other text makes Gson throw and abandons the whole record.
     */
    @SerializedName("HAIR_DATE")
    private long hairDate;
    /**
     * RETURN_WAY is a String here but an Object on detail lines, so the same key can come back as
     * different Java types depending on which level reads it.
     */
    @SerializedName("RETURN_WAY")
    private String returnWay;
    @SerializedName("IS_HAIR")
    private String isHair;
    /**
     * Typed String here but int on detail lines, so the same AREA_TYPE key is read two ways:
     * non-numeric text is tolerated on the header but fails the detail-line parse.
     */
    @SerializedName("AREA_TYPE")
    private String areaType;
    @SerializedName("BACK_REMARKS")
    private String backRemarks;
    @SerializedName("BILL_NO")
    private String billNo;
    /**
     * The JSON key ID lands in a field named recordId, while the accessors are getID and setID, so
     * a search by only one of those names misses half the usages.
     */
    @SerializedName("ID")
    private String recordId;
    /**
     * No annotation, so Gson binds this list to the key returnDtlList spelled exactly in camel
     * case, unlike every other field. If the key is missing the field stays null rather than
     * empty, so loops over getReturnDtlList() must check for null first. An empty JSON array gives
     * an empty list.
     */
    private List<ReturnDtlListDTO> returnDtlList;
    /**
     * Follows the same rule as hairDate: 0 when the key is absent or null.
     */
    @SerializedName("RETURN_END")
    private long returnEnd;
    @SerializedName("SUPPLIER_NAME")
    private String supplierName;
    @SerializedName("SUPPLIER_CODE")
    private String supplierCode;
    /**
     * Text on the header, while detail lines bind the same RETURN_DIC key to the int field
     * returnDicX.
     */
    @SerializedName("RETURN_DIC")
    private String returnDic;

    /**
     * Returns the list object itself, not a copy, so elements added or removed through it change
     * this bean for every holder.
     */
    public List<ReturnDtlListDTO> getReturnDtlList() {
        return returnDtlList;
    }

    public void setReturnDtlList(List<ReturnDtlListDTO> returnDtlList) {
        this.returnDtlList = returnDtlList;
    }

    /**
     * Accessor names repeat the JSON keys rather than the field names. Renaming a field therefore
     * leaves callers untouched, while renaming an accessor has no effect on parsing.
     */
    public String getFEE() {
        return fee;
    }

    public void setFEE(String FEE) {
        this.fee = FEE;
    }

    public String getDEALER_CODE() {
        return dealerCode;
    }

    public void setDEALER_CODE(String DEALER_CODE) {
        this.dealerCode = DEALER_CODE;
    }

    public String getREMARKS() {
        return remarks;
    }

    public void setREMARKS(String REMARKS) {
        this.remarks = REMARKS;
    }

    public String getDEALER_NAME() {
        return dealerName;
    }

    public void setDEALER_NAME(String DEALER_NAME) {
        this.dealerName = DEALER_NAME;
    }

    public long getHAIR_DATE() {
        return hairDate;
    }

    public void setHAIR_DATE(long HAIR_DATE) {
        this.hairDate = HAIR_DATE;
    }

    public String getRETURN_WAY() {
        return returnWay;
    }

    public void setRETURN_WAY(String RETURN_WAY) {
        this.returnWay = RETURN_WAY;
    }

    public String getIS_HAIR() {
        return isHair;
    }

    public void setIS_HAIR(String IS_HAIR) {
        this.isHair = IS_HAIR;
    }

    public String getAREA_TYPE() {
        return areaType;
    }

    public void setAREA_TYPE(String AREA_TYPE) {
        this.areaType = AREA_TYPE;
    }

    public String getBACK_REMARKS() {
        return backRemarks;
    }

    public void setBACK_REMARKS(String BACK_REMARKS) {
        this.backRemarks = BACK_REMARKS;
    }

    public String getBILL_NO() {
        return billNo;
    }

    public void setBILL_NO(String BILL_NO) {
        this.billNo = BILL_NO;
    }

    public String getID() {
        return recordId;
    }

    public void setID(String ID) {
        this.recordId = ID;
    }

    public long getRETURN_END() {
        return returnEnd;
    }

    public void setRETURN_END(long RETURN_END) {
        this.returnEnd = RETURN_END;
    }

    public String getSUPPLIER_NAME() {
        return supplierName;
    }

    public void setSUPPLIER_NAME(String SUPPLIER_NAME) {
        this.supplierName = SUPPLIER_NAME;
    }

    public String getSUPPLIER_CODE() {
        return supplierCode;
    }

    public void setSUPPLIER_CODE(String SUPPLIER_CODE) {
        this.supplierCode = SUPPLIER_CODE;
    }

    public String getRETURN_DIC() {
        return returnDic;
    }

    public void setRETURN_DIC(String RETURN_DIC) {
        this.returnDic = RETURN_DIC;
    }

    /**
     * Static nested, so instances need no enclosing LiverReturnBean. Gson builds one per element
     * of the returnDtlList array through the implicit no-argument constructor, so every primitive
     * field starts at 0 and keeps it when its key is missing or null.
     */
    public static class ReturnDtlListDTO {

        @SerializedName("AUDIT_REJECT_COUNT")
        private int auditRejectCount;
        @SerializedName("AREA_TYPE")
        private int areaType;
        /**
         * Object fields take whatever JSON shape arrives. Gson's default Object handling yields a
         * String for text, a Double for any number, a Boolean, a Map for an object, a List for an
         * array and null for null. Readers must check the runtime type before casting.
         */
        @SerializedName("ARRIVAL_DATE")
        private Object arrivalDate;
        @SerializedName("BACK_REMARKS")
        private Object backRemarks;
        @SerializedName("LOGISTICS_NO")
        private Object logisticsNo;
        @SerializedName("BILL_NO")
        private String billNo;
        @SerializedName("RETURN_COUNT")
        private int returnCount;
        @SerializedName("BOX_NO")
        private String boxNo;
        @SerializedName("CLAIM_NO")
        private String claimNo;
        /**
         * CREATED_AT and REPORT_REPAIR_DATE are Strings while HAIR_DATE, RETURN_END and
         * RETURN_DATE are longs. The long ones require a numeric value, and the String ones keep
         * whatever text was sent, so date handling differs by field.
         */
        @SerializedName("CREATED_AT")
        private String createdAt;
        @SerializedName("CREATED_BY")
        private String createdBy;
        @SerializedName("CLAIM_TYPE")
        private int claimType;
        @SerializedName("DEALER_CODE")
        private String dealerCode;
        @SerializedName("DEALER_NAME")
        private String dealerName;
        @SerializedName("SUPPLIER_CODE")
        private String supplierCode;
        @SerializedName("SUPPLIER_NAME")
        private String supplierName;
        @SerializedName("SERIES_NO")
        private String seriesNo;
        /**
         * QTY and the other counts are int. A JSON value of 2.0 is accepted as 2, but 2.5 fails
         * Gson's int parse and aborts the whole record.
         */
        @SerializedName("QTY")
        private int qty;
        @SerializedName("PART_CODE")
        private String partCode;
        @SerializedName("PART_NAME")
        private String partName;
        @SerializedName("MAKER_CODE")
        private String makerCode;
        @SerializedName("REQ_RETURN_COUNT")
        private int reqReturnCount;
        /**
         * As on the header, key ID lands in recordId with accessors getID and setID.
         */
        @SerializedName("ID")
        private String recordId;
        @SerializedName("IS_WEIGHT")
        private int isWeight;
        @SerializedName("VIN")
        private String vin;
        @SerializedName("PART_SOURCE")
        private int partSource;
        @SerializedName("REPORT_REPAIR_DATE")
        private String reportRepairDate;
        @SerializedName("STATUS")
        private int status;
        @SerializedName("REGISTER_REMARK")
        private Object registerRemark;
        @SerializedName("DATA_TYPE")
        private int dataType;
        /**
         * PART_WEIGHT and FEE are double here, so sums over returnDtlList use binary floating
         * point. For example, 0.1 plus 0.2 gives 0.30000000000000004, so a displayed total needs
         * rounding.
         */
        @SerializedName("PART_WEIGHT")
        private double partWeight;
        @SerializedName("SIGN_COUNT")
        private int signCount;
        @SerializedName("SIGN_REMARK")
        private Object signRemark;
        @SerializedName("HAIR_DATE")
        private long hairDate;
        @SerializedName("IS_HAIR")
        private int isHair;
        @SerializedName("AUDIT_REJECT_REASON")
        private Object auditRejectReason;
        @SerializedName("REJECT_COUNT")
        private int rejectCount;
        @SerializedName("REJECT_REASON")
        private Object rejectReason;
        @SerializedName("CREATED_NAME")
        private String createdName;
        @SerializedName("RETURN_END")
        private long returnEnd;
        @SerializedName("FEE")
        private double fee;
        @SerializedName("REAUDIT_REASON")
        private Object reauditReason;
        @SerializedName("REAUDIT_REMARK")
        private Object reauditRemark;
        @SerializedName("RETURN_DATE")
        private long returnDate;
        /**
         * REAUDIT_COUNT is an Object even though it sits among int counts. A numeric payload value
         * comes back as a Double, so 3 reads as 3.0 and must be read through Number.intValue()
         * rather than cast to Integer.
         */
        @SerializedName("REAUDIT_COUNT")
        private Object reauditCount;
        @SerializedName("ARBITRATION_REMARKS")
        private Object arbitrationRemarks;
        @SerializedName("REMARKS")
        private Object remarks;
        /**
         * No annotation, so Gson reads the key dtlId verbatim. When the payload lacks it, the
         * field stays null until setDtlId is called.
         */
        private String dtlId;
        @SerializedName("LOGISTICS_NAME")
        private String logisticsName;
        @SerializedName("REAUDIT_STATUS")
        private int reauditStatus;
        @SerializedName("RETURN_WAY")
        private Object returnWay;
        @SerializedName("SIGN_FLAG")
        private int signFlag;
        /**
         * Named returnDicX but still bound to RETURN_DIC, and its accessors keep the key's name.
         * Renaming the field is harmless, while changing the annotation breaks binding.
         */
        @SerializedName("RETURN_DIC")
        private int returnDicX;
        @SerializedName("PART_SOURCE_NAME")
        private String partSourceName;
        @SerializedName("GJS_DATE")
        private Object gjsDate;
        @SerializedName("GJS_REMARK")
        private Object gjsRemark;
        @SerializedName("END_COUNT")
        private int endCount;

        public Object getARBITRATION_REMARKS() {
            return arbitrationRemarks;
        }

        public void setARBITRATION_REMARKS(Object ARBITRATION_REMARKS) {
            this.arbitrationRemarks = ARBITRATION_REMARKS;
        }

        public int getAREA_TYPE() {
            return areaType;
        }

        public void setAREA_TYPE(int AREA_TYPE) {
            this.areaType = AREA_TYPE;
        }

        public Object getARRIVAL_DATE() {
            return arrivalDate;
        }

        public void setARRIVAL_DATE(Object ARRIVAL_DATE) {
            this.arrivalDate = ARRIVAL_DATE;
        }

        public int getAUDIT_REJECT_COUNT() {
            return auditRejectCount;
        }

        public void setAUDIT_REJECT_COUNT(int AUDIT_REJECT_COUNT) {
            this.auditRejectCount = AUDIT_REJECT_COUNT;
        }

        public Object getAUDIT_REJECT_REASON() {
            return auditRejectReason;
        }

        public void setAUDIT_REJECT_REASON(Object AUDIT_REJECT_REASON) {
            this.auditRejectReason = AUDIT_REJECT_REASON;
        }

        public Object getBACK_REMARKS() {
            return backRemarks;
        }

        public void setBACK_REMARKS(Object BACK_REMARKS) {
            this.backRemarks = BACK_REMARKS;
        }

        public String getBILL_NO() {
            return billNo;
        }

        public void setBILL_NO(String BILL_NO) {
            this.billNo = BILL_NO;
        }

        public String getBOX_NO() {
            return boxNo;
        }

        public void setBOX_NO(String BOX_NO) {
            this.boxNo = BOX_NO;
        }

        public String getCLAIM_NO() {
            return claimNo;
        }

        public void setCLAIM_NO(String CLAIM_NO) {
            this.claimNo = CLAIM_NO;
        }

        public int getCLAIM_TYPE() {
            return claimType;
        }

        public void setCLAIM_TYPE(int CLAIM_TYPE) {
            this.claimType = CLAIM_TYPE;
        }

        public String getCREATED_AT() {
            return createdAt;
        }

        public void setCREATED_AT(String CREATED_AT) {
            this.createdAt = CREATED_AT;
        }

        public String getCREATED_BY() {
            return createdBy;
        }

        public void setCREATED_BY(String CREATED_BY) {
            this.createdBy = CREATED_BY;
        }

        public String getCREATED_NAME() {
            return createdName;
        }

        public void setCREATED_NAME(String CREATED_NAME) {
            this.createdName = CREATED_NAME;
        }

        public int getDATA_TYPE() {
            return dataType;
        }

        public void setDATA_TYPE(int DATA_TYPE) {
            this.dataType = DATA_TYPE;
        }

        public String getDEALER_CODE() {
            return dealerCode;
        }

        public void setDEALER_CODE(String DEALER_CODE) {
            this.dealerCode = DEALER_CODE;
        }

        public String getDEALER_NAME() {
            return dealerName;
        }

        public void setDEALER_NAME(String DEALER_NAME) {
            this.dealerName = DEALER_NAME;
        }

        public String getDtlId() {
            return dtlId;
        }

        public void setDtlId(String dtlId) {
            this.dtlId = dtlId;
        }

        public int getEND_COUNT() {
            return endCount;
        }

        public void setEND_COUNT(int END_COUNT) {
            this.endCount = END_COUNT;
        }

        /**
         * Returns the double fee, whereas the header's getFEE returns a String. Code combining the
         * two needs Double.parseDouble on the header value, which throws NumberFormatException for
         * non-numeric text and NullPointerException for null.
         */
        public double getFEE() {
            return fee;
        }

        public void setFEE(double FEE) {
            this.fee = FEE;
        }

        /**
         * The GJS fields are Object like the other remark and date fields above, so their runtime
         * type follows whatever the payload sent.
         */
        public Object getGJS_DATE() {
            return gjsDate;
        }

        public void setGJS_DATE(Object GJS_DATE) {
            this.gjsDate = GJS_DATE;
        }

        public Object getGJS_REMARK() {
            return gjsRemark;
        }

        public void setGJS_REMARK(Object GJS_REMARK) {
            this.gjsRemark = GJS_REMARK;
        }

        public long getHAIR_DATE() {
            return hairDate;
        }

        public void setHAIR_DATE(long HAIR_DATE) {
            this.hairDate = HAIR_DATE;
        }

        public String getID() {
            return recordId;
        }

        public void setID(String ID) {
            this.recordId = ID;
        }

        public int getIS_HAIR() {
            return isHair;
        }

        public void setIS_HAIR(int IS_HAIR) {
            this.isHair = IS_HAIR;
        }

        public int getIS_WEIGHT() {
            return isWeight;
        }

        public void setIS_WEIGHT(int IS_WEIGHT) {
            this.isWeight = IS_WEIGHT;
        }

        public String getLOGISTICS_NAME() {
            return logisticsName;
        }

        public void setLOGISTICS_NAME(String LOGISTICS_NAME) {
            this.logisticsName = LOGISTICS_NAME;
        }

        public Object getLOGISTICS_NO() {
            return logisticsNo;
        }

        public void setLOGISTICS_NO(Object LOGISTICS_NO) {
            this.logisticsNo = LOGISTICS_NO;
        }

        public String getMAKER_CODE() {
            return makerCode;
        }

        public void setMAKER_CODE(String MAKER_CODE) {
            this.makerCode = MAKER_CODE;
        }

        public String getPART_CODE() {
            return partCode;
        }

        public void setPART_CODE(String PART_CODE) {
            this.partCode = PART_CODE;
        }

        public String getPART_NAME() {
            return partName;
        }

        public void setPART_NAME(String PART_NAME) {
            this.partName = PART_NAME;
        }

        public int getPART_SOURCE() {
            return partSource;
        }

        public void setPART_SOURCE(int PART_SOURCE) {
            this.partSource = PART_SOURCE;
        }

        public String getPART_SOURCE_NAME() {
            return partSourceName;
        }

        public void setPART_SOURCE_NAME(String PART_SOURCE_NAME) {
            this.partSourceName = PART_SOURCE_NAME;
        }

        public double getPART_WEIGHT() {
            return partWeight;
        }

        public void setPART_WEIGHT(double PART_WEIGHT) {
            this.partWeight = PART_WEIGHT;
        }

        public int getQTY() {
            return qty;
        }

        public void setQTY(int QTY) {
            this.qty = QTY;
        }

        public Object getREAUDIT_COUNT() {
            return reauditCount;
        }

        public void setREAUDIT_COUNT(Object REAUDIT_COUNT) {
            this.reauditCount = REAUDIT_COUNT;
        }

        public Object getREAUDIT_REASON() {
            return reauditReason;
        }

        public void setREAUDIT_REASON(Object REAUDIT_REASON) {
            this.reauditReason = REAUDIT_REASON;
        }

        public Object getREAUDIT_REMARK() {
            return reauditRemark;
        }

        public void setREAUDIT_REMARK(Object REAUDIT_REMARK) {
            this.reauditRemark = REAUDIT_REMARK;
        }

        public int getREAUDIT_STATUS() {
            return reauditStatus;
        }

        public void setREAUDIT_STATUS(int REAUDIT_STATUS) {
            this.reauditStatus = REAUDIT_STATUS;
        }

        public Object getREGISTER_REMARK() {
            return registerRemark;
        }

        public void setREGISTER_REMARK(Object REGISTER_REMARK) {
            this.registerRemark = REGISTER_REMARK;
        }

        public int getREJECT_COUNT() {
            return rejectCount;
        }

        public void setREJECT_COUNT(int REJECT_COUNT) {
            this.rejectCount = REJECT_COUNT;
        }

        public Object getREJECT_REASON() {
            return rejectReason;
        }

        public void setREJECT_REASON(Object REJECT_REASON) {
            this.rejectReason = REJECT_REASON;
        }

        public Object getREMARKS() {
            return remarks;
        }

        public void setREMARKS(Object REMARKS) {
            this.remarks = REMARKS;
        }

        public String getREPORT_REPAIR_DATE() {
            return reportRepairDate;
        }

        public void setREPORT_REPAIR_DATE(String REPORT_REPAIR_DATE) {
            this.reportRepairDate = REPORT_REPAIR_DATE;
        }

        public int getREQ_RETURN_COUNT() {
            return reqReturnCount;
        }

        public void setREQ_RETURN_COUNT(int REQ_RETURN_COUNT) {
            this.reqReturnCount = REQ_RETURN_COUNT;
        }

        public int getRETURN_COUNT() {
            return returnCount;
        }

        public void setRETURN_COUNT(int RETURN_COUNT) {
            this.returnCount = RETURN_COUNT;
        }

        public long getRETURN_DATE() {
            return returnDate;
        }

        public void setRETURN_DATE(long RETURN_DATE) {
            this.returnDate = RETURN_DATE;
        }

        /**
         * Returns the int read from RETURN_DIC: 0 when the key was absent or null.
         */
        public int getRETURN_DIC() {
            return returnDicX;
        }

        public void setRETURN_DIC(int RETURN_DIC) {
            this.returnDicX = RETURN_DIC;
        }

        public long getRETURN_END() {
            return returnEnd;
        }

        public void setRETURN_END(long RETURN_END) {
            this.returnEnd = RETURN_END;
        }

        public Object getRETURN_WAY() {
            return returnWay;
        }

        public void setRETURN_WAY(Object RETURN_WAY) {
            this.returnWay = RETURN_WAY;
        }

        public String getSERIES_NO() {
            return seriesNo;
        }

        public void setSERIES_NO(String SERIES_NO) {
            this.seriesNo = SERIES_NO;
        }

        public int getSIGN_COUNT() {
            return signCount;
        }

        public void setSIGN_COUNT(int SIGN_COUNT) {
            this.signCount = SIGN_COUNT;
        }

        public int getSIGN_FLAG() {
            return signFlag;
        }

        public void setSIGN_FLAG(int SIGN_FLAG) {
            this.signFlag = SIGN_FLAG;
        }

        public Object getSIGN_REMARK() {
            return signRemark;
        }

        public void setSIGN_REMARK(Object SIGN_REMARK) {
            this.signRemark = SIGN_REMARK;
        }

        public int getSTATUS() {
            return status;
        }

        public void setSTATUS(int STATUS) {
            this.status = STATUS;
        }

        public String getSUPPLIER_CODE() {
            return supplierCode;
        }

        public void setSUPPLIER_CODE(String SUPPLIER_CODE) {
            this.supplierCode = SUPPLIER_CODE;
        }

        public String getSUPPLIER_NAME() {
            return supplierName;
        }

        public void setSUPPLIER_NAME(String SUPPLIER_NAME) {
            this.supplierName = SUPPLIER_NAME;
        }

        public String getVIN() {
            return vin;
        }

        /**
         * Like every setter in both classes, this stores the argument unchanged with no checks, so
         * null or empty text is kept as given.
         */
        public void setVIN(String VIN) {
            this.vin = VIN;
        }
    }
}
