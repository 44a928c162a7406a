/*
 * Keeps one shared set of map marks that show the vehicle's own position: a location icon with an
 * accuracy circle, a direction ring with four compass marks, a large car icon or 3D model, and a
 * car icon on the small map. Position, bearing, radius, icon path and visibility flags live on the
 * singleton, and each inner mark class reads them through the enclosing instance whenever it
 * builds or refreshes its overlay. Callers set those values first and then call updateMap,
 * showMyMark, setShowCar or updateSmallMap, which create a mark on first use, call update on it
 * later, or hide it. showMyMark and the two hide methods run their steps between
 * NativeEnv.lockSync and unlockSync. Clicks on the location icon recentre the map and are passed
 * on to listeners added through addMyPositionListener.
 */
package com.ellaza.android.manager.overlay;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import com.fenmerex.navi.util.theme.SkinLoader;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.SmallMapManager;
import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.listener.MarkEventType;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakGenericListeners;
import com.ellaza.android.preferences.ManagerPreferences;
import com.ellaza.map.CircleOverlay;
import com.ellaza.map.IconOverlay;
import com.ellaza.map.ModelOverlay;
import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NaviCoreUtil;
import com.ellaza.mapdal.NdsPoint;

/**
 * 自车点与overlay管理器.
 */
public class MyPositionOverlayManager {
	/**
	 * Selects what getMyBearing returns: sensorBearing when true, bearing otherwise.
	 */
	public boolean isRealWalk;
	public float bearing;
	public float sensorBearing;
	public float greenDotHeading;
	/**
	 * setCarMode ignores a repeated value and otherwise triggers updateMap; updateSmallMap hides
	 * the small-map car, rather than removing it, while this is true.
	 */
	public boolean carMode = false;
	/**
	 * Accuracy circle radius, applied when the circle is created and on each of its updates
	 * outside simulation.
	 */
	public float radius;
	public LocationCommonOverLay locationOverLay;
	public CarCommonOverlay carCommonMark;
	public LocationCircleCommonOverlay circleOverLay;
	public SmallCarCommonOverlay smallCarCommonOverlay;
	public CarCircleCommonOverlay carCircleCommonOverlay;
	/* 车辆图标距离东西南北的图片Mark */
	public CarCircleEastOverlay carCircleEastOverlay;
	public CarCircleSouthOverlay carCircleSouthOverlay;
	public CarCircleWestOverlay carCircleWestOverlay;
	public CarCircleNorthOverlay carCircleNorthOverlay;
	public final MapCameraManager mapCameraManager = MapCameraManager
			.getInstance();
	
	/**
	 * Its only instance is smallMapShownlistener, registered in the constructor; each event
	 * re-runs updateSmallMap.
	 */
	public class MySmallMapShownListener implements Listener.SuccinctListener {

		private MySmallMapShownListener() {}

		@Override
		public void onEvent() {
			updateSmallMap();
		}

	}

	public Listener.SuccinctListener smallMapShownlistener = new MySmallMapShownListener();

	/**
	 * Receives the CLICK events forwarded by myPostionListener; entries are added through
	 * addMyPositionListener.
	 */
	public WeakGenericListeners<CommomMarkEventInfo> myPositionlisteners = new WeakGenericListeners<CommomMarkEventInfo>();

	/**
	 * Every instance field initializer, including smallMapManager declared further down, runs
	 * before this body, so the registration sees a non-null manager.
	 */
	private MyPositionOverlayManager() {
		smallMapManager.addShownListener(smallMapShownlistener);
	}

	public static MyPositionOverlayManager getInstance() {
		return Holder.INSTANCE;
	}

	/**
	 * INSTANCE is built when Holder is first initialized, normally on the first getInstance call,
	 * and JVM class initialization creates it once.
	 */
	public static class Holder {
		public static final MyPositionOverlayManager INSTANCE = new MyPositionOverlayManager();
	}

	/** 自车位置Mark管理器 */
	public OverlayManager overlayManager = OverlayManager.getInstance();
	public SmallMapManager smallMapManager = SmallMapManager.getInstance();
	public MapBarLocationManager locationManager = MapBarLocationManager.getInstance();

	/**
	 * 为了在小地图自车与大地图自车保持统一，抽出该类，为大地图，小地图自车集成此类。 《用来过滤自车点与自车角的过滤。</br> 过滤器，默认为false为不过滤。>>
	 */
	public abstract class MyPositionCommonMark extends CommonMark<String> {
		public MyPositionCommonMark(String id) {
			super(id);
		};

