/*
 * Keeps one app-wide map bubble for a tapped, long-pressed, searched or favourite point, and a
 * separate bubble for traffic restriction areas. The constructor subscribes handlers to map,
 * layer, position-mark, cursor, lock-mode and restriction sources. Each handler rebuilds
 * poiObject, draws a marker and opens the bubble through a show method that also closes the
 * sibling panels. Reverse geocoding and detail queries answer later; they replace poiObject and
 * post an update event. The posted event ids carry no data, so the current bubble exists only in
 * the public fields: the two open states, the shared back-event flag, poiObject, poiItemObj and
 * restrictionInfo.
 */
package com.ellaza.android.controller;

import android.graphics.Point;
import android.text.TextUtils;

import com.fenmerex.navi.model.Limit3MapTilesModel;
import com.fenmerex.navi.util.PopViewManager;
import com.fenmerex.navi.util.decodelocation.MyInverseGeocodeHelper;
import com.fenmerex.navi.util.foglayer.FogLayerManager;
import com.fenmerex.navi.util.foglayer.FogPanelController;
import com.fenmerex.navi.util.limit3Layer.Limit3PanelController;
import com.fenmerex.navi.util.nucleiclayer.NucleicLayerManager;
import com.fenmerex.navi.util.nucleiclayer.NucleicPanelController;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.util.stealoilayer.StealOilLayerManager;
import com.fenmerex.navi.util.stealoilayer.StealOilPanelController;
import com.fenmerex.navi.util.traffic.GDTrafficPanelController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.listener.MapActionEventInfo;
import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MapLongPressEventInfo;
import com.ellaza.android.listener.POIEventInfo;
import com.ellaza.android.listener.POIEventType;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.logic.RestrictAreaHelper;
import com.ellaza.android.logic.SAllRestrictinfo;
import com.ellaza.android.logic.search.PoiDataItem;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.manager.overlay.MyPositionOverlayManager;
import com.ellaza.android.manager.overlay.StartToEndOverlayManager;
import com.ellaza.android.manager.overlay.cursor.MapCursorUIHelper;
import com.ellaza.android.manager.overlay.set.MapPoiOverlaySetManager;
import com.ellaza.android.manager.overlay.set.PoiOverlaySetManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.db.FavoriteProviderConfigs;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.LaysPanelPreferences;
import com.ellaza.android.query.bean.POIType;
import com.ellaza.android.query.bean.POITypeInterface;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.query.inverse.InverseGeocodeResult;
import com.ellaza.android.query.inverse.OnInverseGeocodeListener;
import com.ellaza.android.query.poisearch.response.RespMapper;
import com.ellaza.mapdal.NcPoiFavoriteItem;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.poiquery.PoiDetailFetcher;
import com.ellaza.poiquery.PoiDetailRequest;

import java.util.ArrayList;
import java.util.Set;
import java.util.Vector;

/**
 * @功能描述 : [弹泡面板控制]
 */
public class AnnotationPanelController {

	/** 弹泡界面事件类型 */
	public enum AnnotationPanelEvent {
		/** 显示界面 */
		SHOW,
		/** 隐藏界面 */
		DISMISS,
		/** 刷新界面 */
		UPDATE;
	}

	/** 弹泡逆地信息 */
	public MyInverseGeocodeHelper myInverseGeocodeHelper = new MyInverseGeocodeHelper();

	/** 弹泡数据Poi对象 */
	public Poi poiObject;

	/** 弹泡数据PoiItem对象 */
	public PoiItem poiItemObj;

	/** 地图控制 */
	public MapManager mapManager;

	/** 定位图标逻辑图层 */
	public MapBarLocationManager mapBarLocationManager;

	/** 定位锁车 */
	public LockMapManager lockMapManager;

	/** 地图中心图层 */
	public MapCursorUIHelper mapCursorUIHelper;

	/** 是否允许poi点击弹泡 */
	public boolean isPoiClickEnabled = true;
	
	/** 收藏点是否允许周边点击提示，true为允许，false不允许 */
	public boolean isFavClickEnabled = true;


	/** 控制弹泡相关操作 */
	public boolean operation = true;
	
	/** 控制长按操作 */
	public boolean longPressOperation = true;

	/** 控制单击操作 */
	public boolean clickOperation = true;
	
	/** 控制弹泡状态，true为定位状态，false为定点或其他状态*/
	public boolean lockShowInfo;

	/** 是否需要处理返回事件*/
	public boolean isNeedDealWithBackEvent;
	
	/**
	 * Last point handed to inverseGeocode. A geocode reply whose point differs from this value is
	 * discarded, so only the newest request can fill the bubble.
	 */
	public Point poiObjectCopy;

	/**
	 * Remembers the long-press-down position so the release branch can centre the map on it; only
	 * its point is used.
	 */
	public Poi tempPoi = new Poi();
	
	/** 限行信息 */
	public ArrayList<SAllRestrictinfo> restrictionInfo = new ArrayList<SAllRestrictinfo>();
	
	/**
	 * When true, showAnnotationPanel clears the single marker instead of drawing one, and
	 * showEnrouteAnnotationPanel clears every PoiLayer item for ordinary points.
	 */
	public boolean isMapMoveSelectPointMode = false;
	
	/**
	 * 静态内部类，负责AnnotationPanelController实例化
	 */
	public static final class InstanceHolder {
		/**
		 * Created when InstanceHolder is first touched. JVM class initialisation runs once, so
		 * every caller of getInstance and every direct reference to this field gets the same
		 * controller.
		 */
		public static final AnnotationPanelController annotationPanelController = new AnnotationPanelController();
	}

	/**
	 * The handlers below reach the controller through InstanceHolder rather than this, which is
	 * the same object.
	 */
	public static AnnotationPanelController getInstance() {
		return InstanceHolder.annotationPanelController;
	}

	/** 弹泡当前状态 */
	public AnnotationPanelEvent annotationPanelStates = AnnotationPanelEvent.DISMISS;
	
	/** 限行弹泡状态，默认为消失 */
	public AnnotationPanelEvent truckAnnotationPanelStates = AnnotationPanelEvent.DISMISS;
	

	/**
	 * 中心点监听
	 */
	public Listener.SuccinctListener cusrorListener = new Listener.SuccinctListener() {
		@Override
		public void onEvent() {
			// On a cursor tap, builds a placeholder bubble for the current world centre and
			// reverse-geocodes it. The empty callback means the geocoded Poi is shown as returned,
			// with no extra tags.
			if (AnnotationPanelController.this.isOperation()) {
				InstanceHolder.annotationPanelController.setLockShowInfo(false);
				poiItemObj = null;
				poiObject = new Poi();
				poiObject.setName(GlobalUtil.getResources().getString(R.string.fdnavi_fd_choose_point_map));
				// With the tags cleared and category 0, the Poi has neither LOCATION nor
				// WAY_POINT, so showAnnotationPanel takes its marker-and-via-popup branch.
				poiObject.getPOITags().clear();
				poiObject.setCategory(0);
				inverseGeocode(MapCameraManager.getInstance().getWorldCenterNds().toPoint(),
						new PoiObjInverseGeocodeListener() {

							@Override
							public void onInverseGeocode(Poi poi) {
								
							}
						});
			}
		}
	};

