/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, and carries ciphertext as
 * unwrapped Base64 text. Both methods use the UTF-8 bytes of the key string directly as the key,
 * so the key must encode to a length AES accepts, such as 16, 24 or 32 bytes. Any failure is
 * logged through logError and gives null instead of an exception.
 */
package app.common;

import android.util.Base64;

import app.logging.Logger2;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密解密
 *
 */
public class AesUtil {

    public static final Charset charset = StandardCharsets.UTF_8;

    /**
     * 加密
     *
     * @param key  key
     * @param data 加密内容
     * @return 加密后内容
     */
    public static String encrypt(String key, String data) {
        final String AES = "AES";
        final String ALGORITHMSTR = "AES/ECB/PKCS5Padding";

        try {
            // The key string is not hashed or stretched: a 16-character ASCII key gives 16 key
            // bytes and AES-128, while a 10-character key fails init and ends in the catch.
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(charset), AES);
            Cipher cipher = Cipher.getInstance(ALGORITHMSTR);//创建密码器
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            // NO_WRAP leaves out line breaks, so the output is one line; decrypt must decode with
            // the same flag.
            return Base64.encodeToString(cipher.doFinal(data.getBytes(charset)), Base64.NO_WRAP);
        } catch (Exception e) {
            logError("encrypt", e);
        }

        // Callers must check for null, which stands for every failure, from a bad key length to an
        // unsupported cipher.
        return null;
    }

    /**
     * 解密算法
     *
     * @param key  key
     * @param data 解密内容
     * @return 解密后内容
     */
    public static String decrypt(String key, String data) {
        final String AES = "AES";
        final String ALGORITHMSTR = "AES/ECB/PKCS5Padding";
        try {
            // Input that is not valid Base64 throws here and is logged like any cipher error.
            byte[] srcByteData = Base64.decode(data, Base64.NO_WRAP);

            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(charset), AES);
            Cipher cipher = Cipher.getInstance(ALGORITHMSTR);//创建密码器
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] realByteData = cipher.doFinal(srcByteData);

            // Decrypted bytes are read as UTF-8, matching how encrypt turned the plain text into
            // bytes.
            return new String(realByteData, charset);
        } catch (Exception e) {
            logError("decrypt", e);
        }
        return null;
    }

    /**
     * Prints the stack trace and also logs the method name and exception text under the tag "a".
     */
    public static void logError(String method, Exception e) {
        e.printStackTrace();
        Logger2.error("a", method + "---->" + e);
    }

}