		@Override
		public NdsPoint getNdsPosition() {
			return super.getNdsPosition();
		}

		@Override
		public void setOrientAngle(float angle) {
			// While updateMap runs with ignoreBearing set, angle changes from every subclass stop
			// here, including calls made through super.setOrientAngle, so the mark keeps its
			// current heading.
			if (isIgnoreBearing()) {
				return;
			}
			super.setOrientAngle(angle);
		}

		@Override
		public void setPosition(Point position) {
			// ignoreMyPoint likewise freezes the position during that updateMap call; updateMap
			// clears both flags when it finishes.
			if (isIgnoreMyPoint()) {
				return;
			}
			super.setPosition(position);
		}

		@Override
		public void update() {
			// The base refresh runs first, then the position is reapplied from the shared myPoint,
			// so each update follows the latest setMyPoint value unless positions are being
			// ignored.
			super.update();
			setPosition(getMyPoint());
		}
	}

	/** 地图中心点lock-car的自车图片(比例尺下) */
	public class LocationCommonOverLay extends MyPositionCommonMark {
		/**
		 * 构造方法.
		 */
		public LocationCommonOverLay(String id) {
			super(id);
		}

		/* 切换自车logo */
		public void changeCarLogo(Bitmap bitmap) {
			// The NativeEnv lock covers building and attaching the new overlay; the manager's
			// changeCarLogo releases its own lock before calling in here.
			NativeEnv.lockSync();
			IconOverlay mark = new IconOverlay(bitmap, true);
			mark.setScaleFactor(DPI_SCALE * 0.5f);
			mark.setClickable(true);
			mark.setPivot(0.5f, 0.5f);
			// The new icon starts at the shared position and at the raw bearing, not the sensor
			// bearing, subject to the ignore flags.
			mark.setPositionNds(getMyPoint());
			setMark(mark);
			setOrientAngle(MyPositionOverlayManager.this.getBearing());
			NativeEnv.unlockSync();
		}

		/**
		 * Same steps as the bitmap version, except that no pivot is set.
		 */
		public void changeCarLogo(String uri) {
			NativeEnv.lockSync();
			IconOverlay mark = new IconOverlay(uri, true);
			mark.setScaleFactor(DPI_SCALE * 0.5f);
			mark.setClickable(true);
			mark.setPositionNds(getMyPoint());
			setMark(mark);
			setOrientAngle(getBearing());
			NativeEnv.unlockSync();
		}

		@Override
		public void createMark() {
			IconOverlay mark ;
			// The skin car logo is used only when the skin has loaded and provides one; only that
			// path sets a centred pivot, while the bundled arrow keeps the overlay's default
			// pivot.
			if (SkinLoader.getInstance().isLoadSuccess() && SkinLoader.getInstance().getmCarLogo() != null) {
				 mark = new IconOverlay(SkinLoader.getInstance().getmCarLogo(), true);
				 mark.setPivot(0.5f, 0.5f);
			} else {
				 mark = new IconOverlay("res/loc/compass_arrow_64.png", true);
			}
			mark.setScaleFactor(DPI_SCALE * 0.5f);
			mark.setClickable(true);
			mark.setPositionNds(getMyPoint());
			setMark(mark);
			setOrientAngle(getBearing());
		};

		@Override
		public int getzLevel() {
			// Highest z level among these marks: 28000, against 27900 for the big car, 27400 for
			// the ring and compass marks and 27290 for the accuracy circle.
			return 28000;
		};

		@Override
		public void update() {
			super.update();
			setOrientAngle(MyPositionOverlayManager.this.getBearing());
			// Unhides only while isShowCar is true; when it is false the current hidden state is
			// left as it is.
			if (isShowCar)
				setHidden(false);
		}

	}

	/**
	 * 大车图标.
	 */
	public class CarCommonOverlay extends MyPositionCommonMark {
		/**
		 * 构造方法.
		 */
		public CarCommonOverlay(String id) {
			super(id);
		}

