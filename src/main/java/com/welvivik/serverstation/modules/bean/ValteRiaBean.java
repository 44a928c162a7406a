/*
 * Holds one return bill decoded from JSON by Gson, together with its detail rows in the nested
 * ReturnDtlListDTO. Gson creates each object with its implicit no-argument constructor. It then
 * sets the private fields directly by reflection, matching each JSON key to the @SerializedName
 * string, or to the field name where there is none. The getters and setters only serve code that
 * reads or edits a bean after parsing. Neither class holds logic or shared state. Several keys
 * appear at both levels with different Java types. Fields absent from the JSON stay null for
 * objects and zero for primitives.
 */
package com.welvivik.serverstation.modules.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Marked Serializable so a whole bill can be written through Java serialization. Gson matches keys
 * case-sensitively, so a key must appear in the JSON with exactly the spelling given in its
 * annotation.
 */
public class ValteRiaBean implements Serializable {

    /**
     * AREA_TYPE is read as a String here but as an int in ReturnDtlListDTO. Gson's String adapter
     * also accepts a JSON number, so a value of 2 arrives here as "2".
     */
    @SerializedName("AREA_TYPE")
    private String aREA_TYPE;
    /**
     * BACK_REMARKS is a String at this level but an Object in each detail row. The same key
     * therefore yields different Java types depending on where it sits in the JSON.
     */
    @SerializedName("BACK_REMARKS")
    private String bACK_REMARKS;
    @SerializedName("BILL_NO")
    private String bILL_NO;
    @SerializedName("DEALER_CODE")
    private String dEALER_CODE;
    @SerializedName("DEALER_NAME")
    private String dEALER_NAME;
    /**
     * The only key in this class that is not upper case. The JSON must spell it exactly "dmsFile";
     * a key such as "DMSFILE" would leave this field null.
     */
    @SerializedName("dmsFile")
    private String dmsFile;
    /**
     * FEE is kept as text. A JSON number like 12.50 arrives as the literal "12.50", so arithmetic
     * needs an explicit parse and a null check for a missing key.
     */
    @SerializedName("FEE")
    private String fEE;
    /**
     * A primitive long, so a missing key or a JSON null leaves 0, which cannot be told apart from
     * a real 0. A non-numeric string here makes Gson throw JsonSyntaxException for the whole bill.
     */
    @SerializedName("HAIR_DATE")
    private long hAIR_DATE;
    @SerializedName("ID")
    private String iD;
    /**
     * IS_HAIR is a String at this level but an int in each detail row. Comparisons here must use
     * equals on the text, not == on a number.
     */
    @SerializedName("IS_HAIR")
    private String iS_HAIR;
    @SerializedName("LOGISTICS_NAME")
    private String lOGISTICS_NAME;
    @SerializedName("LOGISTICS_NO")//运单号
    private String lOGISTICS_NO;
    @SerializedName("REMARKS")
    private String rEMARKS;
    /**
     * RETURN_DIC is also a String here and an int in the detail rows. Code that compares the two
     * levels must convert one side first.
     */
    @SerializedName("RETURN_DIC")
    private String rETURN_DIC;
    /**
     * Behaves like HAIR_DATE: a primitive long that defaults to 0 when the key is missing or null.
     */
    @SerializedName("RETURN_END")
    private long rETURN_END;
    /**
     * RETURN_WAY is text here but an untyped Object in the detail rows, so reading it from a row
     * needs a type check.
     */
    @SerializedName("RETURN_WAY")
    private String rETURN_WAY;
    @SerializedName("SUPPLIER_CODE")
    private String sUPPLIER_CODE;
    @SerializedName("SUPPLIER_NAME")
    private String sUPPLIER_NAME;
    /**
     * This field has no annotation, so Gson looks for the key "returnDtlList" exactly. Gson keeps
     * the generic element type from this declaration and builds a list of ReturnDtlListDTO. A
     * missing key leaves null, while an empty JSON array gives an empty list.
     */
    private List<ReturnDtlListDTO> returnDtlList;

