/*
 * Stores byte payloads as files in one cache directory, one file per key named from the key's hash
 * code, each file made of an 8-byte little-endian limit value followed by the payload. contains
 * answers from two in-memory maps of keys known to be present or absent before it touches the
 * disk, and saveFile, deleteFile, deleteAllFiles and clear update those maps. A hex timestamp kept
 * in a file in the same directory is the baseline that updateDataVersion uses to purge files.
 * Methods that read, write or delete files synchronize on the instance, and all of them swallow
 * exceptions, returning null, false or 0 instead.
 */
package com.ellaza.mapdal;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 云图缓存实现类 功能：提供便捷的本地缓存操作接口 机制：可一定程度对缓存进行控制
 */
public final class DataCacheImp {

	/**
	 * 缓存内容类
	 */
	public class CacheData {
		/**
		 * Decoded from the file's first 8 bytes, which hold the time argument that saveFile was
		 * given.
		 */
		public long cacheLimit;
		public byte[] data;
		public long lastModify; // 最后一次修改时间的时间戳(秒)

		public CacheData(long limit, byte[] data, long lastModify) {
			this.cacheLimit = limit;
			this.data = data;
			this.lastModify = lastModify;
		}
	}

	private static final String TAG = "[DataCache]";

	/**
	 * 数据版本文件名
	 */
	private static final String UPDATE_FILE_NAME = "mbversion";
	/**
	 * Name of a version file in the cache directory.
	 */
	private static final String UPDATE_FIKE_NAME = "version";

	/**
	 * 缓存根目录
	 */
	private File mCacheRootDirectory = null;

	/**
	 * 存在的数据名称,此缓存内文件肯定存在
	 */
	private Map<String, Object> mHasExists = new ConcurrentHashMap<String, Object>(
			4);
	/**
	 * 存在的数据名称,此缓存内文件肯定不存在
	 */
	private Map<String, Object> mHasMissing = new ConcurrentHashMap<String, Object>(
			4);

	/**
	 * 此缓存最大存在个数
	 */
	private static int mMaxExistsNumber = 200;
	/**
	 * 此缓存最大不存在个数
	 */
	private static int mMaxMissingNumber = 200;

	/**
	 * 强制更新间隔 单位:毫秒
	 */
	private static final int ONE_WEEK_IN_MILLISECOND = 604800000;  //一星期的24*60*60*1000

	/**
	 * 上次的缓存更新时间  
	 */
	private long mLastUpdated = System.currentTimeMillis();
	/** 缓存表中使用的占位值 */
	private Object mEmptyObject = new Object();

	/**
	 * 缓存class 该类具备操作所有缓存的方法 且自动为缓存创建并选择存储路径
	 * 
	 * @param cacheFolder
	 *            缓存目录(未使用,根路径取自DataCacheEnvironment)
	 * @param nt
	 *            缓存存储子路径
	 */
	public DataCacheImp(File cacheFolder, String nt) {
		// getCacheRoot ignores cacheFolder and builds the root from DataCacheEnvironment plus nt,
		// creating the directories; this must run first because loadLastUpdated reads a file
		// inside that root.
		mCacheRootDirectory = getCacheRoot(cacheFolder, nt);

		// mLastUpdated already holds the construction time, and it stays at that value when the
		// file is missing or cannot be parsed.
		loadLastUpdated();
	}

