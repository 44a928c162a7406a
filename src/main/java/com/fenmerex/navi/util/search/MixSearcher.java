/*
 * Runs around (nearby) and en-route POI searches, choosing between online logic objects and
 * offline SDK searches from a user preference and the network state. On failure, or on an empty
 * offline around result, it switches once to the other mode. Each search kind keeps its last
 * parameters, its current engine object, a weakly held listener and a one-shot fallback flag.
 * Starting a new search of a kind cancels the previous one of that kind and re-arms its flag.
 * Results from either engine arrive through the inner listener fields, which turn them into lists
 * of PoiItem for the caller. Paging through getTotalNum, hasMore and loadMore applies only to the
 * around search.
 */
package com.fenmerex.navi.util.search;

import android.text.TextUtils;

import com.fenmerex.navi.util.search.bean.MixSearchAroundParam;
import com.fenmerex.navi.util.search.bean.MixSearchEnrouteParam;
import com.fenmerex.navi.util.search.bean.MixSearchRlt;
import com.ellaza.android.logic.search.FDEnrouteSearchLogic;
import com.ellaza.android.logic.search.FDEnrouteSearchPoiRequest;
import com.ellaza.android.logic.search.FDSearchPoiLogic;
import com.ellaza.android.logic.search.FDSearchPoiRequest;
import com.ellaza.android.logic.search.OnFDSearchRltListener;
import com.ellaza.android.logic.search.PoiDataItem;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.poiquery.EnroutePoiSearch;
import com.ellaza.poiquery.OfflineEnroutePoiSearchRequest;
import com.ellaza.poiquery.PoiSearch;
import com.ellaza.poiquery.PoiSearchRequest;
import com.ellaza.poiquery.PoiSearchResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 
    * @Description: 综合搜索代理类 
    *
 */
public class MixSearcher {

	/**
	 * Created lazily by the first getInstance call; all callers share this one instance, so only
	 * one around search and one en-route search can be active at a time.
	 */
	static MixSearcher g_instance = null;

	public static MixSearcher getInstance() {
		if (g_instance == null) {
			g_instance = new MixSearcher();
		}
		return g_instance;
	}

	// 最后一次请求搜索参数
	private MixSearchEnrouteParam mixSearchEnrouteParam;
	/**
	 * The last parameters are kept so that the fallback code in the listeners can rerun the same
	 * request in the other mode.
	 */
	private MixSearchAroundParam mixSearchAroundParam;
	// 离线
	private PoiSearch poiSearch;
	private EnroutePoiSearch enroutePoiSearch;
	// 在线
	private FDSearchPoiLogic fdSearchPoiLogic;
	/**
	 * Both cancel methods null their pair before a new engine is created, so at most one engine of
	 * each kind is set at a time.
	 */
	private FDEnrouteSearchLogic fdEnrouteSearchLogic;

	// 保存各种回调
	private WeakReference<OnMixSearchRltListener> weakAroundListener;
	private WeakReference<OnMixSearchRltListener> weakEnRouteListener;
	// 离线周边搜索当前页码
	private int mPageIdx;

	/**
	 * 
	    * @Title: addAroundSearchListener 
	    * @Description: 添加周边监听
	    * @param @param listener     
	    * @return void    
	    * @throws
	 */
	public void addAroundSearchListener(OnMixSearchRltListener listener) {
		// Replaces any earlier around listener; because the reference is weak, the caller must
		// keep its own reference or callbacks are skipped without notice.
		weakAroundListener = new WeakReference<OnMixSearchRltListener>(listener);
	}

	/**
	 * 
	    * @Title: addEnRouteSearchListener 
	    * @Description: 添加沿途监听
	    * @param @param listener     
	    * @return void    
	    * @throws
	 */
	public void addEnRouteSearchListener(OnMixSearchRltListener listener) {
		weakEnRouteListener = new WeakReference<OnMixSearchRltListener>(listener);
	}

	public void aroundSearch(MixSearchAroundParam mixSearchAroundParam) {
		// A null parameter is ignored without any callback.
		if (mixSearchAroundParam == null) {
			return;
		}
		// Re-arms the one-shot fallback so that this new search may switch mode once.
		canGoOnAroundSearch = true;
		this.mixSearchAroundParam = mixSearchAroundParam;
		// Offline paging restarts at the first page; loadMore advances the index and the offline
		// listener slices the results by it.
		mPageIdx = 0;
		// 清空之前的搜索
		cancelLastAroundSearch();
		// The online search goes first only when the preference asks for it and the network is
		// connected; otherwise the offline search goes first.
		if (isNetFirst() && isNetConnect()) {
			searchZHAround(mixSearchAroundParam);
		} else {
			searchAround(mixSearchAroundParam);
		}
	}

