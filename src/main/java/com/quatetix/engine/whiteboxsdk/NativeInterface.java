/*
 * Declares JNI entry points into a native white-box crypto library covering certificate stores,
 * RSA and AES white boxes, signing, digests and Base64; most return an error code or an output
 * length and write into byte arrays the caller allocates. The few Java methods wrap natives whose
 * output length is not known in advance: they allocate a buffer, call native code, treat a
 * returned length above 16777216 as failure, and copy the valid prefix into an exactly sized
 * array. Instances have no fields, so state such as the buffer filled by WBA_init passes between
 * calls only through the arrays callers hand back in.
 */
package com.quatetix.engine.whiteboxsdk;

import java.io.IOException;

/**
 * 密算JNI调用接口类，不应直接使用该类
 */
public class NativeInterface {

    /**
     * Fixed capacities for output buffers that the Java wrappers allocate before a native call;
     * genWhiteboxStrings allocates WHITEBOX_STRING_BUFFER_SIZE bytes and genKeyString allocates
     * KEY_BUFFER_SIZE bytes, so a native result longer than these cannot be returned through them.
     */
    private static final int RSA_BUFFER_SIZE = 2400+1;
    private static final int SMALL_BUFFER_SIZE = 393;
    private static final int WHITEBOX_STRING_BUFFER_SIZE = 2784+11;
    private static final int KEY_BUFFER_SIZE = 577;


    /**
     * Nothing is set up here; an instance is only a handle for calling the native methods, and
     * WhiteboxAES creates one per object.
     */
    public NativeInterface() {
        super();
    }

    /**
     * 重设白盒文件路径
     *
     * @param PATH_WHITEBOX 白盒文件路径
     */
    public native int setPath(String PATH_WHITEBOX);

    /**
     * 获取并初始化证书仓库
     * 
     * @param certName 证书仓库名
     * @param certBuf 证书字节流
     * @return 错误代码
     */
    public native int setupCertificate(String certName, byte[] certBuf);

    /**
     * 由字符串初始化RSA与AES白盒
     */
    public native int setupRsaAndAesString(String first, String second, String third);

    /**
     * 由字符串初始化AES白盒
     */
    public native int setupWhiteboxAESString(String first, String second, String third);

    /**
     * 由字符串初始化白盒
     */
    public native int setupWhiteboxString(String first, String second, String third);

    /**
     * 导出证书仓库
     * 
     * @param certName 证书仓库名
     * @param certBuf 证书字节流
     * @return 错误代码
     */
    public native int exportCertificate(String certName, byte[] certBuf);

    /**
     * 校验证书仓库
     * 
     * @param certName 证书仓库名
     * @return 错误代码
     */
    public native int checkCertificate(String certName);

    /**
     * 校验AES白盒
     * 
     * @param whiteboxName 白盒名
     * @param keyLen 秘钥长
     * @return 错误代码
     */
    public native int checkWhiteboxAES(String whiteboxName, int keyLen);

    /**
     * 校验RSA白盒
     * 
     * @param whiteboxName 白盒名
     * @return 错误代码
     */
    public native int checkWhitebox(String whiteboxName);

    /**
     * 获取签名
     * 
     * @param whiteboxName 白盒
     * @param oriData 原文
     * @param sign 签名
     * @param keyLen 秘钥长
     * @return 签名长
     */
    public native int sign(String whiteboxName, byte[] oriData, byte[] sign, byte[] keyLen);

    /**
     * 验签
     * 
     * @param whiteboxName 白盒
     * @param oriData 原文
     * @param sign 签名
     * @return 错误代码
     */
    public native int verify(String whiteboxName, byte[] oriData, byte[] sign);

    /**
     * 白盒签名
     */
    public native int WSS_Sign(String whiteboxName, byte[] oriData, byte[] sign, byte[] keyLen);

    /**
     * 白盒验签
     */
    public native int WSS_Verify(String whiteboxName, byte[] oriData, byte[] sign);


