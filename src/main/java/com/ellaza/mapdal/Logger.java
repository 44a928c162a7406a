/*
 * Collects log lines under three bit masks (level, package and output mode) plus an optional set
 * of allowed tags, and sends each accepted line to the Android log, to a buffered log file, or to
 * both. needOutput decides whether a line passes, getMoreInfo and getCallStack put stack frames in
 * front of it, and each level routine formats the line and appends it to mMessageBuffer. write
 * empties that buffer into the file stream once it reaches 4 KB. setMode opens the file when the
 * File bit is set, init must create the buffer before any file output, and cleanup writes whatever
 * is still buffered and closes the stream. All settings are static, so every caller in the process
 * shares them.
 */
package com.ellaza.mapdal;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;

/**
 * Logger.
 */
public final class Logger {
	/**
	 * Level bits are tested as a mask by needOutput; VERBOSE is 1|2|4|8 = 15, the union of all
	 * four levels.
	 */
	public final class Level {
		public static final int VERBOSE = Level.INFO | Level.DEBUG | Level.WARN | Level.ERROR;
		public static final int INFO = 1 << 0;
		public static final int DEBUG = 1 << 1;
		public static final int WARN = 1 << 2;
		public static final int ERROR = 1 << 3;
	}

	/**
	 * Package bits are matched the same way; All is the six bits 1 through 32 or'd together, which
	 * is 63. The default mask is Other only, so a line for any other package is dropped until
	 * setPackage widens the mask.
	 */
	public final class Package {
		public static final int All = Package.Mapdal | Package.Map | Package.Navi | Package.Poiquery | Package.Bus | Package.Other;
		public static final int Mapdal = 1 << 0;
		public static final int Map = 1 << 1;
		public static final int Navi = 1 << 2;
		public static final int Poiquery = 1 << 3;
		public static final int Bus = 1 << 4;
		public static final int Other = 1 << 5;
	}

	/**
	 * Mode bits are independent switches read by the need helpers and may be or'd; for example,
	 * Console|File = 3 sends each line to both outputs.
	 */
	public final class Mode {
		public static final int Console = 1 << 0;
		public static final int File = 1 << 1;
		public static final int MoreInfo = 1 << 2;
		public static final int CallStack = 1 << 3;
	}

	private static final String DEBUG_TAG = "[D]";
	private static final String INFO_TAG = "[I]";
	private static final String WARN_TAG = "[W]";
	private static final String ERROR_TAG = "[E]";
	
	/**
	 * Number of buffered characters at which write pushes mMessageBuffer to the file; smaller
	 * content stays in memory until a later write or close.
	 */
	private static final int DEFAULT_BUFFER_SIZE = 4 * 1024;

	private static int mLevel = Level.VERBOSE;
	private static int mMode = Mode.Console;
	private static int mPackage = Package.Other;
	
	private static File mLogFile = null;
	private static FileOutputStream mOutputStream = null;
	/**
	 * Created only by init, and the file branches append to it without a null check, so init must
	 * run before File mode output is enabled.
	 */
	private static StringBuffer mMessageBuffer = null;
	/**
	 * While the set is empty every tag passes; once any tag is added, only lines whose tag is in
	 * the set are output.
	 */
	private static HashSet<String> mFilterTags = new HashSet<String>();

	private static boolean needOutput(int level, int pack, String tag) {
		// Each mask must contain every requested bit. With mLevel 15 and level DEBUG 2, 15 & 2 = 2
		// and the check passes. With mPackage Other (32) and pack Map (2), 32 & 2 = 0 and the line
		// is rejected.
		return (mLevel & level) == level && (mPackage & pack) == pack && (mFilterTags.size() == 0 || mFilterTags.contains(tag));
	}
	
	private static boolean needConsole() {
		return (mMode & Mode.Console) == Mode.Console;
	}
	
	private static boolean needFile() {
		return (mMode & Mode.File) == Mode.File;
	}
	
	private static boolean needMore() {
		return (mMode & Mode.MoreInfo) == Mode.MoreInfo;
	}
	
	private static boolean needCallStack() {
		return (mMode & Mode.CallStack) == Mode.CallStack;
	}
	
