package com.ellaza.android.manager;

import android.graphics.Rect;

import com.ellaza.android.bean.NaviConfig;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.listener.TMCUpdateEventInfo;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakGenericListeners;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.RouteCollection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 当前的路线规划：起终点与途经点（{@link RoutePoisInfo}）、算出的路线与所选路线。
 * <p>
 * {@link #navigationRoute(NaviConfig)} 按当前路线点发起算路（经由 {@link RouteManager}），算路与重新规划的结果
 * 保存为 {@link RouteInfo}，并以 {@link NaviRouteEventInfo} 通知监听器；导航开始时引擎接管所选路线。
 */
public class NaviRouteManager {

	private RoutePoisInfo routePoisInfo;

	private RouteInfo[] routeInfos = new RouteInfo[0];

	private int selectedRouteIndex;

	/** 进行中或已得到结果的算路请求，清除路线后为 null */
	private RouteRequest routeRequest;

	private final WeakGenericListeners<NaviRouteEventInfo> listeners = new WeakGenericListeners<NaviRouteEventInfo>();

	/** 路线的路况更新监听 */
	private final Map<RouteBase, Listener.SuccinctListener> tmcUpdateListeners = new HashMap<RouteBase, Listener.SuccinctListener>();

	private final Listener.GenericListener<RouteEventInfo> routeListener = new Listener.GenericListener<RouteEventInfo>() {
		@Override
		public void onEvent(RouteEventInfo eventInfo) {
			switch (eventInfo.getEvent()) {
			case STARTED:
				conveyEvent(NaviRouteEventType.START, eventInfo.getNaviConfig());
				break;
			case CANCELLED:
				conveyEvent(NaviRouteEventType.CANCEL, eventInfo.getNaviConfig());
				break;
			case FAILED:
				conveyEvent(NaviRouteEventType.FAIL, eventInfo.getNaviConfig());
				break;
			case COMPLETE:
				RouteCollection collection = eventInfo.getRouteCollection();
				RouteBase[] routes = new RouteBase[collection.num];
				System.arraycopy(collection.routes, 0, routes, 0, collection.num);
				setRoutes(routes, eventInfo.getRoutePoisInfo());
				selectedRouteIndex = 0;
				conveyEvent(NaviRouteEventType.COMPLETE, eventInfo.getNaviConfig());
				break;
			default:
				break;
			}
		}
	};

	/** 导航中重新规划的结果 */
	private final Listener.GenericListener<RouteEventInfo> rerouteListener = new Listener.GenericListener<RouteEventInfo>() {
		@Override
		public void onEvent(RouteEventInfo eventInfo) {
			if (eventInfo.getEvent() != RouteEventType.COMPLETE) {
				return;
			}
			List<RouteBase> routes = eventInfo.getRouteBase();
			if (routes != null && !routes.isEmpty()) {
				setRoutes(routes.toArray(new RouteBase[0]), getRoutePoisInfo());
				selectedRouteIndex = eventInfo.getReroutePos();
			} else {
				setRoutes(new RouteBase[] { NaviManager.getInstance().getNaviSession().getRoute() }, getRoutePoisInfo());
				selectedRouteIndex = 0;
			}
			conveyEvent(NaviRouteEventType.RE_COMPLETE, null);
		}
	};

	private final Listener.GenericListener<TMCUpdateEventInfo> tmcListener = new Listener.GenericListener<TMCUpdateEventInfo>() {
		@Override
		public void onEvent(TMCUpdateEventInfo eventInfo) {
			Listener.SuccinctListener listener = tmcUpdateListeners.get(eventInfo.getRouteBase());
			if (listener != null) {
				listener.onEvent();
			}
		}
	};

	private NaviRouteManager() {
		NaviManager.getInstance().addRerouteListener(rerouteListener);
		NaviManager.getInstance().addRouteTMCUpdateListener(tmcListener);
	}

	public static NaviRouteManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public void addListener(Listener.GenericListener<NaviRouteEventInfo> listener) {
		listeners.add(listener);
	}

	private void conveyEvent(NaviRouteEventType type, NaviConfig naviConfig) {
		NaviRouteEventInfo info = new NaviRouteEventInfo();
		info.setEvent(type);
		info.setNaviConfig(naviConfig);
		listeners.conveyEvent(info);
	}

	/**
	 * @return 当前的路线点，首次使用时创建
	 */
	public RoutePoisInfo getRoutePoisInfo() {
		if (routePoisInfo == null) {
			routePoisInfo = new RoutePoisInfo();
		}
		return routePoisInfo;
	}

	/**
	 * 算路失败后，路线点恢复为当前路线的路线点。
	 */
	public void syncRoutePoisInfo() {
		RouteInfo routeInfo = getRouteInfo();
		if (routeInfo != null && routeInfo.getRoutePoisInfo() != null) {
			getRoutePoisInfo().set(routeInfo.getRoutePoisInfo());
		}
	}

	/**
	 * 按当前路线点算路；已有算路在进行时排队等待（{@link RouteManager}）。
	 *
	 * @param config 算路完成后的导航配置，可为 null
	 */
	public void navigationRoute(NaviConfig config) {
		routeRequest = new RouteRequest(getRoutePoisInfo(), routeListener, config);
		RouteManager.getInstance().execute(routeRequest);
	}

	public boolean hasRouteRequest() {
		return routeRequest != null;
	}

	/**
	 * 取消进行中的算路，结果以 CANCEL 事件通知。
	 */
	public void cancel() {
		if (routeRequest != null && routeRequest.isRouteing()) {
			routeRequest.cancel();
		}
	}

	public RouteInfo[] getRouteInfos() {
		return routeInfos;
	}

	/**
	 * @return 所选路线，没有路线时为 null
	 */
	public RouteInfo getRouteInfo() {
		return selectedRouteIndex < routeInfos.length ? routeInfos[selectedRouteIndex] : null;
	}

	public int getSelectedRouteIndex() {
		return selectedRouteIndex;
	}

	public void setCarSelectedRouteIndex(int index) {
		selectedRouteIndex = index;
	}

	/**
	 * @return 包含全部路线的矩形
	 */
	public Rect getFitRectForShowRoutes() {
		Rect rect = new Rect();
		for (RouteInfo routeInfo : routeInfos) {
			rect.union(routeInfo.getRect());
		}
		return rect;
	}

	/**
	 * 导航开始时引擎接管所选路线（模拟导航时不播报），导航结束时移除路线。
	 */
	public void naviRoute(boolean navigating) {
		if (navigating) {
			naviRoute();
		} else {
			NaviManager.getInstance().getNaviSession().removeRoute();
		}
	}

	/**
	 * 引擎接管所选路线。
	 */
	public void naviRoute() {
		RouteInfo routeInfo = getRouteInfo();
		if (routeInfo != null) {
			NaviManager.getInstance().startNavi(routeInfo.getRouteBase(), NaviStatus.SIMULATING.isActive());
		}
	}

	/**
	 * 清除路线，保留路线点。
	 */
	public void clearRouteInfo() {
		routeInfos = new RouteInfo[0];
		selectedRouteIndex = 0;
	}

	/**
	 * 清除起终点与途经点。
	 */
	public void clearPlan() {
		getRoutePoisInfo().cleanPlan();
	}

	/**
	 * 取消算路并清除路线与路线点。
	 */
	public void clear() {
		cancel();
		routeRequest = null;
		clearRouteInfo();
		clearPlan();
	}

	/**
	 * 路线的路况更新时通知 listener。
	 */
	public void addTMCUpateListener(Listener.SuccinctListener listener, RouteBase routeBase) {
		tmcUpdateListeners.put(routeBase, listener);
	}

	public void removeTMCUpdateInfo() {
		tmcUpdateListeners.clear();
	}

	private void setRoutes(RouteBase[] routes, RoutePoisInfo poisInfo) {
		RouteInfo[] infos = new RouteInfo[routes.length];
		for (int i = 0; i < routes.length; i++) {
			RouteBase route = routes[i];
			RouteInfo info = new RouteInfo(poisInfo, route);
			info.setLength(route.getLength());
			info.setEstimateTime(route.getEstimatedTime());
			info.setToolCharge(route.getTollCharge());
			info.setTrafficLightNumber(route.getTrafficLightNumber());
			info.setRect(route.getBoundingBox());
			info.setDescription(route.getDescription());
			infos[i] = info;
		}
		routeInfos = infos;
	}

	private static final class InstanceHolder {
		private static final NaviRouteManager INSTANCE = new NaviRouteManager();
	}
}
