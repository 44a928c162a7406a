/*
 * Holds the HTTP endpoint addresses the app calls, as public static final strings. Most are built
 * by joining the HOST_BUSINESS base with a service path, and a few are built on ZH_BUSINESS or
 * WEI_CHAI instead. Every value is a constant expression, so javac inlines the text into each
 * class that reads it. After a base or path changes, those callers must be recompiled, or they
 * keep the old address. LOGIN and QUERY_APP_VERSION read HOST_BUSINESS before its declaration, and
 * that compiles only because they qualify it as URLs.HOST_BUSINESS. A bare simple name there would
 * be an illegal forward reference. Some paths hold {name} placeholders that callers must fill in
 * before sending a request.
 */
package com.welvivik.serverstation.framework.base;

/**
 * 封装请求地址的统一类
 */
public class URLs {

    /**
     * 登录地址
     */
    public static final String LOGIN = URLs.HOST_BUSINESS + "/dmscloud.basedata/login/appLogin";
    /**
     * 获取应用版本信息
     */
    public static final String QUERY_APP_VERSION = URLs.HOST_BUSINESS + "/dmscloud.basedata/login/findAppVersion";
    /**
     * 汽修综合服务 IP 地址
     */
    public static final String HOST_BUSINESS = "http://api-test.service.example:8000";
    /**
     * 首页查询跟进单据信息
     */
    public static final String QUERY_RETURN = URLs.HOST_BUSINESS + "/dmscloud.service//ReturnOrderApp/queryReturnOrderListByFwzApp";

    /**
     * 更新绑定的手机号码
     */
    public static final String CHANGE_BINDING_PHONE = URLs.HOST_BUSINESS + "/dmscloud.service/mine/updateuserinfo";
    /**
     * 我的个人信息查询
     */
    public static final String MAIN_MINE_BEAN = URLs.HOST_BUSINESS + "/dmscloud.service/mine/queryuserinfo";
    /**
     * 第三方服务IP地址
     */
    public static final String ZH_BUSINESS = URLs.HOST_BUSINESS + "/norrifenApp";

    /**
     * 承保队列
     */
    public static final String WARRANTY_QUEUE = URLs.HOST_BUSINESS + "/dmscloud.service/basedata/repairManager/queryVinInfoByPage";
    /**
     * 获取工单轨迹点
     */
    public static final String QUERY_WORK_ORDER_POINTS = ZH_BUSINESS + "/queryWorkOrderPoints";
    /**
     * 上报救援点
     */
    public static final String UPLOAD_POINT = ZH_BUSINESS + "/uploadRescuePoint";

    /** 用户头像保存业务 */
    //公共图片服务
    public static final String PIC_BASE_URL = HOST_BUSINESS + "/dmscloud.file/file/billFilesDownload/";
    /**
     * The value ends with a slash, like PIC_BASE_URL above, so a caller appends a file path
     * segment directly, with no separator of its own. It shares the billFiles path with
     * LIVE_BACK_USER_IMAGE below. This one stops at the trailing slash and has no placeholders, so
     * the caller builds the rest of the path. Changing either constant does not change the other,
     * because each repeats the full path text.
     */
    public static final String USER_HEAD_PORTRAIT_BUSINESS = HOST_BUSINESS + "/dmscloud.file/file/billFiles/";
    /**
     * The path sits under the same login segment as LOGIN and QUERY_APP_VERSION but has no
     * placeholder or query string. Any parameters must travel in the query or body that the caller
     * builds. The value is a plain constant like the others, so callers that read it get the
     * address inlined and must be recompiled if it changes.
     */
    public static final String LOGIN_CODE = HOST_BUSINESS + "/dmscloud.basedata/login/code";
    /**
     * The braces are literal characters in this string, and nothing in this class replaces them.
     * The caller or its HTTP layer must substitute both names before a request is sent. For
     * example, billType "A" and billId "7" turn the tail into /billFiles/A/7. Leaving a
     * placeholder unreplaced sends the braces themselves as part of the path.
     */
    public static final String LIVE_BACK_USER_IMAGE = HOST_BUSINESS + "/dmscloud.file/file/billFiles/{billType}/{billId}";

