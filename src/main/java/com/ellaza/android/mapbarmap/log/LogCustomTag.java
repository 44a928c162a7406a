package com.ellaza.android.mapbarmap.log;

import java.util.HashMap;

public class LogCustomTag implements LogTagInterface {

	private static HashMap<String, LogCustomTag> map = new HashMap<String, LogCustomTag>();
	
	private String tagName = "custom";

	private LogCustomTag(String tagName) {
		this.tagName = tagName;
	}
	
	public static synchronized LogCustomTag createOrGetLogCustomTag(String tagName) {
		LogCustomTag logCustomTag = map.get(tagName);
		
		if (null == logCustomTag) {
			logCustomTag = new LogCustomTag(tagName);
			map.put(tagName, logCustomTag);
		}
		
		return logCustomTag;
	}
	
	@Override
	public String getTagName() {
		return this.tagName;
	}
	
}
