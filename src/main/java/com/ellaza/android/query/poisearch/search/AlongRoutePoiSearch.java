/*
 * Runs a keyword search along a planned route on an EnroutePoiSearch engine and reports up to
 * twenty mapped POIs to a listener. search() turns the caller's data preference into a strict
 * online-only or offline-only mode and builds the matching request. Engine events come back
 * through the inherited listener into handleCallbackOfEngine. If the attempt did not succeed and
 * the caller only preferred that mode, the search is repeated once in the other mode before the
 * outcome is passed on. actualPreference records the mode of the attempt in flight, and it is what
 * limits the fallback to a single retry.
 */
package com.ellaza.android.query.poisearch.search;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.FDSearchTopicType;
import com.ellaza.android.query.bean.POIType;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.poisearch.input.ParamAlongRoutePoiSearch;
import com.ellaza.android.query.poisearch.response.RespAlongRoutePoiSearch;
import com.ellaza.android.query.poisearch.response.RespMapper;
import com.ellaza.android.query.poisearch.utils.EnumDataPreference;
import com.ellaza.android.query.poisearch.utils.EnumRespStatus;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.poiquery.EnroutePoiSearch;
import com.ellaza.poiquery.EnroutePoiSearchRequest;
import com.ellaza.poiquery.OfflineEnroutePoiSearchRequest;
import com.ellaza.poiquery.OnlineEnroutePoiSearchRequest;

import java.util.ArrayList;

public class AlongRoutePoiSearch extends EnroutePoiSearchAlong {
    /**
     * Cap on items copied from the engine result: a result of 35 POIs yields 20, and a result of 7
     * yields all 7.
     */
    private static final int MAX_POI_SHOWN = 20;
    private ParamAlongRoutePoiSearch alongRouteSearchParameter;
    private Listener.GenericListener<RespAlongRoutePoiSearch> queryListener;
    private RespAlongRoutePoiSearch resp;
    private CountDownTimer countDownTimer;
    /**
     * Mode used by the current attempt. It is written in search(EnumDataPreference) and compared
     * with the caller's preference in getSwitchMode.
     */
    private EnumDataPreference actualPreference;
    private boolean listenerAdded;

    public AlongRoutePoiSearch(ParamAlongRoutePoiSearch paramAlongRouteSearch,
            Listener.GenericListener<RespAlongRoutePoiSearch> queryListener) {
        this.poiSearch = new EnroutePoiSearch();
        this.alongRouteSearchParameter = paramAlongRouteSearch;
        this.queryListener = queryListener;
    }

    @Override
    protected void handleCallbackOfEngine(EnumRespStatus status) {
        // Any result, success or failure, ends the wait, so the timer is dropped before deciding
        // what to do next.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        EnumDataPreference needSwitchDataMode = getSwitchMode(status);// 获取是否切换模式

        // A switch is only made for a failure that was not a cancellation, and never after
        // cancelSearch; everything else goes straight to the listener.
        final boolean hasHandle = needSwitchDataMode != null && status != EnumRespStatus.RESP_QUERY_CANCELED;
        if (hasHandle && !isSearchCanceled) {
            switchMode(needSwitchDataMode);
        } else {
            invokeCallbackReally(status);// 非离线数据成功获取到，或者非离线数据搜索失败，两种情况
        }
    }

    /**
     * Returns the other mode only when the failed attempt used the caller's preferred mode.
     * Example: PREFER_ONLINE first runs ONLINE_ONLY, and an error returns OFFLINE_ONLY. The retry
     * sets actualPreference to OFFLINE_ONLY, so a second error matches no branch, returns null and
     * is reported. A strict *_ONLY preference never switches.
     */
    private EnumDataPreference getSwitchMode(EnumRespStatus status) {
        if (status == EnumRespStatus.RESP_NONE) {
            return null;
        }
        EnumDataPreference preferSearch = alongRouteSearchParameter.getEnumDataPreference();// 请求时用户设置的偏好
        EnumDataPreference listPoiStatus = this.actualPreference;// 列表实际使用的搜索策略
        if (preferSearch == EnumDataPreference.PREFERENCE_PREFER_ONLINE && listPoiStatus == EnumDataPreference.PREFERENCE_ONLINE_ONLY) {
            return EnumDataPreference.PREFERENCE_OFFLINE_ONLY;
        } else if (preferSearch == EnumDataPreference.PREFERENCE_PREFER_OFFLINE && listPoiStatus == EnumDataPreference.PREFERENCE_OFFLINE_ONLY) {
            return EnumDataPreference.PREFERENCE_ONLINE_ONLY;
        } else {
            return null;
        }
    }

