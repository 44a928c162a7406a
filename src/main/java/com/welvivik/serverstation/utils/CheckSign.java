package com.welvivik.serverstation.utils;

import android.content.Context;

import app.common.SignatureHelper;

/**
 * 签名校验：本应用签名证书的 SHA1 指纹与给定的指纹比较（见 {@link SignatureHelper}）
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
        try {
            String sha1 = new SignatureHelper(context, key).sha1;
            if (key == null || sha1 == null) {
                return false;
            }
            return sha1.trim().equals(key.trim()); //去除空格
        } catch (RuntimeException e) {
            return false;
        }
    }
}
