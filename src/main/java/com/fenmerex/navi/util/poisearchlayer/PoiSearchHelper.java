/*
 * Keeps in-memory lists shared through one lazily created instance: search results, en-route
 * results, and the home, company and normal favorites. The constructor subscribes to favorite
 * changes through FavoriteProviderUtil. Each event is routed by category flag and mode to the add
 * or clear methods, and each of those tells the one registered OnFavUpdateListener. Search and
 * en-route lists are appended with addAll and returned by reference, so callers clear them before
 * loading a new batch. Two lookups find an item's index by matching name, address and position.
 */
package com.fenmerex.navi.util.poisearchlayer;

import com.ellaza.android.mapbarmap.db.FavoriteEvent;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.mapdal.PoiItem;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Poi搜索帮助类
 * 
 */
public class PoiSearchHelper {

	/**
	 * 搜索结果列表（POIItem）
	 */
	public ArrayList<PoiItem> mPoiItemList = new ArrayList<PoiItem>();

	/**
	 * 搜索结果列表（Poi）
	 */
	public ArrayList<Poi> mPoiList = new ArrayList<Poi>();

	/**
	 * 沿途路线
	 */
	public ArrayList<PoiItem> mListEnroute = new ArrayList<PoiItem>();

	/**
	 * 沿途POI
	 */
	public ArrayList<Poi> mListEnroutePoi = new ArrayList<Poi>();

	/**
	 * Home
	 */
	public ArrayList<Poi> mHomeFav = new ArrayList<Poi>();

	/**
	 * Company
	 */
	public ArrayList<Poi> mCompanyFav = new ArrayList<Poi>();

	/**
	 * 收藏夹
	 */
	public ArrayList<Poi> mNormalFav = new ArrayList<Poi>();

	/**
	 * 收藏夹更新
	 * */
	public interface OnFavUpdateListener {
		/**
		 * 普通收藏更新
		 */
		public void onNormalUpate();

		/**
		 * Home更新
		 */
		public void onHomeUpdate();

		/**
		 * Company更新
		 */
		public void onCompanyUpdate();
	}

	/** 收藏夹更新的listener对象 */
	public OnFavUpdateListener mListener;

	/** PoiSearchHelper实例 */
	public static PoiSearchHelper g_instance;

	/** 收藏夹改变监听 */
	public Listener.GenericListener<FavoriteEvent> favoritedUpdateListeners;

	/**
	 * 搜索结果处理类
	 */
	public PoiSearchHelper() {
		// 注册收藏夹普通点监听收藏夹
		favoritedUpdateListeners = new Listener.GenericListener<FavoriteEvent>() {
			// Runs on every favorite change reported by the provider. Flags other than 1, 2 or 3
			// and unlisted modes are ignored.
			@Override
			public void onEvent(FavoriteEvent event) {
				int categoryFlag = event.getCategoryFlag();// 2为公司 1为家 3一个普通点
				FavoriteEvent.EventMode eventMode = event.getEventMode();
				Poi newPoi = event.getNewPoi();
				if (categoryFlag == 2) {
					// For home and company, UPDATE does the same as ADD: it replaces the single
					// stored entry with the event's new Poi. DELETE empties the list without
					// reading newPoi.
					if (FavoriteEvent.EventMode.ADD == eventMode) {
						addCompanyFav(newPoi);
					} else if (FavoriteEvent.EventMode.DELETE == eventMode) {
						clearCompanyFav();
					} else if (FavoriteEvent.EventMode.UPDATE == eventMode) {
						addCompanyFav(newPoi);
					}
				} else if (categoryFlag == 1) {
					if (FavoriteEvent.EventMode.ADD == eventMode) {
						addHomeFav(newPoi);
					} else if (FavoriteEvent.EventMode.DELETE == eventMode) {
						clearHomeFav();
					} else if (FavoriteEvent.EventMode.UPDATE == eventMode) {
						addHomeFav(newPoi);
					}
				} else if (categoryFlag == 3) {
					// ADD appends one point. DELETE and UPDATE reload the whole normal list from
					// the provider instead of editing it in place.
					if (FavoriteEvent.EventMode.ADD == eventMode) {
						addNormalSingleFav(newPoi);
					} else if (FavoriteEvent.EventMode.DELETE == eventMode
							|| FavoriteEvent.EventMode.UPDATE == eventMode) {
						initFav();
					}
				}
			}
		};
		// Each construction registers its own listener, so the first getInstance call is what
		// starts receiving favorite events.
		FavoriteProviderUtil.addFavoriteListeners(favoritedUpdateListeners);
	}

