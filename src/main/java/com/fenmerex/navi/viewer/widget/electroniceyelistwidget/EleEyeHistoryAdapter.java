/*
 * Binds one row per item of a mixed list of Poi, SearchHistoryBean and Suggest objects. convert
 * picks a name, an address, a type icon and a flag for each item type, writes them into the row
 * and then, if setHighText has given a keyword, replaces the plain name with a highlighted one.
 * The flag is the value passed to setGone for btn_add_ele_eye. Clicks on that button are routed to
 * the base adapter's child-click listener.
 */
package com.fenmerex.navi.viewer.widget.electroniceyelistwidget;

import android.text.SpannableString;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.fenmerex.navi.utils.HighLightKeyWordUtils;
import com.ellaza.android.bean.search.SearchHistoryBean;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.Suggest;

import java.util.ArrayList;

public class EleEyeHistoryAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    /**
     * Same list reference that the constructor also hands to the base adapter.
     */
    public ArrayList<Object> resultData;

    /**
     * Keyword to highlight in row names; null means names are shown plain. It is only read during
     * convert, so a new value shows once rows are bound again.
     */
    public String highText;

    public EleEyeHistoryAdapter(ArrayList<Object> resultData) {
        super(R.layout.fdnavi_fditem_ele_eye_history_list, resultData);
        this.resultData = resultData;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // Items of any other type keep these defaults: empty texts, the flag false, and the icon
        // the recycled view last had.
        String name = "";
        String address = "";
        boolean isEleEye = false;
        if (item instanceof Poi) {
            Poi poi = (Poi) item;
            name = poi.getName();
            address = poi.getAddress();
            isEleEye = true;
            helper.setGone(R.id.item_addr, true);
            helper.setImageDrawable(R.id.img_typeIcon, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_ic_search_main01_n_portrait));
        } else if (item instanceof SearchHistoryBean) {
            SearchHistoryBean searchHistoryBean = (SearchHistoryBean) item;
            Poi poi = searchHistoryBean.getPoi();
            // A history entry shows its keyword as the name. It gets the place icon, an address
            // and a true flag only when a Poi is attached.
            name = searchHistoryBean.getKeyword();
            if (poi != null) {
                helper.setGone(R.id.item_addr, true);
                address = poi.getAddress();
                helper.setImageDrawable(R.id.img_typeIcon, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_ic_search_main01_n_portrait));
                isEleEye = true;
            } else {
                helper.setImageDrawable(R.id.img_typeIcon, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_ic_search_main03_n_portrait));
                helper.setGone(R.id.item_addr, false);
            }
        } else if (item instanceof Suggest) {
            Suggest suggest = (Suggest) item;
            name = suggest.getName();
            address = suggest.getAddress();
            isEleEye = true;
            // A Suggest with a non-empty show location is handled like a place; without one it
            // gets the keyword icon and the flag is reset to false.
            if (!StringUtil.isEmpty(suggest.getShowLocation())) {
                suggest.getType();
                helper.setGone(R.id.item_addr, true);
                helper.setImageDrawable(R.id.img_typeIcon, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_ic_search_main01_n_portrait));
            } else {
                helper.setImageDrawable(R.id.img_typeIcon, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_ic_search_main03_n_portrait));
                helper.setGone(R.id.item_addr, false);
                isEleEye = false;
            }
        }
        helper.setText(R.id.item_name, name);
        helper.setText(R.id.item_addr, address);
        helper.setGone(R.id.btn_add_ele_eye, isEleEye);
        // Registered on every row, so taps on the button reach the child-click listener set on
        // this adapter.
        helper.addOnClickListener(R.id.btn_add_ele_eye);

        // The highlighted span overwrites the plain name set above, using the blue search text
        // colour resource.
        if (getHighText() != null) {
            SpannableString spannableString = HighLightKeyWordUtils
                    .getHighLightKeyWord(
                            GlobalUtil.getContext().getResources()
                                    .getColor(R.color.fdnavi_search_text_color_blue), name,
                            getHighText());
            helper.setText(R.id.item_name, spannableString);
        }
    }


    public String getHighText() {
        return highText;
    }

    public void setHighText(String highText) {
        this.highText = highText;
    }
}
