package com.welvivik.hybrid.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * json 文本转换
 */
public class JsonObjectUtil {

    /**
     * {"a":1,"b":"x"} 得到 a=1、b=x；空文本或非法 json 得到空表
     */
    public static HashMap<String, String> jsonObjectStringToHasMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json) || "null".equals(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
