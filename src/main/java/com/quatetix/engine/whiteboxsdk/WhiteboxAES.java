/*
 * Drives one named AES white box through the native layer: install hands a 128- or 256-bit key to
 * native code along with the white box's name and bytes, and init allocates a state buffer for
 * encrypt or decrypt mode. update, finish and doFinal all pass that shared state buffer to native
 * code, so the order is init, any number of update calls, then finish or doFinal. encrypt, decrypt
 * and both file methods call init themselves, so each starts a new operation.
 */
package com.quatetix.engine.whiteboxsdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.util.Arrays;

/**
 * 白盒AES加解密类，实现AES白盒安装、加密、解密等功能。
 */

public class WhiteboxAES {
	NativeInterface nativeInterface = new NativeInterface();
	private static final int STATE_SIZE = 500;
	/**
	 * Null until init first runs, and while it is null update, finish and doFinal throw
	 * WhiteboxStateException; each init replaces it with a new buffer, so a new operation never
	 * continues earlier update calls.
	 */
	private byte[] whiteboxState;
	String whiteboxName;
	byte[] whiteboxData;

	/**
	 * 加密模式
	 */
	public static final int MODE_ENCRYPT = 1;
	/**
	 * 解密模式
	 */
	public static final int MODE_DECRYPT = 0;
	/**
	 * Only stores the name and bytes as given, with no checks and no native call; nothing native
	 * happens until install or init.
	 */
	public WhiteboxAES(String name, byte[] data) {
		this.whiteboxName = name;
		this.whiteboxData = data;
	}

	/**
	 * 安装白盒
	 * @param keyBytes 秘钥字节流
	 * @param keySizeInt 秘钥长度
	 * @return 白盒AES 加解密实例
	 * @exception InvalidAlgorithmParameterException 长度错误
	 * @exception OuterAesException 内部实现异常
	 */
	public WhiteboxAES install(byte[] keyBytes, int keySizeInt)
			throws InvalidAlgorithmParameterException, OuterAesException {
		// Only 128 or 256 bits pass; 192, for example, is rejected before native code runs.
		if (keySizeInt != 128 && keySizeInt != 256) {
			throw new InvalidAlgorithmParameterException("2nd ParmErr: Keysize should be 128 or 256.");
		}
		// The key needs at least keySizeInt/8 bytes, 16 for 128 bits or 32 for 256; extra bytes
		// are not rejected here.
		if (keyBytes.length < keySizeInt / 8) {
			throw new InvalidAlgorithmParameterException("1st ParmErr: KeyBytes too short for initialize. Need "
					+ "[" + keySizeInt / 8 + "] bytes");
		}
		// The bit count, not the byte count, goes to WBA_install, and any nonzero result becomes
		// an OuterAesException carrying that code.
		int errorReason = nativeInterface.WBA_install(whiteboxName, whiteboxData,keyBytes, keySizeInt);
		if (errorReason != 0) {
			throw new OuterAesException("nativeInterface.WBA_install:" + errorReason);
		}
		return this;
	}

	/**
	 * 对称加密初始化
	 * 
	 * @param mode 加解密类型
	 * @throws OuterAesException
	 *             errorReason
	 * @throws InvalidAlgorithmParameterException mod参数错误
	 */
	public void init(int mode) throws OuterAesException, InvalidAlgorithmParameterException {
		if (mode != MODE_ENCRYPT && mode != MODE_DECRYPT) {
			throw new InvalidAlgorithmParameterException("3rd ParmErr: Invalid mode. Should be AESAPI.AES_ENCRYPT/AES_DECRYPT");
		}
		whiteboxState = new byte[STATE_SIZE];
		int errorReason = nativeInterface.WBA_init( whiteboxName, whiteboxData, whiteboxState, mode);
		if (errorReason != 0) {
			throw new OuterAesException("nativeInterface.WBA_init:" + errorReason);
		}
	}

