/*
 * An AspectJ aspect woven into BrowseMapViewer that prepares each new viewer instance. After any
 * constructor finishes, pretreatment fills every sub-viewer field that is still null with a
 * default instance. It then registers one ViewerEventReceiver per viewer callback with the shared
 * EventManager, each keyed by one or two integer event codes. Every receiver holds the viewer
 * captured at construction, so events dispatch into that exact instance. The aspect also mixes
 * InjectViewListener into BrowseMapViewer, backed by an anonymous listener whose two methods build
 * a ViewFinder over the viewer's content view.
 */
package com.fenmerex.navi.viewer.map;

import com.fenmerex.navi.msg.MsgID;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.PageMonitor;
import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

/**
 * Holds both the interface mixin for BrowseMapViewer and the after-construction advice that wires
 * its sub-viewers and event receivers.
 */
@Aspect
public class BrowseMapViewerAspect {
	public static BrowseMapViewerAspect ajc$perSingletonInstance = null;
	private static Throwable ajc$initFailureCause;

	static {
		try {
			ajc$perSingletonInstance = new BrowseMapViewerAspect();
		} catch (Throwable th) {
			ajc$initFailureCause = th;
		}
	}

	public static BrowseMapViewerAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new org.aspectj.lang.NoAspectBoundException("com.fenmerex.navi.viewer.map.BrowseMapViewerAspect", ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	private static final BasicManager basicManager = BasicManager.getInstance();
	/**
	 * Shared registry that pretreatment fills with every receiver and Monitor pair, one pair per
	 * group of event codes.
	 */
	private static final EventManager eventManager = EventManager.getInstance();

	/**
	 * AspectJ makes BrowseMapViewer implement InjectViewListener and forwards those interface
	 * calls to the object this factory returns, passing in the viewer instance being mixed into.
	 */
	@DeclareMixin("com.fenmerex.navi.viewer.map.BrowseMapViewer")
	InjectViewListener createInjector(final BrowseMapViewer jpThis) {
		return new InjectViewListener() {

			@Override
			public void injectView() {
				// The finder is scoped to the calling viewer's content view, so it reflects
				// whatever view that viewer holds at call time.
				ViewFinder finder = new ViewFinder(jpThis.getContentView());
			}

			@Override
			public void injectViewToSubViewer() {
				// Same construction as injectView, again bound to the captured viewer's content
				// view rather than to any sub-viewer's.
				ViewFinder finder = new ViewFinder(jpThis.getContentView());
			}
		};
	}

	@After("initialization(com.fenmerex.navi.viewer.map.BrowseMapViewer.new(..))")
	public void pretreatment(final JoinPoint point) {
		// getThis() at an initialization join point is the newly constructed viewer; later calls
		// inside this method return the same object.
		BrowseMapViewer viewer = (BrowseMapViewer) point.getThis();
		// Each default is created only when the field is still null, so an instance the
		// constructor or a field initializer already assigned is kept and never replaced.
		if (viewer.mapZoomViewer == null) {
			viewer.mapZoomViewer = new MapZoomViewer();
		}
		if (viewer.mapScaleViewer == null) {
			viewer.mapScaleViewer = new MapScaleViewer();
		}
		if (viewer.mapSearchBarViewer == null) {
			viewer.mapSearchBarViewer = new MapSearchBarViewer();
		}
		if (viewer.mapPoiDetailViewer == null) {
			viewer.mapPoiDetailViewer = new MapPoiDetailViewer();
		}
		if (viewer.mapExtendToolsViewer == null) {
			viewer.mapExtendToolsViewer = new MapExtendToolsViewer();
		}
		// The default put into mapToolsViewer is a MapTools2Viewer, so the field's declared type
		// must accept that class.
		if (viewer.mapToolsViewer == null) {
			viewer.mapToolsViewer = new MapTools2Viewer();
		}
		if (viewer.mapLocationViewer == null) {
			viewer.mapLocationViewer = new MapLocationViewer();
		}
		if (viewer.compassViewer == null) {
			viewer.compassViewer = new MapCompassViewer();
		}
		if (viewer.mapTruckLimitDetailViewer == null) {
			viewer.mapTruckLimitDetailViewer = new MapTruckLimitDetailViewer();
		}
		if (viewer.mapTrafficInfoDetailViewer == null) {
			viewer.mapTrafficInfoDetailViewer = new MapTrafficInfoDetailViewer();
		}
		if (viewer.mapTipViewer == null) {
			viewer.mapTipViewer = new MapTipViewer();
		}
		if (viewer.mapFogDetailViewer == null) {
			viewer.mapFogDetailViewer = new MapFogDetailViewer();
		}
		if (viewer.mapLimit3DetailViewer == null) {
			viewer.mapLimit3DetailViewer = new MapLimit3DetailViewer();
		}
		if (viewer.mapGDTrafficInfoDetailViewer == null) {
			viewer.mapGDTrafficInfoDetailViewer = new MapGDTrafficInfoDetailViewer();
		}
		// Every registration below follows one pattern: an anonymous receiver bound to the viewer,
		// whose doInvoke forwards the event to one viewer method, paired with an inline Monitor
		// naming the codes that trigger it.
		ViewerEventReceiver<BrowseMapViewer> weatherReceiver = new ViewerEventReceiver<BrowseMapViewer>((BrowseMapViewer) point.getThis()) {
			@Override
			protected void doInvoke(BrowseMapViewer target) {
				target.updateWeatherInfo();
			}
		};
		// Monitor is implemented here by an anonymous class rather than read from an annotation,
		// with an empty page list, receiveFlag 0, and value() carrying the codes; only value()
		// differs between registrations.
		eventManager.storeMonitorEvent(weatherReceiver, new Monitor() {
			@Override
			public PageMonitor[] page() {
				return new PageMonitor[] {};
			}

			@Override
			public int[] value() {
				// Code 100050 alone triggers updateWeatherInfo on this viewer.
				return new int[] { MsgID.fdnavi_event_weater_info_change };
			}

			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public Class<? extends Annotation> annotationType() {
				return this.getClass();
			}

		});
		ViewerEventReceiver<BrowseMapViewer> poiInfoReceiver = new ViewerEventReceiver<BrowseMapViewer>((BrowseMapViewer) point.getThis()) {
			@Override
			protected void doInvoke(BrowseMapViewer target) {
				target.updatePoiInfoUI();
			}
		};
		eventManager.storeMonitorEvent(poiInfoReceiver, new Monitor() {
			@Override
			public PageMonitor[] page() {
				return new PageMonitor[] {};
			}

			@Override
			public int[] value() {
				// Either code, 100040 or 100041, runs the same updatePoiInfoUI refresh, so both
				// events lead to one handler.
				return new int[] { MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update };
			}

			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public Class<? extends Annotation> annotationType() {
				return this.getClass();
			}

		});
		ViewerEventReceiver<BrowseMapViewer> truckLimitInfoReceiver = new ViewerEventReceiver<BrowseMapViewer>((BrowseMapViewer) point.getThis()) {
			@Override
			protected void doInvoke(BrowseMapViewer target) {
				target.updateTruckLimitInfo();
			}
		};
		eventManager.storeMonitorEvent(truckLimitInfoReceiver, new Monitor() {
			@Override
			public PageMonitor[] page() {
				return new PageMonitor[] {};
			}

			@Override
			public int[] value() {
				// Both 100301 and 100302 route to updateTruckLimitInfo.
				return new int[] { MsgID.fdnavi_event_navi_tap_restriction, MsgID.fdnavi_event_navi_poi_restriction };
			}

			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public Class<? extends Annotation> annotationType() {
				return this.getClass();
			}

		});
		// The two network callbacks get separate receivers, so 100330 reaches only networkWifi and
		// 100331 reaches only networkMobile.
		ViewerEventReceiver<BrowseMapViewer> networkWifi = new ViewerEventReceiver<BrowseMapViewer>((BrowseMapViewer) point.getThis()) {
			@Override
			protected void doInvoke(BrowseMapViewer target) {
				target.networkWifi();
			}
		};
		eventManager.storeMonitorEvent(networkWifi, new Monitor() {
			@Override
			public PageMonitor[] page() {
				return new PageMonitor[] {};
			}

			@Override
			public int[] value() {
				return new int[] { MsgID.fdnavi_event_network_wifi };
			}

			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public Class<? extends Annotation> annotationType() {
				return this.getClass();
			}

		});
		ViewerEventReceiver<BrowseMapViewer> networkMobile = new ViewerEventReceiver<BrowseMapViewer>((BrowseMapViewer) point.getThis()) {
			@Override
			protected void doInvoke(BrowseMapViewer target) {
				target.networkMobile();
			}
		};
		eventManager.storeMonitorEvent(networkMobile, new Monitor() {
			@Override
			public PageMonitor[] page() {
				return new PageMonitor[] {};
			}

			@Override
			public int[] value() {
				return new int[] { MsgID.fdnavi_event_network_mobile };
			}

			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public Class<? extends Annotation> annotationType() {
				return this.getClass();
			}

		});
		// Code 100350 drives updateBtnMessage on the viewer.
		ViewerEventReceiver<BrowseMapViewer> updateBtnMessage = new ViewerEventReceiver<BrowseMapViewer>((BrowseMapViewer) point.getThis()) {
			@Override
			protected void doInvoke(BrowseMapViewer target) {
				target.updateBtnMessage();
			}
		};
		eventManager.storeMonitorEvent(updateBtnMessage, new Monitor() {
			@Override
			public PageMonitor[] page() {
				return new PageMonitor[] {};
			}

			@Override
			public int[] value() {
				return new int[] { MsgID.fdnavi_event_system_message };
			}

			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public Class<? extends Annotation> annotationType() {
				return this.getClass();
			}

		});
		ViewerEventReceiver<BrowseMapViewer> updateNaviRecordTrackChange = new ViewerEventReceiver<BrowseMapViewer>((BrowseMapViewer) point.getThis()) {
			@Override
			protected void doInvoke(BrowseMapViewer target) {
				target.naviRecordTrackChange();
			}
		};
		eventManager.storeMonitorEvent(updateNaviRecordTrackChange, new Monitor() {
			@Override
			public PageMonitor[] page() {
				return new PageMonitor[] {};
			}

			@Override
			public int[] value() {
				// Both 100360 and 100361 invoke naviRecordTrackChange, so one method handles both
				// codes.
				return new int[] { MsgID.fdnavi_event_map_record_track_change, MsgID.fdnavi_event_map_record_time_change };
			}

			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public Class<? extends Annotation> annotationType() {
				return this.getClass();
			}

		});
		// showTrafficPanel is bound to 100401 and its counterpart hideTrafficPanel to 100402, each
		// as its own registration.
		ViewerEventReceiver<BrowseMapViewer> showTrafficPanel = new ViewerEventReceiver<BrowseMapViewer>((BrowseMapViewer) point.getThis()) {
			@Override
			protected void doInvoke(BrowseMapViewer target) {
				target.showTrafficPanel();
			}
		};
		eventManager.storeMonitorEvent(showTrafficPanel, new Monitor() {
			@Override
			public PageMonitor[] page() {
				return new PageMonitor[] {};
			}

			@Override
			public int[] value() {
				return new int[] { MsgID.fdnavi_event_map_traffic_panel_show };
			}

			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public Class<? extends Annotation> annotationType() {
				return this.getClass();
			}

		});
		// Code 100090 triggers updateNaviInfo through the receiver named updateNaviData.
		ViewerEventReceiver<BrowseMapViewer> updateNaviData = new ViewerEventReceiver<BrowseMapViewer>((BrowseMapViewer) point.getThis()) {
			@Override
			protected void doInvoke(BrowseMapViewer target) {
				target.updateNaviInfo();
			}
		};
		eventManager.storeMonitorEvent(updateNaviData, new Monitor() {
			@Override
			public PageMonitor[] page() {
				return new PageMonitor[] {};
			}

			@Override
			public int[] value() {
				return new int[] { MsgID.fdnavi_event_navi_data_change };
			}

			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public Class<? extends Annotation> annotationType() {
				return this.getClass();
			}

		});
		// Counterpart of the showTrafficPanel registration; only code 100402 hides the panel.
		ViewerEventReceiver<BrowseMapViewer> hideTrafficPanel = new ViewerEventReceiver<BrowseMapViewer>((BrowseMapViewer) point.getThis()) {
			@Override
			protected void doInvoke(BrowseMapViewer target) {
				target.hideTrafficPanel();
			}
		};
		eventManager.storeMonitorEvent(hideTrafficPanel, new Monitor() {
			@Override
			public PageMonitor[] page() {
				return new PageMonitor[] {};
			}

			@Override
			public int[] value() {
				return new int[] { MsgID.fdnavi_event_map_traffic_panel_hide };
			}

			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public Class<? extends Annotation> annotationType() {
				return this.getClass();
			}

		});

		// showFogPanel listens on 100602 and hideFogPanel on 100603, mirroring the traffic panel
		// pair.
		ViewerEventReceiver<BrowseMapViewer> showFogPanel = new ViewerEventReceiver<BrowseMapViewer>((BrowseMapViewer) point.getThis()) {
			@Override
			protected void doInvoke(BrowseMapViewer target) {
				target.showFogPanel();
			}
		};
		eventManager.storeMonitorEvent(showFogPanel, new Monitor() {
			@Override
			public PageMonitor[] page() {
				return new PageMonitor[] {};
			}

			@Override
			public int[] value() {
				return new int[] { MsgID.fdnavi_event_map_fog_panel_show };
			}

			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public Class<? extends Annotation> annotationType() {
				return this.getClass();
			}

		});

		// 隐藏天气警告的提示
		ViewerEventReceiver<BrowseMapViewer> hideFogPanel = new ViewerEventReceiver<BrowseMapViewer>((BrowseMapViewer) point.getThis()) {
			@Override
			protected void doInvoke(BrowseMapViewer target) {
				target.hideFogPanel();
			}
		};
		// A separate registration with its own Monitor, so hiding the fog panel does not depend on
		// the show receiver being invoked first.
		eventManager.storeMonitorEvent(hideFogPanel, new Monitor() {
			@Override
			public PageMonitor[] page() {
				return new PageMonitor[] {};
			}

			@Override
			public int[] value() {
				return new int[] { MsgID.fdnavi_event_map_fog_panel_hide };
			}

			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public Class<? extends Annotation> annotationType() {
				return this.getClass();
			}

		});

		// 显示超限超载信息
		ViewerEventReceiver<BrowseMapViewer> showLimit3Panel = new ViewerEventReceiver<BrowseMapViewer>((BrowseMapViewer) point.getThis()) {
			@Override
			protected void doInvoke(BrowseMapViewer target) {
				target.showLimit3Panel();
			}
		};
		eventManager.storeMonitorEvent(showLimit3Panel, new Monitor() {
			@Override
			public PageMonitor[] page() {
				return new PageMonitor[] {};
			}

			@Override
			public int[] value() {
				return new int[] { MsgID.fdnavi_event_navi_limit3_poi_show };
			}

			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public Class<? extends Annotation> annotationType() {
				return this.getClass();
			}

		});
		// 隐藏超限超载信息
		ViewerEventReceiver<BrowseMapViewer> hideLimit3Panel = new ViewerEventReceiver<BrowseMapViewer>((BrowseMapViewer) point.getThis()) {
			@Override
			protected void doInvoke(BrowseMapViewer target) {
				target.hideLimit3Panel();
			}
		};
		// Only code 100901 reaches hideLimit3Panel; the neighbouring codes 100902 and 100903
		// belong to the GD traffic pair below.
		eventManager.storeMonitorEvent(hideLimit3Panel, new Monitor() {
			@Override
			public PageMonitor[] page() {
				return new PageMonitor[] {};
			}

			@Override
			public int[] value() {
				return new int[] { MsgID.fdnavi_event_navi_limit3_poi_hide };
			}

			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public Class<? extends Annotation> annotationType() {
				return this.getClass();
			}

		});
		// 停止漫游计时
		ViewerEventReceiver<BrowseMapViewer> naviRelocCallBack = new ViewerEventReceiver<BrowseMapViewer>((BrowseMapViewer) point.getThis()) {
			@Override
			protected void doInvoke(BrowseMapViewer target) {
				target.stopRoamTimer();
			}

		};
		eventManager.storeMonitorEvent(naviRelocCallBack, new Monitor() {
			@Override
			public PageMonitor[] page() {
				return new PageMonitor[] {};
			}

			@Override
			public int[] value() {
				// Code 100025 is the single trigger for stopRoamTimer.
				return new int[] { MsgID.fdnavi_event_map_lockcar_change };
			}

			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public Class<? extends Annotation> annotationType() {
				return this.getClass();
			}

		});
		// 显示实时路况信息
		ViewerEventReceiver<BrowseMapViewer> showGDTrafficPanel = new ViewerEventReceiver<BrowseMapViewer>((BrowseMapViewer) point.getThis()) {
			@Override
			protected void doInvoke(BrowseMapViewer target) {
				target.showGDTrafficPanel();
			}
		};
		eventManager.storeMonitorEvent(showGDTrafficPanel, new Monitor() {
			@Override
			public PageMonitor[] page() {
				return new PageMonitor[] {};
			}

			@Override
			public int[] value() {
				return new int[] { MsgID.fdnavi_event_map_gdtraffic_panel_show };
			}

			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public Class<? extends Annotation> annotationType() {
				return this.getClass();
			}

		});
		// 隐藏实时路况信息显示
		ViewerEventReceiver<BrowseMapViewer> hideGDTrafficPanel = new ViewerEventReceiver<BrowseMapViewer>((BrowseMapViewer) point.getThis()) {
			@Override
			protected void doInvoke(BrowseMapViewer target) {
				target.hideGDTrafficPanel();
			}
		};
		// Last registration: code 100903 invokes hideGDTrafficPanel, closing the show and hide
		// pair that starts with 100902.
		eventManager.storeMonitorEvent(hideGDTrafficPanel, new Monitor() {
			@Override
			public PageMonitor[] page() {
				return new PageMonitor[] {};
			}

			@Override
			public int[] value() {
				return new int[] { MsgID.fdnavi_event_map_gdtraffic_panel_hide };
			}

			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public Class<? extends Annotation> annotationType() {
				return this.getClass();
			}

		});
	}
}
