package com.example.updatelibrary.utils;

import android.os.Environment;

import java.io.File;

/**
 * 安装包的下载目录
 */
public class SimpleSettings {

    public static File getApkDir() {
        return new File(Environment.getExternalStorageDirectory(), "ZhongqiFile/apk");
    }

    /** 删除下载目录中的安装包 */
    public static void clearApkDir() {
        File[] files = getApkDir().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }
}
