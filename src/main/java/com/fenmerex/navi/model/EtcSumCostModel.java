/*
 * Adds one int cost_sum, defaulting to 0, to FDBaseModel's code and errmsg.
 */
package com.fenmerex.navi.model;

public class EtcSumCostModel extends FDBaseModel{
    public int cost_sum;

    public int getCost_sum() {
        return cost_sum;
    }

    public void setCost_sum(int cost_sum) {
        this.cost_sum = cost_sum;
    }
}
