/*
 * Holds the fields every report entry shares (ID, type code, modifyType, type name and two
 * timestamps) and routes picture access to the subclass that owns a pic field. Each subclass fixes
 * its type code in its constructor through setType, and getPic and setPic choose the subclass by
 * that code before casting.
 */
package com.fenmerex.navi.util.uploadhelper.bean;

import java.io.Serializable;

/**
 * 用户上报实体父类
 * 
 * 
 */

public class BaseBean implements Serializable {

    private int id;// 实体ID,为-1时, 尚未上报
    private int type;// 实体Type
    /**
     * Read by UploadHelper.syncData: 1 replays the entry as a new report, 2 as a revoke, and other
     * values are skipped.
     */
    private int modifyType;
    private String typeName;
    private long createTime;
    private long updateTime;

    public BaseBean() {
        id = -1;
        typeName = "";
    }

    
    /**
     * Protected so that only subclass constructors fix the code: 0 RestrictInfoBean, 1
     * RestrictAreaBean, 2 CheckPointBean, 5 PeccancyBean and 6 ErrorBean among the classes shown.
     */
    protected void setType(int type) {
        this.type = type;
    }

    /**
     * Chooses the subclass by the type code and casts only after an instanceof check, so a
     * mismatched code, or a code with no branch such as 6, falls through to the empty string.
     */
    public String getPic () {
        if (getType() == 0) {
            if (this instanceof RestrictInfoBean) {
               return ((RestrictInfoBean) this).getPic();
            } 
        } else if (getType() == 1) {
            if (this instanceof RestrictAreaBean) {
                return ((RestrictAreaBean) this).getPic();
             } 
        } else if (getType() == 2) {
            if (this instanceof CheckPointBean) {
                return ((CheckPointBean) this).getPic();
             } 
        } else if (getType() == 3) {
            if (this instanceof ServiceBean) {
                return ((ServiceBean) this).getPic();
             } 
        } else if (getType() == 4) {
            if (this instanceof TollBean) {
                return ((TollBean) this).getPic();
             } 
        } else if (getType() == 5) {
            if (this instanceof PeccancyBean) {
                return ((PeccancyBean) this).getPic();
             } 
        }
        
        return "";
    }
    
    /**
     * Same routing as getPic; an unmatched code or class makes the call do nothing.
     */
    public void setPic (String pic) {
        if (getType() == 0) {
            if (this instanceof RestrictInfoBean) {
                ((RestrictInfoBean) this).setPic(pic);;
             } 
        } else if (getType() == 1) {
            if (this instanceof RestrictAreaBean) {
                ((RestrictAreaBean) this).setPic(pic);;
             } 
        } else if (getType() == 2) {
            if (this instanceof CheckPointBean) {
                ((CheckPointBean) this).setPic(pic);
             } 
        } else if (getType() == 3) {
            if (this instanceof ServiceBean) {
                ((ServiceBean) this).setPic(pic);
             } 
        } else if (getType() == 4) {
            if (this instanceof TollBean) {
                ((TollBean) this).setPic(pic);;
             } 
        } else if (getType() == 5) {
            if (this instanceof PeccancyBean) {
                ((PeccancyBean)this).setPic(pic);
             } 
        }
    }
    
    public int getType() {
        return type;
    }
    
    /**
     * The base version never reports a match; subclasses override it with field comparisons.
     */
    public boolean equal(BaseBean ent) {
        return false;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getModifyType() {
        return modifyType;
    }

    public void setModifyType(int modifyType) {
        this.modifyType = modifyType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
