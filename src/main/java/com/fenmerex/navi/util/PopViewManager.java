/*
 * Keeps one shared manager for the map's tap bubbles: add via point, delete via point, limit info,
 * water/safety point, report point, route weather and trip destination. Pages set the bShow* flags
 * first, then call setFather with a parent layout. setFather builds each flagged view the first
 * time it is needed and attaches it to that parent and to the map view's pop list; passing null
 * detaches them. Each show* method calls hide() first, so at most one bubble is visible
 * afterwards. It then places its view at a lon/lat, fills it and installs a click handler that
 * changes the route or returns to a page. A show* call whose view was never built returns without
 * effect, and the lock-car listener hides every bubble when the map locks on world centre.
 */
package com.fenmerex.navi.util;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenmerex.navi.page.map.GuideMapPage;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.util.decodelocation.MyInverseGeocodeHelper;
import com.fenmerex.navi.util.limitlengthlayer.LimitlengthLayerManager;
import com.fenmerex.navi.util.popupview.DistancePopView;
import com.fenmerex.navi.util.popupview.LimitInfoView;
import com.fenmerex.navi.util.popupview.ReportChoosePointView;
import com.fenmerex.navi.util.popupview.RouteWeatherView;
import com.fenmerex.navi.util.popupview.TripDestView;
import com.fenmerex.navi.util.popupview.ViaAddView;
import com.fenmerex.navi.util.popupview.ViaDelView;
import com.fenmerex.navi.util.popupview.ViaViewClickListen;
import com.fenmerex.navi.util.popupview.WaterInfoView;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.route.RouteMethodProViewer;
import com.ellaza.android.controller.RestrictionController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MyPopupView;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.logic.RegulationInquire;
import com.ellaza.android.logic.SRestrictionInfo;
import com.ellaza.android.logic.TruckInfoSpeaker;
import com.ellaza.android.logic.typedef.RestrictionStatus;
import com.ellaza.android.logic.typedef.TruckInstallationType;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.RouteLimitIconSelectedManager;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.manager.overlay.RouteOverlayManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.inverse.InverseGeocodeResult;
import com.ellaza.android.query.inverse.OnInverseGeocodeListener;
import com.ellaza.android.tripplan.TripDestCircleInfo;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.mapdal.DateTime;
import com.ellaza.navi.RouteTurnRestrictionPoint;
import com.ellaza.navi.SWaterInRoute;
import com.ellaza.navi.VehicleInfo;
import com.ellaza.navi.WaterInfoWithRoute;

import java.util.HashMap;

/**
 * 弹窗View管理类
 * 
 */
public class PopViewManager {
	/**
	 * 用于监听dismiss事件
	 */
	public interface OnDismissListener {
		/**
		 * hide() calls this just before it hides a visible limit bubble; nothing calls it when the
		 * limit view is null or already invisible.
		 */
		void onDismiss();
	};

	/**
	 * Shared by the coordinate overload of showViaAdd, which sets a new result listener on it
	 * before each query.
	 */
	public MyInverseGeocodeHelper myInverseGeocodeHelper = new MyInverseGeocodeHelper();// 逆地址解析

	/**
	 * setFather is the only code here that reads these flags. Changing a flag shows or removes
	 * nothing until setFather runs again with a non-null parent.
	 */
	public boolean bShowViaAdd = false;// 是否显示添加途经点的View
	public boolean bShowWaterInfo = false;// 是否显示提示点View
	public boolean bShowViaDel = false;// 是否显示删除途经点的View
	public boolean bShowLimitInfo = false;// 是否显示限行信息
	public boolean bShowReportChoosePoint = false;// 是否是举报选中点
	public boolean bShowRouteWeather = false;// 是否显示天气曲线
	public boolean bShowTripDest = false;// 是否显示出行预览终点的view
	public boolean bShowMeasure = false;// 是否显示进行overlay相关操作（测量等）

