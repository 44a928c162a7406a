/*
 * A load-more footer for BaseQuickAdapter lists that supplies the footer layout and the view ids
 * for its loading, failed and end states. The end state is never reported as gone, and a tv_zc
 * view in the footer opens the privacy policy page.
 */
package com.fenmerex.navi.viewer.etc;

import android.view.View;

import com.chad.library1.adapter.base1.BaseViewHolder;
import com.chad.library1.adapter.base1.loadmore.LoadMoreView;
import com.fenmerex.navi.page.setting.SettingPrivacyPolicyPage;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;

public final class EtcLoadMoreView extends LoadMoreView {


    @Override
    public int getLayoutId() {
        return R.layout.fdnavi_view_etc_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
    @Override
    public boolean isLoadEndGone() {
        // Returning false means the end state is always treated as shown rather than gone.
        return false;
    }

    @Override
    protected void visibleLoadEnd(BaseViewHolder holder, boolean visible) {
        int loadEndViewId = getLoadEndViewId();
        if (loadEndViewId != 0) {
            holder.setVisible(loadEndViewId, visible);
        }
        // The click listener is set on every call, whether visible is true or false, and replaces
        // the one set before.
        holder.getView(R.id.tv_zc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageManager.go(new SettingPrivacyPolicyPage());
            }
        });
    }

}
