/*
 * Shows search history rows. An entry that has a POI gets the POI icon, its address line when the
 * address is non-empty, and a go-there button that isShowDest can switch off. An entry with only a
 * keyword gets the keyword icon, no address line and no go-there button.
 */
package com.fenmerex.navi.viewer.widget.searchlistwidget;

import com.chad.library1.adapter.base1.BaseMultiItemQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.fenmerex.navi.model.MultiSearchHistoryBean;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;

import java.util.ArrayList;

/**
 * 历史记录
 *
 */
public class SearchHistoryAdapter extends BaseMultiItemQuickAdapter<MultiSearchHistoryBean, BaseViewHolder> {
    public ArrayList<MultiSearchHistoryBean> resultData;
    public boolean isShowDest = true; // 是否显示'去这里'按钮

    public SearchHistoryAdapter(ArrayList<MultiSearchHistoryBean> resultData) {
        super(resultData);
        // Both item types use the same layout; only the POI check in convert makes rows look
        // different.
        addItemType(0, R.layout.fdnavi_fditem_search_history_list);
        addItemType(1, R.layout.fdnavi_fditem_search_history_list);
        this.resultData = resultData;
    }

    @Override
    public void convert(BaseViewHolder helper, MultiSearchHistoryBean item) {
        String strKeyword = "";
        String strAddress = "";
        boolean isFlag = false;
        // Whether a POI is attached, not the item type, decides the row's icon, address line and
        // go-there visibility.
        if (item.getSearchHistoryBean().getPoi() != null) {
            isFlag = true;
            strKeyword = item.getSearchHistoryBean().getKeyword();
            strAddress = item.getSearchHistoryBean().getPoi().getAddress();
            if (strAddress == null || strAddress.equals("")) {
                helper.setGone(R.id.item_addr, false);
            } else {
                helper.setGone(R.id.item_addr, true);
            }
            helper.setImageDrawable(R.id.img_typeIcon, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_ic_search_main01_n_portrait));
        } else {
            isFlag = false;
            strKeyword = item.getSearchHistoryBean().getKeyword();
            helper.setGone(R.id.item_addr, false);
            helper.setImageDrawable(R.id.img_typeIcon, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_ic_search_main03_n_portrait));
        }
        helper.setText(R.id.item_name, strKeyword);
        // strAddress stays "" for keyword-only entries, which clears any text left in a recycled
        // row.
        helper.setText(R.id.item_addr, strAddress);

        helper.addOnClickListener(R.id.btn_go_there);
        // setVisible leaves space for the hidden button instead of collapsing it. The button shows
        // only when both isShowDest and a POI are present.
        helper.setVisible(R.id.btn_go_there, isShowDest && isFlag);
    }

    public boolean isShowDest() {
        return isShowDest;
    }

    /**
     * Changes only rows bound after this call; rows already on screen update only when they are
     * rebound.
     */
    public void setShowDest(boolean showDest) {
        isShowDest = showDest;
    }
}
