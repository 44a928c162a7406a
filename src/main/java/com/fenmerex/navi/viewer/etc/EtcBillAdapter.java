/*
 * Binds each EtcBillBean to one row of the bill list layout through the BaseQuickAdapter library,
 * filling in the plate, date, toll gates, estimated cost and actual cost.
 */
package com.fenmerex.navi.viewer.etc;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.fenmerex.navi.model.EtcBillBean;
import com.fenmerex.navi.utils.DateFormatUtils;
import com.ellaza.android.mapbarmap.R;

import java.util.List;

public class EtcBillAdapter extends BaseQuickAdapter<EtcBillBean, BaseViewHolder> {

    public EtcBillAdapter(List<EtcBillBean> data) {
        super(R.layout.fdnavi_fditem_etc_bill,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EtcBillBean item) {
        // Vehicle type 0 shows the truck icon, and every other value shows the car icon.
        helper.setImageResource(R.id.img_car_logo,item.getVehicleType()==0? R.drawable.fdnavi_icon_etc_truck: R.drawable.fdnavi_icon_etc_car);
        helper.setText(R.id.tv_plate,item.getPlate());
        helper.setText(R.id.tv_date, DateFormatUtils.stampToDate2(item.getCreatedAt()));
        helper.setText(R.id.txt_start, item.getTollGateEntrance());
        helper.setText(R.id.txt_end, item.getTollGateExit());
        helper.setText(R.id.tv_estimate_money, "" + item.getEstimatedCost());
        // An actual cost of exactly 0.0 shows "--"; any other value uses the bean's preformatted
        // cost string.
        helper.setText(R.id.tv_actual_money, item.getActualCost() == 0.0 ? "--" :  ("" + item.getActualCostString()));
        // Clicks on btn_more are passed to the adapter's child-click listener, which the owner of
        // the adapter sets.
        helper.addOnClickListener(R.id.btn_more);
    }

}
