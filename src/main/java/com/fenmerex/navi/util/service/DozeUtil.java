/*
 * Device checks, plus a prompt shown through RomUtil that a preference flag limits to one
 * appearance.
 */
package com.fenmerex.navi.util.service;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ellaza.android.preferences.SettingPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DozeUtil {

    /**
     * True only when Build.MANUFACTURER contains "Xiaomi" with exactly that case; a null or empty
     * value gives false.
     */
    public static boolean bMiui(){
        String manufacturer = Build.MANUFACTURER;
        if(TextUtils.isEmpty(manufacturer))
            return  false;
        if (manufacturer.contains("Xiaomi")){
         return  true;
      }

        return  false;
    }
    public static boolean bOPPO(){
        Class<?> c = null;
        try {
            c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            String opporom = (String) get.invoke(c, "ro.build.version.opporom");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return false;
    }
    public static void showDialog(Context cxt){
        if (cxt == null)
            return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        // The flag is cleared right after the prompt, so later calls skip it. With a null context,
        // or below Android 7.0, the flag stays set and the prompt can still appear on a later
        // call.
        if(SettingPreferences.SHOW_BACKGROUND_NOTICE.get()){

            RomUtil.showBackgroundDialog(false,0);
            SettingPreferences.SHOW_BACKGROUND_NOTICE.set(false);
        }
    }
}
