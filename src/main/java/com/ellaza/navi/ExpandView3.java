/*
 * Static, reference-counted facade over a native expand-view renderer. init and cleanup count
 * users: the first init creates native state and installs a callback bridge, and the last cleanup
 * clears the handlers and destroys it. Almost every call takes NativeEnv.lockSync and does
 * nothing, returning false, null or 0, while the count is zero. Native events reach mEventHandlers
 * in two ways: refresh is delivered on the calling thread, while show and hide are posted to the
 * main looper through mHandler, with the event code carried in msg.what.
 */
package com.ellaza.navi;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ellaza.mapdal.NativeEnv;

import java.util.ArrayList;

public class ExpandView3 {
  private static final String TAG = "[ExpandView3]";

  /**
   * Keys for setUrlBase and getUrlBase.
   */
  public static class UrlType {
    public static final int realview = 0;
    public static final int roadnet = 1;
  }

  /**
   * Values for enableRealViewForEvType and isRealViewEnabledForEvType; max equals
   * Integer.MAX_VALUE.
   */
  public static class ExpandViewType {
    public static final int unknown = 0;
    public static final int signboard = 1;
    public static final int pattern = 2;
    public static final int normalRoadReal = 3;
    public static final int real = 4;
    public static final int max = 0x7fffffff;
  }

  /**
   * Codes passed to onExpandViewEvent; the bridge installed in init treats refresh differently
   * from show and hide.
   */
  public static class Event {
    public static final int show = 1;
    public static final int refresh = 2;
    public static final int hide = 3;
  }

  public interface EventHandler {
    public void onExpandViewEvent(int ev);
  }

  /**
   * Shared by the main-thread handler and by direct refresh dispatch; it is changed only under
   * lockSync and only while initialized.
   */
  private static ArrayList<EventHandler> mEventHandlers = new ArrayList<ExpandView3.EventHandler>();
  /**
   * Number of init calls not yet matched by cleanup. Zero means the native side is not set up.
   */
  private static int mReferenceCount = 0;
  /**
   * Turns msg.what back into an event code and delivers it on the main thread to every registered
   * handler.
   */
  private static Handler mHandler = new Handler(Looper.getMainLooper()) {
    public void handleMessage(Message msg) {
      for (EventHandler eventHandler : snapshotEventHandlers()) {
        eventHandler.onExpandViewEvent(msg.what);
      }
    };
  };

  /** A copy of the handlers, taken under lockSync, so a handler may add or remove handlers. */
  private static ArrayList<EventHandler> snapshotEventHandlers() {
    NativeEnv.lockSync();
    ArrayList<EventHandler> handlers = new ArrayList<EventHandler>(mEventHandlers);
    NativeEnv.unlockSync();
    return handlers;
  }

  public static void closeOnce() {
    NativeEnv.lockSync();
    if (mReferenceCount > 0) {
      ExpandView3.nativeCloseOnce();
    }
    NativeEnv.unlockSync();
  }

  public static void open() {
    NativeEnv.lockSync();
    if (mReferenceCount > 0) {
      ExpandView3.nativeOpen();
    }
    NativeEnv.unlockSync();
  }

  /**
   * The count is checked before the lock is taken, so a call made while not initialized never
   * touches the lock.
   */
  public static boolean shouldDisplayOpenButton() {
    boolean rlt = false;
    if (mReferenceCount > 0) {
      NativeEnv.lockSync();
      rlt = ExpandView3.nativeShouldDisplayOpenButton();
      NativeEnv.unlockSync();
    }
    return rlt;
  }

  public static boolean shouldDisplay() {
    boolean rlt = false;
    if (mReferenceCount > 0) {
      NativeEnv.lockSync();
      rlt = ExpandView3.nativeShouldDisplay();
      NativeEnv.unlockSync();
    }
    return rlt;
  }

