/*
 * Holds one shared instance of this aspect and supplies the viewer with its sub-viewers and an
 * injector. The instance is built in the static initializer. aspectOf() returns it, or throws
 * NoAspectBoundException carrying the failure if construction failed. pretreatment, called from
 * the viewer's constructor, creates the zoom and traffic sub-viewers. createInjector returns the
 * listener that the viewer's inject methods use.
 */
package com.fenmerex.navi.viewer.setting;

import com.fenmerex.navi.viewer.map.MapTmcViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class SettingBrowseElectronicViewerAspect {
	public static SettingBrowseElectronicViewerAspect ajc$perSingletonInstance = null;
	private static Throwable ajc$initFailureCause;

	static {
		try {
			ajc$perSingletonInstance = new SettingBrowseElectronicViewerAspect();
		} catch (Throwable th) {
			// The failure is stored rather than thrown, so class loading succeeds and aspectOf()
			// can report it later.
			ajc$initFailureCause = th;
		}
	}

	public static SettingBrowseElectronicViewerAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new org.aspectj.lang.NoAspectBoundException("com.fenmerex.navi.viewer.setting.SettingBrowseElectronicViewerAspect", ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	/**
	 * False only when construction in the static initializer failed.
	 */
	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

    public static final BasicManager basicManager = BasicManager.getInstance();
    public static final EventManager eventManager = EventManager.getInstance();

    @Pointcut("initialization(com.fenmerex.navi.viewer.setting.SettingBrowseElectronicViewer.new(..))")
    private void initialization() {
    }

    // 构造时创建子 viewer
    @Before("initialization()")
    public void pretreatment(JoinPoint joinPoint) {
        SettingBrowseElectronicViewer viewer = (SettingBrowseElectronicViewer) joinPoint.getThis();
        // Each sub-viewer is created only when its field is still null, so repeated calls keep
        // existing instances.
        if (viewer.mapZoomViewer == null) {
            viewer.mapZoomViewer = new MapZoomViewer();
        }
        if (viewer.mapTmcViewer == null) {
            viewer.mapTmcViewer = new MapTmcViewer();
        }
    }

    public InjectViewListener createInjector(final SettingBrowseElectronicViewer jpThis) {
        // Both methods build a new ViewFinder over the viewer's content view at the time of each
        // call.
        return new InjectViewListener() {
            @Override
            public void injectView() {
                new ViewFinder(jpThis.getContentView());
            }

            @Override
            public void injectViewToSubViewer() {
                new ViewFinder(jpThis.getContentView());
            }
        };
    }
}
