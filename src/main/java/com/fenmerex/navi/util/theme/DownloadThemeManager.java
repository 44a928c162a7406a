/*
 * Downloads queued theme skin files on a background thread into the theme directory under the
 * current storage path. addTheme queues entries, downloadTheme resets the cancel flag and starts
 * the thread, and cancelDownload sets the flag. The thread checks that flag between entries and
 * between buffer reads. The local path of each completed file is saved through ThemeProvideUtil,
 * and when the loop ends a cleanup task is posted to the main handler.
 */
package com.fenmerex.navi.util.theme;

import android.os.Environment;
import android.text.TextUtils;

import com.fenmerex.navi.model.ThemeListModel;
import com.fenmerex.navi.utils.ThemeUtils;
import com.ellaza.android.mapbarmap.db.ThemeProvideUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class DownloadThemeManager {
	// 下载状态
	public static final int DOWNLOAD = 1;
	public static final int DOWNLOAD_FINISH = 2;
	public static final int DOWNLOAD_CANCEL = 3;
	// 待下载的皮肤列表
	private ArrayList<ThemeListModel.ThemeListBean> themeList = new ArrayList<ThemeListModel.ThemeListBean>();
	// 标记是否是取消更新
	private boolean cancelUpdate = false;
	// 记录下载状态
	public int state = DOWNLOAD_FINISH;
	/** 缓存路径. */
	private String mSavePath;

	/**
	 * 懒加载单例.
	 */
	public static final class InstanceHolder {
		public static final DownloadThemeManager downloadThemeManager = new DownloadThemeManager();
	}

	/**
	 * 返回实例.
	 * 
	 * @return 单例
	 */
	public static DownloadThemeManager getInstance() {
		return DownloadThemeManager.InstanceHolder.downloadThemeManager;
	}

	/**
	 * 添加要下载的皮肤
	 * 
	 * @param theme
	 */
	public void addTheme(ThemeListModel.ThemeListBean theme) {
		// Null entries are ignored, so the thread only has to handle beans with empty fields.
		if (theme != null) {
			themeList.add(theme);
		}
	}

	/**
	 * 开始下载
	 */
	public void downloadTheme() {
		// With an empty queue no thread is started.
		if (themeList == null || themeList.size() == 0) {
			return;
		}
		// The flag is reset before the start so that an earlier cancel does not stop the new run.
		cancelUpdate = false;
		new downloadThemeThread().start();
	}
	
	public void cancelDownload(){
		cancelUpdate = true;
		state = DOWNLOAD_CANCEL;
	}

	/**
	 * 判断文件是否位于指定目录之内
	 */
	private static boolean isInsideDir(File dir, File target) throws IOException {
		String base = dir.getCanonicalPath();
		String path = target.getCanonicalPath();
		// Canonical paths resolve ".." and symbolic links. The separator is added so that the
		// directory "/a/themes" does not match "/a/themes2/x.skin".
		return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}

	/**
	 * 线程下载
	 */
	private class downloadThemeThread extends Thread {

		@Override
		public void run() {
			try {
				// 判断存储卡是否已挂载
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					// 获得存储卡的路径
					String sdpath = MapbarStorageUtil.getCurrentValidMapbarPath() + "/";
					mSavePath = sdpath + ThemeUtils.THEME_DIR;
					File file = new File(mSavePath);
					// 判断文件目录是否存在
					if (!file.exists()) {
						// mkdir creates only the last directory level, so the storage path above
						// it must already exist.
						file.mkdir();
					}
					for (int i = 0; i < themeList.size(); i++) {
						if (cancelUpdate) {
							break;
						}
						ThemeListModel.ThemeListBean themeListBean = themeList.get(i);
						// Entries without a URL or a theme name are skipped, and the rest of the
						// queue continues.
						if (themeListBean == null || TextUtils.isEmpty(themeListBean.getResURL()) || TextUtils.isEmpty(themeListBean.getThemeName())) {
							continue;
						}
						// 获得文件
						File ApkFile = new File(mSavePath, themeListBean.getThemeName() + ".skin");
						// A theme name such as "../x" that resolves outside the theme directory is
						// skipped, so no file is written there.
						if (!isInsideDir(file, ApkFile)) {
							continue;
						}
						// 获得文件要下载的路径，从服务器来获得
						URL url = new URL(themeListBean.getResURL());
						// 得到连接对象
						HttpURLConnection conn = (HttpURLConnection) url.openConnection();
						conn.connect();
						// 获得文件的长度
						int length = conn.getContentLength();
						// 获得输入流
						InputStream is = conn.getInputStream();
						// 创建输出流
						FileOutputStream fos = new FileOutputStream(ApkFile);

						// 缓存
						byte[] buf = new byte[1024];
						// 写入到文件中，取消时中断且不保存
						while (!cancelUpdate) {
							int numread = is.read(buf);
							// read returns -1 at the end of the stream. The path is saved only
							// when the server gave a positive length; if the length is unknown
							// (-1), the file is written but its path is never saved.
							if (numread <= 0) {
								if (length > 0) {
									// 保存本地文件路径
									themeListBean.setLocalPath(ApkFile.getPath());
									ThemeProvideUtil.updateTheme(themeListBean);
								}
								break;
							}
							fos.write(buf, 0, numread);
						}
						// The streams are also closed after a cancel, which leaves a partial file
						// whose path was never saved.
						fos.close();
						is.close();
					}
					// The cleanup is posted even after a cancel, once the loop has ended.
					GlobalUtil.getHandler().post(new Runnable() {
						
						@Override
						public void run() {
							ThemeUtils.getInstance().deleteUnnecessaryFile();
						}
					});
				}
			} catch (Exception e) {
				// Any exception ends the whole run, and the entries still in the queue are not
				// downloaded.
				e.printStackTrace();
			}
		}
	}
}
