/*
 * Holds the listeners for vehicle setting changes and pushes the default vehicle's settings to
 * FDLogic. It keeps one strongly held listener from setmListener and a list of weakly held
 * listeners from addVehicleListener. changeVehicleInfo reads the default truck, passes it to
 * FDLogic, calls the strong listener, drops weak entries whose listener was collected, and then
 * notifies the rest. The public methods run their bodies through ControllerAspect closures.
 */
package com.ellaza.android.controller;

import android.text.TextUtils;

import com.fenmerex.navi.utils.CarsUtils;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.navi.VehicleInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TruckInformationSettingController {

	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	private static JoinPoint.StaticPart ajc$tjp_2 = null;
	private static JoinPoint.StaticPart ajc$tjp_3 = null;

	static {
		ajc$preClinit();
	}

	private TruckInformationSettingController() {
		weakReferenceList = new ArrayList<WeakReference<CarsUtils.OnDefaultCarChange>>();
	}

	/**
	 * Holds only weak references, so a listener registered with addVehicleListener stays notified
	 * only while something else keeps a strong reference to it.
	 */
	private ArrayList<WeakReference<CarsUtils.OnDefaultCarChange>> weakReferenceList;

	private static final class InstanceHolder {
		private static final TruckInformationSettingController INSTANCE = new TruckInformationSettingController();
	}

	public static TruckInformationSettingController getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * A single slot, so each setmListener call replaces the previous listener; it is strongly
	 * held, unlike the list.
	 */
	private CarsUtils.OnDefaultCarChange mListener;

	// 各方法体经 ControllerAspect 织入后执行
	private static void ajc$preClinit() {
		Factory factory = new Factory("TruckInformationSettingController.java", TruckInformationSettingController.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setmListener",
				"com.ellaza.android.controller.TruckInformationSettingController",
				"com.fenmerex.navi.utils.CarsUtils$OnDefaultCarChange", "mListener", "", "void"), 29);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "changeVehicleInfo",
				"com.ellaza.android.controller.TruckInformationSettingController", "", "", "", "void"), 104);
		ajc$tjp_2 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "addVehicleListener",
				"com.ellaza.android.controller.TruckInformationSettingController",
				"com.fenmerex.navi.utils.CarsUtils$OnDefaultCarChange", "mListener", "", "void"), 175);
		ajc$tjp_3 = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "clearListener",
				"com.ellaza.android.controller.TruckInformationSettingController", "", "", "", "void"), 181);
	}

	/**
	 * 设置车辆信息改变时的监听者
	 * 
	 * @param listener 监听者
	 */
	public void setmListener(CarsUtils.OnDefaultCarChange listener) {
		try {
			JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, listener);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] os = {this, listener, point};
			aspect.weaveJoinPoint(new TruckInformationSettingController$AjcClosure1(os).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	static final void setmListener_aroundBody0(TruckInformationSettingController controller,
			CarsUtils.OnDefaultCarChange listener, JoinPoint point) {
		controller.mListener = listener;
	}

	public void addVehicleListener(CarsUtils.OnDefaultCarChange mListener) {
		try {
			JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, mListener);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] os = {this, mListener, point};
			aspect.weaveJoinPoint(new TruckInformationSettingController$AjcClosure5(os).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	static final void addVehicleListener_aroundBody4(TruckInformationSettingController controller,
			CarsUtils.OnDefaultCarChange mListener, JoinPoint point) {
		// Nothing checks for duplicates, so the same listener added twice is notified twice per
		// change.
		WeakReference<CarsUtils.OnDefaultCarChange> mWeakReference = new WeakReference<CarsUtils.OnDefaultCarChange>(mListener);
		controller.weakReferenceList.add(mWeakReference);
	}

	/**
	 * 将默认车辆信息同步给FDLogic，并通知各监听者
	 */
	public void changeVehicleInfo() {
		try {
			JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] os = {this, point};
			aspect.weaveJoinPoint(new TruckInformationSettingController$AjcClosure3(os).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	static final void changeVehicleInfo_aroundBody2(TruckInformationSettingController controller, JoinPoint point)
			throws Throwable {
		// getVehicleInfo falls back to a default VehicleInfo when there is no default truck, but
		// transform2VehicleInfo may still return null, hence the check.
		VehicleInfo vehicleInfo = TruckInformationSettingController.getInstance().getVehicleInfo();
		if (vehicleInfo != null) {
			FDLogic.getInstance().setVehicleInfo(vehicleInfo);
		}
		if (controller.mListener != null) {
			controller.mListener.onChange();
		}
		// Cleared entries are pruned before notifying, so the loop below meets only entries whose
		// listener was alive at prune time; it still checks get() again.
		controller.clearListener();
		// Walking from the end means the most recently added listeners are notified first.
		for (int i = controller.weakReferenceList.size() - 1; i >= 0; i--) {
			CarsUtils.OnDefaultCarChange listener = controller.weakReferenceList.get(i) != null ? controller.weakReferenceList.get(i).get() : null;
			if (listener != null) {
				listener.onChange();
			}
		}
	}

	private void clearListener() throws Throwable {
		JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this);
		ControllerAspect aspect = ControllerAspect.aspectOf();
		Object[] os = {this, point};
		aspect.weaveJoinPoint(new TruckInformationSettingController$AjcClosure7(os).linkClosureAndJoinPoint(69648));
	}

	static final void clearListener_aroundBody6(TruckInformationSettingController controller, JoinPoint point) {
		// Iterating backward keeps remove(i) from shifting entries not yet visited. Only entries
		// whose referent was collected are removed; a null entry stays.
		for (int i = controller.weakReferenceList.size() - 1; i >= 0; i--) {
			if (controller.weakReferenceList.get(i) != null && controller.weakReferenceList.get(i).get() == null) {
				controller.weakReferenceList.remove(i);
			}
		}
	}

	/**
	 * 检查车辆设置信息是否正确
	 * @param information 要校验的车辆设置信息
	 * @return 校验是否通过
	 */
	public boolean checkValidate(Information information) {
		// Fails on a null object or an empty city or licence; no other field is checked.
		if(information == null || TextUtils.isEmpty(information.city) || TextUtils.isEmpty(information.licence)) { return false; }
		return true;
	}
	
	public VehicleInfo getVehicleInfo() {
		Information information = TruckListController.getInstance().getDefaultTruck();
		VehicleInfo vehicleInfo = null;
		if (information != null) {
			vehicleInfo = information.transform2VehicleInfo();
		} else {
			// Used when no default truck exists, so callers always get a usable object from this
			// branch.
			vehicleInfo = new VehicleInfo(0, 0, 0, 0, 
					0, 0, 0, 0, 
					false, 5, 0, 0, 0, 
					0, 32, "", 
					0, false);
		}
		return vehicleInfo;
	}

	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