	/**
	 * 地图点击事件监听
	 */
	public Listener.GenericListener<MapActionEventInfo> mapClickListener = new Listener.GenericListener<MapActionEventInfo>() {
		@Override
		public void onEvent(MapActionEventInfo info) {
			// Only taps on empty map space act here. They close the single marker, both bubbles,
			// and the steal-oil and limit3 panels; other taps change nothing in this listener.
			if (AnnotationPanelController.this.isOperation() && AnnotationPanelController.this.isClickOperation()) {
				if(info.isClickOnSpace()){
					PoiLayer.getInstance().clearSinglePoiItemLayer();
					hideAnnotationPanel();
					hideTruckAnnotationPanel();
					StealOilPanelController.InstanceHolder.stealOilPanelController.hideStealOilPanel();
					Limit3PanelController.InstanceHolder.limit3PanelController.hideLimit3Panel();
				} 
			}
		}
	};

	/**
	 * 定位图标点击事件
	 */
	public Listener.GenericListener<CommomMarkEventInfo> myPositonListener = new Listener.GenericListener<CommomMarkEventInfo>() {
		@Override
		public void onEvent(CommomMarkEventInfo info) {
			if (AnnotationPanelController.this.isOperation()) {
				// 2 为点击事件
				if (info.getEvent().ordinal() == 2) {
					InstanceHolder.annotationPanelController.setLockShowInfo(true);
					// If the lock mode already follows the world centre, the tap opens a "my
					// location" bubble. Otherwise the tap only switches to LOCK, may turn on
					// tracking, and shows no bubble.
					if (lockMapManager.getMode().isLockWorldCenter()) {
						poiItemObj = null;
						poiObject = new Poi();
						poiObject.setName(GlobalUtil.getResources().getString(R.string.fdnavi_my_location));
						poiObject.addPOITag(POIType.LOCATION);
						poiObject.setCategory(0);
						// The distance text is the last fix's accuracy truncated to int; for
						// example, 12.7 becomes "12".
						poiObject.setDistance(String.valueOf((int) mapBarLocationManager.getLastLocation()
								.getAccuracy()));

						inverseGeocode(mapBarLocationManager.getLastPoi().getPoint(),
								new PoiObjInverseGeocodeListener() {

									@Override
									public void onInverseGeocode(Poi poi) {
										// inverseGeocode swaps poiObject for result.toPOI(), which
										// drops the tag, name and accuracy set above. They are
										// therefore written again onto the new object before the
										// update event goes out.
										poiObject.addPOITag(POIType.LOCATION);
										poiObject.setName(GlobalUtil.getResources().getString(
												R.string.fdnavi_my_location));
										poiObject.setDistance(String.valueOf((int) mapBarLocationManager
												.getLastLocation().getAccuracy()));
									}
								});
					} else {
						lockMapManager.setMode(LockMapMode.LOCK);
						// Nothing is committed when neither real nor simulated navigation is
						// active, or when tracking is already on. The state change itself is
						// wrapped in a Runnable handed to NaviStatus.commit.
						if ((NaviStatus.REAL_NAVI.isActive() || NaviStatus.SIMULATING.isActive())
								&& !NaviStatus.TRACK_NAVI.isActive()) {
							NaviStatus.commit(new Runnable() {
								
								@Override
								public void run() {
									NaviStatus.TRACK_NAVI.setActive(true);
								}
							});
						}
					}
				}
			}
		}
	};

