/*
 * An AspectJ aspect woven into EtcBillViewer. It adds an InjectViewListener implementation to that
 * class and, after each EtcBillViewer constructor finishes, creates its help and edit popup
 * viewers when they are still null. The single aspect instance is built in the static initializer,
 * and a failure there is kept so that aspectOf can report it.
 */
package com.fenmerex.navi.viewer.etc;

import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class EtcBillViewerAspect {
    /**
     * The one aspect instance, assigned by ajc$postClinit during class initialization. It stays
     * null if that step threw.
     */
    public static EtcBillViewerAspect ajc$perSingletonInstance = null;
    private static Throwable ajc$initFailureCause;

    private static final BasicManager basicManager = BasicManager.getInstance();
    private static final EventManager eventManager = EventManager.getInstance();

    static {
        try {
            ajc$postClinit();
        } catch (Throwable th) {
            // The error is stored instead of thrown, so class loading still succeeds and aspectOf
            // reports the cause later.
            ajc$initFailureCause = th;
        }

    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new EtcBillViewerAspect();
    }

    public static EtcBillViewerAspect aspectOf() {
        if (ajc$perSingletonInstance != null) {
            return ajc$perSingletonInstance;
        }
        // Thrown on every call when initialization failed, with the stored cause attached.
        throw new NoAspectBoundException("com.fenmerex.navi.viewer.etc.EtcBillViewerAspect", ajc$initFailureCause);
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * EtcBillViewer gains the InjectViewListener methods, and calls to them are delegated to the
     * object returned here for that viewer.
     */
    @DeclareMixin("com.fenmerex.navi.viewer.etc.EtcBillViewer")
    InjectViewListener createInjector(EtcBillViewer target) {
        return new InjectViewListener() {
            @Override
            public void injectView() {
                // A ViewFinder is built over the viewer's content view, and the instance is not
                // kept.
                new ViewFinder(target.getContentView());
            }

            @Override
            public void injectViewToSubViewer() {
                new ViewFinder(target.getContentView());
            }
        };
    }

    /**
     * This runs after the constructor body, so popup viewers already assigned by the constructor
     * are left alone, and only null fields get new instances.
     */
    @After("initialization(com.fenmerex.navi.viewer.etc.EtcBillViewer.new(..))")
    public void pretreatment(final JoinPoint joinPoint) {
        final EtcBillViewer target = (EtcBillViewer) joinPoint.getThis();
        if (target.etcHelpPopViewer == null) {
            target.etcHelpPopViewer = new EtcHelpPopViewer();
        }
        if (target.etcEditPopViewer == null) {
            target.etcEditPopViewer = new EtcEditPopViewer();
        }

    }

}
