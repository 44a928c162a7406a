/*
 * Holds the detail of one repair order as Gson reads it from a JSON object whose keys are mostly
 * upper-case with underscores. @SerializedName maps those keys onto camel-case fields. Every field
 * sits behind a plain getter and setter pair that stores or returns the reference with no checks,
 * so a field is null when its key was absent, except custType, which reads 0. No field is derived
 * from another and the accessors may be called in any order. Implementing Serializable lets a
 * whole instance go through Java serialization, and toString dumps every field in one line.
 */
package com.welvivik.serverstation.modules.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Boxed types such as Long, Integer and Double let a missing or JSON null value stay null instead
 * of becoming zero. Callers must check for null before unboxing: int s = getStatus() throws
 * NullPointerException when STATUS was absent.
 */
public class RepairOrderDetailBean implements Serializable {

    /**
     * Declared as Object, so Gson picks the runtime type from the JSON token. A number arrives as
     * Double, a string as String, an object as a LinkedTreeMap and an array as an ArrayList. A
     * caller has to test with instanceof before casting.
     */
    @SerializedName("ADDITIONAL_USER")
    private Object additionalUser;
    /**
     * Kept as text, unlike MILEAGE, which is a Double. Gson's String handling also accepts a bare
     * JSON number here and stores its text form, so 1200 becomes "1200".
     */
    @SerializedName("APP_MILEAGE")
    private String appMileage;
    /**
     * The Long date and time fields take whole JSON numbers, and a numeric string is accepted too.
     * A fractional value such as 1.5 fails parsing with a JsonSyntaxException, so the whole order
     * fails to load.
     */
    @SerializedName("ARRIVE_DATE")
    private Long arriveDate;
    /**
     * Like the other Object-typed coordinates, a JSON number 30.5 comes back as Double 30.5, while
     * a quoted "30.5" comes back as a String. Both forms must be handled when reading.
     */
    @SerializedName("ARRIVE_LATITUDE")
    private Object arriveLatitude;
    @SerializedName("ARRIVE_LONGITUDE")
    private Object arriveLongitude;
    @SerializedName("ASSIGN_DATE")
    private Long assignDate;
    @SerializedName("ASSIGN_ID")
    private String assignId;
    @SerializedName("ASSIGN_NO")
    private String assignNo;
    /**
     * Integer codes like this one are stored exactly as sent, with no range check and no meaning
     * attached in this bean.
     */
    @SerializedName("CAR_TYPE")
    private Integer carType;
    @SerializedName("COMPLAINT_NO")
    private String complaintNo;
    @SerializedName("CUST_NAME")
    private String custName;
    @SerializedName("DEALER_CODE")
    private String dealerCode;
    @SerializedName("FAULT_ADDRESS")
    private String faultAddress;
    @SerializedName("FINISHED_DATE")
    private Long finishedDate;
    @SerializedName("FROM_TYPE")
    private Integer fromType;
    @SerializedName("GO_DATE")
    private Long goDate;
    @SerializedName("GO_LATITUDE")
    private Object goLatitude;
    @SerializedName("GO_LONGITUDE")
    private Object goLongitude;
    @SerializedName("GUARANTEE_REMARK")
    private String guaranteeRemark;
    @SerializedName("IS_OUT")
    private Integer isOut;
    @SerializedName("MAIN_REPAIR_MOBILE")
    private String mainRepairMobile;
    @SerializedName("MAIN_REPAIR_USER")
    private String mainRepairUser;
    /**
     * The only Double in the bean, so a JSON integer 1200 is held as 1200.0 and prints that way in
     * toString.
     */
    @SerializedName("MILEAGE")
    private Double mileage;
    @SerializedName("MOBILE_PHONE")
    private String mobilePhone;
    @SerializedName("OUT_CAR")
    private String outCar;
    @SerializedName("OUT_CAR_NAME")
    private String outCarName;
    @SerializedName("OUT_MILEAGE")
    private String outMileage;
    @SerializedName("PROCESSING_METHOD")
    private Object processingMethod;
    @SerializedName("REMARK")
    private String remark;
    @SerializedName("REPAIR_DATE")
    private Long repairDate;
    @SerializedName("REPAIR_DOCUMENT")
    private String repairDocument;
    @SerializedName("REPAIR_MOBILE")
    private String repairMobile;
    @SerializedName("REPAIR_USER")
    private String repairUser;
    @SerializedName("REPORT_REPAIR_DATE")
    private Long reportRepairDate;
    @SerializedName("RESERVE_TIME")
    private Long reserveTime;
    /**
     * Unlike the other date fields this one is Object, so a numeric value arrives as a Double
     * rather than a Long. Check instanceof Double and call longValue() before treating it like the
     * Long dates.
     */
    @SerializedName("RO_COMPLET_DATE")
    private Object roCompletDate;
    @SerializedName("RO_CREATE_DATE")
    private Long roCreateDate;
    @SerializedName("RO_ID")
    private String roId;
    @SerializedName("RO_NO")
    private String roNo;
    @SerializedName("RO_TYPE")
    private Integer roType;
    /**
     * SALE_DATE and WARRANT_START_DATE stay strings, so no date parsing or format check happens
     * when they are read.
     */
    @SerializedName("SALE_DATE")
    private String saleDate;
    @SerializedName("SELF_BUILD_TYPE")
    private Integer selfBuildType;
    @SerializedName("STARTED_DATE")
    private Long startedDate;
    @SerializedName("STATUS")
    private Integer status;
    /**
     * Object here, while StartRepairRequestBean holds UNIQUE_ID as String. Copying it across needs
     * a conversion, and a numeric value shows why: String.valueOf on Double 5.0 yields "5.0", not
     * "5".
     */
    @SerializedName("UNIQUE_ID")
    private Object uniqueId;
    @SerializedName("VIN")
    private String vin;
    @SerializedName("WARRANT_START_DATE")
    private String warrantStartDate;
    /**
     * A single Object value under its own key, independent of the waypoints list below. Neither is
     * filled from the other.
     */
    @SerializedName("WAYPOINTSTWO")
    private Object waypointstwo;
    /**
     * This key is lower-case, unlike the rest, so it must match the JSON exactly. The element type
     * is unbounded, so Gson fills the list with maps, Doubles or Strings as each element requires,
     * and every item read needs a cast.
     */
    @SerializedName("waypoints")
    private List<?> waypoints;
    @SerializedName("EQUIPMENT_NO")
    private String equipmentNo;//装备编号
    @SerializedName("PAUSE_REPAIR")
    private Integer pauseRepair;
    @SerializedName("PAUSE_VIDEO")
    private Integer pauseVideo;
    private String faultLatitude;//故障地址纬度（工单）
    /**
     * Stored as String, unlike the Object go and arrive coordinates, so numeric use needs parsing,
     * e.g. Double.parseDouble("30.5").
     */
    private String faultLongitude;//故障地址经度（工单）
    /**
     * The field name is also the JSON key, and the accessors keep that spelling as getIS_STOP and
     * setIS_STOP.
     */
    private String IS_STOP;
    private String bigCustName;//大客户名称
    /**
     * Primitive int, so an absent key leaves 0. Gson also skips a JSON null for a primitive field,
     * so a sent 0, a null and a missing key all read as 0.
     */
    private int custType;//客户类型
    private String serviceRequirement;//服务诉求

