/*
 * Wraps a native POI object behind a long handle and mirrors its data in public Java fields.
 * Constructors do one of three things: create a native object from coordinates, allocate one from
 * JSON, or adopt and retain an existing handle. The default constructor creates none. Setters
 * write both the Java field and the native copy, but only while the handle is nonzero, so after
 * release() every mutator does nothing and getters return fallback values. set() overwrites all
 * mirror fields without touching native state.
 */
package com.ellaza.mapdal;

import android.graphics.Point;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;

/**
 * POI相关信息
 *
 */
public class PoiItem extends BaseItem implements Serializable{

    private static final String TAG = "[PoiItem]";
    /**
     * PoiItem对象的指针地址
     */
    protected transient long mHandle = 0;

    /**
     * POI 名称
     */
    public String name = null;

    /**
     * POI 地址
     */
    public String address = null;

    /**
     * POI 的坐标
     */
    public transient Point position = null;

    /**
     * POI 的入口坐标
     */
    public transient Point entryPoint = null;

    /**
     * POI 的电话号码
     */
    public String phoneNum = null;

    /**
     * POI 的类型ID
     */
    public int typeId[];

    /**
     * POI 距离中心点的距离（单位 米）
     */
    public int distance = 0;

    /**
     * POI 分类名称
     */
    public String typeName = null;

    /**
     * 品牌id
     */
    public int brandId[];

	/**
	 * Filled only through set(); no method here appends to it, and toString() prints each entry
	 * through its own toString().
	 */
	public PoiItem[] subPoiItems;

	/**
	 * 作为子POI时的简称
	 */
	public String shortNameAsSubPoi;
    public PoiItemBorder[] poiItemBorders;

    /**
     * These four values and enrouteDistanceToCar are written only by set(); no constructor or
     * setter here changes them.
     */
    public int detourDistance;
    public int detourTime;
    public int distanceIncrease;
    public int timeIncrease;
    public int enrouteDistanceToCar;
    /**
     * Prepended to the key by setStringValue, getStringValue, setIntValue and getIntValue before
     * the key reaches native code.
     */
    private static final String KEY_PREFIX = "";
    public PoiItemRoadLine[] poiItemRoadLines;
	
    /**
     * Creates no native object, so mHandle stays 0: setters are no-ops, toJson returns null and
     * getPoiItemTypeId returns -1.
     */
    public PoiItem(){
		
	}

	/**
	 * Sets type to 1, wraps the single ids in one-element arrays, and copies both points so later
	 * edits to the caller's objects don't reach this item. It then creates the native object from
	 * the same values. Both points must be non-null, since their coordinates are read directly.
	 */
	public PoiItem(int typeId,int brandId, String name, Point position, Point entryPoint ) {
	    this.type=1;
	    this.brandId = new int[] {
		    brandId
		};
	    this.typeId = new int[] {
	        typeId
	    };
	    this.name = name;
	    this.position = new Point(position);
		this.entryPoint = new Point(entryPoint);
		mHandle = nativeCreate(this.type,typeId,brandId, name, position.x, position.y,
				entryPoint.x, entryPoint.y);
	}


	/**
	 * The Java typeId and brandId arrays stay null and type keeps whatever BaseItem gives it,
	 * while the native object gets type 0. A later addTypeId therefore starts a fresh one-element
	 * array.
	 */
	public PoiItem(String name, Point position, Point entryPoint ) {
		this.name = name;
		this.position = new Point(position);
		this.entryPoint = new Point(entryPoint);
		// type 0, no type id, no brand (-1)
		mHandle = nativeCreate(0, 0, -1, name, position.x, position.y,
				entryPoint.x, entryPoint.y);
	}

	/**
	 * Adopts a handle created elsewhere and calls nativeRetain, so the nativeRelease later issued
	 * by this wrapper's release() or finalize() is matched by a retain. The Java mirror fields
	 * stay at their defaults until set() fills them.
	 */
	protected PoiItem(long handle) {
		mHandle = handle;
		PoiItem.nativeRetain(mHandle);
	}
	
	/**
	 * Passes both this object and the string to native code. type is assigned after the call, so
	 * it overrides any value set during it. If the call yields 0, the item behaves like one from
	 * the default constructor.
	 */
	public PoiItem(String jsonStr){
	    mHandle=nativeAllocWithJson(this, jsonStr);
	    this.type=1;
	}

