package com.welvivik.onlineservice.util;

import android.content.Context;

import com.welvivik.onlineservice.model.ServiceDomainModel;
import com.welvivik.onlineservice.model.ServiceUrlModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 配置文件的读写与校验
 */
public class Utils {

    /** 文件的全部文本；文件不存在或读取失败时为 null */
    public static String readStringToFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 写入文本，目录不存在时先创建 */
    public static void writeStringToFile(String text, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** assets 中文件的文本；没有该文件时为 null */
    public static String getAssetsJson(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return readAll(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 有至少一个域名 */
    public static boolean isDomainModelValid(ServiceDomainModel model) {
        return model != null && model.getDetailed() != null && !model.getDetailed().isEmpty();
    }

    /** 有至少一项业务地址 */
    public static boolean isUrlModelValid(ServiceUrlModel model) {
        return model != null && model.getDetailed() != null && !model.getDetailed().isEmpty();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