    /**
     * 切换搜索模式
     *
     */
    private void switchMode(EnumDataPreference enumDataPreference) {
        // Stops the failed engine query before reissuing the request with the new mode on the same
        // engine.
        poiSearch.cancel();
        search(enumDataPreference);
    }

    /**
     * Resets the cancel flag, records the mode and builds an online or offline request from the
     * parameter object. A missing or invalid parameter returns without querying, so no callback
     * follows.
     */
    private void search(EnumDataPreference searchPreference) {
        isSearchCanceled = false;
        if (alongRouteSearchParameter == null || !alongRouteSearchParameter.isParamValid()) {
            return;
        }
        EnroutePoiSearchRequest request;
        actualPreference = searchPreference;
        if (EnumDataPreference.PREFERENCE_ONLINE_ONLY == actualPreference) {
            // 在线
            request = new OnlineEnroutePoiSearchRequest();
            OnlineEnroutePoiSearchRequest onlineSearchRequest = (OnlineEnroutePoiSearchRequest) request;
            onlineSearchRequest.setRouteLinksWithRouteBase(alongRouteSearchParameter.getRouteBase());
            poiSearch.setDataPreference(1);
            if (!TextUtils.isEmpty(alongRouteSearchParameter.getUrlHost())) {
                poiSearch.setUrlHost(alongRouteSearchParameter.getUrlHost());
            }

            // The non-highway distance is fixed at 100 * 1000. The highway distance takes the
            // caller's max distance when positive, otherwise 200 * 1000.
            onlineSearchRequest.setSearchDistanceOnNonhighway(100 * 1000);// 离路距离非高速
            if (alongRouteSearchParameter.getMaxDistance() > 0) {
                onlineSearchRequest.setSearchDistanceOnHighway(alongRouteSearchParameter.getMaxDistance());// 离路距离高速
            } else {
                onlineSearchRequest.setSearchDistanceOnHighway(200 * 1000);// 离路距离高速
            }
            if (alongRouteSearchParameter.getMaxResultNum() > 0) {
                onlineSearchRequest.setMaxPoiCount(alongRouteSearchParameter.getMaxResultNum());
            }
            onlineSearchRequest.setSwitchToHighwayDistance(20 * 1000);// 高速起算距离
        } else {
            // 离线
            request = new OfflineEnroutePoiSearchRequest();
            OfflineEnroutePoiSearchRequest offlineSearchRequest = (OfflineEnroutePoiSearchRequest) request;
            offlineSearchRequest.setRoute(alongRouteSearchParameter.getRouteBase());
            offlineSearchRequest.setCarPosition(alongRouteSearchParameter.getCenter());
            if (alongRouteSearchParameter.getRange() > 0) {
                offlineSearchRequest.setEnrouteSearchDistance(alongRouteSearchParameter.getRange());// 沿途
            }
            if (alongRouteSearchParameter.getMaxRadius() > 0) {
                offlineSearchRequest.setSearchRadius(alongRouteSearchParameter.getMaxRadius());// 搜索半径
            }
            offlineSearchRequest.enableEnrouteSearchCompensation(false);// 关闭容错
            poiSearch.setDataPreference(0);
        }
        // Shared by both request types; a non-positive value leaves the count unset here.
        if (alongRouteSearchParameter.getMaxResultNum() > 0) {
            request.setMaxPoiCount(alongRouteSearchParameter.getMaxResultNum());
        }

        if (!listenerAdded) {
            poiSearch.addListener(new PoiSearchListener());
            listenerAdded = true;
        }
        request.setKeyword(alongRouteSearchParameter.getKeyword());
        poiSearch.query(request);
    }

    /**
     * Builds the response from the engine's current result even on failure; when the engine holds
     * no result, both lists are empty. Nothing is built when no listener was given.
     */
    private void invokeCallbackReally(EnumRespStatus status) {
        if (queryListener != null) {
            ArrayList<PoiItem> allPoiItems = loadAllPoiItemShouldShownFromEngine();
            final ArrayList<Poi> poiArrayList = loadAllPoiItemShouldShown(allPoiItems);
            resp = new RespAlongRoutePoiSearch(poiSearch, poiArrayList, allPoiItems, status);
            resp.setEvent(status);
            queryListener.onEvent(resp);
        }
    }

