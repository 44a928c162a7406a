/*
 * Stand-in for iFlytek's RecognizerResult (com.iflytek.cloud, not served by any registry here):
 * the recognized text as the cloud's JSON.
 */
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
