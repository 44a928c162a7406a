/*
 * Holds one journey-history record: an outer hash, history type and timestamp, plus a nested
 * DataBeanX payload that repeats the hash and history type alongside its own code, count, datetime
 * and untyped data. Every member is a plain get/set pair with no validation or copying.
 */
package com.fenmerex.navi.model;

public class JourneyHistoryModel extends FDBaseModel {
    private int hash;
    /**
     * Nested payload that is null until setHistory is called, so callers must check it before
     * reading its fields.
     */
    private DataBeanX history;
    private int historyType;
    /**
     * Kept apart from DataBeanX.datetime; nothing here keeps the two timestamps, or the two hash
     * and historyType pairs, in agreement.
     */
    private long timestamp;

    public int getHash() {
        return hash;
    }

    public DataBeanX getHistory() {
        return history;
    }

    public int getHistoryType() {
        return historyType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setHash(int hash) {
        this.hash = hash;
    }

    public void setHistory(DataBeanX history) {
        this.history = history;
    }

    public void setHistoryType(int historyType) {
        this.historyType = historyType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public static class DataBeanX {
        private int code;
        private int count;
        /**
         * Declared as Object and null by default, so callers must check its runtime type before
         * casting.
         */
        private Object data;
        private long datetime;
        private int hash;
        private int historyType;

        public int getCode() {
            return code;
        }

        public int getCount() {
            return count;
        }

        public Object getData() {
            return data;
        }

        public long getDatetime() {
            return datetime;
        }

        public int getHash() {
            return hash;
        }

        public int getHistoryType() {
            return historyType;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public void setDatetime(long datetime) {
            this.datetime = datetime;
        }

        public void setHash(int hash) {
            this.hash = hash;
        }

        public void setHistoryType(int historyType) {
            this.historyType = historyType;
        }
    }
}
