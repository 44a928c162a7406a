/*
 * Binds a sectioned search-category list: header rows show a title and an optional background
 * color, and content rows show text and an optional image. The base section adapter calls
 * convertHead for header entries and convert for content entries, both with the same wrapper type.
 */
package com.fenmerex.navi.viewer.widget.searchlistwidget;

import com.chad.library1.adapter.base1.BaseSectionQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.ellaza.android.bean.search.SearchMoreCategoryContentBean;
import com.ellaza.android.bean.search.SearchMoreCategoryItemBean;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.List;

public class SearchMoreCategoryAdapter extends BaseSectionQuickAdapter<SearchMoreCategoryItemBean, BaseViewHolder> {
    public SearchMoreCategoryAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SearchMoreCategoryItemBean item) {
       // Content rows carry their payload in the wrapper's t field.
       SearchMoreCategoryContentBean bean= item.t;
        helper.setText(R.id.item_txt,bean.getContent());
        // The image view's setGone flag follows isImg, and the background resource is applied only
        // when the bean has an image.
        if(bean.isImg()){
            helper.setGone(R.id.item_img,true);
            helper.setBackgroundRes(R.id.item_img,bean.getImgID());
        }else{
            helper.setGone(R.id.item_img,false);
        }
    }
    @Override
   public void convertHead(BaseViewHolder helper, SearchMoreCategoryItemBean item) {
        helper.setText(R.id.item_title,item.header);
        // A zero bgColor names no color resource, so the header keeps the layout's own background.
        if(item.bgColor!=0){
            helper.setBackgroundColor(R.id.item_bg, GlobalUtil.getResources().getColor(item.bgColor));
        }
    }
}