		@Override
		public void createMark() {
			float orientAngle;
			// The overlay type is fixed here: an icon path ending in ".obj" builds a 3D
			// ModelOverlay, and any other path an IconOverlay. update only calls setIcon, so
			// moving between the two kinds needs the mark rebuilt, which updateCarMark23D
			// arranges.
			if (getCarIcon().endsWith(".obj")) {
				ModelOverlay markModel;
				// Paths beginning with "models", such as the default "models/car_model.obj", are
				// resolved through NaviCoreUtil.buildPathInPacket; other .obj paths are passed as
				// given.
				if (getCarIcon().startsWith("models")) {
					markModel = new ModelOverlay(
							NaviCoreUtil.buildPathInPacket(getCarIcon()));
				} else {
					markModel = new ModelOverlay(getCarIcon());
				}
				markModel.setScaleFactor(getScaleFactor());
				markModel.setKeepScaleSize(20);
				markModel.setZLevel(27400);
				markModel.setPositionNds(getMyPoint());
				// The model's bearing is cut to whole degrees, so 45.7 becomes 45.0, while the
				// icon branch keeps the fraction.
				orientAngle = (int) getBearing();
				setMark(markModel);
			} else {
				IconOverlay icon = new IconOverlay(getCarIcon(), true);
				icon.setScaleFactor(DPI_SCALE * 0.9f);
				icon.setPositionNds(getMyPoint());
				orientAngle = getBearing();
				setMark(icon);
			}
			super.setOrientAngle(orientAngle);
		};

		@Override
		public int getzLevel() {
			return 27900;
		};

		@Override
		public void setHidden(boolean hidden) {
			super.setHidden(hidden);
			if (Log.isLoggable(LogTag.MY_POSITION, 3)) {
				Log.is(LogTag.MY_POSITION, " -->> , hidden = " + hidden);
			}
		}

		@Override
		public void update() {
			super.update();
			// Unlike createMark, refreshes use getMyBearing, so in real-walk mode the sensor
			// bearing drives the heading.
			float orientAngle = MyPositionOverlayManager.this.getMyBearing();
			super.setOrientAngle(orientAngle);
			// getCarIcon is reapplied on every refresh, so a new icon path or a walk-mode switch
			// reaches an existing mark here.
			setIcon(getCarIcon());
			if (isShowCar)
				setHidden(false);
		}
	}

	/**
	 * 具体的标.
	 */
	public class LocationCircleCommonOverlay extends MyPositionCommonMark {
		/**
		 * 构造方法.
		 */
		public LocationCircleCommonOverlay(String id) {
			super(id);
		}

		@Override
		public void createMark() {
			CircleOverlay markCircle = new CircleOverlay(getMyPoint(),
					getRadius());
			// parseColor reads these strings as ARGB, with the first two hex digits giving alpha.
			markCircle.setColor(Color.parseColor("#403CA293"));
			markCircle.setBorderColor(Color.parseColor("#88FFFFFF"));
			markCircle.setBorderStyle(2);
			markCircle.setBorderWidth(DPI_SCALE * 1.2f);
			markCircle.setZLevel(27290);
			markCircle.setLayer(1);
			setMark(markCircle);
		}

		@Override
		public int getzLevel() {
			return 27290;
		}

		@Override
		public void update() {
			super.update();
			// During simulation hidden stays true and the circle is hidden. Otherwise the radius
			// is refreshed, and the circle is shown only if isShowCar is set; the early return
			// leaves it unchanged when isShowCar is false.
			boolean hidden = true;
			if (!NaviStatus.SIMULATING.isActive()) {
				getCircleOverlay().setRadius(getRadius());
				if (!isShowCar) {
					return;
				}
				hidden = false;
			}
			setHidden(hidden);
		}
	}

	public class SmallCarCommonOverlay extends MyPositionCommonMark {
		public SmallCarCommonOverlay(String id) {
			super(id);
		}

		@Override
		public void createMark() {
			float orientAngle;
			// Uses a fixed small-map image, whatever carIcon or walk mode is set.
			IconOverlay icon = new IconOverlay(
					"res/loc/pic_guide_smallmap_column_car.png", true);
			icon.setScaleFactor(DPI_SCALE * 0.5f);
			icon.setPositionNds(getMyPoint());
			orientAngle = getBearing();
			setMark(icon);
			super.setOrientAngle(orientAngle);

		};

		@Override
		public int getzLevel() {
			return 27900;
		}

		@Override
		public void update() {
			super.update();
			float orientAngle = MyPositionOverlayManager.this.getMyBearing();
			super.setOrientAngle(orientAngle);
			// Unhides on every refresh without checking isShowCar; hiding this mark is left to
			// updateSmallMap.
			setHidden(false);
		}
	}

