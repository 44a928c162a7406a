/*
 * Shows the navigation report menu: each category button sends a numeric report code to the
 * registered ReportPopViewListener, which decides what opens next. Construction creates baseBean
 * and then has MapNaviReportViewerAspect attach a MapNaviReportSuccessViewer. Both inject hooks
 * delegate to an injector that the aspect builds on first use. appear binds the buttons and,
 * through initData, registers a map click listener that dismisses the menu on a tap on blank map
 * space, and it centres the map on the last known location. Back press closes this menu and then
 * forwards to the success viewer.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;
import android.view.ViewGroup;

import com.fenmerex.navi.util.report.ReportPopViewListener;
import com.fenmerex.navi.viewer.base.MyPopupViewer;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.listener.MapActionEventInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.ReportInfoBase;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 导航态 路事举报页面1
 *
 */
public class MapNaviReportViewer extends MyPopupViewer implements
		android.view.View.OnClickListener, InjectViewListener {

	/**
	 * Static description of the constructor join point; ajc$preClinit fills it during class
	 * initialisation, and every constructor call hands it to the aspect.
	 */
	public static JoinPoint.StaticPart ajc$tjp_0 = null;

	/**
	 * Set by the aspect's pretreatment during construction, so it is non-null once the constructor
	 * returns.
	 */
	public MapNaviReportSuccessViewer mapNaviReportSuccessViewer;
	public ViewGroup btn_back;// 返回按钮
	public ViewGroup btn_limit_info;// 限速信息
	public ViewGroup btn_limit_area;// 限速区间
	public ViewGroup btn_check_point;// 电子警察
	public ViewGroup btn_maintain_point;// 事故多发路段
	public ViewGroup btn_toll_station;
	public ViewGroup btn_violation_point;// 违章高发地段;
	public ViewGroup btn_construction;// 施工信息
	public ViewGroup btn_jam;// 拥堵路段
	public ViewGroup btn_danger;// 道路危险
	public ViewGroup btn_accident;// 交通事故
	public ViewGroup btn_stole_oil;
	public ViewGroup btn_gas;//修车
	public ViewGroup btn_park;//停车
	public ViewGroup btn_roadclosure;//道路封闭

	/**
	 * Filled by initData's location callback; null until that callback runs.
	 */
	public Poi m_poi;

	public MapManager mapManager;

	public ReportInfoBase baseBean;// 路事举报bean

	/**
	 * Injector shared by both inject methods; the first call of either creates it from the aspect,
	 * and later calls reuse it.
	 */
	public InjectViewListener ajc$instance$com_fenmerex_navi_viewer_map_MapNaviReportViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener;

	public ReportPopViewListener reportPopViewListener;

	static {
		ajc$preClinit();
	}

	/**
	 * 初始化构造连接点的静态信息
	 */
	public static void ajc$preClinit() {
		Factory factory = new Factory("MapNaviReportViewer.java", MapNaviReportViewer.class);
		ajc$tjp_0 = factory.makeSJP("initialization",
				factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.map.MapNaviReportViewer", "", "", ""), 66);
	}

	public ReportPopViewListener getReportPopViewListener() {
		return reportPopViewListener;
	}

	public void setReportPopViewListener(
			ReportPopViewListener reportPopViewListener) {
		this.reportPopViewListener = reportPopViewListener;
	}

	@Override
	public void injectView() {
		if (ajc$instance$com_fenmerex_navi_viewer_map_MapNaviReportViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener == null) {
			ajc$instance$com_fenmerex_navi_viewer_map_MapNaviReportViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener = MapNaviReportViewerAspect.aspectOf()
					.createInjector(this);
		}
		ajc$instance$com_fenmerex_navi_viewer_map_MapNaviReportViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener.injectView();
	}

	@Override
	public void injectViewToSubViewer() {
		if (ajc$instance$com_fenmerex_navi_viewer_map_MapNaviReportViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener == null) {
			ajc$instance$com_fenmerex_navi_viewer_map_MapNaviReportViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener = MapNaviReportViewerAspect.aspectOf()
					.createInjector(this);
		}
		ajc$instance$com_fenmerex_navi_viewer_map_MapNaviReportViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener.injectViewToSubViewer();
	}

	public boolean isShow() {
		// Only VISIBLE counts as shown; INVISIBLE and GONE both give false.
		if (this.getContentView().getVisibility() == View.VISIBLE) {
			return true;
		} else {

			return false;
		}
	}

	/**
	 * 构造结束后交由切面做前置处理（补建举报成功页）
	 */
	public MapNaviReportViewer() {
		// The join point is built before the body, and pretreatment runs in finally, so the
		// success viewer is attached even if creating baseBean throws; aspectOf throws
		// NoAspectBoundException if the aspect instance was never created.
		JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
		try {
			baseBean = new ReportInfoBase();
		} finally {
			MapNaviReportViewerAspect.aspectOf().pretreatment(joinPoint);
		}
	}

	/**
	 * 地图点击事件监听器，点击空白处时关闭此页面
	 */
	public Listener.GenericListener<MapActionEventInfo> mapClickListener = new Listener.GenericListener<MapActionEventInfo>() {

		@Override
		public void onEvent(MapActionEventInfo info) {
			// Ignored while isNeedUse is true; taps on map content rather than blank space leave
			// the menu open.
			if(isNeedUse()){
				return;
			}
			if (info.isClickOnSpace()) {
				dismiss();
			}
		}

	};

	@Override
	public boolean onBackPressed() {
		// Closes the menu first, then lets the success viewer run its own back handling; returning
		// true marks the event as consumed in every case.
		dismiss();
		if (mapNaviReportSuccessViewer != null) {
			mapNaviReportSuccessViewer.onBackPressed();
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		// Each button maps to a fixed code. For example, the toll-station button sends 105, the
		// same code the toll-station form submits with, while the back button only dismisses.
		if (v.getId() == R.id.btn_back) {
			dismiss();
		} else if (v.getId() == R.id.btn_limit_info) {
			onReport(102);
		} else if (v.getId() == R.id.btn_limit_area) {
			onReport(103);
		} else if (v.getId() == R.id.btn_check_point) {
			onReport(100);
		} else if (v.getId() == R.id.btn_maintain_point) {
			onReport(104);
		} else if (v.getId() == R.id.btn_toll_station) {
			onReport(105);
		} else if (v.getId() == R.id.btn_violation_point) {
			onReport(106);
		} else if (v.getId() == R.id.btn_construction) {
			onReport(201);
		} else if (v.getId() == R.id.btn_jam) {
			onReport(202);
		} else if (v.getId() == R.id.btn_danger) {
			onReport(203);
		} else if (v.getId() == R.id.btn_accident) {
			onReport(200);
		} else if (v.getId() == R.id.btn_stole_oil) {
			onReport(110);
		} else if (v.getId() == R.id.btn_gas) {
			onReport(109);
		} else if (v.getId() == R.id.btn_park) {
			onReport(108);
		} else if (v.getId() == R.id.btn_roadclosure) {
			onReport(204);
		}

	}

	@Override
	public void setMyViewerParam() {
		myViewerParam.value = R.layout.fdnavi_fdmap_navi_report_portrait;
		myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_navi_report_land;
		myViewerParam.layoutCount = 2;
	}

	/**
	 * 通知监听器上报所选类型
	 */
	private void onReport(int type) {

		// Without a registered listener, a category tap does nothing.
		if (reportPopViewListener != null) {
			reportPopViewListener.onClickReport(type);
		}

	}

	@Override
	public void appear() {
		// Binding happens only for a new content view, so a plain re-show keeps the existing
		// buttons and map listener.
		if (isViewChange()) {
			init();
		}
	}

	/**
	 * 显示路事举报成功Viewer
	 */

	private void goReportSuccessViewer() {
		// The constructor sets baseBean, so this only stops the switch if it was cleared later;
		// otherwise the menu closes before the success viewer is shown.
		if (baseBean == null) {
			return;
		}
		dismiss();
		mapNaviReportSuccessViewer.setDisappear(false);
		mapNaviReportSuccessViewer.show();
	}

	/**
	 * 初始化
	 */
	private void init() {

		bindView();
		initData();
	}

	/**
	 * findViews & setListener
	 */
	private void bindView() {
		// Every id must exist in both portrait and landscape layouts, since each result gets a
		// listener without a null check.
		View v = getContentView();
		btn_back = (ViewGroup) v.findViewById(R.id.btn_back);
		btn_limit_info = (ViewGroup) v.findViewById(R.id.btn_limit_info);
		btn_limit_area = (ViewGroup) v.findViewById(R.id.btn_limit_area);
		btn_check_point = (ViewGroup) v.findViewById(R.id.btn_check_point);
		btn_maintain_point = (ViewGroup) v
				.findViewById(R.id.btn_maintain_point);
		btn_toll_station = (ViewGroup) v.findViewById(R.id.btn_toll_station);
		btn_violation_point = (ViewGroup) v
				.findViewById(R.id.btn_violation_point);
		btn_construction = (ViewGroup) v.findViewById(R.id.btn_construction);
		btn_jam = (ViewGroup) v.findViewById(R.id.btn_jam);
		btn_danger = (ViewGroup) v.findViewById(R.id.btn_danger);
		btn_accident = (ViewGroup) v.findViewById(R.id.btn_accident);
		btn_roadclosure=(ViewGroup)v.findViewById(R.id.btn_roadclosure);
		btn_stole_oil=(ViewGroup)v.findViewById(R.id.btn_stole_oil);
		btn_gas=(ViewGroup)v.findViewById(R.id.btn_gas);
		btn_park=(ViewGroup)v.findViewById(R.id.btn_park);
		btn_back.setOnClickListener(this);
		btn_limit_info.setOnClickListener(this);
		btn_limit_area.setOnClickListener(this);
		btn_check_point.setOnClickListener(this);
		btn_maintain_point.setOnClickListener(this);
		btn_toll_station.setOnClickListener(this);
		btn_violation_point.setOnClickListener(this);
		btn_construction.setOnClickListener(this);
		btn_jam.setOnClickListener(this);
		btn_danger.setOnClickListener(this);
		btn_accident.setOnClickListener(this);
		btn_stole_oil.setOnClickListener(this);
		btn_gas.setOnClickListener(this);
		btn_park.setOnClickListener(this);
		btn_roadclosure.setOnClickListener(this);
	}

	private void initData() {
		mapManager = MapManager.getInstance();
		// Adds the same listener instance each time init runs after a view change.
		mapManager.addMapClickListener(mapClickListener);
		LocationController.getInstance().getLastLocation(
				new LocationController.ReverseBack() {

					@Override
					public void onEvent(Poi poi) {
						// Centres the map and stores the poi; unlike the toll-station form's
						// callback, this one has no isNeedUse check.
						MapController.InstanceHolder.mapController.setMapCenter(poi.getPoint());
						m_poi = poi;
					}
				});
	}

}
