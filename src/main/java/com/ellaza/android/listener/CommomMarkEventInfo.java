/*
 * Extends a mark event with the overlay CommonMark it concerns, and can copy the event type, mark,
 * area and grabbed point from an existing MarkEventInfo.
 */
package com.ellaza.android.listener;

import com.ellaza.android.manager.overlay.CommonMark;

/**
 * 封装点标记事件固定点标注事件信息
 *
 */
public class CommomMarkEventInfo extends MarkEventInfo {

	/**
	 * 标注对象
	 */
	public CommonMark commonMark;
	
	public CommomMarkEventInfo() {
		
	}
	
	public CommomMarkEventInfo(MarkEventInfo markEventInfo, CommonMark commonMark) {
		super(markEventInfo);
		this.commonMark = commonMark;
	}

	/**
	 * 获取发生点标注事件的标注对象
	 */
	public CommonMark getCommonMark() {
		return commonMark;
	}
}
