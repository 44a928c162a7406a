/*
 * Maps a display keyword to the semicolon-separated keywords used for a nearby search.
 */
package com.ellaza.android.query.bean.request;

import android.text.TextUtils;

public class AroundHelper {
    /** 邻近关键字和显示关键字的关系 */
    private static final String[][] keys = { { "宠物服务", "宠物;宠物用品;宠物医院" } };

    private static final String[] KEY_NONEARBY = { "洗车", "手机营业厅", "7天酒店" };

    public static String getWords(String key){
        // A null or empty key is returned as given. For example, "宠物服务" yields "宠物;宠物用品;宠物医院", and
        // any other key comes back unchanged.
        if(TextUtils.isEmpty(key)) return key;
        for (int i = 0; i < keys.length; i++){
            if(key.equals(keys[i][0])){
                return keys[i][1];
            }
        }
        return key;
    }

}