    /** 更改/验证用户密码 */
    public static final String USER_UPDATE_PASSWORD = HOST_BUSINESS + "/dmscloud.basedata/basedata/users/changePasswordForApp/interAspect";
    /**
     * Sits under the change/verify password heading beside USER_UPDATE_PASSWORD, but on a
     * different path: authorization rather than users. It ends in /aes where the other ends in
     * /interAspect, so the two endpoints cannot share a path builder. Callers choose between them
     * by constant name, not by any shared prefix.
     */
    public static final String CHECKOUT_USER_PASSWORD = HOST_BUSINESS + "/dmscloud.basedata/basedata/authorization/checkOldPwd/aes";

    /** 新找回 */
    public static final String LOGIN_VERIFY_USER_PHONE = HOST_BUSINESS + "/dmscloud.basedata/basedata/users/validateUserInfo/interAspect";//第一步 验证用户手机号 OK
    /**
     * The trailing step numbers give the order of the recovery flow: verify the phone, get an SMS
     * code, then check that code. This constant and LOGIN_GET_VERIFY on the next line are both
     * marked step two. A caller uses one of them, not both, depending on whether the user entered
     * a phone number.
     */
    public static final String LOGIN_GET_NEW_VERIFY = HOST_BUSINESS + "/dmscloud.service/shortMessage/sendForgetPwdMessage/interAspect";//第二步 获取短信验证码
    /**
     * This is the step-two alternative that its trailing comment marks as needing no phone number.
     * The path ends in ByUserCode, so the server side is keyed by the user code instead of a
     * phone. Both step-two constants sit under the shortMessage path, the same path as the
     * step-three check on the next line.
     */
    public static final String LOGIN_GET_VERIFY = HOST_BUSINESS + "/dmscloud.service/shortMessage/sendForgetPwdMessageByUserCode/interAspect";//第二步  获取短信验证码(不需要输入手机号)
    /**
     * Step three closes the recovery flow by checking the SMS code sent in step two, whichever of
     * the two step-two endpoints was used. It shares the shortMessage service path with both
     * step-two constants. The step-one constant sits on the basedata users path instead.
     */
    public static final String LOGIN_VERIFY_AUTHCODE = HOST_BUSINESS + "/dmscloud.service/shortMessage/CheckSmsVertifyCode/interAspect";//第三步 验证短信验证码 OK

    /** 新解绑任务 */
    public static final String LOGIN_GET_UNTIE_USER = HOST_BUSINESS + "/dmscloud.service/removeServiceBind/queryuserinfo/interAspect"; //第一步  获取并显示用户信息
    /**
     * Opens a five-step unbind flow, numbered in the trailing comments, and all five steps share
     * the removeServiceBind path. Step one fetches the user details that are shown before any
     * check. Each later constant in this group is the next step, ending with UPDATE_UNTIE_RESULT.
     * A caller that skips a step sends requests out of the documented order.
     */
    public static final String LOGIN_UNTIE_YZM_NUMBER = HOST_BUSINESS + "/dmscloud.service/removeServiceBind/validateUserInfo/interAspect"; //第二步  验证账户信息
    /**
     * Step two checks the account details once step one has displayed them. It reuses the
     * validateUserInfo name from LOGIN_VERIFY_USER_PHONE, but on the removeServiceBind path, so
     * the two constants point at different services. They are not interchangeable.
     */
    public static final String LOGIN_GET_UNTIE__VERIFY = HOST_BUSINESS + "/dmscloud.service/removeServiceBind/SendSmsVCodeForQPRemove/interAspect"; //第三步  获取验证码（去掉传电话号码）
    /**
     * Step three requests the code, and its trailing comment says no phone number is passed. The
     * constant name holds a double underscore, so callers must spell it exactly as
     * LOGIN_GET_UNTIE__VERIFY. The code it requests is checked in the next step.
     */
    public static final String UNTIE_VERIFY_AUTHCODE = HOST_BUSINESS + "/dmscloud.service/removeServiceBind/CheckVertifyCodeInfo/interAspect"; //第四步  验证码校验（去掉传电话号码）
    /**
     * Step five performs the unbind itself, after step four has accepted the code. Like the other
     * four steps it ends in /interAspect. It is the last constant in the removeServiceBind group.
     */
    public static final String UPDATE_UNTIE_RESULT = HOST_BUSINESS + "/dmscloud.service/removeServiceBind/unBindServiceInfo/interAspect"; //第五步  解绑服务站

