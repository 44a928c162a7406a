/*
 * Wraps a native AES routine that keeps its state in a byte context buffer owned by each instance.
 * init must run first: it checks key size, key length and mode, allocates a fresh context and lets
 * the native side set it up. update, finish and doFinal then pass that same context, and each
 * native call returns an output length that is copied out of a larger buffer. encryptFile and
 * encryptFileChunked chain init with these calls over file streams, and encryptOnce and
 * decryptOnce chain init with a single doFinal.
 */
package com.quatetix.engine.whiteboxsdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.util.Arrays;

/**
 * 本类含有AES_JNI接口,为白盒SDK预留AES接口,用于保护AES密钥
 *
 */
public class OuterAes {
    /*
     * AES Mode which is of use in 'init' method.
     */
	public final static int ENCRYPT_MODE = 1;
	/**
	 * Mode values go unchanged to the native init; init rejects any other value before the native
	 * call.
	 */
	public final static int DECRYPT_MODE = 0;

    /**
     * Each instance has its own NativeInterface, which it uses for every native call.
     */
    NativeInterface nativeInterface = new NativeInterface();

    // AES加/解密上下文缓冲区大小
	private final static int CONTEXT_SIZE = 500;
	/**
	 * Holds the key length in bytes that init derives from keySize, not the key itself: 128 gives
	 * 16 and 256 gives 32.
	 */
	private int keyBytes;
	/**
	 * Stays null until the first init, and update, finish and doFinal refuse to run while it is
	 * null. Each init replaces it with a new 500-byte buffer, so calling init again discards any
	 * unfinished state.
	 */
	private byte[] context;

	/**
	 * 初始化(为接下来的AES加/解密操作)，必须在每次加/解密操作前,被调用。
	 *
	 * @param keyBytes 本次操作的密钥
     * @param keySize 密钥的位长度
     * @param aesMode 用于加密还是解密 : ENCRYPT_MODE/DECRYPT_MODE
     *
	 * @throws InvalidAlgorithmParameterException
	 *             算法参数无效
	 */
    public void init(byte[] keyBytes, int keySize, int aesMode) throws InvalidAlgorithmParameterException, OuterAesException {
        if(keySize!=128 && keySize !=256) {
            throw new InvalidAlgorithmParameterException("2nd ParmErr: Keysize should be 128 or 256.");
        }
        // Set before the null check so the length message below can name it; a 256-bit key needs
        // at least 32 bytes, and a longer array still passes this check.
        this.keyBytes = keySize / 8;
        if(keyBytes==null){
            throw new NullPointerException();
        }
        if(keyBytes.length<this.keyBytes){
            throw new InvalidAlgorithmParameterException("1st ParmErr: KeyBytes too short for initialize. Need [" + this.keyBytes+ "] bytes");
        }
        if(aesMode!=ENCRYPT_MODE && aesMode!=DECRYPT_MODE){
            throw new InvalidAlgorithmParameterException("3rd ParmErr: Invalid mode. Should be OuterAES.AES_ENCRYPT/AES_DECRYPT");
        }
        context = new byte[CONTEXT_SIZE];

        // A non-zero result from the native setup becomes an OuterAesException that carries that
        // code.
        int ret=nativeInterface.aes_init(keyBytes, context, keySize, aesMode);
        if (ret!=0) {
            throw new OuterAesException("OuterAES.aes_init:"+ret);
        }
    }