	/**
	 * 
	    * @Title: cancelAroundSearch 
	    * @Description: 取消周边搜索
	    * @param     
	    * @return void    
	    * @throws
	 */
	public void cancelAroundSearch() {
		cancelLastAroundSearch();
	}

	public void cancelEnRouteSearch() {
		cancelLastEnRouteSearch();
	}

	public void enRouteSearch(MixSearchEnrouteParam mixSearchEnrouteParam) {
		if (mixSearchEnrouteParam == null) {
			return;
		}
		this.mixSearchEnrouteParam = mixSearchEnrouteParam;
		// The flag is reset before the previous search is cancelled and the new one is started, so
		// the new search has its own single fallback.
		canGoOnEnRouteSearch = true;
		// 清空之前的搜索
		cancelLastEnRouteSearch();
		if (isNetFirst() && isNetConnect()) {
			searchZHEnRoute(mixSearchEnrouteParam);
		} else {
			searchEnRoute(mixSearchEnrouteParam);
		}
	}

	public int getTotalNum() {
		// An active online around search takes precedence; the method returns 0 when no around
		// search is active, for example after a cancel.
		if (fdSearchPoiLogic != null) {
			return fdSearchPoiLogic.getTotalNum();
		} else if (poiSearch != null && poiSearch.getSearchResult() != null) {
			return poiSearch.getSearchResult().getTotalPoiItemSum();
		}
		return 0;
	}

	public boolean hasMore() {
		if (fdSearchPoiLogic != null) {
			return fdSearchPoiLogic.hasMore();
		} else if (poiSearch != null) {
			return poiSearch.hasNextPage();
		}
		return false;
	}

	public void loadMore() {
		if (fdSearchPoiLogic != null) {
			fdSearchPoiLogic.loadMore();
		} else if (poiSearch != null) {
			// The index is advanced before loadNextPage so that the next result event slices the
			// new page, e.g. page size 10 and index 1 gives items 10 to 19, capped at the total.
			mPageIdx++;
			poiSearch.loadNextPage();
		}
	}

	/*--------------------------------------------------------------------------
	 * NOTE: 私有
	 ---------------------------------------------------------------------------*/
	private void cancelLastAroundSearch() {
		if (fdSearchPoiLogic != null) {
			fdSearchPoiLogic.cancel();
			// Nulling the references makes getTotalNum, hasMore and loadMore report nothing after
			// a cancel.
			fdSearchPoiLogic = null;
		}
		if (poiSearch != null) {
			poiSearch.cancelSearch();
			poiSearch = null;
		}
	}

	private void cancelLastEnRouteSearch() {
		if (fdEnrouteSearchLogic != null) {
			fdEnrouteSearchLogic.cancel();
			fdEnrouteSearchLogic = null;
		}
		if (enroutePoiSearch != null) {
			enroutePoiSearch.cancel();
			enroutePoiSearch = null;
		}
	}

	private boolean isNetConnect() {
		return NetStatusManager.getInstance().isConnected();
	}

	/**
	 * 
	    * @Title: isNetFirst 
	    * @Description: 在线搜索优先
	    * @param @return     
	    * @return boolean    
	    * @throws
	 */
	private boolean isNetFirst() {
		return FDUserPreference.Navi_ONLINE_SEARCH_PRIOR.get();
	}

	private void onAroundCancel() {
		// Each notifier does nothing when no listener was added or when the listener has been
		// garbage-collected.
		if (weakAroundListener != null && weakAroundListener.get() != null) {
			weakAroundListener.get().onCancel();
		}
	}

	private void onAroundFail(MixSearchRlt rlt) {
		if (weakAroundListener != null && weakAroundListener.get() != null) {
			weakAroundListener.get().onFailure(rlt);
		}
	}

	private void onAroundSuccess(ArrayList<PoiItem> result) {
		if (weakAroundListener != null && weakAroundListener.get() != null) {
			weakAroundListener.get().onSuccess(result);
		}
	}

	private void onEnRouteCancel() {
		if (weakEnRouteListener != null && weakEnRouteListener.get() != null) {
			weakEnRouteListener.get().onCancel();
		}
	}

	private void onEnRouteFail(MixSearchRlt rlt) {
		if (weakEnRouteListener != null && weakEnRouteListener.get() != null) {
			weakEnRouteListener.get().onFailure(rlt);
		}
	}

	private void onEnRouteSuccess(ArrayList<PoiItem> result) {
		if (weakEnRouteListener != null && weakEnRouteListener.get() != null) {
			weakEnRouteListener.get().onSuccess(result);
		}
	}

