package com.welvivik.serverstation.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片与文件的转换（H5 拍照、诊断报告保存）
 */
public class BitmapUtils {

    /**
     * 上传用的照片：先按比例缩小到不超过 1080×1920（横图 1920×1080），再降低 JPEG 质量直到
     * 不超过 400KB；读不出图片或压不到 400KB 时为 null
     */
    public static byte[] getCompressImageBytes(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int w = options.outWidth;
        int h = options.outHeight;
        float maxW = w > h ? 1920f : 1080f;
        float maxH = w > h ? 1080f : 1920f;
        float scale = Math.max(w > maxW ? w / maxW : 1f, h > maxH ? h / maxH : 1f);
        options.inJustDecodeBounds = false;
        int sampleSize = 1;
        while (sampleSize < scale) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        for (int quality = 90; out.size() / 1024 > 400 && quality >= 0; quality -= 10) {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.size() / 1024 > 400 ? null : out.toByteArray();
    }

    /** 把拍到的图片存进相册，返回它的 Uri；失败时为 null */
    public static Uri createImageUri(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            context.getContentResolver().delete(uri, null, null);
            return null;
        }
        return uri;
    }

    /** 相册 Uri 对应的文件路径；查不到时为空串 */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                return path == null ? "" : path;
            }
        }
        return "";
    }

    /** 文件内容转 Base64 文本；读取失败时为空串 */
    public static String fileToBase64(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return Base64.encodeToString(bytes, 0, read, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Base64 文本解码后写入 path，目录不存在时先创建 */
    public static void decoderBase64File(String base64Data, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(base64Data, Base64.DEFAULT));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
