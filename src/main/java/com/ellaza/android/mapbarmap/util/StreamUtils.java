/*
 * File and stream helpers built around one copy routine: copyFile and writeStringToFile open a
 * source and a target file and pass both to getInputStream, which copies in 1024-byte chunks and
 * then closes both streams. Failing to open a file becomes a RuntimeException, while I/O errors
 * during copying are only printed. readFromSocket reads a stream line by line into a string.
 */
package com.ellaza.android.mapbarmap.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Scanner;

/**
 * 流的操作
 */
public class StreamUtils {

	public static final String OS_CODED_FORMAT = "UTF-8";

	/**
	 * 拷贝文件
	 * @param srcFile
	 * @param finalFile
	 */
	public static void copyFile(File srcFile, File finalFile) {
		// Any existing target is deleted before the copy.
		if (finalFile.exists()) {
			finalFile.delete();
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(srcFile);
			out = new FileOutputStream(finalFile);
			StreamUtils.getInputStream(in, out);
		} catch (FileNotFoundException e) {
			// If the target cannot be opened, the already opened source is closed before
			// rethrowing; in stays null when the source itself is missing.
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
			throw new RuntimeException(e);
		}
	}

	/**
	 * 将输入流复制到输出流，完成后关闭两者
	 * @param in
	 * @param out
	 */
	public static void getInputStream(InputStream in, OutputStream out) {
		// Null streams are rejected up front, before anything is read or written.
		if ((in == null) || (out == null)) {
			throw new RuntimeException("输入/输出流不合法：in = " + in + ",out = " + out);
		}
		int i = 0;
		byte[] buffer = new byte[1024];
		try {
			while ((i = in.read(buffer)) != -1) {
				out.write(buffer, 0, i);
			}
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				out.close();
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 采用行扫描将信息转换为字符串
	 * @param in
	 * @return
	 */
	public static String readFromSocket(InputStream in) {
		Scanner scan = new Scanner(in);
		StringBuilder builder = new StringBuilder();
		try {
			// Every line gets a trailing newline, including the last, and original line endings
			// such as \r\n become \n.
			while (scan.hasNextLine()) {
				builder.append(scan.nextLine());
				builder.append("\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return builder.toString();
	}

	/**
	 * 将字符串写入文件
	 * @param docEncoding 要写入的字符串
	 * @param file
	 */
	public static void writeStringToFile(String docEncoding, File file) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new ByteArrayInputStream(docEncoding.getBytes());
			out = new FileOutputStream(file);
			StreamUtils.getInputStream(in, out);
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
}
