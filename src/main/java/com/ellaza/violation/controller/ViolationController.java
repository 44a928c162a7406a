/*
 * Drives the vehicle-violation feature: it asks AuthorityManager for a car's violations and
 * authority data, and adds, deletes and saves cars through ViolationManager. Each request hands
 * AuthorityManager a listener. When the listener is called, it maps the reported AuthorityStatus
 * to an event id and posts it with EventManager.sendToCycle, so callers learn results from events,
 * not return values. Loaded authority data is kept in provinceAuthority and is read back, together
 * with the car list, through the inner ViolationInfoManager. One shared instance lives in
 * InstanceHolder, and deleteCar sets the shared isDeleteCar flag.
 */
package com.ellaza.violation.controller;

import android.widget.Toast;

import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.violation.R;
import com.ellaza.violation.bean.CarInfoBean;
import com.ellaza.violation.bean.CarViolationsBean;
import com.ellaza.violation.bean.ProvinceAuthorityBean;
import com.ellaza.violation.manager.AuthorityManager;
import com.ellaza.violation.manager.ViolationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @name 违章controller
 */
public class ViolationController {
	/**
	 * ViolationInfoManager is a non-static inner class, so its getters read this controller's
	 * provinceAuthority, violationManager and authorityManager directly.
	 */
	private ViolationInfoManager violationInfo = new ViolationInfoManager();
	private AuthorityManager authorityManager = AuthorityManager.getInstence();
	ViolationManager violationManager = ViolationManager.getInstence();

	/**
	 * deleteCar sets this to true before it deletes, and sets it back to false when the result is
	 * anything other than DELETE_OK.
	 */
	private boolean isDeleteCar;

	private ViolationController violationController;

	/**
	 * The private constructor leaves this holder field as the only instance created in this code.
	 */
	public static final class InstanceHolder {
		public static final ViolationController violationController = new ViolationController();
	}

	/**
	 * Stays null until initAuthority gets RESULT_OK; once it is non-null, initAuthority skips the
	 * network request.
	 */
	ProvinceAuthorityBean[] provinceAuthority;

	/**
	 * 请求车辆违章信息,按需保存车辆
	 * @param carInfo
	 * @param isRefresh
	 * @param isNeedSaveCar
	 */
	@Aspects
	@InstantRequest
	public void initViolationInfo(final CarInfoBean carInfo, boolean isRefresh, final boolean isNeedSaveCar) {
		// A null car still posts the get-over event, so whatever waits on that event is released.
		if (carInfo == null) {
			if (Log.isLoggable(LogTag.PUSH, 2)) {
				Log.d(LogTag.PUSH, " -->> 请求车辆违章信息时拿到了空值");
			}
			EventManager.getInstance().sendToCycle(R.id.fdviolation_event_carviolation_get_over);
			return;
		}
		initViolationInfo(carInfo, new Listener.GenericListener<AuthorityManager.ViolationInfo>() {
			@Override
			public void onEvent(AuthorityManager.ViolationInfo eventInfo) {
				sendEvent(R.id.fdviolation_event_carviolation_get_over);
				// RESULT_OK returns early, so the cache-and-file save and the modify event below
				// run only for network errors and other statuses; isNeedSaveCar matters only on
				// success.
				switch (eventInfo.getEvent()) {
					case RESULT_OK:
						if (isNeedSaveCar) {
							violationManager.saveCar(carInfo);
						}
						return;
					case RESULT_NET_ERROR:
						sendEvent(R.id.fdviolation_event_net_error);
						break;
					default:
						sendEvent(R.id.fdviolation_event_add_car_error);
						toastMessage(eventInfo.getToastInfo());
						break;
				}
				violationManager.saveCarToCacheAndFile(carInfo);
				sendEvent(R.id.fdviolation_event_modify_car_ok);
			}
		}, isRefresh);
	}

	/**
	 * 添加车辆,存数据
	 * @param carInfo
	 */
	@Aspects
	@InstantRequest
	public void addCar(final CarInfoBean carInfo) {
		// Always passes isRefresh as true, and saves the car only when the result is RESULT_OK;
		// every other result just posts an error event.
		initViolationInfo(carInfo, new Listener.GenericListener<AuthorityManager.ViolationInfo>() {
			@Override
			public void onEvent(AuthorityManager.ViolationInfo eventInfo) {
				AuthorityManager.AuthorityStatus status = eventInfo.getEvent();
				if (Log.isLoggable(LogTag.PUSH, 2)) {
					Log.d(LogTag.PUSH, " -->> 添加车辆返回的结果：" + status);
				}
				switch (status) {
					case RESULT_OK:
						violationManager.saveCar(carInfo);
						sendEvent(R.id.fdviolation_event_add_car_ok);
						break;
					case RESULT_NET_ERROR:
						sendEvent(R.id.fdviolation_event_net_error);
						break;
					default:
						sendEvent(R.id.fdviolation_event_add_car_error);
						toastMessage(eventInfo.getToastInfo());
						break;
				}
			}
		}, true);
	}

	@Aspects
	@InstantRequest
	private void initViolationInfo(CarInfoBean carInfo, Listener.GenericListener<AuthorityManager.ViolationInfo> listener, boolean isRefresh) {
		// Both public initViolationInfo paths and addCar funnel through here, so
		// AuthorityManager.initCarViolation is the single place where violations are requested.
		authorityManager.initCarViolation(carInfo, listener, isRefresh);
	}

