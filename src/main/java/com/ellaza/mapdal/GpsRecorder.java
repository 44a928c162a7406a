/*
 * Appends raw Location readings as comma-separated text to a file named with the current time and
 * ending in .orig under the native root directory. Call open before write and close afterwards.
 * write does nothing unless both the file and the stream are open, and I/O errors are swallowed
 * throughout.
 */
package com.ellaza.mapdal;

import android.location.Location;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class GpsRecorder {

	public static final String TAG = "[GpsRecorder]";

	/**
	 * Header row written once by open; write emits its fields in this column order.
	 */
	public static final String FORMAT = "time,longitude,latitude,hasAltitude,altitude,hasSpeed,speed,hasBearing,bearing,hasAccuracy,accuracy"
			+ "\n";

	public static final String SUFFIX = ".orig";

	public static File mFile = null;
	public static FileOutputStream mOutputStream = null;

	public static void open() {
		// A second open while a file is set keeps the current file rather than starting a new one.
		if (mFile == null) {
			String fileName = NativeEnv.getRootDirectory() + "/mapbar_"
					+ System.currentTimeMillis() + SUFFIX;
			mFile = new File(fileName);
			try {
				mOutputStream = new FileOutputStream(mFile);
				mOutputStream.write(FORMAT.getBytes());
			} catch (IOException e) {
				// Only a failure to create the stream resets mFile, allowing a retry; if just the
				// header write fails, the open stream is kept.
				if (mOutputStream == null) {
					mFile = null;
				}
			}

		}
	}

	public static void close() {
		if (mFile != null && mOutputStream != null) {
			try {
				mOutputStream.close();
			} catch (IOException ioe) {
			}
			mFile = null;
			mOutputStream = null;
		}
	}

	public static void write(Location location) {
		if (location == null) {
			return;
		}
		if (mFile != null && mOutputStream != null) {
			StringBuffer sb = new StringBuffer();
			sb.append(location.getTime())
					.append(",")
					.append(location.getLongitude())
					.append(",")
					.append(location.getLatitude())
					.append(",")
					.append(location.hasAltitude())
					.append(",")
					.append(location.getAltitude())
					.append(",")
					.append(location.hasSpeed())
					.append(",")
					.append(location.getSpeed())
					.append(",")
					.append(location.hasBearing())
					.append(",")
					.append(location.getBearing())
					.append(",")
					.append(location.hasAccuracy())
					.append(",")
					.append(location.getAccuracy())
					.append("\n");
			try {
				mOutputStream.write(sb.toString().getBytes());
				// Flushing after every row keeps rows already written on disk if the process dies.
				mOutputStream.flush();
			} catch (IOException e) {
			}
		}
	}

}
