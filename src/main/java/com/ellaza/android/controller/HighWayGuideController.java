/*
 * Holds the current highway guide items pushed by a HighwayGuide listener, plus a show flag, and
 * signals the event cycle on each push. The constructor registers that listener once, when
 * InstanceHolder creates the singleton. Each callback replaces the list and sets show from whether
 * any items arrived.
 */
package com.ellaza.android.controller;

import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.navi.HighwayGuide;
import com.ellaza.navi.HighwayGuideItem;

import java.util.ArrayList;

public class HighWayGuideController {
	HighwayGuide.HighwayGuideListener highwayGuideListener;
	private boolean show = false; // true:显示高速引导信息；false:不显示高速引导信息
	/**
	 * getHighwayGuideInfoList returns this same list object, so callers see later clears and
	 * refills.
	 */
	private ArrayList<HighwayGuideItem> highwayGuideItems = new ArrayList<HighwayGuideItem>(); // 当前高速信息list

	private HighWayGuideController() {
		highwayGuideListener = new HighwayGuide.HighwayGuideListener() {
			@Override
			public void onHighwayGuideItemsChanged(int totalSize, HighwayGuideItem[] items) {
				setHighWayData(items);
			}
		};
		HighwayGuide.addListener(highwayGuideListener);
	}

	/**
	 * 清空数据，设置不显示
	 */
	public void clearData() {
		highwayGuideItems.clear();
		show = false;
	}

	/**
	 * 返回高速公路路牌信息
	 */
	public ArrayList<HighwayGuideItem> getHighwayGuideInfoList() {
		return highwayGuideItems;
	}

	/**
	 * 获取高速引导显示状态信息
	 */
	public boolean isShow() {
		return show;
	}

	/**
	 * 设置高速引导数据，并发送数据更新事件
	 * @param items 高速引导的数据
	 */
	public void setHighWayData(HighwayGuideItem[] items) {
		highwayGuideItems.clear();
		// Null entries are dropped, but show becomes true for any non-empty array; for example,
		// [null] leaves an empty list with show true.
		if (items != null && items.length > 0) {
			for (HighwayGuideItem item : items) {
				if (item != null) {
					highwayGuideItems.add(item);
				}
			}
			setShow(true);
		} else {
			setShow(false);
		}
		// The event is sent on every call, including empty or null input.
		EventManager.getInstance().sendToCycle(100070);
	}

	/**
	 * 设置高速引导显示与否
	 * @param show
	 */
	public void setShow(boolean show) {
		if (this.show == show) {
			return;
		}
		this.show = show;
	}

	/**
	 * 发送高速引导更新事件
	 */
	public void update() {
		EventManager.getInstance().sendToCycle(100071);
	}

	public static final class InstanceHolder {
		public static final HighWayGuideController highWayGuideController = new HighWayGuideController();
	}
}
