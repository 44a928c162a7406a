/*
 * Prepares the native map engine. It reads the reverse-geocoding host and key from URL type 10,
 * builds NativeEnvParams from the storage base path and screen density, and clears cached data
 * when the app version code has risen. After that it calls NativeEnv.init, then passes the screen
 * size, density and the URL types 11 and 20 to HmiCommondata and FDLogic before completing.
 * clearCache runs before NativeEnv.init, so the deletions happen before the engine starts.
 */
package com.ellaza.android.task;

import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.welvivik.onlineservice.model.ServiceUrlModel;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.inverse.impl.InverseGeocodeImpl;
import com.ellaza.android.util.AndroidUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NativeEnvParams;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class EngineInitTask extends BaseTask {

    /**
     * 清空index.db垃圾数据
     * @param basePath
     */
    private void delIndexDB(String basePath) {
        // The relative path is appended without a separator, so basePath must end with a slash for
        // the file to fall under it.
        if (!TextUtils.isEmpty(basePath)) {
            String filePath = basePath + "userdata/cache/index.db";
            File indexFile = new File(filePath);
            if (indexFile.exists()) {
                indexFile.delete();
            }
        }
    }

    private void delDatastore(String basePath) {
        if (!TextUtils.isEmpty(basePath)) {
            String dirPath = basePath + "userdata/datastore";
            File indexFile = new File(dirPath);
            delFile(indexFile);
        }
    }

    /**
     * 递归删除文件，如果是文件夹删除下面所有文件
     * @param file
     */
    public static boolean delFile(File file) {
        // Deletes depth-first: children go before their directory, since File.delete fails on a
        // non-empty directory. The result is that of deleting this path itself, so a child that
        // could not be removed shows up as false here.
        if (!file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File files[] = file.listFiles();
            // 如果文件夹里有文件 递归删除文件
            if (files == null) {
                // A null listing stops here and leaves the directory and its contents in place.
                return false;
            }
            for (File file2 : files) {
                delFile(file2);
            }
        }
        // 删除文件夹 或文件
        return file.delete();
    }

    /**
     * 从version.dat中读取当前版本号
     */
    private int readVersionCode(String basePath) {
        // Stays -1 when the file cannot be read or its first line is empty; -1 is below any real
        // version code, so clearCache then treats the app as upgraded.
        int VersionCode = -1;
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(basePath));
            String content = bufferedReader.readLine();
            if (!TextUtils.isEmpty(content)) {
                VersionCode = Integer.parseInt(content);
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally{
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
            }
        }
        return VersionCode;
    }

    /**
     * 将当前版本号写入version.dat
     */
    private void writeVersionCode(int appVersionCode, String filePath) {
        FileWriter sfw = null;
        try {
            sfw = new FileWriter(filePath);
            // The code is written as decimal text with no newline, which matches readVersionCode's
            // single-line parse.
            String versionCode = appVersionCode + "";
            sfw.write(versionCode);
            sfw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void clearCache(String basePath) {
        // The version marker is kept in the parent of the app's files directory, apart from
        // basePath.
        String filePath = GlobalUtil.getContext().getFilesDir().getParent() + "/version.dat";
        File versionFile = new File(filePath);
        int currentCode = AndroidUtil.getAppVersionCode2Int(GlobalUtil.getContext());
        // Clears the cache on a first run with no marker, or when the installed code exceeds the
        // stored one. For example, stored 120 and current 121 clears, while equal or lower codes
        // keep the cache. The new code is recorded between the two deletions.
        if (!versionFile.exists() || (currentCode > readVersionCode(filePath))) {
            delIndexDB(basePath);
            writeVersionCode(currentCode, filePath);
            delDatastore(basePath);
        }
    }

    @Override
    public void excute() {
        ServiceUrlModel.DetailedBean.InfosBean infosBean;
        // URL type 10 supplies both the reverse-geocoding host and its API key.
        infosBean = UrlHelper.getInstance().getInfoBeanByUrlType(10);
        InverseGeocodeImpl.HOST_URL = UrlHelper.getInstance().getUrl(10);
        InverseGeocodeImpl.API_KEY = infosBean.getApikey();
        DisplayMetrics metrics = GlobalUtil.getResources().getDisplayMetrics();
        String basePath = MapbarStorageUtil.getCurrentValidMapbarPath();
        NativeEnvParams nativeEnvParams = new NativeEnvParams(basePath, "qyfw", metrics.densityDpi, "YOUR_NATIVE_ENV_KEY", new NativeEnv.AuthCallback() {

            @Override
            public void onSdkAuthComplete(int state) {

            }

            @Override
            public void onDataAuthComplete(int state) {

            }
        });
        nativeEnvParams.packetLoc = 0;
        clearCache(basePath);
        NativeEnv.init(GlobalUtil.getContext(), nativeEnvParams);
        // 设置引擎日志级别
        NativeEnv.setLogLevel(12);

        // These values come from the same DisplayMetrics used for the engine's density.
        HmiCommondata.getG_instance().setmScreenWidth(metrics.widthPixels);
        HmiCommondata.getG_instance().setmScreenHeight(metrics.heightPixels);
        FDLogic.getInstance().setScreenWidthHeight(metrics.widthPixels, metrics.heightPixels);
        FDLogic.getInstance().setScreenDpi(metrics.densityDpi);

        FDLogic.getInstance().setEnRouteSearchUrl(UrlHelper.getInstance().getUrl(11));
        FDLogic.getInstance().setWeatherUrl(UrlHelper.getInstance().getUrl(20));
        complate();
    }

}