    /**
     * Gson ignores accessor names, so renaming these methods changes nothing in the JSON mapping.
     * Only the annotation strings and the unannotated field names decide which keys are read.
     */
    public String getrEMARKS() {
        return rEMARKS;
    }

    public void setrEMARKS(String rEMARKS) {
        this.rEMARKS = rEMARKS;
    }

    public String getlOGISTICS_NO() {
        return lOGISTICS_NO;
    }

    public void setlOGISTICS_NO(String lOGISTICS_NO) {
        this.lOGISTICS_NO = lOGISTICS_NO;
    }

    public String getlOGISTICS_NAME() {
        return lOGISTICS_NAME;
    }

    public void setlOGISTICS_NAME(String lOGISTICS_NAME) {
        this.lOGISTICS_NAME = lOGISTICS_NAME;
    }

    /**
     * Returns the raw text of FEE. It may be null or a decimal string, and it is never parsed
     * here.
     */
    public String getfEE() {
        return fEE;
    }

    public void setfEE(String fEE) {
        this.fEE = fEE;
    }

    public String getDmsFile() {
        return dmsFile;
    }

    public void setDmsFile(String dmsFile) {
        this.dmsFile = dmsFile;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it show up
     * in this bill. Returns null when the JSON had no returnDtlList key.
     */
    public List<ReturnDtlListDTO> getReturnDtlList() {
        return returnDtlList;
    }

    /**
     * Stores the reference it is given without copying. Later edits to the caller's list are
     * therefore visible through getReturnDtlList.
     */
    public void setReturnDtlList(List<ReturnDtlListDTO> returnDtlList) {
        this.returnDtlList = returnDtlList;
    }

    public String getDEALER_CODE() {
        return dEALER_CODE;
    }

    public void setDEALER_CODE(String dEALER_CODE) {
        this.dEALER_CODE = dEALER_CODE;
    }

    public String getDEALER_NAME() {
        return dEALER_NAME;
    }

    public void setDEALER_NAME(String dEALER_NAME) {
        this.dEALER_NAME = dEALER_NAME;
    }

    /**
     * Returns 0 when the JSON lacked HAIR_DATE or gave null, because the field is a primitive.
     */
    public long getHAIR_DATE() {
        return hAIR_DATE;
    }

    public void setHAIR_DATE(long hAIR_DATE) {
        this.hAIR_DATE = hAIR_DATE;
    }

    public String getRETURN_WAY() {
        return rETURN_WAY;
    }

    public void setRETURN_WAY(String rETURN_WAY) {
        this.rETURN_WAY = rETURN_WAY;
    }

    public String getIS_HAIR() {
        return iS_HAIR;
    }

    public void setIS_HAIR(String iS_HAIR) {
        this.iS_HAIR = iS_HAIR;
    }

    public String getAREA_TYPE() {
        return aREA_TYPE;
    }

    public void setAREA_TYPE(String aREA_TYPE) {
        this.aREA_TYPE = aREA_TYPE;
    }

    public String getBACK_REMARKS() {
        return bACK_REMARKS;
    }

    public void setBACK_REMARKS(String bACK_REMARKS) {
        this.bACK_REMARKS = bACK_REMARKS;
    }

    public String getBILL_NO() {
        return bILL_NO;
    }

    public void setBILL_NO(String bILL_NO) {
        this.bILL_NO = bILL_NO;
    }

    public String getID() {
        return iD;
    }

    public void setID(String iD) {
        this.iD = iD;
    }

    public long getRETURN_END() {
        return rETURN_END;
    }

    public void setRETURN_END(long rETURN_END) {
        this.rETURN_END = rETURN_END;
    }

    public String getSUPPLIER_NAME() {
        return sUPPLIER_NAME;
    }

    public void setSUPPLIER_NAME(String sUPPLIER_NAME) {
        this.sUPPLIER_NAME = sUPPLIER_NAME;
    }

    public String getSUPPLIER_CODE() {
        return sUPPLIER_CODE;
    }

    public void setSUPPLIER_CODE(String sUPPLIER_CODE) {
        this.sUPPLIER_CODE = sUPPLIER_CODE;
    }

    public String getRETURN_DIC() {
        return rETURN_DIC;
    }

    public void setRETURN_DIC(String rETURN_DIC) {
        this.rETURN_DIC = rETURN_DIC;
    }

    /**
     * One element of returnDtlList. It is static, so Gson can create it without an instance of the
     * outer class. It carries its own copies of keys such as BILL_NO, DEALER_CODE and
     * SUPPLIER_CODE, and it types many of them differently from the bill.
     */
    public static class ReturnDtlListDTO implements Serializable {

        /**
         * Fields typed Object take whatever Gson's default mapping yields for the JSON token: a
         * string becomes a String, a number becomes a Double, an object becomes a map, an array
         * becomes a list, and null stays null. For example, 3 arrives as 3.0, and String.valueOf
         * then prints "3.0".
         */
        @SerializedName("ARBITRATION_REMARKS")
        private Object aRBITRATION_REMARKS;
        /**
         * An int here, unlike the String at bill level. A numeric string such as "2" still parses
         * to 2, but non-numeric text makes the whole parse fail.
         */
        @SerializedName("AREA_TYPE")
        private int aREA_TYPE;
        @SerializedName("ARRIVAL_DATE")
        private Object aRRIVAL_DATE;
        @SerializedName("AUDIT_REJECT_COUNT")
        private int aUDIT_REJECT_COUNT;
        @SerializedName("AUDIT_REJECT_REASON")
        private Object aUDIT_REJECT_REASON;
        @SerializedName("BACK_REMARKS")
        private Object bACK_REMARKS;
        @SerializedName("BILL_NO")
        private String bILL_NO;
        @SerializedName("BOX_NO")
        private Object bOX_NO;
        @SerializedName("CLAIM_NO")
        private String cLAIM_NO;
        @SerializedName("CLAIM_TYPE")
        private int cLAIM_TYPE;
        @SerializedName("CREATED_AT")
        private String cREATED_AT;
        @SerializedName("CREATED_BY")
        private String cREATED_BY;
        @SerializedName("CREATED_NAME")
        private String cREATED_NAME;
        @SerializedName("DATA_TYPE")
        private int dATA_TYPE;
        @SerializedName("DEALER_CODE")
        private String dEALER_CODE;
        @SerializedName("DEALER_NAME")
        private String dEALER_NAME;
        /**
         * Unannotated, so the JSON key must be exactly "dtlId". It is a separate value from ID
         * below, and nothing here links the two.
         */
        private String dtlId;
        @SerializedName("END_COUNT")
        private Object eND_COUNT;
        /**
         * FEE is untyped in a detail row. A JSON value of 12 comes back as a Double 12.0, whereas
         * the bill-level field would hold the text "12".
         */
        @SerializedName("FEE")
        private Object fEE;
        @SerializedName("GJS_DATE")
        private Object gJS_DATE;
        @SerializedName("GJS_REMARK")
        private Object gJS_REMARK;
        /**
         * A primitive long, so it stays 0 when the key is missing or null, just like the
         * bill-level HAIR_DATE.
         */
        @SerializedName("HAIR_DATE")
        private long hAIR_DATE;
        @SerializedName("ID")
        private String iD;
        @SerializedName("IS_HAIR")
        private int iS_HAIR;
        @SerializedName("IS_WEIGHT")
        private int iS_WEIGHT;
        @SerializedName("LOGISTICS_NAME")
        private Object lOGISTICS_NAME;
        @SerializedName("LOGISTICS_NO")
        private Object lOGISTICS_NO;
        @SerializedName("MAKER_CODE")
        private String mAKER_CODE;
        @SerializedName("PART_CODE")
        private String pART_CODE;
        @SerializedName("PART_NAME")
        private String pART_NAME;
        @SerializedName("PART_SOURCE")
        private int pART_SOURCE;
        @SerializedName("PART_SOURCE_NAME")
        private String pART_SOURCE_NAME;
        /**
         * A double that stays 0.0 when the key is missing. A JSON string holding a number is still
         * accepted by Gson's double adapter.
         */
        @SerializedName("PART_WEIGHT")
        private double pART_WEIGHT;
        /**
         * Gson reads QTY with its int adapter. A value outside the int range, or a fraction such
         * as 1.5, makes the whole parse throw JsonSyntaxException instead of being truncated.
         */
        @SerializedName("QTY")
        private int qTY;
        @SerializedName("REAUDIT_COUNT")
        private Object rEAUDIT_COUNT;
        @SerializedName("REAUDIT_REASON")
        private Object rEAUDIT_REASON;
        @SerializedName("REAUDIT_REMARK")
        private Object rEAUDIT_REMARK;
        @SerializedName("REAUDIT_STATUS")
        private int rEAUDIT_STATUS;
        @SerializedName("REGISTER_REMARK")
        private Object rEGISTER_REMARK;
        /**
         * REJECT_COUNT, like the other int counters in this class, reads as 0 when the key is
         * absent. That is indistinguishable from a count that really is zero.
         */
        @SerializedName("REJECT_COUNT")
        private int rEJECT_COUNT;
        @SerializedName("REJECT_REASON")
        private Object rEJECT_REASON;
        @SerializedName("REMARKS")
        private Object rEMARKS;
        @SerializedName("REPORT_REPAIR_DATE")
        private String rEPORT_REPAIR_DATE;
        /**
         * REQ_RETURN_COUNT and RETURN_COUNT are independent ints. Nothing in this class keeps one
         * no larger than the other.
         */
        @SerializedName("REQ_RETURN_COUNT")
        private int rEQ_RETURN_COUNT;
        @SerializedName("RETURN_COUNT")
        private int rETURN_COUNT;
        @SerializedName("RETURN_DATE")
        private Object rETURN_DATE;
        @SerializedName("RETURN_DIC")
        private int rETURN_DIC;
        /**
         * RETURN_END is a long here, while the untyped RETURN_DATE above keeps whatever token type
         * the JSON sent.
         */
        @SerializedName("RETURN_END")
        private long rETURN_END;
        @SerializedName("RETURN_WAY")
        private Object rETURN_WAY;
        @SerializedName("SERIES_NO")
        private Object sERIES_NO;
        @SerializedName("SIGN_COUNT")
        private int sIGN_COUNT;
        @SerializedName("SIGN_FLAG")
        private int sIGN_FLAG;
        @SerializedName("SIGN_REMARK")
        private Object sIGN_REMARK;
        @SerializedName("STATUS")
        private int sTATUS;
        @SerializedName("SUPPLIER_CODE")
        private String sUPPLIER_CODE;
        @SerializedName("SUPPLIER_NAME")
        private String sUPPLIER_NAME;
        @SerializedName("VIN")
        private String vIN;

        public Object getARBITRATION_REMARKS() {
            return aRBITRATION_REMARKS;
        }

        public void setARBITRATION_REMARKS(Object aRBITRATION_REMARKS) {
            this.aRBITRATION_REMARKS = aRBITRATION_REMARKS;
        }

        public int getAREA_TYPE() {
            return aREA_TYPE;
        }

        public void setAREA_TYPE(int aREA_TYPE) {
            this.aREA_TYPE = aREA_TYPE;
        }

        public Object getARRIVAL_DATE() {
            return aRRIVAL_DATE;
        }

        public void setARRIVAL_DATE(Object aRRIVAL_DATE) {
            this.aRRIVAL_DATE = aRRIVAL_DATE;
        }

        public int getAUDIT_REJECT_COUNT() {
            return aUDIT_REJECT_COUNT;
        }

        public void setAUDIT_REJECT_COUNT(int aUDIT_REJECT_COUNT) {
            this.aUDIT_REJECT_COUNT = aUDIT_REJECT_COUNT;
        }

        public Object getAUDIT_REJECT_REASON() {
            return aUDIT_REJECT_REASON;
        }

        public void setAUDIT_REJECT_REASON(Object aUDIT_REJECT_REASON) {
            this.aUDIT_REJECT_REASON = aUDIT_REJECT_REASON;
        }

        public Object getBACK_REMARKS() {
            return bACK_REMARKS;
        }

        public void setBACK_REMARKS(Object bACK_REMARKS) {
            this.bACK_REMARKS = bACK_REMARKS;
        }

        public String getBILL_NO() {
            return bILL_NO;
        }

        public void setBILL_NO(String bILL_NO) {
            this.bILL_NO = bILL_NO;
        }

        public Object getBOX_NO() {
            return bOX_NO;
        }

        public void setBOX_NO(Object bOX_NO) {
            this.bOX_NO = bOX_NO;
        }

        public String getCLAIM_NO() {
            return cLAIM_NO;
        }

        public void setCLAIM_NO(String cLAIM_NO) {
            this.cLAIM_NO = cLAIM_NO;
        }

        public int getCLAIM_TYPE() {
            return cLAIM_TYPE;
        }

        public void setCLAIM_TYPE(int cLAIM_TYPE) {
            this.cLAIM_TYPE = cLAIM_TYPE;
        }

        public String getCREATED_AT() {
            return cREATED_AT;
        }

        public void setCREATED_AT(String cREATED_AT) {
            this.cREATED_AT = cREATED_AT;
        }

        public String getCREATED_BY() {
            return cREATED_BY;
        }

        public void setCREATED_BY(String cREATED_BY) {
            this.cREATED_BY = cREATED_BY;
        }

        public String getCREATED_NAME() {
            return cREATED_NAME;
        }

        public void setCREATED_NAME(String cREATED_NAME) {
            this.cREATED_NAME = cREATED_NAME;
        }

        public int getDATA_TYPE() {
            return dATA_TYPE;
        }

        public void setDATA_TYPE(int dATA_TYPE) {
            this.dATA_TYPE = dATA_TYPE;
        }

        public String getDEALER_CODE() {
            return dEALER_CODE;
        }

        public void setDEALER_CODE(String dEALER_CODE) {
            this.dEALER_CODE = dEALER_CODE;
        }

        public String getDEALER_NAME() {
            return dEALER_NAME;
        }

        public void setDEALER_NAME(String dEALER_NAME) {
            this.dEALER_NAME = dEALER_NAME;
        }

        /**
         * Returns the value read from "dtlId", or null when the JSON did not include it.
         */
        public String getDtlId() {
            return dtlId;
        }

        public void setDtlId(String dtlId) {
            this.dtlId = dtlId;
        }

        public Object getEND_COUNT() {
            return eND_COUNT;
        }

        public void setEND_COUNT(Object eND_COUNT) {
            this.eND_COUNT = eND_COUNT;
        }

        /**
         * Returns an Object that may be a Double, a String or null depending on the JSON token.
         * Callers must check with instanceof before casting.
         */
        public Object getFEE() {
            return fEE;
        }

        public void setFEE(Object fEE) {
            this.fEE = fEE;
        }

        public Object getGJS_DATE() {
            return gJS_DATE;
        }

        public void setGJS_DATE(Object gJS_DATE) {
            this.gJS_DATE = gJS_DATE;
        }

        public Object getGJS_REMARK() {
            return gJS_REMARK;
        }

        public void setGJS_REMARK(Object gJS_REMARK) {
            this.gJS_REMARK = gJS_REMARK;
        }

        public long getHAIR_DATE() {
            return hAIR_DATE;
        }

        public void setHAIR_DATE(long hAIR_DATE) {
            this.hAIR_DATE = hAIR_DATE;
        }

        public String getID() {
            return iD;
        }

        public void setID(String iD) {
            this.iD = iD;
        }

        /**
         * Returns the int form of IS_HAIR. It is 0 when the key is missing, which differs from the
         * String getter of the same name on the bill.
         */
        public int getIS_HAIR() {
            return iS_HAIR;
        }

        public void setIS_HAIR(int iS_HAIR) {
            this.iS_HAIR = iS_HAIR;
        }

        public int getIS_WEIGHT() {
            return iS_WEIGHT;
        }

        public void setIS_WEIGHT(int iS_WEIGHT) {
            this.iS_WEIGHT = iS_WEIGHT;
        }

        public Object getLOGISTICS_NAME() {
            return lOGISTICS_NAME;
        }

        public void setLOGISTICS_NAME(Object lOGISTICS_NAME) {
            this.lOGISTICS_NAME = lOGISTICS_NAME;
        }

        public Object getLOGISTICS_NO() {
            return lOGISTICS_NO;
        }

        public void setLOGISTICS_NO(Object lOGISTICS_NO) {
            this.lOGISTICS_NO = lOGISTICS_NO;
        }

        public String getMAKER_CODE() {
            return mAKER_CODE;
        }

        public void setMAKER_CODE(String mAKER_CODE) {
            this.mAKER_CODE = mAKER_CODE;
        }

        public String getPART_CODE() {
            return pART_CODE;
        }

        public void setPART_CODE(String pART_CODE) {
            this.pART_CODE = pART_CODE;
        }

        public String getPART_NAME() {
            return pART_NAME;
        }

        public void setPART_NAME(String pART_NAME) {
            this.pART_NAME = pART_NAME;
        }

        public int getPART_SOURCE() {
            return pART_SOURCE;
        }

        public void setPART_SOURCE(int pART_SOURCE) {
            this.pART_SOURCE = pART_SOURCE;
        }

        public String getPART_SOURCE_NAME() {
            return pART_SOURCE_NAME;
        }

        public void setPART_SOURCE_NAME(String pART_SOURCE_NAME) {
            this.pART_SOURCE_NAME = pART_SOURCE_NAME;
        }

        /**
         * Returns 0.0 when PART_WEIGHT was absent, so a real zero weight cannot be told apart from
         * a missing one.
         */
        public double getPART_WEIGHT() {
            return pART_WEIGHT;
        }

        public void setPART_WEIGHT(double pART_WEIGHT) {
            this.pART_WEIGHT = pART_WEIGHT;
        }

        /**
         * Returns the parsed quantity. No range or sign check is applied to it.
         */
        public int getQTY() {
            return qTY;
        }

        public void setQTY(int qTY) {
            this.qTY = qTY;
        }

        public Object getREAUDIT_COUNT() {
            return rEAUDIT_COUNT;
        }

        public void setREAUDIT_COUNT(Object rEAUDIT_COUNT) {
            this.rEAUDIT_COUNT = rEAUDIT_COUNT;
        }

        public Object getREAUDIT_REASON() {
            return rEAUDIT_REASON;
        }

        public void setREAUDIT_REASON(Object rEAUDIT_REASON) {
            this.rEAUDIT_REASON = rEAUDIT_REASON;
        }

        public Object getREAUDIT_REMARK() {
            return rEAUDIT_REMARK;
        }

        public void setREAUDIT_REMARK(Object rEAUDIT_REMARK) {
            this.rEAUDIT_REMARK = rEAUDIT_REMARK;
        }

        public int getREAUDIT_STATUS() {
            return rEAUDIT_STATUS;
        }

        public void setREAUDIT_STATUS(int rEAUDIT_STATUS) {
            this.rEAUDIT_STATUS = rEAUDIT_STATUS;
        }

        public Object getREGISTER_REMARK() {
            return rEGISTER_REMARK;
        }

        public void setREGISTER_REMARK(Object rEGISTER_REMARK) {
            this.rEGISTER_REMARK = rEGISTER_REMARK;
        }

        public int getREJECT_COUNT() {
            return rEJECT_COUNT;
        }

        public void setREJECT_COUNT(int rEJECT_COUNT) {
            this.rEJECT_COUNT = rEJECT_COUNT;
        }

        public Object getREJECT_REASON() {
            return rEJECT_REASON;
        }

        public void setREJECT_REASON(Object rEJECT_REASON) {
            this.rEJECT_REASON = rEJECT_REASON;
        }

        public Object getREMARKS() {
            return rEMARKS;
        }

        public void setREMARKS(Object rEMARKS) {
            this.rEMARKS = rEMARKS;
        }

        public String getREPORT_REPAIR_DATE() {
            return rEPORT_REPAIR_DATE;
        }

        public void setREPORT_REPAIR_DATE(String rEPORT_REPAIR_DATE) {
            this.rEPORT_REPAIR_DATE = rEPORT_REPAIR_DATE;
        }

        public int getREQ_RETURN_COUNT() {
            return rEQ_RETURN_COUNT;
        }

        public void setREQ_RETURN_COUNT(int rEQ_RETURN_COUNT) {
            this.rEQ_RETURN_COUNT = rEQ_RETURN_COUNT;
        }

        public int getRETURN_COUNT() {
            return rETURN_COUNT;
        }

        public void setRETURN_COUNT(int rETURN_COUNT) {
            this.rETURN_COUNT = rETURN_COUNT;
        }

        public Object getRETURN_DATE() {
            return rETURN_DATE;
        }

        public void setRETURN_DATE(Object rETURN_DATE) {
            this.rETURN_DATE = rETURN_DATE;
        }

        public int getRETURN_DIC() {
            return rETURN_DIC;
        }

        public void setRETURN_DIC(int rETURN_DIC) {
            this.rETURN_DIC = rETURN_DIC;
        }

        public long getRETURN_END() {
            return rETURN_END;
        }

        public void setRETURN_END(long rETURN_END) {
            this.rETURN_END = rETURN_END;
        }

        public Object getRETURN_WAY() {
            return rETURN_WAY;
        }

        public void setRETURN_WAY(Object rETURN_WAY) {
            this.rETURN_WAY = rETURN_WAY;
        }

        public Object getSERIES_NO() {
            return sERIES_NO;
        }

        public void setSERIES_NO(Object sERIES_NO) {
            this.sERIES_NO = sERIES_NO;
        }

        public int getSIGN_COUNT() {
            return sIGN_COUNT;
        }

        public void setSIGN_COUNT(int sIGN_COUNT) {
            this.sIGN_COUNT = sIGN_COUNT;
        }

        public int getSIGN_FLAG() {
            return sIGN_FLAG;
        }

        public void setSIGN_FLAG(int sIGN_FLAG) {
            this.sIGN_FLAG = sIGN_FLAG;
        }

        public Object getSIGN_REMARK() {
            return sIGN_REMARK;
        }

        public void setSIGN_REMARK(Object sIGN_REMARK) {
            this.sIGN_REMARK = sIGN_REMARK;
        }

        public int getSTATUS() {
            return sTATUS;
        }

        public void setSTATUS(int sTATUS) {
            this.sTATUS = sTATUS;
        }

        public String getSUPPLIER_CODE() {
            return sUPPLIER_CODE;
        }

        public void setSUPPLIER_CODE(String sUPPLIER_CODE) {
            this.sUPPLIER_CODE = sUPPLIER_CODE;
        }

        public String getSUPPLIER_NAME() {
            return sUPPLIER_NAME;
        }

        public void setSUPPLIER_NAME(String sUPPLIER_NAME) {
            this.sUPPLIER_NAME = sUPPLIER_NAME;
        }

        /**
         * Returns VIN as sent in the JSON. It is null when the key was missing, and its length and
         * format are not checked here.
         */
        public String getVIN() {
            return vIN;
        }

        public void setVIN(String vIN) {
            this.vIN = vIN;
        }
    }
}
