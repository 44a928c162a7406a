/*
 * Row type for a local xUtils database table that is also Serializable; each row ties an account
 * id to a code, that code's id and a location flag.
 */
package com.welvivik.serverstation.modules.bean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The table name comes from this annotation, not the class name, so stored rows live under exactly
 * this spelling.
 */
@Table(name = "OnwayWocdeBean")
public class OnwayWocodeBean implements Serializable{
    /**
     * These are the intended values for needLocationService; the int field defaults to 0, which is
     * neither.
     */
    public static final int NEED_LOCATION = 1;
    public static final int NO_LOCATION = 2;

    /**
     * Marked isId, so this column is the row key the database layer uses to find and update the
     * record.
     */
    @Column(name = "_Id", property = "NOT NULL", isId = true)
    private int _Id;
    @Column(name = "accountId")
    private String accountId;
    @Column(name = "woCode")
    private String woCode;
    @Column(name = "needLocationService")
    private int needLocationService;
    @Column(name = "woCodeId")
    private String woCodeId;
    public int get_Id() {
        return _Id;
    }

    public void set_Id(int _Id) {
        this._Id = _Id;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getWoCode() {
        return woCode;
    }

    public void setWoCode(String woCode) {
        this.woCode = woCode;
    }

    public int getNeedLocationService() {
        return needLocationService;
    }

    public void setNeedLocationService(int needLocationService) {
        this.needLocationService = needLocationService;
    }

    public String getWoCodeId() {
        return woCodeId;
    }

    public void setWoCodeId(String woCodeId){this.woCodeId = woCodeId;}
}
