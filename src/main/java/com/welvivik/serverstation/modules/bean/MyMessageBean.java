/*
 * Serializable page of results: size, number and total, plus a list of row entries that can be
 * read or replaced through accessors.
 */
package com.welvivik.serverstation.modules.bean;

import java.io.Serializable;
import java.util.List;

public class MyMessageBean implements Serializable {

    public int pageSize;
    public int pageNum;
    public int total;
    /**
     * Null until assigned; setRows stores the given list reference, so later changes to that list
     * show through here.
     */
    public List<RowsBean> rows;

    public int getPageSize() {
        return pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * One row of a page; it implements Serializable so a page holding rows can serialize. Only
     * CONTENT and IS_READ have getters, and the other upper-case fields are read directly.
     */
    public static class RowsBean implements Serializable {

        public long PUSH_DATE;
        public String READ_TO_URL;
        public String PUSH_ID;
        public String TITLE;
        public int IS_READ;
        public String CONTENT;

        public String getCONTENT() {
            return CONTENT;
        }

        public int getIS_READ() {
            return IS_READ;
        }
    }

}