	/**
	 * 删除车辆,删数据
	 * @param cars
	 */
	@Aspects
	@InstantRequest
	public void deleteCars(List<CarInfoBean> cars) {
		violationManager.deleteAllCar(cars);
	};

	/**
	 * 删除车辆,按删除结果发送事件
	 * @param carInfo
	 */
	@Aspects
	@InstantRequest
	public void deleteCar(CarInfoBean carInfo) {
		setDeleteCarStatus(true);
		// The flag is already true while ViolationManager.deleteCar runs; DELETE_OK leaves it
		// true.
		ViolationManager.DeleteCarStatus deleteCarStatus = violationManager.deleteCar(carInfo);
		switch (deleteCarStatus) {
			// 删除成功
			case DELETE_OK:
				EventManager.getInstance().sendToCycle(R.id.fdviolation_event_delete_car_ok);
				break;
			default:
				setDeleteCarStatus(false);
				EventManager.getInstance().sendToCycle(R.id.fdviolation_event_delete_car_error);
				break;
		}

		if (Log.isLoggable(LogTag.PUSH, 2)) {
			Log.d(LogTag.PUSH, " -->> 发送了全局消息");
		}
	}

	/**
	 * 初始化车管所信息
	 */
	@Aspects
	@InstantRequest
	public void initAuthority() {
		if (Log.isLoggable(LogTag.PLUGIN, 2)) {
			Log.d(LogTag.PLUGIN, " -->> violationController中的R:R.id.fdviolation_event_authority_init_ok = " + R.id.fdviolation_event_authority_init_ok);
		}
		// The cached array is reused and the init-ok event is posted right away, inside this call,
		// instead of from a listener.
		if (provinceAuthority != null) {
			// 直接拿数组
			android.util.Log.d("fix", "初始化了车管所信息");
			EventManager.getInstance().sendToCycle(R.id.fdviolation_event_authority_init_ok);
			if (Log.isLoggable(LogTag.PUSH, 2)) {
				Log.d(LogTag.PUSH, " -->> 直接获取数据");
			}
		} else {
			authorityManager.getAuthorityInfo(new Listener.GenericListener<AuthorityManager.AuthorityInfo>() {
				@Override
				public void onEvent(AuthorityManager.AuthorityInfo eventInfo) {
					final AuthorityManager.AuthorityStatus authorityStatus = eventInfo.getEvent();
					switch (authorityStatus) {
						case RESULT_OK:
							// Storing the array makes later calls take the cached branch. A failed
							// load leaves the field null, so the next call requests again.
							provinceAuthority = eventInfo.getProvinceAuthority();
							if (Log.isLoggable(LogTag.PUSH, 2)) {
								Log.d(LogTag.PUSH, " -->>构建出来的 provinceAuthority = " + provinceAuthority);
							}
							sendEvent(R.id.fdviolation_event_authority_init_ok);
							break;

						default:
							sendEvent(R.id.fdviolation_event_authority_init_error);
							break;
					}

				}
			});
		}
	}

	private ViolationController() {
	}

	public class ViolationInfoManager {

		public List<CarInfoBean> getCarList() {
			// Builds a new list from the map's values on every call, so getCarSize and isCarEmpty
			// each copy the whole map; the order follows the map's iteration.
			return new ArrayList<CarInfoBean>(violationManager.getCarMap().values());
		}

		public boolean isCarEmpty() {
			return getCarList().isEmpty();
		}

		public ProvinceAuthorityBean[] getAuthority() {
			return provinceAuthority;
		}

		public CarViolationsBean getCarViolation(CarInfoBean carInfo) {
			return authorityManager.getViolation(carInfo);
		}

		public int getCarSize() {
			return getCarList().size();
		}
	}

	public ViolationInfoManager getViolationInfoManager() {
		return violationInfo;
	}

	/**
	 * Returns the InstanceHolder instance, not necessarily this, and caches it in the field after
	 * the first call.
	 */
	private ViolationController getViolationController() {
		if (violationController == null) {
			violationController = InstanceHolder.violationController;
		}
		if (Log.isLoggable(LogTag.PUSH, 2)) {
			Log.d(LogTag.PUSH, " -->> violationController = " + violationController);
		}
		return violationController;
	}

	@Aspects
	@AfterCall
	final void sendEvent(int id) {
		// Events are posted through the shared instance's submitEvent rather than through this
		// object.
		ViolationController violationController2 = getViolationController();
		if (violationController2 == null) {
			violationController2 = getViolationController();
			if (Log.isLoggable(LogTag.PUSH, 2)) {
				Log.d(LogTag.PUSH, " -->> violationController2 is null" + violationController2);
			}
		}
		violationController2.submitEvent(id);
	}

	@Aspects
	@AfterCall
	public void submitEvent(int id) {
		EventManager.getInstance().sendToCycle(id);
	}
	
	@Aspects
	@HandlerCall
	final void toastMessage(final String message){
		// Messages that StringUtil.isNull rejects, such as an empty error text, show no toast.
		if(StringUtil.isNull(message)){
			return;
		}
		// The Toast is created inside a Runnable on GlobalUtil's handler, so it runs on that
		// handler's thread whatever thread the listener called this from.
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(GlobalUtil.getContext(), message, Toast.LENGTH_SHORT).show();
			}
		});
	};

	public boolean getDeleteCarStatus() {
		return isDeleteCar;
	}

	/**
	 * @param Status the delete car status to set
	 */
	@Aspects
	@AfterCall
	public void setDeleteCarStatus(boolean Status) {
		this.isDeleteCar = Status;
	}

}
