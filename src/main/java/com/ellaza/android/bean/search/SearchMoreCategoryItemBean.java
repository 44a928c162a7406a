/*
 * Wraps a SearchMoreCategoryContentBean as a SectionEntity list row: one constructor builds a
 * header row, the other a content row, and each passes its arguments straight to the superclass.
 */
package com.ellaza.android.bean.search;

import com.chad.library1.adapter.base1.entity.SectionEntity;

public class SearchMoreCategoryItemBean extends SectionEntity<SearchMoreCategoryContentBean> {
    public SearchMoreCategoryItemBean(boolean isHeader, String header,int haroundOrbrandinfo) {
        super(isHeader, header,haroundOrbrandinfo);
    }

    public SearchMoreCategoryItemBean(SearchMoreCategoryContentBean t) {
        super(t);
    }
}
