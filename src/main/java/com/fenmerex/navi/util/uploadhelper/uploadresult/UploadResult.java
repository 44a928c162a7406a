package com.fenmerex.navi.util.uploadhelper.uploadresult;

/**
 * Receives the outcome of an upload made through UploadHelper.
 */
public interface UploadResult {

    void onResult(UploadResultType resultType);
}
