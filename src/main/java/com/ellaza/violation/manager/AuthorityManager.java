/*
 * Fetches, parses and caches two kinds of data over HTTP: a per-province list of cities, with the
 * extra fields each city needs for a violation query, and the violation record of one car. The
 * city list is held through a soft reference, so it can be reclaimed and then fetched again on the
 * next getAuthorityInfo call. initCarViolation answers violation queries from the in-memory map
 * first, then from CarStorageManager's files, and goes to the network only when a refresh is
 * forced. A network success is written to disk and into the map before the listener is told.
 * Results reach callers as AuthorityInfo or ViolationInfo events that carry an AuthorityStatus.
 */
package com.ellaza.violation.manager;

import android.content.Context;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.network.HttpHandler;
import com.ellaza.android.util.MapHttpHandlerUtil;
import com.ellaza.violation.bean.CarInfoBean;
import com.ellaza.violation.bean.CarViolationsBean;
import com.ellaza.violation.bean.CarViolationsInfo;
import com.ellaza.violation.bean.CityAuthorityBean;
import com.ellaza.violation.bean.ProvinceAuthorityBean;
import com.ellaza.violation.util.Config;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆年审以及违章信息的全局管理类
 */
public class AuthorityManager {
	private HttpHandler authorityHttp;

	/**
	 * Created when the class loads; getInstence always returns this same object, so the map and
	 * the cached city list are shared by every caller.
	 */
	private static final AuthorityManager instence = new AuthorityManager();

	private Context context;

	/**
	 * The garbage collector may clear this under memory pressure; get() then returns null and
	 * getAuthorityInfo requests the list again.
	 */
	private SoftReference<ProvinceAuthorityBean[]> provinces;

	/**
	 * 当前绑定的违章车辆，已经请求并且请求成功的会存在Map中
	 */
	private Map<CarInfoBean, CarViolationsBean> violationsMap;
	/**
	 * Filled lazily by getCarStorageManager; read it through that method, not directly.
	 */
	private CarStorageManager carStorageManager;

	private AuthorityManager() {
		violationsMap = new HashMap<CarInfoBean, CarViolationsBean>();
		this.context = GlobalUtil.getContext();
	}

	public static AuthorityManager getInstence() {
		return instence;
	}

	/**
	 * 车辆年审信息枚举类
	 */
	public static enum AuthorityStatus {
		/**
		 * 二级错误，具体原因在toastInfo里看
		 */
		RESULT_VIOLATION_ERROR_CLASS_TWO,
		/**
		 * 一级错误，具体原因在toastInfo里看
		 */
		RESULT_VIOLATION_ERROR_CLASS_ONE,
		/**
		 * 请求超时
		 */
		RESULT_TIME_OUT,
		/**
		 * 网络连接错误
		 */
		RESULT_NET_ERROR,
		/**
		 * JSON解析错误
		 */
		RESULT_JSON_ERROR,
		/**
		 * 成功
		 */
		RESULT_OK
	}

	/**
	 * 获取城市年审时间信息，有缓存时直接返回缓存
	 * 
	 * @param listener
	 */
	public synchronized void getAuthorityInfo(final Listener.GenericListener<AuthorityInfo> listener) {
		// provinces stays null until the first successful fetch, and a non-null reference can
		// still hold a cleared array, so both checks are needed before the cached copy is used.
		if (provinces != null) {
			ProvinceAuthorityBean[] provinceAuthority = provinces.get();
			if (provinceAuthority != null) {
				listener.onEvent(new AuthorityInfo(AuthorityStatus.RESULT_OK, provinceAuthority));
				return;
			}
		}
		getAuthorityJson(listener);
	}

