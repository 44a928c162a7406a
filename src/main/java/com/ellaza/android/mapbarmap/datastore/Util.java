/*
 * Copies an Android asset into a file and reads an asset's length, catching IOException and
 * printing its stack trace instead of throwing. copyAssetJsonFile opens the asset and the target
 * stream, then hands the byte copy to copyFile.
 */
package com.ellaza.android.mapbarmap.datastore;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Util {
	public static void copyAssetJsonFile(Context context, String fileName,
			File desFile) {
		AssetManager assetManager = context.getAssets();
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			is = assetManager.open(fileName);
			fos = new FileOutputStream(desFile);
			copyFile(is, fos);
			is.close();
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void copyFile(InputStream fileIs, OutputStream out)
			throws IOException {
		byte[] buf = new byte[1024];
		// Copies in 1024-byte chunks until read returns -1, writing only the r bytes read each
		// time; neither stream is closed here, which is left to the caller.
		while (true) {
			int r = fileIs.read(buf);
			if (r == -1) {
				break;
			}
			out.write(buf, 0, r);
		}
	}

	public static int getAssetsLen(Context context, String fileName) {
		AssetManager assetManager = context.getAssets();
		int len = 0;
		try {
			InputStream is = assetManager.open(fileName);
			// The length is taken from available(); if opening or reading fails, the method
			// returns 0.
			len = is.available();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return len;
	}
}
