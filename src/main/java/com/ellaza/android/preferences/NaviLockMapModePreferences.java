/*
 * Stores the navigation screen's lock-map mode as an int and exposes it only as a LockMapMode
 * through getMode and setMode. The plain int get and set throw. The mode is decoded once and
 * cached in the public mode field, which the later getMode calls return.
 */
package com.ellaza.android.preferences;

import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.preferences.IntPreferences;
import com.ellaza.android.mapbarmap.util.preferences.SharedPreferencesWrapper;

/**导航界面锁定地图功能状态记录*/
public class NaviLockMapModePreferences extends IntPreferences {
  public LockMapMode mode;
  public NaviLockMapModePreferences(SharedPreferencesWrapper wrapper, String key, int defValue) {
    super(wrapper, key, defValue);
  }

  @Override
  public final int get() {
    throw new RuntimeException("call getMode()");
  }

  public final LockMapMode getMode() {
    if(mode == null){
      int modeInt = super.get();
      // Decodes stored 1 as LOCK and 2 as HEAD_UP_2D. Every other int, including the encoded 0,
      // maps to HEAD_UP_3D.
      mode = modeInt == 1 ? LockMapMode.LOCK : (modeInt == 2 ? LockMapMode.HEAD_UP_2D : LockMapMode.HEAD_UP_3D);
    }
    return mode;
  }

  @Override
  public final void set(int value) {
    throw new RuntimeException("call setMode()");
  }

  public final void setMode(LockMapMode mode) {
    // Calling getMode first fills the cache from storage, so an unchanged mode causes no write.
    if(getMode() == mode){
      return;
    }
    // Caching happens before the switch, so UNLOCK becomes the cached mode but is never written.
    // The store keeps the previous locked mode.
    this.mode = mode;
    int modeInt = 0;
    if(mode == LockMapMode.LOCK){
      modeInt = 1;
    }else if(mode == LockMapMode.HEAD_UP_2D){
      modeInt = 2;
    }else if(mode == LockMapMode.HEAD_UP_3D){
      modeInt = 0;
    }else if(mode == LockMapMode.UNLOCK){
      if (Log.isLoggable(LogTag.LOCK_MAP, 3)) {
        Log.i(LogTag.LOCK_MAP, "setLockMapMode 设置为 unlock----------");
      }
      return;
    }
    super.set(modeInt);
  }
}
