/*
 * Shows a bottom sliding panel with the details of a point picked on the map: name, address,
 * distance, phone, type, sub-points and truck restriction status, plus buttons for nearby search,
 * routing, favourites, sharing and error reports. appear() looks up the views, wires the clicks
 * and starts hidden and collapsed. updatePoiInfo(), run on annotation panel messages, replaces
 * poiInfo and fills the views through setPoiInfo. It sizes the panel through calculateView, then
 * asks the restriction controller, whose callback feeds updateRestriction. Slide offsets drive
 * updateUIBySlideOffset and updateMapViewOffset, which moves the map centre using the ratios from
 * calculateCenterRatio. The view fields are only set by appear(), so it must run before the other
 * handlers.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.report.ReportErrorPage;
import com.fenmerex.navi.page.search.SearchCategoryPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelLayout;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelListener;
import com.fenmerex.navi.utils.FavoriteUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.RestrictionUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.utils.ShareUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.ControlExplainInsidehor;
import com.fenmerex.navi.viewer.widget.SubPoiView;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.RestrictionController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.logic.RegulationInquire;
import com.ellaza.android.logic.SAllRestrictinfo;
import com.ellaza.android.logic.typedef.RestrictionStatus;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.overlay.set.MapPoiOverlaySetManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.mapdal.DateTime;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.navi.VehicleInfo;

import com.limpidj.android.anno.Monitor;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 地图点选控件(包含转规划点、是否限行、收藏、附近搜索)<br>
 *
 */
public class MapPoiDetailViewer extends MyBaseViewer implements OnClickListener, InjectViewListener {

	public MapPoiDetailViewer() {
		// As the aspect's @After initialization advice: fill the sub-viewers, register the monitors.
		MapPoiDetailViewerAspect.aspectOf().pretreatment(org.aspectj.runtime.reflect.Factory.makeJP(null, this, this));
	}


	public String TAG = "MapPoiDetailViewer";
	/**
	 * 地图点选的model
	 */
	public Poi poiInfo = null;
	/**
	 * 导航管理类
	 */
	public NaviManager naviManager = NaviManager.getInstance();
	/**
	 * 记录slidingLayout 折叠状态下 中心位置
	 */
	public float ratioBelowCenterClose = 0;
	/**
	 * 记录slidingLayout 展开状态下 中心位置
	 */
	public float ratioBelowCenterExpand = 0;
	/**
	 * slidingLayout动画是否在进行中
	 */
	public boolean bAnimationStart = false;
	/**
	 * 是否为子POI模式
	 */
	public boolean subPoiMode = false;
	/**
	 * 是否更新POI信息
	 */
	public boolean bUpdate = false;
	/**
	 * Created on first use by either injectView or injectViewToSubViewer, then shared by both, so
	 * either may be called first.
	 */
	public InjectViewListener aspectInjector;

	/**
	 * Sizes the placeholder row to the status bar height kept in HmiCommondata; rel_takePos is
	 * only assigned in appear(), and its layout params must be LinearLayout params for the cast.
	 */
	public void validPos() {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rel_takePos.getLayoutParams();
		layoutParams.height = HmiCommondata.getG_instance().getmStatusHeight();
		rel_takePos.setLayoutParams(layoutParams);
	}

	public void setMapPoiDetailNearbyListener(MapPoiDetailNearbyListener mapPoiDetailNearbyListener) {
		this.mapPoiDetailNearbyListener = mapPoiDetailNearbyListener;
	}

	public void setMapPoiDetailGoThereListener(MapPoiDetailGoThereListener mapPoiDetailGoThereListener) {
		this.mapPoiDetailGoThereListener = mapPoiDetailGoThereListener;
	}

	public interface MapPoiDetailNearbyListener {
		void onNearbyClicked();
	}

	public interface MapPoiDetailGoThereListener {
		void onGoThereClicked();
	}

