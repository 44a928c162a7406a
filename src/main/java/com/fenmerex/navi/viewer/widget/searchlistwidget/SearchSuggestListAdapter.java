/*
 * Binds one row of the search suggestion list. Each item is a restriction-query suggestion, a
 * search history entry or a place suggestion. Restriction items get a fixed HTML prompt that names
 * the city, then return early. History and suggestion items yield a name and an address, and
 * whether an address is present decides the icon, the address line and the go-there button. The
 * name is highlighted with the text from setHighText, so that setter should be called before the
 * list is refreshed for new input.
 */
package com.fenmerex.navi.viewer.widget.searchlistwidget;

import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.fenmerex.navi.util.restrictsearch.SRestrictSuggest;
import com.fenmerex.navi.utils.HighLightKeyWordUtils;
import com.ellaza.android.bean.search.SearchHistoryBean;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.Suggest;

import java.util.ArrayList;

/**
 * 搜索历史适配器
 */
public class SearchSuggestListAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public boolean isShowDest = true;

    /**
     * Keyword to highlight inside each row's name; it stays null until setHighText is called.
     */
    public String highText;
    public ArrayList<Object> resultData;

    public SearchSuggestListAdapter(ArrayList<Object> data) {
        super(R.layout.fdnavi_fditem_search_history_list, data);
        // ArrayList.clone gives a shallow copy, so later changes to the adapter's own list don't
        // change resultData, though both share the same item objects.
        this.resultData = (ArrayList<Object>) data.clone();
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        boolean isUpdateGone = false;
        // Restriction items hide the address line and go-there button and use the plain icon. The
        // city is wrapped in a blue font tag only when present; an empty city gives just the
        // generic prompt.
        if (item instanceof SRestrictSuggest) {
            helper.setGone(R.id.item_addr, false);
            helper.setImageDrawable(R.id.img_typeIcon, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_ic_search_main03_n_portrait));
            helper.setGone(R.id.btn_go_there, false);
            SRestrictSuggest sRestrictSuggest = (SRestrictSuggest) item;
            String text;
            if (TextUtils.isEmpty(sRestrictSuggest.city)) {
                text = "查询<font color=\"#1681f9\">限行规则</font>信息";
            } else {
                text = "查询<font color=\"#1681f9\">" + sRestrictSuggest.city
                        + "</font>的<font color=\"#1681f9\">限行规则</font>信息";
            }
            helper.setText(R.id.item_name, Html.fromHtml(text));
            helper.addOnClickListener(R.id.btn_go_there);
            // Returning here keeps this HTML text from being overwritten by the
            // keyword-highlighted name set further down.
            return;
        }

        // Stays empty for item types other than the ones handled, which then render with the
        // address line hidden and a null name.
        String address = "";

        String poiName = null;
        boolean isAddressEmpty = false;

        if (item instanceof SearchHistoryBean) { // 历史记录
            SearchHistoryBean searchHistoryBean = (SearchHistoryBean) item;
            Poi poi = searchHistoryBean.getPoi();
            poiName = searchHistoryBean.getKeyword();
            // A history entry shows an address only when its stored Poi exists and has a non-empty
            // one, and the flag is set only in that case.
            if (poi == null || poi.getAddress() == null || StringUtil.isEmpty(poi.getAddress())) {
            } else {
                address = poi.getAddress();
                isAddressEmpty = true;
            }
        } else if (item instanceof Suggest) { // suggest
            Suggest suggest = (Suggest) item;
            poiName = suggest.getName();
            address = suggest.getAddress();
            if (!StringUtil.isEmpty(address)) {
                suggest.getType();
                address = suggest.getAddress();
            }
        }

        // Rows without an address hide the address line and the go-there button and use the plain
        // icon. Rows with an address show both and use the 01 icon, e.g. a suggestion with a
        // non-empty address shows it under the name.
        if (StringUtil.isEmpty(address) && !isAddressEmpty) {
            helper.setGone(R.id.item_addr, false);
            helper.setImageDrawable(R.id.img_typeIcon, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_ic_search_main03_n_portrait));
        } else {
            helper.setGone(R.id.item_addr, true);
            helper.setImageDrawable(R.id.img_typeIcon, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_ic_search_main01_n_portrait));
            isUpdateGone = true;
        }
        // Colours the part of the name that matches highText in the blue search colour; how the
        // match is found is left to HighLightKeyWordUtils.
        SpannableString spannableString = HighLightKeyWordUtils.getHighLightKeyWord(
                GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_search_text_color_blue),
                poiName,
                getHighText());
        helper.setText(R.id.item_name, spannableString);
        helper.setText(R.id.item_addr, address);
        helper.addOnClickListener(R.id.btn_go_there);
        helper.setGone(R.id.btn_go_there, isUpdateGone);
    }

    public boolean isShowDest() {
        return isShowDest;
    }

    public void setShowDest(boolean showDest) {
        isShowDest = showDest;
    }

    public String getHighText() {
        return highText;
    }

    public void setHighText(String highText) {
        this.highText = highText;
    }
}
