/*
 * Caches serializable objects by URL key at two levels: memory through the inherited get/put, and
 * disk as one serialized file per key under a cache root, named by an MD5 hex string of the key.
 * loadData checks memory first, then reads the key's file and promotes the result into memory;
 * saveData writes to memory and then to the file. Two shared singletons exist: a default one built
 * with size 30 and a 24-hour age policy, and an "_m" one with size 10 and a 30-day age policy.
 * Disk errors are swallowed everywhere, so callers see null or a silent no-op.
 */
package com.ellaza.android.network.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;

public class HttpDataCache extends CacheBase<String, Object>
{

	private static final String TAG = HttpDataCache.class.getSimpleName();

	private static int MAX_CACHE_SIZE = 30;
	
	private static int ONE_MONTH_MAX_CACHE_SIZE = 10;

	/**
	 * Evaluates to 86,400,000 ms, which is 24 hours, so the default policy ejects any file last
	 * modified more than a day ago.
	 */
	private static final long ONE_WEEK_IN_MILLIS = 24 * 60 * 60 * 1000L;

	/**
	 * The long literal at the end makes the final multiplication long; the int product
	 * 2,592,000,000 would exceed Integer.MAX_VALUE (2,147,483,647).
	 */
	private static final long ONE_MONTH_IN_MILLIS = 30 * 24 * 60 * 60 * 1000L;

	private static HttpDataCache instance = null;
	
	private static HttpDataCache instance_m = null;

	private static DiskCachePolicy policy = new DiskCachePolicy() {
		@Override
		public boolean eject(File file)
		{
			return System.currentTimeMillis() - file.lastModified() > ONE_WEEK_IN_MILLIS;
		}
	};

	/**
	 * 构造函数(磁盘缓存动态策略)
	 * 
	 * @param cacheRoot
	 *            缓存路径
	 * @param policy
	 *            磁盘管理策略
	 * @param maxCacheSize
	 *            设置最大缓存数，当超过此值回触发资源回收
	 */
	private HttpDataCache(File cacheRoot, DiskCachePolicy policy, int maxCacheSize)
	{
		super(cacheRoot, policy, maxCacheSize);
	}

	/**
	 * Only the first call builds the object; later calls keep the same instance and its memory
	 * contents but repoint it at the new root, so the root passed last wins.
	 */
	public static HttpDataCache getInstance(File cacheRoot)
	{
		if (instance != null)
		{
			instance.setCacheRoot(cacheRoot);
		}
		else
		{
			instance = new HttpDataCache(cacheRoot, policy, MAX_CACHE_SIZE);
		}
		return instance;
	}
	
	/**
	 * Same reuse rule as getInstance, but the instance keeps files for 30 days with size 10.
	 */
	public static HttpDataCache getInstance_m(File cacheRoot)
	{
		if (instance_m != null)
		{
			instance_m.setCacheRoot(cacheRoot);
		}
		else
		{
			instance_m = generateInstance(cacheRoot, ONE_MONTH_IN_MILLIS, ONE_MONTH_MAX_CACHE_SIZE);
		}
		return instance_m;
	}
	
	/**
	 * Returns a new, unshared cache whose policy compares file age with shelfLife in milliseconds;
	 * for example, shelfLife 3,600,000 ejects files untouched for over an hour.
	 */
	public static HttpDataCache generateInstance(File cacheRoot,final long shelfLife,int maxSize){
		return new HttpDataCache(cacheRoot, new DiskCachePolicy() {
			@Override
			public boolean eject(File file)
			{
				return System.currentTimeMillis() - file.lastModified() > shelfLife;
			}
		}, maxSize);
	}
	
	/**
	 * Clears and drops only the default singleton, so the next getInstance builds a fresh one;
	 * instance_m is not touched.
	 */
	public static void destory()
	{
		if(instance!=null){
			instance.removeAll();
			instance = null;
		}
	}

