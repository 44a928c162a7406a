/*
 * Collects request parameters as ordered string pairs through chained with calls, storing int and
 * long values as decimal text and skipping null string values.
 */
package com.welvivik.oknet2;

import java.util.LinkedHashMap;

public class RequestPara extends LinkedHashMap<String, String> {
    public static RequestPara create() {
        return new RequestPara();
    }

    public RequestPara with(String key, String value) {
        // A null value is skipped, so any earlier entry for that key stays in place.
        if (value != null) {
            this.put(key, value);
        }

        return this;
    }

    public RequestPara with(String key, int value) {
        // Appending an empty string turns the number into decimal text, so 42 is stored as "42".
        this.put(key, value + "");
        return this;
    }

    public RequestPara with(String key, long value) {
        this.put(key, value + "");
        return this;
    }

    public RequestPara end() {
        return this;
    }
}
