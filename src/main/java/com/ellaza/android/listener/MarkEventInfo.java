/*
 * Carries a point-mark event: the Mark involved, the numeric area of the mark that was hit, and
 * the point where grabbing began. The event type is held by BaseEventInfo as a MarkEventType. The
 * copy constructor lets subclasses such as CommomMarkEventInfo start from an existing event, and
 * toString renders the area through areaToString.
 */
package com.ellaza.android.listener;

import android.graphics.Point;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.map.Mark;

import text.util.TextHelper;

/**
 * 封装点标记事件相关信息的类
 * 
 */
public class MarkEventInfo extends BaseEventInfo<MarkEventType> {

	/**
	 * 标注对象
	 */
	public Mark mark;
	/**
	 * 该标注对象有效的鼠标区域类型
	 */
	public int area;
	/**
	 * 鼠标开始抓取标注对象时的鼠标点
	 */
	public Point grabbedPoint;

	public MarkEventInfo() {

	}

	/**
	 * Copies references only, so the copy and the source share the same Mark and grabbedPoint
	 * objects. A null argument throws NullPointerException.
	 */
	public MarkEventInfo(MarkEventInfo markEventInfo) {
		setEvent(markEventInfo.getEvent());
		this.mark = markEventInfo.mark;
		this.area = markEventInfo.area;
		this.grabbedPoint = markEventInfo.grabbedPoint;
	}

	/**
	 * 获取鼠标响应区域
	 * 
	 * @return 鼠标响应区域
	 */
	public int getArea() {
		return area;
	}

	/**
	 * 获取鼠标抓取标注点时的点
	 * 
	 * @return 抓取标注点点
	 */
	public Point getGrabbedPoint() {
		return grabbedPoint;
	}

	/**
	 * 获取被点击的标注对象
	 * 
	 * @return 标注对象
	 */
	public Mark getMark() {
		return mark;
	}

	public void setArea(int area) {
		this.area = area;
	}

	public void setGrabbedPoint(Point grabbedPoint) {
		this.grabbedPoint = grabbedPoint;
	}

	public void setMark(Mark mark) {
		this.mark = mark;
	}

	@Override
	public String toString() {
		return TextHelper.startBuilder("MarkEventInfo{mark=")
				.append(mark).append(", area=").append(areaToString(area))
				.append(", grabbedPoint=").append(grabbedPoint).append('}')
				.toString();
	}

	/**
	 * Maps area codes 0 to 4 to names, e.g. 3 gives middleButton. Any other value, such as 5 or
	 * -1, gives Undefined.
	 */
	public static String areaToString(int area) {
		if (area == 1) {
			return "icon";
		} else if (area == 2) {
			return "leftButton";
		} else if (area == 3) {
			return "middleButton";
		} else if (area == 4) {
			return "rightButton";
		} else if (area == 0) {
			return "none";
		} else {
			return "Undefined";
		}
	}
}
