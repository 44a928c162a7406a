/*
 * Copies the first non-directory zip entry whose name matches exactly into a target directory,
 * keeping only the part of its name after the last File.separator. The path overload walks the
 * entries and passes the stream, positioned at the match, to the stream overload.
 */
package com.ellaza.mapdal;

import text.util.TextHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipUtil {
	public static final int BUFFER_SIZE = 8192;

	public static void extractFile(String file, String entryFile, String targetDir) throws IOException {
		ZipInputStream zin = new ZipInputStream(new FileInputStream(file));
		try {
		ZipEntry zipEnt = zin.getNextEntry();
		while (null != zipEnt) {
			// If no entry matches, no file is written and no error is raised.
			if (!zipEnt.isDirectory() && entryFile.equals(zipEnt.getName())) {
				String filename = zipEnt.getName();
				int index = filename.lastIndexOf(File.separator);
				if (index > -1) {
					filename = filename.substring(index + 1, filename.length());
				}
				extractFile(zin, TextHelper.startBuilder(targetDir)
						.append(File.separator).append(filename).toString());
				break;
			}
			zin.closeEntry();
			zipEnt = zin.getNextEntry();
		}
		} finally {
			zin.close();
		}
	}

	public static void extractFile(ZipInputStream zin, String filename) throws IOException {
		BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(filename));
		try {
		byte[] buffer = new byte[BUFFER_SIZE];
		int sz = 0;
		while (true) {
			// Returns -1 at the end of the current entry, so only that entry's bytes are copied.
			sz = zin.read(buffer);
			if (sz == -1) {
				break;
			}
			out.write(buffer, 0, sz);
		}
		} finally {
			out.close();
		}
	}
}
