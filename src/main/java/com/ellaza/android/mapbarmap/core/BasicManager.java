/*
 * Process-wide singleton that keeps at most one viewer per concrete viewer class. putViewer stores
 * a viewer under its runtime class, and getViewer looks one up by the exact class passed, so a
 * lookup with a superclass finds nothing.
 */
package com.ellaza.android.mapbarmap.core;

import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import java.util.HashMap;
import java.util.Map;

public class BasicManager {

    /**
     * Keyed by exact class; a later put for the same class replaces the earlier viewer.
     */
    private Map<Class<? extends BaseViewer>, BaseViewer> viewerMap = new HashMap<Class<? extends BaseViewer>, BaseViewer>();

    private BasicManager() {
    }

    public static BasicManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Always builds a fresh instance through createViewer with single set to false, so the result
     * is never stored and getViewer will not return it. Reflection failures are rethrown wrapped
     * in a RuntimeException.
     */
    @Deprecated
    public <T extends BaseViewer> T getOrCreateViewer (Class<T> cls) {
        T t = null;
        if (t == null) {
            try {
                t = createViewer(cls, false);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return t;
    }

    public <T extends BaseViewer> T getViewer (Class<T> cls) {
        // Unchecked cast; returns null when no viewer was stored for exactly this class.
        return (T) viewerMap.get(cls);
    }

    public void putViewer (BaseViewer baseViewer) {
        viewerMap.put(baseViewer.getClass(), baseViewer);
    }

    /**
     * Needs a no-argument constructor accessible to newInstance. With single true, the new viewer
     * replaces any viewer already stored for cls.
     */
    private <T extends BaseViewer> T createViewer (Class<T> cls, boolean single) throws Exception {
        T viewer = cls.newInstance();
        if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 3)) {
            Log.is(LogTag.FRAMEWORK_PAGE, " -->> create viewer, viewer = " + viewer);
        }
        if (single) {
            viewerMap.put(cls, viewer);
        }
        return viewer;
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialisation
     * makes that happen once.
     */
    private static final class InstanceHolder {
        private static final BasicManager INSTANCE = new BasicManager();
    }
}
