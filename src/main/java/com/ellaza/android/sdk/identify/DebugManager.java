/*
 * Appends timestamped debug messages to logcat and to a log file under a shared static directory,
 * only while the static debug flag is on.
 */
package com.ellaza.android.sdk.identify;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;

public class DebugManager {

	public static boolean bDebug = false;

	public static String LOG_FILE_PATH = "/sdcard/mapbar/";

	public static void writeDebug(String strInfo) {
		if (bDebug) {
			Log.i("HTTP_NET", strInfo);
			long lCurTime = System.currentTimeMillis();
			OutputStream os = null;
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss.S");
			try {
				File myFile = new File(LOG_FILE_PATH, "deviceId.log");
				if (!myFile.exists()) {
					myFile.createNewFile();
				} else {
					// Anything at that path that is not a regular file is deleted and replaced
					// with an empty file.
					if (!myFile.isFile()) {
						myFile.delete();
						myFile.createNewFile();
					}
				}
				// Append mode keeps earlier entries.
				os = new FileOutputStream(myFile, true);
				// Each entry becomes one GBK-encoded line: the timestamp, a space, then the
				// message.
				os.write((sdf.format(lCurTime) + " " + strInfo + "\n")
						.getBytes("GBK"));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}

}