    /** 获取公共数据   */
    public static final String HOME_COMMON_DATA = HOST_BUSINESS + "/dmscloud.basedata/commonDatas";

    /** 按类型查询字典，如 repair_adivice_type?type=Q */
    public static final String DICTS_TYPE = HOST_BUSINESS + "/dmscloud.basedata/dicts/{type}";
    /** 查询字典 */
    public static final String DICTS = HOST_BUSINESS + "/dmscloud.basedata/dicts";
    /** 上传人员服务轨迹 */
    public static final String UPLOAD_FILE = HOST_BUSINESS + "/dmscloud.file/file/appsave/{typeId}";
    /** 获取所有文件 */
    public static final String GET_ALL_FILE = HOST_BUSINESS + "/dmscloud.file/file/getAllFiles/{billId}";
    /** 获取最新知识平台和授权信息 */
    public static final String GET_KNOWLEDGE_PLAT = HOST_BUSINESS + "/dmscloud.basedata/login/getKnowledgePlat?hostname=portal.service.example";
    /** 获取外部链接 */
    public static final String GET_EXTERNAL = HOST_BUSINESS + "/dmscloud.interfacePlatform/interface/accountSync/getExternal";
    /** 获取APP包名 */
    public static final String GET_APP_PACKAGE_NAME = HOST_BUSINESS + "/dmscloud.service/app-repair-order/getAppPackageName";

    /**
     * 获取检修指导图片地址
     */
    public static final String QUERY_REPAIR_GUIDE_PIC = HOST_BUSINESS + "/dmscloud.service/order/service/getRepairGuidePicInfo";

    /**
     * 查询默认的信息
     */
    public static final String QUERY_DEFAULT_INFO = HOST_BUSINESS + "/dmscloud.service/order/service/queryVehicleFaultData/{vin}";
    /**
     * 根据接待单ID查询接待单详情
     */
    public static final String QUERY_SERVICE_WORK_ORDER_BY_ID = HOST_BUSINESS + "/dmscloud.service/order/service/queryServiceWorkerOrderByIdForApp";
    /**
     * This constant and the next two share the app-repairInfo/trans path. The trailing comments
     * mark them as the delegate action, the delegate check and the list of people to delegate to.
     * IS_WEI_CAI and WEI_CAI_NAME_PHONE supply the state and the candidate names that this action
     * works with.
     */
    public static final String WEI_CAI_CONFIRM = HOST_BUSINESS + "/dmscloud.service/app-repairInfo/trans/toWeichai";//委托功能
    public static final String IS_WEI_CAI = HOST_BUSINESS + "/dmscloud.service/app-repairInfo/trans/check";//是否委托
    public static final String WEI_CAI_NAME_PHONE = HOST_BUSINESS + "/dmscloud.service/app-repairInfo/trans/getRepairmans";//即将要被委托的人

    // 潍柴服务地址
    public static final String WEI_CHAI = "http://10.100.123.98:18080";
    /**
     * Built on WEI_CHAI rather than HOST_BUSINESS, so changing HOST_BUSINESS leaves this address
     * unchanged. It is the only constant here joined to WEI_CHAI. The trailing comment says it
     * returns a count of fault order numbers together with dictionary values.
     */
    public static final String GET_FAULT_COUNT = WEI_CHAI + "/prod-api/appKbProgrammeLibrary/selectAppFaultState"; // 查询故障单编号个数和字典值