	/**
	 * 取该类实例
	 */
	public static PoiSearchHelper getInstance() {
		// Created on first call and reused afterwards. Calling new PoiSearchHelper() directly
		// creates a separate state that getInstance does not return.
		if (g_instance == null) {
			g_instance = new PoiSearchHelper();
		}
		return g_instance;
	}

	/*************************** poi点收藏 **********************************/
	/**
	 * 初始化收藏夹数据
	 */
	private void initFav() {
		// Queries the provider for category 1 and replaces mNormalFav with the result.
		// addNormalFav fires onNormalUpate.
		Vector<Poi> listFav = FavoriteProviderUtil.queryDatasByCategory(GlobalUtil.getContext(), 1);
		addNormalFav(new ArrayList<Poi>(listFav));// 更新普通收藏点
	}

	public Poi getmHomeFav() {
		// Returns null when no home is set or after clearHomeFav. Otherwise it returns the only
		// element.
		if (mHomeFav.size() > 0) {
			return mHomeFav.get(0);
		}
		return null;
	}

	public Poi getmCompanyFav() {
		if (mCompanyFav.size() > 0) {
			return mCompanyFav.get(0);
		}
		return null;
	}

	public ArrayList<Poi> getmNormalFav() {
		// Returns the live list, so changes made by callers alter the helper's own state.
		return mNormalFav;
	}

	/**
	 * 设置home值，并回调更新home位置
	 */
	public void addHomeFav(Poi home) {
		// Clearing before adding keeps at most one entry, which is why getmHomeFav reads index 0.
		// A null argument is stored too, so size becomes 1 while getmHomeFav returns null.
		mHomeFav.clear();
		mHomeFav.add(home);// 列表中只存放一条值
		if (mListener != null) {
			mListener.onHomeUpdate();
		}
	}

	/**
	 * 设置Company值，并回调更新Company位置
	 */
	public void addCompanyFav(Poi company) {
		mCompanyFav.clear();
		mCompanyFav.add(company);// 列表中只存放一条值
		if (mListener != null) {
			mListener.onCompanyUpdate();
		}
	}

	/**
	 * 设置普通收藏，并回调更新单个普通收藏点
	 */
	public void addNormalSingleFav(Poi NormalFav) {
		// No duplicate check: adding the same Poi twice leaves two entries.
		mNormalFav.add(NormalFav);// 列表中添加一条
		if (mListener != null) {
			mListener.onNormalUpate();
		}
	}

	/**
	 * 设置普通收藏List，并回调更新普通收藏List
	 */
	public void addNormalFav(ArrayList<Poi> NormalFav) {
		// Replaces rather than merges. The elements are copied into mNormalFav, so the caller's
		// list is not kept.
		mNormalFav.clear();
		mNormalFav.addAll(NormalFav);
		if (mListener != null) {
			mListener.onNormalUpate();
		}
	}

	/**
	 * 清除收藏夹值，并回调删除监听处理
	 */
	public void clearHomeFav() {
		mHomeFav.clear();
		if (mListener != null) {
			mListener.onHomeUpdate();
		}
	}

	/**
	 * 清除收藏夹值，并回调删除监听处理
	 */
	public void clearCompanyFav() {
		mCompanyFav.clear();
		if (mListener != null) {
			mListener.onCompanyUpdate();
		}
	}

	/**
	 * 清除收藏夹值，并回调删除监听处理
	 */
	public void clearNormalFav() {
		mNormalFav.clear();
		if (mListener != null) {
			mListener.onNormalUpate();
		}
	}