	/**
	 * 附近
	 */
	public ControlExplainInsidehor btn_nearby;
	/**
	 * 规划点
	 */
	public ControlExplainInsidehor btn_go_dest;
	/**
	 * 收藏
	 */
	public ControlExplainInsidehor btn_fav;
	/**
	 * 出行路线
	 */
	public Button btn_go_there;
	/**
	 * 纠错
	 */
	public ViewGroup btn_report;
	/**
	 * Optional callbacks; each is checked for null before use, so leaving them unset only skips
	 * the notification.
	 */
	public MapPoiDetailNearbyListener mapPoiDetailNearbyListener;
	public MapPoiDetailGoThereListener mapPoiDetailGoThereListener;
	public RelativeLayout btn_back;
	public LinearLayout btn_share;
	public RelativeLayout sliding_top;
	public RelativeLayout sliding_child;
	public LinearLayout sliding_bottom;
	public TextView txt_poi_name;
	public LinearLayout ll_addr_dis;
	public TextView txt_poi_distance;
	public TextView txt_poi_address;
	public TextView txt_poi_detail_type;
	public TextView tv_address;
	public TextView tv_distance;
	public TextView tv_telephone;
	public LinearLayout ll_telephone;
	public Button btn_truck_limit;
	public RelativeLayout rel_takePos;
	public SlidingUpPanelLayout sliding_layout;
	public ImageView img_split1;
	public LinearLayout group_share;
	public SubPoiView subPoiView;

	/**
	 * POI从属判断
	 */
	public MapPoiJudgeViewer mapPoiJudgeViewer;

	@Override
	public void injectViewToSubViewer() {
		if (aspectInjector == null) {
			aspectInjector = MapPoiDetailViewerAspect.aspectOf().createInjector(this);
		}
		aspectInjector.injectViewToSubViewer();
	}

	@Override
	public void injectView() {
		if (aspectInjector == null) {
			aspectInjector = MapPoiDetailViewerAspect.aspectOf().createInjector(this);
		}
		aspectInjector.injectView();
	}

	/**
	 * Each guard runs its block only when the base viewer reports that part still needs
	 * initialising, so the view lookups and click wiring happen once per content view.
	 */
	@Override
	public void appear() {
		if (isInitViewer()) {
			finderViewer(mapPoiJudgeViewer, R.id.rl_judge);
		}
		if (isInitView()) {
			View view = getContentView();
			group_share = (LinearLayout) view.findViewById(R.id.group_share);
			btn_nearby = (ControlExplainInsidehor) view.findViewById(R.id.btn_poi_detail_left);
			btn_go_dest = (ControlExplainInsidehor) view.findViewById(R.id.btn_poi_detail_middle);
			btn_fav = (ControlExplainInsidehor) view.findViewById(R.id.btn_poi_detail_right);

			btn_go_there = (Button) view.findViewById(R.id.btn_poi_detail_go_there);
			btn_report = (ViewGroup)view.findViewById(R.id.btn_report);
			btn_nearby.setOnClickListener(this);
			btn_go_dest.setOnClickListener(this);
			btn_fav.setOnClickListener(this);
			btn_go_there.setOnClickListener(this);
			btn_report.setOnClickListener(this);

			btn_back = (RelativeLayout) view.findViewById(R.id.btn_back);
			btn_share = (LinearLayout) view.findViewById(R.id.btn_share);
			btn_back.setOnClickListener(this);
			btn_share.setOnClickListener(this);
			sliding_top = (RelativeLayout) view.findViewById(R.id.sliding_top);
			sliding_child = (RelativeLayout) view.findViewById(R.id.sliding_child);
			sliding_bottom = (LinearLayout) view.findViewById(R.id.sliding_bottom);
			sliding_layout = (SlidingUpPanelLayout) view.findViewById(R.id.sliding_layout);
			img_split1 = (ImageView) view.findViewById(R.id.img_split1);
			btn_truck_limit = (Button) view.findViewById(R.id.btn_poi_detail_limit);
			txt_poi_name = (TextView) view.findViewById(R.id.txt_poi_detail_name);
			ll_addr_dis = (LinearLayout) view.findViewById(R.id.ll_addr_dis);
			txt_poi_distance = (TextView) view.findViewById(R.id.txt_poi_distance);
			txt_poi_address = (TextView) view.findViewById(R.id.txt_poi_detail_address);
			txt_poi_detail_type = (TextView) view.findViewById(R.id.txt_poi_detail_type);
			tv_address = (TextView) view.findViewById(R.id.tv_address);
			tv_distance = (TextView) view.findViewById(R.id.tv_distance);
			tv_telephone = (TextView) view.findViewById(R.id.tv_telephone);
			ll_telephone = (LinearLayout) view.findViewById(R.id.ll_telephone);
			rel_takePos = (RelativeLayout) view.findViewById(R.id.group_takepos);
			subPoiView = (SubPoiView) view.findViewById(R.id.subPoiView);
			// sliding_layout is assigned just above, and initSlide needs it; the offset of 0 then
			// sets the collapsed look (address shown, share group hidden) before the content is
			// hidden until show(true).
			initSlide();
			updateUIBySlideOffset(0f);
			getContentView().setVisibility(View.GONE);
		}
	}

