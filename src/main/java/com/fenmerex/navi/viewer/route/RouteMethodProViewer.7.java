/*
 * Builds and refreshes the route-plan result panel for one to three computed routes. setRouteInfos
 * reads route summaries from NaviController and fills per-route rows with time, distance,
 * traffic-light count and toll. It uses centered, enabled rows when several routes exist and a
 * single left-aligned line when there is only one. After filling, it resizes text, toggles the
 * experience and more-trail buttons, shows a long-vehicle warning and calls autoFit with
 * bottomViewHeight. Other helpers place the map tools and restriction panel below the plan widget,
 * set the destination label for a flagged route, and toast when an experience route did not take
 * effect. Confirm dialogs handle replacing an existing trip and switching to safe-route
 * navigation, whose "don't remind" choice is persisted in FDUserPreference.
 */
package com.fenmerex.navi.viewer.route;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.WidgetUtils;
import com.fenmerex.navi.viewer.base.RouteBaseViewer;
import com.fenmerex.navi.viewer.map.MapTools2Viewer;
import com.fenmerex.navi.viewer.widget.routeotherwidget.RoutePreferenceOnClickListener;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RoutePlanMethodOnClickListener;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RoutePlanMethodWidget;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.task.UserSettingInfoUploadTask;
import com.ellaza.android.tripplan.TripPageInfo;
import com.ellaza.android.tripplan.TripPlanInfo;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.tripplan.TripPlanPointInfo;
import com.ellaza.android.util.TimeUtils;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.VehicleInfo;

import java.util.ArrayList;

/**
 * A RouteBaseViewer that also acts as click, route-preference, plan-method and inject-view
 * listener for the route result screen.
 */
