/*
 * Models one page of vehicle search results: total, pageSize and pageNum describe the page, and
 * rows holds one RowsDTO per vehicle. Gson fills the outer fields by their own names, since they
 * carry no annotation, and fills the RowsDTO fields through upper-case snake keys such as VIN or
 * DEALER_NAME. Nothing here checks that rows has pageSize entries or that total matches them; the
 * values are kept exactly as received.
 */
package com.welvivik.serverstation.modules.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VehicleInfoBean {

    /**
     * These are boxed Integers, so when the server omits a paging key the value is null, not 0,
     * and arithmetic on it needs a null check first.
     */
    private Integer total;
    private Integer pageSize;
    private Integer pageNum;
    /**
     * rows is null if the key is absent and empty if the server sends an empty array; the getter
     * returns the stored list itself, so changes made through it show up in this bean.
     */
    private List<RowsDTO> rows;


    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public List<RowsDTO> getRows() {
        return rows;
    }

    public void setRows(List<RowsDTO> rows) {
        this.rows = rows;
    }

    /**
     * Declared static, so instances need no enclosing VehicleInfoBean and can be built on their
     * own.
     */
    public static class RowsDTO {

        @SerializedName("DEALER_NAME")
        private String dealerName;
        @SerializedName("BUSSINESS_TYPE")
        private Integer bussinessType;
        /**
         * licenseNo and vehicleAxleMidSecCode are typed Object, so Gson stores whatever JSON value
         * arrives: a String for text, a Double for a number, a map or list for nested data, or
         * null; callers must check the type before casting.
         */
        @SerializedName("LICENSE_NO")
        private Object licenseNo;
        @SerializedName("VIN")
        private String vin;
        @SerializedName("VEHICLE_AXLE_MID_SEC_CODE")
        private Object vehicleAxleMidSecCode;
        /**
         * productDate is read from a whole JSON number into a Long; the class does no conversion
         * of it.
         */
        @SerializedName("PRODUCT_DATE")
        private Long productDate;
        @SerializedName("DLR_ORDER_NO")
        private String dlrOrderNo;
        @SerializedName("ENGINE_NO")
        private String engineNo;
        @SerializedName("BRAND_NAME")
        private String brandName;
        @SerializedName("VEHICLE_AXLE_FRONT_CODE")
        private String vehicleAxleFrontCode;
        @SerializedName("MODEL_NAME")
        private String modelName;
        @SerializedName("CHASSIS_NO")
        private String chassisNo;
        /**
         * The key is spelled AXLX, unlike the other axle keys, and must match the server exactly;
         * bringing it in line with them would leave this field null.
         */
        @SerializedName("VEHICLE_AXLX_AFT_CODE")
        private String vehicleAxlxAftCode;
        @SerializedName("SERIES_NAME")
        private String seriesName;
        @SerializedName("VEHICLE_AXLE_MID_CODE")
        private String vehicleAxleMidCode;
        /**
         * vehicleStatus and bussinessType are boxed, so a row without them yields null; the codes
         * they carry are not interpreted here.
         */
        @SerializedName("VEHICLE_STATUS")
        private Integer vehicleStatus;

        public String getDealerName() {
            return dealerName;
        }

        public void setDealerName(String dealerName) {
            this.dealerName = dealerName;
        }

        public Integer getBussinessType() {
            return bussinessType;
        }

        public void setBussinessType(Integer bussinessType) {
            this.bussinessType = bussinessType;
        }

        public Object getLicenseNo() {
            return licenseNo;
        }

        public void setLicenseNo(Object licenseNo) {
            this.licenseNo = licenseNo;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public Object getVehicleAxleMidSecCode() {
            return vehicleAxleMidSecCode;
        }

        public void setVehicleAxleMidSecCode(Object vehicleAxleMidSecCode) {
            this.vehicleAxleMidSecCode = vehicleAxleMidSecCode;
        }

        public Long getProductDate() {
            return productDate;
        }

        public void setProductDate(Long productDate) {
            this.productDate = productDate;
        }

        public String getDlrOrderNo() {
            return dlrOrderNo;
        }

        public void setDlrOrderNo(String dlrOrderNo) {
            this.dlrOrderNo = dlrOrderNo;
        }

        public String getEngineNo() {
            return engineNo;
        }

        public void setEngineNo(String engineNo) {
            this.engineNo = engineNo;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getVehicleAxleFrontCode() {
            return vehicleAxleFrontCode;
        }

        public void setVehicleAxleFrontCode(String vehicleAxleFrontCode) {
            this.vehicleAxleFrontCode = vehicleAxleFrontCode;
        }

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getChassisNo() {
            return chassisNo;
        }

        public void setChassisNo(String chassisNo) {
            this.chassisNo = chassisNo;
        }

        public String getVehicleAxlxAftCode() {
            return vehicleAxlxAftCode;
        }

        public void setVehicleAxlxAftCode(String vehicleAxlxAftCode) {
            this.vehicleAxlxAftCode = vehicleAxlxAftCode;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public String getVehicleAxleMidCode() {
            return vehicleAxleMidCode;
        }

        public void setVehicleAxleMidCode(String vehicleAxleMidCode) {
            this.vehicleAxleMidCode = vehicleAxleMidCode;
        }

        public Integer getVehicleStatus() {
            return vehicleStatus;
        }

        public void setVehicleStatus(Integer vehicleStatus) {
            this.vehicleStatus = vehicleStatus;
        }
    }
}