    /**
     * 对文件进行AES加/解密操作。
     * @param keyBytes 本次操作所需的密钥
     * @param keySize 密钥的位长度
     * @param aesMode AES 模式，加密或解密: OuterAes.ENCRYPT_MODE or OuterAes.DECRYPT_MODE
     * @param inPath 待加解密文件路径
     * @param outPath 存放加解密结果的文件全路径名
     * @throws IOException
     */
    public void  encryptFile(byte[] keyBytes,int keySize,int aesMode,String inPath,String outPath) throws OuterAesException, IOException {
        FileInputStream fis=null;
        FileOutputStream fos=null;
        try {
            this.init(keyBytes, keySize, aesMode);
            fis = new FileInputStream(new File(inPath));
            fos = new FileOutputStream(new File(outPath));
            // The whole input is read into one array sized from available() and processed by a
            // single doFinal, so the 16777216-byte limit of doFinal applies to the file.
            byte[] data = new byte[fis.available()];
            fis.read(data);
            byte[] ret = this.doFinal(data);
            fos.write(ret);
        } catch (IOException e) {
            throw e;
        } catch (OuterAesException e) {
            throw e;
        } catch (InvalidAlgorithmParameterException e) {
            // Parameter errors from init are rethrown as OuterAesException with the same message,
            // so callers only see OuterAesException or IOException.
            throw new OuterAesException(e.getMessage());
        } finally {
            // Both streams are closed even when init or the cipher call fails; either one may
            // still be null if the failure happened before it was opened.
            if(fis!=null){
                fis.close();
            }
            if(fos!=null){
                fos.close();
            }
        }
    }

    /**
     * 对文件进行AES分块加/解密操作。
     * @param keyBytes 本次操作所需的密钥
     * @param keySize 密钥的位长度
     * @param aesMode AES 模式，加密或解密: OuterAes.ENCRYPT_MODE or OuterAes.DECRYPT_MODE
     * @param inPath 待加解密文件路径
     * @param outPath 存放加解密结果的文件全路径名
     * @param chunkSizeKb 分块加解密时，每个块的大小(kB)
     * @throws IOException
     */
    public void  encryptFileChunked(byte[] keyBytes,int keySize,int aesMode,String inPath,String outPath,int chunkSizeKb) throws OuterAesException, IOException {
        FileInputStream fis=null;
        FileOutputStream fos=null;
        try {
            this.init(keyBytes, keySize, aesMode);
            fis = new FileInputStream(new File(inPath));
            fos = new FileOutputStream(new File(outPath));

            int inSize=fis.available();
            // Example: chunkSizeKb 4 gives 4096-byte chunks, so a 10000-byte file takes the
            // chunked path below.
            int chunkSize=chunkSizeKb*1024;
            if(inSize>chunkSize){   // 分块加解密处理
                byte[] buf = new byte[chunkSize];
                int len;
                // Each full chunk goes through update. With the 10000-byte example, two reads of
                // 4096 go to update, and the third read returns 1808, which ends the loop.
                while (( len = fis.read(buf)) == chunkSize) {
                    fos.write(this.update(buf));
                }
                if (len > 0) {
                    // Only the filled part of the buffer goes to doFinal, which is 1808 bytes in
                    // the example above.
                    fos.write(this.doFinal(Arrays.copyOf(buf,len)));
                } else {
                    fos.write(this.finish());
                }
            }else{ // 数据较小，直接doFinal
                // A file no larger than one chunk takes the same single-doFinal path as
                // encryptFile.
                byte[] data = new byte[inSize];
                fis.read(data);
                byte[] ret = this.doFinal(data);
                fos.write(ret);
            }
        } catch (IOException e) {
            throw e;
        } catch (OuterAesException e) {
            throw e;
        } catch (InvalidAlgorithmParameterException e) {
            throw new OuterAesException(e.getMessage());
        } finally {
            if(fis!=null){
                fis.close();
            }
            if(fos!=null){
                fos.close();
            }
        }
    }