	/**
	 * These stay null until setFather builds them for a set flag, and cleanAllView sets them back
	 * to null. hide() skips any that are null, and each show* method returns early when its view
	 * is null.
	 */
	public ViaAddView viaAddView;// 添加途经点的View
	public WaterInfoView waterInfoView;// 提示点View
	public ViaDelView viaDelView;// 删除途经点的View
	public LimitInfoView limitInfoView;// 限行View
	public ReportChoosePointView reportChoosePointView;// 举报选中View
	public RouteWeatherView routeWeatherView;// 天气曲线
	public TripDestView tripDestView;// 出行预览终点的view

	public OnDismissListener onLimitDismissListener;// 用于限行气泡消失的回调

	public ViaViewClickListen viaViewClickListen;// 当点击途经点时的回调

	/**
	 * getInstance creates this on first use. Each new instance registers its own lock-car listener
	 * in the constructor.
	 */
	public static PopViewManager g_manager;

	/**
	 * addView2Parent adds views to this without a null check. setFather sets it first and returns
	 * before attaching anything when it is null.
	 */
	public ViewGroup father = null;
	
	/**
	 * Only the getter and setter touch this field. setFather does not attach it, hide() does not
	 * hide it and cleanAllView does not reset it.
	 */
	public DistancePopView disPopView;

	/**
	 * 初始化PopViewManager
	 */
	public PopViewManager() {
		// Instance field initializers, including lockCarListener, run before the constructor body,
		// so the listener passed here is already built.
		LockMapManager.getInstance().addLockCarListeners(lockCarListener);
	}

	/** 地图锁车状态监听 */
	public Listener.SimpleListener<LockMapMode> lockCarListener = new Listener.SimpleListener<LockMapMode>() {
		@Override
		public void onEvent(LockMapMode type) {
			// This reads the manager's current mode instead of the event argument. It only ever
			// hides bubbles; nothing here shows them again when the lock ends.
			if (LockMapManager.getInstance().getMode().isLockWorldCenter()) {
				// 如果开启了动态锁车 不要让地图pop悬浮
				hide();
			}
		}
	};

	/**
	 * 将popview加入其父布局中
	 * @param view a MyPopupView.
	 */
	private void addView2Parent(MyPopupView view) {
		if (view == null) {
			return;
		}
		// Android rejects adding a view that already has a parent, so the view is first detached
		// from wherever it was, such as an earlier father.
		ViewGroup parent = (ViewGroup) view.getmView().getParent();
		if (parent != null) {
			parent.removeView(view.getmView());
		}
		// Index 0 makes the bubble the first child, which is drawn beneath the parent's existing
		// children.
		father.addView(view.getmView(), 0);
		// This registration is what setFather(null) undoes with clearPop.
		MapManager.getInstance().getMapView().addPop(view);
	}

	/**
	 * 获取PopViewManager单例类对象
	 * @return	a PopViewManager instance.
	 */
	public static PopViewManager getInstance() {
		if (g_manager == null)
			g_manager = new PopViewManager();
		return g_manager;
	}

	/**
	 * 将popview从其父布局中移除
	 * @param view a MyPopupView.
	 */
	private void removeFromParent(MyPopupView view) {
		if (view == null) {
			return;
		}
		// This only detaches the view. The object is kept, so a later setFather with a parent
		// re-attaches the same instance.
		ViewGroup parent = (ViewGroup) view.getmView().getParent();
		if (parent != null) {
			parent.removeView(view.getmView());
		}
	}
	
	/**
	 * 清空View数据,使得View数据能够在地图泊位内从新显示,而不是用之前存在的
	 */
	public void cleanAllView(){
		// After this, the next setFather builds fresh views for the set flags. Views still
		// attached to a parent are not removed here.
		viaAddView = null;
		viaDelView = null;
		limitInfoView = null;
		waterInfoView = null;
		reportChoosePointView = null;
		routeWeatherView = null;
		tripDestView = null;
	}
	
	/**
	 * 获取DistancePopView.
	 * @return	a DistancePopView.
	 */
	public DistancePopView getDisPopView() {
		return disPopView;
	}
	
	/**
	 * 获取ViaViewClickListen.
	 * @return a ViaViewClickListen.
	 */
	public ViaViewClickListen getViaViewClickListen() {
		return viaViewClickListen;
	}
	
