/*
 * Drives a native POI search session: a request starts a query, results arrive page by page, and
 * events reach every registered Listener. The constructor creates the native search. If that
 * succeeds, it registers this object and mInnerListener as the native callback and adds the
 * instance to a static list, so releaseAll can clear all results at once. startSearch drops the
 * cached PoiSearchResult, and updateResult installs a new wrapper around a result handle, which
 * getSearchResult then returns. Once finalize has set the handle to 0, getters fall back to null,
 * 0 or false and actions do nothing.
 */
package com.ellaza.poiquery;

import android.graphics.Point;

import java.util.ArrayList;

public class PoiSearch {
    
    // 本类log的标记
    private static final String TAG = "[PoiSearch]";

    /**
     * Event codes passed as the first argument of Listener.onPoiSearch.
     */
    public class Event {
        public static final int queryStarted = 1;
        public static final int queryCancelled = 2;
        public static final int queryFinished = 3;
        public static final int queryFailed = 4;
        public static final int pageLoaded = 5;
    }

    /**
     * Depth levels for child POIs; none is also the fallback used by
     * PoiDetailRequest.getChildrenPoiSearchDepth.
     */
    public class ChildLevel {
        public static final int none = 0;
        public static final int first = 1;
        public static final int second = 2;
    }
    
    /**
     * Holds every instance whose native handle was created. These strong references keep the
     * instances reachable, so they are not finalized until releaseAll empties the list.
     */
    private static ArrayList<PoiSearch> mNeedRelease = new ArrayList<PoiSearch>();
    
    private long mHandle = 0;
    private PoiSearchResult mPoiSearchResult = null;

    private ArrayList<Listener> mOutListener = new ArrayList<Listener>();
    /**
     * Fans each native event out to the external listeners in registration order. Listeners must
     * not add or remove listeners from inside onPoiSearch while this loop is iterating.
     */
    private Listener mInnerListener = new Listener() {
        @Override
        public void onPoiSearch(int event, Object obj) {
            for (Listener listener : mOutListener) {
                listener.onPoiSearch(event, obj);
            }
        }
    };

    public interface Listener {
        public void onPoiSearch(int event, Object obj);
    }

    public PoiSearch() {
        mHandle = nativeCreate();
        if (mHandle != 0) {
            nativeSetCallback(mHandle, this, mInnerListener);
            mNeedRelease.add(this);
        }
    }

    /**
     * Frees the native search and zeroes the handle, so a second call does nothing.
     */
    private void cleanUp() {
        if (mHandle != 0) {
            nativeDestroy(mHandle);
            mHandle = 0;
        }
    }

    private void updateResult(long handle) {
        mPoiSearchResult = new PoiSearchResult(handle);
    }
    
    /**
     * Clears the cached results of every tracked instance and then empties the list. The native
     * searches are not destroyed here; they are freed later by finalize once the instances become
     * unreachable.
     */
    public static void releaseAll(){
    	for(PoiSearch item : mNeedRelease){
    		if(null != item){
    			item.clearResult();
    		}
    	}
    	mNeedRelease.clear();
    }

    public PoiSearchResult getSearchResult() {
        return mPoiSearchResult;
    }

    public void startSearch(PoiSearchRequest reqeust) {
        if (mHandle != 0) {
            // Discarding the previous result means getSearchResult returns null until updateResult
            // stores a new one.
            mPoiSearchResult = null;  // important
            nativeSearch(mHandle, reqeust.getHandle());
        }
    }

    public void select(int iuType, int iuId) {
        if (mHandle != 0) {
            nativeSelect(mHandle, iuType, iuId);
        }
    }

    public void backSearch() {
        if(mHandle != 0) {
            nativeBack(mHandle);
        }
    }

    /**
     * Null and duplicate listeners are accepted; a listener added twice receives each event twice.
     */
    public void addListener(Listener listener) {
        mOutListener.add(listener);
        }

    public void removeListener(Listener listener) {
        mOutListener.remove(listener);
    }

    public void clearListener() {
        mOutListener.clear();
    }

    public void cancelSearch() {
        if (mHandle != 0) {
            nativeCancel(mHandle);
        }
    }

    public boolean hasNextPage() {
        if(mHandle != 0) {
            return nativeHasNextPage(mHandle);
        }

        return false;
    }

    public void loadNextPage() {
        if (mHandle != 0) {
            nativeLoadNextPage(mHandle);
        }
    }

    /**
     * Needs neither an instance nor a handle, because the native call is static.
     */
    public static TypeNode getTypeTree() {
        return nativeGetTypeTree();
    }

    public static String getTypeTreeString() {
        return nativeGetTypeTreeString();
    }

    public void setUrlHost(String urlHost, int domainId) {
        if (mHandle != 0) {
            nativeSetUrlHost(mHandle, urlHost, domainId);
        }
    }

    public String getUrlHost() {
        if (mHandle != 0) {
            return nativeGetUrlHost(mHandle);
        }
        
        return null;
    }

    public void setTopicUrl(String UrlHost) {
        if (mHandle != 0) {
            nativeSetTopicUrl(mHandle, UrlHost);
        }
    }

    public String getTopicUrl() {
        if (mHandle != 0) {
            return nativeGetTopicUrl(mHandle);
        }
        
        return null;
    }

    public void filterQuery(String filterQuery) {
    	if(mHandle != 0) {
    		nativeFilterQuery(mHandle, filterQuery);
    	}
    }