	public class CarCircleCommonOverlay extends MyPositionCommonMark {
		public CarCircleCommonOverlay(String id) {
			super(id);
		}

		@Override
		public void createMark() {
			IconOverlay icon = new IconOverlay("res/loc/car_azimuth.png", true);
			icon.setScaleFactor(DPI_SCALE * 0.6f);
			icon.setPositionNds(getMyPoint());
			icon.setLayer(4);
			setMark(icon);
			// Refresh interfaces are installed on the renderer only when none is set, so a
			// recreated ring keeps the ones already installed.
			if (MapManager.getInstance().getMapRenderer()
					.getRefreshAzimuthInterface() == null) {
				// 给渲染器设置方向刷新接口
				MapManager.getInstance().getMapRenderer()
						.setRefreshAzimuthInterface(FDLogic.getInstance().azimuthRef);
			}
			if (MapManager.getInstance().getMapRenderer()
					.getRefreshCarOverlayInterface() == null) {
				MapManager.getInstance().getMapRenderer()
						.setRefreshCarOverlayInterface(FDLogic.getInstance().carRefresh);
			}
			// The car position goes to the renderer and to FDLogic here and on each update,
			// keeping both in step with myPoint.
			MapManager.getInstance().getMapRenderer()
					.setCarNdsPosition(getMyPoint());
			FDLogic.getInstance().setCarAzimuthPosition(getMyPoint());
		}

		@Override
		public int getzLevel() {
			return 27400;
		}

		@Override
		public void update() {
			super.update();
			MapManager.getInstance().getMapRenderer()
					.setCarNdsPosition(getMyPoint());
			FDLogic.getInstance().setCarAzimuthPosition(getMyPoint());
			if (isShowCar)
				setHidden(false);
		}
	}

	public class CarCircleEastOverlay extends MyPositionCommonMark {
		public CarCircleEastOverlay(String id) {
			super(id);
		}

		@Override
		public void createMark() {
			IconOverlay icon = new IconOverlay(
					"res/loc/car_azimuth_east.png", true);
			icon.setScaleFactor(DPI_SCALE * 0.6f);
			icon.setPositionNds(getMyPoint());
			icon.setLayer(4);
			setMark(icon);
			// The icon is registered with FDLogic; the south, west and north marks do the same
			// through their own setters.
			FDLogic.getInstance().setCarAzimuthEast(icon);
		}

		@Override
		public int getzLevel() {
			return 27400;
		}

		@Override
		public void update() {
			super.update();
			if (isShowCar)
				setHidden(false);
		}
	}

	public class CarCircleSouthOverlay extends MyPositionCommonMark {
		public CarCircleSouthOverlay(String id) {
			super(id);
		}

		@Override
		public void createMark() {
			IconOverlay icon = new IconOverlay(
					"res/loc/car_azimuth_south.png", true);
			icon.setScaleFactor(DPI_SCALE * 0.6f);
			icon.setPositionNds(getMyPoint());
			icon.setLayer(4);
			setMark(icon);
			FDLogic.getInstance().setCarAzimuthSouth(icon);
		}

		@Override
		public int getzLevel() {
			return 27400;
		}

		@Override
		public void update() {
			super.update();
			if (isShowCar)
				setHidden(false);
		}
	}

	public class CarCircleWestOverlay extends MyPositionCommonMark {
		public CarCircleWestOverlay(String id) {
			super(id);
		}

		@Override
		public void createMark() {
			IconOverlay icon = new IconOverlay("res/loc/car_azimuth_west.png",
					true);
			icon.setScaleFactor(DPI_SCALE * 0.6f);
			icon.setPositionNds(getMyPoint());
			icon.setLayer(4);
			setMark(icon);
			FDLogic.getInstance().setCarAzimuthWest(icon);
		}

		@Override
		public int getzLevel() {
			return 27400;
		}

		@Override
		public void update() {
			super.update();
			if (isShowCar)
				setHidden(false);
		}
	}

	public class CarCircleNorthOverlay extends MyPositionCommonMark {
		public CarCircleNorthOverlay(String id) {
			super(id);
		}

		@Override
		public void createMark() {
			IconOverlay icon = new IconOverlay(
					"res/loc/car_azimuth_north.png", true);
			icon.setScaleFactor(DPI_SCALE * 0.6f);
			icon.setPositionNds(getMyPoint());
			icon.setLayer(4);
			setMark(icon);
			FDLogic.getInstance().setCarAzimuthNorth(icon);
		}

