package com.fenmerex.navi.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StreamUtils;
import com.ellaza.android.util.AndroidUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;

/**
 * File helpers of the navigation: objects kept in the app's private files, images read from and
 * written to files, assets read as text, copies and checksums.
 */
public class FileUtils {

    /**
     * Serialises the object (null included) into the app's private file fileName.
     */
    public static void saveObjectInRom(Context context, String fileName, Object object) {
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(fileName, Context.MODE_PRIVATE))) {
            out.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The text of an asset file, or null when it cannot be read.
     */
    public static String getJson(String assetName) {
        try (InputStream in = GlobalUtil.getContext().getAssets().open(assetName)) {
            return StreamUtils.readFromSocket(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies srcPath to dstPath, creating dstFolder first.
     */
    public static void copyFile(String srcPath, String dstPath, String dstFolder) {
        new File(dstFolder).mkdirs();
        StreamUtils.copyFile(new File(srcPath), new File(dstPath));
    }

    /**
     * The file's MD5 as 32 lowercase hex digits, or null when it cannot be read.
     */
    public static String getFileMD5(File file) {
        try {
            return AndroidUtil.getMD5(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The bare file name of a path: "res/drawable/fdnavi_a.png" gives "fdnavi_a".
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static Bitmap file2Bitmap(File file) {
        return BitmapFactory.decodeFile(file.getPath());
    }

    public static Drawable file2Drawable(File file) {
        return Drawable.createFromPath(file.getPath());
    }

    public static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * Writes the bitmap as a JPEG file.
     */
    public static void saveBitmap(String path, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the bitmap to the phone's gallery under the given title.
     */
    public static void saveBmp2Gallery(Context context, Bitmap bitmap, String title) {
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, null);
    }

    /**
     * The centre square of the bitmap, scaled to size x size and turned upright for the given EXIF
     * orientation.
     */
    public static Bitmap cropBitmapSquare(Bitmap bitmap, int size, int exifOrientation) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale((float) size / side, (float) size / side);
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2,
                side, side, matrix, true);
    }
}