	/**
	 * 隐藏所有VIEW
	 */
	public void hide() {
		// Every bubble that exists is marked invisible. This runs at the start of each show*
		// method and after every completed click action.
		if (viaAddView != null) {
			viaAddView.setbVisible(false);
		}
		if (viaDelView != null)
			viaDelView.setbVisible(false);
		if (waterInfoView != null)
			waterInfoView.setbVisible(false);
		if (limitInfoView != null){
			// The visibility check comes before setbVisible(false), so the dismiss callback fires
			// once per visible limit bubble. Replacing one limit bubble with another through
			// showLimitInfo also fires it.
			if(onLimitDismissListener != null && limitInfoView.isbVisible()){
				onLimitDismissListener.onDismiss();
			}
			limitInfoView.setbVisible(false);
			// This runs whenever a limit view exists, even if it was not visible, and removes the
			// annotation that showLimitInfo added along with the selections on the limit-length
			// layer.
			RouteLimitIconSelectedManager.getInstance().removeAnnotationFromMap();
			LimitlengthLayerManager.getInstance().clearAllSelectedAnnotation();
		}
		if (reportChoosePointView != null)
			reportChoosePointView.setbVisible(false);
		// Only a visible weather view is handled, so repeated hide() calls call showRouteWeather
		// on it just once, right after it is hidden.
		if (routeWeatherView != null && routeWeatherView.isbVisible()) {
			routeWeatherView.setbVisible(false);
			routeWeatherView.showRouteWeather();
		}
		if(tripDestView != null){
			tripDestView.setbVisible(false);
		}
	}

	/**
	 * 获取是否显示出行预览终点的view.
	 * @return	isShowTripDest.
	 */
	public boolean isbShowTripDest() {
		return bShowTripDest;

	}

	/**
	 * 设置DistancePopView.
	 * @param disPopView a DistancePopView.
	 */
	public void setDisPopView(DistancePopView disPopView) {
		this.disPopView = disPopView;
	}

	/**
	 * 设置父布局
	 * @param father a ViewGroup.
	 */
	public void setFather(ViewGroup father) {
		// The field is stored before the branch, so a null parent leaves father null until the
		// next setFather call.
		this.father = father;
		if (father == null) {
			// Only the views are detached here; the references and the bShow* flags stay. A later
			// setFather with a parent re-attaches the same instances without rebuilding them.
			MapManager.getInstance().getMapView().clearPop();
			removeFromParent(viaAddView);
			removeFromParent(viaDelView);
			removeFromParent(limitInfoView);
			removeFromParent(waterInfoView);
			removeFromParent(reportChoosePointView);
			removeFromParent(routeWeatherView);
			removeFromParent(tripDestView);
			return;
		}
		// Each flagged view is built once and attached again on every call. Unflagged views are
		// neither built nor detached. For example, with only bShowViaAdd and bShowLimitInfo true,
		// two views are attached and the rest stay as they were.
		if (bShowViaAdd) {
			if (viaAddView == null)
				viaAddView = new ViaAddView();
			addView2Parent(viaAddView);
		}
		if (bShowWaterInfo) {
			if (waterInfoView == null)
				waterInfoView = new WaterInfoView();
			addView2Parent(waterInfoView);
		}
		if (bShowViaDel) {
			if (viaDelView == null)
				viaDelView = new ViaDelView();
			addView2Parent(viaDelView);
		}
		if (bShowLimitInfo) {
			if (limitInfoView == null)
				limitInfoView = new LimitInfoView();
			addView2Parent(limitInfoView);
		}
		if (bShowReportChoosePoint) {
			if (reportChoosePointView == null)
				reportChoosePointView = new ReportChoosePointView();
			addView2Parent(reportChoosePointView);
		}
		if (bShowRouteWeather) {
			if (routeWeatherView == null) {
				routeWeatherView = new RouteWeatherView();
			}
			addView2Parent(routeWeatherView);
		}
		if (bShowTripDest) {
			if (tripDestView == null) {
				tripDestView = new TripDestView();
			}
			addView2Parent(tripDestView);
		}
	}
	
	/**
	 * 设置onLimitDismissListener.
	 * @param onLimitDismissListener a OnDismissListener.
	 */
	public void setOnLimitDismissListener(OnDismissListener onLimitDismissListener) {
		this.onLimitDismissListener = onLimitDismissListener;
	}
	
