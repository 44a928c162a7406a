/*
 * Gives each download state a fixed integer code through value. The codes are not contiguous (1,
 * then 10 to 19 with 12 skipped), so stored codes must be matched by value, not by ordinal.
 */
package com.ellaza.android.mapbarmap.datastore;

public enum EnumDownloadState {
    /** 无状态 */
    FLAG_NONE(1),
    /** 等待加载 */
    FLAG_WAITING_LOAD(10),
    /** 正在加载 */
    FLAG_LOADING(11),
    
    /** 等待应用 */
    FLAG_WAITING_APPLY(13),
    /** 正在应用 */
    FLAG_APPLYING(14),
    /** 暂停 */
    FLAG_PAUSE(15),
    /**失败 */
    FLAG_FAILED(16),
    /**取消 */
    @Deprecated
    FLAG_CANCLE(17),
    /** 等待重命名 */
    FLAG_WAITING_RENAME(18),
    
    /** 等待删除 */
    FLAG_WAITING_DELETE(19);
    
    public int value;

    private EnumDownloadState(int value) {
        this.value = value;
    }
    
    public int getValue() {
        return value;
    }
}
