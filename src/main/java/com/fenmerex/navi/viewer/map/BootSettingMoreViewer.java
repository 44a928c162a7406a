/*
 * Shows a popup of map and navigation settings: switches for keeping the screen on, map rotation,
 * smart zoom and online route priority, plus three buttons for day, night or automatic display
 * mode. appear binds the views from the current layout and registers this object as their
 * listener. init, run from appear while showing and from onShow, copies stored preferences onto
 * the switches and the mode highlight. Each switch change is saved to FDUserPreference and applied
 * at once, and each mode button saves the mode code and then updates the navigation skin.
 */
package com.fenmerex.navi.viewer.map;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenmerex.navi.viewer.base.MyPopupViewer;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.manager.DayNightChangeManager;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NaviSkinManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.util.SettingsUtil;

/**
 * 地图模式更多设置
 * 
 */
public class BootSettingMoreViewer extends MyPopupViewer implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private String TAG = "BootSettingMoreViewer";

	private LinearLayout ll_content;

	// title
	private RelativeLayout rl_title;
	private RelativeLayout rl_back;
	private Button btn_title_back;
	private TextView txt_title;
	// 子标题
	private RelativeLayout rl_subtitle_system;
	private TextView txt_subtitle_system;
	private RelativeLayout rl_subtitle_navi;
	private TextView txt_subtitle_navi;
	// 分割线
	private ImageView imageview_line_1;
	private ImageView imageview_line_2;
	private ImageView imageview_line_3;
	// 屏幕常亮
	private RelativeLayout rl_screen_on;
	private TextView txt_screen_on;
	// 地图转向
	private RelativeLayout rl_rotate_map;
	private TextView txt_rotate_map;
	// 智能缩放
	private RelativeLayout rl_smart_zoom;
	private TextView txt_smart_zoom;
	// 在线服务
	private RelativeLayout rl_online_service;
	private TextView txt_online_service;
	// 地图模式
	private RelativeLayout rl_day_mode;
	private TextView txt_day_mode;
	// 勾选按钮绿色
	private ToggleButton togBtn_screen_on;
	private ToggleButton togBtn_rotate_map;
	private ToggleButton togBtn_smart_zoom;
	private ToggleButton togBtn_online_service;
	// 勾选按钮白色
	private Button btn_day_mode;
	private Button btn_night_mode;
	private Button btn_day_and_night_mode_auto;

	/**
	 * Set from getContext() in appear; the screen-light calls in onCheckedChanged pass it, so it
	 * stays null until appear has bound the views.
	 */
	private Context context;// 获取上下文

	/** 是否屏幕常亮，true代表打开屏幕亮着 , false代表关闭屏幕，默认为true(打开屏幕) */
	private boolean isScreenPowerON = true;
	/** 是否允许地图旋转，true代表允许地图旋转 , false代表不允许，默认为false **/
	private boolean isRotateMapEnabled = false;

	/** 自动放大，true代表智能缩放是开的 , false代表智能缩放是关的，默认为true **/
	private boolean isAutoMagnify = true;
	/** 在线算路，true代表允许在线算路是开的 , false代表允许在线算路是关的，默认为false **/
	private boolean bOnlineRoutePrior;

	/**
	 * Matches the mode codes used with DayNightChangeManager: TYPE_DAY is 1, TYPE_NIGHT is 2 and
	 * TYPE_AUTO is 3, as converted in initDayNightType and setDayNightType.
	 */
	public enum DayNightType {
		TYPE_DAY, TYPE_NIGHT, TYPE_AUTO
	};

	/** 是否白天主题，true代表白天模式 , false代表黑夜模式，默认为true **/
	private boolean isDayTheme = true;

	/**
	 * 初始化
	 */
	private void init() {
		// 获取屏幕常亮的值,便于复位为之前的状态
		isScreenPowerON = FDUserPreference.System_SCREEN_POWER.get();
		// setChecked notifies onCheckedChanged only when the checked state really changes, so
		// restoring a different stored value here runs the same handler as a tap: it saves the
		// value again and reapplies its effect.
		togBtn_screen_on.setChecked(isScreenPowerON);
		// 获取地图旋转的值,便于复位为之前的状态
		isRotateMapEnabled = FDUserPreference.System_ROTATE_MAP.get();
		togBtn_rotate_map.setChecked(isRotateMapEnabled);
		// The mode highlight is taken from the manager's current mode code, not from a preference.
		setDrawableState(initDayNightType());
		// 获取智能缩放的值
		isAutoMagnify = FDUserPreference.MAP_AUTO_MAGNIFY.get();
		togBtn_smart_zoom.setChecked(isAutoMagnify);
		// 获取在线算路的值
		bOnlineRoutePrior = FDUserPreference.Navi_ONLINE_ROUTE_PRIOR.get();
		// If this changes the switch, the handler also calls resetRouteMode on NaviManager.
		togBtn_online_service.setChecked(bOnlineRoutePrior);
	}

	/**
	 * 初始化要显示昼夜模式的类型
	 */
	private DayNightType initDayNightType() {
		// Any code other than 1, 2 or 3 falls through to TYPE_DAY, so an unexpected value shows
		// the day button as selected.
		int dayNight = DayNightChangeManager.getInstance().getNightMode();
		if (dayNight == 2) {// 纯夜景模式
			return DayNightType.TYPE_NIGHT;
		} else if (dayNight == 1) {// 纯白天模式
			return DayNightType.TYPE_DAY;
		} else if (dayNight == 3) {// 自动昼夜模式
			return DayNightType.TYPE_AUTO;
		}
		return DayNightType.TYPE_DAY;
	}

	/**
	 * 设置显示昼夜模式的类型
	 */
	private void setDayNightType(DayNightType currDayNightType) {
		// The highlight is updated first; then the same code is both stored with saveNightMode and
		// applied with setNightMode. For example, TYPE_AUTO gives 3 for both calls.
		setDrawableState(currDayNightType);
		// -1 is kept only when the argument is none of the three constants, which means it is
		// null.
		int dayNight = -1;
		if (currDayNightType == DayNightType.TYPE_DAY) {
			dayNight = 1;
		} else if (currDayNightType == DayNightType.TYPE_NIGHT) {
			dayNight = 2;
		} else if (currDayNightType == DayNightType.TYPE_AUTO) {
			dayNight = 3;
		}
		DayNightChangeManager.getInstance().saveNightMode(dayNight);
		DayNightChangeManager.getInstance().setNightMode(dayNight);
	}

	/**
	 * 设置Drawable的状态
	 */
	private void setDrawableState(DayNightType currDayNightType) {
		// Exactly one button ends up selected. The day and auto branches fall through to clear the
		// night button on the last line. The night branch returns early so that line cannot undo
		// its selection. Any other argument, such as null, leaves all three buttons untouched.
		if (currDayNightType == DayNightType.TYPE_DAY) {
			btn_day_and_night_mode_auto.setSelected(false);
			btn_day_mode.setSelected(true);
		} else if (currDayNightType == DayNightType.TYPE_NIGHT) {
			btn_day_and_night_mode_auto.setSelected(false);
			btn_day_mode.setSelected(false);
			btn_night_mode.setSelected(true);
			return;
		} else if (currDayNightType == DayNightType.TYPE_AUTO) {
			btn_day_and_night_mode_auto.setSelected(true);
			btn_day_mode.setSelected(false);
		} else {
			return;
		}
		btn_night_mode.setSelected(false);
	}

	@Override
	public void appear() {
		super.appear();
		// Views are looked up and listeners attached only when isViewChange() is true.
		// setMyViewerParam declares a portrait and a landscape layout, so these references must be
		// refreshed whenever the content view is replaced.
		if (isViewChange()) {
			context = getContext();
			View v = getContentView();
			ll_content = (LinearLayout) v.findViewById(R.id.ll_content);
			// title
			rl_title = (RelativeLayout) v.findViewById(R.id.rl_title);
			rl_back = (RelativeLayout) v.findViewById(R.id.rl_back);
			btn_title_back = (Button) v.findViewById(R.id.btn_title_back);
			txt_title = (TextView) v.findViewById(R.id.txt_title);
			// 子标题
			rl_subtitle_system = (RelativeLayout) v
					.findViewById(R.id.rl_subtitle_system);
			txt_subtitle_system = (TextView) v
					.findViewById(R.id.txt_subtitle_system);
			rl_subtitle_navi = (RelativeLayout) v
					.findViewById(R.id.rl_subtitle_navi);
			txt_subtitle_navi = (TextView) v
					.findViewById(R.id.txt_subtitle_navi);
			// 分割线
			imageview_line_1 = (ImageView) v.findViewById(R.id.imageview_line_1);
			imageview_line_2 = (ImageView) v.findViewById(R.id.imageview_line_2);
			imageview_line_3 = (ImageView) v.findViewById(R.id.imageview_line_3);

			// 屏幕常亮
			rl_screen_on = (RelativeLayout) v.findViewById(R.id.rl_screen_on);
			txt_screen_on = (TextView) v.findViewById(R.id.txt_screen_on);
			// 地图转向

			rl_rotate_map = (RelativeLayout) v.findViewById(R.id.rl_rotate_map);
			txt_rotate_map = (TextView) v.findViewById(R.id.txt_rotate_map);
			// 智能缩放
			rl_smart_zoom = (RelativeLayout) v.findViewById(R.id.rl_smart_zoom);
			txt_smart_zoom = (TextView) v.findViewById(R.id.txt_smart_zoom);
			// 在线服务
			rl_online_service = (RelativeLayout) v
					.findViewById(R.id.rl_online_service);
			txt_online_service = (TextView) v
					.findViewById(R.id.txt_online_service);
			// 地图模式
			rl_day_mode = (RelativeLayout) v.findViewById(R.id.rl_day_mode);
			txt_day_mode = (TextView) v.findViewById(R.id.txt_day_mode);

			// 勾选按钮
			togBtn_screen_on = (ToggleButton) v
					.findViewById(R.id.togBtn_screen_on);
			togBtn_rotate_map = (ToggleButton) v
					.findViewById(R.id.togBtn_rotate_map);
			togBtn_smart_zoom = (ToggleButton) v
					.findViewById(R.id.togBtn_smart_zoom);
			togBtn_online_service = (ToggleButton) v
					.findViewById(R.id.togBtn_online_service);

			// 有日夜模式点击事件
			btn_day_mode = (Button) v.findViewById(R.id.btn_day_mode);// 白天
			btn_night_mode = (Button) v.findViewById(R.id.btn_night_mode);// 夜景
			btn_day_and_night_mode_auto = (Button) v
					.findViewById(R.id.btn_day_and_night_mode_auto);// 自动昼夜

			// Back is handled on the surrounding row rl_back, not on btn_title_back.
			rl_back.setOnClickListener(this);
			// 勾选按钮绿色
			togBtn_screen_on.setOnCheckedChangeListener(this);
			togBtn_rotate_map.setOnCheckedChangeListener(this);
			togBtn_smart_zoom.setOnCheckedChangeListener(this);
			togBtn_online_service.setOnCheckedChangeListener(this);
			// 有点击事件
			btn_day_mode.setOnClickListener(this);
			btn_night_mode.setOnClickListener(this);
			btn_day_and_night_mode_auto.setOnClickListener(this);
		}
		// init writes to the switch fields, so it may run only after they are bound above; if the
		// popup is not yet showing, onShow calls init later.
		if (isShowing()) {
			init();
		}
	}

	// 勾选框点击事件
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// One handler serves all four switches, told apart by view id.
		int vid = buttonView.getId();
		if (vid == R.id.togBtn_screen_on) {// 屏幕常亮
			// Setting the state the switch already has does not notify again, so these setChecked
			// calls inside the handler cause no recursion.
			togBtn_screen_on.setChecked(isChecked);
			if (isChecked) {// 如果为true
				SettingsUtil.openScreenLight(context);
			} else {
				SettingsUtil.closeScreenLight(context);
			}
			// 值被改变需要存到本地中
			FDUserPreference.System_SCREEN_POWER.set(isChecked);
		} else if (vid == R.id.togBtn_rotate_map) {// 允许地图旋转
			// Changes that optional gesture on the renderer immediately, besides storing the
			// choice.
			MapManager.getInstance()
					.getMapRenderer()
					.enableOptionalGesture(3, isChecked);
			// 值被改变需要存到本地中
			FDUserPreference.System_ROTATE_MAP.set(isChecked);
			togBtn_rotate_map.setChecked(isChecked);
		} else if (vid == R.id.togBtn_smart_zoom) {// 智能缩放
			// Smart zoom is only stored here; nothing else is applied when it changes.
			FDUserPreference.MAP_AUTO_MAGNIFY.set(isChecked);
			togBtn_smart_zoom.setChecked(isChecked);
		} else if (vid == R.id.togBtn_online_service) {// 在线服务
			// The field is updated first, then the preference is written, and resetRouteMode runs
			// last so it sees the value that was just stored.
			bOnlineRoutePrior = isChecked;
			// 值被改变需要存到本地中,并且切换为在线算路方式
			togBtn_online_service.setChecked(bOnlineRoutePrior);
			FDUserPreference.Navi_ONLINE_ROUTE_PRIOR.set(bOnlineRoutePrior);
			NaviManager.getInstance().resetRouteMode();
		}
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == R.id.rl_back) {// 返回按钮
			// Closing keeps every change, since each one was saved when it was made.
			dismiss();
		} else if (vid == R.id.btn_day_mode) {// 白天模式
			setDayNightType(DayNightType.TYPE_DAY);
			// Turns the skin manager on and then picks the skin from getmDayMode(): a value of 1
			// gives the day skin and any other value the night skin. It is read after
			// setDayNightType, so it sees whatever that call changed.
			NaviSkinManager.getInstance().setWork(true);
			NaviSkinManager.getInstance().setNaviSkinType(
					DayNightChangeManager.getInstance().getmDayMode().intValue() != 1 ? NaviSkinManager.NaviSkinType.NaviSkinType_NIGHT
							: NaviSkinManager.NaviSkinType.NaviSkinType_DAY);
		} else if (vid == R.id.btn_night_mode) {
			setDayNightType(DayNightType.TYPE_NIGHT);
			// Same skin update as the day button; only the saved mode code differs, 2 here.
			NaviSkinManager.getInstance().setWork(true);
			NaviSkinManager.getInstance().setNaviSkinType(
					DayNightChangeManager.getInstance().getmDayMode().intValue() != 1 ? NaviSkinManager.NaviSkinType.NaviSkinType_NIGHT
							: NaviSkinManager.NaviSkinType.NaviSkinType_DAY);
		} else if (vid == R.id.btn_day_and_night_mode_auto) {
			setDayNightType(DayNightType.TYPE_AUTO);
			// Same skin update again, after saving mode code 3.
			NaviSkinManager.getInstance().setWork(true);
			NaviSkinManager.getInstance().setNaviSkinType(
					DayNightChangeManager.getInstance().getmDayMode().intValue() != 1 ? NaviSkinManager.NaviSkinType.NaviSkinType_NIGHT
							: NaviSkinManager.NaviSkinType.NaviSkinType_DAY);
		}
	}

	@Override
	protected void onDismiss() {
		super.onDismiss();
	}

	@Override
	protected void onShow() {
		super.onShow();
		// Reloads the switch and button states from storage each time the popup is shown, so they
		// match changes made elsewhere.
		init();
	}

	@Override
	protected void setMyViewerParam() {
		// value holds the portrait layout and landContentViewId the landscape one; a layoutCount
		// of 2 tells the base viewer that both are used.
		myViewerParam.value = R.layout.fdnavi_fdsetting_boot_more_por;
		myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_boot_more_land;
		myViewerParam.layoutCount = 2;
	}
}
