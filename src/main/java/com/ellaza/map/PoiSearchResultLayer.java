/*
 * Shows POI search results on a MapRenderer through a native layer. The constructor creates that
 * layer and hands it mInnerListener, which passes each POI click on to the listeners added by
 * callers. The list setters turn PoiItems into arrays of native handles and send them under the
 * native lock. release zeroes the handle before freeing the native layer, so every later call is a
 * no-op, and finalize calls release for layers that were never released.
 */
package com.ellaza.map;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.PoiItem;

import java.util.ArrayList;

/**
 * 用于管理POI搜索结果显示 
 */
public class PoiSearchResultLayer {
	private static final String TAG = "[PoiSearchResultLayer]";

	private long     mHandle    = 0;
	private ArrayList<PoiClickedListener> mOutListeners = new ArrayList<PoiClickedListener>();	
	/**
	 * Given to native code at construction; it forwards each clicked PoiItem to every registered
	 * listener in the order they were added.
	 */
	private PoiClickedListener mInnerListener = new PoiClickedListener(){		
		@Override
		public void onPoiClicked(PoiItem poiItem) {
			ArrayList<PoiClickedListener> listeners;
			synchronized (mOutListeners) {
				listeners = new ArrayList<PoiClickedListener>(mOutListeners);
			}
			for(PoiClickedListener listener: listeners){
				listener.onPoiClicked(poiItem);
			}
		}
	};
	/**
	 * 构造
	 * @param render MapRenderer
	 */
	public PoiSearchResultLayer(MapRenderer render){
		// The native layer is bound to the renderer's handle; the default text level range 5 to 17
		// is applied right after it is created.
		mHandle = nativeCreate(render.getMapRenderHandle(), mInnerListener);
		
		//设置缺省的文字显示等级范围 [5 - 17]
		setTextDisplayLevelRange(5, 17);
	}
	
	/**
	 * 设置POIItem列表
	 */
	public void setPoiItems(ArrayList<PoiItem> poiItems) {
		if (mHandle != 0) {
			// Every item must have a live handle: if, say, the second of three items has handle 0,
			// the method returns without any native call, so nothing partial is sent.
			long[] poiItemHandles = new long[poiItems.size()];
			for (int i = 0; i < poiItems.size(); i++) {
				PoiItem poiItem = poiItems.get(i);
				if (poiItem.getHandle() == 0) { return; }
				poiItemHandles[i] = poiItems.get(i).getHandle();
			}

			NativeEnv.lockSync();
			nativeSetPoiItems(mHandle, poiItemHandles);
			NativeEnv.unlockSync();
		}
	}
	

	/**
	 * 以列表形式设置PoiItem数组
	 * @param syncPoiItems	PoiItem
	 */
	public void syncPoiItems(ArrayList<PoiItem> syncPoiItems){
		if (mHandle != 0) {
			// Uses the same all-or-nothing rule as setPoiItems: any item with handle 0 aborts the
			// call before the native lock is taken.
			long[] appendPoiItemHandles  = new long[syncPoiItems.size()];
			for (int i = 0; i < syncPoiItems.size(); i++) {
				PoiItem poiItem = syncPoiItems.get(i);
				if (poiItem.getHandle() == 0){return;}
				appendPoiItemHandles[i] = syncPoiItems.get(i).getHandle();
			}
			
			NativeEnv.lockSync();
			nativeSyncPoiItems(mHandle, appendPoiItemHandles);
			NativeEnv.unlockSync();
		}
	}
	
	/**
	 * 设置单个POI Item
	 * @param poiItem PoiItem
	 */
	public void setSinglePoiItem(PoiItem poiItem,  boolean showSmallIcon){
		// An item whose handle is 0 is ignored silently; the same holds for the select and remove
		// methods below.
		if(mHandle != 0){
			long poiItemHandle = poiItem.getHandle();
			
			if(poiItemHandle != 0){
				NativeEnv.lockSync();
				nativeSetSinglePoiItem(mHandle, poiItemHandle, showSmallIcon);
				NativeEnv.unlockSync();
			}	
		}
	}
	
