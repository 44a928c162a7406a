/*
 * Bridges a native favourites layer on a MapRenderer to Java listeners. The native side holds only
 * item handles and reports clicks through the private InternalListener proxy. The proxy translates
 * those clicks back into NcPoiFavoriteItem objects: home and company come from fields kept by
 * their setters, other favourites from a handle-to-item map rebuilt by syncItems. The Java
 * references also keep the items reachable while the native layer uses their handles. Every native
 * call is skipped when mHandle is 0 and otherwise made under the NativeEnv lock.
 */
package com.ellaza.map;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NcPoiFavoriteItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * FavoritePoiLayer 常用poi 层。代表地图上的收藏点的view层，允许设置家和公司，并能同步一批自定义收藏点。
 *
 */
public class FavoritePoiLayer {
	private static final String TAG = "[FavoritePoiLayer]";
	
	/**
	 * 常用Poi点击监听接口
	 * 
	 * <EN>the home poi, company poi , or some custom poi will be listened by listener</EN>
	 */
	public interface Listener {
		/**
		 * 家Poi被点击
		 * 
		 * @param item 家的poi点
		 * 
		 * <EN>item: point of interest</EN>
		 */
		void onHomeClicked(NcPoiFavoriteItem item);
		
		/**
		 * 公司Poi被点击
		 * 
		 * @param item 公司点位置
		 * 
		 * <EN>item: point of interest</EN>
		 */
		void onCompanyClicked(NcPoiFavoriteItem item);
		
		/**
		 * 用户收藏Poi被点击
		 * 
		 * @param item 用户收藏点的位置
		 * 
		 * <EN>item: point of interest</EN>
		 */
		void onFavPoiClicked(NcPoiFavoriteItem item);
	}
	
	/**
	 * Callback shape used by the native layer: home and company clicks carry no data, and
	 * favourite clicks carry only the item's native handle.
	 */
	private interface InternalListener {
		void onHomeClicked();
		void onCompanyClicked();
		void onFavPoiClicked(long item);
	}
	
	/**
	 * 构造函数
	 * <EN>construct</EN>
	 * 
	 * @param renderer 渲染层
	 * 
	 * <EN>renderer: renderer is the view which use to represent map view</EN>
	 */
	public FavoritePoiLayer(MapRenderer renderer) {
		// mListenerProxy is a field initialiser, so it already exists when the constructor body
		// passes it to nativeAlloc.
		mHandle = nativeAlloc(renderer.getMapRenderHandle(), mListenerProxy);
	}
	
	/**
	 * 添加listener，响应常用poi点击事件
	 * @param listener 监听方法
	 * 
	 * <EN>listener: the custom listener which call if the home poi, company poi, or some custom poi beening clicked</EN>
	 */
	public void addListener(Listener listener) {
		// ArrayList allows duplicates, so a listener added twice is notified twice; removeListener
		// drops one occurrence per call.
		mListeners.add(listener);
	}
	
	/**
	 * 移除常用poi事件
	 * <EN>remove the watching favorite poi listener</EN>
	 * 
	 * @param listener listener 监听方法
	 */
	public void removeListener(Listener listener) {
		mListeners.remove(listener);
	}
	
	/**
	 * 设置Home点位置
	 * <EN> Set to home point position</EN>
	 * @param item 设置的位置
	 * 
	 * <EN>item: point of interest</EN>
	 */
	public void setHomeItem(NcPoiFavoriteItem item) {
		if (mHandle != 0) {
			// Keep a reference to the NcPoiFavoriteItem object so it is not collected by GC
			mHomeItem = item;
			NativeEnv.lockSync();
			// A null item is sent as handle 0, and the Java reference is cleared too, so later
			// home clicks report null.
			if (item != null) {
				nativeSetHomeItem(mHandle, item.getHandle());
			}
			else {
				nativeSetHomeItem(mHandle, 0);
			}
			
			NativeEnv.unlockSync();
		}
	}
	
	/**
	 * 设置Company点位置
	 * <EN> Set to Company point position</EN>
	 * @param item 设置的位置
	 * 
	 * <EN>item: point of interest</EN>
	 */
	public void setCompanyItem(NcPoiFavoriteItem item) {
		if (mHandle != 0) {
			// Keep a reference to the NcPoiFavoriteItem object so it is not collected by GC
			mCompanyItem = item;
			NativeEnv.lockSync();
			if (item != null) {
				nativeSetCompanyItem(mHandle, item.getHandle());
			}
			else {
				nativeSetCompanyItem(mHandle, 0);
			}
			
			NativeEnv.unlockSync();
		}
	}
	