    public void setDataPreference(int datamask) {
        if (mHandle != 0) {
            nativeSetDataPreference(mHandle, datamask);
        }
    }

    public int getDataPreference() {
        if (mHandle != 0) {
            return nativeGetDataPreference(mHandle);
        }
        
        return 0;
    }

    /**
     * 空实现，不做任何处理
     * @param maxDistance 未使用
     */
    public void setMaxDistance(int maxDistance) {
    	
    }
    
    public void enableCompensation(boolean enabled) {
        if (mHandle != 0) {
            nativeSetCompensation(mHandle, enabled);
        }
    }

    public boolean isCompensationEnabled() {
        if (mHandle != 0) {
            return nativeIsCompensationEnabled(mHandle);
        }
        
        return false;
    }

    @Override
    protected void finalize() {
        // Destroys the native search before the superclass finalizer runs; any Throwable from that
        // finalizer is swallowed.
        cleanUp();
        try {
            super.finalize();
        } catch (Throwable e) {
        }
    }
	
	 /**
     * 清除缓存的结果
     */
    public void clearResult() {
        if (mHandle != 0) {
        	// Detaches the cached wrapper from its handle before the native results are cleared.
        	// The wrapper object itself stays in mPoiSearchResult.
        	if(mPoiSearchResult != null) {
        		mPoiSearchResult.invalidateHandle();
        	}
            nativeClearResult(mHandle);
        }
    }
	
	/**
     * 根据jSon,生成PoiSearchResult的Java对象
     * @param jSonStr 查询得到的PoiSearchResult的Json串
     * @return 生成的Java对象
     */
	public PoiSearchResult getPoiSearchResultWithJson(String jSonStr){
		 if (mHandle != 0) {
		     // Only this instance's handle is checked. The JSON goes to a static native call that
		     // does not receive the handle, and the returned handle is wrapped in a new
		     // PoiSearchResult that is not cached.
		     return new PoiSearchResult(nativeGetPoiSearchResultWithJson(jSonStr));
		 }
		return null;
	}
	 
	 /**
     * 设置AccountKey
     * @param ak AccountKey
     */
    public void setAccountKey(String ak) {
        if (mHandle != 0) {
            nativeSetAccountKey(mHandle, ak);
        }
    }
    
    /**
     * 得到AccountKey
     */
    public String getAccountKey() {
        if (mHandle != 0) {
            return nativeGetAccountKey(mHandle);
        }
        return null;
    }
    
    /**
     * 获取当前搜索每页的大小
     * @return 每页的大小
     */
    public int getPageSize() {
        if (mHandle != 0) {
            return nativeGetPageSize(mHandle);
        }
        return 0;
    }
    
    /**
     * 获取当前搜索的中心点
     * @return 当前搜索的中心点
     */
    public Point getCenter() {
    	if (mHandle != 0) {
    		// The native call returns a plain Object, which is cast to Point here.
    		return (Point)nativeGetCenter(mHandle);
    	}
    	return null;
    }
    
    /**
     * 获取当前搜索的范围
     * @return 当前搜索的范围
     */
    public int getRange() {
    	if (mHandle != 0) {
    		return nativeGetRange(mHandle);
    	}
    	
    	return 0;
    }
    
    /**
     * 获取当前搜索的关键字
     * @return 当前搜索的范关键字
     */
    public String getKeyword() {
    	if (mHandle != 0) {
    		return nativeGetKeyword(mHandle);
    	}
    	return null;
    }
    
    /**
     * 当前方法是否是附近查询，即附近查询是根据中心点来的
     * @return true：接近，false：不是附近查询
     */
    public boolean isNearBy() {
    	if(mHandle != 0) {
    		return nativeIsNearBy(mHandle);
    	}
    	return false;
    }
    
    /**
     * Native bindings; every handle argument passed to them is this instance's mHandle.
     */
    private static native long nativeCreate();
    private static native void nativeDestroy(long handle);

    private static native void nativeSearch(long handle, long request);
    private static native void nativeSelect(long handle, int iuType, int iuId);
    private static native void nativeBack(long handle);

    private static native void nativeCancel(long handle);

    private static native boolean nativeHasNextPage(long handle);
    private static native void nativeLoadNextPage(long handle);
    private static native void nativeLoadNextEnroutePage(long handle);
	
	private static native long nativeGetPoiSearchResultWithJson(String jSonStr);

    private static native TypeNode nativeGetTypeTree();
    private static native String nativeGetTypeTreeString();
    private static native void nativeSetUrlHost(long handle, String UrlHost, int hostId);
    private static native String nativeGetUrlHost(long handle);
    private static native void nativeSetTopicUrl(long handle, String UrlHost);
    private static native String nativeGetTopicUrl(long handle);
    private static native void nativeFilterQuery(long handle, String FilterQuery);
    private static native void nativeSetDataPreference(long handle, int datamask);
    private static native int nativeGetDataPreference(long handle);
    private static native void nativeSetCompensation(long handle, boolean enabled);
    private static native boolean nativeIsCompensationEnabled(long handle);
    
    private static native void nativeSetAccountKey(long handle, String ak);
    private static native String nativeGetAccountKey(long handle);
    private static native int nativeGetPageSize(long handle);
	private static native Object nativeGetCenter(long handle);
	private static native int nativeGetRange(long handle);
	private static native String nativeGetKeyword(long handle);
	private static native boolean nativeIsNearBy(long handle);
	private static native void nativeSetCallback(long handle, PoiSearch search, Listener listener);
	private static native void nativeClearResult(long handle);
}
