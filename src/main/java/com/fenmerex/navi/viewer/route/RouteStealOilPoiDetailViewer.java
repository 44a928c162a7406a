/*
 * Shows a detail card for the POI held by StealOilPanelController, with its name, a fixed type
 * label, its address, its distance from the last known position and an embedded MapPoiJudgeViewer.
 * appear binds the sub-viewer and text views on their init pass, then calls updatePoiInfo, which
 * also runs on a monitored event and shows or hides the card by the controller's panel state.
 * setViewVisibility reports open and close transitions to an optional listener. When the current
 * page is the route-method page, it also hides that page viewer's truck-limit detail panel.
 */
package com.fenmerex.navi.viewer.route;

import android.view.View;
import android.widget.TextView;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.util.stealoilayer.StealOilPanelController;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.map.MapPoiJudgeViewer;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.logic.search.PoiDataItem;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RouteStealOilPoiDetailViewer extends MyBaseViewer implements View.OnClickListener,InjectViewListener {
	/**
	 * Static join-point description for the constructor, made once in the static block and handed
	 * to the aspect's advice on every construction.
	 */
	private static JoinPoint.StaticPart initializationPart;
	@ViewerInject
	MapPoiJudgeViewer mapPoiJudgeViewer;
	private TextView txt_poi_name;
	private TextView txt_poi_type;
	private TextView txt_address;
	private TextView txt_distance;
	private InjectViewListener injectViewListenerDelegate;

	static {
		Factory factory = new Factory("RouteStealOilPoiDetailViewer.java", RouteStealOilPoiDetailViewer.class);
		initializationPart = factory.makeSJP("initialization",
				factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.route.RouteStealOilPoiDetailViewer", "", "", ""), 24);
	}

	public RouteStealOilPoiDetailViewer() {
		// Runs the aspect's initialization advice for this viewer
		JoinPoint point = Factory.makeJP(initializationPart, this, this);
		RouteStealOilPoiDetailViewerAspect.aspectOf().pretreatment(point);
	}
	@Override
	protected void setMyViewerParam() {
		// Picks the layout that appear later searches for rl_judge and the four text views.
		myViewerParam.value = R.layout.fdnavi_fdroute_steal_oil_detail;
		myViewerParam.layoutCount = 1;
	}
	@Override
	public void appear() {
			// The sub-viewer goes into rl_judge, and the text views are looked up only on the pass
			// each init flag reports. updatePoiInfo runs on every appear and uses these fields, so
			// it must stay after them.
			if(isInitViewer())
				finderViewer(mapPoiJudgeViewer, R.id.rl_judge);
			if (isInitView()) {
				View contentView = getContentView();
				txt_poi_name = (TextView) contentView.findViewById(R.id.txt_poi_name);
				txt_poi_type = (TextView) contentView.findViewById(R.id.txt_poi_type);
				txt_address = (TextView) contentView.findViewById(R.id.txt_address);
				txt_distance = (TextView) contentView.findViewById(R.id.txt_distance);
			}
			updatePoiInfo();
	}
	@Override
	public void onClick(View v) {
	}
	/**
	 * Both inject methods share one delegate, created lazily from the aspect by whichever method
	 * is called first.
	 */
	@Override
	public void injectView() {
		if (injectViewListenerDelegate == null) {
			injectViewListenerDelegate = RouteStealOilPoiDetailViewerAspect.aspectOf().createInjector(this);
		}
		injectViewListenerDelegate.injectView();
	}
	@Override
	public void injectViewToSubViewer() {
		if (injectViewListenerDelegate == null) {
			injectViewListenerDelegate = RouteStealOilPoiDetailViewerAspect.aspectOf().createInjector(this);
		}
		injectViewListenerDelegate.injectViewToSubViewer();
	}
	
	public interface setOnViewVisibilityListener {
		void onClose();
		void onOpen();
	}

	private setOnViewVisibilityListener onListener;

	public void setOnViewVisibilityListener(setOnViewVisibilityListener listen) {
		onListener = listen;
	}
	/**
	 * Compares the current visibility with the requested one before changing it, so the listener
	 * hears only real transitions. VISIBLE to GONE calls onClose and GONE to VISIBLE calls onOpen;
	 * GONE to INVISIBLE, or repeating a value, calls neither.
	 */
	public void setViewVisibility(int visibility) {
		if (getContentView().getVisibility() == View.VISIBLE
				&& visibility != View.VISIBLE && onListener != null) {
			onListener.onClose();
		}

		if (getContentView().getVisibility() != View.VISIBLE
				&& visibility == View.VISIBLE && onListener != null) {

			onListener.onOpen();
		}
		getContentView().setVisibility(visibility);
		// On the route-method page, the truck-limit panel is set INVISIBLE whenever it is showing,
		// whatever visibility was requested for this card. The cast assumes that page's viewer is
		// a RouteMethodProViewer.
		BasePage basePage = PageManager.getTarget();
		if (basePage instanceof RouteMethodPage) {
			RouteMethodProViewer viewer = (RouteMethodProViewer) basePage
					.getViewer();
			if (viewer.mapTruckLimitDetailViewer.getContentView()
					.getVisibility() == View.VISIBLE) {
				viewer.mapTruckLimitDetailViewer.getContentView().setVisibility(
						View.INVISIBLE);
			}
		}		
	}
	@Monitor(MsgID.fdnavi_event_navi_steal_oil_poi_operation)
	public void updatePoiInfo() {
				if (StealOilPanelController.InstanceHolder.stealOilPanelController.getAnnotationPanelState()) {
					// The card is shown before the POI is read, so a null item leaves it visible
					// with the text from the previous update.
					setViewVisibility(View.VISIBLE);
					PoiDataItem poiItem=StealOilPanelController.InstanceHolder.stealOilPanelController.getPoiDataItem();
					if(poiItem==null)
						return;
					// Converts the item to a Poi and carries over the navinfo flag before handing
					// it to the judge viewer.
					Poi poi=Poi.poiItem2Poi(poiItem);
					poi.setNavinfoData(poiItem.isNavinfoData());
					mapPoiJudgeViewer.setPoi(poi);
					mapPoiJudgeViewer.setViewVisibility(View.VISIBLE);
					// The name is rewritten only when present and different from what is shown;
					// the type line is always the same string resource.
					if (poi.getName() != null&& !txt_poi_name.getText().equals(poi.getName())) {
						txt_poi_name.setText(poi.getName());
					}
					txt_poi_type.setText(GlobalUtil.getContext().getResources().getText(R.string.fdnavi_search_poi_new_data));	
					txt_address.setText(poi.getAddress());
					// Measured from LocationController's last position to the POI's point, then
					// formatted with the CN unit style and given a fixed prefix.
					String distance=GISUtils.formatDistance(GISUtils.calculateDistance(LocationController.InstanceHolder.locationController.getLastPos(), poi.getPoint()), GISUtils.DistanceUnit.CN, false);
					distance="距您"+distance;
					txt_distance.setText(distance);
				} else {
					// When the controller reports the panel inactive, the card leaves the layout,
					// and onClose fires if it had been visible.
					setViewVisibility(View.GONE);
				}
		
	}
}
