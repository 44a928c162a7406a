/*
 * Binds each vehicle row: the plate number in upper case, a new-energy tag for energy codes 2 and
 * 4, and a selection mark on the row whose adapter position equals selectItem. The edit area of
 * every row reports clicks through the adapter's child click listener.
 */
package com.fenmerex.navi.viewer.widget.vehicleinfowidget;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.mapbarmap.R;

import java.util.ArrayList;

public class CarInfoListAdapter extends BaseQuickAdapter<Information, BaseViewHolder> {


    /**
     * Adapter position of the marked row; it starts at 10, and setSelectItem only stores the
     * value, so the list must be refreshed for a new mark to show.
     */
    public int selectItem = 10;

    public ArrayList<Information> resultData;

    public CarInfoListAdapter(ArrayList<Information> data) {
        super(R.layout.fdnavi_fditem_vehicle_info_list, data);
        // Holds the same list object the adapter shows, not a copy.
        this.resultData = data;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public void convert(BaseViewHolder helper, Information item) {

        if (item != null) {

            String carInfo = item.getPlateNumber();
            // A non-null item needs a plate number, since toUpperCase on null would throw.
            carInfo = carInfo.toUpperCase();
            helper.setText(R.id.txt_license_plate_number, carInfo);

            //隐藏所有的参数项
            helper.setGone(R.id.lay_param_info1, false);
            helper.setGone(R.id.lay_param_info2, false);

            helper.setImageResource(R.id.img_vehicle, R.drawable.fdnavi_ic_search_bus);

            int energy = item.energy;
            if (energy == 2 || energy == 4) {
                helper.setVisible(R.id.txt_new_energy, true);
            } else {
                helper.setVisible(R.id.txt_new_energy, false);
            }


        }

        // Runs even for a null item, so the edit click and selection mark are set on every row.
        helper.addOnClickListener(R.id.lay_edit_vehicle);//编辑（修改）车辆信息

        if (selectItem == helper.getAdapterPosition()) {
            helper.setBackgroundRes(R.id.lay_circle, R.drawable.fdnavi_ic_setting_logo_s);
        } else {
            helper.setBackgroundRes(R.id.lay_circle, R.drawable.fdnavi_ic_setting_logo_n);
        }

    }
}