		@Override
		public int getzLevel() {
			return 27400;
		}

		@Override
		public void update() {
			super.update();
			if (isShowCar)
				setHidden(false);
		}
	}

	/** 小图界面显示自车点 */
	public void updateSmallMap() {
		// Shown small map: the first call creates the mark, adds it and brings it to the top, and
		// later calls refresh it. Hidden small map in car mode: the mark is only hidden so it can
		// be reused. Otherwise it is removed and the reference dropped, so the next showing builds
		// a new one.
		if (smallMapManager.isShow()) {
			if (smallCarCommonOverlay == null) {
				smallCarCommonOverlay = new SmallCarCommonOverlay("小车标");
				overlayManager.addMarkForSmall(smallCarCommonOverlay);
				smallMapManager.bringOverlayToTop(smallCarCommonOverlay);
			} else {
				smallCarCommonOverlay.update();
			}
		} else if (isCarMode()) {
			if (smallCarCommonOverlay != null) {
				smallCarCommonOverlay.setHidden(true);
			}
		} else {
			if (smallCarCommonOverlay != null) {
				overlayManager.removeMarkForSmall(smallCarCommonOverlay);
				smallCarCommonOverlay = null;
			}
		}
	}

	/**
	 * Creates or refreshes the direction ring and the four compass marks, then shows the big car
	 * mark and finally runs hideMyMark; this method takes no NativeEnv lock of its own.
	 */
	private void showCarMark() {
		if (carCircleCommonOverlay == null) {
			carCircleCommonOverlay = new CarCircleCommonOverlay("方向圈");
			overlayManager.add(carCircleCommonOverlay);
		} else {
			carCircleCommonOverlay.update();
		}
		
		if (carCircleEastOverlay == null) {
			carCircleEastOverlay = new CarCircleEastOverlay("东");
			overlayManager.add(carCircleEastOverlay);
		} else {
			carCircleEastOverlay.update();
		}
		
		if (carCircleSouthOverlay == null) {
			carCircleSouthOverlay = new CarCircleSouthOverlay("南");
			overlayManager.add(carCircleSouthOverlay);
		} else {
			carCircleSouthOverlay.update();
		}
		
		if (carCircleWestOverlay == null) {
			carCircleWestOverlay = new CarCircleWestOverlay("西");
			overlayManager.add(carCircleWestOverlay);
		} else {
			carCircleWestOverlay.update();
		}
		
		if (carCircleNorthOverlay == null) {
			carCircleNorthOverlay = new CarCircleNorthOverlay("北");
			overlayManager.add(carCircleNorthOverlay);
		} else {
			carCircleNorthOverlay.update();
		}

		// 展示大车标.
		showCarCommonMark();
		// 隐藏自车图标和自车圈.
		hideMyMark();
	}

	/**
	 * The first call creates and adds the big mark; later calls refresh its position, getMyBearing
	 * heading and icon, and unhide it while isShowCar is true. Once updateCarMark23D or
	 * initCarIconForLoad clears carCommonMark, the next call builds it anew.
	 */
	public void showCarCommonMark() {
		if (carCommonMark == null) {
			carCommonMark = new CarCommonOverlay("大车标");
			overlayManager.add(carCommonMark);
		} else {
			carCommonMark.update();
		}
	}

