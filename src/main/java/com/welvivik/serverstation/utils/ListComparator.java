/*
 * Orders home buttons ascending by getOrder: orders 2 and 5 give -3, putting the first earlier.
 */
package com.welvivik.serverstation.utils;

import com.welvivik.serverstation.modules.bean.HomeOptionsBean;

import java.util.Comparator;

/**
 * 首页按钮自定义排序
 */
public class ListComparator implements Comparator<HomeOptionsBean> {
    @Override
    public int compare(HomeOptionsBean homeOptionsBean, HomeOptionsBean t1) {
        return homeOptionsBean.getOrder()-t1.getOrder();
    }
}
