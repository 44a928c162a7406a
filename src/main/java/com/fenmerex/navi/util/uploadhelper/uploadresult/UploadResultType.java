package com.fenmerex.navi.util.uploadhelper.uploadresult;

/**
 * Outcome of an upload: the status UploadHelper reports and the code the server returned.
 */
public class UploadResultType {
    public int result;
    public int realResult;
}