	/**
	 * 读取上次更新时间,版本文件不存在时写入当前时间
	 */
	private void loadLastUpdated() {

		// A missing file is created holding the current baseline, so a later construction reads
		// the same value back instead of taking a new time.
		File updateFile = null;
		BufferedReader br = null;
		BufferedWriter bw = null;
		try {
			updateFile = new File(mCacheRootDirectory,
					DataCacheImp.UPDATE_FILE_NAME);
			if (updateFile.exists()) {
				br = new BufferedReader(new FileReader(updateFile));
				String line;
				// Every non-blank line is parsed as hex and the last one wins, e.g. a line "ff"
				// gives 255; a line that fails to parse throws, and the catch keeps the value read
				// so far.
				while ((line = br.readLine()) != null) {
					if (!TextUtils.isEmpty(line.trim()))
						mLastUpdated = Long.parseLong(line, 16);	// 文件中以十六进制保存时间
				}
				br.close();
				br = null;
			} else {
				bw = new BufferedWriter(new FileWriter(updateFile));
				bw.write(Long.toHexString(mLastUpdated));
				bw.close();
				bw = null;
			}
		} catch (Exception e) {
		} finally {
			// Streams are nulled after a normal close, so this only closes a stream left open by
			// an exception.
			try {
				if (br != null)
					br.close();
				if (bw != null)
					bw.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 根据DataCacheEnvironment的缓存根路径和子路径获取缓存路径对象,并创建所有文件夹
	 * 
	 * @param externalCacheRoot
	 *            外部根路径(未使用)
	 * @param childPath
	 *            子路径
	 * @return 返回缓存路径对象
	 */
	private static File getCacheRoot(File externalCacheRoot, String childPath) {
		// Stays null if any step throws, so the cache root can be null.
		File file = null;
		
		try {
			// 存储状态只被查询,结果不影响后续流程
			DataCacheEnvironment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED);
			
			// The result of mkdirs is not checked; a failure only shows up later, when files are
			// opened.
			String filePath = DataCacheEnvironment.getCacheRoot() + "/" +
					childPath;
			
			file = new File(filePath);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		catch (Exception e) {
		}

		return file;
	}

	/**
	 * 获取缓存文件名
	 * 
	 * @param key
	 * @return
	 */
	private static String toHashString(String key) {
		// The file name is the decimal hash code, and negative codes get an "MB" prefix, e.g. hash
		// 42 gives "42" and hash -42 gives "MB-42".
		int  keyHashCode  =  key.hashCode(); 
		String hashString =  Long.toString(keyHashCode);
		if (keyHashCode <  0 ) { 
		hashString =  "MB" + hashString; 
		}
		return  hashString; 
	}

	/**
	 * 检查缓存是否存在
	 * 
	 * @param nt
	 *            路径
	 * @return 返回true/false 无法判断是否过期
	 */
	public boolean contains(String nt) {
		// A limit of 0 means any non-empty file counts as present.
		return contains(nt, 0);
	}

	/**
	 * 检查缓存是否存在
	 * 
	 * @param nt
	 *            路径
	 * @param LengthLimit
	 *            文件长度界限
	 * @return 返回true/false 无法判断是否过期
	 */
	public boolean contains(String nt, int LengthLimit) {
		// Checked in order: known-present map, known-absent map, then the disk, whose answer is
		// cached. LengthLimit only applies on the disk check, so a key cached as present stays
		// true for any limit; a null key throws in ConcurrentHashMap and yields false.
		boolean result = false;
		try {
			if (mHasExists.containsKey(nt)) {
				result = true;
			} else if (mHasMissing.containsKey(nt)) {
				result = false;
			} else {
				File file = new File(mCacheRootDirectory, DataCacheImp.toHashString(nt));
				if (file.exists() && file.length() > LengthLimit) {
					result = true;
					mHasExists.put(nt, mEmptyObject);
				} else {
					result = false;
					mHasMissing.put(nt, mEmptyObject);
				}
			}

			// An overfull map is emptied completely rather than trimmed, so later lookups fall
			// back to the disk and refill it.
			if (mHasExists.size() > mMaxExistsNumber) {
				mHasExists.clear();
			}
			if (mHasMissing.size() > mMaxMissingNumber) {
				mHasMissing.clear();
			}
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * 获取最后修改时间
	 * 
	 * @param nt
	 *            路径
	 * @return 返回时间戳,不存在时为0
	 */
	public long getLastModified(String nt) {
		// Returns milliseconds from File.lastModified, unlike CacheData.lastModify, which is in
		// seconds; returns 0 when the file is missing or an error occurs.
		long lastModified = 0;
		try {
			File file = new File(mCacheRootDirectory, DataCacheImp
					.toHashString(nt));
			if (file.exists())
				lastModified = file.lastModified();
		} catch (Exception e) {
		}
		return lastModified;
	}

	/**
	 * 获取缓存的限制信息
	 * 
	 * @param bytes
	 *            待转换的byte数组(低位在前)
	 * @return 返回限制信息
	 */
	private long getCacheLimit(byte[] bytes) {

		// Little-endian decode; the mask with 0xffL stops negative bytes from sign-extending. For
		// example, {0x10,0x0E,0,0,0,0,0,0} gives 0x0E10 = 3600.
		long ret = ((bytes[7] & 0xffL) << 56L)
				| ((bytes[6] & 0xffL) << 48L) | ((bytes[5] & 0xffL) << 40L)
				| ((bytes[4] & 0xffL) << 32L) | ((bytes[3] & 0xffL) << 24L)
				| ((bytes[2] & 0xffL) << 16L) | ((bytes[1] & 0xffL) << 8L)
				| ((0xffL & bytes[0]) << 0L);
		return ret;
	}

	/**
	 * 从缓存中读取内容
	 * 
	 * @param nt
	 *            缓存标记
	 * @return 返回缓存对象
	 */
	public synchronized CacheData getContent(String nt) {
		File file=null;
		BufferedInputStream in = null;
		try {
			 file = new File(mCacheRootDirectory, DataCacheImp.toHashString(nt));
			if (file.exists() && file.length() > 0) {
				in = new BufferedInputStream(new FileInputStream(file), 8192);//8192=8*1024bytes=8kB

				// For a 108-byte file the payload is 100 bytes; a file of 1 to 7 bytes gives a
				// negative size, which throws, and the method returns null.
				int length = (int) (file.length() - 8);	// 文件长度减去8字节的缓存限制
				byte[] buffer = new byte[length];
				byte[] limitbuffer = new byte[8];
				in.read(limitbuffer, 0, 8);			// 读取缓存限制的8个字节
				in.read(buffer);		// 读取缓存内容
				in.close();
				in = null;

				// Milliseconds are divided by 1000 so that lastModify is in seconds.
				return new CacheData(getCacheLimit(limitbuffer), buffer, file
						.lastModified() / 1000);
			}
		} catch (Exception e) {
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Exception ex) {}
		}
		// Reached for a missing or empty file or after any exception.
		return null;
	}

	/**
	 * 缓存内容到硬盘中
	 * 
	 * @param nt
	 *            缓存key
	 * @param data
	 *            待缓存的数据
	 * @param time
	 *            时间戳(缓存时间,有效期)
	 */

	public synchronized void saveFile(String nt, byte[] data, long time) {
		// Null or empty data writes nothing and leaves any existing file as it is.
		if (data != null && data.length > 0) {
			BufferedOutputStream out = null;
			try {
				// The key is dropped from the absent map so contains checks the disk again; it is
				// not added to the present map here.
				if (mHasMissing.containsKey(nt)) {
					mHasMissing.remove(nt);
				}
				final File file = new File(mCacheRootDirectory, DataCacheImp
						.toHashString(nt));
				// FileOutputStream truncates an existing file, so a save replaces the previous
				// limit and payload.
				out = new BufferedOutputStream(new FileOutputStream(file));
				// Written in the layout that getCacheLimit and getContent expect: 8 limit bytes,
				// then the data.
				byte[] limitBuffer = toBytes(time);

				out.write(limitBuffer);
				out.write(data);
				out.close();
				out = null;
			} catch (Exception e) {
			} finally {

				try {
					if (out != null)
						out.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 将long转换为byte数组(低位在前)
	 * 
	 * @param value
	 *            待转换的值
	 * @return
	 */
	private byte[] toBytes(long value) {
		// Each cast keeps the low 8 bits of the shifted value, e.g. 3600 gives
		// {0x10,0x0E,0,0,0,0,0,0}.
		byte[] writeBuffer = new byte[8];

		writeBuffer[0] = (byte) (value >> 0L);
		writeBuffer[1] = (byte) (value >> 8L);
		writeBuffer[2] = (byte) (value >> 16L);
		writeBuffer[3] = (byte) (value >> 24L);
		writeBuffer[4] = (byte) (value >> 32L);
		writeBuffer[5] = (byte) (value >> 40L);
		writeBuffer[6] = (byte) (value >> 48L);
		writeBuffer[7] = (byte) (value >> 56L);

		return writeBuffer;
	}

	/**
	 * 删除一个nt对应的文件
	 * 
	 * @param nt
	 *            路径
	 */
	public void deleteFile(String nt) {
		try {
			// The maps are updated outside the lock; only the file removal shares the instance
			// lock with getContent and saveFile.
			mHasMissing.put(nt, mEmptyObject);
			mHasExists.remove(nt);
			synchronized (this) {
				File file = new File(mCacheRootDirectory, DataCacheImp
						.toHashString(nt));
				if (file.exists()) {
					file.delete();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 删除所有数据
	 */

	public void deleteAllFiles() {
		try {
			// del removes the root directory itself along with its contents.
			mHasExists.clear();
			mHasMissing.clear();
			synchronized (this) {
				del(mCacheRootDirectory);
				mCacheRootDirectory.mkdirs();
			}
		} catch (Exception e) {
		}
	}

	//清理过期的缓存

	public synchronized void deleteOldFiles(long cacheLimit) {
		// cacheLimit is in seconds, compared against file age in whole seconds, e.g. with 86400 a
		// file written 90000 s ago is deleted; empty files are deleted whatever their age, and a
		// missing directory lists as null and nothing happens.
		File[] files = mCacheRootDirectory.listFiles();
		if (files != null) {
			long curTime = System.currentTimeMillis() / 1000;
			for (int i = 0; i < files.length; i++) {
				if (files[i] != null && files[i].exists()
						&& curTime - files[i].lastModified() / 1000 >= cacheLimit) {
					files[i].delete();
				} else if (files[i] != null && files[i].length() == 0) {
					files[i].delete();
				}
			}
			mHasExists.clear();
		}
	}

	/**
	 * 递归删除文件及目录
	 * 
	 * @param file
	 * @throws Exception
	 */
	private void del(File file) throws Exception {
		// Children are deleted first because File.delete only removes an empty directory.
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else {
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					del(files[i]);
				}
				file.delete();
			}

		}

	}

	/**
	 * 清除存在和不存在的记录表
	 */
	public void clear() {
		// Only the lookup maps are reset; files stay, and the next contains reads the disk.
		mHasExists.clear();
		mHasMissing.clear();
	}

	/**
	 * 保存数据版本和最后更新时间
	 * 
	 * @param version
	 * @param lastupdate
	 */
	public synchronized void updateDataVersion(int version, long lastupdate) {
		// A newer timestamp is recorded and persisted, then every file whose lastModified is not
		// later than it is deleted, along with empty files.
		if (mLastUpdated < lastupdate) {
			mLastUpdated = lastupdate;
			writeLastUpdated();
			try {
				// The thread runs the deletion loop at minimum priority and then gets its earlier
				// priority back.
				final int iCurrPriority = Thread.currentThread().getPriority();
                //删除旧数据	
				Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
				File[] files = mCacheRootDirectory.listFiles();
				for (int i = 0; i < files.length; i++) {
					if (files[i] != null && files[i].exists()
							&& mLastUpdated - files[i].lastModified() >= 0) {
						files[i].delete();
					} else if (files[i] != null && files[i].length() == 0) {
						files[i].delete();
					}
				}
				Thread.currentThread().setPriority(iCurrPriority);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			//不是超过规定的一周时间，就不去删除数据
			if (System.currentTimeMillis() - mLastUpdated <  DataCacheImp.ONE_WEEK_IN_MILLISECOND)
				return;
			try {
				final int iCurrPriority = Thread.currentThread().getPriority();

				Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
				File[] files = mCacheRootDirectory.listFiles();
				for (int i = 0; i < files.length; i++) {
					if (files[i] != null
							&& files[i].exists()
							&& System.currentTimeMillis()
									- files[i].lastModified() >= DataCacheImp.ONE_WEEK_IN_MILLISECOND) {
						files[i].delete();
					} else if (files[i] != null && files[i].length() == 0) {
						files[i].delete();
					}
				}
				Thread.currentThread().setPriority(iCurrPriority);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		mHasExists.clear();
	}

	/**
	 * 写入最后更新时间
	 */
	private void writeLastUpdated() {
		// Overwrites the file with mLastUpdated as hex text, the format that loadLastUpdated
		// parses.
		BufferedWriter bw = null;
		try {
			File updateFile = new File(mCacheRootDirectory,
					DataCacheImp.UPDATE_FILE_NAME);
			bw = new BufferedWriter(new FileWriter(updateFile));
			bw.write(Long.toHexString(mLastUpdated));
			bw.close();
			bw = null;
		} catch (Exception e) {
		} finally {
			try {
				if (bw != null)
					bw.close();
			} catch (Exception e2) {
			}
		}
	}
}
