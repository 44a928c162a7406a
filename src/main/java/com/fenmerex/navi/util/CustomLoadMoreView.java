/*
 * Tells the adapter library's load-more footer which layout to inflate and which child views show
 * the loading, failure and end states.
 */
package com.fenmerex.navi.util;

import com.chad.library1.adapter.base1.loadmore.LoadMoreView;
import com.ellaza.android.mapbarmap.R;

public final class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.fdnavi_view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    public boolean isLoadEndGone() {
        // False keeps the end view visible once no more data remains.
        return false;
    }
}
