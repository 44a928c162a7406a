/*
 * Pairs an advice type with its relation type id; only the id has a SerializedName, so Gson uses
 * the keys adviceType and RELATION_TYPE_ID.
 */
package com.welvivik.serverstation.modules.bean;

import com.google.gson.annotations.SerializedName;

public class AdviceTypeBean {
    private String adviceType;
    @SerializedName("RELATION_TYPE_ID")
    private String relationTypeId;

    public String getAdviceType() {
        return adviceType;
    }

    public void setAdviceType(String adviceType) {
        this.adviceType = adviceType;
    }

    public String getRelationTypeId() {
        return relationTypeId;
    }

    public void setRelationTypeId(String relationTypeId) {
        this.relationTypeId = relationTypeId;
    }
}
