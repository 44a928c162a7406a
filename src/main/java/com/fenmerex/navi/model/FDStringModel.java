package com.fenmerex.navi.model;

/**
 * Response whose data is a single string.
 */
public class FDStringModel extends FDBaseModel {
    private String data;

    public String getData() {
        return data;
    }
}