    @Override
    public void search() {
        // Prepared before the first query so that its onFinish can feed a timeout into the same
        // fallback path.
        handleTimeoutSearch();

        EnumDataPreference forSearch = getRealPreferenceForEngine();// 更新查询策略
        search(forSearch);
    }

    private void handleTimeoutSearch() {
        EnumDataPreference prefer = alongRouteSearchParameter.getEnumDataPreference();// 请求时用户设置的偏好
        // Only the PREFER_* preferences get a timer, since only they have a second mode to fall
        // back to.
        if (prefer == EnumDataPreference.PREFERENCE_PREFER_OFFLINE
                || prefer == EnumDataPreference.PREFERENCE_PREFER_ONLINE) {
            countDownTimer = new CountDownTimer(5000, 5000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // Stops the pending query and treats the timeout as RESP_HTTP_ERROR, which
                    // getSwitchMode answers with the other mode.
                    poiSearch.cancel();
                    handleCallbackOfEngine(EnumRespStatus.RESP_HTTP_ERROR);
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * 根据枚举项数据加载策略的不同，获取实际请求搜索时的加载策略
     */
    private EnumDataPreference getRealPreferenceForEngine() {
        EnumDataPreference forSearch;
        // Both PREFER_* and *_ONLY values map to the strict mode of the same kind. A null or any
        // other value is written back to the parameter as OFFLINE_ONLY, which also turns off the
        // fallback in getSwitchMode.
        if (alongRouteSearchParameter.getEnumDataPreference() != null) {
            switch (alongRouteSearchParameter.getEnumDataPreference()) {
                case PREFERENCE_PREFER_OFFLINE:
                case PREFERENCE_OFFLINE_ONLY:
                    forSearch = EnumDataPreference.PREFERENCE_OFFLINE_ONLY;
                    break;
                case PREFERENCE_PREFER_ONLINE:
                case PREFERENCE_ONLINE_ONLY:
                    forSearch = EnumDataPreference.PREFERENCE_ONLINE_ONLY;
                    break;
                default:
                    alongRouteSearchParameter.setEnumDataPreference(EnumDataPreference.PREFERENCE_OFFLINE_ONLY);
                    forSearch = EnumDataPreference.PREFERENCE_OFFLINE_ONLY;
                    break;
            }
        } else {
            alongRouteSearchParameter.setEnumDataPreference(EnumDataPreference.PREFERENCE_OFFLINE_ONLY);
            forSearch = EnumDataPreference.PREFERENCE_OFFLINE_ONLY;
        }
        return forSearch;
    }

    private ArrayList<Poi> loadAllPoiItemShouldShown(ArrayList<PoiItem> sourceList) {
        ArrayList<Poi> arrayList = new ArrayList<Poi>();
        // Without an engine result there is no topic type to map with, so an empty list is
        // returned.
        if(poiSearch.getSearchResult()==null){
            return arrayList;
        }

        final int topicType = FDSearchTopicType.formatTopicType(poiSearch.getSearchResult().getTopicType());
        if (sourceList != null && sourceList.size() > 0) {
            for (PoiItem poiItem : sourceList) {
                // Every mapped POI carries the topic type of the whole result and the
                // ALONG_SEARCH_POINT tag.
                Poi poi = RespMapper.mapPoiItem(poiItem, topicType);
                poi.addPOITag(POIType.ALONG_SEARCH_POINT);
                arrayList.add(poi);
            }

        }
        return arrayList;
    }

    private ArrayList<PoiItem> loadAllPoiItemShouldShownFromEngine() {
        ArrayList<PoiItem> arrayList = new ArrayList<PoiItem>();
        if (this.poiSearch.getSearchResult() == null) {
            return arrayList;
        }

        // Reads straight from the engine result, so the list reflects whichever attempt last
        // completed.
        int poiSize = poiSearch.getSearchResult().getCurrentPoiNum();
        int totalShouldPickup = Math.min(poiSize, MAX_POI_SHOWN);
        for (int i = 0; i < totalShouldPickup; i++) {
            PoiItem poiItem = poiSearch.getSearchResult().getPoiItemByIndex(i);
            if (Log.isLoggable(LogTag.QUERY, 2)) {
                Log.d(LogTag.QUERY, poiItem.toString());
            }
            arrayList.add(poiItem);
        }
        return arrayList;
    }

    /**
     * Cancels the engine query without setting isSearchCanceled, unlike the inherited
     * cancelSearch, so a later engine event is still handled normally.
     */
    public void cancel() {
        poiSearch.cancel();
    }
}