	/**
	 * A failed open is only printed; mOutputStream then stays null and the file branches skip
	 * themselves through their null checks. The stream is created in overwrite mode, so an
	 * existing file with the same name is truncated.
	 */
	private static void open(String filename) {
		mLogFile = new File(filename);
		try {
			mOutputStream = new FileOutputStream(mLogFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	private static void close() {
		// Writes pending text before closing so lines below the 4 KB threshold are not lost;
		// the stream is closed whenever one is open, whatever the current mode.
		if (mOutputStream != null) {
			try {
				if (mMessageBuffer != null && mMessageBuffer.length() != 0) {
					mOutputStream.write(mMessageBuffer.toString().getBytes());
					mOutputStream.flush();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					mOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				mOutputStream = null;
				mLogFile = null;
			}
		}
	}
	
	private static void write() {
		// Text is written only once the buffer reaches 4096 characters. For example, 4000 buffered
		// characters plus a 120-character line gives 4120, so all of it goes out in one write and
		// the buffer is reset.
		if (mMessageBuffer.length() >= DEFAULT_BUFFER_SIZE) {
			synchronized (mOutputStream) {
				try {
					mOutputStream.write(mMessageBuffer.toString().getBytes());
					mOutputStream.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			mMessageBuffer.setLength(0); // clear the content
		}
	}
	
	private static void getMetaInfo(StringBuilder message, StackTraceElement element) {
		message.append("at ").append(element.toString()).append("\n");
	}
	
	private static void getMoreInfo(StringBuilder message) {
		// Takes the fixed frame at index 5 of the current thread's stack, so which frame is chosen
		// depends on the exact call depth between the logging caller and this method; adding or
		// removing a wrapper level shifts it.
		StackTraceElement stack = Thread.currentThread().getStackTrace()[5];
		getMetaInfo(message, stack);
	}
	
	private static void getCallStack(StringBuilder message) {
		StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
		// Starts at the same index 5 as getMoreInfo and appends every deeper frame as its own "at
		// ..." line.
		for (int i = 5; i < stackTraceElements.length; ++i) {
			StackTraceElement element = stackTraceElements[i];
			getMetaInfo(message, element);
		}
	}
	
	private static void logI(int pack, String tag, String message) {
		if (needOutput(Level.INFO, pack, tag)) {
			StringBuilder buffer = new StringBuilder(100);
			
			if (needMore()) {
				getMoreInfo(buffer);
			}
			if (needConsole()) {
				buffer.append(message);
				Log.i(tag, buffer.toString());
			}
			// When Console mode has already appended the message to buffer, the file line uses
			// buffer alone; otherwise the message is added here. Either way each file line holds
			// the message exactly once, laid out as level tag, log tag, a space, any frames, then
			// the message.
			if (needFile() && mOutputStream != null) {
				if (needConsole()) {
					mMessageBuffer.append(INFO_TAG)
						.append(tag)
						.append(" ")
						.append(buffer.toString())
						.append("\n");
				} else {
					mMessageBuffer.append(INFO_TAG)
						.append(tag)
						.append(" ")
						.append(buffer.toString())
						.append(message)
						.append("\n");
				}
				write();
			}
		}
	}
	
	private static void logD(int pack, String tag, String message) {
		if (needOutput(Level.DEBUG, pack, tag)) {
			StringBuilder buffer = new StringBuilder();
			
			if (needMore()) {
				getMoreInfo(buffer);
			}
			if (needConsole()) {
				buffer.append(message);
				Log.d(tag, buffer.toString());
			}
			if (needFile() && mOutputStream != null) {
				if (needConsole()) {
					mMessageBuffer.append(DEBUG_TAG)
						.append(tag)
						.append(" ")
						.append(buffer.toString())
						.append("\n");
				} else {
					mMessageBuffer.append(DEBUG_TAG)
						.append(tag)
						.append(" ")
						.append(buffer.toString())
						.append(message)
						.append("\n");
				}
				write();
			}
		}
	}
	
	private static void logW(int pack, String tag, String message) {
		if (needOutput(Level.WARN, pack, tag)) {
			StringBuilder buffer = new StringBuilder();
			
			// CallStack takes precedence over MoreInfo: with both bits set, the full stack is
			// added instead of the single frame.
			if (needMore() && !needCallStack()) {
				getMoreInfo(buffer);
			} else if (needCallStack()) {
				getCallStack(buffer);
			}
			if (needConsole()) {
				buffer.append(message);
				Log.w(tag, buffer.toString());
			}
			if (needFile() && mOutputStream != null) {
				if (needConsole()) {
					mMessageBuffer.append(WARN_TAG)
						.append(tag)
						.append(" ")
						.append(buffer.toString())
						.append("\n");
				} else {
					mMessageBuffer.append(WARN_TAG)
						.append(tag)
						.append(" ")
						.append(buffer.toString())
						.append(message)
						.append("\n");
				}
				write();
			}
		}
	}
	
	private static void logE(int pack, String tag, String message) {
		if (needOutput(Level.ERROR, pack, tag)) {
			StringBuilder buffer = new StringBuilder();
			
			if (needMore() && !needCallStack()) {
				getMoreInfo(buffer);
			} else if (needCallStack()) {
				getCallStack(buffer);
			}
			if (needConsole()) {
				buffer.append(message);
				Log.e(tag, buffer.toString());
			}
			if (needFile() && mOutputStream != null) {
				if (needConsole()) {
					mMessageBuffer.append(ERROR_TAG)
						.append(tag)
						.append(" ")
						.append(buffer.toString())
						.append("\n");
				} else {
					mMessageBuffer.append(ERROR_TAG)
						.append(tag)
						.append(" ")
						.append(buffer.toString())
						.append(message)
						.append("\n");
				}
				write();
			}
		}
	}
	
	/**
	 * Sets the current output mode.
	 * @param mode The current output mode.
	 */
	public static void setMode(int mode) {
		mMode = mode;
		
		if (needFile() && mOutputStream == null) {
			// Opens a new file only when File mode is requested and none is open yet. The name is
			// the root directory plus the current time in milliseconds, so each opening makes a
			// separate file, while calling setMode again with File still set keeps the current
			// file.
			open(NativeEnv.getRootDirectory() + "/" + System.currentTimeMillis() + ".log");
		}
	}
	
	/**
	 * Gets the current output mode.
	 * @return The current output mode.
	 */
	public static int getMode() {
		return mMode;
	}
	
	/**
	 * Sets the current output log level.
	 * @param level The current log level.
	 */
	public static void setLevel(int level) {
		mLevel = level;
	}
	
	/**
	 * Gets the current log level.
	 * @return The current log level.
	 */
	public static int getLevel() {
		return mLevel;
	}
	
	/**
	 * Sets the current output log package.
	 * @param pack The current output log package.
	 */
	public static void setPackage(int pack) {
		mPackage = pack;
	}

	/**
	 * Add filter tags.
	 * 
	 * @param tags The tags to add.
	 */
	public static void addFilterTag(String... tags) {
		// Each varargs call updates the set while holding its lock; duplicate tags are ignored
		// because it is a set, and removing an absent tag does nothing.
		synchronized (mFilterTags) {
			for (String tag : tags) {
				mFilterTags.add(tag);
			}
		}
	}
	
	/**
	 * Remove filter tags.
	 * @param tags The tags to remove.
	 */
	public static void removeFilterTag(String... tags) {
		synchronized (mFilterTags) {
			for (String tag : tags) {
				mFilterTags.remove(tag);
			}
		}
	}
	
	/**
	 * Gets the current log package.
	 * @return The current log package.
	 */
	public static int getPackage() {
		return mPackage;
	}
	
	protected static void init() {
		mMessageBuffer = new StringBuffer();
	}
	
	protected static void cleanup() {
		// Writes any buffered text and closes the file if one is open; the
		// buffer object itself is kept.
		close();
	}
	
	public static void i(String message) {
	}
	
	public static void i(String tag, String message) {
	}
	
	public static void i(int pack, String message) {
	}
	
	public static void i(int pack, String tag, String message) {
	}
	
	public static void d(String message) {
	}
	
	public static void d(String tag, String message) {
	}
	
	public static void d(int pack, String message) {
	}
	
	public static void d(int pack, String tag, String message) {
	}
	
	public static void w(String message) {
	}
	
	public static void w(String tag, String message) {
	}
	
	public static void w(int pack, String message) {
	}
	
	public static void w(int pack, String tag, String message) {
	}
	
	public static void e(String message) {
	}
	
	public static void e(String tag, String message) {
	}
	
	public static void e(int pack, String message) {
	}
	
	public static void e(int pack, String tag, String message) {
	}
}
