/*
 * Binds a key name and its white-box key data to native calls for signing, verification,
 * public-key encryption and decryption, key-pair generation, certificate install and export, and
 * CSR creation. Methods that return bytes allocate a fixed-size buffer and let the native side
 * fill it. They treat a returned length above 16777216 as an error code and copy out only the
 * returned length. Methods that return boolean map a native result of 0 to true. Some native calls
 * receive only name and others receive name plus keyData; both fields are public and can change
 * between calls.
 */
package com.quatetix.engine.whiteboxsdk;

import java.io.IOException;
import java.security.InvalidKeyException;

/**
 * 白盒密钥管理工具类
 *
 *
 */
public class WhiteboxCertificate {
    NativeInterface nativeInterface = new NativeInterface();

    /**
     * Public, and also reachable through the getter and setter below.
     */
    public String name;
    /**
     * The setter and getter store and return this array by reference, without copying it.
     */
    public byte[] keyData;

    /**
     * Fixed output buffers: 256 bytes for signatures, 450 for encrypt and decrypt results, and 608
     * as the base size of a CSR buffer.
     */
    private static final int SIGNATURE_SIZE=256;
    private static final int CIPHER_BUF_SIZE=450;
    private static final int CSR_BUF_SIZE=608;

    public WhiteboxCertificate(String name, byte[] keyData) {
        this.name=name;
        this.keyData=keyData;
    }

    /**
     * 获得当前密钥对应的持有者名称
     * @return 持有者名字
     */
    public String getName() {
        return name;
    }

    /**
     * 设置密钥持有者名称
     * @param name 持有者名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获得密钥的白盒存储数据
     * @return 密钥白盒存储数据
     */
    public byte[] getKeyData() {
        return keyData;
    }

    /**
     * 设置密钥的白盒存储数据
     *
     * @param keyData
     *            密钥记录的白盒存储数据
     */
    public void setKeyData(byte[] keyData) {
        this.keyData = keyData;
    }

    /**
     * 使用白盒存储的密钥对数据进行私钥加密处理.
     * @param data
     *            输入数据,用于加密
     * @return 加密后的数据
     * @throws IOException
     *             data为null或IO错误
     */
    public byte[] sign(byte[] data) throws IOException {
        // Unlike signDigest, a null input is an IOException here, and an input of any length is
        // accepted.
        if (data == null)
            throw new IOException("RSAAPI.sign: Null Input.");
        byte[] signature = new byte[SIGNATURE_SIZE];

        // Passes both name and keyData. The returned length decides how much of the 256-byte
        // buffer is returned.
        int signatureSize = nativeInterface.sign(name, keyData, data, signature);
        if (signatureSize > 16777216)
            throw new IOException("nativeInterface.sign:" + signatureSize);

        byte[] ret = new byte[signatureSize];
        System.arraycopy(signature, 0, ret, 0, signatureSize);
        return ret;
    }

    /**
	 * 使用指定密钥对摘要信息进行签名。
	 *
	 * @param digest
	 *            待签名的摘要信息，固定为32字节,用于签名
	 * @return 签名结果，如果digest为null，返回null
	 * @throws IOException
	 *             摘要长度不为32或IO错误
	 */
	public byte[] signDigest(byte[] digest) throws IOException {
        // A null digest gives null rather than an exception; any non-null digest must be exactly
        // 32 bytes.
        if (digest == null )
            return null;
        if (digest.length != 32)
            throw new IOException(
                    "RSAAPI.WSS_Sign: Input Should be a Digest of Length 32.");
        byte[] signature = new byte[SIGNATURE_SIZE];

		int flag = nativeInterface.WSS_Sign(name, keyData, digest, signature);
		if (flag > 16777216)
			throw new IOException("nativeInterface.WSS_Sign:" + flag);

		byte[] ret = new byte[flag];
		System.arraycopy(signature, 0, ret, 0, flag);
		return ret;
	}

	/**
     * 使用指定密钥对摘要信息进行验签。
     *
     * @param digest
     *            摘要，用于验证
     * @param signature
     *            已签名的摘要信息
     * @return 验证成功返回true;否则返回false
     */
	public boolean verifyRaw(byte[] digest, byte[] signature) {
        // Null arguments give false without a native call. This check passes only name, not
        // keyData.
        return digest != null && signature != null &&
                nativeInterface.verify(name, digest, signature) == 0;
    }

    /**
     * 使用指定密钥对摘要信息进行验签。
     *
     * @param digest
     *            摘要，用于验证
     * @param signature
     *            已签名的数据
     * @return 验证成功返回true;否则返回false
     */
    public boolean verifySignature(byte[] digest, byte[] signature) {
        // Works like verifyRaw, but it also requires a 32-byte digest and uses the WSS_Verify
        // native call.
        return digest!=null && signature!=null &&
                digest.length==32 &&
                nativeInterface.WSS_Verify(name, digest, signature) == 0;
    }

    /**
	 * 生成默认密钥对信息,并将其记录到存储字节对象中.
	 *
	 * @throws InvalidKeyException
	 */
    public void generateDefaultKeyPair() throws InvalidKeyException {
        // The default key strength is 1024 bits.
        generateKeyPair(1024);
    }

    /**
     * 生成密钥对信息,并将其记录到存储字节对象中.
     *
     * @param keyStrength
     *            密钥强度
     * @throws InvalidKeyException,密钥强度不支持或生成错误
     */
    public void generateKeyPair(int keyStrength) throws InvalidKeyException {
        // Only 1024 and 2048 are accepted. A non-zero native result becomes an InvalidKeyException
        // that carries that code.
        if (keyStrength != 1024 && keyStrength != 2048) {
            throw new InvalidKeyException("KeyStrength Not Support!");
        }
        int ret = nativeInterface.WSS_GenKeyPair(name, keyData, keyStrength);
        if (ret != 0) {
            throw new InvalidKeyException(
                    "nativeInterface.WSS_GenKeyPair:" + ret);
        }
    }

