/*
 * Maps wind direction codes to Chinese names through two parallel arrays.
 */
package com.fenmerex.navi.util.weather.bean;

/*
 * 风向类
 */
public class EnWindDirection {
	public static final int[] TYPE_INT = {-1, 0, 1, 2, 3, 4, 5, 6, 7, 8};
	public static final String[] TYPE_STR = {"旋转风", "静风", "东风", "东南风", "南风", "西南风", "西风", "西北风", "北风", "东北风"};
    /**
     * Finds the code's position in TYPE_INT and returns the name at that position: 3 sits at index
     * 4, giving 南风; unknown codes give an empty string.
     */
    public static String getDir(int dir) {
    	int index = -1;
    	for (int i = 0; i < TYPE_INT.length; i++) {
    		if (TYPE_INT[i] == dir) {
    			index = i;
    			break;
    		}
    	}
    	if (index != -1) {
    		return TYPE_STR[index];
    	}
    	return "";
    }
    	
}