	/**
	 * Hashes the key's bytes in the platform default charset and appends each digest byte as
	 * lowercase hex; the string becomes the key's file name.
	 */
	protected synchronized static String md5(String url) throws Exception
	{
		MessageDigest md = MessageDigest.getInstance("MD5");
		byte[] byteHash = null;
		md.update(url.getBytes());
		byteHash = md.digest();
		StringBuffer urlStringBuffer = new StringBuffer();
		for (int i = 0; i < byteHash.length; i++)
		{
			urlStringBuffer.append(Integer.toHexString(0x100 | (0xFF & byteHash[i])).substring(1));
		}
		return urlStringBuffer.toString();
	}
	
	public static File buildCachedPath(File cacheRoot, String url) throws Exception{
		return new File(cacheRoot, md5(url));
	}

	@Override
	public int getStatus(String key)
	{
		int status = super.getStatus(key);
		// 内存中状态未知(3)时，磁盘上有缓存文件则视为已加载(2)
		if (status == 3&&getCacheRoot()!=null)
		{
			// Any failure while building the path is swallowed, and the in-memory status is
			// returned unchanged.
			try
			{
				File fileCacheItem = buildCachedPath(key);
				if (fileCacheItem.exists())
				{
					status = 2;
				}
			}
			catch (Throwable e)
			{
			}
		}
		return status;
	}
	
	/**
	 * Returns null when no root is set; the callers in this class check getCacheRoot first, so
	 * they never use that null.
	 */
	public File buildCachedPath(String url) throws Exception
	{
		if(getCacheRoot()==null){
			return null;
		}
		return buildCachedPath(getCacheRoot(), url);
	}

	/**
	 * A memory hit returns at once; on a miss, a successfully read file is put back into memory so
	 * the next call skips the disk. An absent or unreadable file gives null.
	 */
	public Object loadData(String key)
	{
		Object retObj = get(key);
		if (retObj == null&&getCacheRoot()!=null)
		{
			try
			{
				File fileCacheItem = buildCachedPath(key);
				if (fileCacheItem.exists())
				{
					retObj = loadDataFromFile(fileCacheItem);
					if (retObj != null)
					{
						put(key, retObj);
					}
				}
			}
			catch (Throwable e)
			{
			}
		}
		return retObj;
	}

	/**
	 * Null data is ignored. Memory is updated before disk, so the value is served from memory even
	 * if the file write fails.
	 */
	public void saveData(String key, Object data)
	{
		if (data != null)
		{
			put(key, data);
			if(getCacheRoot()!=null){
				try
				{
					File fileCacheItem = buildCachedPath(key);
					saveDataToFile(data, fileCacheItem);
				}
				catch (Throwable e)
				{
				}
			}
		}
	}

	/**
	 * Uses Java serialization and overwrites any existing file for the key; data that is not
	 * Serializable makes writeObject throw, and that exception is swallowed.
	 */
	private void saveDataToFile(Object data, File f)
	{
		if(getCacheRoot()==null){
			return;
		}
		if (data == null)
		{
			return;
		}
		ObjectOutputStream oos = null;
		try
		{
			oos = new ObjectOutputStream(new FileOutputStream(f));
			oos.writeObject(data);
		}
		catch (Exception e)
		{
		}
		finally
		{
			try
			{
				if (oos != null)
					oos.close();
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Any read failure, such as a corrupt stream or an unknown class, returns null, which loadData
	 * treats as a miss.
	 */
	private Object loadDataFromFile(File f)
	{
		Object data = null;
		ObjectInputStream ois = null;
		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(f);
			ois = new ObjectInputStream(fis);
			data = ois.readObject();
		}
		catch (Exception e)
		{
			data = null;
		}
		finally
		{
			try
			{
				if (ois != null)
					ois.close();
				else if (fis != null)
					fis.close();
			}
			catch (Exception e)
			{
			}
		}
		return data;
	}
}