	/**
	 * 加密字符串
	 *
	 * @param data 输入数据,用于加密
	 * @return 加密密文，如果data为null或空，返回null或空
	 * @throws IOException IO错误
     *
	 */
	public String encrypt(byte[] data) throws IOException {
        if (data == null)
            return null;
        if (data.length == 0)
            return "";

        byte[] output = new byte[CIPHER_BUF_SIZE];

		// Only name is passed here, not keyData. The ciphertext bytes become a String through the
		// platform default charset.
		int len = nativeInterface.WSS_Encrypt(name, data, output);
		if (len > 16777216)
			throw new IOException("nativeInterface.WSS_Encrypt:" + len);

		byte[] ret = new byte[len];
		System.arraycopy(output, 0, ret, 0, len);
		return new String(ret);
	}

	/**
	 * 解密字符串
	 *
	 * @param s 待解密的字符串
	 * @return 解密明文，如果s为null或空，返回null或空
	 * @throws IOException IO错误
	 *
	 */
	public byte[] decrypt(String s) throws IOException {
        if (s == null)
            return null;
        if (s.length() == 0)
            return new byte[0];

        byte[] output = new byte[CIPHER_BUF_SIZE];
        // Decryption passes keyData as well as name. The result is raw bytes and fits in the
        // 450-byte buffer.
        int len = nativeInterface.WSS_Decrypt(name, keyData, s, output);
        if (len > 16777216)
            throw new IOException("nativeInterface.WSS_Decrypt ret:" + len);

        byte[] ret = new byte[len];
        System.arraycopy(output, 0, ret, 0, len);
        return ret;
    }

    /**
     * 导出证书
     *
     * @param length 证书缓冲区长度
     * @return 返回证书，如果length不大于0，返回null
     * @throws IOException
     *             IO错误
     */
    public byte[] exportCertificate(int length) throws IOException {
        // The caller chooses the buffer size; a length of zero or less gives null without a native
        // call.
        if (length <= 0)
            return null;

        byte[] cert= new byte[length];
        int len = nativeInterface.exportCertificate(name, cert);
        if (len > 16777216)
            throw new IOException("nativeInterface.exportCertificate:" + len);

        byte[] ret = new byte[len];
        System.arraycopy(cert, 0, ret, 0, len);
        return ret;
    }

    /**
     * 安装证书
     *
     * @param certificate
     *            待安装的证书
     * @return 安装成功返回true;否则返回false
     */
    public boolean installCertificate(byte[] certificate) {
        // A null or empty certificate gives false without a native call.
        if (certificate == null || certificate.length == 0)
            return false;

        int ret = nativeInterface.setupCertificate(name, certificate);
        return ret == 0;
    }

    /**
     * 生成证书请求文件
     *
     * @param uniteInfo
     *            私有信息单元
     * @return 返回证书请求文件对应的二进制
     * @throws IOException
     *             IO错误
     */
    public byte[] generateCsr(String uniteInfo) throws IOException {
        byte[] csr;
        if(keyData!=null){
            // The CSR buffer grows with the key data: 1200 bytes of keyData give a 1808-byte
            // buffer, and with null keyData it stays at 608.
            csr = new byte[CSR_BUF_SIZE+keyData.length];
        }else{
            csr = new byte[CSR_BUF_SIZE];
        }

        int len = nativeInterface.GenCSR(name, uniteInfo, keyData, csr);
        if (len > 16777216)
            throw new IOException("nativeInterface.GenCSR:" + len);

        byte[] ret = new byte[len];
        System.arraycopy(csr, 0, ret, 0, len);
        return ret;
    }

    /**
     * 生成证书请求文件
     *
     * @param uniteInfo
     *            私有信息单元
     * @return 返回证书请求文件对应的字符串
     */
    public String generateCsrString(String uniteInfo) {
        // Returns the native string as it is, with no length or error-code check.
        return nativeInterface.GenCSRString(name, uniteInfo, keyData);
    }

    /**
     * 验证证书
     *
     * @param digest
     *            摘要
     * @param certificate
     *            证书
     * @return 验证成功返回true;否则返回false
     */
    public boolean verifyCertificate(byte[] digest, byte[] certificate) {
        return digest != null && certificate != null &&
                nativeInterface.WSS_VerifyCert(name, digest, certificate) == 0;
    }

    /**
     * 判断白盒和名字，密钥的所属白盒是否一致
     * @return 判断结果，true or false
     */
    public boolean isWhiteboxValid(){
        // A result of 0 from the native check means true; any other value means false.
        return nativeInterface.checkWhitebox(name)==0;
    }

    /**
     * 检查证书和密钥名字，证书和密钥是否一致
     * @return true：通过，false：不通过
     */
    public boolean isCertificateValid(){
        // A result of 0 from the native check means true; any other value means false.
        return nativeInterface.checkCertificate(name)==0;
    }

    /**
     * 默认生成证书请求文件
     *
     * @throws IOException
     *             IO错误
     */
    public byte[] generateDefaultCsr() throws IOException {
        // Passes an empty uniteInfo to build the default request.
        return generateCsr("");
    }

    /**
     * 生成证书请求文件
     *
     * @return 返回证书请求文件对应的字符串
     */
    public String generateDefaultCsrString() {
        return generateCsrString("");
    }

    /**
     * 导出公钥
     *
     * @return 返回公钥
     */
    public String exportPublicKey() {
        return nativeInterface.ExportPublicKeyString(name);
    }
}
