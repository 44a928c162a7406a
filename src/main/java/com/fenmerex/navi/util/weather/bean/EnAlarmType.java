/*
 * Turns alarm type codes and level numbers into text. TYPE_INT and TYPE_STR are parallel arrays
 * and must stay the same length.
 */
package com.fenmerex.navi.util.weather.bean;

public class EnAlarmType {
    public static final int[] TYPE_INT =    {         1,    2,    3,    4,    5,    6,   7,   8,   9,  10,  11,  12,  13,  14,  15,   16,   17,        18,          93,        94 };
    public static final String[] TYPE_STR = { "台风","暴雨","暴雪","寒潮","大风","沙尘暴","高温","干旱","雷电","冰雹","霜冻","大雾","霾","道路结冰","灰霾","寒冷","森林火险","雷雨大风","雷雨大风", "森林火险"};
    /**
     * Slot 0 is empty so levels 1 to 6 index directly; levels outside 0 to 6 give an empty string.
     */
    public final static String[] TYPE_LEVEL = {"","蓝色","黄色","橙色","红色","白色","黑色" };

    public static String getLevel(int lev) {
        if (lev<0 || lev>=TYPE_LEVEL.length) {
            return "";
        }
       return TYPE_LEVEL[lev];
    }

    /**
     * Unknown codes give an empty string; code 93 sits at position 18 and gets the same name as
     * code 18.
     */
    public static String getType(int type){
        int pos = -1;
        for(int i = 0;i < TYPE_INT.length ;i++){
            if(TYPE_INT[i] == type){
                pos = i;
                break;
            }
        }
        if(pos!=-1){
            return TYPE_STR[pos];
        }else{
            return "";
        }

    }
}