    /**
     * 隐私协议验证
     */
    public static final String PRIVACY_PROTOCOL_VERIFICATION = HOST_BUSINESS + "/dmscloud.basedata/login/interface/privacyProtocolVerification";

    /**
     * 获取服务站信息
     */
    public static final String GET_STATION_INFO = HOST_BUSINESS + "/dmscloud.service/order/service/getStationInfo";
    /**
     * 查询当前服务站下所有的服务活动单
     */
    public static final String SEARCH_ACTIVITY_LIST = HOST_BUSINESS + "/dmscloud.dlr/order/service/searchActivityList";
    /**
     * 查询当前服务站下所有的派工单
     */
    public static final String QUERY_SERVICE_ASSIGN_ORDER = HOST_BUSINESS + "/dmscloud.service/order/service/queryServiceAssignOrderForApp";
    /**
     * 根据ID查询派工单详情
     */
    public static final String QUERY_SERVICE_ASSIGN_ORDER_BY_ID = HOST_BUSINESS + "/dmscloud.service/order/service/queryServiceAssignOrderForAppById";
    /**
     * 查询当前服务站下所有的接待单
     */
    public static final String QUERY_SERVICE_WORK_ORDER = HOST_BUSINESS + "/dmscloud.service/order/service/queryServiceWorkerOrderForApp";

    /**************************发布公告***************************************/
    /**
     * 获取公告列表
     */
    public static final String QUERY_NOTICE_FOR_DASHBORD = HOST_BUSINESS + "/dmscloud.service/basedata/notice/queryNoticeForDashBord";
    /**
     * 获取公告详情
     */
    public static final String QUERY_NOTICE_DETAIL = HOST_BUSINESS + "/dmscloud.service/basedata/notice/queryNoticeDetail";

    /**************************车辆工单***************************************/
    /**
     * 保存服务工单app端
     */
    public static final String SAVE_ORDER = HOST_BUSINESS + "/dmscloud.service/order/service/addServiceOrderSaveForApp";
    /**
     * 接待服务工单
     */
    public static final String RECEPT_SERVICE_ORDER = HOST_BUSINESS + "/dmscloud.service/order/service/{RO_ID}/receptServiceOrder";

    /**
     * 拒绝服务工单
     */
    public static final String REJECT_SERVICE_ORDER = HOST_BUSINESS + "/dmscloud.service/order/service/rejectServiceOrder";

    /**
     * 获取车辆的资质信息
     */
    public static final String VIN_INFO = HOST_BUSINESS + "/dmscloud.service/order/service/getVinInfo/{vin}";
    /**
     * 保存维修音视频外围设备信息
     */
    public static final String SAVE_ILLEGAL_APP = HOST_BUSINESS + "/dmscloud.service/app-repair-order/saveIllegalApps";
    /**
     * 查询当前服务站下所有的服务车辆
     */
    public static final String SEARCH_SVR_CAR_LIST = HOST_BUSINESS + "/dmscloud.service/order/service/searchSvrCarList";
    /**
     * 拒绝服务工单——通用的拒绝列表
     */
    public static final String REJECT_RECORD = HOST_BUSINESS + "/dmscloud.service/activity/serviceActivity/activityTrack/rejectRecord";

