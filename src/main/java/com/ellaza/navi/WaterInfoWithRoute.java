package com.ellaza.navi;

import java.util.ArrayList;

/**
 * 路线沿途设施（服务区等）信息，计算与查询都由引擎完成。
 */
public class WaterInfoWithRoute {

	/** 按路线计算沿途设施 */
	public static native void nativeCalcWaterInfoWithRoute(long routeBase);

	/** 路线取消后清除沿途设施 */
	public static native void nativeCancleRoute();

	public static native ArrayList<SWaterInRoute> nativeGetWaterInfo();

	public static native SWaterInRoute nativeGetWaterInfoByType(int id, int poiType);

	public static native boolean nativeGetSelectStateByIndex(int typeIndex);

	public static native void nativeSetSelectStateByIndex(int typeIndex, boolean selected);
}
