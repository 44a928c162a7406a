package com.welvivik.serverstation.modules.bean;

import java.util.List;

/**
 * 工单分页列表
 */
public class OrderListBean {

    private int total;
    private List<WorkOrderBean> orderList;

    public int getTotal() {
        return total;
    }

    public List<WorkOrderBean> getOrderList() {
        return orderList;
    }
}