    /**
     * 查询车辆信息
     */
    public static final String QUERY_PARTS_INFO = HOST_BUSINESS + "/dmscloud.service/basedata/repairManager/queryVinInfo";
    /**
     * 查询消息记录
     */
    public static final String QUERY_ALL_MESSAGE = HOST_BUSINESS + "/dmscloud.basedata/messages/queryAllMessagesForApp";
    /**
     * 获取消息个数
     */
    public static final String QUERY_ALL_MESSAGES_NUMS = HOST_BUSINESS + "/dmscloud.basedata/messages/queryAllMessagesNums";
    /**
     * 更新 ClientID
     */
    public static final String APP_PUSH_CLIENT_ID = HOST_BUSINESS + "/dmscloud.basedata/login/updateAppPushClientId";
    /**
     * 获取配件指导手册
     */
    public static final String GET_PART_GUIDE_BOOK = HOST_BUSINESS + "/dmscloud.dlr/baseData/serviceBaseData/getCyreRiaBooks/{barCode}";

    /**
     * 查询车辆故障单
     * 查询：launch检查单、维修建议(已确认)
     * 服务站端 获取车辆的资质信息(门户端对接) 门户端/单据进出厂状态摇查询(门户端对接)
     * 查询 车辆故障单 接车/离厂/拒绝 校准必须传此接口
     */
    public static final String CHECK_VEHICLE_IS_CAN_CREATE_BY_SELF_DEALER = HOST_BUSINESS + "/dmscloud.service/order/service/checkVehicleIsCanCreateBySelfDealer";
    /**
     * 门户端/校验车辆的资质信息(首页使用)(门户端对接)
     * 校验车辆接车是否正常进出 首页使用
     */
    public static final String CHECK_VEHICLE_IS_CAN_CREATE_BY_DEALER = HOST_BUSINESS + "/dmscloud.service/order/service/checkVehicleIsCanCreateByDealer";
    ////////////////////////////////////////////////////////////////////////////////////////////////
    /**************************扫码p检车***************************************/
    /**
     * 检查产品序号
     */
    public static final String CHECK_SCAN_EQUIPMENT = HOST_BUSINESS + "/dmscloud.service/individual/checkScanEquipment";
    /**
     * 根据门店编码获取有效的产品序号列表
     */
    public static final String EQUIPMENT_GET_NO = HOST_BUSINESS + "/dmscloud.service/individual/getEquipments";

    /**
     * 根据产品序号获取所有图片
     */
    public static final String EQUIPMENT_GET_IMAGE = HOST_BUSINESS + "/dmscloud.service/individual/getImages";
    /**
     * 根据产品序号获取所有视频
     */
    public static final String EQUIPMENT_GET_VIDEO = HOST_BUSINESS + "/dmscloud.service/individual/getVideos";
    /**
     * 根据产品序号获取口令信息
     */
    public static final String EQUIPMENT_GET_TOKEN = HOST_BUSINESS + "/dmscloud.service/individual/getUrlToken";
    /**
     * 检查是否需要绑定
     */
    public static final String NEED_BIND = HOST_BUSINESS + "/dmscloud.service/individual/needBind";
    /**
     * 绑定维修工
     */
    public static final String BIND_REPAIR = HOST_BUSINESS + "/dmscloud.service/individual/bindRepair";

    /**
     * 创建会话,获取会话id
     */
    public static final String CREATE_CONVERSATION = HOST_BUSINESS + "/dmscloud.service/individual/createConversation";
    /**
     * 暂停图片上传
     */
    public static final String PAUSE_REPAIR = HOST_BUSINESS + "/dmscloud.service/individual/pauseRepair";
    /**
     * 恢复图片上传
     */
    public static final String RESUME_REPAIR = HOST_BUSINESS + "/dmscloud.service/individual/resumeRepair";
    /**
     * 暂停视频上传
     */
    public static final String PAUSE_VIDEO = HOST_BUSINESS + "/dmscloud.service/individual/pauseVideo";
    /**
     * 恢复视频上传
     */
    public static final String RESUME_VIDEO = HOST_BUSINESS + "/dmscloud.service/individual/resumeVideo";
    /**
     * 停止会话（结束会话）
     */
    public static final String STOP_CONVERSATION = HOST_BUSINESS + "/dmscloud.service/individual/stopConversation";