    /**
     * 公钥操作,主要是用于公钥加密
     * 
     * @param whiteboxName 白盒
     * @param input 原文
     * @param output 密文
     * @return 错误代码
     */
    public native int RSA_PublicKeyOperation(String whiteboxName, byte[] input, byte[] output);

    /**
     * 私钥操作,主要用于私钥解密
     * 
     * @param whiteboxName 白盒
     * @param input 原文
     * @param output 密文
     * @param pwdKey 白盒解压密码
     * @return 错误代码
     */
    public native int RSA_PrivateKeyOperation(String whiteboxName, byte[] input, byte[] output, byte[] pwdKey);

    /**
     * 非对称加密
     * 
     * @param whiteboxName 白盒名
     * @param input 原文
     * @param output 密文
     * @return 错误代码
     */
    public native int WSS_Encrypt(String whiteboxName, byte[] input, byte[] output);

    /**
     * 非对称解密
     * 
     * @param whiteboxName 白盒名
     * @param input 密文
     * @param pwd 白盒解压密码
     * @param output 原文
     * @return 错误代码
     */
    public native int WSS_Decrypt(String whiteboxName, byte[] input, String pwd, byte[] output);

    /***
     * 校验公钥
     * 
     * @param whiteboxName 白盒名
     * @param i_wbkey 公钥
     * @param s_wbcipher 公钥签名
     * @return 错误代码
     */
    public native int WSS_VerifyCert(String whiteboxName, byte[] i_wbkey, byte[] s_wbcipher);

    /***
     * 导出公钥
     * 
     * @param whiteboxName 白盒名
     * @param wbkey 输出缓存区，用户需要申请足够的空间
     * @return 错误代码
     */
    public native int WSS_ExportPublicKey(String whiteboxName, byte[] wbkey);

    /**
     * 批量白盒文件生成
     * 
     * @param whiteboxNum
     *            白盒生成个数
     * @return 以';'分隔的白盒字符串
     * @throws IOException
     *             错误代码：errorReason
     */
    public String[] genWhiteboxStrings(int whiteboxNum) throws IOException {
        // The native routine writes the ';'-joined white-box strings into this buffer and returns
        // how many bytes it used, or an error code.
        byte[] buf = new byte[WHITEBOX_STRING_BUFFER_SIZE];
        // WSS_GenWhiteboxString is private, so callers reach it only through this wrapper.
        int len = WSS_GenWhiteboxString(whiteboxNum, buf);
        // Any returned value above 16777216 is read as an error code and raised as an IOException
        // naming the native call and the value.
        if (len > 16777216) {
            throw new IOException("nativeInterface.WSS_GenWhiteboxString:" + len);
        }
        // Only the first len bytes are copied out, so buffer bytes past the written text never
        // reach the caller.
        byte[] returnBuf = new byte[len];
        System.arraycopy(buf, 0, returnBuf, 0, len);
        // Decoded with the platform default charset and split on ';': a result of x;y gives two
        // strings, and x;y; also gives two, because split drops trailing empty entries.
        return new String(returnBuf).split(";");
    }


    /**
     * 获取密钥对
     * 
     * @param wbPwd 密码
     * @param pubKey 公钥字节流
     * @param keyLen 长度
     * @return 错误代码
     */
    public native int WSS_GenKeyPair(String wbPwd, byte[] pubKey, int keyLen);
    
    /**
     * 生成密钥字符串
     * 
     * @param wbPwd 密码
     * @param length 密钥长度
     * @return 密钥字符串
     */
    public String genKeyString(byte[] wbPwd, int length)
			throws IOException {
		// Mirrors genWhiteboxStrings: WBA_GenKeyString fills a KEY_BUFFER_SIZE buffer and returns
		// the key length or an error code.
		byte[] buf = new byte[KEY_BUFFER_SIZE];
		int len = WBA_GenKeyString(wbPwd, length, buf);
		// A result above 16777216 means failure and becomes an IOException carrying the code.
		if (len > 16777216) {
			throw new IOException("nativeInterface.WBA_GenKeyString:" + len);
		}
		// Keeps only the written prefix, for example a returned 44 copies bytes 0 to 43, then
		// decodes it with the platform default charset.
		byte[] tempBuf = new byte[len];
		System.arraycopy(buf, 0, tempBuf, 0, len);
		return new String(tempBuf);
	}