	/**
	 * 选中用户常用Poi
	 * <EN>Select the user favorite POI item</EN>
	 * @param item 选中的用户常用Poi
	 * 
	 * <EN>item: point of interest</EN>
	 */
	public void selectItem(NcPoiFavoriteItem item) {
		if (mHandle != 0) {
			NativeEnv.lockSync();
			// item must not be null; its handle is read before the native call.
			nativeSelectItem(mHandle, item.getHandle());
			NativeEnv.unlockSync();
		}
	}
	
	/**
	 * 取消所有选中状态
	 * <EN>unselect all items</EN>
	 */
	public void unselectAll() {
		if (mHandle != 0) {
			NativeEnv.lockSync();
			nativeUnselectAll(mHandle);
			NativeEnv.unlockSync();
		}
	}
	
	/**
	 * 同步收藏点
	 * <EN>Synchronize POIs</EN>
	 * @param pois 收藏点列表
	 * 
	 * <EN>pois: it represent the user point in interested</EN>
	 */
	public void syncItems(ArrayList<NcPoiFavoriteItem> pois) {
		if (mHandle != 0) {
			if (pois != null) {
				// The hash is rebuilt before the native sync so favourite clicks can be mapped
				// back to these objects.
				buildItemHash(pois);
				// Handles are copied in list order into a plain array for the native call.
				long[] handles = new long[pois.size()];
				for (int i = 0; i < pois.size(); ++i) {
					handles[i] = pois.get(i).getHandle();
				}
				
				NativeEnv.lockSync();
				nativeSyncItems(mHandle, handles);
				NativeEnv.unlockSync();
			}
			else {
				NativeEnv.lockSync();
				// A null list is passed to native as null rather than as an empty array.
				nativeSyncItems(mHandle, null);
				NativeEnv.unlockSync();
			}
		}
	}
	
	private void buildItemHash(ArrayList<NcPoiFavoriteItem> pois) {
		// The previous mapping is discarded, so only items from the latest sync can be reported.
		mItemsContainer.clear();
		if (pois != null) {
			for (NcPoiFavoriteItem item : pois) {
				// Items that share a handle collapse into one entry, and the last one in the list
				// wins.
				mItemsContainer.put(item.getHandle(), item);
			}
		}
		
	}
	
	@Override
	protected void finalize() throws Throwable {
		if (mHandle != 0) {
			NativeEnv.lockSync();
			nativeRelease(mHandle);
			NativeEnv.unlockSync();
			mHandle = 0;
		}
		super.finalize();
	}
	
	private long mHandle = 0;
	/**
	 * Maps native item handle to Java item, for onFavPoiClicked lookups.
	 */
	private HashMap<Long, NcPoiFavoriteItem> mItemsContainer = new HashMap<Long, NcPoiFavoriteItem>();
	private NcPoiFavoriteItem mHomeItem;
	private NcPoiFavoriteItem mCompanyItem;
	
	private ArrayList<Listener> mListeners = new ArrayList<FavoritePoiLayer.Listener>();
	private InternalListener mListenerProxy = new InternalListener() {

		@Override
		public void onHomeClicked() {
			for (Listener listener : new ArrayList<Listener>(mListeners)) {
				// Passes the item last given to setHomeItem, which may be null.
				listener.onHomeClicked(mHomeItem);
			}		
		}

		@Override
		public void onCompanyClicked() {
			for (Listener listener : new ArrayList<Listener>(mListeners)) {
				listener.onCompanyClicked(mCompanyItem);
			}			
		}

		@Override
		public void onFavPoiClicked(long item) {
			// A handle not present in the last synced list is ignored, and no listener is called.
			NcPoiFavoriteItem poi = mItemsContainer.get(item);
			if (poi != null) {
				for (Listener listener : new ArrayList<Listener>(mListeners)) {
					listener.onFavPoiClicked(poi);
				}
			}
		}
		
	};
	
	private static native long nativeAlloc(long renderHandle, InternalListener callbackObj);
	private static native void nativeRelease(long handle);
	private static native void nativeSetHomeItem(long handle, long itemHandle); 
	private static native void nativeSetCompanyItem(long handle, long itemHandle);
	private static native void nativeSelectItem(long handle, long itemHandle);
	private static native void nativeUnselectAll(long handle);
	private static native void nativeSyncItems(long handle, long[] itemHandle);
}
