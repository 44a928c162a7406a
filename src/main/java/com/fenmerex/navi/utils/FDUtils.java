/*
 * Small static helpers for the UI: reading a version from a file name, comparing floats, releasing
 * bitmaps, hiding the keyboard, ignoring repeated clicks, finding the most visible list item and
 * choosing an icon for a voice name. The only shared state is lastClickTime, used by the click
 * check.
 */
package com.fenmerex.navi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class FDUtils {
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 400;

    /**
     * 获取应用版本号
     */
    public static String getAppVersion(String fileName) {
        // Returns everything after the first '_', so "app_1.2.3" gives "1.2.3". A name without '_'
        // gives "", and so does a name ending in '_'.
        int last = fileName.indexOf("_");
        if (last == -1) {
            return "";
        }
        try {
            return fileName.substring(last + 1);
        } catch (IndexOutOfBoundsException e) {
            return "";
        }

    }

    /**
     * <p>
     * 比较以浮点型形式存在的两个变量是否相等
     * </p>
     * <p>
     * 原理：有些时候不能用 a-b==0 来判断a和b是否相等，因为如果a和b的值会无限接近于0，
     * (a-b)的值就会变成很小或者无限接近0，但是不会等于0
     * </p>
     *
     * @param a        浮点变量1
     * @param b        浮点变量2
     * @return Boolean
     */

    public static boolean isFloatEqual(float a, float b) {

        // Uses a fixed absolute tolerance of 1e-6, so 0.1f + 0.2f and 0.3f count as equal. Around
        // 1e7, neighbouring floats are a whole unit apart, so only identical values pass there.
        return Math.abs(a - b) < 1e-06;

    }

    public static void releaseBitmap(Bitmap bitmap) {
        if (bitmap == null)
            return;

        // An already recycled bitmap is skipped rather than recycled again.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static void releaseImageViewResouce(ImageView imageView) {
        if (imageView == null)
            return;

        Drawable drawable = imageView.getDrawable();
        // Only bitmap-backed drawables are released; other drawable types are left untouched.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
            Bitmap bmp = bmpDrawable.getBitmap();
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard() {
        // Uses the main activity's decor view token, so the keyboard is hidden for that window
        // whichever view has focus.
        InputMethodManager inputMethodManager = (InputMethodManager) GlobalUtil
                .getMainActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager
                .hideSoftInputFromWindow(GlobalUtil.getMainActivity().getWindow().getDecorView()
                        .getWindowToken(), 0); // 强制隐藏键盘
    }

    /**
     * 防止多次点击， 若两次点击的间隔不超过#MIN_CLICK_DELAY_TIME，则屏蔽
     */
    public static boolean isFastClick() {
        // lastClickTime advances only on accepted clicks, so the 400 ms window is measured from
        // the last accepted click. Clicks at 1000, 1300 and 1450 ms return false, true and false.
        // Because of Math.abs, a clock set back by up to 400 ms also counts as a fast click.
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastClickTime) <= MIN_CLICK_DELAY_TIME) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    /**
     * 获取可见高度最大的子view下标
     */
    public static int getCurrentViewIndex(LinearLayoutManager lm) {
        // Picks the visible item whose visible part, measured by getLocalVisibleRect, is tallest;
        // ties keep the earlier item. Children are looked up at position minus first, which
        // assumes they are ordered from the first visible item. Example: positions 4 to 6 showing
        // 120, 300 and 80 pixels return 5.
        int first = lm.findFirstVisibleItemPosition();
        int last = lm.findLastVisibleItemPosition();

        int maxSize = 0; // 记录当前view校验的高度
        int maxIndex = first; // 记录最大高度下标
        for (int i = first; i <= last; i++) {
            View vc = lm.getChildAt(i - first);
            if (vc == null) {
                continue;
            }
            int[] loc = new int[2];
            vc.getLocationOnScreen(loc);
            Rect rc = new Rect();
            vc.getLocalVisibleRect(rc);
            int size = rc.bottom - rc.top;
            if (size > maxSize) {
                maxSize = size;
                maxIndex = i;
            }
        }

        // With no visible items, first is -1 and the loop does not run, so the result is clamped
        // to 0.
        if (maxIndex < 0) maxIndex = 0;
        return maxIndex;
    }

    public static int getImgByName(String name) {
        // Maps a voice name to its settings icon. Unknown names fall back to the Mandarin male
        // icon, and both Cantonese voices share one image.
        int VoiceImg = R.drawable.fdnavi_ic_setting_mandarin_man;
        switch (name) {
            case "普通话女声":
                VoiceImg = R.drawable.fdnavi_ic_setting_mandarin_woman;
                break;
            case "广东男声":
                VoiceImg = R.drawable.fdnavi_ic_setting_cantonese;
                break;
            case "广东女声":
                VoiceImg = R.drawable.fdnavi_ic_setting_cantonese;
                break;
            case "普通话男声":
                VoiceImg = R.drawable.fdnavi_ic_setting_mandarin_man;
                break;
            case "四川女声":
                VoiceImg = R.drawable.fdnavi_ic_setting_sichuan;
                break;
            case "童声女声":
                VoiceImg = R.drawable.fdnavi_ic_setting_mandarin_girl;
                break;
            case "东北女声":
                VoiceImg = R.drawable.fdnavi_ic_setting_northeast;
                break;
        }
        return VoiceImg;
    }

    public static void writeLogtoFile(String text) {
    }
}
