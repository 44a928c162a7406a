/*
 * Gives each download filter type an integer code from 0 to 3 that matches its ordinal; getValue
 * returns that code.
 */
package com.ellaza.android.mapbarmap.datastore2;

/**
 * @description 筛选状态判定
 */
public enum EnumDownloadType {
	TYPE_NONE(0),
	TYPE_DOWNLOADED(1),
	TYPE_NEED_UPDATE(2),
	TYPE_ALL_NOT_NONE(3);
	
	public int value;

    private EnumDownloadType(int value) {
        this.value = value;
    }
    
    public int getValue() {
        return value;
    }
}
