/*
 * Wraps a native pinyin input engine behind an opaque handle that nativeCreate returns for the
 * given library path. Each query passes the handle to its native counterpart and returns null when
 * the handle is 0. finalize() releases the handle once and zeroes it.
 */
package com.ellaza.mapdal;

public class PinyinIme {
	static final private String TAG = "[PinyinIme]";
	
	public PinyinIme(String libPath) {
		mHandle = nativeCreate(libPath);
	}
	
	public String[] getPySuggestions(String input, int size) {
		String[] res = null;
		
		// A size of 0 or less also returns null without calling native code.
		if (mHandle != 0 && size > 0) {
			res = nativeGetPySuggestions(mHandle, input, size);
		}
		
		return res;
	}
	
	public boolean[] getKeySuggestions(String input) {
		boolean[] res = null;
		
		if (mHandle != 0) {
			res = nativeGetKeySuggestions(mHandle, input);
		}
		
		return res;
	}
	
	public String lookupPyStr(String input) {
		String pystr = null;
		
		if (mHandle != 0) {
			pystr = nativeLookupPyStr(mHandle, input);
		}
		
		return pystr;
	}
	

	@Override
	protected void finalize() throws Throwable {
		if (mHandle != 0) {
			nativeDestroy(mHandle);
			mHandle = 0;
		}
		
		super.finalize();
	}
	
	static private native long nativeCreate(String libPath);
	static private native String[] nativeGetPySuggestions(long handle, String input, int size);
	static private native boolean[] nativeGetKeySuggestions(long handle, String input);
	static private native String nativeLookupPyStr(long handle, String pinyin);
	static private native void nativeDestroy(long handle);
	
	private long mHandle = 0;
}