	/**
	 * Replaces every mirror field in one call, building new Points from raw coordinates. Arrays
	 * are stored by reference and nothing is sent to native code, so only the Java view changes.
	 * phoneNum, subPoiItems and the detour values can be filled only this way.
	 */
	protected void set(int type,int[]brandId,int[]typeId,String name, String address, String phoneNum, String typeName,
			int distance,int positionX,int positionY,int entryPointX,int entryPointY,PoiItem[]subPoiItems,String shortNameAsSubPoi,
			PoiItemBorder[]poiItemBorders,int detourDistance,int detourTime,int distanceIncrease,int timeIncrease,int enrouteDistanceToCar,
			PoiItemRoadLine[]poiItemRoadLines) {
	    this.type=type;
	    this.brandId = brandId;
	    this.typeId = typeId;
		this.name = name;
		this.address = address;
		this.phoneNum = phoneNum;
		this.typeName = typeName;
		this.distance = distance;
		this.position = new Point(positionX,positionY);
		this.entryPoint = new Point(entryPointX,entryPointY);
		this.subPoiItems = subPoiItems;
		this.shortNameAsSubPoi = shortNameAsSubPoi;
		this.poiItemBorders=poiItemBorders;
		
		this.detourDistance=detourDistance;
		this.detourTime=detourTime;
		this.distanceIncrease=distanceIncrease;
		this.timeIncrease=timeIncrease;
		this.enrouteDistanceToCar=enrouteDistanceToCar;
		this.poiItemRoadLines=poiItemRoadLines;
	}

	/**
	 * 释放之前分配的内存，调用 release() 后，该 PoiItem 对象无效
	 */
	public void release() {
		// Copies the handle and zeroes the field before freeing, all under a lock on this, so any
		// later call sees 0 and skips native code. A second release() passes 0 to nativeRelease.
		synchronized (this) {
			long tmpHandle = mHandle;
			this.mHandle = 0;
			nativeRelease(tmpHandle);
		}
	}

	/**
	 * 把 当前的 PoiItem 转换为 PoiFavorite
	 */
public PoiFavorite toPoiFavorite() {
// Reads only Java fields, never the handle, so it works on a released item as long as position and
// entryPoint are set. The remaining arguments are fixed zeros and null.
return new PoiFavorite(0,this.position.x, this.position.y, this.entryPoint.x, this.entryPoint.y, 0L, 0, this.name, address, phoneNum,null,typeName);
    }

	public long getHandle() {
		return mHandle;
	}

	/**
	 * get the json str
	 */
	public String toJson() {
	    if (mHandle!= 0) {
            return nativeToJson(mHandle);
        } else
            return null;
    }
	
	/**
	 * Like the setters below, this updates the Java field and the native copy together. When the
	 * handle is 0 it changes neither, so these methods never let the two diverge.
	 */
	public void setName(String name) {
        if (mHandle != 0) {
            this.name = name;
            nativeSetName(mHandle, name);
        }
    }

    public void setAddress(String address) {
        if (mHandle != 0) {
            this.address = address;
            nativeSetAddress(mHandle, address);
        }
    }
    
    /**
     * Writes only the native type-icon value and leaves the typeId array as it is.
     * getPoiItemTypeId reads the value back from native code and returns -1 without a handle.
     */
    public void setPoiItemTypeId(int typeIcon) {
        if (mHandle != 0)
            nativeSetTypeIconId(mHandle, typeIcon);
    }
    
    public int getPoiItemTypeId() {
        if (mHandle != 0)
           return nativeGetTypeIconId(mHandle);
        else
            return -1;
    }

    public void setEntryPoint(Point entryPoint) {
        if (mHandle != 0) {
            // Stores a copy, so later edits to the caller's Point cannot change this field without
            // also reaching native code.
            this.entryPoint = new Point(entryPoint);
            nativeSetEntryPoint(mHandle, entryPoint.x, entryPoint.y);
        }
    }

    public void setPosition(Point position) {
        if (mHandle != 0) {
            this.position = new Point(position);
            nativeSetPosition(mHandle, position.x, position.y);
        }
    }

    public void setTypeName(String typeName) {
        if (mHandle != 0) {
            this.typeName = typeName;
            nativeSetTypeName(mHandle, typeName);
        }
    }
    
    /**
     * Appends by copying into an array one longer: [3, 7] plus 9 becomes [3, 7, 9], and a null
     * array starts as [9]. Duplicates are not checked, and the same id is also appended natively.
     */
    public void addTypeId(int typeId) {
        if (mHandle != 0) {
            if(this.typeId != null){
                int[] newTypeIds = new int[this.typeId.length + 1];
                System.arraycopy(this.typeId, 0, newTypeIds, 0, this.typeId.length);
                newTypeIds[this.typeId.length] = typeId;
                this.typeId = newTypeIds;
            }else{
                this.typeId = new int[1];
                this.typeId[0] = typeId;
            }
            nativeAddTypeId(mHandle, typeId);
        }
    }
    
    /**
     * Grows brandId the same way addTypeId grows typeId, then appends natively.
     */
    public void addBrandId(int brandId) {
        if (mHandle != 0) {
            if (this.brandId != null) {
                int[] newBrandIds = new int[this.brandId.length + 1];
                System.arraycopy(this.brandId, 0, newBrandIds, 0, this.brandId.length);
                newBrandIds[this.brandId.length] = brandId;
                this.brandId = newBrandIds;
            } else {
                this.brandId = new int[1];
                this.brandId[0] = brandId;
            }
            nativeAddBrandId(mHandle, brandId);
        }
    }

