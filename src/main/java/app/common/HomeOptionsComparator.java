/*
 * Sorts HomeOptionsBean items by ascending order: orders 2 and 5 give -3, so the 2 item comes
 * first; any other type throws ClassCastException.
 */
package app.common;

import com.welvivik.serverstation.modules.bean.HomeOptionsBean;

import java.util.Comparator;

/**
 * 按 order 值升序排列
 */
public class HomeOptionsComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        HomeOptionsBean h1 = (HomeOptionsBean) lhs;
        HomeOptionsBean h2 = (HomeOptionsBean) rhs;
        return h1.order - h2.order;
    }
}