  /**
   * Only the 0-to-1 transition creates native state and installs the bridge. The pattern real-view
   * disable below runs on every call, so each init call switches it off again. For example,
   * calling init twice creates native state once and disables pattern twice.
   */
  public static void init() {
    NativeEnv.lockSync();
    if (++mReferenceCount == 1) {
      ExpandView3.nativeInit();
      ExpandView3.nativeSetEventHandler(new EventHandler() {
        @Override
        public void onExpandViewEvent(int ev) {
          // refresh events are dispatched directly, others go through the main thread
          if (ev == Event.refresh) {
            for (EventHandler eventHandler : snapshotEventHandlers()) {
              eventHandler.onExpandViewEvent(ev);
            }
          } else {
            // sendEmptyMessage puts ev into msg.what, which mHandler reads back.
            mHandler.sendEmptyMessage(ev);
          }
        }
      });
    }
    ExpandView3.nativeEnableRealViewForEvType(ExpandViewType.pattern, false);
    NativeEnv.unlockSync();
  }

  /**
   * Must be paired one-to-one with init. Reaching zero clears all handlers, so handlers must be
   * added again after the next init. An extra cleanup leaves the count at -1, and the next init
   * then only brings it to 0, which does not create native state.
   */
  public static void cleanup() {
    NativeEnv.lockSync();
    if (--mReferenceCount == 0) {
      mEventHandlers.clear();
      ExpandView3.nativeCleanup();
    }
    NativeEnv.unlockSync();
  }

  public static void setUrlBase(int urlType, String urlBase) {
    NativeEnv.lockSync();
    if (mReferenceCount > 0) {
      ExpandView3.nativeSetUrlBase(urlType, urlBase);
    }
    NativeEnv.unlockSync();
  }

  public static String getUrlBase(int urlType) {
    String rlt = null;
    NativeEnv.lockSync();
    if (mReferenceCount > 0) {
      rlt = ExpandView3.nativeGetUrlBase(urlType);
    }
    NativeEnv.unlockSync();
    return rlt;
  }

  public static void setDataPreference(int allowedDataTypes) {
    NativeEnv.lockSync();
    if (mReferenceCount > 0) {
      ExpandView3.nativeSetDataPreference(allowedDataTypes);
    }
    NativeEnv.unlockSync();
  }

  public static int getDataPreference() {
    int result = 0;
    if (mReferenceCount > 0) {
      NativeEnv.lockSync();
      result = ExpandView3.nativeGetDataPreference();
      NativeEnv.unlockSync();
    }
    return result;
  }

  /**
   * Converts edges to origin and size; abs keeps the size positive for a flipped rect. For
   * example, left 10, top 20, right 110, bottom 220 gives render(10, 20, 100, 200).
   */
  public static void render(Rect rect) {
    System.currentTimeMillis();
    NativeEnv.lockSync();
    if (mReferenceCount > 0) {
      nativeRender(rect.left, rect.top, Math.abs(rect.right - rect.left), Math.abs(rect.bottom - rect.top));
    }
    NativeEnv.unlockSync();
  }

  /**
   * Renders with the origin fixed at (0, 0).
   */
  public static void render(int width, int height) {
    System.currentTimeMillis();
    NativeEnv.lockSync();
    if (mReferenceCount > 0) {
      nativeRender(0, 0, width, height);
    }
    NativeEnv.unlockSync();
  }

  /**
   * Passes the four edges as they are, not converted to a size as render does, and runs whether or
   * not init has been called.
   */
  public static void setViewport(Rect rect) {
    nativeSetViewport(rect.left, rect.top, rect.right, rect.bottom);
  }

  public static boolean loadStyleSheet(String styleSheet) {
    boolean result = false;
    if (mReferenceCount > 0) {
      NativeEnv.lockSync();
      result = ExpandView3.nativeLoadStyleSheet(styleSheet);
      NativeEnv.unlockSync();
    }
    return result;
  }

  public static boolean selectClass(String expandViewName) {
    boolean result = false;
    if (mReferenceCount > 0) {
      NativeEnv.lockSync();
      result = ExpandView3.nativeSelectClass(expandViewName);
      NativeEnv.unlockSync();
    }
    return result;
  }