	/***************************** 搜索 *****************************************/
	/**
	 * 添加搜索结果PoiItem
	 */
	public void addPoiItems(ArrayList<PoiItem> temp) {
		// Appends to existing results. Calling clearPoiItems first gives a fresh result set.
		mPoiItemList.addAll(temp);
	}

	/**
	 * 清除搜索结果
	 */
	public void clearPoiItems() {
		mPoiItemList.clear();
	}

	/**
	 * 获取搜索结果PoiItem
	 */
	public ArrayList<PoiItem> getPoiItems() {
		return mPoiItemList;
	}

	/**
	 * 添加搜索结果Poi
	 */
	public void addPois(ArrayList<Poi> temp) {
		mPoiList.addAll(temp);
	}

	/**
	 * 清除搜索结果
	 */
	public void clearPois() {
		mPoiList.clear();
	}

	/**
	 * 获取搜索结果Poi
	 */
	public ArrayList<Poi> getPois() {
		return mPoiList;
	}

	/**
	 * 添加沿途
	 */
	public void addEnroute(ArrayList<PoiItem> temp) {
		mListEnroute.addAll(temp);
	}

	/**
	 * 清除沿途
	 */
	public void clearEnroute() {
		mListEnroute.clear();
	}

	/**
	 * 获取沿途
	 */
	public ArrayList<PoiItem> getEnroute() {
		return mListEnroute;
	}

	/**
	 * 添加沿途
	 */
	public void addEnroutePoi(ArrayList<Poi> temp) {
		mListEnroutePoi.addAll(temp);
	}

	/**
	 * 清除沿途
	 */
	public void clearEnroutePoi() {
		mListEnroutePoi.clear();
	}

	/**
	 * 获取沿途
	 */
	public ArrayList<Poi> getEnroutePoi() {
		return mListEnroutePoi;
	}

	/**
	 * 获取item 被选中 mPoiItemList中的位置
	 * 
	 * @param mPoiItem
	 * @return mPoiItemList为空，或者未找到返回-1
	 */

	public int getSelectedPoiIndex(PoiItem mPoiItem) {
		// Needs a non-null mPoiItem with non-null name, address and position, since each is
		// dereferenced before comparing.
		if (mPoiItemList == null || mPoiItemList.size() <= 0) {
			return -1;
		}
		int index = -1;
		// Returns the first match. For a list of three items where items 1 and 2 both match, the
		// result is 1. With no match, index stays -1.
		for (int i = 0; i < mPoiItemList.size(); i++) {
			if (mPoiItem.name.equals(mPoiItemList.get(i).name) && mPoiItem.address.equals(mPoiItemList.get(i).address)
					&& mPoiItem.position.equals(mPoiItemList.get(i).position.x, mPoiItemList.get(i).position.y)) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * 获取item 被选中 mListEnroute中的位置
	 * 
	 * @param mPoiItem
	 * @return mListEnroute为空，或者未找到返回-1
	 */

	public int getSelectedPoiEnrouteIndex(PoiItem mPoiItem) {
		if (mListEnroute == null || mListEnroute.size() <= 0) {
			return -1;
		}
		int index = -1;
		for (int i = 0; i < mListEnroute.size(); i++) {
			if (mPoiItem.name.equals(mListEnroute.get(i).name) && mPoiItem.address.equals(mListEnroute.get(i).address)
					&& mPoiItem.position.equals(mListEnroute.get(i).position.x, mListEnroute.get(i).position.y)) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * 清空所有
	 */
	public void clearFavs() {
		// Unlike clearHomeFav and the other single clear methods, this does not notify mListener.
		mHomeFav.clear();
		mCompanyFav.clear();
		mNormalFav.clear();
	}

	/***************************** Listener监听 *****************************************/
	public void setmListener(OnFavUpdateListener mListener) {
		// Only one listener is held: setting a new one replaces the previous one, and null stops
		// all favorite callbacks.
		this.mListener = mListener;
	}

}
