/*
 * Singleton AspectJ aspect that prepares SettingElectronicEyePoiSelectedViewer instances while
 * they are built. pretreatment runs from the viewer's constructor with its initialization join
 * point: it creates any missing sub-viewers and stores two event receivers with the shared
 * EventManager, one calling updatePoiInfo on annotation-panel operation and update messages, and
 * one calling mapMoveChange on map-move messages. aspectOf returns the single instance made in the
 * static block, and createInjector builds the injector that the viewer caches and delegates to.
 */
package com.fenmerex.navi.viewer.setting;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.viewer.map.MapTmcViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;

import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.PageMonitor;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;

public class SettingElectronicEyePoiSelectedViewerAspect {
    /**
     * Shared managers fetched once when the class loads; eventManager holds the receivers stored
     * by pretreatment.
     */
    public static final BasicManager basicManager = BasicManager.getInstance();
    public static final EventManager eventManager = EventManager.getInstance();

    /**
     * 初始化时创建子视图并注册全局消息
     */
    public void pretreatment(JoinPoint point) {
        // point.getThis() is the viewer under construction. The null checks keep any sub-viewer
        // that is already set and create only the missing ones.
        SettingElectronicEyePoiSelectedViewer viewer = (SettingElectronicEyePoiSelectedViewer) point.getThis();
        if (viewer.mapZoomViewer == null) {
            viewer.mapZoomViewer = new MapZoomViewer();
        }
        if (viewer.mapTmcViewer == null) {
            viewer.mapTmcViewer = new MapTmcViewer();
        }
        // 注册全局消息
        SettingElectronicEyePoiSelectedViewer viewer2 = (SettingElectronicEyePoiSelectedViewer) point.getThis();
        // The receiver holds the viewer and calls updatePoiInfo on it. The Monitor built alongside
        // gives the message IDs it listens for, the same IDs as the annotation on updatePoiInfo,
        // with no page monitors and receive flag 0.
        eventManager.storeMonitorEvent(new ViewerEventReceiver<SettingElectronicEyePoiSelectedViewer>((SettingElectronicEyePoiSelectedViewer) point.getThis()) {
                                           @Override
                                           public void doInvoke(SettingElectronicEyePoiSelectedViewer viewer) {
                                               viewer.updatePoiInfo();
                                           }
                                       },
                new Monitor() {
                    @Override
                    public Class<? extends Annotation> annotationType() {
                        return this.getClass();
                    }

                    @Override
                    public int[] value() {
                        return new int[]{MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update};
                    }

                    @Override
                    public PageMonitor[] page() {
                        return new PageMonitor[0];
                    }

                    public int receiveFlag() {
                        return 0;
                    }
                });

        // 注册全局消息
        eventManager.storeMonitorEvent(new ViewerEventReceiver<SettingElectronicEyePoiSelectedViewer>(viewer2) {
                                           @Override
                                           public void doInvoke(SettingElectronicEyePoiSelectedViewer viewer) {
                                               viewer.mapMoveChange();
                                           }
                                       },
                new Monitor() {
                    @Override
                    public Class<? extends Annotation> annotationType() {
                        return this.getClass();
                    }

                    @Override
                    public int[] value() {
                        return new int[]{MsgID.fdnavi_event_map_man_move_change};
                    }

                    @Override
                    public PageMonitor[] page() {
                        return new PageMonitor[0];
                    }

                    public int receiveFlag() {
                        return 0;
                    }
                });
    }

    /**
     * 定义Aspect的单实例
     */
    public static SettingElectronicEyePoiSelectedViewerAspect aspectOf() {
        // If the static block failed, the instance is null and this throws NoAspectBoundException
        // carrying the saved cause.
        SettingElectronicEyePoiSelectedViewerAspect aspect = ajc$perSingletonInstance;
        if (aspect == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.viewer.setting.SettingElectronicEyePoiSelectedViewerAspect", ajc$initFailureCause);
        }
        return aspect;
    }

    /**
     * 判断Aspect是否初始化
     */
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * 定义Aspect构造函数
     */
    public SettingElectronicEyePoiSelectedViewerAspect() {

    }

    // 加载Aspect实例
    public static Throwable ajc$initFailureCause;
    public static SettingElectronicEyePoiSelectedViewerAspect ajc$perSingletonInstance;

    static {
        // The throwable is stored rather than rethrown, so loading the class does not fail; the
        // error shows up when aspectOf is called.
        try {
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    public static void ajc$postClinit() {
        ajc$perSingletonInstance = new SettingElectronicEyePoiSelectedViewerAspect();
    }

    /**
     * The returned listener captures the viewer, so each call reads its content view at that
     * moment rather than when the injector was created.
     */
    public InjectViewListener createInjector(final SettingElectronicEyePoiSelectedViewer viewer) {

        return new InjectViewListener() {

            @Override
            public void injectView() {
                ViewFinder finder = new ViewFinder(viewer.getContentView());
            }

            @Override
            public void injectViewToSubViewer() {
                ViewFinder finder = new ViewFinder(viewer.getContentView());
            }
        };
    }

}
