/*
 * Adds an int history type and a list of string keys on top of FDBaseModel, exposed through plain
 * getters and setters.
 */
package com.fenmerex.navi.model;

import java.util.List;

public class JourneyHistoryDeleteModel extends FDBaseModel {

    /**
     * data : ["e87b90ea07f09c7aa5ffe146882ad1c8"]
     * history_type : 0x175
     */

    public int history_type;
    /**
     * Stored and returned by reference, so setData shares the caller's list.
     */
    public List<String> data;

    public int getHistory_type() {
        return history_type;
    }

    public void setHistory_type(int history_type) {
        this.history_type = history_type;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
