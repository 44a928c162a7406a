/*
 * Holds one HTTP result as a small keyed map: the raw bytes, their decoded string, and optionally
 * a Drawable or View made from them. The drawable, view and string keys are the same key, so these
 * three share one slot, and all their getters read whichever value was stored last.
 */
package com.ellaza.android.network;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class HttpHandlerResponse {

	private HttpHandler currentHttpHandler;
	public static final String KEY_FOR_BYTE_SOURCE = "key_for_byte_source";
	public static final String KEY_FOR_STRING_SOURCE = "key_for_string_source";
	public static final String KEY_FOR_DRAWABLE_SOURCE = KEY_FOR_STRING_SOURCE;
	public static final String KEY_FOR_VIEW_SOURCE = KEY_FOR_STRING_SOURCE;

	private Map<String, Object> responseBundle = new HashMap<String, Object>();
	
	public HttpHandlerResponse(HttpHandler httpHandler, byte[] contentBytes) {
		this.currentHttpHandler = httpHandler;
		this.responseBundle.put(KEY_FOR_BYTE_SOURCE, contentBytes);
		if(contentBytes != null){
			// Decodes with the platform default charset; with null bytes no string entry is
			// stored.
			this.responseBundle.put(KEY_FOR_STRING_SOURCE, ""+new String(contentBytes));
		}
		
	}

	/**
	 * 获取未经任何转换处理得原始byte[]数组
	 */
	public byte[] getByteSource() {

		return (byte[]) this.responseBundle.get(KEY_FOR_BYTE_SOURCE);
	}

	/**
	 * 获取未经任何转换处理得String
	 */
	public String getStringSource() {
		// Concatenation turns a missing entry into the text "null", and a stored Drawable or View
		// into its toString.
		return "" + this.responseBundle.get(KEY_FOR_STRING_SOURCE);
	}
	
	/**
	 * 设置drawable资源
	 */
	public void setdrawableSource(Drawable contentDrawable) {
		this.responseBundle.put(KEY_FOR_STRING_SOURCE, contentDrawable);
	}
	/**
	 * 获取drawable资源
	 */
	public Drawable getDrawableSource() {
		return (Drawable) this.responseBundle.get(KEY_FOR_STRING_SOURCE);
	}

	/**
	 * 获取视图(View)资源
	 */
	public View getViewSource() {
		return (View) this.responseBundle.get(KEY_FOR_VIEW_SOURCE);
	}

	/**
	 * 设置视图资源
	 */
	public void setViewSource(View contentView) {
		this.responseBundle.put(KEY_FOR_VIEW_SOURCE, contentView);
	}
	
}