	/**
	 * 通过网络获取城市年审相关信息
	 * 
	 * @param listener
	 */
	private void getAuthorityJson(final Listener.GenericListener<AuthorityInfo> listener) {
		// Each fetch makes a new handler and stores it in the shared field, which the response
		// listener below also reads.
		authorityHttp = MapHttpHandlerUtil.getMapHttpHandlerInstance();
		authorityHttp.setRequest(Config.CV_CITYLIST_URL, HttpHandler.HttpRequestType.POST);
		authorityHttp.setCache(HttpHandler.CacheType.NOCACHE);
		authorityHttp.setGzip(false);

		authorityHttp.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			@Override
			public void onResponse(int statusCode, String message, byte[] body) {
				// Only status 200 is parsed; any other code becomes RESULT_NET_ERROR with a null
				// array.
				if (statusCode == 200) {
					String result;
					try {
						// Decoded with the platform default charset, unlike the violation
						// response, which is read as UTF-8.
						result = new String(body);
						JSONObject json = new JSONObject(result);
						ProvinceAuthorityBean[] provinceAuthority = analAuthorityJson(json);
						// Cached before the listener is told, so later getAuthorityInfo calls get
						// this array without a request until it is reclaimed.
						provinces = new SoftReference<ProvinceAuthorityBean[]>(provinceAuthority);
						listener.onEvent(new AuthorityInfo(AuthorityStatus.RESULT_OK, provinceAuthority));
						return;
					} catch (JSONException e) {
						e.printStackTrace();
						if (Log.isLoggable(LogTag.PUSH, 2)) {
							Log.d(LogTag.PUSH, " -->> 车辆违章城市信息获取失败");
						}
						listener.onEvent(new AuthorityInfo(AuthorityStatus.RESULT_JSON_ERROR, null));
					}
				} else {
					listener.onEvent(new AuthorityInfo(AuthorityStatus.RESULT_NET_ERROR, null));
					if (Log.isLoggable(LogTag.PUSH, 2)) {
						Log.d(LogTag.PUSH, " -->> 请求车管所信息失败，网络错误，错误码：" + statusCode + ",错误原因：" + message);
					}
				}
				if (authorityHttp != null) {
					authorityHttp = null;
				}
			}
		});
		authorityHttp.execute();
	}

	/**
	 * 解析json，形成VO javabean数组
	 * 
	 * @param json
	 * @return
	 */
	private ProvinceAuthorityBean[] analAuthorityJson(JSONObject json) throws JSONException {
		// 获取key集合
		Iterator<?> jsonKeys = json.keys();
		CityAuthorityBean[] citys;
		// Sized from the number of top-level keys, and each key fills exactly one slot, so the
		// sort never sees an empty slot.
		ProvinceAuthorityBean[] provinceAuthoritys = new ProvinceAuthorityBean[json.length()];
		int provinceNum = 0;
		JSONArray citysJson;
		JSONObject cityJson;
		while (jsonKeys.hasNext()) {
			ProvinceAuthorityBean provinceAuthority = new ProvinceAuthorityBean();
			// Each top-level key is a short province name. Its value must hold "province" and a
			// "citys" array, or get throws JSONException and the whole parse fails. "index" is
			// optional, and optInt gives 0 when it is absent.
			String shortProvince = jsonKeys.next().toString();
			provinceAuthority.setShortProvince(shortProvince);
			JSONObject provinceJson = (JSONObject) json.get(shortProvince);
			provinceAuthority.setProvince(provinceJson.get("province").toString());
			provinceAuthority.setIndex(provinceJson.optInt("index"));
			citysJson = (JSONArray) provinceJson.get("citys");
			citys = new CityAuthorityBean[citysJson.length()];
			for (int i = 0; i < citysJson.length(); i++) {
				CityAuthorityBean cityAuthority = new CityAuthorityBean();
				// Each array element is turned into a string and parsed again as a standalone
				// object.
				cityJson = new JSONObject(citysJson.getString(i));
				cityAuthority.setCityCode(cityJson.getString("city_code"));
				cityAuthority.setCityName(cityJson.getString("city_name"));
				cityAuthority.setAddr(cityJson.getString("abbr"));
				// engine, class and regist each act as a flag. When a flag is 1, the city needs
				// that field, and only then is the matching count (engineno, classno, registno)
				// read. Any other value sets the flag false and leaves the count unset. For
				// example, engine=1 with engineno=6 gives isEngine true and 6; engine=0 never
				// reads engineno.
				cityAuthority.setEngine(cityJson.getInt("engine") == 1 ? true : false);
				if (cityJson.getInt("engine") == 1) {
					cityAuthority.setEngineno(cityJson.getInt("engineno"));
				}
				cityAuthority.setClass_(cityJson.getInt("class") == 1 ? true : false);
				if (cityJson.getInt("class") == 1) {
					cityAuthority.setClassno(cityJson.getInt("classno"));
				}
				cityAuthority.setRegist(cityJson.getInt("regist") == 1 ? true : false);
				if (cityJson.getInt("regist") == 1) {
					cityAuthority.setRegistno(cityJson.getInt("registno"));
				}
				cityAuthority.setStatus(cityJson.getInt("status"));
				citys[i] = cityAuthority;
			}
			provinceAuthority.setCityAuthoritys(citys);
			provinceAuthoritys[provinceNum] = provinceAuthority;
			provinceNum++;
		}
		// 对所有的省排序
		Arrays.sort(provinceAuthoritys);
		// The order comes from ProvinceAuthorityBean's natural ordering, which Arrays.sort relies
		// on.
		return provinceAuthoritys;
	}

	/**
	 * 将查询到的JSON汇总转化为javaBean CarViolationsBean
	 * 
	 * @param jsonObject
	 * @return
	 */
	private CarViolationsBean violationsJsonToBean(String jsonObject) throws JSONException {
		// "lists", "time" and "hphm" are required; if one is missing, JSONException is thrown, and
		// the network callback reports it as RESULT_JSON_ERROR.
		JSONObject json = new JSONObject(jsonObject);
		JSONArray jsons = json.getJSONArray("lists");
		String datetime = json.getString("time");
		String carnum = json.getString("hphm");
		JSONObject object;
		CarViolationsBean carViolation = new CarViolationsBean();
		carViolation.setDatetime(datetime);
		carViolation.setCarNum(carnum);
		int length = jsons.length();
		// When the lists array is empty, the violation list is never set, so the bean keeps
		// whatever default CarViolationsBean gives it.
		if (length > 0) {
			List<CarViolationsInfo> violations = new ArrayList<CarViolationsInfo>();
			for (int i = 0; i < length; i++) {
				CarViolationsInfo violation = new CarViolationsInfo();
				object = jsons.getJSONObject(i);
				// Every per-violation field is optional; an absent key leaves that property unset
				// instead of failing the parse.
				if (object.has("date")) {
					violation.setDatetime(object.getString("date"));
				}
				if (object.has("area")) {
					violation.setArea(object.getString("area"));
				}
				if (object.has("act")) {
					violation.setAction(object.getString("act"));
				}
				if (object.has("fen")) {
					violation.setScore(object.getString("fen"));
				}
				if (object.has("money")) {
					violation.setMoney(object.getString("money"));
				}
				violations.add(violation);
			}
			carViolation.setCarviolations(violations);
		}
		return carViolation;
	}

	/**
	 * 违章信息请求的返回类，包含状态、提示内容和违章信息
	 */
	public static class ViolationInfo extends BaseEventInfo<AuthorityStatus> {
		/**
		 * 提示框需要输出的内容
		 */
		private String toastInfo;
		/**
		 * 违章信息
		 */
		private CarViolationsBean violationInfo;

		/**
		 * The status is stored as the event. toastInfo is either the server's message or fixed
		 * text, and violationInfo is null on every failure status.
		 */
		public ViolationInfo(AuthorityStatus status, String toastInfo, CarViolationsBean violationInfo) {
			setEvent(status);
			this.toastInfo = toastInfo;
			this.violationInfo = violationInfo;
		}

		public String getToastInfo() {
			return toastInfo;
		}

		public CarViolationsBean getCarViolation() {
			return violationInfo;
		}

	}

	/**
	 * 请求城市年审时间信息的返回类
	 */
	public static class AuthorityInfo extends BaseEventInfo<AuthorityStatus> {

		private ProvinceAuthorityBean[] provinceAuthority;

		/**
		 * provinceAuthority is null on every status other than RESULT_OK.
		 */
		public AuthorityInfo(AuthorityStatus status, ProvinceAuthorityBean[] provinceAuthority) {
			this.provinceAuthority = provinceAuthority;
			setEvent(status);
		}

		public ProvinceAuthorityBean[] getProvinceAuthority() {
			return provinceAuthority;
		}

	}

	/**
	 * 通过网络对具体的车辆的违章信息进行请求，结果在主线程中回调
	 * 
	 * @param listener
	 *            监听器
	 * @param obj
	 *            具体的车辆信息
	 */
    private void getViolation(final Listener.GenericListener<ViolationInfo> listener, final CarInfoBean obj) {
        // A local handler rather than the shared field, so concurrent queries for different cars
        // keep separate request state.
        HttpHandler http = MapHttpHandlerUtil.getMapHttpHandlerInstance();
        http.setRequest(Config.CV_QUERY_VIOLATION_URL, HttpHandler.HttpRequestType.POST);
        http.setCache(HttpHandler.CacheType.NOCACHE);
        http.setGzip(false);
        String carnum = obj.getCarLicenceNum();
        http.addPostParamete("hphm", carnum);
        // The car must already have its city bean set; that city's engine, class and regist flags
        // decide which of the optional identifiers are sent.
        http.addPostParamete("city", obj.getCityAuthorityBean().getCityCode());
        // The car type is sent with a leading zero; for example, type 2 becomes "02".
        http.addPostParamete("hpzl", "0" + obj.getCarType());
        if (obj.getCityAuthorityBean().isClass_()) {
            http.addPostParamete("classno", obj.getClassno());
        }
        if (obj.getCityAuthorityBean().isEngine()) {
            http.addPostParamete("engineno", obj.getEngineno());
        }
        if (obj.getCityAuthorityBean().isRegist()) {
            http.addPostParamete("registno", obj.getRegistno());
        }
        http.addPostParamete("product", Config.MAPBAR_TRINITY);
		http.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			@Override
			public void onResponse(final int statusCode, final String message, final byte[] body) {
				// The whole response is handled on the foreground thread, so the disk save, the
				// map update and the listener all run there.
				GlobalUtil.runInForeground(new Runnable() {
					@Override
					public void run() {
						if (statusCode == 200) {
							JSONObject json;
							try {
								// status and message are read with opt, so a body without them
								// gives status 0 and an empty message. That body then fails in
								// violationsJsonToBean if "lists" is absent.
								json = new JSONObject(new String(body, "UTF-8"));
								String mess = json.optString("message");
								int status = json.optInt("status");
								switch (status) {
								case 0:
									// The steps run in order: disk save, then memory map, then
									// callback. An exception while saving skips the map and the
									// success callback and is reported as RESULT_JSON_ERROR.
									CarViolationsBean carViolation = violationsJsonToBean(new String(body, "UTF-8"));
									// 将查询到的违章信息保存到本地
									CarStorageManager.getInstence().saveViolations(obj, carViolation);
									// 请求成功后，将数据存入violationsMap中
                                    addViolationInfo(obj, carViolation);
									if (Log.isLoggable(LogTag.PUSH, 2)) {
										Log.d(LogTag.PUSH, " -->> 从网络中获取了车辆违章信息 carViolation = " + carViolation);
									}
									listener.onEvent(new ViolationInfo(AuthorityStatus.RESULT_OK, null, carViolation));
									break;
								// Server codes map to client statuses: 4 and 6 to class one, 1, 2,
								// 5 and 7 to class two, and 3 to timeout. The server's message is
								// passed on as toastInfo.
								case 4:
								case 6:
									listener.onEvent(new ViolationInfo(AuthorityStatus.RESULT_VIOLATION_ERROR_CLASS_ONE, mess, null));
									break;
								case 1:
								case 2:
								case 5:
								case 7:
									listener.onEvent(new ViolationInfo(AuthorityStatus.RESULT_VIOLATION_ERROR_CLASS_TWO, mess, null));
									break;
								case 3:
									listener.onEvent(new ViolationInfo(AuthorityStatus.RESULT_TIME_OUT, mess, null));
									break;
								}
							} catch (Exception e) {
								// Catches every exception, including an unsupported charset and a
								// failed save, and reports all of them as RESULT_JSON_ERROR.
								e.printStackTrace();
								listener.onEvent(new ViolationInfo(AuthorityStatus.RESULT_JSON_ERROR, "查询失败", null));
							}
						} else {
							listener.onEvent(new ViolationInfo(AuthorityStatus.RESULT_NET_ERROR, "网络连接失败，请稍后再试！", null));
						}
					}
				});
			}
		});
		http.execute();
	}
	
	/**
	 * 
	 * @param carInfo
	 *            车辆信息
	 * @param listener
	 *            监听器
	 * @param isNeedRefresh
	 *            是否需要从网络上刷新 true为从网络刷新，false为从缓存中取
	 */
	public void initCarViolation(final CarInfoBean carInfo, final Listener.GenericListener<ViolationInfo> listener, boolean isNeedRefresh) {
		CarViolationsBean carViolation = null;
		if (Log.isLoggable(LogTag.PUSH, 2)) {
			Log.d(LogTag.PUSH, " -->> 初始化车辆信息，待请求的车辆：+" + carInfo);
		}
		// Without a refresh, the listener always gets RESULT_OK, even when carInfo is null or
		// nothing is cached; in that case the bean is null.
		if (!isNeedRefresh) {
		    boolean hasLocalData = false;
		    if (carInfo != null) {
		        carViolation = getViolation(carInfo);
	            if (carViolation == null) {
	                // 获取当前车辆缓存的违章信息
	                carViolation = getCarStorageManager().getViolation(carInfo);
	            }
	            if (carViolation != null) {
	                hasLocalData = true;
			    }
		    }
            if (Log.isLoggable(LogTag.PUSH, 2)) {
                Log.d(LogTag.PUSH, " -->> 从缓存中获取了车辆违章信息 carViolation = " + carViolation);
            }
            // A hit from the file store is copied into the map, so later calls skip the disk; a
            // memory hit is simply put back.
            if (hasLocalData) {
                addViolationInfo(carInfo, carViolation);
            }
			// 如果不是强制请求，那么就通过缓存数据
			listener.onEvent(new ViolationInfo(AuthorityStatus.RESULT_OK, "成功", carViolation));
			return;
		}
		if (Log.isLoggable(LogTag.PUSH, 2)) {
			Log.d(LogTag.PUSH, " -->> 不使用缓存数据，通过网络请求违章");
		}
		// 如果是强制请求，那么就去请求网络
		getViolation(listener, carInfo);
	}
	
	private CarStorageManager getCarStorageManager() {
	    if (carStorageManager == null) {
	        carStorageManager = CarStorageManager.getInstence();
	    }
	    return carStorageManager;
	}
	
	/**
	 * Keyed by CarInfoBean, so lookups depend on its equals and hashCode; a later put for an equal
	 * car replaces the earlier result.
	 */
	synchronized void addViolationInfo(CarInfoBean car, CarViolationsBean violation) {
		violationsMap.put(car, violation);
	}
	
	/**
	 * 获取某车辆在内存缓存中的违章信息，没有则返回null
	 * 
	 * @param carInfo
	 * @return
	 */
	public synchronized CarViolationsBean getViolation(CarInfoBean carInfo) {
		// Uses the same lock as addViolationInfo, so reads never overlap a write to the map.
		return violationsMap.get(carInfo);
	}
	

}
