/*
 * Turns objects into Base64 text and back, and stores that text as a string preference so
 * EventReader can persist whole lists. get and save open the named preference file on each call.
 * get returns null for a missing key or for text that cannot be decoded, and callers treat null as
 * nothing stored.
 */
package com.fenmerex.navi.util.uploadhelper.localevent;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Stores objects as Base64 text of their Java serialized form. The preference file is opened as
 * private to the app.
 */
public class SharedPreferenceUtil {


    /**
     * The object and everything it references must be Serializable; an IOException gives null.
     */
    public static String Object2String(Object o) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(o);
            String objStr = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            oos.close();
            return objStr;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Any failure, from bad Base64 to an unknown class, is printed and returns null.
     */
    public static Object String2Object(String string) {
        byte[] bytes = Base64.decode(string.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        try {
            ObjectInputStream ois = new ObjectInputStream(bais);
            Object o = ois.readObject();
            ois.close();
            return o;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object get(String fileName, String key) {
        SharedPreferences sp = GlobalUtil.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        String objStr = sp.getString(key, null);
        if (objStr != null) {
            return String2Object(objStr);
        }
        return null;
    }

    public static void save(String fileName, String key, Object value) {
        SharedPreferences sp = GlobalUtil.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String objString = Object2String(value);
        editor.putString(key, objString);
        // commit writes synchronously; its success result is ignored.
        editor.commit();

    }
}
