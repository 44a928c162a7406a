/*
 * Integer dictionary ids for work-order fields: order type, service activity type, source, status,
 * fault type, repair party, business use, fund type, car use, key-customer class, the out-order
 * flag and reject reasons. Each group shares its leading digits and differs only in the last few.
 * Values are not always declared in numeric order and some numbers in a run are skipped, so find a
 * value by its constant name, not by its position or by arithmetic on neighbouring ids.
 */
package com.welvivik.serverstation.framework.constant;

public class OrderApplyConts {
    //工单类型
    public static final int ORDER_TYPE_REPAIR = 12121001;//维修项目 ，工单申请， 维修预约， 维修工单查询 共用
    public static final int ORDER_TYPE_APPOINTMENT = 12121003;//预约工单
    public static final int ORDER_TYPE_SERVICE_ACTIVITY = 12121004;//服务活动
    public static final int ORDER_TYPE_SIGN_BILL = 12121006;//签单
    /**
     * Order type ids are not contiguous: 12121002 and 12121009 are not defined, and
     * ORDER_TYPE_OWN_EXPENSE (12121005) is declared after ORDER_TYPE_SIGN_BILL (12121006).
     */
    public static final int ORDER_TYPE_OWN_EXPENSE = 12121005;//自费单
    public static final int ORDER_TYPE_FOUNDATION = 12121007;//基金单
    public static final int ORDER_TYPE_USED_CAR = 12121008;//二手车
    public static final int ORDER_TYPE_WARRANTY_PACKAGE = 12121010;//三包赔偿单

    //服务活动类型
    public static final int SERVICE_ACTIVITY_RECALL = 12331001;//召回活动
    /**
     * Service activity ids run from 12331001 to 12331005 with no gaps, one per activity kind.
     */
    public static final int SERVICE_ACTIVITY_MARKETING = 12331002;//营销活动
    public static final int SERVICE_ACTIVITY_FREE_MAINTENANCE = 12331003;//免费保养
    public static final int SERVICE_ACTIVITY_SEASON = 12331004;//季节性保养
    public static final int SERVICE_ACTIVITY_PARTS = 12331005;//配件赠送活动

    //工单来源
    public static final int ORDER_SOURCE_400 = 80581001;
    /**
     * Source ids run from 80581001 to 80581007 with 80581004 not defined; ORDER_SOURCE_HISTORY
     * (80581007) is declared before ORDER_SOURCE_WEI_CAI (80581005).
     */
    public static final int ORDER_SOURCE_SEIVICE_SELFT = 80581002;//客服自建
    public static final int ORDER_SOURCE_WISDOM_APP = 80581003;//智慧APP
    public static final int ORDER_SOURCE_HISTORY = 80581007;//历史数据
    public static final int ORDER_SOURCE_WEI_CAI = 80581005;//威采
    public static final int ORDER_SOURCE_OTHER = 80581006;

    public static final int ORDER_SELF_BULlD_TYPE_BEFORE = 80511001;
    public static final int ORDER_SELF_BULlD_TYPE_AFTER = 80511003;
    public static final int ORDER_SELF_BULlD_TYPE_ZBZ = 80511002;

    //工单状态
    public static final int ORDER_STATUS_SAVE = 12151001;//保存
    /**
     * Status ids are not contiguous: after 12151003 the next is 12151006, so a range check such as
     * id >= 12151002 && id <= 12151010 would also take in the undefined 12151004 and 12151005.
     */
    public static final int ORDER_STATUS_SENDING = 12151002;//已提交待派工 --> 待派工
    public static final int ORDER_STATUS_COMPLETE1 = 12151003;//已提交待修复 --> 已完工待验收
    public static final int ORDER_STATUS_DISPATCHING = 12151006;//已派工 --> 已派工
    public static final int ORDER_STATUS_RECEIVED = 12151007;//已接车 -->接车待完工
    public static final int ORDER_STATUS_DEPART = 12151008;//已离站 --> 离站待到达
    public static final int ORDER_STATUS_ARRIVE = 12151009;//已到达 -->到达待接车
    public static final int ORDER_STATUS_COMPLETE = 12151010;//已完工 -->接车待完工
    public static final int ORDER_STATUS_AUTH = 12151011;//已授权
    public static final int ORDER_STATUS_CLOSE = 12151012;//结算
    public static final int ORDER_STATUS_FORCE_CLOSE = 12151013;//强制验收
    //故障类型
    public static final int FAULT_LIABILITY_TYPE_BASE_PLATE = 100031001;//底盘
    /**
     * Fault type and repair party ids have nine digits, one more than the other groups; they still
     * fit in an int, whose maximum is 2147483647.
     */
    public static final int FAULT_LIABILITY_TYPE_SYSTEM = 100031002;//系统

