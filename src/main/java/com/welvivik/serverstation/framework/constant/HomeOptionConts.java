/*
 * Integer ids for home-screen and personal-center menu entries, one per feature; the last five
 * form the personal-center query group.
 */
package com.welvivik.serverstation.framework.constant;

public class HomeOptionConts {
    public static final int HOME_ORDER_APPLY = 10101001;//工单申请
    public static final int HOME_ORDER_DISPATCH = 10101002;//维修派工
    public static final int HOME_ORDER_REPAIR = 10101003;//工单验收
    public static final int HOME_ORDER_SEARCH = 10101004;//工单查询
    public static final int HOME_FEEDBACK = 10103001;//反馈管理
    public static final int HOME_FEEDBACK_QUERY = 10103002;//反馈查询
    public static final int HOME_RETURN_CARGO = 10206006;//退换货查询
    /**
     * HOME_REPOSITORY (10103006) shares its leading digits with the feedback ids, not with
     * HOME_RETURN_CARGO.
     */
    public static final int HOME_REPOSITORY = 10103006;//查询仓库

    /**
     * 个人中心的信息查询 start
     */
    public static final int HOME_SEARCH_CAR = 10217001;
    /**
     * The personal-center ids jump from 10217001 to 10217003, and no entry here takes 10217002.
     */
    public static final int HOME_SEARCH_CAR_INFO = 10217003;
    public static final int HOME_SEARCH_WARRANTY_PERIOD = 10217004;
    public static final int HOME_OPERATE_GUIDE = 10217005;
    public static final int HOME_H5 = 10217006;
    /**
     * 个人中心的信息查询 end
     */

}
