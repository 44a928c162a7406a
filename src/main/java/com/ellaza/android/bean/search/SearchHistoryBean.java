/*
 * One search history record. It holds the keyword and destination, a type mark, sync state and
 * server id, local id, hash and status, update time, display type, category flag and the Poi used
 * as search input. Each string field starts as "" instead of null and each int field starts at 0,
 * so a fresh record gives no null strings until a setter stores one.
 */
package com.ellaza.android.bean.search;

import com.ellaza.android.query.bean.Poi;

/**
 * 类描述：搜索历史
 *
 */
public class SearchHistoryBean {

    // 关键字
    public String keyword = "";
    // 目的地
    public String location = "";
    //类型
    public int mark;
    //同步状态
    public String synchrostate = "";
    //服务器端ID
    public String serverid = "";
    //本地Id
    public int id;
    //本地Hash
    public int hash = 0;
    //本地数据状态
    public int localStatus = 0;
    //更新时间
    public long updatetime;
    //fd展示类别
    public int fdType = 0;
    //设置分类标记
    public int categoryFlag = 0;
    //带上搜索入参Poi
    public Poi poi;
    /**
     * Plain int with no default other than 0; the class does not check its value.
     */
    public int num;
    public int parentflag;

    public String getKeyword() {
        return keyword;
    }

    public int getHash() {
        return hash;
    }

    public void setHash(int hash) {
        this.hash = hash;
    }

    public String getLocation() {
        return location;
    }

    public int getMark() {
        return mark;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public String getSynchrostate() {
        return synchrostate;
    }

    /**
     * Sets the same field that getSynchrostate reads, even though the capitals in the two method
     * names differ.
     */
    public void setSynchroState(String state) {
        this.synchrostate = state;
    }

    public String getServerid() {
        return serverid;
    }

    /**
     * Sets serverid, the field read by getServerid.
     */
    public void setServerId(String serverId) {
        this.serverid = serverId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLocalStatus() {
        return localStatus;
    }

    public void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public int getFdType() {
        return fdType;
    }

    public void setFdType(int type) {
        this.fdType = type;
    }

    public int getCategoryFlag() {
        return categoryFlag;
    }

    public void setCategoryFlag(int categoryFlag) {
        this.categoryFlag = categoryFlag;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getParentflag() {
        return parentflag;
    }

    public void setParentflag(int parentflag) {
        this.parentflag = parentflag;
    }

    /**
     * Null until setPoi is called; no other member fills it.
     */
    public Poi getPoi() {
        return poi;
    }

    public void setPoi(Poi poi) {
        this.poi = poi;
    }
}
