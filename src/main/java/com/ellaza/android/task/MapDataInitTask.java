/*
 * Cleans up at startup in two independent phases. First it deletes downloaded APK files in the
 * download folder, keeping only this app's packages whose version code is higher than the
 * installed one. Then it compares the current version in the stored datastore.json with the copy
 * bundled in the APK assets. When the stored version is lower, it recursively deletes the map
 * data, vector cache and datastore folders. Both phases catch exceptions, and completion is
 * reported in every case.
 */
package com.ellaza.android.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import com.fenmerex.navi.model.DataStoreLocalModel;
import com.fenmerex.navi.model.DataStoreModel;
import com.google.gson.Gson;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.AndroidUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;

import text.util.TextHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 地图数据初始化
 *
 */
public class MapDataInitTask extends BaseTask {
	/**
	 * 本地数据版本配置文件
	 */
	public String fileNameLocal = "navicore/userdata/datastore.json";
	/**
	 * This is the stored version file, appended to the storage root, while fileNameLocal above is
	 * read from the APK assets.
	 */
	public String fileName = "userdata/datastore/006000000/config/datastore.json";



	/**
	 * 递归删除(删除文件夹)
	 * 
	 * @param file
	 *            文件
	 */
	private void deleteFile(File file) {
		// Deletes depth-first, so children go before their directory. A path that does not exist
		// returns without calling delete.
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				File f = files[i];
				deleteFile(f);
			}
		} else if (!file.exists()) {
			return;
		}
		file.delete();
	}


	/**
	 * 删除地图数据
	 */
	private void deleteMapData() {
		String mapbarPath = MapbarStorageUtil.getCurrentValidMapbarPath();
		String mapPath = TextHelper.concat(mapbarPath, "cn");
		//删除沙盒地图数据
		deleteFile(new File(mapPath));
		String cachePath = TextHelper.concat(mapbarPath, "userdata/cache");
		//删除向量图缓存
		deleteFile(new File(cachePath));
		String datastorePath = TextHelper.concat(mapbarPath, "userdata/datastore");
		//删除数据存储
		deleteFile(new File(datastorePath));
	}

	/**
	 * Reads a file by file-system path and joins its lines with no separator. On an IOException it
	 * returns the text read so far, which may be empty.
	 */
	public static String getJson(String fileName, Context context) {
		//将json数据变成字符串
		StringBuilder stringBuilder = new StringBuilder();
		try {
			AssetManager assetManager = context.getAssets();
			try (FileInputStream bf = new FileInputStream(fileName);
				 BufferedReader reader = new BufferedReader(new InputStreamReader(bf))) {
				String line;
				while ((line = reader.readLine()) != null) {
					stringBuilder.append(line);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return stringBuilder.toString();
	}
	/**
	 * Works like getJson but opens the name through the context's AssetManager.
	 */
	public static String getJsonAsset(String fileName, Context context) {
		//将json数据变成字符串
		StringBuilder stringBuilder = new StringBuilder();
		try {
			AssetManager assetManager1 = context.getAssets();
			try (BufferedReader bf1 = new BufferedReader(new InputStreamReader(
					assetManager1.open(fileName)))) {
				String line1;
				while ((line1 = bf1.readLine()) != null) {
					stringBuilder.append(line1);
				}
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return stringBuilder.toString();
	}

	@Override
	public void excute() {
		try{
			//删除安装包数据
			PackageManager pm = GlobalUtil.getContext().getPackageManager();
			String filePath = MapbarStorageUtil.getCurrentValidMapbarPath() + "/download";
			PackageInfo info;
			File apkDir = new File(filePath);
			if (apkDir.isDirectory()) {
				File[] apks = apkDir.listFiles();
				for (int i = 0; i < apks.length; i++) {
					File apkf = apks[i];
					// The extension is the text after the last dot, so "navi_2.apk" gives "apk",
					// and a name with no dot yields the whole name. Only "apk" and "APK" go on to
					// the package check.
					String extn = apkf.getName().substring(apkf.getName().lastIndexOf(".") + 1);
					if (!extn.equals("apk") && !extn.equals("APK")) {
						continue;
					}
					info = pm.getPackageArchiveInfo(apkf.getPath(), PackageManager.GET_ACTIVITIES);
					if (null != info) {
						String packageName = info.packageName;
						int versionCode = info.versionCode;
						// A file is kept only if it is this app's package with a versionCode above
						// the installed one, e.g. 120 over 110. Other packages, equal or older
						// versions and unreadable archives are deleted.
						if (null != packageName && packageName.equals(GlobalUtil.getContext().getPackageName())// 是自身应用的安装包（不带渠道）
								&& versionCode > AndroidUtil.getAppVersionCode2Int(GlobalUtil.getContext())) {
							// 不删
						} else {
							apkf.delete();
						}
					} else {
						apkf.delete();
					}
				}
			}
		}catch (Exception e){
		}

		try{
			//读取版本配置文件
			String mapbarPath = MapbarStorageUtil.getCurrentValidMapbarPath();
			String mapPath =  mapbarPath  + fileName;
			File file = new File(mapPath);
			if(file.exists()){
				String json = getJson(mapPath, GlobalUtil.getContext());
				DataStoreModel model = new Gson().fromJson(json, DataStoreModel.class);
				//读取本地apk资源
				String jsonAsset = getJsonAsset(fileNameLocal, GlobalUtil.getContext());
				DataStoreLocalModel modelLocal = new Gson().fromJson(jsonAsset, DataStoreLocalModel.class);


				//当前版本号要小于本地标配版本号
				if(model !=null && modelLocal !=null && model.getCurrentVersion()<modelLocal.getCurrentVersion()){
					//删除数据存盘地图数据
					deleteMapData();
				}
			}

			complate();
		}catch (Exception x){
			complate();
		}
	}
}
