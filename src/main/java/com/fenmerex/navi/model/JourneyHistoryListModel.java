/*
 * Adds a count and a list of history entries on top of FDBaseModel. Each entry holds an untyped
 * data value, an int datetime and an int hash. count is stored separately from historyList, and
 * nothing here ties it to the list's size.
 */
package com.fenmerex.navi.model;

import java.util.List;

public class JourneyHistoryListModel extends FDBaseModel {
    /**
     * count : 6
     * historyList : [{"data":null,"datetime":1527826958,"hash":529136715548334768}]
     */

    public int count;
    public List<DataBean> historyList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DataBean> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<DataBean> historyList) {
        this.historyList = historyList;
    }

    public static class DataBean {
        /**
         * data : null
         * datetime : 1527826958
         * hash : 529136715548334768
         */

        public Object data;
        public int datetime;
        public int hash;

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public int getDatetime() {
            return datetime;
        }

        public void setDatetime(int datetime) {
            this.datetime = datetime;
        }

        public int getHash() {
            return hash;
        }

        public void setHash(int hash) {
            this.hash = hash;
        }
    }
}
