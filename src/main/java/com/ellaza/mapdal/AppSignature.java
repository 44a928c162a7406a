/*
 * Derives an app fingerprint from the package's signing certificate: getSignature reads the first
 * signature's bytes, getCertificateSHA1 parses them as X.509 and SHA-1 hashes the encoding, and
 * getAmMd5 MD5-hashes that hex joined with the package name. Every digest is rendered by
 * byte2HexFormatted as uppercase hex without separators. getSignature and getCertificateSHA1
 * return null when lookup or parsing fails.
 */
package com.ellaza.mapdal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class AppSignature {
	public static final String TAG = "[AppSignature]";

	public AppSignature(Context context) {

	}

	@SuppressLint("DefaultLocale")
	public static String byte2HexFormatted(byte[] arr) {
		StringBuilder str = new StringBuilder(arr.length * 2);
		for (int i = 0; i < arr.length; i++) {
			// Integer.toHexString sign-extends negative bytes, e.g. -1 gives "ffffffff", and the
			// trim below keeps the last two digits, "FF".
			String h = Integer.toHexString(arr[i]);
			int l = h.length();
			// Single digits are padded, e.g. 10 gives "a" then "0a", so each byte yields two
			// characters.
			if (l == 1)
				h = "0" + h;
			if (l > 2)
				h = h.substring(l - 2, l);
			str.append(h.toUpperCase());

		}

		return str.toString();
	}

	public static String getAmMd5(Context context) {
		String ret = null;
		String certificate = getCertificateSHA1(context);
		String pkg = context.getPackageName();
		// Hashed input has the form "<SHA-1 hex>;<package name>".
		byte[] data = (certificate + ";" + pkg).getBytes();
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
			digest.update(data);
			byte[] md5 = digest.digest();
			ret = byte2HexFormatted(md5);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return ret;
	}

	public static String getCertificateSHA1(Context context) {
		String ret = null;
		byte[] der = getSignature(context);
		if (null != der) {
			ByteArrayInputStream bais = new ByteArrayInputStream(der);

			CertificateFactory c;
			try {
				c = CertificateFactory.getInstance("X509");
				X509Certificate cert = (X509Certificate) c.generateCertificate(bais);
				MessageDigest md = MessageDigest.getInstance("SHA1");
				// The digest covers the whole DER-encoded certificate.
				byte[] publicKey = md.digest(cert.getEncoded());
				ret = byte2HexFormatted(publicKey);
			} catch (CertificateException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e1) {
				e1.printStackTrace();
			}
		}
		return ret;
	}

	public static byte[] getSignature(Context context) {
		String pkg = context.getPackageName();

		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(pkg,
					PackageManager.GET_SIGNATURES);
			// Only the first signature is used, and any further signers are ignored.
			return info.signatures[0].toByteArray();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
