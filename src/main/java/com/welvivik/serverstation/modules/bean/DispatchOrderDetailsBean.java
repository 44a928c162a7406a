/*
 * Holds the details of one dispatch work order as Gson decodes them from JSON. Gson fills the
 * private fields by reflection, using the @SerializedName keys, so most fields bind to upper-case
 * server keys while the Java names stay camelCase. Two nested static types carry the parts that
 * arrive as objects: a list of extra workers and a single assignment record. The class has no
 * logic of its own; every method reads or replaces one field, so values are only as complete as
 * the JSON that was parsed.
 */
package com.welvivik.serverstation.modules.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 调度工单详情
 */

public class DispatchOrderDetailsBean {


    /**
     * The single extra worker arrives flat, as an id plus a display name, apart from the entries
     * in additionalUserList; nothing here keeps the two in step.
     */
    @SerializedName("ADDITIONAL_USER")
    private String  additionalUser;
    @SerializedName("ADDITIONAL_USER_NAME")
    private String  additionalUserName;


    /**
     * Bound to a camelCase key, unlike its neighbours; Gson leaves it null, not empty, when the
     * key is missing, so callers must check for null before iterating.
     */
    @SerializedName("additionalUserList")
    private List<AdditionalUserListDTO> additionalUserList;
    /**
     * 业务类型；1：关怀，2：既有投诉，3：全新投诉；当type=1时，该字段必填
     */
    @SerializedName("BUSSINESS_TYPE")
    private Integer    bussinessType;

    /**
     * 业务单号（CRM投诉单）
     */
    @SerializedName("COMPLAINT_NO")
    private String     complaintNo;
    @SerializedName("DEALER_CODE")
    private String     dealerCode;

    private String     bigCustName;
    /**
     * A primitive int, so a missing key leaves it at 0, which matches none of the listed codes and
     * is the only sign that the type was not sent.
     */
    private int     custType;//: 客户类型 1-个人客户    2-集团客户    3-异常短信   4-车管家

    /**
     * 发动机号
     */
    @SerializedName("ENGINE_NO")
    private String     engineNo;
    @SerializedName("FAULT_ADDRESS")
    private String faultAddress;
    @SerializedName("FROM_TYPE")
    private Integer    fromType;
    /**
     * 客户需求
     */
    private String serviceRequirement;
    @SerializedName("GUARANTEE_REMARK")
    private String     guaranteeRemark;

    /**
     * 主维修人
     */
    @SerializedName("MAIN_REPAIR_USER")
    private String     mainRepairUser;

    /**
     * 主维修人名称
     */
    @SerializedName("MAIN_REPAIR_USER_NAME")
    private String     mainRepairUserName;

    @SerializedName("MAIN_REPAIR_USER_PHONE")
    private String mainRepairUserPhone;

    /**
     * 当前车辆的里程（单位公里）
     */
    @SerializedName("MILEAGE")
    private Double     mileage;
    @SerializedName("REPAIR_DOCUMENT")
    private String     repairDocument;
    /**
     * 客户电话
     */
    @SerializedName("REPAIR_MOBILE")
    private String     repairMobile;
    /**
     * 客户联系人
     */
    @SerializedName("REPAIR_USER")
    private String repairUser;
    /**
     * 报事时间（CRM投诉单）
     */
    @SerializedName("REPORT_REPAIR_DATE")
    private Long       reportRepairDate;
    /**
     * 预约到店时间（CRM投诉单）
     */
    @SerializedName("RESERVE_TIME")
    private Long       reserveTime;

    /**
     * 工单创建日期
     */
    @SerializedName("RO_CREATE_DATE")
    private Long       roCreateDate;

    /**
     * 工单ID
     */
    @SerializedName("RO_ID")
    private String     roId;

    /**
     * 工单编号
     */
    @SerializedName("RO_NO")
    private String     roNo;
    @SerializedName("RO_TYPE")
    private Integer roType;
    @SerializedName("SELF_BUILD_TYPE")
    private Integer    selfBuildType;
    @SerializedName("SIDE_OUT_IN")
    private Integer    sideOutIn;
    /**
     * Boxed like the other numeric codes here, so an absent key reads as null, and unboxing it
     * into an int throws NullPointerException.
     */
    @SerializedName("STATUS")
    private Integer    status;

