/*
 * Connects the Java side of reporting to a native library. Static native methods add, fetch,
 * delete, merge and synchronise report records, with one add method and one detail method for each
 * ReportInfo subclass. Results of native requests come back through the static NetResultCallback,
 * which forwards them to a single registered listener. That listener is process-wide state:
 * registering a new one replaces the old one, and only one receiver ever gets each result.
 */
package com.ellaza.android.report;

import java.util.ArrayList;

/**
 *    上报功能的管理类
 */
public class ReportManage {
    /**
     * Shared by all callers. While it is null, results passed to NetResultCallback are dropped.
     */
    static ReportManageListener m_listener = null;
    
    /**
     * 数据上报回调
     */
    public interface ReportManageListener {
        /**
         * Gets the event code, the request type and the result payload of one request, unchanged
         * from the static NetResultCallback.
         */
        public void NetResultCallback(int nEvent, int nRequestType, ReportDelegateBack nParam);
    }
    
    /**
     * A null listener is ignored, so clearing must go through removeReportManageListener. A second
     * registration overwrites the first.
     */
    static public void setReportManageListener(ReportManageListener listener){
        if(listener != null){
            m_listener = listener;
        }
    }
    
    static public void removeReportManageListener(){
        m_listener = null ;
    }
    
    /**
     * Forwards to whichever listener is current at call time. With none set, the result is
     * discarded without any error.
     */
    static public void NetResultCallback(int nEvent, int nRequestType, ReportDelegateBack nParam){
        if(m_listener != null){
            m_listener.NetResultCallback(nEvent, nRequestType, nParam) ;
        }
    }
    
    /**
     * 根据id删除某一项上报数据
     * @param id 要删除id的ID号
     */
    public static native void nativeDeleteDataByid(int id ,int nDataType);
    
    /**
     * 合并本地数据
     * 合并本地的数据到全部中
     */
    public static native void nativeMergedLocalData();
    
    /**
     * 同步新请求事件，本地和上报数据资源要与导航进行同步。
     */
    public static native void nativeDriveSynchronizeLocalAndNet();
    
    /**
     * 手工同步数据
     */
    public static native void nativeSynchronizeManual(int  date);
    
    /**
     * 获取全部的上报数据
     */
    public static native ArrayList<ReportInfoBase> nativeGetTotalData();
    
    /**
     * 获取全部的限速信息上报数据
     */
    public static native ArrayList<ReportInfoLimitRegion> nativeGetTotalLimitRegionData();
    
    
    /**
     * 根据ID号获取全部上报数据的某一项详细信息
     * @param id 需要获取信息的ID
     * @return 详细信息的结构
     */
    public static native ReportInfoConstruct nativeGetTotalConstructDataDetail(int id);
    /**
     * Like the construct variant above, each of these returns the detail of one record in the
     * total data by its id. The result is typed as the subclass named in the method.
     */
    public static native ReportInfoDanger nativeGetTotalDangerDataDetail(int id);
    public static native ReportInfoJam nativeGetTotalJamDataDetail(int id);
    public static native ReportInfoAccident nativeGetTotalAccidentDataDetail(int id);
    public static native ReportInfoParking nativeGetTotalParkingDataDetail(int id);
    public static native ReportInfoErrorMessage nativeGetTotalErrorMessageDataDetail(int id);
    public static native ReportInfoOilStealing nativeGetTotalOilStealingDataDetail(int id);
    public static native ReportInfoRoadClosure nativeGetTotalRoadClosureDataDetail(int id);
    public static native ReportInfoGasStation nativeGetTotalGasStationDataDetail(int id);
    /**
     * Renaming any native method here, this one included, breaks its binding to the native
     * library, because JNI resolves it by the exact Java name and signature.
     */
    public static native ReportInfoRepairPoint nativeGetTotaRepairPointDataDetail(int id);
    public static native ReportInfoViolationPoint nativeGetTotalViolationPointDataDetail(int id);
    public static native ReportInfoTollGate nativeGetTotalTollGateDataDetail(int id);
    public static native ReportInfoCarCheckPoint nativeGetTotalCarCheckPointDataDetail(int id);
    public static native ReportInfoLimitInfo nativeGetTotalLimitInfoDataDetail(int id);
    public static native ReportInfoLimitRegion nativeGetTotalLimitRegionDataDetail(int id);
    
    /**
     * 添加一个新的上报数据
     * @param DataDate 添加数据的具体内容
     */
    public static native void nativeAddReportDataConstruct(ReportInfoConstruct DataDate);//施工
    /**
     * There is one add method per record subclass, and the parameter type decides which record
     * kind is handed over. A new report kind therefore needs its own native entry here.
     */
    public static native void nativeAddReportDataAccident(ReportInfoAccident DataDate);//事故
    public static native void nativeAddReportDataDanger(ReportInfoDanger DataDate);//危险
    public static native void nativeAddReportDataJam(ReportInfoJam DataDate);//拥堵
    public static native void nativeAddReportDataParking(ReportInfoParking DataDate);//违章停车
    public static native void nativeAddReportDataErrorMessage(ReportInfoErrorMessage DataDate);//错误信息
    public static native void nativeAddReportDataOilStealing(ReportInfoOilStealing DataDate);//盗油事件
    public static native void nativeAddReportDataRoadClosure(ReportInfoRoadClosure DataDate);//封路
    public static native void nativeAddReportDataGasStation(ReportInfoGasStation DataDate);//加油站
    public static native void nativeAddReportDataRepairPoint(ReportInfoRepairPoint DataDate);//维修点
    public static native void nativeAddReportDataViolationPoint(ReportInfoViolationPoint DataDate);//违章点（超速\超载\违章停车）
    public static native void nativeAddReportDataTollGate(ReportInfoTollGate DataDate);//收费站
    public static native void nativeAddReportDataCarCheckPoint(ReportInfoCarCheckPoint DataDate);//车管所
    public static native void nativeAddReportDataLimitInfo(ReportInfoLimitInfo DataDate);//限速电子眼
    public static native void nativeAddReportDataLimitRegion(ReportInfoLimitRegion DataDate);//限速信息
    
    /**
     * 添加反馈内容
     * @param msg 反馈信息
     * @param email 反馈者的邮箱
     */
    public static native void nativeAddFeedback(String msg,String email);
    
    /**
     * 设置上传数据点的供应商信息
     * @param ServiceVersionInfos 点供应商信息
     */
    public static native void setServiceVersionInfos(String ServiceVersionInfos);
}