	/**
	 * 设置viaViewClickListen.
	 * @param viaViewClickListen a viaViewClickListen.
	 */
	public void setViaViewClickListen(ViaViewClickListen viaViewClickListen) {
		this.viaViewClickListen = viaViewClickListen;
	}
	
	/**
	 * 设置bShowLimitInfo.
	 * @param bShowLimitInfo a boolean value.
	 */
	public void setbShowLimitInfo(boolean bShowLimitInfo) {
		this.bShowLimitInfo = bShowLimitInfo;
	}

	/**
	 * 设置bShowReportChoosePoint.
	 * @param bShowReportChoosePoint a boolean value.
	 */
	public void setbShowReportChoosePoint(boolean bShowReportChoosePoint) {
		this.bShowReportChoosePoint = bShowReportChoosePoint;
	}

	/**
	 * 设置bShowRouteWeather.
	 * @param bShowRouteWeather a boolean value.
	 */
	public void setbShowRouteWeather(boolean bShowRouteWeather) {
		this.bShowRouteWeather = bShowRouteWeather;
	}

	/**
	 * 设置bShowTripDest.
	 * @param bShowTripDest a boolean value.
	 */
	public void setbShowTripDest(boolean bShowTripDest) {
		this.bShowTripDest = bShowTripDest;
	}

	/**
	 * 设置bShowViaAdd.
	 * @param bShowViaAdd a boolean value.
	 */
	public void setbShowViaAdd(boolean bShowViaAdd) {
		this.bShowViaAdd = bShowViaAdd;
	}

	/**
	 * 设置bShowViaDel
	 * @param bShowViaDel a boolean value.
	 */
	public void setbShowViaDel(boolean bShowViaDel) {
		this.bShowViaDel = bShowViaDel;
	}

	/**
	 * 设置bShowWaterInfo
	 * @param bShowWaterInfo a boolean value.
	 */
	public void setbWaterInfo(boolean bShowWaterInfo) {
		this.bShowWaterInfo = bShowWaterInfo;
	}

	/**
	 * 隐藏所有气泡，距离气泡本身不显示
	 */
	public void showDistancePopView(int lon, int lat, View.OnClickListener onClickListener) {
		this.hide();
	}