public class RouteMethodProViewer extends RouteBaseViewer implements
		View.OnClickListener, RoutePreferenceOnClickListener,
		RoutePlanMethodOnClickListener, InjectViewListener {

	/**
	 * Passed to autoFit as the last step of setRouteInfos, so it must hold the wanted bottom
	 * height before routes are shown.
	 */
	int bottomViewHeight;

	/**
	 * Injected viewer whose content view setToolsViewLocation moves below routePlanWidget.
	 */
	@ViewerInject
	MapTools2Viewer mapToolsViewer;

	/**
	 * These parallel lists are indexed by route position, and setRouteInfos reads index i for
	 * every returned route. Each list must therefore hold at least as many entries as routes
	 * returned, or get(i) throws.
	 */
	private ArrayList<TextView> tv_route_method_times;
	private ArrayList<TextView> tv_route_method_distances;
	private ArrayList<ImageView> iv_route_method_lights;
	private ArrayList<TextView> tv_route_method_lights;
	private ArrayList<TextView> tv_route_method_prices;
	private ArrayList<ImageView> iv_route_method_oil;
	private ArrayList<TextView> tv_route_method_oil;
	private ArrayList<TextView> tv_route_method_routetitle;
	private LinearLayout ll_route_method_1;
	private LinearLayout ll_route_method_2;
	private LinearLayout ll_route_method_3;
	private RelativeLayout rl_restriction;
	private RelativeLayout rl_longroute;
	private TextView tv_lengthwaring;
	/**
	 * Row containers in route order; setRouteInfos toggles rows through this list, while the three
	 * single fields are used only to hide all rows first.
	 */
	private ArrayList<LinearLayout> ll_route_methods;
	private RoutePlanMethodWidget routePlanWidget;

	private View line1;

	private ViewGroup btn_route_experience;

	private ViewGroup btn_more_trail;

	// 清除地图
	private Button btn_map_clear;

	/**
	 * Tag buttons indexed by route position; null entries are tolerated by setRouteRltTag.
	 */
	private Button[] btn_routerlt_tag;

	/**
	 * Selected route position; showDestinationLabel bounds-checks it against the current route
	 * array before use.
	 */
	private int routeIndex;

	// 安全路线
	private TextView txt_safe_route;

	/**
	 * Only while this is true does showSafeRouteDialog build a dialog. It is cleared on first
	 * display, so later calls in this instance go straight to okListener.
	 */
	private boolean isFirstSafeRouteDialog;

	private CustomDialog safeRouteDialog;

	/**
	 * Flag value 2 shows the button. Any other value uses INVISIBLE rather than GONE, so the
	 * button keeps its space and row layout does not shift.
	 */
	private void setRouteRltTag(Button btn, int tag) {
		if (btn == null)
			return;
		if (tag == 2) {
			btn.setVisibility(View.VISIBLE);
		} else {
			btn.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The text offers the other mode: when isSafeRoute() is true it shows the common-navigation
	 * label, otherwise the safe-navigation label.
	 */
	private void setSafeRouteButton() {

		if (isSafeRoute()) {
			txt_safe_route.setText(GlobalUtil.getResources().getString(
					R.string.fdnavi_fd_common_navi));
		} else {
			txt_safe_route.setText(GlobalUtil.getResources().getString(
					R.string.fdnavi_fd_safe_navi));
		}
	}

	/**
	 * 设置不再提示安全路况
	 */
	private void setSafeRouteDontTip(CheckBox checkbox) {
		// Only a checked box writes true and starts the settings upload; an unchecked or null box
		// leaves the stored preference as it was and never resets it to false.
		if (checkbox != null && checkbox.isChecked()) {
			FDUserPreference.SAFE_ROUTE_DONT_TIP.set(true);
			new UserSettingInfoUploadTask().excute();
		}

	}

	/**
	 * Relies on routePlanWidget.getHeight(), which Android reports as 0 before layout, so this
	 * should run after the plan widget has been measured.
	 */
	private void setToolsViewLocation() {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mapToolsViewer
				.getContentView().getLayoutParams();
		if (lp == null) {
			return;
		}
		// Top margin is the plan widget height plus the zoom dimension, and right margin is that
		// dimension alone. For example, widget 200px and dimen 16px give top 216px and right 16px.
		lp.setMargins(
				0,
				routePlanWidget.getHeight()
						+ LayoutUtils
								.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
				LayoutUtils
						.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
				0);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mapToolsViewer.getContentView().setLayoutParams(lp);
		// The restriction panel follows the same pattern with fdnavi_space_5 on the left, top
		// (added to the widget height) and right.
		RelativeLayout.LayoutParams lpLimit = (RelativeLayout.LayoutParams) rl_restriction
				.getLayoutParams();
		lpLimit.setMargins(
				LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_5),
				routePlanWidget.getHeight()
						+ LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_5),
				LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_5), 0);
		rl_restriction.setLayoutParams(lpLimit);
	}

	private void setRouteInfos() {

		RouteInfo[] infos = NaviController.InstanceHolder.naviController
				.getRoutInfo();
		// 每个item初始化属性
		if (infos == null || infos.length == 0) {
			return;
		}
		// All three rows are hidden first, so rows left over from an earlier result with more
		// routes disappear; only rows for returned routes are made visible again.
		ll_route_method_1.setVisibility(View.GONE);
		ll_route_method_2.setVisibility(View.GONE);
		ll_route_method_3.setVisibility(View.GONE);
		if (infos.length > 1) {
			for (int i = 0; i < infos.length; i++) {
				RouteInfo info = infos[i];
				// A null entry ends the loop, leaving that row and all later rows hidden.
				if (info == null)
					break;
				// 路线时间
				ll_route_methods.get(i).setVisibility(View.VISIBLE);
				tv_route_method_distances.get(i).setVisibility(View.VISIBLE);
				tv_route_method_prices.get(i).setVisibility(View.VISIBLE);
				// Texts are cleared so values from an earlier refresh do not linger where the
				// branches below leave a field unset.
				WidgetUtils.setText(tv_route_method_distances.get(i), "");
				WidgetUtils.setText(tv_route_method_lights.get(i), "");
				WidgetUtils.setText(tv_route_method_prices.get(i), "");
				String time = TimeUtils.formatTime4(info.getEstimateTime());
				WidgetUtils.setText(tv_route_method_times.get(i), time);
				int charge = info.getToolCharge();
				int trafficLightNum = info.getTrafficLightNumber();
				String length = GISUtils.formatDistance(info.getLength(),
						GISUtils.DistanceUnit.CN, false);
				// When getLength() divided by 1000 is below 100, distance and light count are
				// always shown, and the price is added only when charge > 0 and bShowCharge.
				// Otherwise, a route with a shown toll displays the price instead of the light
				// count and hides the light icon.
				if (info.getLength() / 1000 < 100) {
					// 红绿灯
					if (charge > 0 && HmiCommondata.getG_instance().bShowCharge) {
						WidgetUtils.setText(tv_route_method_distances.get(i),
								length);
						WidgetUtils.setText(tv_route_method_lights.get(i), ""
								+ trafficLightNum);
						WidgetUtils.setText(tv_route_method_prices.get(i),
								"￥" + charge);
					} else {
						WidgetUtils.setText(tv_route_method_distances.get(i),
								length);
						WidgetUtils.setText(tv_route_method_lights.get(i), ""
								+ trafficLightNum);
					}
					iv_route_method_lights.get(i).setVisibility(View.VISIBLE);
				} else {
					if (charge > 0 && HmiCommondata.getG_instance().bShowCharge) {
						WidgetUtils.setText(tv_route_method_distances.get(i),
								length);
						WidgetUtils.setText(tv_route_method_prices.get(i),
								"￥" + charge);
						iv_route_method_lights.get(i).setVisibility(View.GONE);
					} else {
						WidgetUtils.setText(tv_route_method_distances.get(i),
								length);
						WidgetUtils.setText(tv_route_method_lights.get(i), ""
								+ trafficLightNum);
						iv_route_method_lights.get(i).setVisibility(
								View.VISIBLE);
					}

				}
				// Guide type 2 hides the oil views like the other case. The route title appears
				// only on the first row when vehicle length exceeds 18; other rows use INVISIBLE
				// to keep row heights equal.
				if (HmiCommondata.getG_instance().getGuidType() == 2) {
					iv_route_method_oil.get(i).setVisibility(View.GONE);
					tv_route_method_oil.get(i).setVisibility(View.GONE);
					if (TruckInformationSettingController.getInstance()
							.getVehicleInfo().length > 18) {
						if (i == 0) {
							tv_route_method_routetitle.get(i).setVisibility(
									View.VISIBLE);
						} else {
							tv_route_method_routetitle.get(i).setVisibility(
									View.INVISIBLE);
						}
					} else {
						tv_route_method_routetitle.get(i).setVisibility(
								View.GONE);
					}
				} else {
					iv_route_method_oil.get(i).setVisibility(View.GONE);
					tv_route_method_oil.get(i).setVisibility(View.GONE);
					tv_route_method_routetitle.get(i).setVisibility(View.GONE);
				}

                // The same views are reused across refreshes, so this restores the centered,
                // unpadded, enabled state that the single-route branch changes.
                ll_route_methods.get(i).setGravity(Gravity.CENTER_HORIZONTAL);
                ll_route_methods.get(i).setPadding(0, 0, 0, 0);
                iv_route_method_lights.get(i).setEnabled(true);
                tv_route_method_distances.get(i).setEnabled(true);
                tv_route_method_lights.get(i).setEnabled(true);
                tv_route_method_times.get(i).setEnabled(true);
				setRouteRltTag(btn_routerlt_tag[i], info.getRouteBase()
						.getRouteCustomFlag());
			}
		} else {
			// Single route: time and distance are joined in the time view and the distance and
			// price views are hidden. The lights view carries a full sentence, e.g. 12 lights and
			// charge 15 give "红绿灯12个  过路费15元".
			RouteInfo info = infos[0];
			ll_route_methods.get(0).setVisibility(View.VISIBLE);
			// 路线时间
			String time = TimeUtils.formatTime4(info.getEstimateTime());
			// 过路费
			int charge = info.getToolCharge();
			// 路线红绿灯个数
			int trafficLightNum = info.getTrafficLightNumber();

			String length = GISUtils.formatDistance(info.getLength(),
					GISUtils.DistanceUnit.CN, false);
			WidgetUtils.setText(tv_route_method_times.get(0), time + "   "
					+ length);
			tv_route_method_distances.get(0).setVisibility(View.GONE);
			tv_route_method_prices.get(0).setVisibility(View.GONE);

			if (charge > 0 && HmiCommondata.getG_instance().bShowCharge) {
				iv_route_method_lights.get(0).setVisibility(View.GONE);
				WidgetUtils.setText(tv_route_method_lights.get(0), "红绿灯"
						+ trafficLightNum + "个" + "  过路费" + charge + "元");
			} else {
				iv_route_method_lights.get(0).setVisibility(View.GONE);
				WidgetUtils.setText(tv_route_method_lights.get(0), "红绿灯"
						+ trafficLightNum + "个");
			}

			if (HmiCommondata.getG_instance().getGuidType() == 2) {
				iv_route_method_oil.get(0).setVisibility(View.GONE);
				tv_route_method_oil.get(0).setVisibility(View.GONE);
				if (TruckInformationSettingController.getInstance()
						.getVehicleInfo().length > 18) {
					tv_route_method_routetitle.get(0)
							.setVisibility(View.VISIBLE);
				} else {
					tv_route_method_routetitle.get(0).setVisibility(View.GONE);
				}
			} else {
				iv_route_method_oil.get(0).setVisibility(View.GONE);
				tv_route_method_oil.get(0).setVisibility(View.GONE);
				tv_route_method_routetitle.get(0).setVisibility(View.GONE);
			}

            ll_route_methods.get(0).setGravity(Gravity.LEFT);
            ll_route_methods.get(0).setPadding(
                    LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_10), 0, 0, 0);
            // Disabled and deselected so the lone route is not styled as a selectable choice.
            iv_route_method_lights.get(0).setEnabled(false);
            tv_route_method_distances.get(0).setEnabled(false);
            tv_route_method_lights.get(0).setEnabled(false);
            tv_route_method_times.get(0).setEnabled(false);
            iv_route_method_lights.get(0).setSelected(false);
            tv_route_method_distances.get(0).setSelected(false);
            tv_route_method_lights.get(0).setSelected(false);
            tv_route_method_times.get(0).setSelected(false);
			setRouteRltTag(btn_routerlt_tag[0], info.getRouteBase()
					.getRouteCustomFlag());
		}
		// Must follow the text updates because sizes are chosen from the current text length.
		setTextSize();
		// isExpRoute is consumed here: after one refresh it is reset, so the next refresh shows
		// the experience button again unless the flag is set anew.
		if (isExpRoute) {
			line1.setVisibility(View.GONE);
			btn_route_experience.setVisibility(View.GONE);
			btn_more_trail.setVisibility(View.VISIBLE);
			isExpRoute = false;
		} else {
			line1.setVisibility(View.VISIBLE);
			btn_more_trail.setVisibility(View.GONE);
		}

		// The long-route warning appears only for purpose 1 with length over 18, and it shows that
		// length value.
		VehicleInfo info = TruckInformationSettingController.getInstance()
				.getVehicleInfo();
		if (info.purpose == 1 && info.length > 18) {
			String height = "" + info.length;
			tv_lengthwaring.setText(height);
			rl_longroute.setVisibility(View.VISIBLE);
		} else {
			rl_longroute.setVisibility(View.GONE);
		}
		// Runs last so autoFit sees the final visibility and text of every row.
		autoFit(bottomViewHeight);
	}

	// 设置TextView的字号大小
	private void setTextSize() {
		// 设置路线距离
		for (int i = 0; i < tv_route_method_distances.size(); i++) {
			TextView tv = tv_route_method_distances.get(i);
			String text = tv.getText().toString();
			if (!TextUtils.isEmpty(text) && text.length() > 6) {
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
			} else {
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
			}
		}
		// 设置红绿灯信息
		for (int i = 0; i < tv_route_method_lights.size(); i++) {
			TextView tv = tv_route_method_lights.get(i);
			String text = tv.getText().toString();
			if (!TextUtils.isEmpty(text) && text.contains("￥") && !TextUtils.isEmpty(text) && text.length() > 4) {
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
			} else {
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
			}
		}
	}

	// 是否显示清除地图按钮
	private void showBtnMapClear(boolean isShow) {
		if (isShow) {
			btn_map_clear.setVisibility(View.VISIBLE);
		} else {
			btn_map_clear.setVisibility(View.GONE);
		}
	}

	/**
	 * Clears the label with null when there are no routes or routeIndex is out of range or null.
	 * For a route flagged 2, it passes the RouteBase at the same index from NaviRouteManager's
	 * array. For any other flag, the label is left unchanged.
	 */
	private void showDestinationLabel() {
		RouteInfo[] infos = NaviController.InstanceHolder.naviController
				.getRoutInfo();

		if (infos == null || infos.length == 0 || routeIndex < 0
				|| routeIndex >= infos.length || infos[routeIndex] == null) {
			NaviStatusController.InstanceHolder.naviStatusController
					.showDestinationLabel(null);
		} else {
			if (infos[routeIndex].getRouteBase().getRouteCustomFlag() == 2) {
				RouteBase routeBase = NaviRouteManager.getInstance()
						.getRouteInfos()[routeIndex].getRouteBase();
				NaviStatusController.InstanceHolder.naviStatusController
						.showDestinationLabel(routeBase);
			}
		}
	}

	/**
	 * Read and cleared by setRouteInfos to pick the more-trail button over the experience button
	 * for one refresh.
	 */
	private boolean isExpRoute;
	/**
	 * Key of the existing trip offered for replacement, recorded when the replace dialog opens.
	 */
	private int planId;

	/**
	 * 所选时间已有行程时，提示是否替换该行程
	 */
	private void showJourneyDialog(ArrayList<TripPageInfo> list) {
		// The list must be non-empty; only its first trip is described and remembered.
		TripPlanInfo info = TripPlanManage.nativeGetPlanTripDetail(list.get(0).getKey());
		planId = list.get(0).getKey();
		ArrayList passPoint = info.getPassPoint();
		String via = "";
		// The via-point prefix is added only when the plan has pass points; otherwise the title
		// names just the destination.
		if (passPoint != null && passPoint.size() > 0) {
			via = "途径";
			for (int i = 0; i < passPoint.size(); i++) {
				via = via + ((TripPlanPointInfo) passPoint.get(i)).getName();
				if (i != passPoint.size()) {
					via = via + "、";
				}
			}
		}
		String route = via + "目的地是" + info.getEndPoint().getName();
		final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
		customDialog.setTitle("当前选择的时间已有行程:" + route);
		customDialog.setTitleColor(0xFF000000);
		customDialog.setMessage("请确定是否替换该行程?");
		customDialog.setMessageTextSize(LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_16));
		customDialog.setTitleVisibility(View.VISIBLE);
		customDialog.setTitleSingleLine(false);
		customDialog.setTitleTextSize(GlobalUtil.getResources().getDimension(R.dimen.fdnavi_sp_12));
		customDialog.setMessageTextSize(GlobalUtil.getResources().getDimension(R.dimen.fdnavi_sp_15));
		customDialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_ok));
		customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
		// Confirm runs addJourney before dismissing; cancel only dismisses, keeping the existing
		// trip.
		customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				addJourney();
				customDialog.dismiss();
			}
		});
		customDialog.setCancelClick(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				customDialog.dismiss();
			}
		});
		customDialog.show();
	}

	/**
	 * 体验路线未生效时给出提示
	 */
	private void showNotExpTip() {
		// Scans NaviRouteManager's routes to decide whether to toast that the experience route was
		// not applied; a null array shows nothing.
		RouteInfo[] routeInfos = NaviRouteManager.getInstance().getRouteInfos();
		if (routeInfos == null) {
			return;
		}
		boolean noNetRoute = false;
		boolean hasExpRoute = false;
		for (int i = 0; i < routeInfos.length; i++) {
			RouteInfo info = routeInfos[i];
			// Any null route or base, or isExp() being false, aborts with no toast and no change
			// to expSuccess.
			if (info == null || info.getRouteBase() == null || !isExp()) {
				return;
			}
			// When experience is not being considered, every route is skipped, and the later check
			// returns without a toast.
			if (!HmiCommondata.getG_instance().isConsiderExp()) {
				continue;
			}
			// The first route flagged 1 ends the scan as success, and the first of type 1 ends it
			// as no-network. Whichever appears earlier in the array decides the outcome.
			if (info.getRouteBase().getRouteCustomFlag() == 1) {
				hasExpRoute = true;
				break;
			}
			if (info.getRouteBase().getType() == 1) {
				noNetRoute = true;
				break;
			}
		}
		int tipRes;
		// No-network and not-found outcomes both mark expSuccess false, each with its own message;
		// a found experience route leaves it untouched.
		if (noNetRoute) {
			HmiCommondata.getG_instance().setExpSuccess(false);
			tipRes = R.string.fdnavi_fd_experience_notexp_nonet;
		} else {
			if (hasExpRoute || !HmiCommondata.getG_instance().isConsiderExp()) {
				return;
			}
			HmiCommondata.getG_instance().setExpSuccess(false);
			tipRes = R.string.fdnavi_fd_experience_notexp;
		}
		ToastUtil.showToast(tipRes);
	}

	/**
	 * 安全路线弹出提示框
	 */
	private void showSafeRouteDialog(
			final DialogInterface.OnClickListener okListener,
			final DialogInterface.OnClickListener cancelListener) {
		// With the preference set, okListener is invoked at once with a null dialog and -1, so
		// listeners must not depend on the dialog argument.
		if (FDUserPreference.SAFE_ROUTE_DONT_TIP.get()) {
			// 为true时不再提示
			if (okListener != null) {
				okListener.onClick(null, -1);
			}
			return;
		}

		if (!isFirstSafeRouteDialog) {
			// 非第一次显示
			if (okListener != null) {
				okListener.onClick(null, -1);
			}
			return;
		}

		LayoutInflater factory = LayoutInflater.from(GlobalUtil
				.getMainActivity());
		View view = factory.inflate(R.layout.fdnavi_custom_dialog_checkbox,
				null);
		final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);

		// Cleared before the dialog is shown, so a second call while it is open goes to okListener
		// instead of building another dialog.
		isFirstSafeRouteDialog = false;
		safeRouteDialog = new CustomDialog(GlobalUtil.getMainActivity());
		safeRouteDialog.setbShowTitle(true);
		safeRouteDialog.setTitle(GlobalUtil.getResources().getText(
				R.string.fdnavi_fd_saferoutealert));
		safeRouteDialog.setMiddleView(view);
		safeRouteDialog
				.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
		safeRouteDialog.setButtonMode(CustomDialog.ButtonMode.confirmAndCancel);
		// Cancelling by back or outside touch also saves the checkbox state and reports -1 to
		// cancelListener, the same which-value the shortcut paths give okListener.
		safeRouteDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				setSafeRouteDontTip(checkBox);
				if (cancelListener != null) {
					cancelListener.onClick(dialog, -1);
				}

			}
		});
		// Both buttons persist the checkbox choice before forwarding, so "don't remind" takes
		// effect whichever answer is chosen.
		safeRouteDialog.setButton(R.string.fdnavi_Ensure,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						setSafeRouteDontTip(checkBox);
						if (okListener != null)
							okListener.onClick(dialog, which);
					}
				}, R.string.fdnavi_Cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setSafeRouteDontTip(checkBox);
						if (cancelListener != null)
							cancelListener.onClick(dialog, which);
					}
				});
		safeRouteDialog.show();
	}
}
