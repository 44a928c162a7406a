/*
 * Wraps a SearchHistoryBean with an item type, so a list based on MultiItemEntity can show input
 * and destination history rows with different layouts.
 */
package com.fenmerex.navi.model;

import com.chad.library1.adapter.base1.entity.MultiItemEntity;
import com.ellaza.android.bean.search.SearchHistoryBean;

public class MultiSearchHistoryBean implements MultiItemEntity {
    public static final int SEARCH_HISTORY_INPUT = 0;
    public static final int SEARCH_HISTORY_DEST = 1;
    private int itemType;
    private SearchHistoryBean bean;

    /**
     * Leaves itemType at 0, which equals SEARCH_HISTORY_INPUT, and leaves the bean null.
     */
    public MultiSearchHistoryBean() {
    }

    public MultiSearchHistoryBean(int itemType, SearchHistoryBean bean) {
        this.itemType = itemType;
        this.bean = bean;
    }


    @Override
    public int getItemType() {
        return itemType;
    }

    public SearchHistoryBean getSearchHistoryBean() {
        return bean;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setSearchHistoryBean(SearchHistoryBean bean) {
        this.bean = bean;
    }

}
