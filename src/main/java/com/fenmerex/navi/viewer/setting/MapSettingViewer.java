/*
 * Runs a map settings screen. When it first appears, it binds the views from the layout, registers
 * itself as click and checked-change listener, then reads stored preferences and manager state to
 * mark the current choices. Most clicks and toggles at once write their value into preferences or
 * managers: day/night mode, map style sheet, small map, font size and zoom toggles. The
 * point-of-interest category is different: clicks only mark buttons in the viewGroup array and set
 * isSelectPoi. realSelect commits that choice when the user leaves through the back button or the
 * back key, and both exit paths then start a settings upload task and return to the previous page.
 */
package com.fenmerex.navi.viewer.setting;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.Configs;
import com.ellaza.android.controller.SmallMapController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.SmallMapManager;
import com.ellaza.android.manager.DayNightChangeManager;
import com.ellaza.android.manager.NaviSkinManager;
import com.ellaza.android.manager.overlay.set.PoiOverlaySetManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.preferences.LaysPanelPreferences;
import com.ellaza.android.task.UserSettingInfoUploadTask;

/**
 * 地图设置
 */
public class MapSettingViewer extends MyBaseViewer implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	// 白天夜晚切换
	public Button btn_day_mode;
	public Button btn_night_mode;
	public Button btn_day_and_night_mode_auto;
	// 地图颜色切换
	public Button btn_map_color_blue;
	public Button btn_map_color_brown;
	// 兴趣点
	public ViewGroup btn_setting_gas;
	public ViewGroup btn_setting_food;
	public ViewGroup btn_setting_bank;
	public ViewGroup btn_setting_entertainment;
	public ViewGroup btn_setting_4s;
	public ViewGroup btn_setting_toilet;
	//地图放大缩小功能控制
	public ToggleButton togBtn_smart_zoom;
	// 小地图
	public Button btn_small_map;
	// 文章路口
	public Button btn_article_road;
	public ViewGroup btn_back;
	/**
	 * Set to true or false by the blue and brown color clicks in onClick.
	 */
	public boolean isShowBlue = true;
	// 收藏点显示
	public ToggleButton TogBtn_favorite_point_display;
	/**
	 * Flag values passed to setDrawableState, which turns them into the stored mode numbers: auto
	 * 0 becomes 3, night 1 becomes 2, day 2 becomes 1.
	 */
	public final static int system_setting_radio_auto = 0;
	public final static int system_setting_radio_night = 1;
	public final static int system_setting_radio_day = 2;

	public PoiOverlaySetManager homeCompanyHelper;
	public PoiOverlaySetManager favouriteHelper;

	/**
	 * Filled in bindView in the fixed order gas, food, bank, entertainment, 4s, toilet; slot i
	 * must mean the same category as g_interests[i], because realSelect reads a selected slot and
	 * looks up its name by the same index.
	 */
	public ViewGroup[] viewGroup = new ViewGroup[6];

	public boolean isShowSmallMap = false;
	public boolean isAutoMagnify = true;
	/**
	 * Set by every POI button click, even one that deselects; realSelect writes the POI preference
	 * only when this is true, so opening and leaving the screen without touching a POI button
	 * keeps the stored choice.
	 */
	public boolean isSelectPoi = false;//降级选中兴趣点
	// 定义兴趣点
	public final String[] g_interests = new String[] { "加油站", "美食", "ATM", "娱乐", "卡车服务", "厕所"};
	

	public Button btn_standard_font_size; // 标准字体
	public Button btn_large_font_size; // 大号字体
	public Button btn_small_font_size; // 小号字体
	
	//添加放大缩小提示框显示
	public ToggleButton togBtn_zoom_view_enable;
	
	public ViewGroup group_poi_above;
	public ViewGroup group_poi_below;
	
	public ImageView img_poi_sep;
	public TextView txt_poi;

	// 标准字体
	public final static int standard_font_size = 0;
	public final static int large_font_size = 1;
	public final static int small_font_size = 2;


	@Override
	public void appear() {
		// Binding, listener setup, loading of stored state and the reset of isSelectPoi all happen
		// only when isInitView() returns true.
		if (isInitView()) {
			bindView();
			// init must follow bindView, since it writes to the view fields that bindView assigns.
			init();
			isSelectPoi = false;
		}

	}

	@Override
	public void setMyViewerParam() {
		 // Both branches use the same layout id; when landscape is supported, the only differences
		 // are the landscape content id and a layout count of 2.
		 if(HmiCommondata.getG_instance().isSupportLand()){
				myViewerParam.value = R.layout.fdnavi_fdsetting_map_setting_por;
				myViewerParam.landContentViewId  = R.layout.fdnavi_fdsetting_map_setting_por;
				myViewerParam.layoutCount=2;
			  }else{
				myViewerParam.value = R.layout.fdnavi_fdsetting_map_setting_por;  
				myViewerParam.layoutCount=1; 
			 }
	}

	private void bindView() {
		View view = getContentView();
		
		// 背部按钮;
		btn_back = (ViewGroup) view.findViewById(R.id.btn_back);
		// 样式
		btn_day_mode = (Button) view.findViewById(R.id.btn_day_mode);
		btn_night_mode = (Button) view.findViewById(R.id.btn_night_mode);
		btn_day_and_night_mode_auto = (Button) view
				.findViewById(R.id.btn_day_and_night_mode_auto);

		// 收藏点显示
		TogBtn_favorite_point_display = (ToggleButton) view
				.findViewById(R.id.TogBtn_favorite_point_display);

		//地图放大缩小功能显示开关
		togBtn_smart_zoom = (ToggleButton) view
				.findViewById(R.id.togBtn_smart_zoom);
		
		// 概览和文章路口
		btn_small_map = (Button) view.findViewById(R.id.btn_small_map);
		btn_article_road = (Button) view.findViewById(R.id.btn_article_road);
		// 兴趣点按钮
		btn_setting_gas = (ViewGroup) view.findViewById(R.id.btn_setting_gas);
		viewGroup[0] = btn_setting_gas;
		btn_setting_food = (ViewGroup) view.findViewById(R.id.btn_setting_food);
		viewGroup[1] = btn_setting_food;
		btn_setting_bank = (ViewGroup) view.findViewById(R.id.btn_setting_bank);
		viewGroup[2] = btn_setting_bank;
		btn_setting_entertainment = (ViewGroup) view
				.findViewById(R.id.btn_setting_entertainment);
		viewGroup[3] = btn_setting_entertainment;
		btn_setting_4s = (ViewGroup) view.findViewById(R.id.btn_setting_4s);
		viewGroup[4] = btn_setting_4s;
		btn_setting_toilet = (ViewGroup) view.findViewById(R.id.btn_setting_toilet);
		viewGroup[5] = btn_setting_toilet;

		// 地图颜色
		btn_map_color_blue = (Button) view.findViewById(R.id.btn_map_color_blue);
		btn_map_color_brown = (Button) view.findViewById(R.id.btn_map_color_brown);
		
		// 地图字体
		btn_standard_font_size = (Button) view.findViewById(R.id.btn_standard_font_size);
		btn_large_font_size = (Button) view.findViewById(R.id.btn_large_font_size);
		btn_small_font_size = (Button) view.findViewById(R.id.btn_small_font_size);
		
		//放大缩小功能显隐藏
		togBtn_zoom_view_enable = (ToggleButton) view.findViewById(R.id.togBtn_zoom_view_enable);
		
		group_poi_above = (ViewGroup) view.findViewById(R.id.group_poi_above);
		group_poi_below =  (ViewGroup) view.findViewById(R.id.group_poi_below);
		img_poi_sep =  (ImageView) view.findViewById(R.id.img_poi_sep);
		txt_poi =  (TextView) view.findViewById(R.id.txt_poi);
		
		// When the configuration turns POI display off, the POI rows, separator and label are
		// hidden, though their listeners are still registered below.
		if (!HmiCommondata.getG_instance().isPoiShow()) {// 根据配置按钮表，配置地图设置中poi按钮的显示隐藏
			this.group_poi_above.setVisibility(View.GONE);
			this.group_poi_below.setVisibility(View.GONE);
			this.img_poi_sep.setVisibility(View.GONE);
			this.txt_poi.setVisibility(View.GONE);
		}
		
		// ///==========事件===========>>>>>>>>>
		btn_back.setOnClickListener(this);
		btn_day_mode.setOnClickListener(this);
		btn_night_mode.setOnClickListener(this);
		btn_day_and_night_mode_auto.setOnClickListener(this);
		TogBtn_favorite_point_display.setOnCheckedChangeListener(this);
		togBtn_smart_zoom.setOnCheckedChangeListener(this);
		togBtn_zoom_view_enable.setOnCheckedChangeListener(this);
		btn_small_map.setOnClickListener(this);
		btn_article_road.setOnClickListener(this);
		btn_setting_gas.setOnClickListener(this);
		btn_setting_food.setOnClickListener(this);
		btn_setting_bank.setOnClickListener(this);
		btn_setting_entertainment.setOnClickListener(this);
		btn_setting_4s.setOnClickListener(this);
		btn_setting_toilet.setOnClickListener(this);
		btn_map_color_blue.setOnClickListener(this);
		btn_map_color_brown.setOnClickListener(this);
		
		btn_standard_font_size.setOnClickListener(this);
		btn_large_font_size.setOnClickListener(this);
		btn_small_font_size.setOnClickListener(this);
	}
	
	/**
	 * 页面加载完成后显示设定值，非点击事件相关
	 */
	private void init() {
		// setDayNightType goes through setDrawableState, which also saves and applies the mode, so
		// opening the screen writes the current mode back to DayNightChangeManager.
		setDayNightType(initDayNightType());
		initMapColor();
		initInterest();
		// 收藏点显示
		boolean isShownFavourite = LaysPanelPreferences.getFavourite();
		TogBtn_favorite_point_display.setChecked(isShownFavourite);
		showFavourite(isShownFavourite);
		// 概览/文章路口
		isShowSmallMap = SmallMapController.InstanceHolder.smallMapController
				.isNaviSmallMapEnable();
		// selectOverviewMode also pushes the value back into SmallMapController, not just the
		// button states.
		selectOverviewMode(isShowSmallMap);
		// 地图放大缩小开关
		isAutoMagnify = FDUserPreference.MAP_AUTO_MAGNIFY.get();
		togBtn_smart_zoom.setChecked(isAutoMagnify);
		
		initMapFontSize();
		
		//地图放大缩小提示框控制
		boolean isZoomViewShow = FDUserPreference.MAP_ZOOM_SHOW_ENABLE.get();
		togBtn_zoom_view_enable.setChecked(isZoomViewShow);
	}

	private DayNightType initDayNightType() {
		// Stored codes are 1 for day, 2 for night and 3 for auto; any other value, for example -1,
		// is shown as day.
		int data = DayNightChangeManager.getInstance().getNightMode();
		if (data == 2) {
			return DayNightType.TYPE_NIGHT;
		} else if (data == 1) {
			return DayNightType.TYPE_DAY;
		} else if (data == 3) {
			return DayNightType.TYPE_AUTO;
		}
		return DayNightType.TYPE_DAY;
	}
	
	private void initInterest() {
		// An empty or unknown stored name gives -1, and then no button's selected state is changed
		// at all.
		int selectPos = getInstrestPos(FDUserPreference.MAP_INTEREST.get());
		if (selectPos >= 0 && selectPos < viewGroup.length) {
			for (int i = 0; i < viewGroup.length; i++) {
				if (i == selectPos) {
					viewGroup[i].setSelected(true);
				} else {
					viewGroup[i].setSelected(false);
				}

			}
		}
	}
	
	
	/**
	 * 初始化地图颜色的设置
	 */
	private void initMapColor() {
		int mapColor = FDUserPreference.MAP_COLOR_MODE.get();
		// Any stored value other than the blue constant is shown as brown.
		if(mapColor==Configs.MAP_COLOR_BLUE){
			btn_map_color_blue.setSelected(true);
			btn_map_color_brown.setSelected(false);
		}else{
			btn_map_color_blue.setSelected(false);
			btn_map_color_brown.setSelected(true);	
		}
	}
	
	
	/**
	 * 初始化地图初始字体
	 */
	private void initMapFontSize() {
		int mFontSize = FDUserPreference.MAP_FONT_SIZE.get();
		// Any stored value other than standard or large is shown as small.
		if (mFontSize == Configs.STANDARD_FONT_SIZE) {
			btn_standard_font_size.setSelected(true);
			btn_large_font_size.setSelected(false);
			btn_small_font_size.setSelected(false);
		} else if (mFontSize == Configs.LARGE_FONT_SIZE) {
			btn_standard_font_size.setSelected(false);
			btn_large_font_size.setSelected(true);
			btn_small_font_size.setSelected(false);
		} else {
			btn_standard_font_size.setSelected(false);
			btn_large_font_size.setSelected(false);
			btn_small_font_size.setSelected(true);
		}
	}
	
	/**
	 * 降级离开此viewer时
	 * 1.降级选中兴趣点
	 */
	private void realSelect(){
		// Takes the first selected slot. Example: with food in slot 1 selected and isSelectPoi
		// true, selectPoi receives "美食" and MAP_INTEREST stores "美食". If the last click deselected
		// everything, selectPoi(null) is called and MAP_INTEREST stores an empty string.
		int index = -1;
		if (viewGroup != null) {
			for (int i = 0; i < viewGroup.length; i++) {
				if (viewGroup[i].isSelected()) {// 判断哪个按钮被选择
					index = i;
					break;
				}
			}
		}
		if (index >= 0 && index < g_interests.length) {
			if(isSelectPoi){
				MapManager.getInstance().selectPoi(g_interests[index]);
				FDUserPreference.MAP_INTEREST.set(g_interests[index]);
			}
		} else {// 全未选中 如果上次选中了，本次未选中就清空兴趣点
			if(isSelectPoi){
				MapManager.getInstance().selectPoi(null);
				FDUserPreference.MAP_INTEREST.set("");
			}
		}
	}

	public void setDayNightType(DayNightType type) {

		// A null type matches no branch, so neither the buttons nor the stored mode change.
		if (type == DayNightType.TYPE_DAY) {
			setDrawableState(system_setting_radio_day);
		} else if (type == DayNightType.TYPE_NIGHT) {
			setDrawableState(system_setting_radio_night);
		} else if (type == DayNightType.TYPE_AUTO) {
			setDrawableState(system_setting_radio_auto);
		}
	}

	private void selectMapColor(boolean isBlue) {
		if (isBlue) {			
			btn_map_color_blue.setSelected(true);
			btn_map_color_brown.setSelected(false);
			
			// The main map and the small map load the same sheet, so both always show the same
			// color scheme.
			MapManager.getInstance().loadStyleSheet(
					"map3d/map_style_sheet_cold.json");
			
			SmallMapManager.getInstance().loadStyleSheet(
					"map3d/map_style_sheet_cold.json");
			
			// The choice is persisted at once, and initMapColor reads it back the next time the
			// screen is built.
			FDUserPreference.MAP_COLOR_MODE.set(Configs.MAP_COLOR_BLUE);

		} else {
			btn_map_color_blue.setSelected(false);
			btn_map_color_brown.setSelected(true);
		
			
			MapManager.getInstance().loadStyleSheet(
					"map3d/map_style_sheet.json");
			SmallMapManager.getInstance().loadStyleSheet(
					"map3d/map_style_sheet.json");
			
			FDUserPreference.MAP_COLOR_MODE.set(Configs.MAP_COLOR_BROWN);	
		}
	}

	private void selectFavoritePoint(int index) {
		if (index >= 0 && index < viewGroup.length) {
		// Clicking the slot that is already selected clears it, and every other slot is cleared
		// too, so at most one slot is ever selected. Example: gas selected, click gas, and no slot
		// is selected; realSelect then clears the POI.
		boolean isSelected = viewGroup[index].isSelected();
		for (int i = 0; i < viewGroup.length; i++) {
			if (i == index) {
				viewGroup[i].setSelected(!isSelected);
			} else {
				viewGroup[i].setSelected(false);
			}

		}
		isSelectPoi = true;
		}
    
	}

	private void selectOverviewMode(boolean isShowSmallMap) {
		if (isShowSmallMap) {
			btn_small_map.setSelected(true);
			btn_article_road.setSelected(false);
			// The setting takes effect in the controller at once; the isShowSmallMap parameter
			// here shadows the field of the same name.
			SmallMapController.InstanceHolder.smallMapController.setNaviSmallMapEnable(true);
		} else {
			btn_small_map.setSelected(false);
			btn_article_road.setSelected(true);
			SmallMapController.InstanceHolder.smallMapController.setNaviSmallMapEnable(false);
		}
	}
	

	@Override
	public boolean onBackPressed() {
		// realSelect runs first so the POI choice is written before the upload task starts and the
		// page is popped; returning true consumes the back key.
		realSelect();
		new UserSettingInfoUploadTask().excute();
		PageManager.back();
		return true;
	}

	private void setDrawableState(int flag) {
		// dayMode keeps -1 only when flag matches none of the three constants.
		int dayMode = -1;
		if (flag == system_setting_radio_auto) {
			btn_day_and_night_mode_auto.setSelected(true);
			btn_day_mode.setSelected(false);
			btn_night_mode.setSelected(false);
			dayMode = 3;
		} else if (flag == system_setting_radio_day) {
			btn_day_and_night_mode_auto.setSelected(false);
			btn_day_mode.setSelected(true);
			btn_night_mode.setSelected(false);
			dayMode = 1;

		} else if (flag == system_setting_radio_night) {
			btn_day_and_night_mode_auto.setSelected(false);
			btn_day_mode.setSelected(false);
			btn_night_mode.setSelected(true);
			dayMode = 2;
		}
		
		// The mode is both saved and applied, with the same number in each call.
		DayNightChangeManager.getInstance()
				.saveNightMode(dayMode);
		DayNightChangeManager.getInstance().setNightMode(dayMode);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId() == R.id.TogBtn_favorite_point_display) {
			// Setting the toggle to the state it already has does not fire the listener again, so
			// this call does not recurse.
			TogBtn_favorite_point_display.setChecked(isChecked);
			showFavourite(isChecked);
			LaysPanelPreferences.setFavourite(isChecked);
		}else if(buttonView.getId()==R.id.togBtn_smart_zoom){
			this.togBtn_smart_zoom.setChecked(isChecked);
			FDUserPreference.MAP_AUTO_MAGNIFY.set(isChecked);
		}else if(buttonView.getId()==R.id.togBtn_zoom_view_enable){
			this.togBtn_zoom_view_enable.setChecked(isChecked);
			FDUserPreference.MAP_ZOOM_SHOW_ENABLE.set(isChecked);
		}
	}

	@Override
	public void onClick(View v) {
		// Same exit sequence as onBackPressed: commit the POI, upload the settings, go back.
		if (v.getId() == R.id.btn_back) {// 背部按钮
			realSelect();
			new UserSettingInfoUploadTask().excute();
			PageManager.back();
		} else if (v.getId() == R.id.btn_day_mode) {// 白天模式
			setDrawableState(system_setting_radio_day);
			NaviSkinManager.getInstance().setWork(true);//日夜间模式手动设置
			// The skin is chosen after setDrawableState has applied the new mode: it is day only
			// when getmDayMode() returns 1, and night for any other value, including in auto mode.
			NaviSkinManager.getInstance().setNaviSkinType(
					DayNightChangeManager.getInstance().getmDayMode().intValue() != 1 ? NaviSkinManager.NaviSkinType.NaviSkinType_NIGHT
							: NaviSkinManager.NaviSkinType.NaviSkinType_DAY);
		} else if (v.getId() == R.id.btn_night_mode) {// 夜间模式;
			setDrawableState(system_setting_radio_night);
			NaviSkinManager.getInstance().setWork(true);
			NaviSkinManager.getInstance().setNaviSkinType(
					DayNightChangeManager.getInstance().getmDayMode().intValue() != 1 ? NaviSkinManager.NaviSkinType.NaviSkinType_NIGHT
							: NaviSkinManager.NaviSkinType.NaviSkinType_DAY);
		} else if (v.getId() == R.id.btn_day_and_night_mode_auto) {// 自动模式
			setDrawableState(system_setting_radio_auto);
			NaviSkinManager.getInstance().setWork(true);
			NaviSkinManager.getInstance().setNaviSkinType(
					DayNightChangeManager.getInstance().getmDayMode().intValue() != 1 ? NaviSkinManager.NaviSkinType.NaviSkinType_NIGHT
							: NaviSkinManager.NaviSkinType.NaviSkinType_DAY);
		} else if (v.getId() == R.id.btn_map_color_blue) {// 地图颜色
			isShowBlue = true;
			selectMapColor(true);
		} else if (v.getId() == R.id.btn_map_color_brown) {
			isShowBlue = false;
			selectMapColor(false);
		} else if (v.getId() == R.id.btn_setting_gas) {
			// The slot is found by name in g_interests rather than fixed, so reordering that array
			// changes which viewGroup slot this button toggles.
			int index = getInstrestPos("加油站");
			selectFavoritePoint(index);
		}  else if (v.getId() == R.id.btn_setting_food) {
			int index = getInstrestPos("美食");
			selectFavoritePoint(index);
		} else if (v.getId() == R.id.btn_setting_bank) {
			int index = getInstrestPos("ATM");
			selectFavoritePoint(index);
		} else if (v.getId() == R.id.btn_setting_entertainment) {
			int index = getInstrestPos("娱乐");
			selectFavoritePoint(index);
		} else if (v.getId() == R.id.btn_setting_4s) {
			int index = getInstrestPos("卡车服务");
			selectFavoritePoint(index);
		} else if (v.getId() == R.id.btn_setting_toilet) {
			int index = getInstrestPos("厕所");
			selectFavoritePoint(index);
		}  else if (v.getId() == R.id.btn_small_map) {
			isShowSmallMap = true;
			selectOverviewMode(isShowSmallMap);
		} else if (v.getId() == R.id.btn_article_road) {
			isShowSmallMap = false;
			selectOverviewMode(isShowSmallMap);
		}
		else if (v.getId() == R.id.btn_standard_font_size) {
			setMapFontSize(standard_font_size);
		} 
		else if (v.getId() == R.id.btn_large_font_size) {
			setMapFontSize(large_font_size);
		} else if (v.getId() == R.id.btn_small_font_size) {
			setMapFontSize(small_font_size);
		}
	}

	private int getInstrestPos(String str) {
		int selectPos = -1;
		// Null or empty input returns -1, as does a name not in g_interests; callers must
		// range-check before indexing.
		if (TextUtils.isEmpty(str)) {
			return selectPos;
		}
		for (int i = 0; i < g_interests.length; i++) {
			if (g_interests[i].equals(str)) {
				selectPos = i;
				break;
			}
		}
		return selectPos;
	}

	/**
	 * Each branch updates the three button states and the stored Configs value; an unknown
	 * fontSize changes neither.
	 */
	private void setMapFontSize(int fontSize) {
		if (fontSize == standard_font_size) {
			btn_standard_font_size.setSelected(true);
			btn_large_font_size.setSelected(false);
			btn_small_font_size.setSelected(false);
			FDUserPreference.MAP_FONT_SIZE
			.set(Configs.STANDARD_FONT_SIZE);
		} else if (fontSize == large_font_size) {
			btn_standard_font_size.setSelected(false);
			btn_large_font_size.setSelected(true);
			btn_small_font_size.setSelected(false);
			FDUserPreference.MAP_FONT_SIZE
					.set(Configs.LARGE_FONT_SIZE);
		} else if (fontSize == small_font_size) {
			btn_standard_font_size.setSelected(false);
			btn_large_font_size.setSelected(false);
			btn_small_font_size.setSelected(true);
			FDUserPreference.MAP_FONT_SIZE
			.set(Configs.SMALL_FONT_SIZE);
		}
		// Runs for every call, even when fontSize matched no branch.
		MapManager.getInstance().updateMapFontSizeStyle();				
	}

	/**
	 * 控制收藏点显示
	 * 
	 * @param isFavourite
	 */
	public void showFavourite(boolean isFavourite) {
		// The flag is forwarded to the POI layer together with a fixed second argument of true.
		PoiLayer.getInstance().enableFavoritePoiLayer(isFavourite, true);
	}


	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * initDayNightType returns these values and setDayNightType maps them onto the radio flag
	 * constants.
	 */
	public enum DayNightType {
		TYPE_DAY, TYPE_NIGHT, TYPE_AUTO,
	}
}
