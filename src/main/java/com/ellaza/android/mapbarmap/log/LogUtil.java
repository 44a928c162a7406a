package com.ellaza.android.mapbarmap.log;

public class LogUtil {

	@Deprecated
	public static void printConsole(Object log) {
		System.out.println("导航犬日志："+log);
	}
	
}