    //维修主体
    public static final int REPAIR_TYPE_CAR_OWNER = 100021001;//车主
    public static final int REPAIR_TYPE_DRIVER = 100021002;//驾驶员
    public static final int REPAIR_TYPE_FLEET_MANAGER = 100021003;//车队
    public static final int REPAIR_TYPE_DEALER = 100021004;//经销店
    public static final int REPAIR_TYPE_OTHER = 100021005;//其他

    //车辆业务属性
    public static final int BUSINESS_TRUCK = 45031001;//公路干线
    public static final int BUSINESS_COMMERCIAL = 45031002;//重要用户

    //基金类型
    public static final int FOUNDATION_IMAGE_SUBSIDY = 45181006;//形象补贴
    /**
     * Fund ids start at 45181002, with 45181001 not defined here, and the two highest ids
     * (45181006 and 45181007) are declared first.
     */
    public static final int FOUNDATION_CUSTOMER_MAINTENANCE_FUND = 45181007;//客户维护基金
    public static final int FOUNDATION_PROMOTION_EXTENSION = 45181002;//促销推广活动
    public static final int FOUNDATION_RESIDENT_SERVICE = 45181003;//驻点服务费
    public static final int FOUNDATION_SERVICE_STATION_REWARD = 45181004;//服务站奖励
    public static final int FOUNDATION_TECHNICIAN_SUBSIDY = 45181005;//技师补贴

    //车辆用途
    public static final int ORDER_CAR_TYPE_SELF_PROVIDED = 45061001;//自有车
    /**
     * Car use has only these two ids; a value other than 45061001 or 45061002 matches neither
     * constant.
     */
    public static final int ORDER_CAR_TYPE_PUBLIC_TRANSPORT = 45061002;//公共车

    //大客户
    public static final int BIG_CUSTOM_BLOC = 32591001;//团队
    /**
     * Key-customer ids run from 32591001 to 32591013 with no gaps, so each number in that range
     * maps to exactly one constant.
     */
    public static final int BIG_CUSTOM_PERSONAL = 32591002;//个人
    public static final int BIG_CUSTOM_REPAIR = 32591003;//维修工厂
    public static final int BIG_CUSTOM_DEVELOP = 32591004;//发展客户
    public static final int BIG_CUSTOM_SYSTEM = 32591005;//整合推广系统
    public static final int BIG_CUSTOM_CENTRAL = 32591006;//公司总部
    public static final int BIG_CUSTOM_PROVINCE = 32591007;//省份
    public static final int BIG_CUSTOM_CITY = 32591008;//城市
    public static final int BIG_CUSTOM_PRIVATE = 32591009;//私有团队
    public static final int BIG_CUSTOM_COMPANY = 32591010;//公有团队
    public static final int BIG_CUSTOM_OTHER = 32591011;//其他
    public static final int BIG_CUSTOM_REFIT = 32591012;//改装厂
    public static final int BIG_CUSTOM_STRATEGY = 32591013;//战略客户

    //是否外出工单
    public static final int ORDER_OUT_YES = 10041001;//是
    /**
     * Yes and no are 10041001 and 10041002; any other value matches neither constant.
     */
    public static final int ORDER_OUT_NO = 10041002;//否

    //驳回原因
    public static final int ORDER_REJECT_SELF_REPAIR = 12251001;//建议自修
    /**
     * Reject reason ids run from 12251001 to 12251009 with no gaps.
     */
    public static final int ORDER_REJECT_CLEAR_FAULT_CODE = 12251002;//故障码处理
    public static final int ORDER_REJECT_UNDERSTAFFED = 12251003;//人手不足
    public static final int ORDER_REJECT_CAR_INSUFFICIENT = 12251004;//车辆不足
    public static final int ORDER_REJECT_ACCESSORIES_INSUFFICIENT = 12251005;//配件不足
    public static final int ORDER_REJECT_NO_EQUIPMENT = 12251006;//无相关设备
    public static final int ORDER_REJECT_MAX_ORDER = 12251007;//工单数量已达上限
    public static final int ORDER_REJECT_CHANGE_SEND = 12251008;//更改工单信息后再送修
    public static final int ORDER_REJECT_ABILITY_INSUFFICIENT = 12251009;//无修复能力
}
