/*
 * Stand-in for notchfit's OnNotchCallBack (com.wcl.notchfit, not served by any registry here).
 */
package com.wcl.notchfit.core;

import com.wcl.notchfit.args.NotchProperty;

public interface OnNotchCallBack {
    void onNotchReady(NotchProperty notchProperty);
}
