/*
 * Receives the detail of one advice record from a JSON reply whose upper-case snake keys map onto
 * camel-case fields through SerializedName. It stores who created and last updated the record and
 * when, an enabled flag, the advice type, and the organisation and position ids and name. It also
 * keeps remarks, the dealer type, the relation type id, file fields and the company id. Every
 * field is boxed or an Object, so a key missing from the reply leaves null rather than 0.
 */
package com.welvivik.serverstation.modules.bean;

import com.google.gson.annotations.SerializedName;

//建议反馈详情
public class AdviceDetailBean {

    @SerializedName("CREATED_BY")
    private String createdBy;
    /**
     * A Long, so CREATED_AT must hold a number, and a non-numeric string makes a Gson parse throw;
     * UPDATED_AT works the same way.
     */
    @SerializedName("CREATED_AT")
    private Long createdAt;
    @SerializedName("UPDATED_BY")
    private String updatedBy;
    @SerializedName("UPDATED_AT")
    private Long updatedAt;
    /**
     * Boxed, so an absent ENABLED reads as null, and unboxing it to int then throws.
     */
    @SerializedName("ENABLED")
    private Integer enabled;
    @SerializedName("ADVICE_TYPE")
    private String adviceType;
    @SerializedName("ORG_ID")
    private String orgId;
    @SerializedName("ORG_POSITION_ID")
    private String orgPositionId;
    @SerializedName("REMARKS")
    private String remarks;
    @SerializedName("DEALERTYPE")
    private String dealerType;
    @SerializedName("RELATION_TYPE_ID")
    private String relationTypeId;
    @SerializedName("ORG_POSITION_NAME")
    private String orgPositionName;
    /**
     * Typed Object, so Gson keeps whatever JSON shape arrives: a string stays a String, a number
     * becomes a Double and an object becomes a map.
     */
    @SerializedName("FILE_UPLOAD_INFO_ID")
    private Object fileUploadInfoId;
    /**
     * Also an Object, so callers must check its runtime type before casting it.
     */
    @SerializedName("FILE_NAME")
    private Object fileName;
    @SerializedName("ISOR")
    private Integer isOr;
    @SerializedName("COMPANY_ID")
    private String companyId;
    /**
     * ISOR and ISDEALER are Integers, so either may be null when the reply leaves the key out.
     */
    @SerializedName("ISDEALER")
    private Integer isDealer;

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Integer getEnabled() {
        return enabled;
    }

    public void setEnabled(Integer enabled) {
        this.enabled = enabled;
    }

    public String getAdviceType() {
        return adviceType;
    }

    public void setAdviceType(String adviceType) {
        this.adviceType = adviceType;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgPositionId() {
        return orgPositionId;
    }

    public void setOrgPositionId(String orgPositionId) {
        this.orgPositionId = orgPositionId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getDealerType() {
        return dealerType;
    }

    public void setDealerType(String dealerType) {
        this.dealerType = dealerType;
    }

    public String getRelationTypeId() {
        return relationTypeId;
    }

    public void setRelationTypeId(String relationTypeId) {
        this.relationTypeId = relationTypeId;
    }

    public String getOrgPositionName() {
        return orgPositionName;
    }

    public void setOrgPositionName(String orgPositionName) {
        this.orgPositionName = orgPositionName;
    }

    /**
     * Returns the raw parsed value; a JSON null and a missing key both give null.
     */
    public Object getFileUploadInfoId() {
        return fileUploadInfoId;
    }

    public void setFileUploadInfoId(Object fileUploadInfoId) {
        this.fileUploadInfoId = fileUploadInfoId;
    }

    public Object getFileName() {
        return fileName;
    }

    public void setFileName(Object fileName) {
        this.fileName = fileName;
    }

    public Integer getIsOr() {
        return isOr;
    }

    public void setIsOr(Integer isOr) {
        this.isOr = isOr;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public Integer getIsDealer() {
        return isDealer;
    }

    public void setIsDealer(Integer isDealer) {
        this.isDealer = isDealer;
    }
}