    @SerializedName("REPAIR_MAN_ROLE")
    private Integer repairManRole;//对应担任角色

    /**
     * Both of these fields are boxed Integers with no default, reachable only through their own
     * accessors.
     */
    @SerializedName("FAULT_LIABILITY")
    private Integer faultLiability;
    @SerializedName("KEY_FAULT_CODE_MARK")
    private Integer keyFaultCodeMark;
    /**
     * Returns the stored reference itself, so a map obtained this way is the same instance the
     * bean holds.
     */
    public Object getAdditionalUser() {
        return additionalUser;
    }

    /**
     * Setters here never validate; passing null clears the field.
     */
    public void setAdditionalUser(Object additionalUser) {
        this.additionalUser = additionalUser;
    }

    public String getAppMileage() {
        return appMileage;
    }

    public void setAppMileage(String appMileage) {
        this.appMileage = appMileage;
    }

    public Long getArriveDate() {
        return arriveDate;
    }

    public void setArriveDate(Long arriveDate) {
        this.arriveDate = arriveDate;
    }

    public Object getArriveLatitude() {
        return arriveLatitude;
    }

    public void setArriveLatitude(Object arriveLatitude) {
        this.arriveLatitude = arriveLatitude;
    }

    public Object getArriveLongitude() {
        return arriveLongitude;
    }

    public void setArriveLongitude(Object arriveLongitude) {
        this.arriveLongitude = arriveLongitude;
    }

    public Long getAssignDate() {
        return assignDate;
    }

    public void setAssignDate(Long assignDate) {
        this.assignDate = assignDate;
    }

    public String getAssignId() {
        return assignId;
    }

    public void setAssignId(String assignId) {
        this.assignId = assignId;
    }

    public String getAssignNo() {
        return assignNo;
    }

    public void setAssignNo(String assignNo) {
        this.assignNo = assignNo;
    }

