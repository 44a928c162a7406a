package com.welvivik.serverstation.utils;

import android.util.Base64;

import app.common.AesUtil;

import java.nio.charset.StandardCharsets;

/**
 * 登录密码的加密：发给服务器的 encryptWord 和本地保存的密码都用它加密，
 * 本地保存的密码用它解密（AES/ECB/PKCS5Padding，Base64 文本）。
 */
public class AesAddPassword {

    /**
     * 与服务器约定的密钥，部署时替换为服务器的密钥
     */
    private static final String KEY = "AES_KEY_16_BYTES";

    public static String setEncrypt(String data) {
        return AesUtil.encrypt(KEY, data);
    }

    public static String getDecrypt(String data) {
        return AesUtil.decrypt(KEY, data);
    }

    /** 新密码以 Base64 文本提交 */
    public static String setBase64(String data) {
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
