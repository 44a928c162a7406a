/*
 * Computes a banner's width-to-height ratio, rounded half-up to two decimals: 1080 by 1920 gives
 * 0.5625, returned as 0.56. A height of 0 makes the BigDecimal division throw ArithmeticException.
 */
package com.welvivik.serverstation.widget.banner;

import java.math.BigDecimal;

/**
 * @Desc: 常量类
 */

public class Constants {

    /**
     * 宽高比，保留两位小数（四舍五入）
     * @param width
     * @param height
     * @return
     */
    public static double getBannerRadio(int width,int height){

        BigDecimal itemWidth = new BigDecimal(width);
        BigDecimal itemHeight = new BigDecimal(height);
        return itemWidth.divide(itemHeight,2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

}