	/**
	 * 根据限行信息SRestrictionInfo显示限行View
	 */
	public void showLimitInfo(SRestrictionInfo info) {
		
		// hide() runs before the null checks, so a call with a null view or a null info still
		// closes every open bubble.
		this.hide();
		if (limitInfoView == null) {return;}
		if (info == null) {return;}
		// The restriction's x/y become the bubble's lon/lat anchor.
		limitInfoView.setLon(info.x);
		limitInfoView.setLat(info.y);
		limitInfoView.setbVisible(true);
		limitInfoView.setSRestrictionInfo(info);
		limitInfoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {}
		});
		// 路线页中隐藏详情面板
		BasePage target = PageManager.getTarget();
		// The cast depends on a RouteMethodPage always carrying a RouteMethodProViewer; any other
		// viewer type throws ClassCastException here.
		if (target instanceof RouteMethodPage) {
			RouteMethodProViewer routeMethodProViewer = (RouteMethodProViewer) target.getViewer();
			if(routeMethodProViewer.routeStealOilPoiDetailViewer.getContentView().getVisibility()==View.VISIBLE) {
				routeMethodProViewer.routeStealOilPoiDetailViewer.getContentView().setVisibility(View.GONE);
			}
		}
		// This selected-icon annotation stays on the map until the next hide() removes it.
		RouteLimitIconSelectedManager.getInstance().addAnnotationToMap(info);

	}

	/**
	 * 显示限高限宽气泡
	 * @param info a RouteTurnRestrictionPoint.
	 */
	public void showLimitLength(RouteTurnRestrictionPoint info) {
		// Same flow as showLimitInfo, anchored at info.point, but no selected-icon annotation is
		// added. hide() still clears the limit-length layer selections afterwards.
		this.hide();
		if (limitInfoView == null)
			return;
		if (info == null)
			return;

		limitInfoView.setLon(info.point.x);
		limitInfoView.setLat(info.point.y);
		limitInfoView.setbVisible(true);
		limitInfoView.setLimitLength(info);
		limitInfoView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		// 路线页中隐藏详情面板
		BasePage target = PageManager.getTarget();
		if (target instanceof RouteMethodPage) {
			RouteMethodProViewer routeMethodProViewer = (RouteMethodProViewer) target.getViewer();
			if(routeMethodProViewer.routeStealOilPoiDetailViewer.getContentView().getVisibility()==View.VISIBLE) {
				routeMethodProViewer.routeStealOilPoiDetailViewer.getContentView().setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 显示举报选中图标气泡
	 * @param poi a Poi.
	 */
	public void showReportChoosePoint(Poi poi) {
		this.hide();
		if (reportChoosePointView == null)
			return;
		if (poi == null)
			return;
		reportChoosePointView.setLon(poi.getLon());
		reportChoosePointView.setLat(poi.getLat());
		reportChoosePointView.setbVisible(true);

		// The click handler sends this clonePOI result, taken when the bubble is shown, and not
		// the caller's object.
		final Poi finalPoi = Poi.clonePOI(poi);

		reportChoosePointView.setName(poi.getFitName());
		reportChoosePointView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PageData pageData = new PageData();
				// The result goes under this key to the current back-stack page with RESULT_OK,
				// then PageManager.back() leaves that page.
				pageData.getBundle().putSerializable("report_choose_point_result_for_poi", finalPoi);
				BackStackManager.getInstance().getCurrent().setResult(Activity.RESULT_OK, pageData);
				PageManager.back();
			}
		});
	}

	/**
	 * The bubble is anchored at the origin point of the tapped weather icon overlay, and that
	 * overlay is handed to the view before initWeather runs.
	 */
	public void showRouteWeather(final RouteOverlayManager.RouteWeatherIconOverlay item) {
		this.hide();
		if(routeWeatherView==null)return;
		// item and its origin must not be null, otherwise this throws.
		routeWeatherView.setLon(item.getOrigin().pt.x);
		routeWeatherView.setLat(item.getOrigin().pt.y);
		routeWeatherView.setbVisible(true);
		routeWeatherView.setRouteWeatherIconOverlay(item);
		routeWeatherView.initWeather();
		routeWeatherView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

	}
	
	/**
	 * circleInfo is used without a null check, and onClickListener may be null.
	 */
	public void showTripDest(final TripDestCircleInfo circleInfo, final  View.OnClickListener onClickListener) {
		this.hide();
		if (tripDestView == null)
			return;
		
		// 设置气泡的边距
		RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) tripDestView.getmView().getLayoutParams();
		params.setMargins(0, 0, 10, 10);
		tripDestView.getmView().setLayoutParams(params);
		
		tripDestView.setLon(circleInfo.getCircleCenter_lon());
		tripDestView.setLat(circleInfo.getCircleCenter_lat());
		tripDestView.setbVisible(true);
		tripDestView.setTripDestCircleInfo(circleInfo);
		tripDestView.initTripDest();
		// 气泡点击事件，切点击事件传递
		tripDestView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only this bubble is hidden, not through hide(), before the caller's listener
				// runs, so the listener already sees it closed.
				tripDestView.setbVisible(false);
				if (onClickListener != null) {
					onClickListener.onClick(v);
				}
			};
		});
	
	}
	

	/**
	 * 显示添加途经点气泡
	 * @param lon a int value.
	 * @param lat a int value.
	 */
	public void showViaAdd(final int lon, final int lat) {
		// The bubble shows at once with a placeholder name and no POI, and reverse geocoding fills
		// it in later. A button tap before that result arrives finds getPoi() null and shows the
		// loading toast.
		this.hide();
		if (viaAddView == null)
			return;

		viaAddView.setPoi(null);
		viaAddView.setLon(lon);
		viaAddView.setLat(lat);
		viaAddView.setName("地址解析中...");
		viaAddView.setImage();
		viaAddView.setbVisible(true);
		myInverseGeocodeHelper.setOnResultListener(new OnInverseGeocodeListener() {
			@Override
			public void onInverseGeocode(InverseGeocodeResult result) {
				// A null result leaves the placeholder bubble on screen. A result that converts to
				// no POI hides all bubbles.
				if (result != null) {
					Poi poi = result.toPOI();
					if (poi == null) {
						hide();
						return;
					}
					// Two clones are made: finalPoi is the point sent to the regulation query and
					// checked against its reply, and the other is stored in the view, which
					// receives the limit flag.
					final Poi finalPoi = Poi.clonePOI(poi);
					viaAddView.setPoi(Poi.clonePOI(poi));
					DateTime t = new DateTime();
					VehicleInfo vi = TruckInformationSettingController.getInstance()  
							.getVehicleInfo();
					// The reply is applied only when its x/y equal finalPoi's point. The limit
					// flag is written onto whatever POI the view holds when the reply arrives. A
					// tap before the reply reads the flag the POI already had.
					RestrictionController.getInstance().isPtInRegulation(new RegulationInquire.RegulationInquireListener() {
						@Override
						public void onRegulationResult(int isLimit, int limitParm, int x, int y) {

							if (finalPoi == null) {
								return;
							}
							if (finalPoi.getPoint().x != x || finalPoi.getPoint().y != y) {
								return;
							}
							if (viaAddView.getPoi() != null) {
								viaAddView.getPoi().setIsLimit(isLimit);
							}
						}
					}, finalPoi.getPoint(), vi, t);
					viaAddView.setName(poi.getFitName());
					viaAddView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Only the via and destination buttons act; any other view id does
							// nothing.
							switch (v.getId()) {
							case R.id.btn_via:
								// The via-count limit is checked before the POI is loaded and
								// before the route has a start and an end.
								if (RouteUtils.getInstance().isViaFull()) {// 已达途经点上限
									ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_route_method_via_full);
									return;
								}
								if (viaAddView.getPoi() == null) {
									ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_map_select_poi_load);
									return;
								}
								RoutePoisInfo rEntity = NaviRouteManager.getInstance().getRoutePoisInfo();
								if ((rEntity.getStartPoi() != null) && (rEntity.getEndPoi() != null)) {

									// 如果起点重点有一个为空则不能添加或删除途经点
									if (viaAddView.getPoi().getIsLimit() == RestrictionStatus.YES) {
										RouteUtils.getInstance().ptInRegulationDialog(3, new RouteUtils.ptInRegulationDialogListen() {
											@Override
											public void onConfirmClick() {
												RouteUtils.getInstance().addVia(viaAddView.getPoi(), 0);
												hide();
												if (viaViewClickListen != null) {
													viaViewClickListen.onViaAddClick();
												}
											};
										});
									} else {
										RouteUtils.getInstance().addVia(
												viaAddView.getPoi(), 0);
										hide();
										if (viaViewClickListen != null) {
											viaViewClickListen.onViaAddClick();
										}
									}
								} else {
									ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_route_method_via_fail);
									return;
								}
								break;
							// Setting the destination skips the via-count and start/end checks;
							// only a loaded POI is needed.
							case R.id.btn_end:
								if (viaAddView.getPoi() == null) {
									ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_map_select_poi_load);
									return;
								}
								if (viaAddView.getPoi().getIsLimit() == RestrictionStatus.YES) {
									RouteUtils.getInstance().ptInRegulationDialog(4, new RouteUtils.ptInRegulationDialogListen() {
										@Override
										public void onConfirmClick() {
											RouteUtils.getInstance().addEndRoute(viaAddView.getPoi());
											hide();
											if (viaViewClickListen != null) {
												viaViewClickListen.onViaAddClick();
											}
										}
									});
								} else {
									RouteUtils.getInstance().addEndRoute(viaAddView.getPoi());
									hide();
									if (viaViewClickListen != null) {
										viaViewClickListen.onViaAddClick();
									}
								}
								break;

							default:
								break;
							}
						}
					});
				}
			}
		});

		myInverseGeocodeHelper.query(new Point(lon, lat));
	}

	/**
	 * 根据Poi显示添加途经点气泡
	 * @param poi a Poi.
	 */
	public void showViaAdd(final Poi poi) {
		if (poi == null)
			return;

		// A POI whose display name equals the fdnavi_fd_choose_point_map resource text goes to the
		// coordinate overload, which reverse-geocodes the point and calls hide() itself.
		if (poi.getFitName().equals((GlobalUtil.getContext().getString(R.string.fdnavi_fd_choose_point_map)))) {
			showViaAdd(poi.getLon(), poi.getLat());
			return;
		}
		this.hide();

		if (viaAddView == null)
			return;

		// Unlike the coordinate overload, this path already has the POI, so the real name is shown
		// at once and the POI clone is stored right away.
		viaAddView.setPoi(null);
		viaAddView.setLon(poi.getLon());
		viaAddView.setLat(poi.getLat());
		viaAddView.setName(poi.getFitName());
		viaAddView.setImage();
		viaAddView.setbVisible(true);

		final Poi finalPoi = Poi.clonePOI(poi);

		viaAddView.setPoi(Poi.clonePOI(poi));
		DateTime t = new DateTime();
		VehicleInfo vi = TruckInformationSettingController.getInstance().getVehicleInfo();
		// The regulation reply is handled the same way as in the coordinate overload: only a
		// matching x/y updates the limit flag on the view's current POI.
		RestrictionController.getInstance().isPtInRegulation(new RegulationInquire.RegulationInquireListener() {

			@Override
			public void onRegulationResult(int isLimit, int limitParm, int x, int y) {
				if (finalPoi == null) {
					return;
				}
				if (finalPoi.getPoint().x != x || finalPoi.getPoint().y != y) {
					return;
				}
				if (viaAddView.getPoi() != null) {
					viaAddView.getPoi().setIsLimit(isLimit);
				}
			}
		}, finalPoi.getPoint(), vi, t);

		viaAddView.setName(poi.getFitName());
		viaAddView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// if/else here plays the same role as the switch in the coordinate overload; taps
				// on other ids are ignored.
				if (v.getId() == R.id.btn_via) {

					if (RouteUtils.getInstance().isViaFull()) {// 已达途经点上限
						ToastUtil.showToastInWorkThread((R.string.fdnavi_fd_route_method_via_full));
						return;
					}
					if (viaAddView.getPoi() == null) {
						ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_map_select_poi_load);
						return;
					}
					RoutePoisInfo rEntity = NaviRouteManager.getInstance().getRoutePoisInfo();
					if ((rEntity.getStartPoi() != null) && (rEntity.getEndPoi() != null)) {

						// 如果起点重点有一个为空则不能添加或删除途经点
						if (viaAddView.getPoi().getIsLimit() == RestrictionStatus.YES) {
							RouteUtils.getInstance().ptInRegulationDialog(3, new RouteUtils.ptInRegulationDialogListen() {
								@Override
								public void onConfirmClick() {
									RouteUtils.getInstance().addVia(viaAddView.getPoi(), 0);
									hide();
									if (viaViewClickListen != null) {
										viaViewClickListen.onViaAddClick();
									}
								};
							});
						} else {
							RouteUtils.getInstance().addVia(viaAddView.getPoi(), 0);
							hide();
							if (viaViewClickListen != null) {
								viaViewClickListen.onViaAddClick();
							}
						}
					} else {
						ToastUtil.showToastInWorkThread((R.string.fdnavi_fd_route_method_via_fail));
						return;
					}
				} else if (v.getId() == R.id.btn_end) {

					if (viaAddView.getPoi() == null) {
						ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_map_select_poi_load);
						return;
					}
					if (viaAddView.getPoi().getIsLimit() == RestrictionStatus.YES) {
						RouteUtils.getInstance().ptInRegulationDialog(4, new RouteUtils.ptInRegulationDialogListen() {
							@Override
							public void onConfirmClick() {
								RouteUtils.getInstance().addEndRoute(viaAddView.getPoi());
								hide();
								if (viaViewClickListen != null) {
									viaViewClickListen.onViaAddClick();
								}
							};
						});
					} else {
						RouteUtils.getInstance().addEndRoute(viaAddView.getPoi());
						hide();
						if (viaViewClickListen != null) {
							viaViewClickListen.onViaAddClick();
						}
					}
				}
			}
		});
	}

	/**
	 * 显示删除途经点气泡
	 * @param poi a poi.
	 */
	public void showViaDel(final Poi poi) {
		// hide() runs before the null checks, so a null poi still closes every open bubble.
		this.hide();
		if (viaDelView == null)
			return;
		if (poi == null)
			return;
		viaDelView.setLon(poi.getLon());
		viaDelView.setLat(poi.getLat());
		viaDelView.setbVisible(true);

		final Poi finalPoi = Poi.clonePOI(poi);

		viaDelView.setName(poi.getFitName());
		viaDelView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The check compares exact classes, so only a current page whose class is exactly
				// GuideMapPage passes 1; any other page, subclasses included, passes 0.
				if (BackStackManager.getInstance().getCurrent().getClass() == GuideMapPage.class) {
					RouteUtils.getInstance().delVia(finalPoi, 1);
				} else {
					RouteUtils.getInstance().delVia(finalPoi, 0);
				}
				// The bubble is hidden and the listener notified after delVia, whichever value was
				// passed.
				hide();
				if (viaViewClickListen != null) {
					viaViewClickListen.onViaDelClick();
				}
			}
		});
	}

	/**
	 * 显示安全气泡
	 * @param waterInfo a waterInfo.
	 * @param touch_x a int value.
	 * @param touch_y a int value.
	 */
	public void showWaterInfo(final SWaterInRoute waterInfo, int touch_x, int touch_y) {
		// waterInfo is used without a null check once a water view exists.
		this.hide();
		if (waterInfoView == null)
			return;
		waterInfoView.setLon(waterInfo.getPosition().x);
		waterInfoView.setLat(waterInfo.getPosition().y);
		waterInfoView.setbVisible(true);
		waterInfoView.setWaterInfo(waterInfo);
		waterInfoView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The toggle is posted to the global handler, so it runs after the click callback
				// returns, on that handler's thread.
				GlobalUtil.getHandler().post(new Runnable() {
					
					@Override
					public void run() {
						// wasSelected is the selection state before the toggle, so true means this tap
						// cancels the selection.
						boolean wasSelected = WaterInfoWithRoute.nativeGetSelectStateByIndex(waterInfo.getTypeIndex());
						// The stored selection for this type index is flipped: selected becomes
						// unselected and unselected becomes selected.
						WaterInfoWithRoute.nativeSetSelectStateByIndex(waterInfo.getTypeIndex(), !wasSelected);
						String draw_name="";
						// Kinds map to installation types as 0 buffer, 1 cooling, 5 service area,
						// 3 check station and 4 parking. Any other kind, 2 for example, redraws
						// nothing and leaves draw_name empty, but the toggle above still happens.
						if(waterInfo.getKind()==0){
							FDLogic.getInstance().DrawRouteInstallation(TruckInstallationType.TRUCK_BUFFER);
							draw_name="刹车失灵缓冲区";
						}else if(waterInfo.getKind()==1){
							FDLogic.getInstance().DrawRouteInstallation(TruckInstallationType.TRUCK_COOL);
							draw_name="刹车冷却区";
						}else if(waterInfo.getKind()==5){
							FDLogic.getInstance().DrawRouteInstallation(TruckInstallationType.TRUCK_SERVICEAREA);
							draw_name="服务区";
						}else if(waterInfo.getKind()==3){
							FDLogic.getInstance().DrawRouteInstallation(TruckInstallationType.TRUCK_CHECK);
							draw_name="超限超载监测站";
						}else if(waterInfo.getKind()==4){
							FDLogic.getInstance().DrawRouteInstallation(TruckInstallationType.TRUCK_PARKING);
							draw_name="紧急停车带";
						}
						hide();
						// The toast follows the state before the toggle: a point that was selected
						// gets the cancel message, and one that was not gets the set message.
						if (wasSelected) {
							ToastUtil.showToast(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_map_truck_cancel_important));
						} else {
							new HashMap<String, String>().put("name", draw_name);
							ToastUtil.showToast(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_map_truck_set_important));
						}

						// This runs after every toggle, whatever the kind.
						TruckInfoSpeaker.nativeUpdateData();
						
					}
				});
			}
		});
	}

}
