/*
 * Builds the route-planning page's restriction summary and reacts to route, fog and POI events.
 * Methods marked @Monitor run on the listed event ids. restrictionDataSuccess reads the route's
 * restriction list from FDLogic, tallies it into counters, writes a summary line with a green or
 * red background and stores the counts in mRouteLimitTypeModel. showFogPanel and updatePoiInfo
 * take the current item from controller singletons and pass it to the injected mapFogDetailViewer
 * or detourViewer. NaviRouteListener forwards route calculation start, success and failure to the
 * base viewer's handlers, but only while the RouteMethodPage is the current page.
 */
package com.fenmerex.navi.viewer.route;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.fenmerex.navi.model.RouteLimitTypeModel;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.foglayer.FogPanelController;
import com.fenmerex.navi.util.limitlengthlayer.LimitlengthLayerManager;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelLayout;
import com.fenmerex.navi.util.stealoilayer.StealOilRouteLayerManager;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.base.RouteBaseViewer;
import com.fenmerex.navi.viewer.map.MapFogDetailViewer;
import com.fenmerex.navi.viewer.other.DetourViewer;
import com.fenmerex.navi.viewer.widget.dialog.LongRouteCaculateTipDialog;
import com.fenmerex.navi.viewer.widget.routeotherwidget.RoutePreferenceOnClickListener;
import com.fenmerex.navi.viewer.widget.routeotherwidget.RoutePreferenceWidget;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RoutePlanMethodOnClickListener;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.listener.RouteResultListener;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.logic.SRestrictionInfo;
import com.ellaza.android.logic.search.typedef.FdFoggyItem;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.mapdal.PoiItem;

/**
 * Handles clicks from plain views, the route preference widget and route plan methods, and view
 * injection callbacks; the restriction views and layouts below are filled by the base viewer's
 * injection before any handler touches them.
 */
public class RouteMethodProViewer extends RouteBaseViewer implements View.OnClickListener, RoutePreferenceOnClickListener, RoutePlanMethodOnClickListener, InjectViewListener {
	/**
	 * Container that can hold routePreferenceWidget over the route method layouts; updatePoiInfo
	 * empties and hides it again.
	 */
	RelativeLayout ll_route_loading;
	private LinearLayout ll_route_method_all;
	private LinearLayout ll_route_method_bottom;
	LinearLayout ll_route_weather;

	/**
	 * Last fog item fetched in showFogPanel; null means no fog panel is shown.
	 */
	private FdFoggyItem poiDataItem;
	private TextView tv_restriction;
	private Button btn_restriction_more;
	private RelativeLayout rl_restriction;