	public SlidingUpPanelLayout.PanelState getCurrentState() {
		return sliding_layout.getPanelState();
	}

	/**
	 * 根据标注面板状态更新POI详情
	 **/
	@Monitor({MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update})
	public void updatePoiInfo() {
		// A locked info display takes priority: the panel is hidden and the annotation panel state
		// is not read at all.
		if (AnnotationPanelController.InstanceHolder.annotationPanelController.getLockShowInfo()) {
			show(false);
			return;

		}
		if (AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState()) {
			// With event 100040 present the point is loaded in full: the flags are reset, the
			// views are refilled and a new restriction query is sent. Otherwise the existing point
			// is only refreshed.
			if (EventManager.getInstance().isContains(100040)) {
				show(true);
				poiInfo = Poi.clonePOI(AnnotationPanelController.InstanceHolder.annotationPanelController
						.getAnnotationPanelDate());
				// Only points that are not isNavinfoData go to the judge viewer; setPoiInfo shows
				// the judge viewer under the same condition.
				if (!poiInfo.isNavinfoData()) {
					mapPoiJudgeViewer.setPoi(poiInfo);
				}
				// With bUpdate false, setPoiInfo leaves subPoiView as it was on this path; only
				// the refresh branch below sets bUpdate to true.
				bUpdate = false;
				bAnimationStart = false;
				subPoiMode = false;
				setPoiInfo(poiInfo, false);
				calculateView();
				sliding_layout.setPanelStateImmediately(PanelState.COLLAPSED);
				// Hidden until the restriction callback decides, so a status from an earlier point
				// is not shown meanwhile.
				btn_truck_limit.setVisibility(View.GONE);
				DateTime dateTime = new DateTime();
				VehicleInfo vehicleInfo = TruckInformationSettingController.getInstance().getVehicleInfo();
				RestrictionController.getInstance().isPtInRegulation(new RegulationInquire.RegulationInquireListener() {

					@Override
					public void onRegulationResult(int type, int totalNum, int x, int y) {
						// The answer comes back later; poiInfo may have been cleared when the
						// panel closed, and the coordinate check drops results for a point that is
						// no longer selected.
						if (poiInfo == null) {
							return;
						}
						if (poiInfo.getPoint().x == x && poiInfo.getPoint().y == y) {
							ArrayList<SAllRestrictinfo> allRestrictinfo = RestrictionUtils.getInstance()
									.getPoiRestrictionList(totalNum, poiInfo);
							updateRestriction(type, allRestrictinfo);
						}
					}
				}, poiInfo.getPoint(), vehicleInfo, dateTime);

			} else if (poiInfo == null) {
				// The panel is open but nothing was loaded before and this is no full load, so
				// there is nothing to refresh.
				return;
			} else {
				show(true);
				Poi poi = AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelDate();
				// This branch sends no new restriction query, so a YES status found earlier for
				// the same coordinates is carried onto the fresh panel data before it is cloned.
				if (poi.isLatLonEquals(poiInfo) && poiInfo.getIsLimit() == RestrictionStatus.YES) {
					poi.setIsLimit(RestrictionStatus.YES);
				}
				poiInfo = Poi.clonePOI(poi);
				bUpdate = true;
				bAnimationStart = false;
				subPoiMode = false;
				setPoiInfo(poiInfo, false);
				calculateView();
				sliding_layout.setPanelStateImmediately(PanelState.COLLAPSED);
			}
		} else {
			// Panel closed: the point is dropped so later clicks and restriction callbacks see
			// null.
			bUpdate = false;
			poiInfo = null;
			show(false);
		}
	}

	/**
	 * 
	 * @Title: updateRestriction
	 * @Description:更新限行
	 * @param restrict
	 * @param restrictionModels
	 */