    /**
     * 数据块加/解密处理
     * @param input 输入的数据块,长度不得超过 16777216,否则抛出OuterAesException异常
     * @return 加/解密后的数据
     */
	public byte[] update(byte[] input) throws OuterAesException {
        if (input == null)
            throw new NullPointerException();
        if (input.length == 0)
            return new byte[0];
        if (context == null)
            throw new WhiteboxStateException("OuterAES Not initialized, call OuterAES.init first.");
        if (input.length > 16777216)
            throw new OuterAesException(
                    "OuterAES.aes_doFinal: Input length too long.Should < 16777216.");

        // The output buffer is the same size as the input. The native step reports how many bytes
        // it actually wrote, and only that many are returned.
        byte[] out = new byte[input.length];

        int outLen=nativeInterface.aes_update_step(context, input, out);
        // A native return above 16777216 is treated as an error code and reported in the
        // exception.
        if(outLen>16777216) {
            throw new OuterAesException("nativeInterface.aes_update_step:"
                    + outLen);
        }
        byte[] ret=new byte[outLen];
        System.arraycopy(out, 0, ret, 0, outLen);
        return ret;
	}

	/**
	 * 最后一块加/解密处理
	 *
	 * @return 加/解密后的数据
	 */
	public byte[] finish() throws OuterAesException {
        if (context == null)
            throw new WhiteboxStateException("OuterAES Not initialized, call OuterAES.init first.");

		// finish collects at most 16 bytes of remaining output from the context.
		byte[] output = new byte[16];
		int outLen = nativeInterface.aes_doFinal_step(context, output);
		if (outLen > 16777216)
			throw new OuterAesException(
					"nativeInterface.aes_doFinal_step:" + outLen);

		byte[] out = new byte[outLen];
		System.arraycopy(output, 0, out, 0, outLen);
		return out;
	}

	/**
	 * 整包加/解密处理
	 *
	 * @param input
	 *            数据包，length不得超过 16777216(2^24),否则抛出OuterAesException异常
	 * @return 加/解密后的数据
	 */
	public byte[] doFinal(byte[] input) throws OuterAesException {
        if (input == null)
            throw new NullPointerException();
        if (input.length == 0)
            return new byte[0];
        if (context == null)
            throw new WhiteboxStateException("OuterAES Not initialized, call OuterAES.init first.");
        if (input.length > 16777216)
            throw new OuterAesException(
                    "OuterAES.aes_doFinal: Input length too long.Should < 16777216.");

        // 执行加解密操作
        byte[] out = new byte[input.length + 16];
        // The buffer has room for 16 bytes more than the input, so 20 input bytes give a 36-byte
        // buffer. The native result says how many of those bytes hold output.
        int outLen=nativeInterface.aes_doFinal(context,input,out);
        if(outLen>16777216)
            throw new OuterAesException("nativeInterface.aes_doFinal:"+outLen);

        byte[] ret=new byte[outLen];
        System.arraycopy(out, 0, ret, 0, outLen);
        return ret;
	}

    /**
     * 初始化后整包加密
     * @param keyBytes 加密所需的密钥
     * @param keySize 密钥的位长度
     * @param plainBytes 明文数据包
     * @return 加密后的数据
     */
    public byte[] encryptOnce(byte[] keyBytes, int keySize, byte[] plainBytes) throws OuterAesException {
        try {
            // Runs init in encryption mode, which replaces any earlier context, then processes the
            // whole array with one doFinal.
            init(keyBytes, keySize, ENCRYPT_MODE);
        } catch (InvalidAlgorithmParameterException e) {
            throw new OuterAesException(e.getMessage());
        }
        return this.doFinal(plainBytes);
    }

    /**
     * 初始化后整包解密
     * @param keyBytes 解密所需的密钥
     * @param keySize 密钥的位长度
     * @param cipherBytes 密文数据包
     * @return 解密后的数据
     */
    public byte[] decryptOnce(byte[] keyBytes, int keySize, byte[] cipherBytes) throws OuterAesException {
        try {
            // Same flow as encryptOnce, but with the context set up in decryption mode.
            init(keyBytes, keySize, DECRYPT_MODE);
        } catch (InvalidAlgorithmParameterException e) {
            throw new OuterAesException(e.getMessage());
        }
        return this.doFinal(cipherBytes);
    }
}