    /**
     * 生成密钥字符串
     * 
     * @param wbPwd 密码
     * @param length 密钥长度
     * @param wbKey 输出缓存区
     * @return 密钥长度或错误代码
     */
    public native int WBA_GenKeyString(byte[] wbPwd, int length, byte[] wbKey);

    /**
     * 初始化摘要
     * 
     * @param out 摘要上下文
     */
    public native void digest_init(byte[] out);

    /**
     * 更新摘要
     * 
     * @param out 摘要上下文
     * @param pwd 摘要内容
     */
    public native void digest_update(byte[] out, byte[] pwd);
    /**
     * 结束摘要
     * 
     * @param out 摘要结果
     * @param pwd 摘要内容
     */
    public native void digest_final(byte[] out, byte[] pwd);

    /**
     * 摘要数值
     * 
     * @param out 摘要结果
     * @param pwd 摘要内容
     */
    public native void digest(byte[] out, byte[] pwd);

    /**
     * 摘要字符串
     * 
     * @param outH 摘要结果
     * @param pwd 摘要内容
     */
    public native void digestEncode(byte[] outH, byte[] pwd);

    /**
     * 公钥字节流编码
     * 
     * @param out 输出字节流
     * @param msg 公钥字节流
     */
    public native void publicEncode(byte[] out, byte[] msg);

    /**
     * 导出公钥,RSA
     * 
     * @param whiteboxName 白盒名
     * @return 公钥字符串
     */
    public native String ExportPublicKeyString(String whiteboxName);

	/**
	 * 安装白盒
	 * 
	 * @param whiteboxName
	 *            白盒名
	 * @param whitebox_key
	 *            白盒字节流
	 * @param i_wbkey
	 *            秘钥字节流
	 * @param i_wbkeyLen
	 *            秘钥长度
	 * @return 错误代码
	 */
    public native int WBA_install(String whiteboxName, byte[] whitebox_key,
			byte[] i_wbkey, int i_wbkeyLen);

    /**
     * 白盒加解密初始化
	 * 
     * @param whiteboxName
	 *            白盒名
     * @param whitebox_key 白盒字节流
     * @param whitebox_state 输出State缓存区
     * @param mod 加密/解密
     * @return 错误代码
     */
    public native int WBA_init(String whiteboxName, byte[] whitebox_key,
			byte[] whitebox_state, int mod);

    /**
     * 白盒加解密
	 * 
     * @param a_whiteBox State缓存区
     * @param msg 原文
     * @param out 密文
	 * 
     * @return 密文长
     */
    public native int WBA_doFinal(byte[] a_whiteBox, byte[] msg, byte[] out);

	
	/**
     * 白盒分段加解密
	 * 
     * @param a_whiteBox State缓存区
	 * @param msg
	 *            原文
     * @param out 密文
     * @return 密文长
     */
    public native int WBA_update_step(byte[] a_whiteBox, byte[] msg, byte[] out);

	
	/**
     * 白盒分段加解密结束
	 * 
     * @param a_whiteBox State缓存区
     * @param out 密文
     * @return 密文长
     */
    public native int WBA_doFinal_step(byte[] a_whiteBox, byte[] out);

    /**
     * 对称加密初始化
     * 
     * @param whiteboxData 白盒数据
     * @param key 秘钥字节流
     * @param mod 处理方式  加密/解密
     * @param offset 偏移
     * @return 错误代码
     */
    public native int aes_init( byte[] whiteboxData, byte[] key, int mod, int offset);


