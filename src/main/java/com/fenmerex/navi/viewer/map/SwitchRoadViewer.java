/*
 * Shows which road the selected route passes through and lets the user switch routes by tapping
 * one on the map. Taps arrive from the explorer layer and from the route overlay, and both follow
 * the same steps. A tap on the already selected route is ignored. Otherwise the new index is
 * stored, the overlays are redrawn, the navigation session takes that route, the label is
 * refreshed and the weakly held listener is told. isLastShow and lastShow are static, so
 * setParentVis can restore the panel's last state and text.
 */
package com.fenmerex.navi.viewer.map;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.OnExplorerLayerListener;
import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.manager.overlay.RouteOverlayManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.SegmentAttributes;

import text.util.TextHelper;

import java.lang.ref.WeakReference;


/**
 * 导航多条路线切换适配器
 */
public class SwitchRoadViewer extends MyBaseViewer implements android.view.View.OnClickListener {
	/**
	 * Static, so it is shared by every instance. setVis sets it and setParentVis reads it.
	 */
	public static boolean isLastShow = false;

	/**
	 * Milliseconds (ten seconds) before run hides the panel.
	 */
	public static final int TIME_2_HIDE = 10 * 1000;
	public TextView txtThrough;
	public RelativeLayout icon_close;
	public static String lastShow = "";
	
	public interface OnRouteChangeListener{
		void onRouteChange();
	}
	
	/**
	 * Held weakly, so callers check both the reference and get() for null before notifying.
	 */
	public WeakReference<OnRouteChangeListener> listener;

	/**
	 * Posted on the global handler to hide the panel; each post is preceded by removeCallbacks, so
	 * at most one hide is pending.
	 */
	public Runnable run = new Runnable() {

		@Override
		public void run() {
			setVis(View.GONE);

		}
	};
	public OnExplorerLayerListener explorerLayerListener = new OnExplorerLayerListener() {
		@Override
		public void onClick(int id) {
			if(isNeedUse()){
				return;
			}
			
			// Tapping the route that is already selected changes nothing.
			if(id == NaviRouteManager.getInstance().getSelectedRouteIndex())
				return;
			RouteInfo[] routeInfos = NaviRouteManager.getInstance().getRouteInfos();
			NaviRouteManager.getInstance().setCarSelectedRouteIndex(id);
			RouteOverlayManager.getInstance().updateMap(routeInfos, NaviRouteManager.getInstance().getSelectedRouteIndex());
			// id is used directly as an index into routeInfos, so it must lie within that array.
			RouteBase routeBase = routeInfos[id].getRouteBase();
			NaviManager.getInstance().getNaviSession().takeRoute(routeBase);
			refresh(routeBase);
			if(listener !=null && listener.get() != null){
				listener.get().onRouteChange();
			}
		}
	};
	public Listener.GenericListener<CommomMarkEventInfo> routeOverlayListener = new Listener.GenericListener<CommomMarkEventInfo>() {

		@Override
		public void onEvent(CommomMarkEventInfo t) {
			if(isNeedUse()){
				return;
			}
			// Only route overlay marks switch routes; any other mark is ignored.
			if(t.getCommonMark() instanceof RouteOverlayManager.RouteCommomOverlay){
				int routeID = ((RouteOverlayManager.RouteCommomOverlay) t.getCommonMark()).getCuurentIndex();;
				if(routeID == NaviRouteManager.getInstance().getSelectedRouteIndex())
					return;
				RouteInfo[] routeInfos = NaviRouteManager.getInstance().getRouteInfos();
				NaviRouteManager.getInstance().setCarSelectedRouteIndex(routeID);
				RouteOverlayManager.getInstance().updateMap(routeInfos, NaviRouteManager.getInstance().getSelectedRouteIndex());
				RouteBase routeBase = routeInfos[routeID].getRouteBase();
				NaviManager.getInstance().getNaviSession().takeRoute(routeBase);
				refresh(routeBase);
				
				if(listener !=null && listener.get() != null){
					listener.get().onRouteChange();
				}
			}
			
		}
	};

