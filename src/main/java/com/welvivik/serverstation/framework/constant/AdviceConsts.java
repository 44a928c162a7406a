/*
 * String keys for passing advice data between screens (type, record item and id, submit or edit
 * mode, relation type), plus the advice entity id.
 */
package com.welvivik.serverstation.framework.constant;

public class AdviceConsts {
    public static final String ADVICE_TYPE="adviceType";
    public static final String RECORD_ITEM="recordItem";
    public static final String RECORD_ID="recordId";
    public static final String ADVICE_SUBMIT="adviceSubmit";
    public static final String ADVICE_EDIT="adviceEdit";
    public static final String RELATION_TYPE_ID="relationTypeId";

    public static final String ADVICE_TYPE_ID="10421122";//工单建议实体id
    /**
     * Same id as ADVICE_TYPE_ID, held as an int for numeric comparison instead of text.
     */
    public static final int ADVICE_BILL_TYPE =10421122;
}