	/**
	 * 文件加解密
	 * @param mode 模式
	 * @param inPath 输入路径
	 * @param outPath 输出路径
	 * @throws OuterAesException 内部错误
	 * @throws IOException IO错误
	 */
	public void processFile(int mode, String inPath, String outPath)
			throws OuterAesException, IOException {
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			// init comes first so the state matches the requested mode; its
			// InvalidAlgorithmParameterException is rethrown as OuterAesException, and the finally
			// block closes whichever streams were opened, even when a step fails.
			init(mode);
			fis = new FileInputStream(new File(inPath));
			fos = new FileOutputStream(new File(outPath));
			// The whole file goes through one doFinal; an empty file gives an empty output file,
			// because doFinal returns an empty array for zero-length input.
			byte[] tempByte = new byte[fis.available()];
			fis.read(tempByte);
			tempByte = this.doFinal(tempByte);
			fos.write(tempByte);
		} catch (IOException e) {
			throw e;
		} catch (OuterAesException e) {
			throw e;
		}
		catch (InvalidAlgorithmParameterException e) {
			throw new OuterAesException(e.getMessage());
		}
		finally {
			if (fis != null)
				fis.close();
			if (fos != null)
				fos.close();
		}
	}

	/**
	 * 文件加解密
	 * @param mode 模式
	 * @param inPath 输入路径
	 * @param outPath 输出路径
	 * @param fileSizeInt
	 *            分段读取长度（KB）
	 * @throws OuterAesException 内部错误
	 * @throws IOException IO错误
	 */
	public void processFileInChunks(int mode, String inPath, String outPath,
			int fileSizeInt) throws OuterAesException, IOException {
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			init(mode);
			fis = new FileInputStream(new File(inPath));
			fos = new FileOutputStream(new File(outPath));
			int fileLength = fis.available();
			// fileSizeInt is in KB: with fileSizeInt 4 and a 10000-byte file, two full 4096-byte
			// reads go through update and the last 1808 bytes go through doFinal, while a file of
			// at most 4096 bytes takes the single-doFinal branch.
			if (fileLength > fileSizeInt * 1024) {
				byte[] tempByte = new byte[(int) fileSizeInt * 1024];
				int len = 0;
				// The loop runs only while a read fills the whole chunk; the first shorter read
				// ends it, and its length stays in len.
				while ((len = fis.read(tempByte)) == tempByte.length) {
					fos.write(this.update(tempByte));
				}
				if (len > 0) {
					fos.write(this.doFinal(Arrays.copyOf(tempByte, len)));
				} else {
					fos.write(this.finish());
				}
			} else {
				byte[] tempByte = new byte[fileLength];
				fis.read(tempByte);
				tempByte = this.doFinal(tempByte);
				fos.write(tempByte);
			}
		} catch (IOException e) {
			throw e;
		} catch (OuterAesException e) {
			throw e;
		}
		catch (InvalidAlgorithmParameterException e) {
			throw new OuterAesException(e.getMessage());
		}
		finally {
			if (fis != null)
				fis.close();
			if (fos != null)
				fos.close();
		}
	}

	/**
	 * 重设白盒名
	 * 
	 * @param whiteboxName
	 *            白盒名
	 */
	public void setWhiteboxName(String whiteboxName) {
		this.whiteboxName = whiteboxName;
	}

	/**
	 * 校验白盒
	 * @return 校验结果
	 */
	public boolean isWhiteboxReady() {
		// Passes keyLen 2 to checkWhiteboxAES as written; only a native result of 0 counts as
		// ready.
		if (nativeInterface.checkWhiteboxAES( whiteboxName,2) == 0) {
			return true;
		}
		return false;
	}

	/**
	 * 分段加密
	 * @param msg 原文
	 * @return 密文
	 */
	public byte[] update(byte[] msg) throws OuterAesException {
		// Throwing null raises NullPointerException, so null input fails before the state check;
		// empty input returns an empty array without touching native state.
		if (msg == null)
			throw null;
		if (msg.length == 0)
			return new byte[0];
		byte[] o_whiteBox = this.whiteboxState;
		if (o_whiteBox == null)
			throw new WhiteboxStateException(
					"AESAPI Not initialized, call AESAPI.init first.");
		if (msg.length > 16777216)
			throw new OuterAesException(
					"AESAPI.update: Input length too long.Should < 16777216.");
		// The output buffer matches the input length, and the native return value says how many of
		// its bytes are valid; a value above 16777216 is treated as an error code.
		byte[] out = new byte[msg.length];
		int len = nativeInterface.WBA_update_step( o_whiteBox, msg, out);
		if (len > 16777216) {
			throw new OuterAesException(
					"nativeInterface.WBA_update_step:" + len);
		}
		byte[] returnBuf = new byte[len];
		System.arraycopy(out, 0, returnBuf, 0, len);
		return returnBuf;
	}

	/**
	 * 分段加密结束
	 * @throws OuterAesException 内部返回错误值
	 * @return 密文
	 */
	public byte[] finish() throws OuterAesException {
		byte[] o_whiteBox = this.whiteboxState;
		if (o_whiteBox == null)
			throw new WhiteboxStateException(
					"AESAPI Not initialized, call AESAPI.init first.");
		// The trailing output of a chunked run is collected in a 16-byte buffer; only the state
		// buffer is passed, with no new input.
		byte[] tempByte = new byte[16];
		int len = nativeInterface.WBA_doFinal_step(o_whiteBox, tempByte);
		if (len > 16777216) {
			throw new OuterAesException(
					"nativeInterface.WBA_doFinal_step:" + len);
		}
		byte[] returnBuf = new byte[len];
		System.arraycopy(tempByte, 0, returnBuf, 0, len);
		return returnBuf;
	}

	/**
	 * 加密分块
	 * @param msg 原文
	 * @return 密文
	 */
	public byte[] doFinal(byte[] msg) throws OuterAesException {
		if (msg == null)
			throw null;
		if (msg.length == 0)
			return new byte[0];
		byte[] o_whiteBox = this.whiteboxState;
		if (o_whiteBox == null)
			throw new WhiteboxStateException(
					"AESAPI Not initialized, call AESAPI.init first.");
		if (msg.length > 16777216)
			throw new OuterAesException(
					"AESAPI.aes_doFinal: Input length too long.Should < 16777216.");
		// The output buffer is 16 bytes longer than the input, for example 116 bytes for 100 input
		// bytes, and only the returned length is copied out.
		byte[] tempByte = new byte[msg.length + 16];
		int len = nativeInterface.WBA_doFinal( o_whiteBox, msg, tempByte);
		if (len > 16777216) {
			throw new OuterAesException("nativeInterface.WBA_doFinal:" + len);
		}
		byte[] returnBuf = new byte[len];
		System.arraycopy(tempByte, 0, returnBuf, 0, len);
		return returnBuf;
	}

	/**
	 * 获取当前白盒名
	 * @return 当前白盒名
	 */
	public String getWhiteboxName() {
		return whiteboxName;
	}


	/**
	 * 加密
	 * @param msg 内容
	 * @return 密文
	 * @throws OuterAesException
	 */
	public byte[] encrypt(byte[] msg) throws OuterAesException {
		try {
			// init runs on every call, so each encrypt is independent and replaces any chunked
			// operation in progress; MODE_ENCRYPT always passes the mode check, and a native init
			// failure still escapes as OuterAesException.
			init(MODE_ENCRYPT);
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		}
		return doFinal(msg);
	}

	/**
	 * 获取白盒原始字节流
	 * @return 白盒原始字节流
	 */
	public byte[] getWhiteboxData() {
		// Returns the stored array itself, so changing it changes what later install and init
		// calls send to native code.
		return whiteboxData;
	}

	/**
	 * 解密
	 * @param msg 内容
	 * @return 明文
	 * @throws OuterAesException
	 */
	public byte[] decrypt(byte[] msg) throws OuterAesException {
		try {
			// Like encrypt, resets the state with init first, here in MODE_DECRYPT.
			init(MODE_DECRYPT);
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		}
		return doFinal(msg);
	}

	/**
	 * 设置白盒字节流
	 * @param whiteboxData 白盒字节流
	 */
	public void setWhiteboxData(byte[] whiteboxData) {
		this.whiteboxData = whiteboxData;
	}

}
