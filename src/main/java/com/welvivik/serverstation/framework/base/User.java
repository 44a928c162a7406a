package com.welvivik.serverstation.framework.base;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 本地保存的登录账号（LocationDb.db 的 User 表）：账号、加密后的密码，
 * type 为 "1" 的一条是当前记住的账号。
 */
@Table(name = "User")
public class User {

    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "number")
    private String number;
    @Column(name = "password")
    private String password;
    @Column(name = "type")
    private String type;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
