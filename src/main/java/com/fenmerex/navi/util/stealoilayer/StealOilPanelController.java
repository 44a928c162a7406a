/*
 * Holds the state of one panel: the selected point and whether the panel is shown.
 * showStealOilPanel and hideStealOilPanel update both fields and then broadcast one cycle event
 * through EventManager, and listeners read the new state back through the getters. Hiding also
 * clears the destination annotation. The private constructor and InstanceHolder keep a single
 * instance.
 */
package com.fenmerex.navi.util.stealoilayer;

import com.ellaza.android.logic.search.PoiDataItem;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.fenmerex.navi.msg.MsgID;

/**
 * 控制 annotationPanel 的展现和dismiss
 */
public class StealOilPanelController {
	/**
	 * 存储PoiDataItem.
	 */
	private PoiDataItem poiDataItem;

	/**
	 * 当前状态.
	 */
	private StealOilPPanelEvent annotationPanelState = StealOilPPanelEvent.DISMISS;

	private StealOilPanelController() {

	}

	public enum StealOilPPanelEvent {
		/**
		 * 显示
		 */
		SHOW,
		/**
		 * 关闭
		 */
		DISMISS
	}

	/**
	 * 返回annotationPanel的状态.
	 * 
	 * @return 是否处于显示状态
	 */
	public boolean getAnnotationPanelState() {
		return annotationPanelState == StealOilPPanelEvent.SHOW;
	}

	/**
	 * 返回poiDataItem.
	 * 
	 * @return 当前的poiDataItem
	 */
	public PoiDataItem getPoiDataItem() {
		return poiDataItem;
	}

	/**
	 * 隐藏面板，发送状态事件并清除目的地标注
	 */
	public void hideStealOilPanel() {
		// The item is cleared before the event is sent, so listeners see null when they query it.
		poiDataItem = null;
		annotationPanelState = StealOilPPanelEvent.DISMISS;
		sendStealOilPanelEvent();
		StealOilDestLayerManager.getInstance().clearStealOilDestAnnotation();
	}

	/**
	 * 发送显示或隐藏的事件.
	 */
	public void sendStealOilPanelEvent() {
		// Show and hide send the same event, so listeners must call getAnnotationPanelState to
		// tell them apart.
		EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_navi_steal_oil_poi_operation);
	}

	/**
	 * 设置annotationPanel的状态.
	 * 
	 * @param state
	 */
	public void setAnnotationPanelState(StealOilPPanelEvent state) {
		// Changes only the state: it sends no event and leaves poiDataItem as it is.
		this.annotationPanelState = state;
	}

	/**
	 * 显示annotationPanel.
	 */
	public void showStealOilPanel(PoiDataItem poiDataItem) {
		// A null item is ignored, and the panel keeps its previous item and state.
		if (poiDataItem == null) {
			return;
		}
		this.poiDataItem = poiDataItem;
		annotationPanelState = StealOilPPanelEvent.SHOW;
		sendStealOilPanelEvent();
	}

	/**
	 * 懒加载单例.
	 */
	public static final class InstanceHolder {
		public static final StealOilPanelController stealOilPanelController = new StealOilPanelController();
	}
}