	public void showMyMark() {
		// The whole create-or-refresh sequence runs under one NativeEnv lock. New marks are added
		// to overlayManager, and existing ones get update, which moves them to myPoint and, in
		// most cases, unhides them while isShowCar is true.
		NativeEnv.lockSync();
		if (locationOverLay == null) {
			locationOverLay = new LocationCommonOverLay("定位标");
			// 反馈事件
			locationOverLay.setListenter(myPostionListener);
			overlayManager.add(locationOverLay);
		} else {
			locationOverLay.update();
		}
		if (circleOverLay == null) {
			circleOverLay = new LocationCircleCommonOverlay("精度圈");
			overlayManager.add(circleOverLay);
		} else {
			circleOverLay.update();
		}
		// Sets the renderer car position here as well, before the ring's own update runs.
		MapManager.getInstance().getMapRenderer().setCarNdsPosition(getMyPoint());

		// 3.自车点圈方向
		if (carCircleCommonOverlay == null) {
			carCircleCommonOverlay = new CarCircleCommonOverlay("方向圈");
			overlayManager.add(carCircleCommonOverlay);
		} else {
			carCircleCommonOverlay.update();
		}
		
		// 4.自车点圈方向
		if (carCircleEastOverlay == null) {
			carCircleEastOverlay = new CarCircleEastOverlay("东");
			overlayManager.add(carCircleEastOverlay);
		} else {
			carCircleEastOverlay.update();
		}
		
		// 5.自车点圈方向
		if (carCircleSouthOverlay == null) {
			carCircleSouthOverlay = new CarCircleSouthOverlay("南");
			overlayManager.add(carCircleSouthOverlay);
		} else {
			carCircleSouthOverlay.update();
		}
		
		// 6.自车点圈方向
		if (carCircleWestOverlay == null) {
			carCircleWestOverlay = new CarCircleWestOverlay("西");
			overlayManager.add(carCircleWestOverlay);
		} else {
			carCircleWestOverlay.update();
		}
		
		// 7.自车点圈方向
		if (carCircleNorthOverlay == null) {
			carCircleNorthOverlay = new CarCircleNorthOverlay("北");
			overlayManager.add(carCircleNorthOverlay);
		} else {
			carCircleNorthOverlay.update();
		}
		NativeEnv.unlockSync();
	}

	/**
	 * Hides the big car, the ring and the compass marks, while hideMyMark hides the location icon,
	 * the accuracy circle, the ring and the compass marks. Neither removes a mark, so a later show
	 * call refreshes the same objects, and the null checks let both run before any mark exists.
	 */
	public void hideCarMark() {
		if (Log.isLoggable(LogTag.MY_POSITION, 3)) {
			Log.is(LogTag.MY_POSITION, " -->> ");
		}
		NativeEnv.lockSync();
		if (carCommonMark != null) {
			carCommonMark.setHidden(true);
		}
		if (carCircleCommonOverlay != null) {
			carCircleCommonOverlay.setHidden(true);
		}
		if (carCircleEastOverlay != null) {
			carCircleEastOverlay.setHidden(true);
		}
		if (carCircleSouthOverlay != null) {
			carCircleSouthOverlay.setHidden(true);
		}
		if (carCircleWestOverlay != null) {
			carCircleWestOverlay.setHidden(true);
		}
		if (carCircleNorthOverlay != null) {
			carCircleNorthOverlay.setHidden(true);
		}
		NativeEnv.unlockSync();
	}

	public void hideMyMark() {
		NativeEnv.lockSync();
		if (locationOverLay != null) {
			locationOverLay.setHidden(true);
		}
		if (circleOverLay != null) {
			circleOverLay.setHidden(true);
		}
		if (carCircleCommonOverlay != null) {
			carCircleCommonOverlay.setHidden(true);
		}
		if (carCircleEastOverlay != null) {
			carCircleEastOverlay.setHidden(true);
		}
		if (carCircleSouthOverlay != null) {
			carCircleSouthOverlay.setHidden(true);
		}
		if (carCircleWestOverlay != null) {
			carCircleWestOverlay.setHidden(true);
		}
		if (carCircleNorthOverlay != null) {
			carCircleNorthOverlay.setHidden(true);
		}
		NativeEnv.unlockSync();
	}

	public Listener.GenericListener<CommomMarkEventInfo> myPostionListener = new Listener.GenericListener<CommomMarkEventInfo>() {

		@Override
		public void onEvent(CommomMarkEventInfo event) {
			// Only CLICK events are handled: the clicked mark recentres the map through
			// moveCenter, then the same event is passed to myPositionlisteners.
			if (event.getEvent() == MarkEventType.CLICK) {
				CommonMark<?> mark = event.getCommonMark();
				mark.moveCenter();
				myPositionlisteners.conveyEvent(event);
			}
		}
	};

	public void addMyPositionListener(
			Listener.GenericListener<CommomMarkEventInfo> myListener) {
		myPositionlisteners.add(myListener);
	}

	/**
	 * Runs showMyMark when the location mark is missing, then removes the mark, rebuilds its
	 * overlay from the bitmap, re-attaches the click listener and adds it back. The lock taken for
	 * the removal is released before the mark takes the lock itself.
	 */
	public void changeCarLogo(Bitmap carLogo) {
		if (locationOverLay == null) {
			showMyMark();
		}
		NativeEnv.lockSync();
		overlayManager.remove(locationOverLay);
		NativeEnv.unlockSync();
		locationOverLay.changeCarLogo(carLogo);
		locationOverLay.setListenter(myPostionListener);
		overlayManager.add(locationOverLay);
	}

