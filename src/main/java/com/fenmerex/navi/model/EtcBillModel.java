/*
 * Wraps a single EtcBillBean alongside the code and errmsg inherited from FDBaseModel.
 */
package com.fenmerex.navi.model;

public class EtcBillModel extends FDBaseModel {

    public EtcBillBean etcBill;

    public EtcBillBean getEtcBill() {
        return etcBill;
    }

    public void setEtcBill(EtcBillBean etcBill) {
        this.etcBill = etcBill;
    }

}