    /**
     * 获取位置
     */
    public static final String QUERY_WORK_ORDER_EQUIPMENT_POINTS = HOST_BUSINESS + "/dmscloud.service/individual/getLocations";
    /**
     * 获取百度地图使用的位置
     */
    public static final String QUERY_WORK_ORDER_EQUIPMENT_POINTS_FOR_BMAP = HOST_BUSINESS + "/dmscloud.service/individual/getLocationForBMap";
    /************************重复维修的工单*******************************/
    /**
     * 查询重复维修的工单
     */
    public static final String SEARCH_REPAIR_USER_LIST = HOST_BUSINESS + "/dmscloud.service/order/service/searchRepairUserList";
    /******************************************************/
    /**************************进厂工单***************************************/
    /**
     * 工单-出发
     */
    public static final String ORDER_DEPART = HOST_BUSINESS + "/dmscloud.service/app-repair-order/start";

    /**
     * 工单-到达
     */
    public static final String ORDER_ARRIVE = HOST_BUSINESS + "/dmscloud.service/app-repair-order/arrive";

    /**
     * 工单-开始维修
     */
    public static final String ORDER_START_REPAIR = HOST_BUSINESS + "/dmscloud.service/app-repair-order/startRepair";
    /**
     * 工单-完成维修
     */
    public static final String ORDER_FINISH_REPAIR = HOST_BUSINESS + "/dmscloud.service/app-repair-order/finish";

    /**
     * 检查是否为二手车
     */
    public static final String CHECK_VEHICLE_IS_SECOND_CAR = HOST_BUSINESS + "/dmscloud.service/order/service/checkVehicleIsSecondCar";
    /**
     * 查询当前的工单服务活动单状态是否有效
     */
    public static final String CHECK_SERVICE_ACTIVITY_STATUS = HOST_BUSINESS + "/dmscloud.service/order/service/checkServiceActivityStatus";

    /**
     * MARRY提交
     */
    public static final String MARRY_SURE = HOST_BUSINESS + "/dmscloud.service/VinMarry/vinMarrySureForApp";

    /**
     * MARRY列表
     */
    public static final String QUERY_MARRY_UNSURE_LIST = HOST_BUSINESS + "/dmscloud.service/VinMarry/queryMarryUnSureListForApp";
    /**
     * 跟进单新增保存
     */
    public static final String ADD_FOLLOW_ORDER_SAVE = HOST_BUSINESS + "/dmscloud.service/order/service/addFollowOrderSave";

    /**
     * 查询是否为质心服务站
     */
    public static final String STATION_IS_CUSTOMER_CARE = HOST_BUSINESS + "/dmscloud.service/order/service/stationIsCustomerCare";
    /**
     * 查询是否为质心服务站2
     */
    public static final String STATION_IS_CUSTOMER_CARE_2 = HOST_BUSINESS + "/dmscloud.service/order/service/stationIsCustomerCare2";

    /**
     * 加盟商/服务站跟进单整车三包对应老数质保接口
     */
    public static final String BACK_OLD_SAVE = HOST_BUSINESS + "/dmscloud.service/ReturnOrderApp/updateStatusApp";

    /**
     * 服务站查询预授权单号
     */
    public static final String SEARCH_FUND_LIST = HOST_BUSINESS + "/dmscloud.service/order/maintenanceFund/queryMaintenanceFundApplyNoByVin";