	/** 长按处理 **/
	public Listener.GenericListener<MapLongPressEventInfo> longPressListener = new Listener.GenericListener<MapLongPressEventInfo>() {
		@Override
		public void onEvent(MapLongPressEventInfo info) {
			if (AnnotationPanelController.this.isOperation() && AnnotationPanelController.this.isLongPressOperation()) {
				//根据条件判断弹泡显示的内容。
				InstanceHolder.annotationPanelController.setLockShowInfo(false);
				// A press-down only prepares: it clears the moved flag, stores the point in
				// tempPoi and opens the geocoding placeholder there. Any other press type is
				// handled as the release step.
				if (info.getLongPressType() == MapLongPressEventInfo.LongPressType.LONG_PRESS_DOWN) {
					MapController.InstanceHolder.mapController.setbMoveWhileLongpress(false);
					tempPoi.setPoint(info.getPoint());
					poiItemObj = null;
					poiObject = new Poi();
					poiObject.setName(GlobalUtil.getResources().getString(R.string.fdnavi_fd_choose_point_map));
					poiObject.getPOITags().clear();
					poiObject.setCategory(0);
					inverseGeocode(info.getPoint(), new PoiObjInverseGeocodeListener() {

						@Override
						public void onInverseGeocode(Poi poi) {
							
						}
					});
				} else {
					// If the map was dragged during the long press, the release is ignored.
					// Otherwise an animation centres on the press-down point at START and posts
					// one event id at START and another at END.
					if (MapController.InstanceHolder.mapController.isbMoveWhileLongpress()) {
						return;
					}
					MapController.InstanceHolder.mapController.doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {

						@Override
						public void onEvent(MapAnimationEventInfo info) {
							switch (info.getEvent()) {
							case END:
								EventManager.getInstance().sendToCycle(100033);
								break;
							case START:
								MapController.InstanceHolder.mapController.setMapCenter(tempPoi.getPoint());
								EventManager.getInstance().sendToCycle(100032);
								break;
							default:
								break;
							}

						}
					});
				}
			}
		}
	};

	/**
	 * poi点击监听
	 */
	public Listener.GenericListener<POIEventInfo> poiSelectedListener = new Listener.GenericListener<POIEventInfo>() {
		@Override
		public void onEvent(POIEventInfo info) {
			if (AnnotationPanelController.this.isOperation()) {
				InstanceHolder.annotationPanelController.setLockShowInfo(false);
				// Only CLICK events open a bubble. Other POI event types are ignored, although
				// lockShowInfo has already been cleared for them.
				if (info.getEvent() == POIEventType.CLICK) {
					onPoiClicked(info);
				}
			}
		}
	};
	
	public Listener.SimpleListener<LockMapMode> lockCarListener = new Listener.SimpleListener<LockMapMode>() {
		
		@Override
		public void onEvent(LockMapMode eventObject) {
			// Entering a centre-locked mode, with lockShowInfo set and no navigation-related state
			// active, rebuilds the location bubble from the latest fix. In other centre-locked
			// cases, an open bubble of either kind is closed.
			if (AnnotationPanelController.this.isOperation()) {
				if (eventObject.isLockWorldCenter()) {
					if (lockShowInfo && !NaviStatus.NAVI_RELATED.isActive()) {
						//当地图锁车时，默认显示车的状态。
						poiItemObj = null;
						poiObject = new Poi();
						poiObject.addPOITag(POIType.LOCATION);
						poiObject.setCategory(0);
						poiObject.setDistance(String.valueOf((int) mapBarLocationManager.getLastLocation()
								.getAccuracy()));
						Point point = new Point();
						GISUtils.locationToPoint(mapBarLocationManager.getLastLocation(), point);

						inverseGeocode(point, new PoiObjInverseGeocodeListener() {
							@Override
							public void onInverseGeocode(Poi poi) {
								// The geocoded Poi replaces poiObject, so the LOCATION tag and
								// accuracy distance are reapplied to it. The name is left as the
								// geocoder gave it.
								poiObject.addPOITag(POIType.LOCATION);
								poiObject.setDistance(String.valueOf((int) mapBarLocationManager
										.getLastLocation().getAccuracy()));
							}
						});
					} else if (getAnnotationPanelState()) {
						hideAnnotationPanel();
						hideTruckAnnotationPanel();
					}
				} else {
					// Leaving a centre-locked mode closes the bubble only when it shows the
					// own-position point; bubbles for picked places stay open.
					if (getAnnotationPanelState() && poiObject.getPOITags().contains(POIType.LOCATION)) {
						hideAnnotationPanel();
					}
				}
			}
		}
	};

	/**
	 * 搜索结果单个poi点击监听
	 */
	public PoiLayer.OnPoiSearchRltItemClickListener mySingleListener = new PoiLayer.OnPoiSearchRltItemClickListener() {

		@Override
		public void onClick(PoiItem item) {
			// A null item is dropped before any state changes.
			if (item == null) {
				return;
			}
			if (AnnotationPanelController.this.isOperation()) {
				InstanceHolder.annotationPanelController.setLockShowInfo(false);
				// Search-result taps are converted into a CLICK POIEventInfo, so they pass through
				// the same onPoiClicked path and filters as map POI taps. No label type is set
				// here.
				POIEventInfo info = new POIEventInfo();
				info.setEvent(POIEventType.CLICK);
				info.setName(item.name);
				info.setPoint(item.position);
				info.setNaviPoint(item.entryPoint);
				onPoiClicked(info);
			}
		}
	};


	/**
	 * 构造方法
	 */
	private AnnotationPanelController() {
			// Runs once, through InstanceHolder. Java runs all field initialisers before this
			// body, so every listener passed below is already non-null. That includes
			// restrictionClickListener, which is declared further down and only reads
			// restrictAreaHelper inside its onEvent.
			mapManager = MapManager.getInstance();
			mapManager.addPoiSelectedListener(poiSelectedListener);
			mapManager.addLongPressListener(longPressListener);
			mapManager.addMapClickListener(mapClickListener);
			PoiLayer.getInstance().setmSingleListener(mySingleListener);
			MyPositionOverlayManager.getInstance().addMyPositionListener(myPositonListener);
			StartToEndOverlayManager.getInstance().addViaListener(viaClickListener);
			PoiLayer.getInstance().setmFavListener(favClickListener);
			mapBarLocationManager = MapBarLocationManager.getInstance();
			lockMapManager = LockMapManager.getInstance();
			lockMapManager.addLockCarListeners(lockCarListener);
			mapCursorUIHelper = MapCursorUIHelper.getInstance();
			mapCursorUIHelper.addCursorClickListener(cusrorListener);
			restrictAreaHelper = RestrictAreaHelper.getInstance();
			restrictAreaHelper.addRestrictionClickListener(restrictionClickListener);
	}

	/**
	 * 逆地理编码
	 * 
	 * @param point
	 *            坐标
	 * @param listener
	 *            监听
	 */
	private void inverseGeocode(final Point point, final PoiObjInverseGeocodeListener listener) {
		// 显示弹泡动画占位
		poiItemObj = null;
		// poiObject must already be non-null, and callers create a fresh Poi first. The point is
		// stored both on the placeholder and in poiObjectCopy before the bubble is shown with a
		// blank name.
		poiObject.setPoint(point);
		poiObjectCopy = point;
		poiObject.setName("");
		showAnnotationPanel();
		
		myInverseGeocodeHelper.query(point, new OnInverseGeocodeListener() {
			
			@Override
			public void onInverseGeocode(InverseGeocodeResult result) {
				// Stale-reply check. A long-press at A and then at B sets poiObjectCopy to B, so
				// A's late reply fails this test and is dropped, while B's reply passes.
				if(!point.equals(poiObjectCopy.x,poiObjectCopy.y)){
					return;
				}
				// With no geocode object, the placeholder stays on screen and neither the callback
				// nor the update event runs.
				if(result.getInverseGeocodeObject()==null)
					return;
				poiObject = result.toPOI();
				Point locationPoint = new Point();
				GISUtils.locationToPoint(mapBarLocationManager.getLastLocation(), locationPoint);

				// Direction and distance are measured from the latest location fix to the queried
				// point, not from the map centre.
				poiObject.setDirection(GISUtils.calculateDirection(locationPoint, point));
				poiObject.setDistance(GISUtils.formatDistance(GISUtils.calculateDistance(locationPoint, point),
						GISUtils.DistanceUnit.EN));
				// The caller's callback runs before the update event, so tags it adds are already
				// on poiObject when the update is posted.
				listener.onInverseGeocode(poiObject);
				sendAnnotationPanelUpdateEvent();
			}
		});
	}

	/**
	 * <p>
	 * Title:取消当前逆地址解析
	 */
	public void cancelGeocodeQuery() {
		// Stops the request held by myInverseGeocodeHelper; the bubble state and poiObjectCopy are
		// left as they are.
		myInverseGeocodeHelper.cancel();
	}

	private boolean isLongPressOperation() {
		return longPressOperation;
	}

	/**
	 * 处理poi点击，填充弹泡数据并显示弹泡；在区域外时查询poi详情
	 * 
	 * @param info
	 *            poi点击信息
	 */
	private void onPoiClicked(POIEventInfo info) {
		// Name, point and navi point are all required; if any is missing, the tap does nothing.
		// When all are present, isPoiClickEnabled being false also makes it do nothing.
		if (!TextUtils.isEmpty(info.getName()) && info.getPoint() != null && info.getNaviPoint() != null) {
			if (!isPoiClickEnabled) {
				return;
			}
			boolean needDetail = false;
			// ceter copies the tapped coordinates. The animation callback and the detail reply
			// then compare against the tapped position even after poiObject is replaced.
			final Point ceter = new Point(info.getPoint().x, info.getPoint().y);
			MapController.InstanceHolder.mapController.doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {

				@Override
				public void onEvent(MapAnimationEventInfo info) {
					switch (info.getEvent()) {
					case END:
						break;
					case START:
						MapController.InstanceHolder.mapController.setMapCenter(ceter);
						break;
					default:
						break;
					}
				}
			});

			poiItemObj = null;
			poiObject = new Poi();

			poiObject.setLon(info.getPoint().x);
			poiObject.setLat(info.getPoint().y);

			poiObject.setNaviLon(info.getNaviPoint().x);
			poiObject.setNaviLat(info.getNaviPoint().y);

			// Name and address depend on the region tests. A point matching isMatchTW, or inside
			// isMatchArea, gets fixed text. Only points outside the area keep the tapped name, get
			// a region address and trigger a detail query.
			if (FDLogic.getInstance().isMatchTW(info.getPoint().x, info.getPoint().y)) {
				// 是台湾
				poiObject.setName("台湾省");
				poiObject.setAddress("暂无详细信息");
			} else if (!FDLogic.getInstance().isMatchArea(info.getPoint().x, info.getPoint().y)) {
				// 不是中国
				needDetail = true;
				poiObject.setName(info.getName());
				poiObject.setAddress(CityManager.getInstance().getLocationRegionName(poiObject.getPoint()));
			} else {
				// 是中国
				poiObject.setName("中国");
				poiObject.setAddress("暂无详细信息");
			}

			// Measured from the last known position Poi, whereas inverseGeocode measures from the
			// last raw location fix.
			poiObject.setDirection(GISUtils.calculateDirection(mapBarLocationManager.getLastPoi().getPoint(),
					poiObject.getPoint()));
			poiObject.setDistance(GISUtils.formatDistance(
					GISUtils.calculateDistance(mapBarLocationManager.getLastPoi().getPoint(), poiObject.getPoint()),
					GISUtils.DistanceUnit.EN));
			if (needDetail) {
				// The listener is added before the query is sent, so a reply cannot arrive with no
				// listener attached. On success, the marker and poiObject are replaced by the
				// detailed item if the bubble still shows the queried point. On failure, the
				// bubble built below stays.
				PoiDetailFetcher.getInstance().addPoiDetailListener(new PoiDetailFetcher.PoiDetailListener() {
					@Override
					public void onFail() {

					}

					@Override
					public void onSuccess(PoiItem event) {
						// A null poiObject also counts as having moved on, so the reply is
						// ignored.
						Point current = poiObject == null ? null : poiObject.getPoint();
						if (current == null || !ceter.equals(current.x, current.y)) {
							return;
						}
						PoiLayer.getInstance().clearSinglePoiItemLayer();
						PoiLayer.getInstance().showSinglePoiItemLayer(event, false);
						// The detailed item becomes the marker and is mapped into poiObject.
						// Direction and distance are then recomputed from the item's own position
						// rather than the tapped one.
						poiObject = RespMapper.mapPoiItem(event, 0);
						poiObject.setDirection(GISUtils.calculateDirection(mapBarLocationManager.getLastPoi()
								.getPoint(), event.position));
						poiObject.setDistance(GISUtils.formatDistance(GISUtils.calculateDistance(
								mapBarLocationManager.getLastPoi().getPoint(), event.position),
								GISUtils.DistanceUnit.EN));
						sendAnnotationPanelUpdateEvent();
					}
				});
				PoiDetailRequest request = new PoiDetailRequest();
				request.setPosition(info.getPoint());// 坐标点
				request.setEntryPoint(info.getNaviPoint()); // 导航点
				request.setPoiName(info.getName());// POI名称
				request.setChildrenPoiSearchDepth(1);// 子POI搜索的深度
				request.setPoiLabelType(info.getPoiLabelType());
				PoiDetailFetcher.getInstance().query(request);
			}

			// The marker is drawn here with the event's label type. showAnnotationPanel2 is used
			// because it leaves PoiLayer untouched; showAnnotationPanel would redraw the marker
			// from poiObject without that type id.
			PoiItem item = Poi.change2PoiItem(poiObject);
			item.setPoiItemTypeId(info.getPoiLabelType());
			PoiLayer.getInstance().clearSinglePoiItemLayer();
			PoiLayer.getInstance().showSinglePoiItemLayer(item, false);
			showAnnotationPanel2();
		}
	}
	
	public PoiLayer.OnFavItemClickListener favClickListener = new PoiLayer.OnFavItemClickListener() {
		
		@Override
		public void onClick(NcPoiFavoriteItem item) {
			// The favourite-enabled flag is checked before the operation flag, so a disabled
			// favourite tap leaves lockShowInfo untouched.
			if (!isFavClickEnabled) {
				return;
			}
			
			if (AnnotationPanelController.this.isOperation()) {
					InstanceHolder.annotationPanelController.setLockShowInfo(false);
					if (item.position!= null) {
						final Point ceter = new Point(item.position.x, item.position.y);
						MapController.InstanceHolder.mapController.doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {

							@Override
							public void onEvent(MapAnimationEventInfo info) {
								switch (info.getEvent()) {
								case END:
									break;
								case START:
									MapController.InstanceHolder.mapController.setMapCenter(ceter);
									break;
								default:
									break;
								}
							}
						});
					}
					
					poiItemObj = null;
					poiObject = new Poi();
					// Without a position, the map is not moved and the Poi keeps its default
					// coordinates, yet the bubble still opens.
					if (item.position != null) {
						poiObject.setLon(item.position.x);
						poiObject.setLat(item.position.y);
					}
					if (item.entryPoint != null) {
						poiObject.setNaviLon(item.entryPoint.x);
						poiObject.setNaviLat(item.entryPoint.y);
					}
					
					poiObject.setName(item.name);
					poiObject.setAddress(item.address);
					poiObject.setDirection(GISUtils.calculateDirection(mapBarLocationManager.getLastPoi().getPoint(),
							poiObject.getPoint()));
					poiObject.setDistance(GISUtils.formatDistance(
							GISUtils.calculateDistance(mapBarLocationManager.getLastPoi().getPoint(), poiObject.getPoint()),
							GISUtils.DistanceUnit.EN));
					PoiItem item2 = Poi.change2PoiItem(poiObject);
					PoiLayer.getInstance().clearSinglePoiItemLayer();
					PoiLayer.getInstance().showSinglePoiItemLayer(item2, false);
					// Unlike onPoiClicked, this path posts both the show event and an update
					// event.
					showAnnotationPanel2();
					sendAnnotationPanelUpdateEvent();
			}
		}
	};

	/**
	 * 经由点的点击监听
	 */
	public Listener.GenericListener<CommomMarkEventInfo> viaClickListener = new Listener.GenericListener<CommomMarkEventInfo>() {
		@Override
		public void onEvent(CommomMarkEventInfo info) {
			// 2 为点击事件
			if (info.getEvent().ordinal() == 2) {
					// Not gated by isOperation. The clicked mark's origin object itself becomes
					// poiObject, and it must be a Poi or the cast throws. Its tags are changed in
					// place from LOCATION to WAY_POINT.
					InstanceHolder.annotationPanelController.setLockShowInfo(false);
					poiItemObj = null;
					poiObject = new Poi();
					poiObject = (Poi) info.getCommonMark().getOrigin();
					poiObject.getPOITags().remove(POIType.LOCATION);
					poiObject.addPOITag(POIType.WAY_POINT);
					Point point = mapBarLocationManager.getLastPoi().getPoint();
					poiObject.setDirection(GISUtils.calculateDirection(point, poiObject.getPoint()));
					poiObject.setDistance(GISUtils.formatDistance(
							GISUtils.calculateDistance(point, poiObject.getPoint()),
							GISUtils.DistanceUnit.EN));
					// A way point opens the via-delete popup instead of changing
					// annotationPanelStates, so getAnnotationPanelState does not change.
					PopViewManager.getInstance().showViaDel(poiObject);
			}
		}
	};

	/**
	 * 刷新收藏夹图层的收藏点
	 */
	private void refreshFavIconState() {
		// Acts only when the favourite layer preference is on. The overlay is emptied and then
		// refilled from the stored favourites, so repeated calls do not duplicate icons.
		if (LaysPanelPreferences.getFavourite()) {
			PoiOverlaySetManager favoriteInstance = MapPoiOverlaySetManager.getFavoriteInstance();
			favoriteInstance.clearAll();
			Vector vector = FavoriteProviderUtil.queryDatasByCategory(GlobalUtil.getContext(), FavoriteProviderConfigs.CATEGORY_FAVORITE);
			favoriteInstance.setAll(new ArrayList<>(vector));
		}
	}

	/**
	 * 刷新家和公司图标
	 */
	private void refreshHomeCompanyIconState() {
		if (LaysPanelPreferences.getFavourite()) {
			PoiOverlaySetManager homeCompanyInstance = MapPoiOverlaySetManager.getHomeCompanyInstance();
			homeCompanyInstance.clearAll();
			// Both entries are queried before either is added. Home goes in before company, and an
			// entry that is null or not available is skipped.
			Poi companyPoi = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(), FavoriteProviderConfigs.OFTEN_ADDRESS_TRENCH_COMPANY, true);
			Poi homePoi = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(), FavoriteProviderConfigs.OFTEN_ADDRESS_TRENCH_HOME, true);
			if (homePoi != null && homePoi.isAvailable()) {
				homePoi.getPOITags().add(POIType.HOME);
				homeCompanyInstance.add(homePoi);
			}
			if (companyPoi != null && companyPoi.isAvailable()) {
				companyPoi.getPOITags().add(POIType.COMPANY);
				homeCompanyInstance.add(companyPoi);
			}
		}
	}

	/**
	 * <p>
	 * Title: 设置当前操作状态
	 * </p>
	 * 
	 * @param operation
	 *            true poi点击有效,false
	 */
	public void setOperation(boolean operation) {
		// Master switch. When false, every handler and show method that checks isOperation does
		// nothing.
		this.operation = operation;
	}

	/**
	 * <p>
	 * Title: 获取当前操作状态
	 * </p>
	 * 
	 * @return boolean {@link #operation}
	 */
	public boolean isOperation() {
		return operation;
	}

	/**
	 * <p>
	 * Title: 设置单击图层Click标示
	 * </p>
	 * 
	 * @param clickOperation
	 *            单击图层点击事件标识状态
	 */
	public void setClickOperation(boolean clickOperation) {
		// Only mapClickListener reads this flag. When false, blank-space taps stop closing bubbles
		// while other taps still work.
		this.clickOperation = clickOperation;
	}

	/**
	 * <p>
	 * Title: 获取单击图层Click标示
	 * </p>
	 * 
	 * @return boolean {@link #clickOperation}
	 */
	public boolean isClickOperation() {
		return clickOperation;
	}

	/**
	 * <p>
	 * Title: 设置长按图层点击是否显示弹泡标识
	 * </p>
	 * 
	 * @param longPressOperation
	 *            长按图层点击事件标识状态
	 */
	public void setLongPressOperation(boolean longPressOperation) {
		// Read only by longPressListener; when false, both the press-down and the release are
		// ignored.
		this.longPressOperation = longPressOperation;
	}


	/**
	 * <p>
	 * Title: 获取弹泡面板展开
	 * </p>
	 * 
	 * @return boolean 当前状态
	 */
	public boolean getAnnotationPanelState() {
		// UPDATE counts as open, as well as SHOW; only DISMISS returns false.
		return annotationPanelStates == AnnotationPanelEvent.SHOW
				|| annotationPanelStates == AnnotationPanelEvent.UPDATE ? true : false;
	}
	
	/**
	 * 
	 * <p>
	 * Title: 获取限行面板展开
	 * </p>
	 *
	 * @return
	 */
	public boolean getTruckAnnotationPanelState() {
		return truckAnnotationPanelStates == AnnotationPanelEvent.SHOW
				|| truckAnnotationPanelStates == AnnotationPanelEvent.UPDATE ? true : false;
	}

	/**
	 * <p>
	 * Title: 获取当前弹泡数据的Poi对象
	 * </p>
	 * 
	 * @return Poi {@link #poiObject}
	 */
	public Poi getAnnotationPanelDate() {
		// Returns the live object, which geocode and detail replies may replace after this call.
		return poiObject;
	}

	/**
	 * <p>
	 * Title: 获取当前弹泡poi的PoiItem对象
	 * </p>
	 * 
	 * @return Poi {@link #poiItemObj}
	 */
	public PoiItem getAnnotationPoiItem() {
		return poiItemObj;
	}

	/**
	 * 以地图中心点生成弹泡数据，显示弹泡并逆地理编码
	 */
	public void getCursorPointPoiObject() {
		// Builds and shows the centre-point bubble without going through showAnnotationPanel. No
		// marker is drawn, no sibling panel is closed and poiObjectCopy is not updated. The reply
		// is applied whenever it carries a geocode object.
		if (isOperation()) {
			final Point point = MapCameraManager.getInstance().getWorldCenterNds().toPoint();
			poiObject = new Poi();
			poiObject.setName(GlobalUtil.getResources().getString(R.string.fdnavi_fd_choose_point_map));
			poiObject.getPOITags().clear();
			poiObject.setCategory(0);
			poiObject.setPoint(point);
			annotationPanelStates = AnnotationPanelEvent.SHOW;
			isNeedDealWithBackEvent = true;
			sendAnnotationPanelEvent();
			myInverseGeocodeHelper.query(point, new OnInverseGeocodeListener() {

				@Override
				public void onInverseGeocode(InverseGeocodeResult result) {
					if(result.getInverseGeocodeObject()==null)
						return;
					poiObject = result.toPOI();
					Point locationPoint = new Point();
					GISUtils.locationToPoint(mapBarLocationManager.getLastLocation(), locationPoint);

					poiObject.setDirection(GISUtils.calculateDirection(locationPoint, point));
					poiObject.setDistance(GISUtils.formatDistance(GISUtils.calculateDistance(locationPoint, point),
							GISUtils.DistanceUnit.EN));
					sendAnnotationPanelUpdateEvent();
				}
			});
		}
	}

	/**
	 * <p>
	 * Title: 发送弹泡状态时间
	 * </p>
	 * 
	 */
	public void sendAnnotationPanelEvent() {
		// Posts only an id, so receivers read the open states from this object. This id is sent
		// for state changes, while the update id is sent when poiObject content changes.
		EventManager.getInstance().sendToCycle(100040);
	}

	/**
	 * <p>
	 * Title: 发送poi信息更新时间
	 * </p>
	 * 
	 */
	public void sendAnnotationPanelUpdateEvent() {
		EventManager.getInstance().sendToCycle(100041);
	}

	/**
	 * <p>
	 * Title: 显示弹泡
	 * </p>
	 * 
	 */
	public void showAnnotationPanel() {
		// Needs a non-null poiObject and the operation flag. hideTruckAnnotationPanel runs first,
		// posting its own event and hiding the shared popup, so the via popup below is shown after
		// that hide.
		if (poiObject != null && isOperation()) {
			hideTruckAnnotationPanel();
			isNeedDealWithBackEvent = true;
			annotationPanelStates = AnnotationPanelEvent.SHOW;
			truckAnnotationPanelStates = AnnotationPanelEvent.DISMISS;
			Set<POITypeInterface> poiTags = poiObject.getPOITags();
			// Ordinary points get a marker and a via-add popup fed with Poi.clonePOI(poiObject).
			// Own-position and way-point bubbles get neither, and any old marker is cleared.
			if (!poiTags.contains(POIType.LOCATION) && !poiTags.contains(POIType.WAY_POINT)) {
				
				if(isMapMoveSelectPointMode){
					PoiLayer.getInstance().clearSinglePoiItemLayer();
				}else{
					final PoiItem item = Poi.change2PoiItem(poiObject);
					PoiLayer.getInstance().clearSinglePoiItemLayer();
					PoiLayer.getInstance().showSinglePoiItemLayer(item, false);
				}
				PopViewManager.getInstance().showViaAdd(Poi.clonePOI(poiObject));
			} else {
				PoiLayer.getInstance().clearSinglePoiItemLayer();
				PopViewManager.getInstance().hide();
			}
			sendAnnotationPanelEvent();
		}
		// These hides run even when the guard above fails, so a call with a null poiObject or
		// operation off still closes the other panels.
		TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.hideTruckOnRoutePanel();
		TrafficPanelController.InstanceHolder.trafficPanelController.hideTrafficPanel();
		GDTrafficPanelController.InstanceHolder.gdtrafficPanelController.hideTrafficPanel();
		StealOilLayerManager.getInstance().clearAllSelectedAnnotation();
		StealOilPanelController.InstanceHolder.stealOilPanelController.hideStealOilPanel();
		FogLayerManager.getInstance().clearAllSelectedAnnotation();
		FogPanelController.InstanceHolder.fogPanelController.hideFogPanel();
		NucleicLayerManager.getInstance().clearAllSelectedAnnotation();
		NucleicPanelController.InstanceHolder.nucleicPanelController.hidePanel();
		Limit3PanelController.InstanceHolder.limit3PanelController.hideLimit3Panel();
	}

	/**
	 * <p>
	 * Title: 显示弹泡2
	 * </p>
	 * 
	 */
	public void showAnnotationPanel2() {
		// Works like showAnnotationPanel, except that PoiLayer is never touched; it serves callers
		// that have already drawn their own marker.
		if (poiObject != null && isOperation()) {
			hideTruckAnnotationPanel();
			isNeedDealWithBackEvent = true;
			annotationPanelStates = AnnotationPanelEvent.SHOW;
			truckAnnotationPanelStates = AnnotationPanelEvent.DISMISS;
			Set<POITypeInterface> poiTags = poiObject.getPOITags();
			if (!poiTags.contains(POIType.LOCATION) && !poiTags.contains(POIType.WAY_POINT)) {
				PopViewManager.getInstance().showViaAdd(Poi.clonePOI(poiObject));
			} else {
				PopViewManager.getInstance().hide();
			}
			sendAnnotationPanelEvent();
		}
		TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.hideTruckOnRoutePanel();
		TrafficPanelController.InstanceHolder.trafficPanelController.hideTrafficPanel();
		GDTrafficPanelController.InstanceHolder.gdtrafficPanelController.hideTrafficPanel();
		StealOilLayerManager.getInstance().clearAllSelectedAnnotation();
		StealOilPanelController.InstanceHolder.stealOilPanelController.hideStealOilPanel();
		FogLayerManager.getInstance().clearAllSelectedAnnotation();
		FogPanelController.InstanceHolder.fogPanelController.hideFogPanel();
		NucleicLayerManager.getInstance().clearAllSelectedAnnotation();
		NucleicPanelController.InstanceHolder.nucleicPanelController.hidePanel();
		Limit3PanelController.InstanceHolder.limit3PanelController.hideLimit3Panel();
	}
	
	/**
	 * 根据poi重新显示弹泡
	 */
	public void recoveryShowPoiObject(Poi poi) {
		// Replays a click from a stored Poi. onPoiClicked needs name, point and navi point, so a
		// Poi missing any of them shows nothing; no label type is passed.
		POIEventInfo info = new POIEventInfo();
		info.setName(poi.getName());
		info.setPoint(poi.getPoint());
		info.setNaviPoint(poi.getNaviPoint());
		onPoiClicked(info);
	}
	
	/**
	 * 设置弹泡Poi并显示弹泡
	 */
	public void setPoiObject(Poi poi) {
		// The bubble is shown before the update event is posted, so by the time the update goes
		// out the state is already SHOW.
		poiObject = poi;
		showAnnotationPanel();
		sendAnnotationPanelUpdateEvent();
	}

	/**
	 * <p>
	 * Title: 显示弹泡
	 * </p>
	 * 
	 */
	public void showAnnotationPanelWithPoiItem() {
		// Draws the marker straight from poiItemObj. Unlike showAnnotationPanel, it does not close
		// the traffic panels or clear layer selections.
		if (poiItemObj != null && isOperation()) {
			hideTruckAnnotationPanel();
			isNeedDealWithBackEvent = true;
			annotationPanelStates = AnnotationPanelEvent.SHOW;
			truckAnnotationPanelStates = AnnotationPanelEvent.DISMISS;
			PoiLayer.getInstance().clearSinglePoiItemLayer();
			PoiLayer.getInstance().showSinglePoiItemLayer(poiItemObj, false);
			sendAnnotationPanelEvent();
		}
		TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.hideTruckOnRoutePanel();
		
		StealOilPanelController.InstanceHolder.stealOilPanelController.hideStealOilPanel();
		FogPanelController.InstanceHolder.fogPanelController.hideFogPanel();
		NucleicPanelController.InstanceHolder.nucleicPanelController.hidePanel();
		Limit3PanelController.InstanceHolder.limit3PanelController.hideLimit3Panel();

	}


	/**
	 * <p>
	 * Title: 隐藏弹泡
	 * </p>
	 * 
	 */
	public void hideAnnotationPanel() {
		// isNeedDealWithBackEvent makes the teardown one-shot: the flag is cleared first, so a
		// second call skips it until a show method sets the flag again. The truck bubble shares
		// this flag, which is why its show methods set it only after calling this.
		if (isNeedDealWithBackEvent) {
			if (Log.isLoggable(LogTag.ANNOTATIONPANEL, 3)) {
				Log.is(LogTag.ANNOTATIONPANEL, " -->> hideAnnotationPanel");
			}
			isNeedDealWithBackEvent = false;
			PoiLayer.getInstance().clearSinglePoiItemLayer();
			annotationPanelStates = AnnotationPanelEvent.DISMISS;
			sendAnnotationPanelEvent();
			PopViewManager.getInstance().hide();
			StealOilLayerManager.getInstance().clearAllSelectedAnnotation();
			FogLayerManager.getInstance().clearAllSelectedAnnotation();
			NucleicLayerManager.getInstance().clearAllSelectedAnnotation();
		}
		// The limit3 panel is closed whenever it is open, regardless of the flag.
		if (Limit3PanelController.InstanceHolder.limit3PanelController.getAnnotationPanelState()) {
			Limit3PanelController.InstanceHolder.limit3PanelController.hideLimit3Panel();
		}
	}
	
	/**
	 * <p>
	 * Title: 隐藏限行弹泡
	 * </p>
	 * 
	 */
	public void hideTruckAnnotationPanel() {
		// Runs with no guard, so every call posts the state event and a further id even when the
		// truck bubble was already closed. It also hides the popup shared with the main bubble.
		FDLogic.getInstance().recoverClickedStrictPic();
		PopViewManager.getInstance().hide();
		truckAnnotationPanelStates = AnnotationPanelEvent.DISMISS;
		sendAnnotationPanelEvent();
		EventManager.getInstance().sendToCycle(100301);		
	}

	/**
	 * <p>
	 * Title: 设置单击点位时周边查询按钮是否有效
	 * </p>
	 * 
	 * @param isPoiClickEnabled
	 *            true有效false无效
	 */
	public void setPoiClickEnabled(boolean isPoiClickEnabled) {
		this.isPoiClickEnabled = isPoiClickEnabled;
	}

	/**
	 * <p>
	 * Title: 获取单击点位时周边查询按钮是否有效
	 * </p>
	 * 
	 * @return boolean isPoiClickEnabled true有效false无效
	 */
	public boolean isPoiClickEnabled() {
		return isPoiClickEnabled;
	}

	public boolean isFavClickEnabled() {
		return isFavClickEnabled;
	}

	public void setFavClickEnabled(boolean isFavClickEnabled) {
		this.isFavClickEnabled = isFavClickEnabled;
	}

	/****************** 限行功能相关 **********************/
	public RestrictAreaHelper restrictAreaHelper;
	
	
	/**
	 * 限行区域的点击监听
	 */
	public Listener.SuccinctListener restrictionClickListener = new Listener.SuccinctListener() {
		@Override
		public void onEvent() { 
			// The list is rebuilt with exactly one entry from the helper. The city becomes the
			// region name without its province; if that lookup gives null, the entry keeps its own
			// city.
			if (AnnotationPanelController.this.isOperation()) {
				restrictionInfo.clear();
				SAllRestrictinfo sAllRestrictinfo = restrictAreaHelper.getAllRestrictinfo();
				String rsltCity = CityManager.getInstance().getLocationRegionName(sAllRestrictinfo.pt);
				String strCityTemp = CityManager.getInstance().getNameWithoutProvice(rsltCity);
				if(strCityTemp!=null){
					sAllRestrictinfo.setCity(strCityTemp);
				}
				restrictionInfo.add(sAllRestrictinfo);
				showTruckAnnotationPanel();
			}
		}
	};


	/**
	 * <p>
	 * Title: getRestrictionInfo来获取筛选之后可显示的限行信息
	 * </p>
	 *
	 * @return
	 */
	public ArrayList<SAllRestrictinfo> getRestrictionInfo() {
		// Returns the field itself, so callers see, and can change, the list that the show methods
		// read.
		return restrictionInfo;
	}

	
	/**
	 * 限行点击进入显示限行气泡界面
	 */
	public void showTruckAnnotationPanel(){
		// Needs at least one entry and the operation flag. hideAnnotationPanel must run before the
		// flag is set true, because it clears that flag; the map is then animated to the first
		// entry's point.
		if (restrictionInfo != null && restrictionInfo.size() > 0 && isOperation()) {
			hideAnnotationPanel();
			isNeedDealWithBackEvent = true;
			truckAnnotationPanelStates = AnnotationPanelEvent.SHOW;
			MapController.InstanceHolder.mapController.doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {

				@Override
				public void onEvent(MapAnimationEventInfo info) {
					switch (info.getEvent()) {
					case END:
						break;
					case START:
						MapController.InstanceHolder.mapController.setMapCenter(restrictionInfo.get(0).pt);
						break;
					default:
						break;
					}
				}
			});
			EventManager.getInstance().sendToCycle(100301);
			TrafficPanelController.InstanceHolder.trafficPanelController.hideTrafficPanel();
			GDTrafficPanelController.InstanceHolder.gdtrafficPanelController.hideTrafficPanel();
			FogPanelController.InstanceHolder.fogPanelController.hideFogPanel();
			NucleicPanelController.InstanceHolder.nucleicPanelController.hidePanel();
			StealOilPanelController.InstanceHolder.stealOilPanelController.hideStealOilPanel();
			Limit3PanelController.InstanceHolder.limit3PanelController.hideLimit3Panel();
		}
	}
	
	/**
	 * 显示路线规划中的限行信息
	 */
	public void showRouteTruckAnnotationPanel(){
		// Makes the same state change as showTruckAnnotationPanel, but moves no camera, hides no
		// panels and posts a different event id.
		if (restrictionInfo != null && restrictionInfo.size() > 0 && isOperation()) {
			hideAnnotationPanel();
			isNeedDealWithBackEvent = true;
			truckAnnotationPanelStates = AnnotationPanelEvent.SHOW;
			EventManager.getInstance().sendToCycle(100300);
		}
	}
	
	public void showRouteRestrictionAnnotationPanel(){
		// Not gated by isOperation. A null first entry is rejected too, because the animation
		// reads that entry's point.
		if(restrictionInfo == null || restrictionInfo.isEmpty() || restrictionInfo.get(0) == null){
			return;
		}
		hideAnnotationPanel();
		isNeedDealWithBackEvent = true;
		truckAnnotationPanelStates = AnnotationPanelEvent.SHOW;
		
		MapController.InstanceHolder.mapController.doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {
					
					@Override
					public void onEvent(MapAnimationEventInfo info) {
						switch (info.getEvent()) {
						case END:
							break;
						case START:
							MapController.InstanceHolder.mapController.setMapCenter(restrictionInfo.get(0).pt);
							break;
						default:
							break;
						}
					}
				});
		EventManager.getInstance().sendToCycle(100302);
	}
	
	/**
	 * 显示poi限行
	 */
	public void showPoiRestrictionAnnotationPanel(){
		// Unlike the other truck show methods, this neither checks isOperation nor calls
		// hideAnnotationPanel, so annotationPanelStates keeps its value. It hides the popup and
		// then reopens it at the first entry's coordinates.
		if (restrictionInfo != null && restrictionInfo.size() > 0) {
			PopViewManager.getInstance().hide();
			StealOilPanelController.InstanceHolder.stealOilPanelController.hideStealOilPanel();
			FogPanelController.InstanceHolder.fogPanelController.hideFogPanel();
			NucleicPanelController.InstanceHolder.nucleicPanelController.hidePanel();
			Limit3PanelController.InstanceHolder.limit3PanelController.hideLimit3Panel();
			isNeedDealWithBackEvent = true;
			truckAnnotationPanelStates = AnnotationPanelEvent.SHOW;
			MapController.InstanceHolder.mapController.doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {

				@Override
				public void onEvent(MapAnimationEventInfo info) {
					switch (info.getEvent()) {
					case END:
						break;
					case START:
						MapController.InstanceHolder.mapController.setMapCenter(restrictionInfo.get(0).pt);
						break;
					default:
						break;
					}
				}
			});
			PopViewManager.getInstance().showViaAdd(restrictionInfo.get(0).pt.x, restrictionInfo.get(0).pt.y);
			EventManager.getInstance().sendToCycle(100302);
		}
	}
	
	/**
	 * poi点击时展示限行的气泡
	 * @param info
	 */
	public void poiRestrictionShow(ArrayList<SAllRestrictinfo> info){
		// Replaces the contents in place, so the list returned by getRestrictionInfo stays
		// current; info must be non-null. An empty info leaves the list empty, and the show call
		// then does nothing.
		restrictionInfo.clear();
		restrictionInfo.addAll(info);
		showPoiRestrictionAnnotationPanel();
	}
	
	/**
	 * The same in-place replacement, followed by the route variant, which moves no camera.
	 */
	public void routeRestrictionShow(ArrayList<SAllRestrictinfo> info){
		restrictionInfo.clear();
		restrictionInfo.addAll(info);
		showRouteTruckAnnotationPanel();
	}
	
	/**
	 * 所查的POI是经由点，就用弹泡提示
	 * 
	 * 
	 */
	public void showEnrouteAnnotationPanel() {
		// Needs both poiObject and poiItemObj. It clears every PoiLayer item, not just the single
		// marker, for own-position or way-point bubbles and for ordinary points in select mode. It
		// then centres the map at once, without animation.
		if (poiObject != null && poiItemObj != null && isOperation()) {
			hideTruckAnnotationPanel();
			isNeedDealWithBackEvent = true;
			annotationPanelStates = AnnotationPanelEvent.SHOW;
			truckAnnotationPanelStates = AnnotationPanelEvent.DISMISS;
			final Set<POITypeInterface> poiTags = poiObject.getPOITags();
			final int category = poiObject.getCategory();
			if (!poiTags.contains(POIType.LOCATION) && !poiTags.contains(POIType.WAY_POINT)) {
				if(isMapMoveSelectPointMode){
					PoiLayer.getInstance().clearAllPoiItemLayer();
				}
				PopViewManager.getInstance().showViaAdd(Poi.clonePOI(poiObject));
			} else {
				PoiLayer.getInstance().clearAllPoiItemLayer();
				PopViewManager.getInstance().hide();
			}
			MapController.InstanceHolder.mapController.setMapCenter(poiObject.getPoint());
			sendAnnotationPanelEvent();
		}
		TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.hideTruckOnRoutePanel();
		
		StealOilPanelController.InstanceHolder.stealOilPanelController.hideStealOilPanel();
		FogPanelController.InstanceHolder.fogPanelController.hideFogPanel();
		NucleicPanelController.InstanceHolder.nucleicPanelController.hidePanel();
		Limit3PanelController.InstanceHolder.limit3PanelController.hideLimit3Panel();
	}
	
	/**
	 * Both objects are set before the show call, since showEnrouteAnnotationPanel does nothing
	 * unless both are non-null.
	 */
	public void setEnroutePoi(Poi poi, PoiItem poiItem) {
		poiObject = poi;
		poiItemObj = poiItem;
		showEnrouteAnnotationPanel();
		sendAnnotationPanelUpdateEvent();
	}
	/**
	 * poiObject is derived from the item, so both start from the same place before the bubble is
	 * shown.
	 */
	public void setPoiItem(PoiItem item) {
		poiItemObj = item;
		poiObject = Poi.poiItem2Poi(poiItemObj);
		showAnnotationPanelWithPoiItem();
		sendAnnotationPanelUpdateEvent();
	}
	
	/**
	 * 盗油点点击，显示弹泡
	 */
	public void setStealOilPoiItem(PoiItem item) {
		poiItemObj = item;
		poiObject = Poi.poiItem2Poi(poiItemObj);
		// Only a PoiDataItem carries the navinfo flag; for other items, poiObject keeps the value
		// poiItem2Poi gave it.
		if(item instanceof PoiDataItem){
			poiObject.setNavinfoData(((PoiDataItem)item).isNavinfoData());
		}
		showStealOilAnnotationPanel();
		sendAnnotationPanelUpdateEvent();
	}
	
	/**
	 * 显示盗油panel的气泡
	 */
	public void showStealOilAnnotationPanel(){
		// Clears the single marker and centres the map directly. gdtrafficPanelController, the
		// layer selections and the popup are left as they are.
		if (poiObject != null && poiItemObj != null && isOperation()) {
			hideTruckAnnotationPanel();
			isNeedDealWithBackEvent = true;
			annotationPanelStates = AnnotationPanelEvent.SHOW;
			truckAnnotationPanelStates = AnnotationPanelEvent.DISMISS;
			PoiLayer.getInstance().clearSinglePoiItemLayer();
			MapController.InstanceHolder.mapController.setMapCenter(poiObject.getPoint());
			sendAnnotationPanelEvent();
		}
		TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.hideTruckOnRoutePanel();
		TrafficPanelController.InstanceHolder.trafficPanelController.hideTrafficPanel();
		// 这里控制雾霾消失
		FogPanelController.InstanceHolder.fogPanelController.hideFogPanel();
		
		NucleicPanelController.InstanceHolder.nucleicPanelController.hidePanel();
		Limit3PanelController.InstanceHolder.limit3PanelController.hideLimit3Panel();
	}
	
	public void showLimit3AnnotationPanel(Limit3MapTilesModel limit3MapTilesModel) {
		hideTruckAnnotationPanel();
		// Setting the flag before hideAnnotationPanel forces that call's full teardown (marker,
		// popup, layer selections, DISMISS event) and leaves the flag false. The limit3 panel is
		// shown last, so the earlier hides cannot close it.
		isNeedDealWithBackEvent = true;
		hideAnnotationPanel();
		PoiLayer.getInstance().clearSinglePoiItemLayer();
		TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.hideTruckOnRoutePanel();
		TrafficPanelController.InstanceHolder.trafficPanelController.hideTrafficPanel();
		// 这里控制雾霾隐藏
		FogPanelController.InstanceHolder.fogPanelController.hideFogPanel();
		
		NucleicPanelController.InstanceHolder.nucleicPanelController.hidePanel();
		Limit3PanelController.InstanceHolder.limit3PanelController.showLimit3Panel(limit3MapTilesModel);
	}

	public void setLockShowInfo(boolean lockShowInfo) {
		this.lockShowInfo = lockShowInfo;
	}
	
	public boolean getLockShowInfo() {
		// True only when lockShowInfo is set and the mode is LOCK or HEAD_UP_3D. lockMapManager
		// must be non-null, which the constructor ensures.
		return lockShowInfo && (lockMapManager.getMode() == LockMapMode.LOCK||lockMapManager.getMode()== LockMapMode.HEAD_UP_3D);
	}

	public void setMapMoveSelectPointMode(boolean isMapMoveSelectPointMode) {
		this.isMapMoveSelectPointMode = isMapMoveSelectPointMode;
	}
	
}