	public void setStringValue(String key,String value){
	    if (mHandle!= 0)
            nativeSetStringValue(mHandle,KEY_PREFIX+key,value);
	}
	public String getStringValue(String key) {
	    if (mHandle!= 0)
            return nativeGetStringValue(mHandle,KEY_PREFIX+key);
	    else
	        return null;
	}
	
	public void setIntValue(String key,int value){
        if (mHandle!= 0)
            nativeSetIntValue(mHandle,KEY_PREFIX+key,value);
    }
    /**
     * Returns 0 without a handle, which can't be told apart from a stored 0.
     */
    public int getIntValue(String key) {
        if (mHandle!= 0)
            return nativeGetIntValue(mHandle,KEY_PREFIX+key);
        else
            return 0;
    }
    public double getDoubleValue(String key){
        if (mHandle!= 0)
            return nativeGetDoubleValue(mHandle, key);
        else
            return 0;
    }
    
    
    /**
     * Matches on name and position alone, ignoring the handle, ids and address. A null argument
     * gives false.
     */
    public boolean weakEquals(PoiItem thatItem) {
        if (thatItem == null) {
            return false;
        }
        return (name == null ? thatItem.name == null : name.equals(thatItem.name))
                && (position == null ? thatItem.position == null : position.equals(thatItem.position));
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(position == null ? null : new int[] { position.x, position.y });
        out.writeObject(entryPoint == null ? null : new int[] { entryPoint.x, entryPoint.y });
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        int[] p = (int[]) in.readObject();
        position = p == null ? null : new Point(p[0], p[1]);
        int[] e = (int[]) in.readObject();
        entryPoint = e == null ? null : new Point(e[0], e[1]);
    }

    /**
     * Arrays.toString prints null arrays as "null" and calls each sub POI's toString, so nested
     * items print in full.
     */
    @Override
    public String toString() {
        return "PoiItem{" +
                "mHandle=" + mHandle +
                ", typeId=" + Arrays.toString(typeId) +
                ", brandId=" + Arrays.toString(brandId) +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", position=" + position +
                ", entryPoint=" + entryPoint +
                ", phoneNum='" + phoneNum + '\'' +
                ", distance=" + distance +
                ", typeName='" + typeName + '\'' +
                ", subPoiItems=" + Arrays.toString(subPoiItems) +
                ", shortNameAsSubPoi='" + shortNameAsSubPoi + '\'' +
                ", poiItemBorders=" + Arrays.toString(poiItemBorders) +
                ", detourDistance=" + detourDistance +
                ", detourTime=" + detourTime +
                ", distanceIncrease=" + distanceIncrease +
                ", timeIncrease=" + timeIncrease +
                ", enrouteDistanceToCar=" + enrouteDistanceToCar +
                ", poiItemRoadLines=" + Arrays.toString(poiItemRoadLines) +
                '}';
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Frees only while the handle is nonzero, so an item already released explicitly is not
        // freed a second time here.
        if (mHandle != 0) {
			release();
		}
    }
	
	/**
	 * determine if this place is kind of region.
	 */
	public boolean isKindOfRegion(){
	    // Answers false for any item without a native object, including those from the default
	    // constructor.
	    if(mHandle!=0){
	        return nativeIsKindOfRegion(mHandle);
	    }
	    return false;
	}
	
	/**
	 * Coordinates travel as separate ints. The returned handle is stored as is, and every guard in
	 * this class treats 0 as no object.
	 */
	private native static long nativeCreate(int type, int typeId,int brandId, String name, int x, int y, int x2, int y2);

	private native static void nativeRetain(long l);

	private native static void nativeRelease(long handle);

	private native static String nativeToJson(long l);

	
	private native static void nativeSetName(long handle, String name);
	
    private native static void nativeSetAddress(long handle, String address);  
    
    private native static void nativeSetTypeIconId(long handle, int typeIcon);
    
    private native static int nativeGetTypeIconId(long handle);

    private native static void nativeSetEntryPoint(long handle, int entryPointX, int entryPointY);
    
    private native static void nativeSetPosition(long handle, int positionX, int positionY);

    private native static void nativeSetTypeName(long handle, String typeName); 
    
    private native static void nativeAddBrandId(long handle, int brandId);
    
    private native static void nativeAddTypeId(long handle, int typeId);
   
    private native static void nativeSetIntValue(long handle, String key, int value);
    private native static void nativeSetStringValue(long handle, String key, String value);
    
    private native static long nativeAllocWithJson(PoiItem poiItem,String jsonStr);
    
    private native static String nativeGetStringValue(long handle, String key);

    private native static int nativeGetIntValue(long handle, String key);
    
    
    private native static double nativeGetDoubleValue(long handle, String key);
    
    private native static boolean nativeIsKindOfRegion(long handle);
}
