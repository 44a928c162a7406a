/*
 * Represents a coded option whose identity is code_id alone. equals and hashCode both use only
 * that field, so two instances with different descriptions but the same code_id are equal and
 * count as one key in a HashSet or HashMap.
 */
package com.welvivik.serverstation.modules.bean;

import java.util.Objects;

public class OrderTypeBean {

    public String areaType;
    public int status;
    public int type;

    public String code_en_desc;
    public String code_cn_desc;
    public int code_id;
    /**
     * Leaves code_id at 0, so all instances built this way are equal until setCode_id is called.
     */
    public OrderTypeBean(){

    }
    public OrderTypeBean(int CODE_ID) {
        this.code_id = CODE_ID;
    }
    public OrderTypeBean(int CODE_ID,String code_cn_desc) {
        this.code_id = CODE_ID;
        this.code_cn_desc=code_cn_desc;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing exact classes rather than using instanceof keeps equals symmetric, because a
        // subclass instance never equals a plain OrderTypeBean.
        if (obj == null || OrderTypeBean.class != obj.getClass()) {
            return false;
        }
        OrderTypeBean other = (OrderTypeBean) obj;
        return this.code_id == other.code_id;
    }
    @Override
    public int hashCode() {
        return Objects.hash(code_id);
    }

    public int getCode_id() {
        return code_id;
    }

    /**
     * The hash follows code_id, so changing it on an instance already stored in a hashed
     * collection leaves that instance filed under its old hash.
     */
    public void setCode_id(int code_id) {
        this.code_id = code_id;
    }

    public String getCode_cn_desc() {
        return code_cn_desc;
    }

    public void setCode_cn_desc(String code_cn_desc) {
        this.code_cn_desc = code_cn_desc;
    }
}
