/*
 * Maps product identifiers from ProductChecker to short suffix strings through a linear search of
 * a two-column table.
 */
package com.fenmerex.navi.util;

public class ProductPath {
    public static final String[][] PATHS = {
            {ProductChecker.KA_XING_ZHE, "kxz"},
            {ProductChecker.QING_QI, "qq"},
            {ProductChecker.AN_JI, "ajwl"},
            {ProductChecker.XUGONG, "xg"},
            {ProductChecker.DONGFENG, "df"},
            {ProductChecker.TRUCK_NORMAL, "" },//正常版
    };

    /**
     * 获取产品对应的后缀字段，未找到时返回空串
     */
    public static String getTail(String product) {
        // Example: "qingqi" matches the second row and returns "qq". Both "truck" and an unknown
        // product return "", so callers cannot tell them apart, and a null product throws on
        // equals.
        for (int i = 0; i < PATHS.length; i++) {
            if (product.equals(PATHS[i][0])) {
                return PATHS[i][1];
            }
        }
        return "";
    }

}