	public void changeCarLogo(String uri) {
		if (locationOverLay == null) {
			showMyMark();
		}
		NativeEnv.lockSync();
		overlayManager.remove(locationOverLay);
		NativeEnv.unlockSync();
		// The walk-mode path that getCarIcon returns is replaced by the skin's car logo bitmap
		// when the skin has loaded one; any other uri is loaded as given.
		if(uri.equals("map3d/models/ic_3d.png")&&SkinLoader.getInstance().isLoadSuccess()&&SkinLoader.getInstance().getmCarLogo()!=null)
		{
			locationOverLay.changeCarLogo(SkinLoader.getInstance().getmCarLogo());
		}else
		{
			locationOverLay.changeCarLogo(uri);
		}
		locationOverLay.setListenter(myPostionListener);
		overlayManager.add(locationOverLay);
	}
	
	/**
	 * Does nothing when no location mark exists yet, so unlike changeCarLogo it never creates
	 * marks.
	 */
	public void changeCarLogoCheckExist(Bitmap carLogo){
		if (locationOverLay == null) {
			return;
		}
		changeCarLogo(carLogo);
	}
	
	/**
	 * With isRealWalk true, bearing 90 and sensorBearing 120, this returns 120; with isRealWalk
	 * false it returns 90.
	 */
	public float getMyBearing() {
		return isRealWalk() ? sensorBearing : bearing;
	}

	public boolean isRealWalk() {
		return isRealWalk;
	}

	public void setRealWalk(boolean isRealWalk) {
		this.isRealWalk = isRealWalk;
	}

	/**
	 * Raw bearing, which the createMark methods and the location icon's update read whatever
	 * isRealWalk is.
	 */
	private float getBearing() {
		return bearing;
	}

	public void setBearing(float bearing) {
		this.bearing = bearing;
	}

	public void setSensorBearing(float sensorBearing) {
		this.sensorBearing = sensorBearing;
	}

	private boolean isCarMode() {
		return carMode;
	}

	public void setCarMode(boolean carMode) {
		if (Log.isLoggable(LogTag.MY_POSITION, 3)) {
			StringBuilder msg = new StringBuilder();
			msg.append(" -->> , isCarMode() = ").append(isCarMode())
					.append(", carMode = ").append(carMode);
			Log.is(LogTag.MY_POSITION, msg.toString());
		}
		// An unchanged value returns early. A change refreshes the marks with the position frozen
		// while the lock mode locks the world centre, and the bearing frozen while it locks the
		// heading.
		if (isCarMode() == carMode) {
			return;
		}
		this.carMode = carMode;
		updateMap(LockMapManager.getInstance().getMode().isLockWorldCenter(),
				LockMapManager.getInstance().getMode().isLockHeading());
	}

	private float getScaleFactor() {
		return scaleFactor;
	}

	public void setScaleFactor(float scaleFactor) {
		this.scaleFactor = scaleFactor;
	}

	/**
	 * Scale for the 3D car model only; the icon marks use DPI_SCALE factors.
	 */
	public float scaleFactor = 0.1f;

	public boolean ignoreMyPoint = false;;
	public boolean ignoreBearing = false;
	/**
	 * Icon path for the big car, where a ".obj" suffix selects the 3D model; getCarIcon
	 * substitutes the walk-mode image while isWalkMode is true.
	 */
	public String carIcon = "models/car_model.obj";
	/** 其他地方显示自车地位置，在非大车时每次获取点保持与lockcar的自车一致 */
	public NdsPoint myPoint = new NdsPoint();

	/**
	 * Read by the marks' update methods, most of which unhide only while it is true, and set
	 * through setShowCar.
	 */
	public boolean isShowCar = true;

	private String getCarIcon() {
		return isWalkMode() ? "map3d/models/ic_3d.png" : carIcon;
	};

	public boolean isWalkMode;

	public boolean isWalkMode() {
		return isWalkMode;
	}

	public void setWalkMode(boolean isWalkMode) {
		this.isWalkMode = isWalkMode;
	}

