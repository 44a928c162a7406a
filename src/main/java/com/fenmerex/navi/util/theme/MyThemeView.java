/*
 * Mutable holder pairing a weakly referenced View with an int and a string.
 */
package com.fenmerex.navi.util.theme;

import android.view.View;

import java.lang.ref.WeakReference;

public class MyThemeView {
    /**
     * The View can still be garbage collected, so get() may return null.
     */
    public WeakReference<View> viewWeakReference;
    public int type;
    public String resName;
}
