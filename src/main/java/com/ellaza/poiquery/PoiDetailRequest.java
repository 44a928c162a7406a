/*
 * Holds the parameters of a POI detail query (name, position, entry point, label type, type id and
 * child search depth) inside a native request object. Each getter and setter passes straight
 * through to that object. The handle is created in the constructor and read by
 * PoiDetailFetcher.query through getHandle. The nested Builder creates one request, forwards each
 * set call to it and returns itself for chaining. build hands back that same instance, so a
 * Builder reused after build keeps changing the request already returned.
 */
package com.ellaza.poiquery;

import android.graphics.Point;

public class PoiDetailRequest {

    // 本类log的标记
    private static final String TAG = "[PoiDetailRequest]";

    /**
     * Native request handle. When it is 0, setters are ignored and getters return null, 0 or
     * ChildLevel.none.
     */
    private long mHandle = 0;

    public PoiDetailRequest() {
        mHandle = nativeCreate();
    }

    public void setPoiName(String poiName) {
        if(mHandle != 0) {
            nativeSetPoiName(mHandle, poiName);
        }
    }

    public String getPoiName() {
        if(mHandle != 0) {
            return nativeGetPoiName(mHandle);
        }

        return null;
    }

    public void setPosition(Point position) {
        if(mHandle != 0) {
            // position must be non-null; only its x and y reach the native request.
            nativeSetPosition(mHandle, position.x, position.y);
        }
    }

    public Point getPosition() {
        if(mHandle != 0) {
            // The native call returns a plain Object, which is cast to Point here.
            return (Point)nativeGetPosition(mHandle);
        }

        return null;
    }

    public void setEntryPoint(Point entry) {
        if(mHandle != 0) {
            nativeSetEntryPoint(mHandle, entry.x, entry.y);
        }
    }

    public Point getEntryPoint() {
        if(mHandle != 0) {
            return (Point)nativeGetEntryPoint(mHandle);
        }

        return null;
    }

    public void setPoiLabelType(final int type) {
        if(mHandle != 0) {
            nativeSetPoiLabelType(mHandle, type);
        }
    }

    public int getPoiLabelType() {
        if(mHandle != 0) {
            return nativeGetPoiLabelType(mHandle);
        }
        
        return 0;
    }

    public void setPoiTypeId(int typeId) {
        if(mHandle != 0) {
            nativeSetPoiTypeId(mHandle, typeId);
        }
    }

    public int getPoiTypeId() {
        if(mHandle != 0) {
            return nativeGetPoiTypeId(mHandle);
        }
        
        return 0;
    }

    public void setChildrenPoiSearchDepth(int depth) {
        if(mHandle != 0) {
            nativeSetChildrenPoiSearchDepth(mHandle, depth);
        }
    }

    public int getChildrenPoiSearchDepth() {
        if(mHandle != 0) {
            return nativeGetChildrenPoiSearchDepth(mHandle);
        }
        
        // The fallback when no native request exists is ChildLevel.none, which is 0.
        return PoiSearch.ChildLevel.none;
    }

    public long getHandle() {
        return mHandle;
    }

    private static native long nativeCreate();
    private static native void nativeSetPoiName(long handle, final String poiName);
    private static native String nativeGetPoiName(long handle);
    private static native void nativeSetPosition(long handle, int x, int y);
    private static native Object nativeGetPosition(long handle);
    private static native void nativeSetEntryPoint(long handle, int x, int y);
    private static native Object nativeGetEntryPoint(long handle);
    private static native void nativeSetPoiLabelType(long handle, final int type);
    private static native int nativeGetPoiLabelType(long handle);
    private static native void nativeSetPoiTypeId(long handle, final int typeId);
    private static native int nativeGetPoiTypeId(long handle);
    private static native void nativeSetChildrenPoiSearchDepth(long handle, final int depth);
    private static native int nativeGetChildrenPoiSearchDepth(long handle);

    /**
     * Builder has no setter for the children search depth; set it on the request returned by
     * build.
     */
    public static class Builder {
        private PoiDetailRequest mPoiDetailRequest;

        public Builder() {
            mPoiDetailRequest = new PoiDetailRequest();
        }

        public Builder setPoiName(String poiName) {
            mPoiDetailRequest.setPoiName(poiName);

            return this;
        }

        public Builder setPosition(Point position) {
            mPoiDetailRequest.setPosition(position);

            return this;
        }

        public Builder setEntryPoint(Point entry) {
            mPoiDetailRequest.setEntryPoint(entry);

            return this;
        }

        public Builder setPoiLabelType(final int type) {
            mPoiDetailRequest.setPoiLabelType(type);

            return this;
        }

        public Builder setPoiTypeId(int typeId) {
            mPoiDetailRequest.setPoiTypeId(typeId);

            return this;
        }

        /**
         * Returns the single request created in the Builder constructor, not a copy.
         */
        public PoiDetailRequest build() {
            return mPoiDetailRequest;
        }
    }
}