    /**
     * 对称加密
     * 
     * @param a_whiteBoxState State缓存区
     * @param msg 原文
     * @param msgTemp 密文
     * @return 密文长
     */
    public native int aes_doFinal(byte[] a_whiteBoxState, byte[] msg, byte[] msgTemp);

    /**
     * 对称分段加密结束
     * 
     * @param a_whiteBox State缓存区
     * @param msgTemp 密文
     */
    public native int aes_doFinal_step(byte[] a_whiteBox, byte[] msgTemp);

    /**
     * 对称分段加密
     * 
     * @param a_whiteBox State缓存区
     * @param msg 原文
     * @param msgTemp 密文
     */
    public native int aes_update_step(byte[] a_whiteBox, byte[] msg, byte[] msgTemp);

    /**
     * Base64编码
     * 
     * @param key 原文字节流
     * @return Base64编码字符串
     */
    public String encodeBase64(byte[] key) {
        // Null gives null without a native call, so base64_encode never receives null; an empty
        // array is still passed through.
        if (key == null) {
            return null;
        }
        // base64_encode returns the encoded text directly, so unlike decodeBase64 no buffer or
        // length check is needed here.
        return base64_encode(key);
    }

    /**
     * Base64编码
     * 
     * @param msg 原文字节流
     * @return Base64编码字符串
     */
    private native String base64_encode(byte[] msg);

    /**
     * Base64解码
     * 
     * @param msg Base64编码字符串
     * @return 解码后的字节流
     */
    public byte[] decodeBase64(String msg) {
        // Null input returns null before any buffer is allocated.
        if (msg == null) {
            return null;
        }
        // Base64 text decodes to at most three bytes per four characters, so a buffer the size of
        // msg always has room: 8 characters hold at most 6 bytes.
        byte[] o_buf = new byte[msg.length()];
        int len = base64_decode(msg, o_buf);
        // A length above 16777216 marks a native failure; here it becomes null instead of an
        // exception, unlike in genWhiteboxStrings and genKeyString.
        if (len > 16777216) {
            return null;
        }
        // Trims to the decoded length, so 8 characters decoding to 6 bytes give a 6-byte array.
        byte[] returnBuf = new byte[len];
        System.arraycopy(o_buf, 0, returnBuf, 0, len);
        return returnBuf;
    }

    /**
     * Base64解码
     * 
     * @param msg Base64编码字符串
     * @param o_buf 输出缓存区
     * @return 解码长度
     */
    private native int base64_decode(String msg, byte[] o_buf);

    /**
     * 白盒GenCSR
     * 
     * @param a_wbName 白盒名
     * @param subject 主题
     * @param csr CSR输出缓存区
     * @param cipher 密文输出缓存区
     * @return 错误代码
     */
    public native int GenCSR(String a_wbName, String subject, byte[] csr, byte[] cipher);
    
    /***
     * 导出 base64_CSR
     * 
     * @param a_wbName 白盒名
     * @param subject 主题
     * @param base64_Cipher 密文输出缓存区
     * @return base64 的 CSR
     */
    public native String GenCSRString(String a_wbName, String subject, byte[] base64_Cipher);
    
    /**
     * 批量白盒文件生成
     * 
     * @param whiteboxNum 白盒生成个数
     * @param whiteStringBuf 输出缓存区
     * @return 输出长度或错误代码
     */
    private native int WSS_GenWhiteboxString(int whiteboxNum, byte[] whiteStringBuf);

    /**
     * 打印版本号
     */
    public native void printVersion();

    /**
     * 打印版本号描述
     */
    public native void printVersionText();

    /**
     * 根据证书名称解析出公钥
     * 
     * @param wbName 白盒证书名称
     * @param wbKey 白盒证书公钥字节流
     * @return 错误代码
     */
    public native int parseCert2PubKey(String wbName, byte[] wbKey);

}
