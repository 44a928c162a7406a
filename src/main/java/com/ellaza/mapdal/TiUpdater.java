/*
 * Wraps a native updater as a lazy singleton: the first getInstance runs nativeCreate once, and
 * every method forwards to a static native call.
 */
package com.ellaza.mapdal;

public class TiUpdater {
    private static final String TAG = "[TiUpdater]";

    /**
     * The holder class initialises on first access, so the JVM builds the instance once, even
     * under concurrent calls.
     */
    private static class SingletonHolder {
        public static final TiUpdater instance = new TiUpdater();
    }

    public static TiUpdater getInstance() {
        return SingletonHolder.instance;
    }

    private TiUpdater() {
        nativeCreate();
    }

    /**
     * Listeners are identified by their native pointer, so removal needs a listener that returns
     * the same pointer.
     */
    public void addListener(final TiListener listener) {
        nativeAddListener(listener.getPointer());
    }

    public void removeListener(final TiListener listener) {
        nativeRemoveListener(listener.getPointer());
    }

    public void setUrlHost(String host) {
        nativeSetUrlHost(host);
    }

    public long getTimestamp() {
        return nativeGetTimestamp();
    }

    private static native void nativeCreate();

    private static native void nativeAddListener(final long pointer);

    private static native void nativeRemoveListener(final long pointer);

    private static native void nativeSetUrlHost(final String host);

    private static native long nativeGetTimestamp();
}
