/*
 * Picks the 4S-shop search icon and label for the current product. The icon is the same for every
 * product, while the label comes from the first product check that matches.
 */
package com.fenmerex.navi.utils;

import com.fenmerex.navi.util.ProductChecker;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * 按产品获取4S店搜索的资源
 */
public class Search4sUtils {
    public static int getImageDrawable() {
        return R.drawable.fdnavi_ic_search_4s_small_portrait;
    }

    /**
     * The checks run in the order shown and the first true one wins. The Kaxingzhe branch and the
     * final default return the same string.
     */
    public static String getString4s() {
        if (ProductChecker.isQingqi()){
           return GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_search_4s_qingqi);
        } else if (ProductChecker.isKaxingzhe()){
            return GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_search_4s);
        }else if (ProductChecker.isSanyi()){
            return GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_search_4s_sanyi);
        }else if (ProductChecker.isXG()){
            return GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_search_4s_xg);
        } else if (ProductChecker.isDongfeng()){
            return GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_search_4s_dongfeng);
        } else {
            return GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_search_4s);
        }
    }
}
