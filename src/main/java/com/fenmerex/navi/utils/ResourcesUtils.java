/*
 * Resolves colors, strings and drawables by resource id through the context from GlobalUtil. Any
 * exception becomes a fallback value: -1, an empty string or null.
 */
package com.fenmerex.navi.utils;

import android.graphics.drawable.Drawable;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * Class description:
 * <p>
 *  获取资源的一些广泛util
 */
public class ResourcesUtils {

    public static int getColor(int colorId){
        try {
            return GlobalUtil.getContext().getResources().getColor(colorId);
        }catch (Exception  e){
            // As an ARGB int, -1 is also opaque white, so callers cannot tell this result from a
            // real white lookup.
            return -1;
        }
    }

    public static String getString(int StringId){
        try {
            return GlobalUtil.getContext().getResources().getString(StringId);
        }catch (Exception  e){
            return "";
        }
    }

    public static Drawable getImg(int drawableId){
        try {
            return GlobalUtil.getContext().getResources().getDrawable(drawableId);
        }catch (Exception  e){

        }
        return null;
    }
}