	/**
	 * 设置选中的POIItem
	 * @param poiItem PoiItem
	 */
	public void setSelectedPoiItem(PoiItem poiItem){
		if( mHandle != 0){
			long poiItemHandle = poiItem.getHandle();
			
			if(poiItemHandle != 0){
				NativeEnv.lockSync();
				nativeSetSelectedPoiItem(mHandle, poiItemHandle);
				NativeEnv.unlockSync();
			}	
		}
	}
	
	/**
	 * 取消选中状态
	 */
	public void unselectPoiItem(){
		if( mHandle != 0){
			NativeEnv.lockSync();
			nativeUnselectPoiItem(mHandle);
			NativeEnv.unlockSync();			
		}
	}
	
	/**
	 * 移除单个POIItem
	 */
	public void removePoiItem(PoiItem poiItem){
		if( mHandle != 0){
			long poiItemHandle = poiItem.getHandle();
			
			if(poiItemHandle != 0){
				NativeEnv.lockSync();
				nativeRemovePoiItem(mHandle, poiItemHandle);
				NativeEnv.unlockSync();
			}	
		}
	}
	
	/**
	 * 清除所有POIItem
	 */
	public void clearAllPois(){
		if (mHandle != 0) {
			NativeEnv.lockSync();
			
			// Clears by passing a null array to the same native setter that setPoiItems uses.
			long[] poiItemHandles = null;
			nativeSetPoiItems(mHandle, poiItemHandles);
			NativeEnv.unlockSync();
		}
	}
	
	public void release(){
		if (mHandle != 0) {
			NativeEnv.lockSync();
			// The handle is copied and zeroed inside the lock, so other locked calls already see 0
			// before the native release runs.
			long tempHandle = mHandle;
			mHandle = 0;
			
			nativeRelease(tempHandle);
			NativeEnv.unlockSync();
		}
	}
	
	/**
	 * 添加POI点击的回调监听
	 * @param listener	回调监听
	 */
	public void addPoiClickListener(PoiClickedListener listener){
		synchronized (mOutListeners) {
			mOutListeners.add(listener);
		}
	}
	
	/**
	 * 移除POI点击的回调监听
	 * @param listener	回调监听
	 */
	public void removePoiClickListener(PoiClickedListener listener){
		synchronized (mOutListeners) {
			mOutListeners.remove(listener);
		}
	}

	/**
	 * 设置POI名称文字的显示等级范围 [startLevel, endLevel] 
	 * @param startLevel POI名称文字显示的开始等级
	 * @param endLevel POI名称文字显示的结束等级
	 */
	public void setTextDisplayLevelRange(float startLevel, float endLevel){
		// Levels are floats; the constructor sets the range 5 to 17 unless it is changed here.
		if (mHandle != 0) {
			nativeSetTextDisplayLevelRange(mHandle, startLevel,  endLevel);
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		
		// Guards the release, which also repeats its own handle check.
		if(mHandle != 0){
			release();
		}
	}
	
	/**
	 * 设置大图标置顶数量
	 */
	public void setBigIconTopCount(int num){
		if (mHandle != 0) {
			nativeSetBigIconTop(mHandle, num);
		}
	}
	
	/**
	 * Implemented by callers and registered through addPoiClickListener; calls reach it through
	 * mInnerListener.
	 */
	public interface PoiClickedListener{
		public void onPoiClicked(PoiItem poiItem);
	}
	
	private native static long nativeCreate(long mapRender, PoiClickedListener listener);
	private native static void nativeSetPoiItems(long handle, long[] handles);
	private native static void nativeSyncPoiItems(long handle, long[] handles);
	private native static void nativeSetSinglePoiItem(long handle, long handles, boolean showSmallIcon);
	private native static void nativeSetSelectedPoiItem(long handle, long poiItemHandle);
	private native static void nativeUnselectPoiItem(long handle);
	private native static void nativeRemovePoiItem(long handle, long poiItemHandle);
	private native static void nativeRelease(long handle);
	private native static void nativeSetTextDisplayLevelRange(long handle, float startLevel, float endLevel);
	private native static void nativeSetBigIconTop(long handle, int num);
}
