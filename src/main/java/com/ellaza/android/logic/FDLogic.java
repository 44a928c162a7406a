/*
 * Connects the Java navigation UI to a native "sdk" library through a lazily created singleton.
 * Setters forward configuration to the native side: screen size, IMEI, service URLs, request
 * signatures, vehicle data, and overlay and restriction drawing. Callbacks from route events, map
 * taps and data loads update the shared numOfTruck icon counters, open annotation panels or
 * popups, and notify weakly held steal-oil and fog listeners. A few native calls that read or
 * rebuild route restriction data are wrapped in NativeEnv.lockSync/unlockSync.
 */
package com.ellaza.android.logic;

import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.TextUtils;

import com.welvivik.onlineservice.model.ServiceUrlModel;
import com.fenmerex.navi.util.PopViewManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.limitlengthlayer.LimitlengthLayerManager;
import com.fenmerex.navi.util.sign.SignManager;
import com.fenmerex.navi.util.stealoilayer.StealOilRouteLayerManager;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.util.weather.WeatherController;
import com.fenmerex.navi.utils.FDNaviApiUtils;
import com.fenmerex.navi.viewer.map.BrowseMapViewer;
import com.fenmerex.navi.viewer.map.GuideMapViewer;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MapAnimationEventType;
import com.ellaza.android.logic.listener.FogListener;
import com.ellaza.android.logic.listener.StealOilListener;
import com.ellaza.android.logic.search.PoiDataItem;
import com.ellaza.android.logic.search.typedef.FdFoggyItem;
import com.ellaza.android.logic.typedef.TruckInstallationType;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.RouteEventInfo;
import com.ellaza.android.manager.RouteEventType;
import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.android.manager.overlay.RouteOverlayManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.report.ReportManage;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.util.Utils;
import com.ellaza.map.IconOverlay;
import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NdsPoint;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.navi.SWaterInRoute;
import com.ellaza.navi.VehicleInfo;
import com.ellaza.navi.WaterInfoWithRoute;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FDLogic {

	/**
	 * Lazily created by getInstance; it stays null until the first call.
	 */
	public static FDLogic g_logic = null;
	/**
	 * Created in the static initializer and shared by every instance; each setCarAzimuth* method
	 * only forwards to it.
	 */
	public static AzimuthRefresher azimuthRef;
	public static CarOverlayRefresher carRefresh;
	/**
	 * Registered for ordinary route events in the constructor, while routeListenerAuto is
	 * registered for reroute events; either one clears the icon counters when a route starts.
	 */
	public RouteEventInfoListener routeListener = new RouteEventInfoListener();
	public RouteEventInfoListener routeListenerAuto = new RouteEventInfoListener();
	/**
	 * Holds the trail id last passed to drawTrackOverlay; no other method here sets it.
	 */
	public int trailID;

	/**
	 * Weak references, so registering a listener does not keep it alive; cleared entries are
	 * pruned only when a notification runs.
	 */
	public ArrayList<WeakReference<StealOilListener>> m_stealOilListeners = new ArrayList<WeakReference<StealOilListener>>();
	public ArrayList<WeakReference<FogListener>> m_fogListeners = new ArrayList<WeakReference<FogListener>>();

	static {
		// The library must be loaded before any native method in this class is called, so loading
		// happens once, when the class initializes.
		System.loadLibrary("sdk");
		azimuthRef = new AzimuthRefresher();
		carRefresh = new CarOverlayRefresher();
	}

	/**
	 * Runs once per instance, before getInstance passes the instance to native code, so the work
	 * here cannot rely on nativeSetLogic having been called.
	 */
	public FDLogic() {
		NaviManager.getInstance().addRouteListener(routeListener);

		NaviManager.getInstance().addRerouteListener(routeListenerAuto);
		// SignManager is given the same detail bean that setHttpGlobalParam reads below, so both
		// see the same service configuration.
		SignManager.getInstance().init(UrlHelper.getInstance().getDetailBean());
		setImei(FDNaviApiUtils.getImei());
		setHttpGlobalParam();
		ReportManage.setServiceVersionInfos(Utils.getAppVersion(GlobalUtil.getContext()));
	}

	/**
	 * Splits the points into parallel x and y arrays because the native call takes primitive
	 * arrays. An empty array sends two zero-length arrays with count 0.
	 */
	private long calculatePolygonArea(Point[] points) {
		int length = points.length;
		int[] xs = new int[length];
		int[] ys = new int[length];
		for (int i = 0; i < length; i++) {
			xs[i] = points[i].x;
			ys[i] = points[i].y;
		}
		// The count passed is points.length, so native code reads exactly as many entries as were
		// copied.
		return nativeCalculatePolygonArea(xs, ys, length);
	}

	/**
	 * 为带apiKey的服务地址设置http全局参数
	 */
	private void setHttpGlobalParam() {
		// With no detail bean or no info list, no global parameter is registered at all.
		ServiceUrlModel.DetailedBean detailBean = UrlHelper.getInstance().getDetailBean();
		if (detailBean == null || detailBean.getInfos() == null) {
			return;
		}
		List<ServiceUrlModel.DetailedBean.InfosBean> infos = detailBean.getInfos();
		// Only entries with a non-empty apiKey produce a parameter; the others are skipped without
		// any call.
		for (int i = 0; i < infos.size(); i++) {
			ServiceUrlModel.DetailedBean.InfosBean infosBean = infos.get(i);
			if (TextUtils.isEmpty(infosBean.getApikey())) {
				continue;
			}
			// Example: url "abc", apiKey "k1" and an extra string "&v=2" give filter "*abc*" and
			// parameter "apiKey=k1&v=2". The extra string is appended directly, so it must carry
			// its own separator.
			String urlFilter = "*" + infosBean.getUrl() + "*";
			String paramStr = "apiKey=" + infosBean.getApikey() + infosBean.getExtraParamString();
			nativeSetHttpGlobalParam(urlFilter, paramStr);
		}
	}

	/**
	 * The first call builds the instance and then registers it with native code through
	 * nativeSetLogic; later calls return the stored instance without touching native code again.
	 */
	public static FDLogic getInstance() {
		if (g_logic == null) {
			g_logic = new FDLogic();
			g_logic.nativeSetLogic(g_logic);
		}
		return g_logic;
	}

	/*** 沿途拥堵 ***/
	public int numOfTruck[] = new int[TruckInstallationType.TRUCK_ALL];// 卡类所有icon的数目

	public native static void nativeDriveSynchronize(boolean isSync);
	public native static void nativeMergedLocalData();

	public native static boolean nativeCheckGuestData();

	private native void nativeSetIMEI(String imei);

	private native void nativePreSetZHEnrouteSearch(boolean isZHRoute);
	private native void nativePreSetZHAroundSearch(boolean isZHRoute);

	private native void nativeSetWidthAndWeigth(int wigth, int height);

	private native void nativeSetDPI(int dpi);

	private native int nativeGetDPI();

	private native void nativeSetEnRouteSearchUrl(String url);

	private native void nativeSetWeatherUrl(String url);

	private native void nativeSetEnrouteRestrictionState(String url);

	private native void nativeSetRestrictionBrowserState(String url);

	private native ArrayList<AnchorPoint> nativeGetVectorAnchor(int opid, long rangeid, String strname);

	private native void nativeRecoverClickedStrictPic();

	private native void nativeShowSelectedArea(int index);

	private native int nativeGetInstallationBigPicID(int nInstallationType, int Id, boolean bSelected);

	private native void nativeRemoveRouteRestrictionIcon();

	private native void nativeUpdateRouteRestriction(long rangeId);

	private native void nativeSetAvoidLayerEnable(boolean bEnable);

	private native void nativeSetRouteLimitDrawType(int DrawType);

	// 天气开关
	private native void nativeSetWeatherEnable(boolean bEnable);

	// 设置限行图标选中状态
	private native void nativeSetRestrictionIconSelected(int type, int inindex, boolean bSelected);

	private native long nativeCalculatePolygonArea(int[] xs, int[] ys, int count);

	public void setFogSpeakerTest(boolean isFogTest) {
		nativeSetFogSpeakerTest(isFogTest);
	}

	private native void nativeSetFogSpeakerTest(boolean isFogTest);

	public void setScreenWidthHeight(int width, int height) {
		nativeSetWidthAndWeigth(width, height);
	}

	public void setScreenDpi(int dpi) {
		nativeSetDPI(dpi);
	}

	public void setImei(String imei) {
		nativeSetIMEI(imei);
	}

	public void setEnRouteSearchUrl(String EnRouteSearchUrl) {
		nativeSetEnRouteSearchUrl(EnRouteSearchUrl);
	}

	public void setWeatherUrl(String url) {
		nativeSetWeatherUrl(url);
	}

	public void setEnrouteRestrictionState(String url) {
		nativeSetEnrouteRestrictionState(url);
	}

	public void setRestrictionBrowserState(String url) {
		nativeSetRestrictionBrowserState(url);
	}

	public void preSetZHEnrouteSearch(boolean isZHRoute) {
		nativePreSetZHEnrouteSearch(isZHRoute);
	}

	public void preSetZHAroundSearch(boolean isZHRoute) {
		nativePreSetZHAroundSearch(isZHRoute);
	}

	public void refreshStrictArea() {
		nativeRefreshStrictArea();
	}

	/**
	 * 刷新限行区域
	 */
	private native void nativeRefreshStrictArea();

	private native void nativeSetLogic(FDLogic fdLogic);

	public void addPreviewAvoid(int x1, int y1, int x2, int y2) {
		nativeAddPreviewAvoid(x1, y1, x2, y2);
	}

	private native void nativeAddPreviewAvoid(int x1, int y1, int x2, int y2);

	public void removePreviewAvoid() {
		nativeRemovePreviewAvoid();
	}

	private native void nativeRemovePreviewAvoid();

	/**
	 * Returns true only when UrlHelper finds an entry matching the url and that entry has a
	 * non-empty sign key type; an unknown url gives false.
	 */
	public boolean isNeedAddSign(String url) {
		ServiceUrlModel.DetailedBean.InfosBean infosBean = UrlHelper.getInstance().getInfoBeanLikeUrl(url);
		if (infosBean == null || TextUtils.isEmpty(infosBean.getSignKeyType())) {
			return false;
		}
		return true;
	}

	/**
	 * 在java层生成签名
	 * 
	 * @param url
	 * @return
	 */
	public String getJavaSign(String url, int type, String signTime) {
		// The entry is looked up by url type rather than by url, and the caller supplies the sign
		// time. The result is only returned, and nothing is sent to native code, unlike getSign.
		ServiceUrlModel.DetailedBean.InfosBean infosBean = UrlHelper.getInstance().getInfoBeanByUrlType(type);
		ServiceUrlModel.DetailedBean.SignkeyInfos keyInfo = UrlHelper.getInstance().getSignKeyBySignType(
				infosBean.getSignKeyType());
		String signstr = SignManager.getInstance().getSignRlt(url, infosBean.getApikey(), keyInfo.getSignVersion(),
				FDNaviApiUtils.getImei(), signTime, keyInfo.getSignAlias());
		return signstr;
	}

	/**
	 * 为native生成签名，并设置签名时间、签名版本和apiKey
	 * 
	 * @param url
	 */
	public void getSign(String url) {
		// YYYYMMDDHHMMSS
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss");
		// The pattern gives a 14-digit local timestamp, formatted in the default time zone. The
		// same string is sent to native code and used in the signature so the two match.
		String timeStr = fmt.format(new Date());
		nativeSetSignTime(timeStr);
		ServiceUrlModel.DetailedBean.InfosBean infosBean = UrlHelper.getInstance().getInfoBeanLikeUrl(url);
		ServiceUrlModel.DetailedBean.SignkeyInfos keyInfo = UrlHelper.getInstance().getSignKeyBySignType(
				infosBean.getSignKeyType());
		String signstr = SignManager.getInstance().getSignRlt(url, infosBean.getApikey(), keyInfo.getSignVersion(),
				FDNaviApiUtils.getImei(), timeStr, keyInfo.getSignAlias());
		// The signature is pushed before its version and apiKey, and after the sign time, so
		// native code holds all four values from one lookup once this method returns.
		nativeSetSign(signstr);
		setSignVersion(keyInfo.getSignVersion());
		setApiKey(infosBean.getApikey());
	}

	private native void nativeSetSign(String sign);

	private native void nativeSetSignVersion(String signVersion);
	
	public void setApiKey(String apikey){
		nativeSetApiKey(apikey);
	}
	
	private native void nativeSetApiKey(String apikey);

	private native void nativeSetSignTime(String time);

	public void init() {
		// nativeInit runs first, and then the fog test mode, the weather switch and the fog
		// enroute URL at UrlHelper index 36 are pushed.
		nativeInit();
		setFogSpeakerTest(HmiCommondata.getG_instance().isZHSearchTestFogMode());
		setWeatherEnable(WeatherController.getInstance().isWeatherEnable());
		nativeSetFogSpeakerEnrouteUrl(UrlHelper.getInstance().getUrl(36));
	}

	/**
	 * 设置签名版本
	 */
	public void setSignVersion(String version) {
		nativeSetSignVersion(version);
	}

	private native void nativeInit();

	private native void nativeSetFogSpeakerEnrouteUrl(String enfroUrl);

	public boolean isMatchArea(int x, int y) {
		return nativeMatchArea(x, y);
	}

	public boolean isMatchTW(int x, int y) {
		return nativeMatchTW(x, y);
	}

	public void onMsg(int num, int totalNum, Object object) {
		// Only num == 0 reports success with totalNum; every other value reports failure. The
		// object argument is ignored.
		if (num == 0) {

			TripPlanManage.getInstance().onGetSucess(totalNum);
		} else {
			TripPlanManage.getInstance().onGetFail();
		}
	}

	/**
	 * 卡类点图标交互
	 */
	public static void onMapAnnotationClickCallback(final int nID, final int poitype) {
		// Length-limit icons are unselected on every tap, even when the method returns early
		// below.
		LimitlengthLayerManager.getInstance().SetUnselectIcon();
		// 点击的是限行图标
		if (0 == poitype) {
			// A null result ends handling with no popup and no change to the highlighting.
			SRestrictionInfo info = getInstance().GetRouteRestrictionInfo(nID);
			if (info == null) {
				return;
			}
			// Only restrictionItemType 9 fills the annotation panel. Any other value hides the
			// truck annotation panel instead.
			if (info.restrictionItemType == 9) {
				ArrayList<SAllRestrictinfo> listre = new ArrayList<SAllRestrictinfo>();
				String describe = FDLogic.getInstance().getRouteRestrictionDescription(nID, 0);
				// An empty description adds no entry, but the panel is still shown, with an empty
				// list.
				if (!StringUtil.isEmpty(describe)) {
					SAllRestrictinfo entity = new SAllRestrictinfo(
							describe, info.x, info.y, 0, 0);
					String cityAll = CityManager.getInstance().getLocationRegionName(entity.pt);
					String city = CityManager.getInstance().getNameWithoutProvice(cityAll);
					if (city != null) {
						entity.setCity(city);
					}
					listre.add(entity);
				}
				// The city name is attached only when getNameWithoutProvice returns non-null;
				// otherwise the entry keeps its default city.
				AnnotationPanelController.InstanceHolder.annotationPanelController
						.routeRestrictionShow(listre);
			} else {
				AnnotationPanelController.InstanceHolder.annotationPanelController
						.hideTruckAnnotationPanel();
			}
			// Highlighting is cleared before the tapped index is set, so only this restriction
			// stays highlighted. The dismiss listener below clears it again when the popup closes.
			MapManager.getInstance().clearRouteRegulation();
			MapManager.getInstance().setRouteRegulationIndex(info.index);
			// 给出弹框，显示限行信息
			PopViewManager.getInstance().showLimitInfo(info);
			PopViewManager.getInstance().setOnLimitDismissListener(new PopViewManager.OnDismissListener() {
				
				@Override
				public void onDismiss() {
					MapManager.getInstance().clearRouteRegulation();
				}
			});
		} 
		// 其他类型为服务区等沿途设施
		else {
			// Any poitype other than 0 is treated as a facility along the route. Nothing is shown
			// when the data is missing or the facility has already been passed.
			SWaterInRoute interactNowData = WaterInfoWithRoute.nativeGetWaterInfoByType(nID, poitype);
			if(interactNowData==null||interactNowData.isbPassed()){
				return;
			}
			PopViewManager.getInstance().showWaterInfo(interactNowData,nID,poitype);
		}
	}
	//更新shape
	public static void update_route_overlay_restriction(long index, int[] arrayXEsri, int[] arrayYEsri, int[] nodesX, int[] nodesY) {
		// The shape is applied only to the overlay of the currently selected route; without that
		// overlay the update is dropped silently.
		int index2 = NaviRouteManager.getInstance().getSelectedRouteIndex();
		CommonMark commonMark = RouteOverlayManager.getInstance().getRouteCommonOverlay(index2);

		if (commonMark == null || commonMark.getRouteOverlay() == null) {
			return;
		}
		commonMark.getRouteOverlay().setRegulationSegRange(index, arrayXEsri, arrayYEsri, nodesX, nodesY);
	}

	public static void update_route_restriction_data_success(int type, int num) {
		// The type argument is ignored. Only the TRUCK_RESTRICTION slot is overwritten, and event
		// 100380 then tells listeners to refresh the icon counts.
		getInstance().numOfTruck[TruckInstallationType.TRUCK_RESTRICTION] = num;
		// 通知刷新卡类图标数目
		EventManager.getInstance().sendToCycle(100380);
	}
	public static void update_route_restriction_data_failed() {
	}

	/**
	 * 限行区域点击回调
	 */
	public void onTapCallback() {
		RestrictAreaHelper.getInstance().conveyRestrictionClickEvent();
	}
	/**
	 * 服务区数量载入事件
	 */
	public void onWaterLoadCallback() {
		// Resets only the slots from TRUCK_WATER up to, but not including, TRUCK_ALL; slots below
		// TRUCK_WATER keep their values.
		for (int n = TruckInstallationType.TRUCK_WATER; n < TruckInstallationType.TRUCK_ALL; ++n) {
			numOfTruck[n] = 0;
		}
		// If the list is null, the reset counts stay at zero and the refresh event is still sent.
		ArrayList<SWaterInRoute> sWF = WaterInfoWithRoute.nativeGetWaterInfo();
		if (sWF != null) {
			// Kinds 0, 1, 5, 3 and 4 each add to one slot, and any other kind is not counted.
			// Example: kinds [0, 5, 5, 2] give BUFFER 1 and SERVICEAREA 2.
			for (int i = 0; i < sWF.size(); ++i) {
				int kind = sWF.get(i).getKind();
				if (kind == 0) {
					numOfTruck[TruckInstallationType.TRUCK_BUFFER]++;
				} else if (kind == 1) {
					numOfTruck[TruckInstallationType.TRUCK_COOL]++;
				} else if (kind == 5) {
					numOfTruck[TruckInstallationType.TRUCK_SERVICEAREA]++;
				} else if (kind == 3) {
					numOfTruck[TruckInstallationType.TRUCK_CHECK]++;
				} else if (kind == 4) {
					numOfTruck[TruckInstallationType.TRUCK_PARKING]++;
				}
			}
		}
		// 通知刷新卡类图标数目
		EventManager.getInstance().sendToCycle(100380);
	}

	public void onWaterTapCallback(int tappedPoint_type, int x, int y) {
	}

	public void onStealPoi(int type, PoiDataItem[] items) {
		// First pass walks backwards, so removing an entry does not shift the indices still to be
		// visited.
		if (m_stealOilListeners.size() > 0) {
			for (int i = m_stealOilListeners.size() - 1; i >= 0; i--) {
				if (m_stealOilListeners.get(i) == null || m_stealOilListeners.get(i).get() == null) {
					m_stealOilListeners.remove(i);
				}
			}
		}

		// The null check is repeated because a referent can be collected between the pruning pass
		// and this loop. A listener added twice is notified twice.
		for (int i = 0; i < m_stealOilListeners.size(); i++) {
			if (m_stealOilListeners.get(i) == null || m_stealOilListeners.get(i).get() == null) {
				continue;
			}
			WeakReference<StealOilListener> reference = m_stealOilListeners.get(i);
			StealOilListener listener = reference.get();
			listener.onStealOilListener(type, items);
		}
	}

	/**
	 * Callers must keep their own strong reference; otherwise the listener can be collected and
	 * stop getting callbacks without any error.
	 */
	public void addStealOilListener(StealOilListener listener) {
		m_stealOilListeners.add(new WeakReference<StealOilListener>(listener));
	}

	public void addFogListener(FogListener listener) {
		m_fogListeners.add(new WeakReference<FogListener>(listener));
	}

	// 进入到某个途经点之后回调
	public void arrivedVia(int index) {
		// Same pruning and notification pattern as onStealPoi, delivering onArrivedVia to the
		// steal-oil listeners.
		if (m_stealOilListeners.size() > 0) {
			for (int i = m_stealOilListeners.size() - 1; i >= 0; i--) {
				if (m_stealOilListeners.get(i) == null || m_stealOilListeners.get(i).get() == null) {
					m_stealOilListeners.remove(i);
				}
			}
		}

		for (int i = 0; i < m_stealOilListeners.size(); i++) {
			if (m_stealOilListeners.get(i) == null || m_stealOilListeners.get(i).get() == null) {
				continue;
			}
			WeakReference<StealOilListener> reference = m_stealOilListeners.get(i);
			StealOilListener listener = reference.get();
			listener.onArrivedVia(index);
		}
	}

	/**
	 * Same two-pass pattern as onStealPoi, applied to the fog listener list.
	 */
	public void arrivedFog(FdFoggyItem[] items) {
		if (m_fogListeners.size() > 0) {
			for (int i = m_fogListeners.size() - 1; i >= 0; i--) {
				if (m_fogListeners.get(i) == null || m_fogListeners.get(i).get() == null) {
					m_fogListeners.remove(i);
				}
			}
		}
		for (int i = 0; i < m_fogListeners.size(); i++) {
			if (m_fogListeners.get(i) == null || m_fogListeners.get(i).get() == null) {
				continue;
			}
			WeakReference<FogListener> reference = m_fogListeners.get(i);
			FogListener listener = reference.get();
			listener.arrivedFog(items);
		}
	}

	/**
	 * Same two-pass pattern, passing distance, name and items unchanged to each live fog listener.
	 */
	public void playFrontFog(int distance, String name, FdFoggyItem[] item) {
		if (m_fogListeners.size() > 0) {
			for (int i = m_fogListeners.size() - 1; i >= 0; i--) {
				if (m_fogListeners.get(i) == null || m_fogListeners.get(i).get() == null) {
					m_fogListeners.remove(i);
				}
			}
		}
		for (int i = 0; i < m_fogListeners.size(); i++) {
			if (m_fogListeners.get(i) == null || m_fogListeners.get(i).get() == null) {
				continue;
			}
			WeakReference<FogListener> reference = m_fogListeners.get(i);
			FogListener listener = reference.get();
			listener.playFrontFog(distance, name, item);
		}
	}

	public void onSpecificPoiClickCallBack(final PoiItem poiItem) {
		// Only a browse or guide map viewer gets the POI; for any other current viewer the method
		// returns before any animation starts.
		BaseViewer viewer = BackStackManager.getInstance().getCurrent().getViewer();
		if (viewer instanceof BrowseMapViewer) {
			((BrowseMapViewer) viewer).updatePoiInfoByInterest(poiItem);
		} else if (viewer instanceof GuideMapViewer) {
			((GuideMapViewer) viewer).updatePoiInfoByInterest(poiItem);
		} else {
			return;
		}
		// 动画开始时把地图中心移到该POI的入口点
		MapController.InstanceHolder.mapController.doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {
			@Override
			public void onEvent(MapAnimationEventInfo info) {
				// The center is moved once, when the animation reports START; every other
				// animation event is ignored.
				if (info.getEvent() == MapAnimationEventType.START) {
					MapController.InstanceHolder.mapController.setMapCenter(poiItem.entryPoint);
				}
			}
		});
	}

	/**
	 * HMI实现检验TOKEN回调。
	 */
	public void onTokenCheckFail() {
	}

	/**
	 * 获取某类卡类图标的数目
	 */
	public int getRestrictionNum(int type) {
		// type must lie in 0 to TRUCK_ALL - 1; any other value throws
		// ArrayIndexOutOfBoundsException.
		return numOfTruck[type];
	}

	/**
	 * An inner class, so it can clear the enclosing instance's counters. The private constructor
	 * means only FDLogic creates it.
	 */
	public class RouteEventInfoListener implements Listener.GenericListener<RouteEventInfo> {
		private RouteEventInfoListener() {
		}

		@Override
		public void onEvent(RouteEventInfo object) {
			// Only STARTED resets the counters; every other route event is ignored.
			if (object.getEvent() == RouteEventType.STARTED) {
				cleanRestrictionNum();
			}
		}
	}
	/**
	 * numOfTruck holds one count per TruckInstallationType index, with length TRUCK_ALL. It is
	 * filled by the restriction and water callbacks and read by getRestrictionNum and
	 * getRestrictionVisibility.
	 */
	public void cleanRestrictionNum() {
		for (int i = 0; i < numOfTruck.length; ++i) {
			numOfTruck[i] = 0;
		}
	}

	public boolean getInRegulation(int i) {
		return nativeGetIsCarInRegulation(i);
	}

	private native boolean nativeGetIsCarInRegulation(int i);

	public void onWaterTapCallback(int id) {
	}

	public int GetInstallationBigPicID(int InstallationType, int Id, boolean bSelected) {
		return nativeGetInstallationBigPicID(InstallationType, Id, bSelected);
	}

	// 获取所有限行信息
	public SAllRestrictinfo getAllRestrictinfo() {
		return nativeGetAllRestrictinfo();
	}

	private native SAllRestrictinfo nativeGetAllRestrictinfo();

	private native void nativeSetAssetPicSize(int nWidth, int nHeight);

	@SuppressWarnings("resource")
	public void getAssetsImageSize(String assetIconFile) {
		// A null or empty name returns at once, without calling native code.
		if (TextUtils.isEmpty(assetIconFile)) {
			return;
		}

		InputStream is = null;
		try {
			is = GlobalUtil.getContext().getAssets().open(assetIconFile);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight and does
			// not allocate the bitmap, so large assets are cheap to measure.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, opts);
			nativeSetAssetPicSize(opts.outWidth, opts.outHeight);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return;
	}

	// 返回矢量数据的顶点
	public ArrayList<AnchorPoint> getVectorAnchor(int opid, long rangeId, String strname) {
		// The native read is bracketed by lockSync/unlockSync, as in GetRouteRestrictionInfo,
		// updateRouteRestriction and CreateRouteRestrictionGetter; the other native calls here are
		// not.
		NativeEnv.lockSync();
		ArrayList<AnchorPoint> point = nativeGetVectorAnchor(opid, rangeId, strname);
		NativeEnv.unlockSync();
		return point;
	}

	public void recoverClickedStrictPic() {
		nativeRecoverClickedStrictPic();
	}

	public void ClearRegionArea() {
		nativeClearRegionArea();
	}

	public void DrawRegionArea(int strictRouteType, int type, int index, int maxX, int minY, int minX, int maxY,
			int nEnable) {
		nativeDrawRegionArea(strictRouteType, type, index, maxX, minY, minX, maxY, nEnable);
	}

	/**
	 * 根据安装点类型绘制路线上的安装点icon
	 */
	public void DrawRouteInstallation(int flag) {
		// The second argument comes from HmiCommondata.isGuidAndSafe at call time, not from a
		// parameter.
		nativeDrawRouteInstallation(flag, HmiCommondata.getG_instance().isGuidAndSafe());
	}

	public void setVehicleInfo(VehicleInfo vehicleInfo){
		// A null vehicle is ignored, leaving both the native vehicle data and the renderer's car
		// type unchanged.
		if(vehicleInfo == null)return;
		// The map center at the moment of the call is sent along with the vehicle fields, so
		// calling this before the map is positioned sends that earlier center.
		Point point=MapController.InstanceHolder.mapController.getMapCenter();
		nativeSetVehicleInfo(vehicleInfo.height, vehicleInfo.width, vehicleInfo.length, vehicleInfo.weight,
				vehicleInfo.payload, vehicleInfo.axelWeight, vehicleInfo.axelCount, vehicleInfo.purpose,
				vehicleInfo.hasPassport, vehicleInfo.seatNum, vehicleInfo.truckLoadType, vehicleInfo.truckType,
				vehicleInfo.truckFunction, vehicleInfo.energyType, vehicleInfo.emissionStandard,
				vehicleInfo.plateNumber, vehicleInfo.plateColor, vehicleInfo.isTemporaryPlate, 
				point.x, point.y);
		// The renderer's car type follows the vehicle purpose, so the drawn car updates together
		// with the native vehicle data.
		MapManager.getInstance().getMapRenderer().setCarType(vehicleInfo.purpose);
	}

	public void setVehicleInfo1(VehicleInfo vehicleInfo){
		if(vehicleInfo == null)return;
		Point point=MapController.InstanceHolder.mapController.getMapCenter();
		// Same fields and map center as setVehicleInfo, plus a trailing true for the native walk
		// parameter.
		nativeSetVehicleInfo1(vehicleInfo.height, vehicleInfo.width, vehicleInfo.length, vehicleInfo.weight,
				vehicleInfo.payload, vehicleInfo.axelWeight, vehicleInfo.axelCount, vehicleInfo.purpose,
				vehicleInfo.hasPassport, vehicleInfo.seatNum, vehicleInfo.truckLoadType, vehicleInfo.truckType,
				vehicleInfo.truckFunction, vehicleInfo.energyType, vehicleInfo.emissionStandard,
				vehicleInfo.plateNumber, vehicleInfo.plateColor, vehicleInfo.isTemporaryPlate, point.x, point.y ,true);
		MapManager.getInstance().getMapRenderer().setCarType(vehicleInfo.purpose);
	}
	
	public void 		SetVehicleInfoAdditional(float maxLoad,float maxVolume,float dayConsumer, float tripConsumer)
	{
		nativeSetVehicleInfoAdditional(maxLoad, maxVolume, dayConsumer, tripConsumer);
	}
	
	public void SetOverLoad(boolean isCheck){
		nativeSetIsOverLoad(isCheck);
	}

	public void SetExpRouteUrl(boolean enable, String url) {
		nativeSetExpRouteUrl(enable, url);
	}

	public void setAvoidLayerEnable(boolean flag) {
		nativeSetAvoidLayerEnable(flag);
	}

	public void setWeatherEnable(boolean enable) {
		nativeSetWeatherEnable(enable);
	}

	public void setDayNight(int dayNightMode) {
		nativeSetDayNight(dayNightMode);
	}

	/**
	 * 设置是否重点查看主路限行
	 */
	public void SetStrictRouteMode(boolean isStrictMode) {
		nativeSetStrictRouteMode(isStrictMode);
	}
	
	public static native void nativeSetStrictRouteMode(boolean isStrictMode);

	/**
	 * 在路线规划中去掉图标
	 */
	public void RemoveRouteRestrictionIcon() {
		nativeRemoveRouteRestrictionIcon();
	}

	public void SetRestrictionIconSelected(int nInstallationType, int Id, boolean bSelected) {
		nativeSetRestrictionIconSelected(nInstallationType, Id, bSelected);
	}

	public void showSelectedArea(int index) {
		nativeShowSelectedArea(index);
	}

	public void SetRouteLimitDrawType(int DrawType) {
		nativeSetRouteLimitDrawType(DrawType);
	}

	public void RemoveRouteRestriction() {
		nativeRemoveRouteRestriction();
	}

	public void RemoveRouteRestrictionGetter() {
		nativeRemoveRouteRestrictionGetter();
	}

	public String getRouteRestrictionDescription(int id, int index) {
		return nativeGetRouteRestrictionDescription(id, index);
	}

	public int getRouteRestrictionDescriptionNum(int id) {
		return nativeGetRouteRestrictionDescriptionNum(id);
	}

	public SRestrictionInfo GetRouteRestrictionInfo(int nID) {
		// Bracketed by lockSync/unlockSync; the result can be null, and
		// onMapAnnotationClickCallback checks for that.
		NativeEnv.lockSync();
		SRestrictionInfo info = nativeGetRouteRestrictionInfo(nID);
		NativeEnv.unlockSync();
		return info;
	}

	public void updateRouteRestriction(long ranid) {
		NativeEnv.lockSync();
		nativeUpdateRouteRestriction(ranid);
		NativeEnv.unlockSync();
	}

	// 创建路线上的图标,初始化
	public void CreateRouteRestrictionGetter() {
		NativeEnv.lockSync();
		nativeCreateRouteRestrictionGetter();
		NativeEnv.unlockSync();
	}

	private native void nativeCreateRouteRestrictionGetter();

	public void setCarAzimuthEast(IconOverlay iconEast) {
		// Writes go to the static azimuthRef, so they affect every caller, not just this instance.
		azimuthRef.setCarAzimuthEast(iconEast);
	}

	public void setCarAzimuthSouth(IconOverlay iconSouth) {
		azimuthRef.setCarAzimuthSouth(iconSouth);
	}

	public void setCarAzimuthWest(IconOverlay iconWest) {
		azimuthRef.setCarAzimuthWest(iconWest);
	}

	public void setCarAzimuthNorth(IconOverlay iconNorth) {
		azimuthRef.setCarAzimuthNorth(iconNorth);
	}

	public void setCarAzimuthPosition(NdsPoint point) {
		azimuthRef.setCarAzimuthPosition(point);
	}

	public void clearTravelInfo() {
		nativeClearTravelInfo();
	}

	public void setTravelInfo(int distance) {
		nativeSetTravelInfo(distance);
	}

	public void fitTravelInfo(int mode, int maptype, int viewLevel, int width, int height) {
		nativeFitTravelInfo(mode, maptype, viewLevel, width, height);
	}

	public void clearTrackOverlay() {
		nativeClearTrackOverlay();
	}

	public void drawTrackOverSpeed(int trailID) {
		nativeDrawTrackOverSpeed(trailID);
	}

	public void clearTrackOverSpeed() {
		nativeClearTrackOverSpeed();
	}

	public void drawTrackOverlay(int trailID, boolean clearpre) {
		// The id is stored before drawing, so trailID reflects the last request even if native
		// drawing does nothing.
		this.trailID = trailID;
		nativeDrawTrackOverlay(trailID, clearpre);
	}

	public void fitTrackOverlay(int mode, int maptype, int viewLevel, int width, int height) {
		nativeFitTrackOverlay(mode, maptype, viewLevel, width, height);
	}

	public void hideExpOverlay(boolean ishide) {
		nativeHideExpOverlay(ishide);
	}

	public void drawExpOverlay(int trails_num, int[] piontstart, int[] pointend, boolean isdraw) {
		nativeDrawExpOverlay(trails_num, piontstart, pointend, isdraw);
	}

	public int getinfoTotalNum() {
		return nativeGetinfoTotalNum();
	}

	public String getinfoAtIndex(int nIndex) {
		return nativeGetinfoAtIndex(nIndex);
	}

	private native void nativeSetHttpGlobalParam(String urlFilter, String paramStr);

	private native void nativeSetWeatherEnableDummyGuard();

	public static native void nativeSetExpRouteUrl(boolean enable, String url);

	public static native void nativeSetIsOverLoad(boolean isOverLoad);

	private native void nativeClearTravelInfo();

	private native void nativeSetTravelInfo(int distance);

	private native void nativeFitTravelInfo(int mode, int maptype, int viewLevel, int width, int height);

	private native boolean nativeMatchTW(int x, int y);

	/**
	 * 设置车辆信息
	 *
	 * @param height 车高
	 * @param width 车宽
	 * @param length 车长
	 * @param weight 车体重量
	 * @param payload 核准承载重量
	 * @param axelWeight 轴重
	 * @param axelCount 轴数
	 * @param purpose 车辆用途
	 * @param hasPassport 是否有通行证
	 * @param passengerAbleCount 准载人数
	 * @param toolLoadType 载重工具类型
	 * @param truckType 货车类型
	 * @param Function 功能
	 * @param energyType 能源类型
	 * @param emissionStandard 尾气排放标准
	 * @param plateNumber 车牌号
	 * @param plateColor 车牌颜色
	 * @param isTemporaryPlate 是否是临时牌照
	 * @param px 地图中心点x
	 * @param py 地图中心点y
	 */
	private native void nativeSetVehicleInfo(float height, float width, float length,
                                                 int weight, int payload, int axelWeight, int axelCount,
                                                 int purpose, boolean hasPassport, int passengerAbleCount,
                                                 int toolLoadType, int truckType, int Function, int energyType, int emissionStandard,
                                                 String plateNumber, int plateColor,boolean isTemporaryPlate 	,int px,int py);

	private native void nativeSetVehicleInfo1(float height, float width, float length,
			int weight, int payload, int axelWeight, int axelCount,
			int purpose, boolean hasPassport, int passengerAbleCount,
			int toolLoadType, int truckType, int Function, int energyType, int emissionStandard,
			String plateNumber, int plateColor,boolean isTemporaryPlate, int px, int py,boolean walk);

	private native void nativeSetVehicleInfoAdditional(float maxLoad,float maxVolume,float dayConsumer, float tripConsumer);

	private native boolean nativeMatchArea(int x, int y);

	private native void nativeClearTrackOverlay();

	private native void nativeDrawTrackOverSpeed(int trailID);

	private native void nativeClearTrackOverSpeed();

	private native void nativeDrawTrackOverlay(int trailID, boolean clearpre);

	private native void nativeFitTrackOverlay(int mode, int maptype, int viewLevel, int width, int height);

	private native void nativeHideExpOverlay(boolean ishide);

	private native void nativeDrawExpOverlay(int trails_num, int[] piontstart, int[] pointend, boolean isdraw);

	private native int nativeGetinfoTotalNum();

	private native String nativeGetinfoAtIndex(int nIndex);

	private native void nativeDrawRegionArea(int strictRouteType, int type, int index, int maxX,
                                             int minY, int minX, int maxY, int nEnable);

	private native void nativeSetDayNight(int dayNightMode);

	private native void nativeClearRegionArea();

	private native String nativeGetRouteRestrictionDescription(int id, int index);

	private native int nativeGetRouteRestrictionDescriptionNum(int id);

	private native void nativeDrawRouteInstallation(int nInstallationType, boolean bAhead);

	private native void nativeRemoveRouteRestriction();

	private native void nativeRemoveRouteRestrictionGetter();

	private native SRestrictionInfo nativeGetRouteRestrictionInfo(int nID);

	public boolean getRestrictionVisibility() {
		// In guide type 2, any non-zero counter makes the icons visible. Otherwise only a
		// service-area count above zero does.
		if (HmiCommondata.getG_instance().getGuidType() == 2) {
			for (int i = 0; i < numOfTruck.length; i++) {
				if (numOfTruck[i] != 0) {
					return true;
				}
			}
		} else if (numOfTruck[TruckInstallationType.TRUCK_SERVICEAREA] > 0) {
			return true;
		}
		// Reached when the counters give no positive answer in either branch, for example guide
		// type 2 with all counters zero. Visibility then depends only on whether steal-oil data
		// exists along the route.
		return StealOilRouteLayerManager.getInstance().bStealOilAlongRouteExist();
	}
}