  public static void enable(boolean enabled) {
    NativeEnv.lockSync();
    if (mReferenceCount > 0) {
      nativeEnable(enabled);
    }
    NativeEnv.unlockSync();
  }

  public static boolean isEnabled() {
    boolean enabled = false;
    if (mReferenceCount > 0) {
      NativeEnv.lockSync();
      enabled = nativeIsEnabled();
      NativeEnv.unlockSync();
    }
    return enabled;
  }

  /**
   * Ignored while not initialized, so handlers must be registered after init. Duplicates are kept,
   * and each copy is notified.
   */
  public static void addEventHandler(EventHandler eventHandler) {
    NativeEnv.lockSync();
    if (mReferenceCount > 0) {
      mEventHandlers.add(eventHandler);
    }
    NativeEnv.unlockSync();
  }

  /**
   * List.remove drops only the first matching entry.
   */
  public static void removeEventHandler(EventHandler eventHandler) {
    NativeEnv.lockSync();
    if (mReferenceCount > 0) {
      mEventHandlers.remove(eventHandler);
    }
    NativeEnv.unlockSync();
  }

  public static void setMaskDrawerTexturePathAndMethod(String wmvpath, int method) {
    NativeEnv.lockSync();
    if (mReferenceCount > 0) {
      ExpandView3.nativeSetMaskDrawerTexturePathAndMethod(wmvpath, method);
    }
    NativeEnv.unlockSync();
  }

  public static void enableV4(boolean enabled) {
    NativeEnv.lockSync();
    if (mReferenceCount > 0) {
      nativeEnableV4(enabled);
    }
    NativeEnv.unlockSync();
  }

  /**
   * type is one of the ExpandViewType values.
   */
  public static void enableRealViewForEvType(int type, boolean enabled) {
    NativeEnv.lockSync();
    if (mReferenceCount > 0) {
      nativeEnableRealViewForEvType(type, enabled);
    }
    NativeEnv.unlockSync();
  }

  /**
   * Returns false while not initialized; otherwise returns the native flag for that view type.
   */
  public static boolean isRealViewEnabledForEvType(int type) {
    if (mReferenceCount > 0) {
      return nativeIsRealViewEnabledForEvType(type);
    }
    return false;
  }

  public static boolean loadStyleSheetV4(String url) {
    boolean result = false;
    if (mReferenceCount > 0) {
      NativeEnv.lockSync();
      result = nativeLoadStyleSheetV4(url);
      NativeEnv.unlockSync();
    }
    return result;
  }

  public static boolean selectClassV4(String className) {
    boolean result = false;
    if (mReferenceCount > 0 && mReferenceCount > 0) {
      NativeEnv.lockSync();
      result = nativeSelectClassV4(className);
      NativeEnv.unlockSync();
    }
    return result;
  }

  private static native void nativeInit();
  private static native void nativeCleanup();
  private static native void nativeSetUrlBase(int urlType, String urlBase);
  private static native String nativeGetUrlBase(int urlType);
  private static native void nativeSetDataPreference(int allowedDataTypes);
  private static native int nativeGetDataPreference();
  private static native void nativeOpen();
  private static native void nativeCloseOnce();
  private static native boolean nativeShouldDisplay();
  private static native boolean nativeShouldDisplayOpenButton();
  private static native void nativeRender(int x, int y, int width, int height);
  private static native void nativeSetViewport(int left, int top, int right, int bottom);
  private static native boolean nativeLoadStyleSheet(String styleSheet);
  private static native boolean nativeSelectClass(String expandViewName);
  private static native void nativeEnable(boolean enabled);
  private static native boolean nativeIsEnabled();
  private static native void nativeSetEventHandler(EventHandler eventHandler);
  private static native void nativeSetMaskDrawerTexturePathAndMethod(String wmvpath, int method);
  private static native void nativeEnableV4(boolean enabled);
  private static native void nativeEnableRealViewForEvType(int type, boolean enabled);
  private static native boolean nativeIsRealViewEnabledForEvType(int type);
  private static native boolean nativeLoadStyleSheetV4(String url);
  private static native boolean nativeSelectClassV4(String className);
}
