/*
 * Runs the team main map screen. The constructor takes the camera manager, then hands the instance
 * to TeamMainViewerAspect; the aspect fills in the location, zoom and scale sub-viewers and
 * registers event 100800 so that updateGroupInfo runs when it fires. On first appearance the
 * layout is bound and the zoom and scale views are moved into the map-center container. On every
 * forward or back appearance the annotation panel is hidden and the map is recentred. onStart
 * saves the lock-map mode and unlocks the map, and onStop restores the saved mode, so the two
 * calls come in pairs.
 */
package com.fenmerex.navi.viewer.other;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.map.GuideMapPage;
import com.fenmerex.navi.page.other.TeamChoosePointPage;
import com.fenmerex.navi.page.other.TeamsChatPage;
import com.fenmerex.navi.page.other.TeamsManagerPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.map.MapLocationViewer;
import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.MainActivity;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MapAnimationEventType;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.util.MapUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 车队组队主界面
 *
 */
public class TeamMainViewer extends MapBaseViewer implements View.OnClickListener,
		InjectViewListener {
	private ViewGroup btn_back;
	/**
	 * Bound in bindView; addZoomView looks the same container up again by id.
	 */
	private RelativeLayout rel_map_center;
	/** 地图定位按钮 **/
	@ViewerInject
	MapLocationViewer mapLocationViewer;
	/** 地图缩放按钮 **/
	@ViewerInject
	MapZoomViewer mapZoomViewer;
	/** 地图比例尺 **/
	@ViewerInject
	MapScaleViewer mapScaleViewer;
	private TextView btn_team_manager;
	private TextView tv_favorite_title;
	private Button btn_map_overview;
	private Button btn_current_road;
	private TextView tv_command;
	private TextView txt_dest;
	private LinearLayout btn_add_user;

	private ViewGroup btn_modify;
	/**
	 * Taken from the singleton in the constructor; adjustMap uses it to check whether the camera
	 * may change and to run the animation.
	 */
	MapCameraManager mapCameraManager;
	private LinearLayout ll_user;
	private ImageView img_modify;
	private ImageView img_go_there;
	private ViewGroup btn_chat;
	private RelativeLayout rl_pop_content;
	private LinearLayout ll_dest;
	private LinearLayout ll_command;
	/**
	 * The mode that was active before onStart unlocked the map; onStop writes it back.
	 */
	private LockMapMode lockMapMode;

	public TeamMainViewer() {
		super();
		// The join point is built before the body, so the finally block can pass it to
		// pretreatment even if getInstance throws. The exception still propagates after
		// pretreatment returns.
		JoinPoint point = Factory.makeJP(constructorJoinPoint, this, this);
		try {
			mapCameraManager = MapCameraManager.getInstance();
		} finally {
			// 构造完成后由切面补齐子viewer并注册事件
			TeamMainViewerAspect.aspectOf().pretreatment(point);
		}
	}

	@Override
	protected void setMyViewerParam() {
		myViewerParam.value = R.layout.fdnavi_fdteam_create_pro;
		myViewerParam.layoutCount = 1;
	}

	private void init() {
		bindView();
	}

	private void initData() {
		// Hides the annotation panel first so it does not stay over the recentred map.
		AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
		int y = 0;
		int x = 0;
		// A longitude or a latitude of exactly 0 counts as no fix, and the car position is used
		// instead. Example: longitude 116.5 and latitude 39.5 become x = 11650000 and y = 3950000
		// after multiplying by 100000 and truncating.
		if (LocationController.getInstance().getLastLocation().getLongitude() != 0
				&& LocationController.getInstance().getLastLocation()
						.getLatitude() != 0) {
			x = (int) (LocationController.getInstance().getLastLocation()
					.getLongitude() * 100000);
			y = (int) (LocationController.getInstance().getLastLocation()
					.getLatitude() * 100000);
		} else {
			// The car point's x and y are used as they are, with no scaling.
			x = HmiCommondata.getG_instance().getmCarPos().x;
			y = HmiCommondata.getG_instance().getmCarPos().y;
		}
		// The point carries the longitude-derived value in x and the latitude-derived value in y.
		MapController.InstanceHolder.mapController.setMapCenter(new Point(x, y));
	}

	@Override
	public void appear() {
		// Binding and moving the zoom and scale views happen only on the first pass; recentring
		// runs on every forward or back appearance.
		if (isInitViewer()) {
			init();
			addZoomView();
		}
		if (isGoing() || isBacking()) {
			initData();
		}
	}

	private void bindView() {

		View view = getContentView();

		// mapLocationViewer is non-null here because pretreatment filled it in during
		// construction; finderViewer attaches it to the btn_map_location view.
		finderViewer(mapLocationViewer, R.id.btn_map_location);

		btn_modify = (ViewGroup) view.findViewById(R.id.btn_modify);
		btn_back = (ViewGroup) view.findViewById(R.id.btn_back);
		rel_map_center = (RelativeLayout) view.findViewById(R.id.rel_map_center);
		rl_pop_content = (RelativeLayout) view.findViewById(R.id.rl_pop_content);
		btn_team_manager = (TextView) view.findViewById(R.id.btn_team_manager);
		tv_favorite_title = (TextView) view.findViewById(R.id.tv_favorite_title);
		tv_command = (TextView) view.findViewById(R.id.tv_command);
		txt_dest = (TextView) view.findViewById(R.id.txt_dest);
		ll_user = (LinearLayout) view.findViewById(R.id.ll_user);
		img_modify = (ImageView) view.findViewById(R.id.img_modify);
		img_go_there = (ImageView) view.findViewById(R.id.img_go_there);
		btn_chat = (ViewGroup) view.findViewById(R.id.btn_chat);
		btn_current_road = (Button) view.findViewById(R.id.btn_current_road);
		btn_map_overview = (Button) view.findViewById(R.id.btn_map_overview);
		ll_dest = (LinearLayout) view.findViewById(R.id.ll_dest);
		ll_command = (LinearLayout) view.findViewById(R.id.ll_command);

		btn_add_user = (LinearLayout) view.findViewById(R.id.btn_add_user);

		btn_back.setOnClickListener(this);
		btn_team_manager.setOnClickListener(this);
		btn_chat.setOnClickListener(this);
		img_modify.setOnClickListener(this);
		img_go_there.setOnClickListener(this);
		btn_map_overview.setOnClickListener(this);
		btn_add_user.setOnClickListener(this);
		// The overview button starts invisible, and only updateGroupInfo makes it visible.
		btn_map_overview.setVisibility(View.INVISIBLE);
	}

	private void overview() {
	}

	/**
	 * TeamMainViewerAspect.pretreatment registers this as the receiver for event 100800, so the
	 * overview button appears once that event arrives.
	 */
	@Monitor(MsgID.fdnavi_event_team_refresh_group)
	public void updateGroupInfo() {
		btn_map_overview.setVisibility(View.VISIBLE);
	}

	/**
	 * 权限询问
	 *
	 * @param permission
	 */
	private void askPermission(String permission) {
		// Request code 0 must match the requestCode check in onRequestPermissionsResult, or the
		// grant will not open chat.
		String[] permissions = { permission };
		ActivityCompat.requestPermissions(MainActivity.getInstance(),
				permissions, 0);
	}

	/**
	 * 检查录音权限
	 *
	 * @return
	 */
	public boolean checkPermission() {
		// When RECORD_AUDIO is denied, the request goes out and false is returned, so the caller
		// does not open chat yet; the result callback opens it if the permission is granted.
		if (isLackPermission(Manifest.permission.RECORD_AUDIO)) {
			askPermission(Manifest.permission.RECORD_AUDIO);
			return false;
		}

		return true;
	}

	/**
	 * 是否缺少权限
	 *
	 * @param permission
	 * @return
	 */
	private boolean isLackPermission(String permission) {
		// Only PERMISSION_DENIED counts as lacking; checkSelfPermission returns either granted or
		// denied.
		return ContextCompat.checkSelfPermission(GlobalUtil.getContext(),
				permission) == PackageManager.PERMISSION_DENIED;
	}

	/**
	 * 获取添加权限的结果
	 *
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Only the first result is read, which fits the single-permission request. A null or empty
		// array opens nothing, as does a denial.
		if (requestCode == 0 && grantResults != null && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			PageManager.go(new TeamsChatPage());
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Puts back the lock mode saved in onStart before the user drawing is cleared.
		LockMapManager.getInstance().setMode(lockMapMode);
		cleanDrawUser();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The mode is saved before unlocking, so onStop restores what the user had rather than
		// UNLOCK.
		lockMapMode = LockMapManager.getInstance().getMode();
		LockMapManager.getInstance().setMode(LockMapMode.UNLOCK);
	}

	private void addZoomView() {
		// useByCreate binds the zoom and scale sub-viewers to this viewer only on the first init;
		// appear already calls this method only then.
		if (isInitViewer()) {
			mapZoomViewer.useByCreate(this, null);
			mapScaleViewer.useByCreate(this, null);
		}
		RelativeLayout layout = (RelativeLayout) getContentView().findViewById(R.id.rel_map_center);
		View scaleView = mapScaleViewer.getContentView();
		View zoomView = mapZoomViewer.getContentView();
		// The views are detached only when both have a parent. addView on a view that still has a
		// parent throws IllegalStateException, so detaching must come before the addView calls.
		if (zoomView.getParent() != null && scaleView.getParent() != null) {
			((ViewGroup) zoomView.getParent()).removeView(zoomView);
			((ViewGroup) scaleView.getParent()).removeView(scaleView);
		}
		RelativeLayout.LayoutParams lp_zoom = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The zoom control sits bottom-right with right and bottom margins from dimens; the scale
		// line below sits bottom-left with left and bottom margins.
		lp_zoom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp_zoom.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp_zoom.setMargins(0, 0,
				LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
				LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_40));

		RelativeLayout.LayoutParams lp_scaleline = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp_scaleline.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp_scaleline.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp_scaleline.setMargins(
				LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p),
				0, 0,
				LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_bottom_p));

		layout.addView(zoomView, lp_zoom);
		layout.addView(scaleView, lp_scaleline);
	}

	/**
	 * Static part for the constructor join point. The static initializer sets it before any
	 * instance exists, so the constructor can pass it to makeJP.
	 */
	private static JoinPoint.StaticPart constructorJoinPoint;

	static {
		initStaticJoinPoints();
	}

	@Override
	public boolean onBackPressed() {
		// Always consumes the back key and routes it through back().
		back();
		return true;
	}

	private void back() {
		// During real navigation, going back opens the guidance map; otherwise it returns to the
		// browse map page.
		if (NaviStatus.REAL_NAVI.isActive()) {
			PageManager.go(new GuideMapPage());
		} else {
			PageManager.back2Page(new BrowseMapPage());
		}
	}

	private void adjustMap(final Rect spritesTotalRect) {
		// The target rect leaves room for the destination and command bars, so the fitted area
		// stays visible between them. It is computed even when the camera check below returns
		// early.
		Rect screenRect = MapUtils.screenRectWithAppropriateSpace(getContentView(), null, ll_dest, null, ll_command,
				isLandscape());
		// If the camera may not change now, no animation starts.
		if (!mapCameraManager.isCanChange()) {
			return;
		}
		mapCameraManager.doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {
			@Override
			public void onEvent(MapAnimationEventInfo e) {
				// Only the START event acts. It sets the camera to elevation 90 and heading 0, and
				// when isNeedUse is false it also fits the sprite bounds into the screen rect.
				if (e.getEvent() == MapAnimationEventType.START) {
					/** 显示切换为正北 **/
					mapCameraManager.setElevation(90);
					mapCameraManager.setHeading(0);
					if (!isNeedUse()) {
						mapCameraManager.fitWorldAreaToRect(spritesTotalRect, screenRect);
					}
				}
			}
		});
	}

	private static void initStaticJoinPoints() {
		Factory factory = new Factory("TeamMainViewer.java", TeamMainViewer.class);
		constructorJoinPoint = factory.makeSJP("initialization",
				factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.other.TeamMainViewer", "", "", ""), 92);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			back();
		} else if (v.getId() == R.id.btn_team_manager) {
			PageManager.go(new TeamsManagerPage());
		} else if (v.getId() == R.id.btn_chat) {
			// Chat opens at once only if recording is already allowed; otherwise
			// onRequestPermissionsResult opens it on grant.
			if (checkPermission()) {
				PageManager.go(new TeamsChatPage());
			}
		} else if (v.getId() == R.id.img_modify) {
			PageManager.go(new TeamChoosePointPage());
		} else if (v.getId() == R.id.img_go_there) {
		} else if (v.getId() == R.id.btn_map_overview) {
			overview();
		} else if (v.getId() == R.id.btn_add_user) {
		}
	}

	@Override
	public void injectView() {
		// The injector is created on first use by the aspect and then reused by both inject
		// methods.
		if (injector == null) {
			injector = TeamMainViewerAspect.aspectOf().createInjector(this);
		}
		injector.injectView();

	}

	/**
	 * Set by whichever of injectView or injectViewToSubViewer runs first.
	 */
	private InjectViewListener injector;

	@Override
	public void injectViewToSubViewer() {
		if (injector == null) {
			injector = TeamMainViewerAspect.aspectOf().createInjector(this);
		}
		injector.injectViewToSubViewer();
	}

	private void cleanDrawUser() {
	}

}