	@ViewerInject
	MapFogDetailViewer mapFogDetailViewer;
	@ViewerInject
	DetourViewer detourViewer;
	private RoutePreferenceWidget routePreferenceWidget;
	private SlidingUpPanelLayout slidingLayout;
	/**
	 * Created lazily on the first restriction result and reused afterwards, so its counts always
	 * reflect the latest result.
	 */
	private RouteLimitTypeModel mRouteLimitTypeModel;
	@Monitor(100380)
	public void restrictionDataSuccess() {
		// Index 0 is the only restriction list read here; when the count is 0 the loop is skipped
		// and the "no restriction" branch below runs.
		int Num = FDLogic.getInstance().getRestrictionNum(0);
		if (Num > 0) {
			updateRouteLimitDrawType(FDUserPreference.ROUTE_SHOW_LIMIT_TYPE.get());
		}
		int cW = 0;
		int cH = 0;
		int cWgt = 0;
		int cG = 0;
		int cOt = 0;
		int cLexW = 0;
		// Items of item type 3 are split by icon type into the counters later passed to
		// setHeightCount, setWidthCount and setWeightCount. Item type 9 goes to the policy count,
		// and every other item type goes to cOt. Null entries are skipped, so they are never
		// counted.
		for (int i = 0; i < Num; i++) {
			SRestrictionInfo info = FDLogic.getInstance().GetRouteRestrictionInfo(i);
			if (info != null) {
				if (info.restrictionItemType == 3) {
					if (info.restrictionIconType == 3) {
						cH++;
					} else if (info.restrictionIconType == 4) {
						cW++;
					} else if (info.restrictionIconType == 5) {
						cWgt++;
					} else {
						// axle weight limits are also counted among the other restrictions
						if (info.restrictionIconType == 6) {
							cLexW++;
						}
						cOt++;
					}
				} else if (info.restrictionItemType == 9) {
					FDLogic.getInstance().getRouteRestrictionDescriptionNum(i);
					FDLogic.getInstance().getRouteRestrictionDescription(i, 0);
					cG++;
				} else {
					cOt++;
				}
			}
		}
		// Only these five counters decide the colour; cLexW never does on its own, since every
		// item it counts is also counted in cOt.
		if ((cH <= 0) && (cW <= 0) && (cWgt <= 0) && (cG <= 0) && (cOt <= 0)) {
			tv_restriction.setText(ResourcesUtils.getString(R.string.fdnavi_fd_route_restriction6));
			btn_restriction_more.setVisibility(View.GONE);
			rl_restriction.setBackgroundResource(R.drawable.fdnavi_fdmap_inrestrict_green_bg);
		} else {
			// Segments are added in a fixed order: height, weight, width, policy, other. A comma
			// follows a segment only when a later one will be added. Example: cH=2, cOt=1 gives
			// prefix + restriction2(2) + "," + restriction7(1) + "。".
			StringBuffer sb = new StringBuffer();
			sb.append(ResourcesUtils.getString(R.string.fdnavi_fd_route_restriction1));
			if (cH > 0) {
				sb.append(String.format(ResourcesUtils.getString(R.string.fdnavi_fd_route_restriction2), cH));
				if ((cWgt > 0) || (cW > 0) || (cG > 0) || (cOt > 0)) sb.append(",");
			}
			if (cWgt > 0) {
				sb.append(String.format(ResourcesUtils.getString(R.string.fdnavi_fd_route_restriction3), cWgt));
				if ((cW > 0) || (cG > 0) || (cOt > 0)) sb.append(",");
			}
			if (cW > 0) {
				sb.append(String.format(ResourcesUtils.getString(R.string.fdnavi_fd_route_restriction4), cW));
				if ((cG > 0) || (cOt > 0)) sb.append(",");
			}
			if (cG > 0) {
				sb.append(String.format(ResourcesUtils.getString(R.string.fdnavi_fd_route_restriction5), cG));
				if (cOt > 0) sb.append(",");
			}
			if (cOt > 0) {
				sb.append(String.format(ResourcesUtils.getString(R.string.fdnavi_fd_route_restriction7), cOt));
			}
			sb.append("。");
			tv_restriction.setText(sb);
			btn_restriction_more.setVisibility(View.GONE);
			rl_restriction.setBackgroundResource(R.drawable.fdnavi_fdmap_inrestrict_red_bg);
		}
		// Runs after the text is set, so the tip shows the new summary in both branches.
		showTip();
		if (mRouteLimitTypeModel == null) {
			mRouteLimitTypeModel = new RouteLimitTypeModel();
		}
		// cOt is not copied into the model; only these five counts are stored.
		mRouteLimitTypeModel.setHeightCount(cH);
		mRouteLimitTypeModel.setWidthCount(cW);
		mRouteLimitTypeModel.setWeightCount(cWgt);
		mRouteLimitTypeModel.setAlexWeightCount(cLexW);
		mRouteLimitTypeModel.setPolicyCount(cG);

	}
	@Override
	protected void setMyViewerParam() {
		if (HmiCommondata.getG_instance().isSupportLand()) {
			// With landscape support, both the portrait and the landscape layouts are registered,
			// and layoutCount must match the number of layouts given.
			myViewerParam.value = (R.layout.fdnavi_fdroute_method_pro);
			myViewerParam.landContentViewId = (R.layout.fdnavi_fdroute_method_land);
			myViewerParam.layoutCount =( 2);
		} else {
			myViewerParam.value =(R.layout.fdnavi_fdroute_method_pro);
			myViewerParam.layoutCount =( 1);
		}
	}
	