	private void searchAround(MixSearchAroundParam mixSearchAroundParam) {
		// 仅在线搜索类型无法走离线
		if (mixSearchAroundParam.getSearchType() == 2) {
			// Reports FAIL_NO_NET instead of starting an offline search.
			onAroundFail(MixSearchRlt.FAIL_NO_NET);
			return;
		}
		poiSearch = new PoiSearch();
		poiSearch.setDataPreference(0);
		poiSearch.addListener(poiSearchListener);
		PoiSearchRequest request = new PoiSearchRequest();
		request.setPageSize(mixSearchAroundParam.getPageSize());
		// A city is set only when the name is non-empty; otherwise the request carries no city.
		if (!TextUtils.isEmpty(mixSearchAroundParam.getCityName())) {
			request.setCity(mixSearchAroundParam.getCityName());
		}
		request.setCenter(mixSearchAroundParam.getCenter());
		request.forceNearBy(false);
		request.setRange(mixSearchAroundParam.getSearchRadius());
		request.setKeyword(mixSearchAroundParam.getKeyword());
		poiSearch.startSearch(request);
	}

	private void searchEnRoute(MixSearchEnrouteParam mixSearchEnrouteParam) {
		if (mixSearchEnrouteParam.getSearchType() == 2) {
			onEnRouteFail(MixSearchRlt.FAIL_NO_NET);
			return;
		}
		enroutePoiSearch = new EnroutePoiSearch();
		enroutePoiSearch.setDataPreference(0);
		enroutePoiSearch.addListener(poiEnRouteSearchListener);
		OfflineEnroutePoiSearchRequest request = new OfflineEnroutePoiSearchRequest();
		// Only the route, car position and keyword come from the parameter; the distance, radius
		// and POI cap below are fixed constants.
		request.setRoute(mixSearchEnrouteParam.getRouteBase());
		request.setCarPosition(mixSearchEnrouteParam.getPt());
		request.setEnrouteSearchDistance(200000);// 最大距离
		request.setSearchRadius(1000);
		request.enableEnrouteSearchCompensation(false);
		request.setMaxPoiCount(100);
		request.setKeyword(mixSearchEnrouteParam.getKeyword());
		enroutePoiSearch.query(request);
	}

	private void searchZHAround(MixSearchAroundParam mixSearchAroundParam) {
		fdSearchPoiLogic = new FDSearchPoiLogic();
		fdSearchPoiLogic.addFDSearchListener(onFDSearchRltListener);
		FDSearchPoiRequest request = new FDSearchPoiRequest();
		request.setSearchType(mixSearchAroundParam.getSearchType());
		// The online around request carries the search type, center, radius and page size, but
		// neither keyword nor city.
		request.setPosition(mixSearchAroundParam.getCenter().x, mixSearchAroundParam.getCenter().y);
		request.setSearchRadius(mixSearchAroundParam.getSearchRadius());
		request.setPageSize(mixSearchAroundParam.getPageSize());
		fdSearchPoiLogic.search(request);		
	}

	private void searchZHEnRoute(MixSearchEnrouteParam searchEnrouteParam) {
		FDEnrouteSearchPoiRequest request = new FDEnrouteSearchPoiRequest();
		// The online en-route request carries only the route links and the search type, not the
		// car position or keyword.
		request.setRouteLinksWithRouteBase(searchEnrouteParam.getRouteBase());
		request.setSearchType(searchEnrouteParam.getSearchType());
		fdEnrouteSearchLogic = new FDEnrouteSearchLogic();
		fdEnrouteSearchLogic.addFDEnRouteSearchListener(onFDEnRouteSearchRltListener);
		fdEnrouteSearchLogic.search(request);
	}

	/*--------------------------------------------------------------------------------------------------------------------------------------------
	 * NOTE：监听器
	 ---------------------------------------------------------------------------------------------------------------------------------------------*/
	private boolean canGoOnAroundSearch = true;