	@Override
	public void appear() {
		// txtThrough and icon_close belong to the content view, so they are looked up again
		// whenever it changes.
		if (isViewChange()) {
			View contentView = getContentView();
			txtThrough = (TextView) contentView.findViewById(R.id.txt_through);
			icon_close = (RelativeLayout) contentView.findViewById(R.id.icon_close);

			icon_close.setOnClickListener(this);
		}
		// Listeners are added once, on first initialisation, and onDestroy removes them; the
		// shared shown flag starts false.
		if (isInitViewer()) {
			MapManager.getInstance().addExplorerLayerListener(explorerLayerListener);
			RouteOverlayManager.getInstance().addListener(routeOverlayListener);
			isLastShow = false;
		}
	}
	/**
	 * 更新描述
	 * 
	 * 刷新UI
	 */
	private void refresh(RouteBase route) {
		if (route == null) {
			return;
		}
		setVis(View.VISIBLE);
		// begin stays -1 if no segment has a name; 255 is the starting bound, so a priority of 255
		// or more is never picked.
		int begin = -1;
		String info = "";
		int minClass = 255;
		int num = route.getSegmentNumber();

		// Keeps the first named segment with the smallest priority. For example, priorities 3, 1,
		// 1 pick index 1, and reaching 0 ends the search early.
		for (int i = 0; i < num; ++i) {
			SegmentAttributes seg = route.getSegmentAttributes(i);
			if (hasName(seg)) {
				int findClass = seg.priority;
				if (findClass < minClass) {
					minClass = findClass;
					begin = i;
					if (minClass == 0) {
						break;
					}
				}

			}

		}
		if (begin != -1) {
			SegmentAttributes seg = route.getSegmentAttributes(begin);
			int charge = route.getTollCharge();
			info = TextHelper.startBuilder("途经").append(seg.name).toString();
			// The toll is added only when the shared setting allows it and the charge is above 0,
			// as in 25 giving "，收费25元".
			if(HmiCommondata.getG_instance().bShowCharge && charge > 0)
				info += "，收费"+charge+"元";
			txtThrough.setText(info);
		} else {
			info = "";
			txtThrough.setText("");
		}
		// Saved so that setParentVis can show the same text again.
		lastShow =info;
		// Cancelling before posting restarts the ten-second hide on every refresh.
		GlobalUtil.getHandler().removeCallbacks(run);
		GlobalUtil.getHandler().postDelayed(run, TIME_2_HIDE);
	}

	private boolean hasName(SegmentAttributes segAttr) {
		if (!TextUtils.isEmpty(segAttr.name) )
			return true;
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_close:
			setVis(View.GONE); 
			break;
		default:
			break;
		}

	}

	@Override
	public void onDestroy() {

		GlobalUtil.getHandler().removeCallbacks(run);
		RouteOverlayManager.getInstance().removeListener();
		MapManager.getInstance().removeExplorerLayerListener(explorerLayerListener);
		super.onDestroy();
	}

	/**
	 * 设置容器view的可见性，并记录是否显示
	 * 
	 * @param vis
	 *            可见性
	 */
	private void setVis(int vis) {
		// Visibility is applied to the content view's parent container; with no parent, only the
		// flag changes.
		ViewGroup rootView = (ViewGroup) getContentView().getParent();
		if (rootView != null) {
			rootView.setVisibility(vis);
		}
		if (vis == View.VISIBLE) {
			isLastShow = true;
		} else if (vis == View.GONE || vis == View.INVISIBLE) {
			isLastShow = false;
		}

	}

	public void setListener(OnRouteChangeListener listener) {
		this.listener = new WeakReference<OnRouteChangeListener>(listener);
	}

	@Override
	public void setMyViewerParam() {
		
		// The layout resource and its count are stored in myViewerParam, which comes from the base
		// viewer.
		myViewerParam.value = R.layout.fdnavi_fdmap_switchroad;
		myViewerParam.layoutCount = 1;
	}
	/**
	 * 根据上次的显示状态设置容器view显示
	 */
	public void setParentVis() {
		// Starts hidden. Any pending hide is cancelled and re-posted only if the panel was last
		// shown, which gives a restored panel a fresh ten seconds.
		int state = View.GONE;
		GlobalUtil.getHandler().removeCallbacks(run);

		if (isLastShow) {
			GlobalUtil.getHandler().postDelayed(run, TIME_2_HIDE);
			state = View.VISIBLE;
			// appear must already have set txtThrough before this line runs.
			txtThrough.setText(lastShow);
		}
		setVis(state);

	}

}