    /**
     * The assignment record is a nested JSON object mapped to TsBuRoAssignPODTO; when the server
     * omits it the getter returns null, so reading carType or isOut through it needs a null check
     * first.
     */
    @SerializedName("tsBuRoAssignPO")
    private TsBuRoAssignPODTO tsBuRoAssignPO;

    @SerializedName("VIN")
    private String     vin;

    /**
     * 保修起始时间
     */
    @SerializedName("WARRANT_START_DATE")
    private Long       warrantStartDate;

    /**
     * Keeps the server key as the field name, which also gives the accessors their getIS_STOP and
     * setIS_STOP names; the flag is a String, so it must be compared as text, e.g.
     * "1".equals(getIS_STOP()), which also copes with null.
     */
    private String     IS_STOP;//工单状态 1停工 非1 工单未停工

    public String getAdditionalUser() {
        return additionalUser;
    }

    public void setAdditionalUser(String additionalUser) {
        this.additionalUser = additionalUser;
    }

    public String getAdditionalUserName() {
        return additionalUserName;
    }

    public void setAdditionalUserName(String additionalUserName) {
        this.additionalUserName = additionalUserName;
    }

    public List<AdditionalUserListDTO> getAdditionalUserList() {
        return additionalUserList;
    }

    public void setAdditionalUserList(List<AdditionalUserListDTO> additionalUserList) {
        this.additionalUserList = additionalUserList;
    }

    /**
     * Only the codes 1 to 3 from the field comment carry a meaning; the value is returned as
     * stored, possibly null, with no range check.
     */
    public Integer getBussinessType() {
        return bussinessType;
    }

    public void setBussinessType(Integer bussinessType) {
        this.bussinessType = bussinessType;
    }

    public String getComplaintNo() {
        return complaintNo;
    }

