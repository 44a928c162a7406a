/*
 * Passes three kinds of traffic data lists to native code through static native methods, one per
 * model type, keeping no state on the Java side.
 */
package com.ellaza.android.logic;

import com.fenmerex.navi.model.GDAccidentProneModel;
import com.fenmerex.navi.model.GDTrafficEventModel;
import com.fenmerex.navi.model.GDTrafficPublicityinfoModel;

import java.util.ArrayList;

public class GdTrafficEvnetSpeaker {
	public native static void nativeUpdateTrafficEvent(ArrayList<GDTrafficEventModel.DataBean> eventList);
	public native static void nativeUpdateTrafficWarning(ArrayList<GDTrafficPublicityinfoModel.DataBean> publicityList);
	public native static void nactiveUpdateTrafficDanger(ArrayList<GDAccidentProneModel.Model> accidentProneModelList);
}
