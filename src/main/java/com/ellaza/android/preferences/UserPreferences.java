/*
 * Creates the two named stores, "fdUserSharedPreferences" and "userSharedPreferences", that other
 * setting classes build their typed handles on.
 */
package com.ellaza.android.preferences;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.preferences.SharedPreferencesWrapper;

/**用户偏好设置*/
public class UserPreferences {
    
    /**
     * Both wrappers are built from GlobalUtil.getContext() when this class is first touched, so
     * that context is read at that moment.
     */
    public static final SharedPreferencesWrapper FD_USER_PREFERENCES =  new SharedPreferencesWrapper(GlobalUtil.getContext(), "fdUserSharedPreferences", 0);
    /**用户设置存取结构*/
    public static final SharedPreferencesWrapper USER_PREFERENCES = new SharedPreferencesWrapper(GlobalUtil.getContext(), "userSharedPreferences", 0);
}
