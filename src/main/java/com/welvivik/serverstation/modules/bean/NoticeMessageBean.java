/*
 * Holds one page of a list result: counts and paging numbers at the top level, plus a list of
 * RowsBean entries, each a flat record of many typed fields with getters and setters. No method
 * computes anything, so the totals, page numbers and row list are only as consistent as the data
 * written into them. Nothing checks that the list size fits pageSize or that pageNum lies within
 * total.
 */
package com.welvivik.serverstation.modules.bean;

import java.util.List;

public class NoticeMessageBean {

    /**
     * Primitive ints default to 0, so an absent count and a real zero look the same.
     */
    private int total;
    private int pageSize;
    private int pageNum;
    /**
     * Stays null when never set or when the key is missing, so iterate only after a null check.
     */
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this bean's
     * rows.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Static nested, so a RowsBean can be built on its own without an enclosing NoticeMessageBean
     * instance.
     */
    public static class RowsBean {

        private String ID;
        private String ORG_ID;
        private String TYPE_NAME;
        private String NOTICE_TYPE_ID;
        /**
         * Kept as int, while the two flags below are Object. IS_TOP therefore reads 0 when absent,
         * but those two read null or whatever type the data held.
         */
        private int IS_TOP;
        private Object IS_NEED_SMS_VERIFY;
        private Object IS_SECRET;
        private String TITLE;
        private String CONTENT;
        private String PUBLISHER;
        /**
         * RELEASE_DATE and CREATED_AT are long numbers. FORMAT_RELEASE_DATE is a separate string
         * that nothing here derives from them, so both must be set for them to agree.
         */
        private long RELEASE_DATE;
        private int READ_TIMES;
        private int STATUS;
        private long CREATED_AT;
        private String DEALER_TYPE;
        private String ORG_NAME;
        private String USER_NAME;
        private String FORMAT_RELEASE_DATE;
        /**
         * The only lowercase field; its accessors are getFlag and setFlag, so a name-based mapper
         * expects a key spelled exactly flag.
         */
        private String flag;

        /**
         * Accessors follow alphabetical order, not field order, and each pair just reads or writes
         * its matching field.
         */
        public String getCONTENT() {
            return CONTENT;
        }

        public void setCONTENT(String CONTENT) {
            this.CONTENT = CONTENT;
        }

        public long getCREATED_AT() {
            return CREATED_AT;
        }

        public void setCREATED_AT(long CREATED_AT) {
            this.CREATED_AT = CREATED_AT;
        }

        public String getDEALER_TYPE() {
            return DEALER_TYPE;
        }

        public void setDEALER_TYPE(String DEALER_TYPE) {
            this.DEALER_TYPE = DEALER_TYPE;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getFORMAT_RELEASE_DATE() {
            return FORMAT_RELEASE_DATE;
        }

        public void setFORMAT_RELEASE_DATE(String FORMAT_RELEASE_DATE) {
            this.FORMAT_RELEASE_DATE = FORMAT_RELEASE_DATE;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public Object getIS_NEED_SMS_VERIFY() {
            return IS_NEED_SMS_VERIFY;
        }

        public void setIS_NEED_SMS_VERIFY(Object IS_NEED_SMS_VERIFY) {
            this.IS_NEED_SMS_VERIFY = IS_NEED_SMS_VERIFY;
        }

        public Object getIS_SECRET() {
            return IS_SECRET;
        }

        public void setIS_SECRET(Object IS_SECRET) {
            this.IS_SECRET = IS_SECRET;
        }

        public int getIS_TOP() {
            return IS_TOP;
        }

        public void setIS_TOP(int IS_TOP) {
            this.IS_TOP = IS_TOP;
        }

        public String getNOTICE_TYPE_ID() {
            return NOTICE_TYPE_ID;
        }

        public void setNOTICE_TYPE_ID(String NOTICE_TYPE_ID) {
            this.NOTICE_TYPE_ID = NOTICE_TYPE_ID;
        }

        public String getORG_ID() {
            return ORG_ID;
        }

        public void setORG_ID(String ORG_ID) {
            this.ORG_ID = ORG_ID;
        }

        public String getORG_NAME() {
            return ORG_NAME;
        }

        public void setORG_NAME(String ORG_NAME) {
            this.ORG_NAME = ORG_NAME;
        }

        public String getPUBLISHER() {
            return PUBLISHER;
        }

        public void setPUBLISHER(String PUBLISHER) {
            this.PUBLISHER = PUBLISHER;
        }

        public int getREAD_TIMES() {
            return READ_TIMES;
        }

        public void setREAD_TIMES(int READ_TIMES) {
            this.READ_TIMES = READ_TIMES;
        }

        public long getRELEASE_DATE() {
            return RELEASE_DATE;
        }

        public void setRELEASE_DATE(long RELEASE_DATE) {
            this.RELEASE_DATE = RELEASE_DATE;
        }

        public int getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(int STATUS) {
            this.STATUS = STATUS;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public String getTYPE_NAME() {
            return TYPE_NAME;
        }

        public void setTYPE_NAME(String TYPE_NAME) {
            this.TYPE_NAME = TYPE_NAME;
        }

        public String getUSER_NAME() {
            return USER_NAME;
        }

        public void setUSER_NAME(String USER_NAME) {
            this.USER_NAME = USER_NAME;
        }
    }
}
