/*
 * Carries an employee id and a new phone number as strings. SerializedName fixes the Gson keys, so
 * renaming a field keeps the same JSON keys.
 */
package com.welvivik.serverstation.modules.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpDataUserInfoPhone implements Serializable {

    @SerializedName("empId")
    public String empId;
    @SerializedName("newPhone")
    public String newPhone;

    public String getEmpId() {
        return empId;
    }

    public String getNewPhone() {
        return newPhone;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setNewPhone(String newPhone) {
        this.newPhone = newPhone;
    }
}