	private final OnFDSearchRltListener onFDSearchRltListener = new OnFDSearchRltListener() {

		@Override
		public void onPoiSearchCancel() {
			onAroundCancel();
		}

		@Override
		public void onPoiSearchFail() {
			// The first failure clears the flag, cancels, and retries offline; a later failure
			// with the flag cleared reports FAIL_FAIL. Clearing the flag first stops an empty
			// offline result from bouncing back online.
			if (canGoOnAroundSearch) {
				canGoOnAroundSearch = false;
				cancelLastAroundSearch();
				searchAround(mixSearchAroundParam);
			} else {
				onAroundFail(MixSearchRlt.FAIL_FAIL);
			}
		}

		@Override
		public void onPoiSearchSuccess(PoiDataItem[] result) {
			ArrayList<PoiItem> items = new ArrayList<PoiItem>();
			if (result != null && result.length != 0) {
				// 只取最后一页的结果
				if (mixSearchAroundParam != null) {
					int pageSize =mixSearchAroundParam.getPageSize();
					int tail = result.length % pageSize;
					if (tail ==0) {
						for (int i = result.length-pageSize; i < result.length; i++) {
							items.add(result[i]);
						}
					} else {
						for (int i = result.length-tail; i < result.length; i++) {
							items.add(result[i]);
						}
					}
				} else {
					// Without parameters the whole array is passed on.
					Collections.addAll(items, result);
				}
			}
			// A null or empty result still reaches onSuccess, as an empty list.
			onAroundSuccess(items);
		}

	};

	/**
	 * poi 周边本地监听
	 */
	private final PoiSearch.Listener poiSearchListener = new PoiSearch.Listener() {
		@Override
		public void onPoiSearch(int eventType, Object object) {
			switch (eventType) {
			case 4:
				// An offline failure event reports FAIL_FAIL directly and does not fall back to
				// online.
				onAroundFail(MixSearchRlt.FAIL_FAIL);
				break;
			case 2:
				onAroundCancel();
				break;
			case 5:
				PoiSearchResult result = poiSearch.getSearchResult();
				// 无结果且网络正常自动切到在线搜索
				if (result.getTotalPoiItemSum() == 0 && isNetConnect() && canGoOnAroundSearch) {
					// The flag is cleared before switching, so a later online failure reports
					// FAIL_FAIL instead of looping back offline.
					canGoOnAroundSearch = false;
					cancelLastAroundSearch();
					searchZHAround(mixSearchAroundParam);
				} else {
					int pageSize = poiSearch.getPageSize();
					ArrayList<PoiItem> poiItems = new ArrayList<PoiItem>();
					// For example, with page size 10, index 2 and a total of 25, the slice runs
					// from 20 to 30, which is capped to 25, so items 20 to 24 are delivered. If
					// the start is at or past the total, an empty list is delivered.
					int before = mPageIdx * pageSize;
					int after = (mPageIdx + 1) * pageSize;
					if (after > result.getTotalPoiItemSum()) {
						after = result.getTotalPoiItemSum();
					}
					if (before < after && before >= 0) {
						for (int i = before; i < after; i++) {
							poiItems.add(result.getPoiItemByIndex(i));
						}
					}
					onAroundSuccess(poiItems);
				}
				break;
			}
		}
	};

	// enroutePoiSearchListener
	private boolean canGoOnEnRouteSearch = true;

	private OnFDSearchRltListener onFDEnRouteSearchRltListener = new OnFDSearchRltListener() {

		@Override
		public void onPoiSearchCancel() {
			onEnRouteCancel();
		}

		@Override
		public void onPoiSearchFail() {
			// Same one-shot pattern as the around search: the first online failure retries
			// offline, and the next failure reports FAIL_FAIL.
			if (canGoOnEnRouteSearch) {
				canGoOnEnRouteSearch = false;
				cancelLastEnRouteSearch();
				searchEnRoute(mixSearchEnrouteParam);
			} else {
				onEnRouteFail(MixSearchRlt.FAIL_FAIL);
			}
		}

		@Override
		public void onPoiSearchSuccess(PoiDataItem[] result) {
			ArrayList<PoiItem> items = new ArrayList<PoiItem>();
			if (result != null) {
				// All returned items are passed on, with no page slicing.
				Collections.addAll(items, result);
			}
			onEnRouteSuccess(items);
		}

	};

	private EnroutePoiSearch.EnroutePoiSearchListener poiEnRouteSearchListener = new EnroutePoiSearch.EnroutePoiSearchListener() {
		@Override
		public void onEnroutePoiSearch(int eventType, Object object) {
			switch (eventType) {
			case 4:
				onEnRouteFail(MixSearchRlt.FAIL_FAIL);
				break;
			case 2:
				onEnRouteCancel();
				break;
			// The offline en-route result has no fallback to online when it is empty, and every
			// item up to the total is copied in one list.
			case 5:
				ArrayList<PoiItem> poiItems = new ArrayList<PoiItem>();
				PoiSearchResult result = enroutePoiSearch.getSearchResult();
				for (int i = 0; i < result.getTotalPoiItemSum(); i++) {
					PoiItem enrouteItem = result.getPoiItemByIndex(i);
					poiItems.add(enrouteItem);
				}
				onEnRouteSuccess(poiItems);
				break;
			}
		}
	};

}
