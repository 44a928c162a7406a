/*
 * Loads bitmaps by URL through one shared instance, answering from an in-memory LRU cache when it
 * can and otherwise fetching on a fixed thread pool. Results come back through a Handler on the
 * calling thread and are then cached for later calls.
 */
package com.ellaza.android.viewer.search;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import androidx.collection.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//图片加载器
//任务：
//	1.获取图片
//	2.缓存图片
public class ImageDownloader {
	private LruCache<String, Bitmap> imageCaches;

	private ImageDownloader() {
		final int maxMemory = (int) Runtime.getRuntime().maxMemory();
		final int cacheMemory = maxMemory / 8;// 缓存内存为1/8最大内存
		// Capacity is counted in bytes, since sizeOf returns row bytes times height; a 256 MB heap
		// gives a 32 MB cache.
		imageCaches = new LruCache<String, Bitmap>(cacheMemory) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
	}
	
	private static final class InstanceHolder {
		private static final ImageDownloader INSTANCE = new ImageDownloader();
	}

	public static ImageDownloader getInstance() {
		return InstanceHolder.INSTANCE;
	}

	// 将图片放入缓存
	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		// An entry that already exists for the key is kept, not replaced, and null bitmaps are
		// never stored.
		if (getBitmapFromMemCache(key) == null && bitmap != null) {
			imageCaches.put(key, bitmap);
		}
	}

	// 从缓存中获取图片
	public Bitmap getBitmapFromMemCache(String key) {
		return imageCaches.get(key);
	}
	
	//获取图片
	private Bitmap getBitmapFormUrl(String fromUrl){
		Bitmap bitmap = null;
		try {
			URL url = new URL(fromUrl);
			InputStream is = url.openStream();
			if (is != null) {
				try {
					bitmap = BitmapFactory.decodeStream(is);
				} finally {
					is.close();
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	private ExecutorService mImageThreadPool = null;

	public ExecutorService getThreadPool() {
		if (mImageThreadPool == null) {
			synchronized (ExecutorService.class) {
				// The second null check stops two threads that both passed the first check from
				// each creating a pool; with 4 cores the pool gets 9 threads.
				if (mImageThreadPool == null) {
					// 线程数为CPU核数的2倍加1
					mImageThreadPool = Executors.newFixedThreadPool(Runtime
							.getRuntime().availableProcessors() * 2 + 1);
				}
			}
		}
		return mImageThreadPool;
	}

	// 下载图片状态的回调接口
	public interface OnImageDownload {
		void onDownloadSucc(Bitmap bitmap, String path);
	}

	public void imageDownload(final String url, final OnImageDownload download) {
		// 先从缓存中取
		Bitmap bitmap = getBitmapFromMemCache(url);
		if (bitmap != null) {
			// A cache hit calls back at once, on the caller's thread.
			download.onDownloadSucc(bitmap, url);
		}
		// 缓存中没有就从网络中获取
		else {
			// The no-argument Handler binds to the calling thread's Looper, so the caller's thread
			// needs one, and the callback runs there.
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					download.onDownloadSucc((Bitmap) msg.obj, url);
				}
			};
			getThreadPool().execute(new Runnable() {
				@Override
				public void run() {
					// 获取图片
					Bitmap bp = getBitmapFormUrl(url);
					// A message is sent even when the URL is bad, the read fails or the data won't
					// decode, so the callback can receive a null bitmap.
					Message message = handler.obtainMessage();
					message.obj = bp;
					// 把Bitmap返回出去
					handler.sendMessage(message);
					if (bp != null) {
						// 把图片存入缓存
						addBitmapToMemoryCache(url, bp);
					}
				}
			});
		}
	}
}