    public void setComplaintNo(String complaintNo) {
        this.complaintNo = complaintNo;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getFaultAddress() {
        return faultAddress;
    }

    public void setFaultAddress(String faultAddress) {
        this.faultAddress = faultAddress;
    }

    public Integer getFromType() {
        return fromType;
    }

    public void setFromType(Integer fromType) {
        this.fromType = fromType;
    }

    public String getGuaranteeRemark() {
        return guaranteeRemark;
    }

    public void setGuaranteeRemark(String guaranteeRemark) {
        this.guaranteeRemark = guaranteeRemark;
    }

    public String getMainRepairUser() {
        return mainRepairUser;
    }

    public void setMainRepairUser(String mainRepairUser) {
        this.mainRepairUser = mainRepairUser;
    }

    public String getMainRepairUserName() {
        return mainRepairUserName;
    }

    public void setMainRepairUserName(String mainRepairUserName) {
        this.mainRepairUserName = mainRepairUserName;
    }

    public String getMainRepairUserPhone() {
        return mainRepairUserPhone;
    }

    public void setMainRepairUserPhone(String mainRepairUserPhone) {
        this.mainRepairUserPhone = mainRepairUserPhone;
    }

    /**
     * Returns the boxed value as parsed; it is null when MILEAGE was absent, so auto-unboxing it
     * into a double throws.
     */
    public Double getMileage() {
        return mileage;
    }

    public void setMileage(Double mileage) {
        this.mileage = mileage;
    }

    public String getRepairDocument() {
        return repairDocument;
    }

    public void setRepairDocument(String repairDocument) {
        this.repairDocument = repairDocument;
    }

    public String getRepairMobile() {
        return repairMobile;
    }

    public void setRepairMobile(String repairMobile) {
        this.repairMobile = repairMobile;
    }

    public String getRepairUser() {
        return repairUser;
    }

    public void setRepairUser(String repairUser) {
        this.repairUser = repairUser;
    }

    /**
     * The Long time fields (reportRepairDate, reserveTime, roCreateDate, warrantStartDate) are
     * passed through untouched; no unit conversion or formatting happens in this class.
     */
    public Long getReportRepairDate() {
        return reportRepairDate;
    }

    public void setReportRepairDate(Long reportRepairDate) {
        this.reportRepairDate = reportRepairDate;
    }

    public Long getReserveTime() {
        return reserveTime;
    }

    public void setReserveTime(Long reserveTime) {
        this.reserveTime = reserveTime;
    }

    public Long getRoCreateDate() {
        return roCreateDate;
    }

    public void setRoCreateDate(Long roCreateDate) {
        this.roCreateDate = roCreateDate;
    }

    public String getRoId() {
        return roId;
    }

    public void setRoId(String roId) {
        this.roId = roId;
    }

    public String getRoNo() {
        return roNo;
    }

    public void setRoNo(String roNo) {
        this.roNo = roNo;
    }

    public Integer getRoType() {
        return roType;
    }

    public void setRoType(Integer roType) {
        this.roType = roType;
    }

    public Integer getSelfBuildType() {
        return selfBuildType;
    }

    public void setSelfBuildType(Integer selfBuildType) {
        this.selfBuildType = selfBuildType;
    }

    public Integer getSideOutIn() {
        return sideOutIn;
    }

    public void setSideOutIn(Integer sideOutIn) {
        this.sideOutIn = sideOutIn;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public TsBuRoAssignPODTO getTsBuRoAssignPO() {
        return tsBuRoAssignPO;
    }

    public void setTsBuRoAssignPO(TsBuRoAssignPODTO tsBuRoAssignPO) {
        this.tsBuRoAssignPO = tsBuRoAssignPO;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public Long getWarrantStartDate() {
        return warrantStartDate;
    }

    public void setWarrantStartDate(Long warrantStartDate) {
        this.warrantStartDate = warrantStartDate;
    }

    public String getIS_STOP() {
        return IS_STOP;
    }

    public void setIS_STOP(String IS_STOP) {
        this.IS_STOP = IS_STOP;
    }

    public String getBigCustName() {
        return bigCustName;
    }

    public void setBigCustName(String bigCustName) {
        this.bigCustName = bigCustName;
    }

    /**
     * Returns 0 rather than null when custType was missing from the JSON.
     */
    public int getCustType() {
        return custType;
    }

    public void setCustType(int custType) {
        this.custType = custType;
    }

    public String getServiceRequirement() {
        return serviceRequirement;
    }

    public void setServiceRequirement(String serviceRequirement) {
        this.serviceRequirement = serviceRequirement;
    }

    /**
     * One extra worker per list entry, with employee id, name and mobile under upper-case keys;
     * all three are Strings and stay null if their keys are missing.
     */
    public static class AdditionalUserListDTO {
        @SerializedName("EMP_ID")
        private String empId;
        @SerializedName("EMPLOYEE_NAME")
        private String employeeName;
        @SerializedName("MOBILE")
        private String mobile;

        public String getEmpId() {
            return empId;
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }

    /**
     * Mirrors the tsBuRoAssignPO object; its ADDITIONAL_USER and REPAIR_USER keys share names with
     * top-level keys but are read only from inside this nested object, so they can differ from the
     * outer values.
     */
    public static class TsBuRoAssignPODTO {
        /**
         * ADDITIONAL_USER : 763674
         * CAR_TYPE : 1
         * IS_OUT : 0
         * OUT_CAR :
         * REPAIR_USER : 767530
         */

        @SerializedName("ADDITIONAL_USER")
        private String additionalUser;
        /**
         * carType and isOut are boxed, so absent keys give null rather than 0.
         */
        @SerializedName("CAR_TYPE")
        private Integer carType;
        @SerializedName("IS_OUT")
        private Integer isOut;
        @SerializedName("OUT_CAR")
        private String outCar;
        /**
         * The ids are Strings; Gson also reads an unquoted JSON number into a String field, so the
         * numeric ids shown in the sample still decode.
         */
        @SerializedName("REPAIR_USER")
        private String repairUser;

        public String getAdditionalUser() {
            return additionalUser;
        }

        public void setAdditionalUser(String additionalUser) {
            this.additionalUser = additionalUser;
        }

        public Integer getCarType() {
            return carType;
        }

        public void setCarType(Integer carType) {
            this.carType = carType;
        }

        public Integer getIsOut() {
            return isOut;
        }

        public void setIsOut(Integer isOut) {
            this.isOut = isOut;
        }

        public String getOutCar() {
            return outCar;
        }

        public void setOutCar(String outCar) {
            this.outCar = outCar;
        }

        /**
         * Returns the nested REPAIR_USER value, not the outer class's repairUser contact, which is
         * bound to the top-level key of the same name.
         */
        public String getRepairUser() {
            return repairUser;
        }

        public void setRepairUser(String repairUser) {
            this.repairUser = repairUser;
        }
    }
}
