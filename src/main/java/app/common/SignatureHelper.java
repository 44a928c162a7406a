/*
 * Computes, in its constructor, the SHA-1 fingerprint of the running app's first signing
 * certificate and stores it in sha1 as colon-separated uppercase hex. The certificate bytes from
 * PackageManager are parsed as X.509, its DER encoding is digested, and bytesToHex formats the
 * 20-byte result. If the digest step throws, sha1 stays null.
 */
package app.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * 计算当前应用签名证书的 SHA1 指纹
 */
public class SignatureHelper {

    public Context context;
    public String key;
    public String sha1 = null;

    public SignatureHelper(Context context, String key) {
        this.context = context;
        this.key = key;

        CertificateFactory certificateFactory = null;
        X509Certificate x509Cert = null;
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();

        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Only the first entry of signatures is used; any further signers are ignored.
        byte[] cert = packageInfo.signatures[0].toByteArray();
        ByteArrayInputStream input = new ByteArrayInputStream(cert);
        try {
            certificateFactory = CertificateFactory.getInstance("X509");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            x509Cert = (X509Certificate) certificateFactory.generateCertificate(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            byte[] bytes = MessageDigest.getInstance("SHA1").digest(x509Cert.getEncoded());
            sha1 = bytesToHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
    }

    public final String bytesToHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            String temp;
            // Widening a negative byte sign-extends it, so -1 becomes ffffffff and only its last
            // two digits are kept; 10 becomes a and is padded to 0a, giving FF and 0A.
            int intValue = bytes[i];
            temp = Integer.toHexString(intValue);
            int len = temp.length();
            if (len == 1) {
                temp = "0" + temp;
            }
            if (len > 2) {
                temp = temp.substring(len - 2, len);
            }
            ret.append(temp.toUpperCase());
            // A colon goes between bytes but not after the last, so a 20-byte SHA-1 digest gives
            // 40 hex digits plus 19 colons, 59 characters.
            if (i < bytes.length - 1) {
                ret.append(':');
            }
        }
        return ret.toString();
    }

}