    /**************************维护建议***************************************/
    /**
     * 维护建议查询
     */
    public static final String ADVICE_NOTE_LIST = HOST_BUSINESS + "/dmscloud.service/adviceRecord/queryAdviceNoteListForApp";
    /**
     * 删除维护建议明细Item
     */
    public static final String ADVICE_DELETE_ITEM = HOST_BUSINESS + "/dmscloud.service/adviceRecord/deleteAdviceRecordForApp";
    /**
     * 维护建议保存
     */
    public static final String ADVICE_ADD = HOST_BUSINESS + "/dmscloud.service/adviceRecord/addAdviceRecord";
    /**
     * 维护建议提交
     */
    public static final String ADVICE_ADD_SUBMIT = HOST_BUSINESS + "/dmscloud.service/adviceRecord/AdviceRecordIsdown";
    /**
     * 维护建议车辆信息查询
     */
    public static final String ADVICE_VEHICLE = HOST_BUSINESS + "/dmscloud.service/basedata/repairManager/vehicle";
    /**
     * 维护建议件号 明细查询
     */
    public static final String ADVICE_DETAIL = HOST_BUSINESS + "/dmscloud.service/adviceRecord/getBzByAdvice/{recordId}";
    /**
     * 维护建议件号 关联查询
     */
    public static final String ADVICE_RELATE_TYPE_LIST = HOST_BUSINESS + "/dmscloud.service/adviceRelation/typelistAll";

    /**
     * 维护建议图片上传    typeId
     */
    public static final String ADVICE_UPLOAD_PHOTO = HOST_BUSINESS + "/dmscloud.file/file/save/{typeId}";

    /**
     * 维护建议图片删除    {billType}/{billId}
     *
     */
    public static final String ADVICE_DELETE_FILE = HOST_BUSINESS + "/dmscloud.file/file/delete/{billType}/{billId}";
    /**
     * 维护建议查询申请单号
     */
    public static final String QUERY_ADVICE_APPLY_RECORD = HOST_BUSINESS + "/dmscloud.service/adviceRecord/adviceRecordSqList";
    /**
     * 维护建议查询单据
     */
    public static final String QUERY_ADVICE_SEARCH_RECORD = HOST_BUSINESS + "/dmscloud.service/adviceRecord/adviceRecordSearchList";

    /**************************  旧资保****************************************/
    /**
     * 旧资保修改服务时间 等接口
     */
    public static final String DELETE_FILE = URLs.HOST_BUSINESS + "/dmscloud.file/file/deleteImages/{billType}/{billId}";
    /**
     * This constant and the next three are joined with URLs.HOST_BUSINESS, the same value as the
     * bare HOST_BUSINESS used elsewhere. Here the prefix is only a qualification, since
     * HOST_BUSINESS is declared above, and it changes nothing about the result.
     */
    public static final String GET_VALID_EQUIPMENT_BY_DEALER_CODE = URLs.HOST_BUSINESS + "/dmscloud.service/individual/getValidEquipmentByDealerCode";
    public static final String GET_CONVER_SATION_STATUS = URLs.HOST_BUSINESS + "/dmscloud.service/individual/getConversationStatus";
    /**
     * The text equals EQUIPMENT_GET_NO character for character, so both names give one address.
     * They are separate constants, though, and editing one path leaves the other unchanged.
     */
    public static final String GET_EQUIPMENTS = URLs.HOST_BUSINESS + "/dmscloud.service/individual/getEquipments";
    /**
     * The path starts with servicestation rather than a dmscloud segment, so it does not follow
     * the module naming the other HOST_BUSINESS constants use. Its name ends in WOCODE, so the
     * request is keyed by an order code rather than an id.
     */
    public static final String GET_WO_STATUS_BY_WOCODE = URLs.HOST_BUSINESS +"/servicestation/queryWoStatusByCode";
    // 用于获取网络时间
    public static final String ALI_TIME_STAMP = "https://www.aliyun.com/";
    /*********************************************************************************************/
    /*--------------------------------------其他--------------------------------------------*/
    public static final String ACTIVITY_CAR_MESSAGE_QUEUE = HOST_BUSINESS + "/dmscloud.service/basedata/repairManager/queryBaseVehicle";//查询基础数据队列
    /**
     * 中环的整改车队列
     */
    public static final String ACTIVITY_CAR_QUEUE = HOST_BUSINESS + "/dmscloud.service/activity/serviceActivity/searchServiceActivity";

    /**
     * The private constructor stops the class from being instantiated, since every member is a
     * static constant read through the class name.
     */
    private URLs() {}
}