	private void updateRestriction(final int restrict,
			final ArrayList<SAllRestrictinfo> restrictionModels) {
		// Results are ignored while isNeedUse() is true.
		if (isNeedUse()) {
			return;
		}
		// The button is shown only when the detail list has entries; for example, status YES with
		// an empty list still sets the "true" text and background but hides the button.
		boolean isLimit = (restrictionModels != null && restrictionModels.size() > 0);
		if (restrict == RestrictionStatus.YES) {
			if (poiInfo != null) {
				poiInfo.setIsLimit(RestrictionStatus.YES);
			}
			btn_truck_limit.setText(ResourcesUtils.getString(R.string.fdnavi_fd_city_restriction_content_true));
			btn_truck_limit.setBackgroundResource(R.drawable.fdnavi_fdbtn_map_limit2);
			if (!isLimit) {
				btn_truck_limit.setVisibility(View.GONE);
			} else {
				btn_truck_limit.setVisibility(View.VISIBLE);
			}
		} else if (restrict == RestrictionStatus.NO) {
			if (poiInfo != null) {
				poiInfo.setIsLimit(RestrictionStatus.NO);
			}
			btn_truck_limit.setText(ResourcesUtils.getString(R.string.fdnavi_fd_city_restriction_content_false));
			btn_truck_limit.setBackgroundResource(R.drawable.fdnavi_fdbtn_map_limit1);
			if (!isLimit) {
				btn_truck_limit.setVisibility(View.GONE);
			} else {
				btn_truck_limit.setVisibility(View.VISIBLE);
			}
		} else {// 数据未覆盖
			if (poiInfo != null) {
				poiInfo.setIsLimit(RestrictionStatus.INVALID);
			}
			btn_truck_limit.setVisibility(View.GONE);
		}
		// The listener is replaced on each result and captures that result's list, so a click
		// always opens the list of the latest answer.
		btn_truck_limit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (restrictionModels != null && restrictionModels.size() > 0) {
					AnnotationPanelController.InstanceHolder.annotationPanelController
							.poiRestrictionShow(restrictionModels);
				}

			}
		});
	}

	@Override
	public void setMyViewerParam() {
		myViewerParam.value = R.layout.fdnavi_fdmap_widget_poi_info_detail_portrait;
		myViewerParam.layoutCount = 1;
	}

	/**
	 * 更新底部动画进行状态
	 **/
	@Monitor({MsgID.fdnavi_event_long_animation_start, MsgID.fdnavi_event_long_animation_end})
	public void updateAnimationState() {
		// Only sets the flag; it is cleared again in updatePoiInfo. While false,
		// updateMapViewOffset ignores offsets in (0, 0.5].
		if (EventManager.getInstance().isContains(100032)) {
			bAnimationStart = true;

		}
	}

	/** 控制面板是否显示 */
	private void show(boolean bshow) {
		// Showing only makes the content visible. Hiding first resets everything to offset 0:
		// collapsed panel, collapsed look, map centre at 0.5/0.5, and the outer listener told 0.
		if (bshow) {
			getContentView().setVisibility(View.VISIBLE);
		} else {
			sliding_layout.setPanelStateImmediately(PanelState.COLLAPSED);
			updateUIBySlideOffset(0);
			updateMapViewOffset(0f);
			if (slidingUpPanelListener != null) {
				slidingUpPanelListener.onSliding(0f);
			}
			mapPoiJudgeViewer.setViewVisibility(View.GONE);
			getContentView().setVisibility(View.GONE);
		}
	}

	@Override
	public void onStop() {
		// slideListener is added only in initSlide, which appear() runs only while the view still
		// needs initialising.
		super.onStop();
		RestrictionController.getInstance().cleanListener();
		sliding_layout.removePanelSlideListener(slideListener);
		subPoiMode = false;
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id; the limit button is not handled here, since updateRestriction
		// gives it its own listener.
		int vid = v.getId();
		if (vid == R.id.btn_poi_detail_left) {// 附近
			onNearby();
		} else if (vid == R.id.btn_poi_detail_right) {// 收藏
			onBtnFav();
		} else if (vid == R.id.btn_poi_detail_middle) {// 转规划点
			onGoDest();
		} else if (vid == R.id.btn_poi_detail_go_there) {// 出发
			onPoiGoThere();
		} else if (vid == R.id.btn_back) { // back
			onBack();
		} else if (vid == R.id.btn_share) {
			onBtnShare();
		} else if(vid == R.id.btn_report){
			goReportErrorPage();
		} 
	}

	private void goReportErrorPage() {
		ReportErrorPage page = new ReportErrorPage();
		// The report page receives the current point as it is, which may be null.
		page.getPageData().setReportPoi(poiInfo);
		PageManager.go(page);

	}

	private void onBack() {
		// Uses the animated setPanelState, unlike the immediate collapses elsewhere, and does
		// nothing when already collapsed.
		if (sliding_layout.getPanelState() != PanelState.COLLAPSED) {
			sliding_layout.setPanelState(PanelState.COLLAPSED);
		}
	}

	private void onBtnShare() {
		ShareUtils.showDialog(poiInfo);
	}

	private void onBtnFav() {
		// The button look is re-read from FavoriteUtils after the change rather than flipped
		// locally.
		FavoriteUtils.getInstance().addOrDelFavorite(poiInfo);
		updateBtnFavState();
	}

	private void onGoDest() {
		// Without a point the user gets a toast and no route action happens.
		if (poiInfo == null) {
			ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_map_select_poi_load);
			return;
		}
		// 检查当前点是否在规控内
		if (poiInfo.getIsLimit() == RestrictionStatus.YES) {
			// A point marked restricted first asks for confirmation (dialog type 4); routing and
			// hiding the annotation panel run only from onConfirmClick.
			RouteUtils.getInstance().ptInRegulationDialog(
					4, new RouteUtils.ptInRegulationDialogListen() {

						@Override
						public void onConfirmClick() {
							naviManager.setAutoNavi(true);
							RouteUtils.getInstance().quiteToThisPoint(poiInfo);
							AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
						}
					});
		} else {
			naviManager.setAutoNavi(true);
			RouteUtils.getInstance().quiteToThisPoint(poiInfo);
			AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
		}

	}

	private void onNearby() {
		// The outer listener is told before the nearby category search page opens with poiInfo as
		// its return point.
		if (mapPoiDetailNearbyListener != null) {
			mapPoiDetailNearbyListener.onNearbyClicked();
		}
		SearchCategoryPage page = new SearchCategoryPage();
		page.getPageData().setIsNearby(true);
		page.getPageData().setReturnPoiObj(poiInfo);
		PageManager.go(page);
	}

	private void onPoiGoThere() {
		if (poiInfo == null) {
			ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_map_select_poi_load);
			return;
		}
		// 检查当前点是否在规控内
		if (poiInfo.getIsLimit() == RestrictionStatus.YES) {
			// Unlike onGoDest, the outer listener is notified before the dialog, so it fires even
			// if the user never confirms; auto navigation is not set on this path.
			if (mapPoiDetailGoThereListener != null) {
				mapPoiDetailGoThereListener.onGoThereClicked();
			}
			RouteUtils.getInstance().ptInRegulationDialog(4,
					new RouteUtils.ptInRegulationDialogListen() {

						@Override
						public void onConfirmClick() {
							RouteUtils.getInstance().toThisPoint(poiInfo);
							AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
						}
					});
		} else {
			if (mapPoiDetailGoThereListener != null) {
				mapPoiDetailGoThereListener.onGoThereClicked();
			}
			RouteUtils.getInstance().toThisPoint(poiInfo);
			AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
		}

	}

	/**
	 * 
	 * @Title: setPoiInfo
	 * @Description: 1.设置地址，距离 2.更新收藏按钮状态
	 * @param isTheSame
	 */

	private void setPoiInfo(Poi poi, boolean isTheSame) {
		// A null point leaves every view unchanged, and bUpdate stays set.
		if (poi == null) {
			return;
		}

		// Sub-point clicks skip this animated collapse; their handler collapses immediately after
		// this call instead.
		if (!subPoiMode) {
			sliding_layout.setPanelState(PanelState.COLLAPSED);
		}
		if (poi.getName() != null) {
			// Text is set only when it differs, so a matching name is not set again.
			if (!txt_poi_name.getText().equals(poi.getName())) {
				txt_poi_name.setText(poi.getName());
			}
		}
		txt_poi_address.setText(poi.getAddress());
		// The type row is hidden only for isNavinfoData points with an empty type code. Points
		// that are not isNavinfoData always show the new-data label instead of their code.
		if (StringUtil.isEmpty(poi.getTypeCode()) && poi.isNavinfoData()) {
			txt_poi_detail_type.setVisibility(View.GONE);
		} else {
			txt_poi_detail_type.setText(poi.isNavinfoData() ? poi.getTypeCode() : GlobalUtil.getContext().getResources()
					.getText(R.string.fdnavi_search_poi_new_data));
			txt_poi_detail_type.setVisibility(View.VISIBLE);
		}
		if (!poi.isNavinfoData()) {
			mapPoiJudgeViewer.setViewVisibility(View.VISIBLE);
		} else {
			mapPoiJudgeViewer.setViewVisibility(View.GONE);
		}

		tv_address.setText(poi.getAddress());
		// Distance from the last known location to the point, e.g. "距您" plus the formatted
		// distance, written to both the expanded and the collapsed distance fields.
		int distance = GISUtils.calculateDistance(LocationController.InstanceHolder.locationController.getLastPos(),
				poi.getPoint());
		StringBuilder sb = new StringBuilder("距您");
		String distanceStr = sb.append(GISUtils.formatDistance(distance, GISUtils.DistanceUnit.CN, false)).toString();
		tv_distance.setText(distanceStr);
		txt_poi_distance.setText(distanceStr);
		txt_poi_address.setText(poiInfo.getAddress());

		if (StringUtil.isEmpty(poi.getPhone())) {
			// INVISIBLE rather than GONE keeps the phone row's space in the layout.
			ll_telephone.setVisibility(View.INVISIBLE);
		} else {
			ll_telephone.setVisibility(View.VISIBLE);
			tv_telephone.setText(poi.getPhone());
		}

		// 填充子poi集合.判断条件防止子poi列表重复获取
		if (!isTheSame && bUpdate) {
			List<PoiItem> subpoiList = poi.getSubPoiItemList();
			if (subpoiList != null && subpoiList.size() > 0) {
				subPoiView.setVisibility(View.VISIBLE);
				subPoiView.setData(subpoiList);
				subPoiView.setOnSubPoiClickListener(new SubPoiView.OnSubPoiClickListener() {

					@Override
					public void onSubPoiClick(Poi poi) {
						// Entering sub-point mode makes the selected child the current point for
						// all buttons until the next updatePoiInfo or onStop resets subPoiMode.
						subPoiMode = true;
						poiInfo = poi;
						setPoiInfo(poi, true);
						calculateView();
						sliding_layout.setPanelStateImmediately(PanelState.COLLAPSED);
						// 收藏按钮状态
						updateBtnFavState();
					}

					@Override
					public void onSubPoiItemClick(PoiItem item) {
						// Clicking a list item only swaps the single-item map layer; the current
						// point is left unchanged.
						PoiLayer.getInstance().clearSinglePoiItemLayer();
						PoiLayer.getInstance().showSinglePoiItemLayer(item, false);
					}

				});
			} else {
				subPoiView.setVisibility(View.GONE);
			}
		}
		bUpdate = false;
		// 将地图中心移到当前POI
		GlobalUtil.getHandler().post(new Runnable(){
			@Override
			public void run() {
				if(poiInfo!=null){
					MapController.InstanceHolder.mapController.setMapCenter(poiInfo.getPoint());
				}
			}
		});
		
		updateBtnFavState();
	}

	/**
	 * 
	 * @Title: updateBtnFavState
	 * @Description:1.设置收藏按钮文字颜色
	 */

	private void updateBtnFavState() {
		// Favourite or home/company points get the selected look; the else branch also removes the
		// point's favourite overlay by poiInfo.generateKey(), so poiInfo must be set when this
		// runs.
		if (FavoriteUtils.getInstance().isFavoriteOrHomeCompany(poiInfo)) {// 已经收藏
			btn_fav.setSelected(true);
			btn_fav.setText(ResourcesUtils.getString(R.string.fdnavi_fd_poi_have_fav));
			btn_fav.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_map_have_fav_color));
		} else {// 没有收藏
			// 删除收藏图层
			MapPoiOverlaySetManager.getFavoriteInstance().remove(poiInfo.generateKey());

			btn_fav.setSelected(false);
			btn_fav.setText(ResourcesUtils.getString(R.string.fdnavi_fd_poi_fav));
			btn_fav.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FC31));
		}
	}

	/**
	 * Told by calculateView whether the taller panel layout was chosen.
	 */
	public SildingPanelHeightChanged sildingPanelHeightChanged;

	public void setSildingPanelHeightChanged(SildingPanelHeightChanged sildingPanelHeightChanged) {
		this.sildingPanelHeightChanged = sildingPanelHeightChanged;
	}

	@Override
	public boolean onBackPressed() {
		// Back is consumed only to collapse an open panel; when already collapsed, false lets the
		// caller handle it.
		if (sliding_layout.getPanelState() != PanelState.COLLAPSED) {
			onBack();
			return true;
		}
		return false;
	}

	public interface SildingPanelHeightChanged {
		void onChange(boolean onePoiDetail);
	}

	/** 测量高度 */
	public int h, w;

	/** 计算嵌套高度 */
	private void calculateView() {
		// UNSPECIFIED specs let sliding_bottom report its natural height, which is added to the
		// panel height below.
		w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int panelHeight = 0;
		int p_height = 0;
		boolean IsnetPoi = false;
		// Points with a type code, or any that are not isNavinfoData, get the taller heights
		// (space_120 and space_110); others get space_94 and space_85, and IsnetPoi matches this
		// choice.
		if (poiInfo != null && (!StringUtil.isEmpty(poiInfo.getTypeCode()) || !poiInfo.isNavinfoData())) {
			panelHeight = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_120);
			p_height = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_110);
			IsnetPoi = true;
		} else {
			panelHeight = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_94);
			p_height = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_85);
			IsnetPoi = false;
		}
		if (poiInfo != null && !poiInfo.isNavinfoData()) {
			IsnetPoi = true;
		}
		if (sildingPanelHeightChanged != null) {
			sildingPanelHeightChanged.onChange(IsnetPoi);
		}

		sliding_bottom.measure(w, h);
		LinearLayout.LayoutParams layoutparam = (LinearLayout.LayoutParams) sliding_top.getLayoutParams();
		layoutparam.height = panelHeight;
		sliding_top.setLayoutParams(layoutparam);
		LayoutParams layoutParams = (LayoutParams) sliding_child.getLayoutParams();
		layoutParams.height = p_height;
		sliding_child.setLayoutParams(layoutParams);
		
		int height = sliding_bottom.getMeasuredHeight();
		layoutparam = (LinearLayout.LayoutParams) sliding_layout.getLayoutParams();
		// Total panel height is top height plus measured bottom height minus 4 px; for example,
		// 120 px and 300 px give 416 px.
		layoutparam.height = panelHeight + height - 4;
		sliding_layout.setLayoutParams(layoutparam);
		sliding_layout.setPanelChangeHeight(panelHeight);
		sliding_layout.requestLayout();

		// The centre ratios depend on the heights just set, so they are recomputed last.
		calculateCenterRatio();
	}

	/** 计算比例 */
	private void calculateCenterRatio() {
		// With no panel height yet, the previous ratios are kept. Each ratio is the screen
		// fraction at which the map centre sits mid-way in the area above the panel.
		if (sliding_layout.getPanelHeight() == 0) {
			return;
		}
		LayoutParams lp = (LayoutParams) sliding_child.getLayoutParams();
		int belowTagHeight = getScreenVisibleDisplayHeight();
		ratioBelowCenterClose = (belowTagHeight - sliding_layout.getPanelHeight()) / 2.0f
				/ belowTagHeight;
		// Rounded to two decimals; for example, a visible height of 1000 and a panel of 200 give
		// (1000-200)/2/1000 = 0.40, and a child of 100 gives 0.45 for the expanded ratio.
		ratioBelowCenterClose = Math.round(ratioBelowCenterClose * 100f) / 100f;

		ratioBelowCenterExpand = (belowTagHeight - lp.height) / 2.0f / belowTagHeight;
		ratioBelowCenterExpand = Math.round(ratioBelowCenterExpand * 100f) / 100f;
	}

	/**
	 * The panel's own listener drops offsets outside 0..1 and repeats of the last value; the outer
	 * listener hears only the end positions 0 and 1.
	 */
	private void initSlide() {
		sliding_layout.setShadowHeight(0);
		sliding_layout.setSlidingUpPanelListener(new SlidingUpPanelListener() {
			public float lastSlide = 0.0f;

			@Override
			public void onSliding(float slideOffset) {
				if (slideOffset < 0.0f || slideOffset > 1.0f || lastSlide == slideOffset) {
					return;
				}
				lastSlide = slideOffset;
				updateUIBySlideOffset(slideOffset);
				updateMapViewOffset(slideOffset);
				if (slidingUpPanelListener != null && (slideOffset == 0.0f || slideOffset == 1.0f)) {
					slidingUpPanelListener.onSliding(slideOffset);
				}
			}
		});
		slideListener = new PanelSlideListener() {

			@Override
			public void onPanelStateChanged(View panel,PanelState previousState, PanelState state) {
				// Reaching EXPANDED recentres the map on the point, but only while the panel is
				// visible.
				if (state == PanelState.EXPANDED) {
					if (getContentView().getVisibility() == View.VISIBLE) {
						updateMapCenter();
					}
				}

			}

			@Override
			public void onPanelSlide(View panel, float slideOffset) {
			}
		};
		sliding_layout.addPanelSlideListener(slideListener);
	}

	/**
	 * Kept in a field so onStop can remove the same instance that initSlide added.
	 */
	public PanelSlideListener slideListener = null;

	/**
	 *  更新中心点
	 *  
	 */
	private void updateMapCenter() {
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// The map is recentred only while the lock mode is UNLOCK; poiInfo is read when
				// the posted task runs.
				if (LockMapManager.getInstance().getMode() == LockMapMode.UNLOCK) {
					MapController.InstanceHolder.mapController.setMapCenter(poiInfo.getPoint());
				}
			}
		});
	}

	/**
	 * 
	 * @title slidingLayoutEnable
	 * @brief 设置poi详情是否可拖动画
	 * @param enable
	 */
	@SuppressWarnings("unused")
	private void slidingLayoutEnable(boolean enable) {
		sliding_layout.setTouchEnabled(enable);
	}

	/**
	 * 
	 * @Title: updateMapViewOffset
	 * @Description:更新地图显示的中点位置
	 * @param mSlideOffset
	 */
	private void updateMapViewOffset(final float mSlideOffset) {
		// 调整中心
		GlobalUtil.getHandler().post(new Runnable() {

			@Override
			public void run() {
				// Offset 0 or less puts the map centre back in the middle. Offsets up to 0.5 use
				// the collapsed ratio only once bAnimationStart is set, so 0.3 with the flag clear
				// changes nothing. Larger offsets use the expanded ratio.
				if (mSlideOffset <= 0.0f) {
					MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, 0.5f);
				} else if (mSlideOffset > 0.0f && mSlideOffset <= 0.5f) {
					if (!bAnimationStart) {
						return; // 动画未开始
					}
					MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, ratioBelowCenterClose);
				} else {
					MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, ratioBelowCenterExpand);
				}
			}
		});

	}

	/**
	 * 
	 * @Title: updateUIBySlideOffset
	 * @Description:1.滑动时动画效果 2.根据滑动位置隐藏view
	 */
	private void updateUIBySlideOffset(float slideOffset) {
		// 向上滑动由地址变成分享拨号按钮
		if(slideOffset > 0.5){
			// Cross-fade around 0.5: offset 0.75 gives the share group alpha 0.5, and 0.25 gives
			// the address alpha 0.5; at exactly 0.5 both are transparent.
			group_share.setAlpha((float) ((slideOffset - 0.5) / (1 - 0.5)));
			txt_poi_address.setAlpha(0);
		}else {
			group_share.setAlpha(0);
			txt_poi_address.setAlpha((float) ((0.5-slideOffset)/0.5));
		}
		
		// The same 0.5 threshold switches visibility: the collapsed look keeps a one-line name
		// with address and distance, and the expanded look allows two lines and shows the share
		// group.
		if(slideOffset<=0.5){
			group_share.setVisibility(View.INVISIBLE);
			txt_poi_address.setVisibility(View.VISIBLE);
			txt_poi_name.setSingleLine(true);
			txt_poi_name.setMaxLines(1);
			ll_addr_dis.setVisibility(View.VISIBLE);
		}else {
			group_share.setVisibility(View.VISIBLE);
			txt_poi_address.setVisibility(View.GONE);
			txt_poi_name.setSingleLine(false);
			txt_poi_name.setMaxLines(2);
			ll_addr_dis.setVisibility(View.GONE);
		}
	}

	/**
	 * Hears offset 0 when the panel is hidden, and 0 or 1 when a slide ends.
	 */
	public MySlidingUpPanelListener slidingUpPanelListener = null;

	/**
	 * 在底层消失控件前提下通知外层
	 * 
	 * @param slidingUpPanelListener
	 */
	public void setMySlidingUpPanelListener(MySlidingUpPanelListener slidingUpPanelListener) {
		this.slidingUpPanelListener = slidingUpPanelListener;
	}

	public interface MySlidingUpPanelListener {
		public void onSliding(float slideOffset);
	}

}
