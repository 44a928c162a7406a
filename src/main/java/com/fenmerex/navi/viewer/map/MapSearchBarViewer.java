/*
 * Drives the map screen's search bar, with a search button, a back button and a user avatar, and
 * hides the whole bar while navigation is active. Tapping search opens the search page seeded with
 * the current map center as its return point. The avatar first notifies an optional listener and
 * then opens settings. Back is forwarded to a listener set by the host. Any handled click also
 * closes the annotation panel if it is open. Between onStart and onStop a Glide listener applies
 * an avatar that finishes loading late. A helper parses typed coordinates and recenters an
 * unlocked 2D map on them.
 */
package com.fenmerex.navi.viewer.map;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.page.search.SearchMainPage;
import com.fenmerex.navi.page.setting.SettingMainPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.GlideUtils;
import com.fenmerex.navi.utils.HttpUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.CircleImageView;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.ToastUtil;

public class MapSearchBarViewer extends MyBaseViewer implements View.OnClickListener {

	private String TAG = "MapSearchBarViewer";
	private EditText edit_search_title;
	private RelativeLayout btn_back;
	private View line_right;
    private TextView txt_lonlat_search;
	private CircleImageView btn_user;
	private Button btn_search_title;
	private View.OnClickListener onClickListener;

    private MapSearchBarViewerListener mMapSearchBarViewerListener = null;

	public interface MapSearchBarViewerListener{
        void onUserClicked();
    }
    /**
     * 设置监听器，回调设置
     */
	public void setMapSearchBarViewerListener(MapSearchBarViewerListener l){
        mMapSearchBarViewerListener = l;
    }


	@Override
	protected void setMyViewerParam() {
		// A landscape layout is registered only when landscape is supported; otherwise the bar has
		// just the portrait layout.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			myViewerParam.value = R.layout.fdnavi_fdmap_widget_search_bar_portrait;
			myViewerParam.landContentViewId=R.layout.fdnavi_fdmap_widget_search_bar_land;
			myViewerParam.layoutCount = 2;
		} else {
			myViewerParam.value = R.layout.fdnavi_fdmap_widget_search_bar_portrait;
			myViewerParam.layoutCount = 1;
		}
	}

	@Override
	public void appear() {
		// Becomes true only on the call that looked up the views, and is handed to
		// HttpUtils.setPortrait.
		boolean isInit = false;
		if (isInitView()) {
			View contentView = getContentView();
			btn_user = (CircleImageView) contentView.findViewById(R.id.btn_user);
			btn_search_title = (Button) contentView.findViewById(R.id.btn_search_title);
			btn_back = (RelativeLayout) contentView.findViewById(R.id.btn_back);
			line_right = contentView.findViewById(R.id.line_right);
			btn_user.setOnClickListener(this);
			btn_search_title.setOnClickListener(this);
			btn_back.setOnClickListener(this);
			isInit = true;

		}
        // Runs on every appear, not only the first, so the avatar and the bar's visibility refresh
        // each time.
        initUserImage(isInit);
		updateUI();
	}

    private void initUserImage(boolean isInit){
        HttpUtils.setPortrait(btn_user,isInit,true);
    }

	@Override
	public void onClick(View v) {
		MainFragmentPage page = null;
		switch (v.getId()) {
		case R.id.btn_search_title:
			// Rapid repeated taps are dropped so only one search page is pushed; this return also
			// skips the annotation-panel check below.
			if(FDUtils.isFastClick()){
				return;
			}
			SearchMainPage searchPage = new SearchMainPage();
			page = searchPage;
			Poi poi = new Poi();
			// The map center keeps longitude in x and latitude in y, which is why y goes to lat
			// and x to lon.
			Point mapCenter= MapController.InstanceHolder.mapController.getMapCenter();
			poi.setLat(mapCenter.y);
			poi.setLon(mapCenter.x);
			searchPage.getPageData().setReturnPoiObj(poi);
			PageManager.go(page);
			break;
		case R.id.btn_back:
			if(onClickListener!=null){
				onClickListener.onClick(btn_back);
			}
			break;

		case R.id.btn_user:
            // The listener is told before the settings page is pushed.
            if(null != mMapSearchBarViewerListener){//返回监听器监听
                mMapSearchBarViewerListener.onUserClicked();
            }
			page =  new SettingMainPage();
			PageManager.go(page);

			break;
		}

		// Checked after every click that reaches this point, whichever button was pressed.
		if (AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState()){
			AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
		}
	}
	/**
	 * 防止图片还未加载时，更换了主题，在图片加载出来后，对应的修改同步过来，在onstop的时候停止监听，在onStart的时候开启监听；
	 */
    private GlideUtils.OnDrawableLoadedListener onDrawableLoadedListener=new GlideUtils.OnDrawableLoadedListener() {
        @Override
        public void onDrawableLoaded(Drawable drawable) {
            // Null checks because a load can finish before appear has looked up the avatar view,
            // or can yield no image.
            if (btn_user!=null&&drawable!=null) {
                btn_user.setImageDrawable(drawable);
            }
        }
    };
	@Override
	public void onStart() {
		super.onStart();
		GlideUtils.setOnDrawableLoadedListener(onDrawableLoadedListener);
	}
	@Override
	public void onStop() {
		super.onStop();
		// Cleared on stop so drawables that finish loading while the viewer is stopped are not
		// applied here.
		GlideUtils.setOnDrawableLoadedListener(null);
	}
	public void setBackListener(View.OnClickListener backListener){
		this.onClickListener = backListener;
	}

	private void lonlatSearch(String str){
		if(TextUtils.isEmpty(str)){
			ToastUtil.showToast("格式异常，请重试!");
			return;
		}
		// Separators are tried in order comma, full-width comma, space, and a later match replaces
		// the earlier split, so a space always wins. For example, "116,39" gives ["116","39"], but
		// "116, 39" splits on the space into ["116,","39"], and the first part then fails to
		// parse.
		String[] split = null;
		if(str.contains(",")){
			split = str.split(",");
		}
		if(str.contains("，")){
			split = str.split("，");
		}
		if(str.contains(" ")){
			split = str.split(" ");
		}
		if(split!=null&&split.length==2){
			int x,y;
			try{
				// Both parts must be whole integers, so decimal text reaches the catch. The pair
				// is converted from GCJ-02 to WGS-84 before it is shown and used.
				Point point = GISUtils.gcj02towgs84(Integer.valueOf(split[0]),
						Integer.valueOf(split[1]));
				x=point.x;
				y=point.y;
				ToastUtil.showToast("解析成功:经度 "+x+" 纬度 "+y);
			}catch(NumberFormatException e){
				ToastUtil.showToast("格式异常，请重试!");
				return;
			}
			// The map is switched to unlocked 2D mode, then centered on the converted point.
			LockMapManager.getInstance().setMode(LockMapMode.UNLOCK_2D);
			MapCameraManager.getInstance().setWorldCenter(new Point(x,y));

		}else{
			ToastUtil.showToast("格式异常，请重试!");
		}
	}

	/** 更新ui */
	public void updateUI() {
		// GONE frees the bar's space while navigating; any other state shows it.
		if (NaviStatus.NAVIGATING.isActive()) {
			show(false);
		} else {
			show(true);
		}
		// Avatar and divider are forced visible on every update.
		btn_user.setVisibility(View.VISIBLE);
		line_right.setVisibility(View.VISIBLE);
	}

	private void show(boolean isShow) {
		this.getContentView().setVisibility(isShow ? View.VISIBLE:View.GONE);
	}
}
