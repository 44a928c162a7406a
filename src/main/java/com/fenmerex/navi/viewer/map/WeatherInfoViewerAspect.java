/*
 * Attaches behavior to WeatherInfoViewer through AspectJ. After any WeatherInfoViewer constructor
 * finishes, pretreatment gives the viewer a SearchShortcutCategoryViewer if it has none. It also
 * stores with EventManager a receiver that calls changeWeatherInfo on that viewer, paired with a
 * Monitor whose value is 100050. The aspect also mixes an InjectViewListener into
 * WeatherInfoViewer and keeps one shared instance, created during class initialization and served
 * through aspectOf.
 */
package com.fenmerex.navi.viewer.map;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.viewer.search.SearchShortcutCategoryViewer;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.PageMonitor;
import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class WeatherInfoViewerAspect {
    /**
     * Shared aspect instance. It stays null if construction in the static block threw, which makes
     * aspectOf throw and hasAspect return false.
     */
    public static WeatherInfoViewerAspect ajc$perSingletonInstance = null;
    private static final BasicManager basicManager = BasicManager.getInstance();
    private static final EventManager eventManager = EventManager.getInstance();
    /**
     * Keeps whatever ajc$postClinit threw, so aspectOf can pass it as the cause of
     * NoAspectBoundException.
     */
    private static Throwable ajc$initFailureCause;

    static {
        // The error is caught rather than rethrown, so the class still loads. The failure only
        // surfaces later, when aspectOf is called.
        try {
            ajc$postClinit();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }

    /**
     * Mixes InjectViewListener into WeatherInfoViewer. Both injection methods do the same thing:
     * each wraps the viewer's current content view in a new ViewFinder.
     */
    @DeclareMixin("com.fenmerex.navi.viewer.map.WeatherInfoViewer")
    InjectViewListener createInjector(final WeatherInfoViewer weatherInfoViewer) {
        return new InjectViewListener() {
            public void injectView() {
                new ViewFinder(weatherInfoViewer.getContentView());
            }

            public void injectViewToSubViewer() {
                new ViewFinder(weatherInfoViewer.getContentView());
            }
        };
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new WeatherInfoViewerAspect();
    }

    /**
     * Returns the shared instance. If static initialization left it null, it throws
     * NoAspectBoundException carrying the stored init failure.
     */
    public static WeatherInfoViewerAspect aspectOf() {
        WeatherInfoViewerAspect weatherInfoViewerAspect = ajc$perSingletonInstance;
        if (weatherInfoViewerAspect != null) {
            return weatherInfoViewerAspect;
        }
        throw new NoAspectBoundException("com.fenmerex.navi.viewer.map.WeatherInfoViewerAspect", ajc$initFailureCause);
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Runs after each WeatherInfoViewer constructor completes. Fields set by the constructor are
     * therefore visible here, and a searchShortcutCategoryViewer the constructor already set is
     * kept.
     */
    @After("initialization(com.fenmerex.navi.viewer.map.WeatherInfoViewer.new(..))")
    public void pretreatment(JoinPoint joinPoint) {
        // Monitor built in code: only value carries data. It has no page monitors and a receive
        // flag of 0.
        Monitor monitor = new Monitor() {
            public int[] value() {
                return new int[]{MsgID.fdnavi_event_weater_info_change};
            }

            public PageMonitor[] page() {
                return new PageMonitor[0];
            }

            public int receiveFlag() {
                return 0;
            }

            public Class<? extends Annotation> annotationType() {
                return Monitor.class;
            }
        };
        WeatherInfoViewer weatherInfoViewer = (WeatherInfoViewer) joinPoint.getThis();
        if (weatherInfoViewer.searchShortcutCategoryViewer == null) {
            weatherInfoViewer.searchShortcutCategoryViewer = new SearchShortcutCategoryViewer();
        }
        // The receiver is bound to the viewer under construction. When it is invoked, doInvoke
        // gets that viewer and calls changeWeatherInfo on it.
        ViewerEventReceiver<WeatherInfoViewer> receiver = new ViewerEventReceiver<WeatherInfoViewer>((WeatherInfoViewer) joinPoint.getThis()) {
            @Override
            protected void doInvoke(WeatherInfoViewer weatherInfoViewer) {
                weatherInfoViewer.changeWeatherInfo();
            }
        };
        // Runs once per constructed viewer, pairing that viewer's receiver with the Monitor above.
        eventManager.storeMonitorEvent(receiver, monitor);
    }
}
