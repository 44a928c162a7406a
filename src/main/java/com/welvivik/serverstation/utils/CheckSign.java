package com.welvivik.serverstation.utils;

import android.content.Context;

import app.common.SignatureHelper;

/**
 * 签名校验：本应用签名证书的 SHA1 指纹与给定的指纹比较
 */
public class CheckSign {

    private final Context context;
    private final String key;

    public CheckSign(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    /**
     * 指纹相同时为 true；读不到签名或指纹不同都为 false
     */
    public boolean check() {
        if (key == null) {
            return false;
        }
        String sha1;
        try {
            sha1 = new SignatureHelper(context, key).sha1;
        } catch (RuntimeException e) {
            return false;
        }
        return sha1 != null && sha1.trim().equals(key.trim());
    }
}
