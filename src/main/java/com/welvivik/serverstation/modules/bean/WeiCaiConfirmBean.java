/*
 * Holds four string values and offers static helpers that turn JSON text into one instance or a
 * list. Each helper reads either the whole text or the value found under a given key of an outer
 * object. The fields have no annotations, so Gson matches JSON keys by field name.
 */
package com.welvivik.serverstation.modules.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiCaiConfirmBean {

    private String ASSIGN_ID;
    private String majorId;
    private String repairPersonTel;
    private String repairPerson;


    public static WeiCaiConfirmBean objectFromData(String str) {

        return new Gson().fromJson(str, WeiCaiConfirmBean.class);
    }

    /**
     * Parses the outer text with org.json and passes the text stored under key back to Gson. A
     * missing key or malformed outer text raises JSONException, which is printed and turned into
     * null. A Gson error on the inner text is not caught.
     */
    public static WeiCaiConfirmBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), WeiCaiConfirmBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<WeiCaiConfirmBean> arrayWeiCaiConfirmBeanFromData(String str) {

        // The anonymous TypeToken subclass keeps the ArrayList element type, which erasure would
        // drop from a plain class literal.
        Type listType = new TypeToken<ArrayList<WeiCaiConfirmBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<WeiCaiConfirmBean> arrayWeiCaiConfirmBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<WeiCaiConfirmBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the single-object variant, a JSONException here yields an empty list rather than
        // null.
        return new ArrayList<>();
    }

    public String getASSIGN_ID() {
        return ASSIGN_ID;
    }

    public void setASSIGN_ID(String ASSIGN_ID) {
        this.ASSIGN_ID = ASSIGN_ID;
    }

    public String getMajorId() {
        return majorId;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public String getRepairPersonTel() {
        return repairPersonTel;
    }

    public void setRepairPersonTel(String repairPersonTel) {
        this.repairPersonTel = repairPersonTel;
    }

    public String getRepairPerson() {
        return repairPerson;
    }

    public void setRepairPerson(String repairPerson) {
        this.repairPerson = repairPerson;
    }
}
