/*
 * Shows a sliding detail panel for the point of interest picked on the map, and runs navigation,
 * favorite, share, nearby search and error report actions on it. Annotation panel events reach
 * updatePoiInfo, which clones the chosen Poi into poiInfo, fills the texts through setPoiInfo and
 * sizes the panel with calculateView. It can also start an asynchronous restriction query whose
 * result goes to updateRestriction. The panel's slide offset, from 0 collapsed to 1 expanded,
 * drives the fades in updateUIBySlideOffset and the map's vertical off-center ratio in
 * updateMapViewOffset, using the ratios calculateCenterRatio derives from the panel heights.
 * appear must bind the views before any event handler runs, because the handlers use them
 * unchecked.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.report.ReportErrorPage;
import com.fenmerex.navi.page.search.SearchCategoryPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelLayout;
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

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Handles its own button taps through onClick, and hands view injection to an injector that the
 * aspect creates and that is kept in the ajc$instance field.
 */
public class MapNucleicDetailViewer extends MyBaseViewer implements
		View.OnClickListener,InjectViewListener {
	public String TAG = "MapPoiDetailViewer";
	public TextView txt_poi_distance;// 距离
	public TextView txt_poi_detail_type;// 类型
	public TextView txt_poi_address;// 地址
	public TextView txt_poi_name;
	public ViewGroup btn_report;
	public RelativeLayout btn_back;
	public LinearLayout btn_share;
	public LinearLayout group_share;
	
	public ControlExplainInsidehor btn_fav;
	public ControlExplainInsidehor btn_nearby;
	public ControlExplainInsidehor btn_go_dest;
	public Button btn_go_there;
	public Button btn_truck_limit;

	public LinearLayout ll_addr_dis;
	public TextView tv_address, tv_distance, tv_telephone;
	public LinearLayout ll_telephone,sliding_bottom;
	public SlidingUpPanelLayout sliding_layout;
	public RelativeLayout sliding_top,sliding_child;
	/**
	 * The POI on display: a clone of the annotation panel's data, replaced when a sub POI is
	 * tapped and set to null when the panel closes; every action reads it.
	 */
	public Poi poiInfo = null;
	public MapPoiJudgeViewer mapPoiJudgeViewer;
	public ImageView img_split1;
	public NaviManager naviManager = NaviManager.getInstance();
	public MapPoiDetailGoThereListener mapPoiDetailGoThereListener;
	public MapPoiDetailNearbyListener mapPoiDetailNearbyListener;
	public MySlidingUpPanelListener slidingUpPanelListener;
	public SildingPanelHeightChanged sildingPanelHeightChanged;
	/**
	 * Hold the UNSPECIFIED measure specs built in calculateView, used to measure sliding_bottom at
	 * its natural height.
	 */
	public int w;
	public int h;
	public RelativeLayout rel_takePos;
	public SubPoiView subPoiView;

	
	/**
	 * Map off-center ratios for a half-open and a fully open panel, set by calculateCenterRatio
	 * and 0 until it first runs; updateMapViewOffset picks between them.
	 */
	public float ratioBelowCenterClose = 0;
	public float ratioBelowCenterExpand = 0;
	
	/**
	 * Gates updateMapViewOffset's half-open branch; updateAnimationState sets it and each new POI
	 * in updatePoiInfo clears it.
	 */
	public boolean bAnimationStart = false;
	/**
	 * True while a sub POI is shown; setPoiInfo then leaves the panel state alone instead of
	 * collapsing it.
	 */
	public boolean subPoiMode = false;
	/**
	 * Lets setPoiInfo rebuild the sub POI list; updatePoiInfo sets it only when refreshing a POI
	 * already shown, and setPoiInfo resets it to false so it applies once.
	 */
	public boolean bUpdate = false;

	/**
	 * Builds a join point from the static part that the static initializer already filled, and
	 * hands it to the aspect's pretreatment after the base constructor runs.
	 */
	public MapNucleicDetailViewer() {
		super();
		JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
		MapNucleicDetailViewerAspect.aspectOf().pretreatment(joinPoint);
	}


	@Override
	public void setMyViewerParam() {
		// Selects the nucleic detail portrait layout as the viewer's single layout.
		this.myViewerParam.value = R.layout.fdnavi_fdmap_nucleic_info_detail_portrait;
		this.myViewerParam.layoutCount=1;
	}

	@Override
	public void appear() {
		// Binds the judge sub-viewer into its rl_judge container when the base class reports that
		// viewer initialization is due.
		if(isInitViewer()){
			finderViewer(mapPoiJudgeViewer, R.id.rl_judge);
		}
		if (isInitView()) {
			btn_back = (RelativeLayout) getContentView().findViewById(R.id.btn_back);
			btn_share = (LinearLayout) getContentView().findViewById(R.id.btn_share);
			group_share = (LinearLayout) getContentView().findViewById(R.id.group_share);
			sliding_top = (RelativeLayout) getContentView().findViewById(R.id.sliding_top);
			sliding_child = (RelativeLayout) getContentView().findViewById(R.id.sliding_child);
			sliding_bottom = (LinearLayout) getContentView().findViewById(R.id.sliding_bottom);
			sliding_layout = (SlidingUpPanelLayout) getContentView().findViewById(R.id.sliding_layout);
			btn_truck_limit = (Button) getContentView().findViewById(R.id.btn_poi_detail_limit);
			btn_nearby = (ControlExplainInsidehor) getContentView().findViewById(R.id.btn_poi_detail_left);
			btn_go_dest = (ControlExplainInsidehor) getContentView().findViewById(R.id.btn_poi_detail_middle);
			btn_fav = (ControlExplainInsidehor) getContentView().findViewById(R.id.btn_poi_detail_right);
			txt_poi_name = (TextView) getContentView().findViewById(R.id.txt_poi_detail_name);
			ll_addr_dis = (LinearLayout) getContentView().findViewById(R.id.ll_addr_dis);
			txt_poi_distance = (TextView) getContentView().findViewById(R.id.txt_poi_distance);
			txt_poi_address = (TextView) getContentView().findViewById(R.id.txt_poi_detail_address);
			txt_poi_detail_type = (TextView) getContentView().findViewById(R.id.txt_poi_detail_type);
			
			tv_address = (TextView) getContentView().findViewById(R.id.tv_address);
			tv_distance = (TextView) getContentView().findViewById(R.id.tv_distance);
			tv_telephone = (TextView) getContentView().findViewById(R.id.tv_telephone);
			ll_telephone = (LinearLayout) getContentView().findViewById(R.id.ll_telephone);
			
			btn_go_there = (Button) getContentView().findViewById(R.id.btn_poi_detail_go_there);
			img_split1 = (ImageView) getContentView().findViewById(R.id.img_split1);
			btn_report = (ViewGroup) getContentView().findViewById(R.id.btn_report);
			rel_takePos = (RelativeLayout) getContentView().findViewById(R.id.group_takepos);
			subPoiView = (SubPoiView) getContentView().findViewById(R.id.subPoiView);
			
			// Seven views share this onClick; btn_truck_limit gets its own listener in
			// updateRestriction.
			btn_nearby.setOnClickListener(this);
			btn_go_dest.setOnClickListener(this);
			btn_fav.setOnClickListener(this);
			btn_go_there.setOnClickListener(this);
			btn_back.setOnClickListener(this);
			btn_share.setOnClickListener(this);
			btn_report.setOnClickListener(this);
			
			// Offset 0 puts the views in the collapsed look (share group hidden, address opaque),
			// and the whole content stays hidden until an annotation event calls show(true).
			initSlide();
			updateUIBySlideOffset(0);
			getContentView().setVisibility(View.GONE);
		}

		
	}
	
	
	

	
	/** 滑动组件点击事件 */
	@Override
	public void onClick(View v) {
		// Dispatches on view id; an id not listed here does nothing.
		if (v.getId() == R.id.btn_poi_detail_left) {// 周边
			onNearby();
		} else if (v.getId() == R.id.btn_poi_detail_right) {// 收藏
			onBtnFav();
		} else if (v.getId() == R.id.btn_poi_detail_middle) {// 去这里
			onGoDest();
		} else if (v.getId() == R.id.btn_poi_detail_go_there) {// 到这里
			onPoiGoThere();
		} else if (v.getId() == R.id.btn_back) {// 回退
			onBack();
		} else if (v.getId() == R.id.btn_share) {// 分享
			onBtnShare();
		}else if (v.getId() == R.id.btn_report) {// 纠错
			goReportErrorPage();
		}
	}
	
	/**POI纠错页 */
	private void goReportErrorPage(){
		// Hands the current poiInfo to the report page as the POI being reported.
		ReportErrorPage page = new ReportErrorPage();
		page.getPageData().setReportPoi(poiInfo);
		PageManager.go(page);
	}

	
	/**初始化滑动面板 */
	private void initSlide() {
		sliding_layout.setShadowHeight(0);
		sliding_layout.setSlidingUpPanelListener(new SlidingUpPanelListener() {
			// Offset from the previous callback, kept per listener so repeated identical offsets
			// are skipped.
			float lastSlide = 0;
			@Override
			public void onSliding(float mSlideOffset) {
				// Offsets outside 0..1 or equal to the last one are dropped before any UI or map
				// work.
				if (mSlideOffset < 0 || mSlideOffset > 1 || lastSlide == mSlideOffset){
					return;
				}
				lastSlide = mSlideOffset;
				updateUIBySlideOffset(mSlideOffset);
				updateMapViewOffset(mSlideOffset);
				if (slidingUpPanelListener != null) {
					// The outer listener hears only the end states 0 and 1, not offsets in
					// between.
					if (mSlideOffset ==  0 || mSlideOffset == 1) {
						slidingUpPanelListener.onSliding(mSlideOffset);
					}
				}
			}
		});
				
		// Kept in a field so onStop can remove the same listener instance.
		slideListener = new SlidingUpPanelLayout.PanelSlideListener(){
			@Override
			public void onPanelSlide(View panel, float slideOffset) {
			}
			@Override
			public void onPanelStateChanged(View panel,SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
				// Recenters the map on the POI only when the panel reaches EXPANDED while the
				// content is visible.
				if (newState == SlidingUpPanelLayout.PanelState.EXPANDED ) {
					if(MapNucleicDetailViewer.this.getContentView().getVisibility() == View.VISIBLE)
						updateMapCenter();
				}
			}
		};
		sliding_layout.addPanelSlideListener(slideListener);
	}

	/**
	 * @param mSlideOffset 取值范围 0～1
	 */
	private void updateUIBySlideOffset(float mSlideOffset) {
		// Cross-fade around 0.5: at 0.75 the share group gets alpha (0.75-0.5)/0.5 = 0.5 and the
		// address 0; at 0.25 the share group gets 0 and the address (0.5-0.25)/0.5 = 0.5; at
		// exactly 0.5 both are 0.
		if (mSlideOffset > 0.5) {// 渐显
			group_share.setAlpha((float) ((mSlideOffset - 0.5) / 0.5));
			txt_poi_address.setAlpha(0);
		} else {// 淡化
			group_share.setAlpha(0);
			txt_poi_address.setAlpha((float) ((0.5 - mSlideOffset) / 0.5));
		}
		// Up to 0.5 the layout is collapsed, with a single-line name and the address/distance row
		// shown; above 0.5 the share group shows and the name may wrap to two lines.
		if (mSlideOffset <= 0.5) {// 关闭
			group_share.setVisibility(View.INVISIBLE);
			txt_poi_address.setVisibility(View.VISIBLE);
			txt_poi_name.setSingleLine(true);
			txt_poi_name.setMaxLines(1);
			ll_addr_dis.setVisibility(View.VISIBLE);
		} else {
			group_share.setVisibility(View.VISIBLE);
			txt_poi_address.setVisibility(View.GONE);
			txt_poi_name.setSingleLine(false);
			txt_poi_name.setMaxLines(2);
			ll_addr_dis.setVisibility(View.GONE);
		}
	}

	/**
	 * 地图偏移
	 * @param sildePercent 侧滑百分比
	 */
	private void updateMapViewOffset(final float sildePercent) {
		// Posted to the global handler, so the map change runs after the slide callback returns.
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// Offset 0 puts the map back at (0.5, 0.5); offsets in (0, 0.5] use the close
				// ratio only once bAnimationStart is set and otherwise leave the map as is;
				// offsets above 0.5 use the expand ratio.
				if (sildePercent <= 0) {//恢复到poi中心点
					MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f,0.5f);
				} else if(sildePercent > 0 && sildePercent <= 0.5){
					if (!bAnimationStart) {
						return;
					}
					MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f,ratioBelowCenterClose);
				}else{
					MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f,ratioBelowCenterExpand);
				}
			}
		});
	}

	@Override
	public boolean onBackPressed() {
		// Back is consumed only while the panel is not collapsed, and it collapses the panel;
		// returning false lets the caller handle back.
		if (sliding_layout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {// 回退
			onBack();
			return true;
		}
		return false;
	}

	/** 返回 */
	private void onBack() {
		if (sliding_layout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {// 回退
			sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
		}
	}

	/** 收藏 */
	private void onBtnFav() {
		// Toggles the stored favorite, then redraws the button from what FavoriteUtils now
		// reports.
		FavoriteUtils.getInstance().addOrDelFavorite(poiInfo);
		updateBtnFavState();
	}

	/** 分享 */
	private void onBtnShare() {
		ShareUtils.showDialog(poiInfo);
	}

	/** 去这里 */
	private void onGoDest() {
		// With no POI selected a toast is shown and no route is started.
		if (poiInfo == null) {
			ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_map_select_poi_load);
			return;
		}
		// A restricted POI first shows the regulation dialog (argument 4) and routes only on
		// confirm; otherwise the same three steps run at once, with auto navigation turned on
		// before routing.
		if (poiInfo.getIsLimit() == RestrictionStatus.YES) {
			RouteUtils.getInstance().ptInRegulationDialog(4,
					new RouteUtils.ptInRegulationDialogListen() {
						@Override
						public void onConfirmClick() {

							naviManager.setAutoNavi(true);
							RouteUtils.getInstance().quiteToThisPoint(poiInfo);
							AnnotationPanelController.InstanceHolder.annotationPanelController
									.hideAnnotationPanel();
						}
					});
		}else {
			naviManager.setAutoNavi(true);
			RouteUtils.getInstance().quiteToThisPoint(poiInfo);
			AnnotationPanelController.InstanceHolder.annotationPanelController
					.hideAnnotationPanel();
		}
		
	}

	// 周边
	private void onNearby() {
		// The listener is told before the nearby search page opens with poiInfo as its return POI.
		if(mapPoiDetailNearbyListener != null){
			mapPoiDetailNearbyListener.onNearbyClicked();
		}
		SearchCategoryPage page = new SearchCategoryPage();
		page.getPageData().setIsNearby(true);
		page.getPageData().setReturnPoiObj(poiInfo);
		PageManager.go(page);
	}

	// 到这去
	private void onPoiGoThere() {
		// Unlike onGoDest, the listener is notified before the dialog appears, even if the user
		// never confirms, and routing uses toThisPoint without turning on auto navigation.
		if (poiInfo == null) {
			ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_map_select_poi_load);
		} else {
			if (poiInfo.getIsLimit() == RestrictionStatus.YES) {
				if (mapPoiDetailGoThereListener != null) {
					mapPoiDetailGoThereListener.onGoThereClicked();
				}
				RouteUtils.getInstance().ptInRegulationDialog(4,
						new RouteUtils.ptInRegulationDialogListen() {
							@Override
							public void onConfirmClick() {
								RouteUtils.getInstance().toThisPoint(poiInfo);
								AnnotationPanelController.InstanceHolder.annotationPanelController
										.hideAnnotationPanel();
							}
						});
			} else {
				if (mapPoiDetailGoThereListener != null) {
					mapPoiDetailGoThereListener.onGoThereClicked();
				}
				RouteUtils.getInstance().toThisPoint(poiInfo);
				AnnotationPanelController.InstanceHolder.annotationPanelController
						.hideAnnotationPanel();
			}
		}
	}

	private void updateBtnFavState() {
		// Favorite and home/company POIs show the selected look; otherwise the POI's key is also
		// removed from the favorite overlay set, so its favorite marker leaves the map.
		if (FavoriteUtils.getInstance().isFavoriteOrHomeCompany(poiInfo)) {
			btn_fav.setSelected(true);
			btn_fav.setText(ResourcesUtils
					.getString(R.string.fdnavi_fd_poi_have_fav));
			btn_fav.setTextColor(GlobalUtil.getContext().getResources()
					.getColor(R.color.fdnavi_map_have_fav_color));
		} else {
			MapPoiOverlaySetManager.getFavoriteInstance().remove(poiInfo.generateKey());
			btn_fav.setSelected(false);
			btn_fav.setText(ResourcesUtils.getString(R.string.fdnavi_fd_poi_fav));
			btn_fav.setTextColor(GlobalUtil.getContext().getResources()
					.getColor(R.color.fdnavi_FC31));
		}
	}

	/**
	 * 限行信息修改
	 */
	private void updateRestriction(int status, ArrayList<SAllRestrictinfo> list) {
		if (isNeedUse()) {
			return;
		}
		// For status YES or NO the button shows only when the list has entries; any other status
		// hides it. The status is written onto poiInfo so the go-there actions know whether to
		// show the regulation dialog.
		boolean bRestriction = list !=null && list.size() >0;

		if (status == RestrictionStatus.YES) {
			if(poiInfo !=null)
				poiInfo.setIsLimit(RestrictionStatus.YES);
			btn_truck_limit.setText(ResourcesUtils
					.getString(R.string.fdnavi_fd_city_restriction_content_true));
			btn_truck_limit.setBackgroundResource(R.drawable.fdnavi_fdbtn_map_limit2);
			if(!bRestriction)
				btn_truck_limit.setVisibility(View.GONE);
			else 
				btn_truck_limit.setVisibility(View.VISIBLE);
		} else if (status == RestrictionStatus.NO) {
			if(poiInfo !=null)
				poiInfo.setIsLimit(RestrictionStatus.NO);
			btn_truck_limit.setText(ResourcesUtils.getString(R.string.fdnavi_fd_city_restriction_content_false));
			btn_truck_limit.setBackgroundResource(R.drawable.fdnavi_fdbtn_map_limit1);
			if(!bRestriction)
				btn_truck_limit.setVisibility(View.GONE);
			else 
				btn_truck_limit.setVisibility(View.VISIBLE);
		} else {
			if(poiInfo !=null)
				poiInfo.setIsLimit(RestrictionStatus.INVALID);
			btn_truck_limit.setVisibility(View.GONE);
		}
		// The listener is replaced on each call and captures this call's list; a tap opens the
		// restriction display only for a non-empty list.
		btn_truck_limit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(list != null && list.size() > 0){
					AnnotationPanelController.InstanceHolder.annotationPanelController.poiRestrictionShow(list);
				}
			}
		});
	}

	private void updateMapCenter() {
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// Recenters only while the map lock mode is UNLOCK.
				if (LockMapManager.getInstance().getMode() == LockMapMode.UNLOCK){
					MapController.InstanceHolder.mapController.setMapCenter(poiInfo.getPoint());
				}
			}
		});

	}
	
	/**
	 * 根据poi，更新poi信息
	 * @param poi
	 * @param bBySubPoi 子POI更新，若true则不再更新子POI列表
	 */
	private void setPoiInfo(Poi poi, boolean bBySubPoi) {

		// A null POI leaves every view unchanged.
		if (poi == null) {
			return;
		}
		// In sub POI mode the panel keeps its state; onSubPoiClick collapses it afterwards.
		if (!subPoiMode)
			sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
		/******************名称更新*********************************/
		if (poi.getName() != null && !txt_poi_name.getText().equals(poi.getName())) {
			txt_poi_name.setText(poi.getName());
		}
		/**********************地址更新**********************************/
		txt_poi_address.setText(poi.getAddress());
		/**********************类型更新**********************************/
		if (StringUtil.isEmpty(poi.getTypeCode()) && poi.isNavinfoData()) {
			txt_poi_detail_type.setVisibility(View.GONE);
		} else {
			txt_poi_detail_type.setText(poi.isNavinfoData() ? poi.getTypeCode()
					: GlobalUtil.getContext().getResources()
							.getText(R.string.fdnavi_search_poi_new_data));
			txt_poi_detail_type.setVisibility(View.VISIBLE);
		}
		// The judge sub-viewer is shown only for data that is not navinfo data.
		if (poi.isNavinfoData()) {
			mapPoiJudgeViewer.setViewVisibility(View.GONE);
		} else {

			mapPoiJudgeViewer.setViewVisibility(View.VISIBLE);

		}
		tv_address.setText(poi.getAddress());
		LocationController controller = LocationController.InstanceHolder.locationController;
		// Distance from the last known location to the POI, formatted in CN units after the "距您"
		// prefix; the same text goes to both distance labels.
		int distance = GISUtils.calculateDistance(controller.getLastPos(),
				poi.getPoint());
		String distanceStr = "距您"
				+ GISUtils
						.formatDistance(distance, GISUtils.DistanceUnit.CN, false);
		tv_distance.setText(distanceStr);//距离更新
		txt_poi_distance.setText(distanceStr);
		txt_poi_address.setText(poiInfo.getAddress());
		//电话更新
		if (StringUtil.isEmpty(poi.getPhone())) {
			ll_telephone.setVisibility(View.INVISIBLE);
		} else {
			ll_telephone.setVisibility(View.VISIBLE);
			tv_telephone.setText(poi.getPhone());
		}
		/********************子poi更新**********************************/
		if(!bBySubPoi && bUpdate) {
			List<PoiItem> subPoiArray = poi.getSubPoiItemList();
			if (subPoiArray == null || subPoiArray.size() <= 0) {
				subPoiView.setVisibility(View.GONE);
			}else {
				subPoiView.setVisibility(View.VISIBLE);
				subPoiView.setData(subPoiArray);
				subPoiView.setOnSubPoiClickListener(new SubPoiView.OnSubPoiClickListener() {
					
					@Override
					public void onSubPoiItemClick(PoiItem item) {
						// Clears the previous single item marker before showing the tapped item,
						// so only one is drawn.
						PoiLayer.getInstance().clearSinglePoiItemLayer();
						PoiLayer.getInstance().showSinglePoiItemLayer(item, false);
					}
					
					@Override
					public void onSubPoiClick(Poi data) {
						// subPoiMode is set before setPoiInfo so the panel is not collapsed in the
						// middle of the switch; true keeps the list; then the panel is resized,
						// collapsed at once and the favorite button refreshed.
						subPoiMode = true;
						poiInfo = data;
						setPoiInfo(data, true);
						calculateView();
						sliding_layout.setPanelStateImmediately(SlidingUpPanelLayout.PanelState.COLLAPSED);
						updateBtnFavState();
					}
				});
			}
		}
		bUpdate = false;
		// The posted recenter reads poiInfo when it runs, because the field may be cleared before
		// then.
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				if(poiInfo !=null)
					MapController.InstanceHolder.mapController.setMapCenter(poiInfo.getPoint());
			}
		});
		updateBtnFavState();
	}
	
	/**
	 * Fires on both animation events but sets the flag only while event 100032 is held by
	 * EventManager; it is never cleared here, only in updatePoiInfo.
	 */
	@Monitor({MsgID.fdnavi_event_long_animation_start, MsgID.fdnavi_event_long_animation_end})
	public void updateAnimationState() {
		if (EventManager.getInstance().isContains(100032))
			bAnimationStart = true;
	}
	
	@Monitor({MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update})
	public void updatePoiInfo() {
		// While annotation info is locked, the panel is hidden.
		if (AnnotationPanelController.InstanceHolder.annotationPanelController
				.getLockShowInfo()) {
			show(false);
		} else {
			if (AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState()) {
				// With event 100040 present a new POI is loaded and a restriction query starts;
				// otherwise an already shown POI is refreshed, which needs poiInfo to be non-null.
				if ( EventManager.getInstance().isContains(100040)) {
					show(true);
					// 处理poi信息
					poiInfo = Poi.clonePOI(AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelDate());
					if(!poiInfo.isNavinfoData()){
						// Only data that is not navinfo data is handed to the judge sub-viewer.
						mapPoiJudgeViewer.setPoi(poiInfo);
					}
					// bUpdate false here means the sub POI list is not rebuilt for a newly loaded
					// POI.
					bUpdate = false;
					bAnimationStart = false;
					subPoiMode = false;
					setPoiInfo(poiInfo, false);
					calculateView();
					sliding_layout.setPanelStateImmediately(SlidingUpPanelLayout.PanelState.COLLAPSED);// 设置为收起
					// 限行信息
					btn_truck_limit.setVisibility(View.GONE);
					DateTime now_date = new DateTime();
					VehicleInfo vehicleInfo = TruckInformationSettingController
							.getInstance().getVehicleInfo();
					RestrictionController.getInstance().isPtInRegulation(
							new RegulationInquire.RegulationInquireListener() {
								@Override
								public void onRegulationResult(int status,
										int ret, int nx, int ny) {
									if(poiInfo == null) //防止在查询时候取消掉,poi 为空造成的空指针
										return;
									// The result is applied only if its coordinates nx, ny match
									// the current POI, so a late answer for an earlier POI is
									// dropped.
									if (poiInfo.getPoint().x == nx
											&& poiInfo.getPoint().y == ny) {
										ArrayList<SAllRestrictinfo> list = RestrictionUtils.getInstance().getPoiRestrictionList(ret,poiInfo); 
										updateRestriction(status,list);
									}
								}
							}, poiInfo.getPoint(), vehicleInfo, now_date);
				} else {
					if (poiInfo == null) {
						return;
					}
					show(true);
					Poi data = AnnotationPanelController.InstanceHolder.annotationPanelController
							.getAnnotationPanelDate();
					// No new query runs on refresh, so a YES restriction on the same coordinates
					// is carried over to the new data before cloning.
					if(data.isLatLonEquals(poiInfo)){
						if(poiInfo.getIsLimit() == RestrictionStatus.YES){
							data.setIsLimit(RestrictionStatus.YES);
						}
					}
					poiInfo = Poi.clonePOI(data);
					bUpdate = true;
					bAnimationStart = false;
					subPoiMode = false;
					setPoiInfo(poiInfo, false);
					calculateView();
					sliding_layout.setPanelStateImmediately(SlidingUpPanelLayout.PanelState.COLLAPSED);// 设置为收起
				}
			} else {
				// The annotation panel is closed: the POI is dropped and the panel hidden.
				bUpdate = false;
				poiInfo = null;
				show(false);
			}
		}
	}
	
	private void slidingLayoutEnable(boolean visible) {
		// Turns touch dragging of the sliding panel on or off.
		sliding_layout.setTouchEnabled(visible);
	}


	private void show(boolean visible) {
		if (visible) {
			getContentView().setVisibility(View.VISIBLE);
		} else {
			// Hiding resets everything to the collapsed state: collapsed look, map ratio (0.5,
			// 0.5), listener told 0, judge sub-viewer hidden.
			sliding_layout.setPanelStateImmediately(SlidingUpPanelLayout.PanelState.COLLAPSED);
			updateUIBySlideOffset(0);
			updateMapViewOffset(0);
			if(slidingUpPanelListener!=null)
				slidingUpPanelListener.onSliding(0);
			mapPoiJudgeViewer.setViewVisibility(View.GONE);
			getContentView().setVisibility(View.GONE);
		}
	}
	
	

	public SlidingUpPanelLayout.PanelState getCurrentState() {
		return sliding_layout.getPanelState();
	}
	
	private void calculateView(){
		// Size 0 with UNSPECIFIED lets sliding_bottom measure at its natural height.
		w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		
		boolean bIncludeTypeCode = false;
		int childHeightPX = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_94);
		int bottomHeightPX = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_85);
		
		// Default heights come from space_94 for the top and space_85 for the child; the taller
		// space_120 and space_110 apply when a type code is present or the data is not navinfo
		// data.
		if (poiInfo != null && (!StringUtil.isEmpty(poiInfo.getTypeCode()) || !poiInfo.isNavinfoData())) {
			bIncludeTypeCode = true;
			bottomHeightPX = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_110);
			childHeightPX = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_120);
		}
		
		// The listener gets true exactly when the taller heights were chosen, because this case is
		// already within the condition above.
		if (poiInfo != null && !poiInfo.isNavinfoData()) {
			bIncludeTypeCode = true;
		}
		if(sildingPanelHeightChanged != null){
			sildingPanelHeightChanged.onChange(bIncludeTypeCode);
		}
		sliding_bottom.measure(w, h);
		
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sliding_top.getLayoutParams();
		layoutParams.height = childHeightPX;
		sliding_top.setLayoutParams(layoutParams);
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sliding_child.getLayoutParams();
		params.height = bottomHeightPX;
		sliding_child.setLayoutParams(params);
		
		int bottomMeasureHeight = sliding_bottom.getMeasuredHeight();
		
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) sliding_layout.getLayoutParams();
		
		// Panel height is the top height plus sliding_bottom's measured height, minus 4 px: for
		// example 120 + 300 - 4 = 416.
		param.height = childHeightPX + bottomMeasureHeight;
		param.height = param.height - 4;
		sliding_layout.setLayoutParams(param);
		sliding_layout.setPanelChangeHeight(childHeightPX);
		sliding_layout.requestLayout();
		
		// Ratios depend on the heights just set, so they are recomputed last.
		calculateCenterRatio();
	}
	
	private void calculateCenterRatio() {
		// The ratios keep their old values while the panel height is 0.
		if (sliding_layout.getPanelHeight() == 0) {
			return;
		}
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sliding_child.getLayoutParams();
		
		int screenHeight = getScreenVisibleDisplayHeight();
		// For example, a 1920 screen and a 400 panel height give center (1920-400)/2 = 760 and
		// 760/1920 ≈ 0.396, rounded to 0.40.
		float screenCenter = (screenHeight - sliding_layout.getPanelHeight()) / 2.0f;
		
		ratioBelowCenterClose = screenCenter / screenHeight;
		ratioBelowCenterClose = (float)Math.round(ratioBelowCenterClose * 100) / 100;

		// With a sliding_child height of 120: (1920-120)/2/1920 = 0.46875, and round(46.875) = 47
		// gives 0.47.
		ratioBelowCenterExpand = (screenHeight - layoutParams.height) / 2.0f / (float)screenHeight;
		ratioBelowCenterExpand = (float)Math.round(ratioBelowCenterExpand * 100) / 100;
	}
	
	public SlidingUpPanelLayout.PanelSlideListener slideListener = null;
	
	/**
	 * Receives only offsets 0 and 1 from sliding, plus 0 when the panel is hidden.
	 */
	public interface MySlidingUpPanelListener {
		public void onSliding(float mSlideOffset);
	}
	
	public void setMySlidingUpPanelListener(MySlidingUpPanelListener listener) {
		this.slidingUpPanelListener = listener;
	}
	
	/**
	 * Told on each calculateView whether the taller heights were chosen.
	 */
	public interface SildingPanelHeightChanged{
		void onChange(boolean bIncludeTypeCode);
	}
	
	public void setSildingPanelHeightChanged(SildingPanelHeightChanged listener) {
		this.sildingPanelHeightChanged = listener;
	}
	
	/**
	 * Called before routing in onPoiGoThere, before any regulation dialog.
	 */
	public interface MapPoiDetailGoThereListener {
		public void onGoThereClicked();
	}
	
	public void setMapPoiDetailGoThereListener(MapPoiDetailGoThereListener listener) {
		this.mapPoiDetailGoThereListener = listener;
	}
	
	
	/**
	 * Called before the nearby search page opens.
	 */
	public interface MapPoiDetailNearbyListener {
		public void onNearbyClicked();
	}
	
	public void setMapPoiDetailNearbyListener(MapPoiDetailNearbyListener listener) {
		this.mapPoiDetailNearbyListener = listener;
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Clears the restriction controller's listeners and removes the slide listener that
		// initSlide added, then leaves sub POI mode.
		RestrictionController.getInstance().cleanListener();
		sliding_layout.removePanelSlideListener(slideListener);
		subPoiMode = false;
	}
	
	/**
	 * Created lazily by the aspect on first use and shared by both inject methods.
	 */
	public InjectViewListener ajc$instance$com_fenmerex_navi_viewer_map_MapNucleicDetailViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener;
	
	@Override
	public void injectView() {
		if (ajc$instance$com_fenmerex_navi_viewer_map_MapNucleicDetailViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener == null) {
			ajc$instance$com_fenmerex_navi_viewer_map_MapNucleicDetailViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener = MapNucleicDetailViewerAspect.aspectOf().createInjector(this);
		}
		ajc$instance$com_fenmerex_navi_viewer_map_MapNucleicDetailViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener.injectView();
	}

	@Override
	public void injectViewToSubViewer() {
		if (ajc$instance$com_fenmerex_navi_viewer_map_MapNucleicDetailViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener == null) {
			ajc$instance$com_fenmerex_navi_viewer_map_MapNucleicDetailViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener = MapNucleicDetailViewerAspect.aspectOf().createInjector(this);
		}
		ajc$instance$com_fenmerex_navi_viewer_map_MapNucleicDetailViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener.injectViewToSubViewer();
	}

	/**
	 * Filled by the static initializer before any constructor reads it.
	 */
	public static JoinPoint.StaticPart ajc$tjp_0 = null;

	static {
		ajc$preClinit();
	}
	
	public static void ajc$preClinit() {
		Factory factory = new Factory(
				"MapNucleicDetailViewer.java",
				MapNucleicDetailViewer.class);
		ajc$tjp_0 = factory.makeSJP(
				"initialization",
				factory.makeConstructorSig("1",
						"com.fenmerex.navi.viewer.map.MapNucleicDetailViewer",
						"",
						"",
						""),
				73);
	}

	
	/**
	 * Sets the placeholder row's height to the value from HmiCommondata's getmStatusHeight.
	 */
	public void validPos(){
		LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams)rel_takePos.getLayoutParams();
		lp.height=HmiCommondata.getG_instance().getmStatusHeight();
		rel_takePos.setLayoutParams(lp);
	}
}
