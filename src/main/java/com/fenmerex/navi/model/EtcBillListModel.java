/*
 * Adds an int count and an EtcBillBean list to FDBaseModel's code and errmsg; count is set on its
 * own, not taken from the list, which starts null.
 */
package com.fenmerex.navi.model;

import java.util.List;

public class EtcBillListModel extends FDBaseModel {

    public int count;
    public List<EtcBillBean> etcBillList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<EtcBillBean> getEtcBillList() {
        return etcBillList;
    }

    public void setEtcBillList(List<EtcBillBean> etcBillList) {
        this.etcBillList = etcBillList;
    }


}
