/*
 * Lazily created singleton that holds watermark settings: labels, color, size and angle. Chained
 * setters change them, and every setter returns the same shared instance, so the settings carry
 * over between callers. show copies them into a new WatermarkDrawable and lays it over the
 * activity's content view as the background of a full-size FrameLayout. The drawable's font size
 * comes from setFontSize, or from 16sp converted to pixels when no size has been set.
 */
package com.welvivik.serverstation.widget.watermark;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.List;

public class WatermarkUtil {

    private List<String> labels = null; // 模板的水印的字符串的集合
    private int mTextColor;  // 文字颜色
    private float fontSize;
    private float degress; // 设置字体的斜度
    /*
     *下面是 构造函数相关的细节
     */
    private WatermarkUtil() { // 构造函数私有化，内部提供实例化该类的方法
        // Defaults are a fixed color and a -30 degree tilt. fontSize starts at 0 until it is set.
        mTextColor = Color.parseColor("#48CCCCCC");
        degress = -30;
    }

    // 单例模式
    private static WatermarkUtil sInstance = null;

    /**
     * 外部使用该方法获取到WatermarkUtil实例
     */

    public static WatermarkUtil getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads from both constructing it.
        if (null == sInstance) {
            synchronized (WatermarkUtil.class) {
                if (null == sInstance) {
                    sInstance = new WatermarkUtil();
                }
            }
        }
        return sInstance;
    }

    /*
     * 函数功能 : 添加需要显示的水印字符
     * 当前函数设计成 返回此类的单例
     */
    public WatermarkUtil setLabels(List<String> labels) {
        // Returns sInstance, which is this object, because the private constructor runs only from
        // getInstance.
        this.labels = labels;
        return sInstance;
    }

    /*
     * 函数功能 : 添加需要显示的水印字符的颜色的设置
     * 当前函数设计成 返回此类的单例
     */
    public WatermarkUtil setmTextColor(int mTextColor) {
        this.mTextColor = mTextColor;
        return sInstance;
    }

    /*
     * 函数功能 : 添加需要显示的水印字符的字体大小设置
     * 当前函数设计成 返回此类的单例
     */
    public WatermarkUtil setFontSize(float fontSize) {    // 此处需要的size为px
        this.fontSize = fontSize;
        return sInstance;
    }

    /*
     * 函数功能 : 添加需要显示的水印字符的字体 的倾斜角度 设置
     * 当前函数设计成 返回此类的单例
     */
    public WatermarkUtil setDegress(float degress) {
        this.degress = degress;
        return sInstance;
    }

    /*
     * 函数功能 : 显示字符的逻辑
     * - 需要将整体的背景钢筋设置为drawble,于是给一个 FrameLayout ,这样 ,我给他一个背景就行了
     */
    public void show(Activity activity) {
        WatermarkDrawable watermarkDrawable = new WatermarkDrawable();
        watermarkDrawable.labels = labels;
        watermarkDrawable.mTextColor = mTextColor;
        // Uses the fontSize field, falling back to 16sp when no size has been set.
        watermarkDrawable.fontSize = fontSize > 0 ? fontSize : sp2px(activity,16);
        watermarkDrawable.degress = degress;    // 设置字符串的其实偏转的角度

        //获取屏幕的尺寸信息
        WindowManager windowManager = activity.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // 从屏幕中获取android.R.id.content这个view
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        FrameLayout frameLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams wrapFrameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT
                , Gravity.CLIP_VERTICAL);
        wrapFrameLayoutParams.setMargins(0,0,0,0);
        frameLayout.setLayoutParams(wrapFrameLayoutParams);

        frameLayout.setBackground(watermarkDrawable);

        // Every call adds another overlay, so calling show twice on one activity stacks two
        // watermark layers.
        rootView.addView(frameLayout);

    }

    /**
     * 此函数将sp单位的值转换成px单位的值
     *
     * @param context
     * @param spValue
     * @return
     */
    public static int sp2px(Activity context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 16sp at
        // scaledDensity 3.0 gives 48.5, which becomes 48.
        return (int) (spValue * fontScale + 0.5f);
    }

}