    public Integer getCarType() {
        return carType;
    }

    public void setCarType(Integer carType) {
        this.carType = carType;
    }

    public String getComplaintNo() {
        return complaintNo;
    }

    public void setComplaintNo(String complaintNo) {
        this.complaintNo = complaintNo;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public String getFaultAddress() {
        return faultAddress;
    }

    public void setFaultAddress(String faultAddress) {
        this.faultAddress = faultAddress;
    }

    public Long getFinishedDate() {
        return finishedDate;
    }

    public void setFinishedDate(Long finishedDate) {
        this.finishedDate = finishedDate;
    }

    public Integer getFromType() {
        return fromType;
    }

    public void setFromType(Integer fromType) {
        this.fromType = fromType;
    }

    public Long getGoDate() {
        return goDate;
    }

    public void setGoDate(Long goDate) {
        this.goDate = goDate;
    }

    public Object getGoLatitude() {
        return goLatitude;
    }

    public void setGoLatitude(Object goLatitude) {
        this.goLatitude = goLatitude;
    }

    public Object getGoLongitude() {
        return goLongitude;
    }

    public void setGoLongitude(Object goLongitude) {
        this.goLongitude = goLongitude;
    }

    public String getGuaranteeRemark() {
        return guaranteeRemark;
    }

    public void setGuaranteeRemark(String guaranteeRemark) {
        this.guaranteeRemark = guaranteeRemark;
    }

    public Integer getIsOut() {
        return isOut;
    }

    public void setIsOut(Integer isOut) {
        this.isOut = isOut;
    }

    public String getMainRepairMobile() {
        return mainRepairMobile;
    }

    public void setMainRepairMobile(String mainRepairMobile) {
        this.mainRepairMobile = mainRepairMobile;
    }

    public String getMainRepairUser() {
        return mainRepairUser;
    }

    public void setMainRepairUser(String mainRepairUser) {
        this.mainRepairUser = mainRepairUser;
    }

    public Double getMileage() {
        return mileage;
    }

    public void setMileage(Double mileage) {
        this.mileage = mileage;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getOutCar() {
        return outCar;
    }

    public void setOutCar(String outCar) {
        this.outCar = outCar;
    }

    public String getOutCarName() {
        return outCarName;
    }

    public void setOutCarName(String outCarName) {
        this.outCarName = outCarName;
    }

    public String getOutMileage() {
        return outMileage;
    }

    public void setOutMileage(String outMileage) {
        this.outMileage = outMileage;
    }

    public Object getProcessingMethod() {
        return processingMethod;
    }

    public void setProcessingMethod(Object processingMethod) {
        this.processingMethod = processingMethod;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getRepairDate() {
        return repairDate;
    }

    public void setRepairDate(Long repairDate) {
        this.repairDate = repairDate;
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

    /**
     * Returns whatever type Gson chose for the value, so the result is not guaranteed to be a
     * number.
     */
    public Object getRoCompletDate() {
        return roCompletDate;
    }

    public void setRoCompletDate(Object roCompletDate) {
        this.roCompletDate = roCompletDate;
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

    public String getSaleDate() {
        return saleDate;
    }

    public void setSaleDate(String saleDate) {
        this.saleDate = saleDate;
    }

    public Integer getSelfBuildType() {
        return selfBuildType;
    }

    public void setSelfBuildType(Integer selfBuildType) {
        this.selfBuildType = selfBuildType;
    }

    public Long getStartedDate() {
        return startedDate;
    }

    public void setStartedDate(Long startedDate) {
        this.startedDate = startedDate;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Object getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(Object uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getWarrantStartDate() {
        return warrantStartDate;
    }

    public void setWarrantStartDate(String warrantStartDate) {
        this.warrantStartDate = warrantStartDate;
    }

    /**
     * Returns the list the bean holds, not a copy, so changing it changes this bean.
     */
    public List<?> getWaypoints() {
        return waypoints;
    }

    /**
     * Stores the caller's list without copying, so later changes to that list show through this
     * bean.
     */
    public void setWaypoints(List<?> waypoints) {
        this.waypoints = waypoints;
    }

    public Object getWaypointstwo() {
        return waypointstwo;
    }

    public void setWaypointstwo(Object waypointstwo) {
        this.waypointstwo = waypointstwo;
    }

    public String getEquipmentNo() {
        return equipmentNo;
    }

    public void setEquipmentNo(String equipmentNo) {
        this.equipmentNo = equipmentNo;
    }

    public Integer getPauseRepair() {
        return pauseRepair;
    }

    public void setPauseRepair(Integer pauseRepair) {
        this.pauseRepair = pauseRepair;
    }

    public Integer getPauseVideo() {
        return pauseVideo;
    }

    public void setPauseVideo(Integer pauseVideo) {
        this.pauseVideo = pauseVideo;
    }

    public String getFaultLatitude() {
        return faultLatitude;
    }

    public void setFaultLatitude(String faultLatitude) {
        this.faultLatitude = faultLatitude;
    }

    public String getFaultLongitude() {
        return faultLongitude;
    }

    public void setFaultLongitude(String faultLongitude) {
        this.faultLongitude = faultLongitude;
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
     * Returns 0 both when 0 was sent and when the key was missing; the two cannot be told apart.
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

    public Integer getRepairManRole() {
        return repairManRole;
    }

    public void setRepairManRole(Integer repairManRole) {
        this.repairManRole = repairManRole;
    }

    public Integer getFaultLiability() {
        return faultLiability;
    }

    public void setFaultLiability(Integer faultLiability) {
        this.faultLiability = faultLiability;
    }

    public Integer getKeyFaultCodeMark() {
        return keyFaultCodeMark;
    }

    public void setKeyFaultCodeMark(Integer keyFaultCodeMark) {
        this.keyFaultCodeMark = keyFaultCodeMark;
    }

    /**
     * Builds one line with every field in declaration order. String fields are wrapped in single
     * quotes and numbers and Object fields are not, so nulls print as appMileage='null' and
     * arriveDate=null. Map and List values print through their own toString, e.g. {k=v}.
     */
    @Override
    public String toString() {
        return "RepairOrderDetailBean{" +
                "additionalUser=" + additionalUser +
                ", appMileage='" + appMileage + '\'' +
                ", arriveDate=" + arriveDate +
                ", arriveLatitude=" + arriveLatitude +
                ", arriveLongitude=" + arriveLongitude +
                ", assignDate=" + assignDate +
                ", assignId='" + assignId + '\'' +
                ", assignNo='" + assignNo + '\'' +
                ", carType=" + carType +
                ", complaintNo='" + complaintNo + '\'' +
                ", custName='" + custName + '\'' +
                ", dealerCode='" + dealerCode + '\'' +
                ", faultAddress='" + faultAddress + '\'' +
                ", finishedDate=" + finishedDate +
                ", fromType=" + fromType +
                ", goDate=" + goDate +
                ", goLatitude=" + goLatitude +
                ", goLongitude=" + goLongitude +
                ", guaranteeRemark='" + guaranteeRemark + '\'' +
                ", isOut=" + isOut +
                ", mainRepairMobile='" + mainRepairMobile + '\'' +
                ", mainRepairUser='" + mainRepairUser + '\'' +
                ", mileage=" + mileage +
                ", mobilePhone='" + mobilePhone + '\'' +
                ", outCar='" + outCar + '\'' +
                ", outCarName='" + outCarName + '\'' +
                ", outMileage='" + outMileage + '\'' +
                ", processingMethod=" + processingMethod +
                ", remark='" + remark + '\'' +
                ", repairDate=" + repairDate +
                ", repairDocument='" + repairDocument + '\'' +
                ", repairMobile='" + repairMobile + '\'' +
                ", repairUser='" + repairUser + '\'' +
                ", reportRepairDate=" + reportRepairDate +
                ", reserveTime=" + reserveTime +
                ", roCompletDate=" + roCompletDate +
                ", roCreateDate=" + roCreateDate +
                ", roId='" + roId + '\'' +
                ", roNo='" + roNo + '\'' +
                ", roType=" + roType +
                ", saleDate='" + saleDate + '\'' +
                ", selfBuildType=" + selfBuildType +
                ", startedDate=" + startedDate +
                ", status=" + status +
                ", uniqueId=" + uniqueId +
                ", vin='" + vin + '\'' +
                ", warrantStartDate='" + warrantStartDate + '\'' +
                ", waypoints=" + waypoints +
                ", waypointstwo=" + waypointstwo +
                ", equipmentNo='" + equipmentNo + '\'' +
                ", pauseRepair=" + pauseRepair +
                ", pauseVideo=" + pauseVideo +
                ", faultLatitude='" + faultLatitude + '\'' +
                ", faultLongitude='" + faultLongitude + '\'' +
                ", IS_STOP='" + IS_STOP + '\'' +
                ", bigCustName='" + bigCustName + '\'' +
                ", custType=" + custType +
                ", serviceRequirement='" + serviceRequirement + '\'' +
                ", repairManRole=" + repairManRole +
                ", faultLiability=" + faultLiability +
                ", keyFaultCodeMark=" + keyFaultCodeMark +
                '}';
    }
}
