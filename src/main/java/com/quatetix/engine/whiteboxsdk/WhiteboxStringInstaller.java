/*
 * Holds an identifier name and a data array, and installs strings under that name through native
 * calls. A string can be installed as plain text, as an already encrypted string, or as a pair
 * taken from one ';'-separated string, with one signature used for both halves. Each install
 * rejects a null or empty string before calling native code. A non-zero native result becomes an
 * IOException that carries that code.
 */
package com.quatetix.engine.whiteboxsdk;

import java.io.IOException;

/**
 * 字符串安装管理工具类 
 * 
 */
public class WhiteboxStringInstaller {
    NativeInterface nativeInterface = new NativeInterface();
    String name;
	byte[] data;
    public WhiteboxStringInstaller(String name, byte[] data) {
        this.name=name;
        this.data=data;
    }

    /**
     * 获得当前字符串安装管理实例对应的标识名
     * @return 标识名
     */
    public String getName() {
        return name;
    }

    /**
     * 设置字符串安装管理实例对应的标识名
     * @param name 字符串安装管理标识名
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获得字符串安装管理实例对应的白盒存储数据
     * @return 字符串安装管理实例对应的白盒存储数据
     */
    public byte[] getData() {
        return data;
    }

    /**
     * 设置字符串安装管理实例对应的白盒存储数据
     * @param data 字符串安装管理实例对应的白盒存储数据
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * 分割白盒字符串
     * @param input 原始的白盒字符串
     * @return 分割后的白盒字符串数组
     * @throws IOException 参数错误
     */
    public String[] splitWhiteboxString(String input) throws IOException {
        if(input==null || input.length()==0)
            throw new IOException(
                    "StringInstallUtil.splitWhiteboxString: Null or Empty String.");
        // String.split drops trailing empty parts, so "a;b;" gives two elements, while "a;;b"
        // gives three with an empty middle one.
        return input.split(";");
    }

    /**
	 * 字符串安装
     *
     * @param plainString
     *            明文字符串,为字符串安装的输入
	 * @param sign
	 *            签名信息
	 * @throws IOException 参数有误或安装失败
	 */
	public void installWhiteboxString(String plainString, String sign) throws IOException {
        if(plainString==null || plainString.length() == 0)
            throw new IOException("StringInstallUtil.setupWhiteboxString 1st Parm: Null or Empty String.");
		// sign is not checked here and goes to the native call as given.
		int ret = nativeInterface.setupWhiteboxString(name, plainString, sign);
		if (ret != 0)
			throw new IOException("nativeInterface.setupWhiteboxString:" + ret);
	}

    /**
	 * 加密字符串安装
	 *
	 * @param encryptedString 加密字符串
	 * @param sign 签名信息
	 * @throws IOException 参数有误或安装失败
	 */
	public void installWhiteboxAesString(String encryptedString, String sign) throws IOException {
        if(encryptedString==null || encryptedString.length() == 0)
            throw new IOException("StringInstallUtil.setupWhiteboxAESString 1st Parm: Null or Empty String.");
        int ret = nativeInterface.setupWhiteboxAESString(name, encryptedString, sign);
        if (ret != 0)
            throw new IOException("nativeInterface.setupWhiteboxAESString:" + ret);
    }

    /**
     * 安装字符串对
     * @param waybillAesString 白盒字符串对,分割符为';',第一部分为明文字符串,第二部分为加密字符串
     * @param sign 针对该白盒字符串的签名字符串
     * @throws IOException 参数错误或安装失败
     */
    public void installWhiteboxStringPair(String waybillAesString, String sign) throws IOException{
        // Part 0 must be the plain string and part 1 the encrypted string. Input without ';'
        // yields one element, so reading part 1 throws ArrayIndexOutOfBoundsException.
        String[] waybillAesStrings=splitWhiteboxString(waybillAesString);
        // The plain part is installed first; if that install throws, the encrypted part is never
        // attempted.
        installWhiteboxString(waybillAesStrings[0], sign);
        installWhiteboxAesString(waybillAesStrings[1], sign);
    }
}
