/*
 * Fills a nearby-search list where each row has a title, up to ten child buttons in two groups,
 * and divider images. convert refills the shared button and divider arrays from the row's holder,
 * hides every button and then shows one per child. It then toggles the second group and the
 * dividers by child count, and registers every button for child clicks.
 */
package com.fenmerex.navi.viewer.widget.searchlistwidget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.ellaza.android.bean.search.SearchNearbyBean;
import com.ellaza.android.mapbarmap.R;

import java.util.List;

/**
 * 邻近搜索
 */
public class SearchNearbyAdapter extends BaseQuickAdapter<SearchNearbyBean, BaseViewHolder> {
    /**
     * Same list that was handed to the base adapter.
     */
    public List<SearchNearbyBean> resultData;
    public Context m_context;
    /**
     * Both arrays are refilled on every convert with the views of the row being bound, so
     * afterwards they point at the latest bound row's views.
     */
    public  Button[] btnArrayItem = new Button[10];
    public ImageView[] imgLineArray = new ImageView[8];

    public SearchNearbyAdapter(
            List<SearchNearbyBean> data, Context m_context) {
        super(R.layout.fdnavi_fditem_nearby_list_land, data);
        resultData = data;
        this.m_context=m_context;
    }
    @Override
    public void convert(BaseViewHolder helper,SearchNearbyBean item) {
        helper.setText(R.id.item_name,item.getTitle());
        final int childSize=item.getChildList().size();

        btnArrayItem[0] = (Button) helper.getView(R.id.btn_item1);
        btnArrayItem[1] = (Button) helper.getView(R.id.btn_item2);
        btnArrayItem[2] = (Button) helper.getView(R.id.btn_item3);
        btnArrayItem[3] = (Button) helper.getView(R.id.btn_item4);
        btnArrayItem[4] = (Button) helper.getView(R.id.btn_item5);
        btnArrayItem[5] = (Button) helper.getView(R.id.btn_item6);
        btnArrayItem[6] = (Button) helper.getView(R.id.btn_item7);
        btnArrayItem[7] = (Button) helper.getView(R.id.btn_item8);
        btnArrayItem[8] = (Button) helper.getView(R.id.btn_item9);
        btnArrayItem[9] = (Button) helper.getView(R.id.btn_item10);


        imgLineArray[0] = (ImageView) helper.getView(R.id.img_line1);
        imgLineArray[1] = (ImageView) helper.getView(R.id.img_line2);
        imgLineArray[2] = (ImageView) helper.getView(R.id.img_line3);
        imgLineArray[3] = (ImageView) helper.getView(R.id.img_line4);
        imgLineArray[4] = (ImageView) helper.getView(R.id.img_line5);
        imgLineArray[5] = (ImageView) helper.getView(R.id.img_line6);
        imgLineArray[6] = (ImageView) helper.getView(R.id.img_line7);
        imgLineArray[7] = (ImageView) helper.getView(R.id.img_line8);
        // Hiding all ten first keeps a recycled row that once had more children from showing stale
        // buttons.
        for (int i = 0; i < btnArrayItem.length; i++) {
            btnArrayItem[i].setVisibility(View.INVISIBLE);
        }


        // Child i goes on button i, and each child entry is cast to CharSequence for the label.
        for (int i = 0; i < item.getChildList().size(); i++){
            btnArrayItem[i].setVisibility(View.VISIBLE);
            btnArrayItem[i].setText((CharSequence) item.getChildList().get(i));
        }

        View item2GoupView = helper.getView(R.id.lin_group2);

        // The second group shows only with more than five children: 6 children shows it, while 5
        // removes it with GONE.
        if (childSize > 5) {
            item2GoupView.setVisibility(View.VISIBLE);
        } else {
            item2GoupView.setVisibility(View.GONE);
        }

        // For 5 to 9 children all eight dividers are hidden and then the first seven are shown
        // again, leaving only the eighth invisible. For fewer than 5 or exactly 10 children, all
        // eight show. Example: 7 children hides only img_line8.
        if(childSize<10&&childSize>4){
            for (int i = 0; i < imgLineArray.length; i++) {
                imgLineArray[i].setVisibility(View.INVISIBLE);
            }
            for (int i = 0; i < imgLineArray.length-1; i++) {
                imgLineArray[i].setVisibility(View.VISIBLE);
            }
        }else{
            for (int i = 0; i < imgLineArray.length; i++) {
                imgLineArray[i].setVisibility(View.VISIBLE);
            }
        }
        // Registering all ten ids lets the adapter's child-click listener receive button taps and
        // tell the buttons apart by view id.
        helper.addOnClickListener(R.id.btn_item1);
        helper.addOnClickListener(R.id.btn_item2);
        helper.addOnClickListener(R.id.btn_item3);
        helper.addOnClickListener(R.id.btn_item4);
        helper.addOnClickListener(R.id.btn_item5);
        helper.addOnClickListener(R.id.btn_item6);
        helper.addOnClickListener(R.id.btn_item7);
        helper.addOnClickListener(R.id.btn_item8);
        helper.addOnClickListener(R.id.btn_item9);
        helper.addOnClickListener(R.id.btn_item10);

    }

}
