/*
 * Encrypts and decrypts short strings with DES in CBC mode with PKCS5 padding. It uses the key and
 * IV constants below as their platform-default bytes, and Base64 without line wraps for the
 * ciphertext text. Both directions hand back their input unchanged on any exception.
 */
package com.fenmerex.navi.utils;

import android.util.Base64;

import com.ellaza.android.query.bean.Poi;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Class description:
 * <p>
 *   分享的一些工具类
 */
public class ShareUtils {
    /**
     * 加密密钥, 密钥应该不少于八位
     */
    public final static String key = "YOUR_KEY" ;
    /**
     * 加密的初始化向量
     */
    public final static String iv = "12345678" ;

    /**
     * 密码加密
     */
    public static String encryptPassword(String password) {
        // The result round-trips through decryptPassword only with the same key and IV. On failure
        // the plain password comes back, so a caller cannot tell ciphertext from an unencrypted
        // value.
        try {
            byte[] plaintText = password.getBytes() ;
            IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes()) ;
            SecretKeySpec key_spec = new SecretKeySpec(key.getBytes(), "DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key_spec, ivspec);
            byte[] encrypteData = cipher.doFinal(plaintText);
            String encrypted = Base64.encodeToString(encrypteData, Base64.NO_WRAP);
            return encrypted ;
        } catch (Exception ex) {

        }
        return password ;
    }
    /**
     * 密码解密
     */
    public static String decryptPassword(String encryptPwd) {
        // Invalid Base64, a wrong key and bad padding all land in the catch and return the input
        // as is. Bytes become a String in the platform default charset, matching getBytes in
        // encryptPassword.
        try {
            byte[] encryptText = Base64.decode(encryptPwd,
                    Base64.NO_WRAP)  ;
            IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes()) ;
            SecretKeySpec key_spec = new SecretKeySpec(key.getBytes(), "DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key_spec, ivspec);
            byte[] decryptData = cipher.doFinal(encryptText);
            String decrypted = new String(decryptData) ;
            return decrypted ;
        } catch (Exception e){

        }
        return encryptPwd ;
    }

    public static void showDialog(Poi poiByUid){


    }


}
