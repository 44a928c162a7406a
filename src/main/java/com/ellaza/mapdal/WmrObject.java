/*
 * Wraps one node of a region tree kept in native code and addressed by an int id. The public
 * constructor hands the id and this object to nativeCreate, which fills the public fields. The
 * navigation and query methods then pass the stored id to static native calls, each returning
 * another id, a count, a name, a border or an array of child nodes. Every query first checks for
 * INVALID_ID and returns a default without calling native code. The private constructor and set
 * take every field as flat ints and strings.
 */
package com.ellaza.mapdal;

import android.graphics.Point;
import android.graphics.Rect;

public class WmrObject {
	private final static String TAG = "[WmrObject]";
	/**
	 * Sentinel id. When the stored id equals it, the id queries return it again, the counts return
	 * 0 and the object queries return null.
	 */
	public final static int INVALID_ID = -1;
	public short level;
	public boolean specialAdmin;
	public Rect area;
	public Point pos;
	public String chsName;
	public String adminCode;
	public boolean isVirtualObj;
	/**
	 * Starts at INVALID_ID, so an object built with -1 stays inert. Only the public constructor
	 * and set write it.
	 */
	private int mWmrObjId = INVALID_ID;
	public String pinyin;
	public boolean hasPed;// 该节点是否有影像
	/**
	 * Only a valid id reaches nativeCreate. With -1, area, pos and the strings stay null and the
	 * flags stay false.
	 */
	public WmrObject(int id) {
		if(id != INVALID_ID) {
			mWmrObjId = id;
			nativeCreate(id, this);
		}
	}
	
	private WmrObject(int id, short level, boolean specialAdmin, 
					 int left, int top, int right, int bottom, 
					 int posx, int posy, String chsName,
					 String adminCode, boolean isVirtualObj, String pinyin,
					 boolean hasPed) {
		set(id, level, specialAdmin, left, top, right, bottom, posx, posy, chsName, adminCode, isVirtualObj, pinyin, hasPed);
	}
	
	/**
	 * Rebuilds area and pos as new Rect and Point objects from the flat coordinates, replacing any
	 * earlier ones, and overwrites the id too.
	 */
	private void set(int id, short level, boolean specialAdmin, 
					 int left, int top, int right, int bottom, 
					 int posx, int posy, String chsName,
					 String adminCode, boolean isVirtualObj, String pinyin,
					 boolean hasPed) {
		mWmrObjId = id;
		this.level = level;
		this.specialAdmin = specialAdmin;
		this.area = new Rect(left, top, right, bottom);
		this.pos = new Point(posx, posy);
		this.chsName = chsName;
		this.adminCode = adminCode;
		this.isVirtualObj = isVirtualObj;
		this.pinyin = pinyin;
		this.hasPed = hasPed;
	}
	
	public int getId() {
		return mWmrObjId;
	}
	
	public int getNextSiblingId() {
		return this.mWmrObjId != INVALID_ID ? nativeGetNextSibling(mWmrObjId) : INVALID_ID;
	}
	
	public int getFirstChildId() {
		return this.mWmrObjId != INVALID_ID ? nativeGetFirstChild(mWmrObjId) : INVALID_ID;
	}
	
	public int getFirstChildIdWithVirtualNode(boolean isNeedVirtualNode) {
		return this.mWmrObjId != INVALID_ID ? nativeGetFirstChildWithVirtualNode(mWmrObjId, isNeedVirtualNode) : INVALID_ID;
	}
	
	public int getParentId() {
		return this.mWmrObjId != INVALID_ID ? nativeGetParent(mWmrObjId) : INVALID_ID;
	}
	
	/**
	 * Returns an int from native code, separate from the String adminCode field, which this call
	 * leaves untouched.
	 */
	public int getAdminCode() {
		return this.mWmrObjId != INVALID_ID ? nativeGetAdminCodeByWmrId(mWmrObjId) : INVALID_ID;
	}
	
	public int getChildIdByName(String chsName) {
		return this.mWmrObjId != INVALID_ID ? nativeFindChild(mWmrObjId, chsName) : INVALID_ID;
	}
	
	/**
	 * Returns 0 rather than INVALID_ID for an invalid id, so a loop up to this count simply does
	 * nothing.
	 */
	public int getChildrenNumber() {
		return this.mWmrObjId != INVALID_ID ? nativeGetChildrenNumber(mWmrObjId) : 0;
	}
	
	public int getChildrenNumberWithVirtualNode(boolean isNeedVirtualNode) {
		return this.mWmrObjId != INVALID_ID ? nativeGetChildrenNumberWithVirtualNode(mWmrObjId, isNeedVirtualNode) : 0;
	}
	
	public AdminBorder getAdminBorder() {
		return this.mWmrObjId != INVALID_ID ? nativeGetBorderById(mWmrObjId) : null;
	}
	
	public String getRegionName(int regionLevel) {
		return this.mWmrObjId != INVALID_ID ? nativeGetRegionNameById(mWmrObjId, regionLevel) : null;
	}
	
	/**
	 * Passes true, so virtual nodes are included. The delegate repeats the same id check.
	 */
	public WmrObject[] getChildren() {
		return this.mWmrObjId != INVALID_ID ? getChildrenWithVirtualNode(true) : null;
	}
	
	public WmrObject[] getChildrenWithVirtualNode(boolean isNeedVirtualNode) {
		return this.mWmrObjId != INVALID_ID ? nativeGetChildrenWithVirtualNode(mWmrObjId, isNeedVirtualNode) : null;
	}

	@Override
	public String toString() {
		// pinyin and hasPed are not part of this text.
		return "WmrObject [mWmrObjId=" + mWmrObjId + ", level=" + level
				+ ", specialAdmin=" + specialAdmin + ", area=" + area
				+ ", pos=" + pos + ", chsName=" + chsName + ", adminCode="
				+ adminCode + ", isVirtualObj=" + isVirtualObj + "]";
	}
	
	private static native boolean nativeCreate(int id, WmrObject obj);
	private static native int nativeGetNextSibling(int id);
	private static native int nativeGetFirstChild(int id);
	private static native int nativeGetFirstChildWithVirtualNode(int id, boolean isNeedVirtualNode);
	private static native int nativeGetParent(int id);
	private static native int nativeFindChild(int id, String name);
	private static native int nativeGetChildrenNumber(int id);
	private static native int nativeGetChildrenNumberWithVirtualNode(int id, boolean isNeedVirtualNode);
	private static native WmrObject[] nativeGetChildrenWithVirtualNode(int id, boolean isNeedVirtualNode);
	private static native AdminBorder nativeGetBorderById(int id);
	private static native String nativeGetRegionNameById(int id, int regionLevel);
	private static native int nativeGetAdminCodeByWmrId(int wmrId);
}
