/*
 * Singleton that takes position fixes from both a LocationClient and the system LocationManager,
 * chooses which fix to keep, stores it as the current location and as the last origin Poi, saves
 * it to preferences and notifies the listener lists. init must run first: it builds and starts the
 * client and registers this object with both sources, so every fix reaches onLocationChanged. GPS
 * fixes always win, and network or cell fixes count only when no GPS fix came in the last 20
 * seconds. When no live fix exists, getLastLocation and getLastPoi fall back to the saved JSON
 * point and then to Configs.MAP_CENTER.
 */
package com.ellaza.android.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.decodelocation.MyInverseGeocodeHelper;
import com.ellaza.android.Configs;
import com.ellaza.android.listener.InverseCompleteListener;
import com.ellaza.android.location.LocationClient;
import com.ellaza.android.location.LocationClientOption;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakGenericListeners;
import com.ellaza.android.mapbarmap.util.listener.WeakSuccinctListeners;
import com.ellaza.android.preferences.ManagerPreferences;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.inverse.InverseGeocodeResult;
import com.ellaza.android.query.inverse.OnInverseGeocodeListener;
import com.ellaza.android.viewer.starmap.StarMapInfo;
import com.ellaza.mapdal.GpsTracker;

import androidx.core.content.ContextCompat;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定位管理类
 * */
public class MapBarLocationManager implements LocationListener{

	/**
	 * The holder class is initialised on first access, so the single instance is built then, once,
	 * by class loading.
	 */
	public static MapBarLocationManager getInstance(){
        return InstanceHolder.INSTANCE;
    }
	/**
	 * 星图定位数据
	 */
	public WeakGenericListeners<StarMapInfo> locationChangelisteners = new WeakGenericListeners<StarMapInfo>();
	/**
	 * 添加定位变化监听器
	 *
	 * @param locationChangeListener
	 */
	public void addLocationChangeListener(Listener.GenericListener<StarMapInfo> locationChangeListener) {
		// Each listener here gets the shared gpsInfo on every accepted fix and on every provider
		// enable, disable or status callback.
		locationChangelisteners.add(locationChangeListener);
	}
	/**
	 * 弱引用，无需在onDestory中删除
	 *
	 */
	public WeakSuccinctListeners locationListeners = new WeakSuccinctListeners();
	/**
	 * 添加定位监听
	 *
	 * @param l
	 */
	public void addLocationListener(Listener.SuccinctListener l) {
		// These listeners get an event with no data after every fix that onLocationChanged
		// accepts.
		locationListeners.add(l);
	}

	/**
	 * 切换定位方式
	 * 
	 * @param type
	 *            定位优先级
	 */
	public void changeLocationType(int type) {
	
		// init must have run, or locationClient is still null. A running client is restarted so
		// that the new priority takes effect.
		locationClient.getOption().setPriority(type);
		if (locationClient.isStarted()) {
			locationClient.reStart();
		} else {
			locationClient.start();
		}
	}
	
	/** 用于标示是否是第一次定位 */
	public boolean isFirst = true;

	/** 上次的定位点，用于防止不必要的执行 */
	public Point lastLocationPoint;
	/***
	 * 缓存并返回定位点
	 * @return 当前定位点
	 */
	private Point getLastLocationPoint() {
		// Coordinates go through GISUtils.castToInt; the cached Point is replaced only when either
		// value differs, so the same object comes back while the position is unchanged.
		Location l = getLastLocation();
		int currentLon = GISUtils.castToInt(l.getLongitude());
		int currentLat = GISUtils.castToInt(l.getLatitude());
		if (lastLocationPoint == null) {
			lastLocationPoint = new Point(currentLon, currentLat);
		} else if (lastLocationPoint.x != currentLon|| lastLocationPoint.y != currentLat) {
			lastLocationPoint = new Point(currentLon, currentLat);
		}
		return lastLocationPoint;
	}

