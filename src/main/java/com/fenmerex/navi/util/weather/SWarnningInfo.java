/*
 * Turns a raw warning into a display title and content, or marks it invalid when given null.
 */
package com.fenmerex.navi.util.weather;

import com.fenmerex.navi.util.weather.bean.EnAlarmType;

public class SWarnningInfo {
	public boolean valid;
	public String title;
	public String content;

	public void parseWarnning(WeatherWarnningInfo info) {
		if (info != null) {
			valid = true;
			title = info.adminName+EnAlarmType.getType(info.alarmType)+EnAlarmType.getLevel(info.alarmLevel)+"预警!";
			content = info.alarmContent;
		} else {
			valid = false;
		}
	}
}