	@Monitor(100602)
	public void showFogPanel() {
		poiDataItem = FogPanelController.InstanceHolder.fogPanelController.getPoiDataItem();
		if (poiDataItem != null) {
			mapFogDetailViewer.show();
			mapFogDetailViewer.updateFogDetailInfo(poiDataItem);
		}
	}

	/**
	 * 显示长路径提示
	 */
	public void showLongRouteTipDialog() {
		// On confirm, the vehicle info is changed first and the route is then recalculated from
		// it, passing on the dialog's remember choice. Cancel leaves the current route as it is.
		RouteUtils.getInstance().showLongRouteTipDialog(new LongRouteCaculateTipDialog.OnConfirmListener() {
			@Override
			public void onConfirm(boolean isRemember) {
				TruckInformationSettingController.getInstance().changeVehicleInfo();
				RouteUtils.getInstance().rerouteByVehicleInfo(isRemember);
			}
		}, new LongRouteCaculateTipDialog.OnCancelListener() {
			@Override
			public void onCancel() {
			}
		});
	}

	@Monitor({100040, 100041})
	public void updatePoiInfo()
	{

		// Runs only while the annotation panel is open. A PoiItem takes priority; the Poi data is
		// used only when no PoiItem is set.
		if (AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState()) {

			PoiItem poiItem = AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPoiItem();
			if(poiItem!=null)
			{
				detourViewer.refreshContent(poiItem);
			}else {
				Poi poi = AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelDate();
				detourViewer.refreshContent(poi);
			}
			if (routePreferenceWidget != null) {
				// If the preference widget is still attached, the route method layouts are shown
				// again and sliding is re-enabled before the loading container is emptied and
				// hidden.
				if (routePreferenceWidget.getParent() != null) {
					ll_route_method_all.setVisibility(View.VISIBLE);
					ll_route_method_bottom.setVisibility(View.VISIBLE);
					slidingLayout.setTouchEnabled(true);
					ll_route_loading.removeView(routePreferenceWidget);
					ll_route_loading.setVisibility(View.GONE);
					ll_route_loading.removeAllViews();
				}
			}
			if (ll_route_weather != null) {
				ll_route_weather.setVisibility(View.GONE);
			}
			StealOilRouteLayerManager.getInstance().clearAllSelectedAnnotation(); // 选中路线POI时,则将加油图层的点选中状态还原
		}
	}

	public void updatePoiLimitInfoClose() {
		AnnotationPanelController.InstanceHolder.annotationPanelController.hideTruckAnnotationPanel();
	}

	private class NaviRouteListener implements RouteResultListener {
		@Override
		public void onStart() {
			// The cast requires this viewer's page to be a RouteMethodPage. Every callback ends
			// early when that page is not in front, so a background route result does not change
			// this view.
			if (!((RouteMethodPage) getPage()).isCurPage()) {// 如果非当前page则返回
				return;
			}
			onRouteLoading();
			// The temporary limit layer and the destination label are cleared when a new
			// calculation starts; onSucess shows the label again.
			LimitlengthLayerManager.getInstance().removeAnnotation(); // 删除临时限行图层
			NaviStatusController.InstanceHolder.naviStatusController.showDestinationLabel(null);
		}

		@Override
		public void onSucess() {
			if (!((RouteMethodPage) getPage()).isCurPage()) {// 如果非当前page则返回
				return;
			}
			onRouteComplete();
			showDestinationLabel();
		}

		@Override
		public void onFail(int result) {
			if (!((RouteMethodPage) getPage()).isCurPage()) {// 如果非当前page则返回
				return;
			}
			onRouteFail();
		}
	}
}
