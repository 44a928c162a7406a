/*
 * Typed accessors over the Bundle from PageData.getBundle(), storing strings, ints, Serializable
 * values and Parcelable lists under string keys, so values set on one instance are read back
 * through the same keys.
 */
package com.fenmerex.navi.model;

import com.ellaza.android.mapbarmap.core.page.PageData;

import java.util.ArrayList;

public class CommonPageData extends PageData {
	
	public String getStringData(String key) {
		return getBundle().getString(key);
	}
	
	public void setStringData(String key, String value) {
		getBundle().putString(key, value);
	}

	public void setIntData(String key, int value) {
		getBundle().putInt(key, value);
	}

    public void setSerializableData(String key, java.io.Serializable value) {
        getBundle().putSerializable(key, value);
    }

	/**
	 * Returns defaultValues when the key is missing or holds a non-int value.
	 */
	public  int getIntData(String key,int defaultValues) {
		return getBundle().getInt(key,defaultValues);
	}

    public java.io.Serializable getSerializableData(String key) {
        return getBundle().getSerializable(key);
    }

    public void setParcelableArrayList(String key, ArrayList alist) {
        getBundle().putParcelableArrayList(key, alist);
    }

    /**
     * Returns the stored ArrayList typed as Serializable, which compiles because ArrayList
     * implements Serializable; it is null when the key is absent.
     */
    public java.io.Serializable getParcelableArrayList(String key) {
        return getBundle().getParcelableArrayList(key);
    }
}
