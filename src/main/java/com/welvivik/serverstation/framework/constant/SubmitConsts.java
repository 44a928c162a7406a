/*
 * Integer codes for a record's submit state (0 to 2) and upload state (0 or 1).
 */
package com.welvivik.serverstation.framework.constant;

public class SubmitConsts {

    /**
     * Private constructor, so the class holds constants only and cannot be instantiated.
     */
    private SubmitConsts() {
    }

    public static final int TO_SUBMIT = 0;//待提交
    public static final int SUBMITTED = 1;//已提交
    public static final int CACHE = 2;//暂存

    public static final int UPLOAD=0;//待上传
    public static final int UPLOAD_SUCCESS=1;//上传成功

}