	/**
	 * 新旧车标中有3D模型时删除大车标, 返回是否删除.
	 */
	private boolean updateCarMark23D(String newCarIcon) {
		// Returns true only when a big mark exists and the old or new path ends in ".obj". For
		// example, "models/car_model.obj" to "car.png" removes the mark, while "a.png" to "b.png"
		// keeps it so that update can swap the image.
		boolean result = false;
		if (carCommonMark != null) {
			String oldCarIcon = carIcon;
			if (Log.isLoggable(LogTag.MY_POSITION, 3)) {
				StringBuilder msg = new StringBuilder();
				msg.append(" -->> ").append(", oldCarIcon = ").append(oldCarIcon)
						.append(", newCarIcon = ").append(newCarIcon);
				Log.i(LogTag.MY_POSITION, msg.toString());
			}
			if (newCarIcon.endsWith(".obj") || oldCarIcon.endsWith(".obj")) {
				// 删除更改车标.
				overlayManager.remove(carCommonMark);
				carCommonMark = null;
				result = true;
			}
		}
		if (Log.isLoggable(LogTag.MY_POSITION, 3)) {
			Log.i(LogTag.OVERLAY, " -->> , result = " + result);
		}
		return result;
	}

	private void setIgnoreMyPoint(boolean ignore) {
		this.ignoreMyPoint = ignore;
	}

	private void setIgnoreBearing(boolean ignore) {
		this.ignoreBearing = ignore;
	}

	private boolean isIgnoreMyPoint() {
		return ignoreMyPoint;
	};

	private boolean isIgnoreBearing() {
		return ignoreBearing;
	};

	public void updateMap(boolean ignoreMyPoint, boolean ignoreBearing) {
		// 1.准备.
		setIgnoreMyPoint(ignoreMyPoint);// 保证自车位置不变
		setIgnoreBearing(ignoreBearing);// 保证车角度不变

		// 2.刷新mark
		/** isCarMode已经实际无效，需要看情况修改。 */
		carMode = false;
		if (isCarMode()) {
			showCarMark();
		} else {
			NdsPoint point = myPoint;
			// Both coordinates must be nonzero, so a point such as (0, 5) counts as unset and the
			// position marks are hidden rather than shown.
			if (point.x != 0 && point.y != 0) {
				showMyMark();
			} else {
				hideCarMark();
				hideMyMark();
			}
		}

		// 3.完结
		setIgnoreMyPoint(false);
		setIgnoreBearing(false);
	}

	/** 定位圈半径 */
	private float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	/**
	 * Drops the big mark so the next showCarCommonMark builds it for the icon read here from
	 * ManagerPreferences.CAR_LOGO.
	 */
	public void initCarIconForLoad() {
		if (carCommonMark != null) {
			overlayManager.remove(carCommonMark);
			carCommonMark = null;
		}
		carIcon = ManagerPreferences.CAR_LOGO.get();
	}

	/**
	 * Applies the icon as setCarIconTemporary does and also stores it in preferences.
	 */
	public void setCarIcon(String carIcon) {
		setCarIconTemporary(carIcon);
		ManagerPreferences.CAR_LOGO.set(carIcon);
	}

	public void setMyPoint(NdsPoint point) {
		// Copies the coordinates into the shared myPoint; point must be non-null.
		this.myPoint.set(point.x, point.y);
	}

	public NdsPoint getMyPoint() {
		return myPoint;
	}

	public void setCarIconTemporary(String carIcon) {
		// Passing the current path does nothing. Otherwise updateCarMark23D must run before the
		// field changes, because it reads carIcon as the old path.
		if (this.carIcon.equals(carIcon)) {
			return;
		}
		updateCarMark23D(carIcon);
		this.carIcon = carIcon;
		if (isCarMode()) {
			updateMap(false, false);
		}
	}

	/** 设置自车定位图标可见与隐藏 */
	public void setShowCar(boolean isShowCar) {
		// The flag is stored before showing so that the update calls inside showMyMark see it and
		// unhide; hiding covers both the car group and the location group.
		this.isShowCar = isShowCar;
		if (isShowCar) {
			showMyMark();
		} else {
			hideCarMark();
			hideMyMark();
		}
	}

	/**
	 * @param heading
	 *            the greenDotHeading to set
	 */
	public void setGreenDotHeading(float heading) {
		if (Log.isLoggable(LogTag.YAW, 3)) {
			String thisInfo = String.valueOf(this);
			String inputHeading = "greenDotHeading--->" + heading;
			Log.i(LogTag.YAW, " -->> , this = " + thisInfo + ",  = " + inputHeading);
		}
		// This is the only place greenDotHeading is written.
		if (this.greenDotHeading != heading) {
			this.greenDotHeading = heading;
		}
	}
}