	/**
	 * 取得上一次的位置
	 * 
	 * @return Location 上次位置
	 */
	public Location getLastLocation() {
		// In this mode the fixed point is returned and any live fix is ignored.
		if(HmiCommondata.getG_instance().isShentu()){
			Location l=new Location("custom");
			Point po = new Point();
			po.x=12147381;
			po.y=3123041;
			GISUtils.pointToLocation(po, l);
			return l;
		}else{
			// Fallback order: live fix, then the point saved by saveLocationData, then
			// Configs.MAP_CENTER.
			if (location != null) {
				return location;
			} else {
				Location l = new Location("custom");
				String r = ManagerPreferences.LAST_LOCATION_POINT.get();
				if (!StringUtil.isEmpty(r)) {
					try {
						JSONObject o = new JSONObject(r);
						Point po = new Point();
						po.x = o.getInt("LOCATION_LON");
						po.y = o.getInt("LOCATION_LAT");
						GISUtils.pointToLocation(po, l);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					GISUtils.pointToLocation(Configs.MAP_CENTER, l);
				}
				return l;
				}
			}
		}
	

	public boolean isFirstGpsLocation = true;

	/**
	 * 判断是否定位成功<br>
	 *
	 * @return
	 *         <p>
	 *         ture,定位成功
	 *         <p>
	 *         false,定位失败
	 */
	public boolean isLocationSuccess() {
		// A longitude within 1E-6 of zero counts as no fix. This matches the 0,0 default of a new
		// Location.
		return location != null && !(Math.abs(location.getLongitude()) < 1E-6);
	}

	/** 用于记录通过GPS进行定位的时间，每次定位到此值改变 */
	public long mLocatedByGpsTime;

	/**
	 * 定位客户端
	 */
	public LocationClient locationClient = null;

	/**
	 * 系统定位服务
	 */
	public LocationManager mLocationManager;

	public void init(Context c) {
		// The client is set up and started before the system providers are requested. Fixes from
		// both sources arrive at this object's onLocationChanged.
		LocationClientOption option = new LocationClientOption();
		option.setPriority(273);// 设置定位优先级
		option.setGPSCoorType("wd"); // 卫星定位结果的坐标类型
		option.setScanSpanGPS(3000);
		locationClient = new LocationClient(c);
		locationClient.setOption(option);
		locationClient.addListener(this);
	
		locationClient.start();
		
		mLocationManager = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
		try {
			// Either permission is enough. Without one, only locationClient delivers fixes. The
			// minimum interval is 10000 ms for network and 1000 ms for GPS, with a minimum
			// distance of 0.
			if (ContextCompat.checkSelfPermission(c, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
					|| ContextCompat.checkSelfPermission(c, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

				List<String> providers = mLocationManager.getAllProviders();
				if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
					mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 0, this);
				}
				if (providers.contains(LocationManager.GPS_PROVIDER)) {
					mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
				}
			}
		} catch (Exception e) {
			// Any exception from the system requests is printed and swallowed, so init still
			// returns with the client started.
			e.printStackTrace();
		}

	}

	@Override
	public void onLocationChanged(Location l) {
		// Fixes are dropped while a GPS log is loaded or while an origin point with nonzero x is
		// set; those states supply the position instead.
		if (NaviManager.getInstance().isLoadedGpsLog()) {
			return;
		}
		if (HmiCommondata.getG_instance().getOrginPoint().x != 0) {
			return;
		}
		// The branch is chosen by substring match on the provider name.
		boolean isFirstGpsLocation = l.getProvider().contains(LocationManager.GPS_PROVIDER);
		boolean isFirstNetLocation = l.getProvider().contains(LocationManager.NETWORK_PROVIDER);

		if (isFirstNetLocation) {
			// A network fix detaches every listener from locationClient, this object included.
			removeAllListener();
		}

		Location current;
		/**
		 * 当GPS可用时，使用GPS提供的定位
		 */
		if (isFirstGpsLocation) {
			// A negative speed is clamped to 0 before the tracker sees the fix.
			if (l.getSpeed() < 0) {
				l.setSpeed(0f);
			}
			gpsTracker.onLocationChanged(l);
			// The tracker gets the raw fix, while the stored location is the
			// GISUtils.getLocation02 conversion.
			current = GISUtils.getLocation02(l);
			mLocatedByGpsTime = System.currentTimeMillis();
		/**
		 * 当获取不到GPS定位时且超过20s，则启用网络定位
		 */
		} else if (isFirstNetLocation || l.getProvider().contains("cell")) {
			// Example: a GPS fix at time t, then a network fix at t+15000, is dropped; a network
			// fix at t+25000 is accepted. mLocatedByGpsTime starts at 0, so before any GPS fix
			// every network fix passes.
			if (System.currentTimeMillis() - mLocatedByGpsTime <= 20000) {
				return;
			}

			if (isFirstNetLocation) {
				gpsTracker.onLocationChanged(l);
				current = GISUtils.getLocation02(l);
			} else {
				// For cell fixes the conversion runs the other way: the tracker gets
				// GISUtils.getLocation84 of the fix, and the fix itself is stored unchanged.
				Location l84 = GISUtils.getLocation84(l);
				gpsTracker.onLocationChanged(l84);
				current = l;
			}
		} else {
			// Providers that match neither gps, network nor cell are ignored.
			return;
		}
		// location must be set, and lastOrigPoi updated by saveLastOrigPoint, before the first-fix
		// query below, which geocodes lastOrigPoi's point.
		location = current;

		//保存位置信息
		saveLastOrigPoint(location);

		if (isFirst) {
			// The flag is cleared before the asynchronous query starts, so later fixes don't start
			// another one.
			isFirst = false;
			getMyPointForInverse(new InverseCompleteListener() {

				@Override
				public void onResult(Poi p) {
						conveyFirstLocationEvent();
					}
			});

		}

		// Accuracy and altitude come from the raw fix l, but the time comes from the stored,
		// possibly converted, location.
		gpsInfo.setAccuracy(String.valueOf(l.getAccuracy()));
		gpsInfo.setAltitude(String.valueOf(l.getAltitude()));
		gpsInfo.setTime(location.getTime());
		gpsInfo.setStarMapInfoChangeType(StarMapInfo.GPSInfoChangeType.STARMAP_INFO_CHANGE);
		locationListeners.conveyEvent();
		//回调定位经纬度并刷新UI（星图）
		locationChangelisteners.conveyEvent(gpsInfo);

	}

	@Override
	public void onProviderDisabled(String arg0) {
		// Enabling or disabling a provider only changes the title field of the shared gpsInfo, and
		// it is sent as a title change.
		gpsInfo.setGpsTitle(2);
		gpsInfo.setStarMapInfoChangeType(StarMapInfo.GPSInfoChangeType.STARMAP_TITLE_CHANGE);
		locationChangelisteners.conveyEvent(gpsInfo);
	}

	@Override
	public void onProviderEnabled(String arg0) {
		gpsInfo.setGpsTitle(1);
		gpsInfo.setStarMapInfoChangeType(StarMapInfo.GPSInfoChangeType.STARMAP_TITLE_CHANGE);
		locationChangelisteners.conveyEvent(gpsInfo);
	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
		// The status change resends gpsInfo with its other fields left as they were.
		gpsInfo.setStarMapInfoChangeType(StarMapInfo.GPSInfoChangeType.STARMAP_TITLE_CHANGE);
		locationChangelisteners.conveyEvent(gpsInfo);
	}

	public GpsTracker gpsTracker = GpsTracker.getInstance();
	/**
	 * 最后一次定位数据
	 */
	public Location location;
	/**
	 * 星图定位数据
	 */
	public StarMapInfo gpsInfo;
	/**
	 * 最后一次定位坐标
	 */
	public Point gpsPoint;

	/**
	 * 逆地理编码对象
	 */
	public MyInverseGeocodeHelper myInverseGeocodeHelper;


	private MapBarLocationManager() {
		// The constructor is private, so only InstanceHolder creates the instance. gpsInfo exists
		// from the start, which the provider callbacks rely on.
		gpsPoint = new Point();
		gpsInfo = new StarMapInfo();
	}
    
	/**
	 * 构建逆地理编码
	 * @return
	 */
	public MyInverseGeocodeHelper getMyReverseCodeObj() {
		// The helper is created on first use and reused after that.
		if (myInverseGeocodeHelper == null) {
			myInverseGeocodeHelper = new MyInverseGeocodeHelper();
		}
		return myInverseGeocodeHelper;
	}

	private void removeAllListener() {
		locationClient.removeAllListener();
	}

	public Poi lastOrigPoi = new Poi();

	/**
	 * 取得上一次点的坐标
	 *
	 * @return 上一次的Poi object
	 */

	public Poi getLastPoi() {
		// Precedence: nonzero origin point, then the live location, then the saved JSON, then
		// MAP_CENTER. The same lastOrigPoi object is changed and returned.
		if (HmiCommondata.getG_instance().getOrginPoint().x != 0) {
			lastOrigPoi.setCustomName(GlobalUtil.getContext().getString(R.string.fdnavi_my_location));
			lastOrigPoi.setPoint(HmiCommondata.getG_instance().getOrginPoint());
		} else if (location != null) {
			lastOrigPoi.setCustomName(GlobalUtil.getContext().getString(R.string.fdnavi_my_location));
			// Degrees are scaled by 100000 and truncated; for example, a longitude of 121.5 gives
			// 12150000.
			Point startPoint = new Point((int) (location.getLongitude() * 100000),
					(int) (location.getLatitude() * 100000));
			lastOrigPoi.setPoint(startPoint);
		} else {
			String r = ManagerPreferences.LAST_LOCATION_POINT.get();
			if (!StringUtil.isEmpty(r)) {
				try {
					JSONObject o = new JSONObject(r);
					// This branch sets the saved name instead of the custom name. If a key is
					// missing, getInt or getString throws, and fields set before it stay changed.
					lastOrigPoi.setName(o.getString("LOCATION_NAME"));
					lastOrigPoi.setLon(o.getInt("LOCATION_LON"));
					lastOrigPoi.setLat(o.getInt("LOCATION_LAT"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				lastOrigPoi.setCustomName(GlobalUtil.getContext().getString(R.string.fdnavi_my_location));
				lastOrigPoi.setPoint(Configs.MAP_CENTER);
			}
		}
		return lastOrigPoi;
	}

	/**
	 * Before any fix, a Location at the given point is created, so getLastLocation and
	 * getLastPoi return that point.
	 */
	public void setLastPoi(Point p) {
		// An existing fix is left alone; lastOrigPoi is always updated.
		if (location == null) {
			location = new Location("custom");
			GISUtils.pointToLocation(p, location);
		}
		lastOrigPoi.setLon(p.x);
		lastOrigPoi.setLat(p.y);
		lastOrigPoi.setCustomName(GlobalUtil.getContext().getString(R.string.fdnavi_my_location));
	}

	public void setLastPoi(Poi p) {
		if (p != null) {
			// A null Poi is ignored; otherwise lastOrigPoi is replaced by a clone.
			lastOrigPoi = Poi.clonePOI(p);
		}
	}

	private boolean isFloatEqual(float v1, float v2) {
		// Absolute tolerance of 1E-6.
		return Math.abs(v1 - v2) < 1E-6;
	}

	/**
	 * 过滤某些定位
	 * 
	 * @param l
	 * @return
	 */
	private boolean locationFliter(Location l) {
		// 过滤无效位置
		if (l.getSpeed() < 0) {
			// A true result means the fix should be dropped. A negative speed is invalid.
			return true;
		}
		// 过滤不移动,且海拔=0时的位置
		// 判断是否移动
		if (Math.abs(l.getSpeed()) < 1E-6 && Math.abs(l.getAltitude()) < 1E-6 && Math.abs(l.getBearing()) < 1E-6) {// 过滤速度无效定位
			// 判断是否重复定位
			if (location != null) {
				// Drops a still fix (zero speed, altitude and bearing) that matches the stored
				// location on all five values, compared as floats within 1E-6.
				if (isFloatEqual(location.getSpeed(), l.getSpeed())
						&& isFloatEqual((float) l.getAltitude(), (float) location.getAltitude())
						&& isFloatEqual(l.getBearing(), location.getBearing())
						&& isFloatEqual((float) l.getLongitude(), (float) location.getLongitude())
						&& isFloatEqual((float) l.getLatitude(), (float) location.getLatitude())) {
					return true;
				}
			}

		}
		return false;
	}

	/**
	 * 保存最后一次获得到的位置
	 * 
	 * @param l
	 */
	private void saveLastOrigPoint(Location l) {
		// The fix is converted to a map point with GISUtils.locationToPoint, copied into
		// lastOrigPoi with accuracy and provider, and then saved.
		Point startPoint = new Point();
		GISUtils.locationToPoint(l, startPoint);
		lastOrigPoi.setCustomName(GlobalUtil.getContext().getString(R.string.fdnavi_my_location));
		lastOrigPoi.setPoint(startPoint);
		lastOrigPoi.setDiscription(String.valueOf(l.getAccuracy()));
		lastOrigPoi.setLocationType(l.getProvider());

		saveLocationData();
	}

	/**
	 * 保存位置数据，用于程序启动的时候初始化
	 */
	private void saveLocationData() {
		// 保存位置
		JSONObject o = new JSONObject();
		try {
			// The LOCATION_LON and LOCATION_LAT keys are the ones read back by getLastLocation and
			// getLastPoi.
			o.put("LOCATION_NAME", GlobalUtil.getContext().getString(R.string.fdnavi_my_location));
			o.put("LOCATION_LON", lastOrigPoi.getPoint().x);
			o.put("LOCATION_LAT", lastOrigPoi.getPoint().y);
			o.put("LOCATION_TYPE", lastOrigPoi.getLocationType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The string is stored even if a put threw; in that case it holds only the keys added
		// before the throw.
		ManagerPreferences.LAST_LOCATION_POINT.set(o.toString());
	}

	/**
	 * 取得当前系统的位置的中文地址，结果通过listener返回
	 * 
	 * @param listener
	 */
	public void getMyPointForInverse(final InverseCompleteListener listener) {
		// The query uses lastOrigPoi's point as it is at call time. The result replaces
		// lastOrigPoi with a new object, so a reference taken earlier doesn't see it.
		getMyReverseCodeObj().query(lastOrigPoi.getPoint(), new OnInverseGeocodeListener() {
			@Override
			public void onInverseGeocode(InverseGeocodeResult result) {
				lastOrigPoi =  result.toPOI();
				lastOrigPoi.setCustomName(GlobalUtil.getResources().getString(R.string.fdnavi_my_location));
				// The city is saved to LAST_CITY only when it is non-empty, so an empty result
				// keeps the previous city.
				if (!StringUtil.isEmpty(lastOrigPoi.getCity())) {
					ManagerPreferences.LAST_CITY.set(lastOrigPoi.getCity());
				}
				listener.onResult(lastOrigPoi);

			}
		});
	}
	/**
	 * 内部类单列模式，定位只加载一次
	 */
	public static class InstanceHolder {
		/**
		 * Built once by class initialisation; the constructor does not start location, which init
		 * does.
		 */
		public static final MapBarLocationManager INSTANCE = new MapBarLocationManager();
	}
	
	/**
	 * 首次定位状态监听者
	 */
	public WeakSuccinctListeners firstLocationListeners = new WeakSuccinctListeners();
	
	public void addFirstLocationListener(Listener.SuccinctListener l) {
		// These listeners fire once, after the reverse geocode for the first accepted fix returns.
		firstLocationListeners.add(l);
	}
    private void conveyFirstLocationEvent(){
    	firstLocationListeners.conveyEvent();
    }
}
