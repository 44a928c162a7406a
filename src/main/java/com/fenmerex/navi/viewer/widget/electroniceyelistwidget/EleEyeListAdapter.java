/*
 * Binds user camera entries to rows showing a name and an address, and switches every row between
 * a type icon and a selection checkbox depending on isCheck.
 */
package com.fenmerex.navi.viewer.widget.electroniceyelistwidget;

import android.text.TextUtils;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.fenmerex.navi.model.MultiUserCameraData;
import com.ellaza.android.mapbarmap.R;

import java.util.ArrayList;

public class EleEyeListAdapter extends BaseQuickAdapter<MultiUserCameraData, BaseViewHolder> {

    public ArrayList<MultiUserCameraData> resultData;

    /**
     * Selection mode flag: true shows the checkbox and hides the type icon in each row. setCheck
     * only stores it, so rows change once they are rebound.
     */
    public boolean isCheck;

    public EleEyeListAdapter(ArrayList<MultiUserCameraData> resultData) {
        super(R.layout.fdnavi_fditem_ele_eye_list_por, resultData);
        this.resultData = resultData;
        this.isCheck = false;
    }

    @Override
    public void convert(BaseViewHolder helper, MultiUserCameraData item) {
        String name = item.getUserCameraData() != null ? item.getUserCameraData().name : "";

        // The address is the second comma-separated field of userData, e.g. "id,Main Road,x" gives
        // "Main Road". With fewer than two fields or no userData it stays empty.
        String address = "";
        if (item.getUserCameraData() != null) {
            if (!TextUtils.isEmpty(item.getUserCameraData().userData)) {
                String[] data = item.getUserCameraData().userData.split(",");
                if (data != null  && data.length > 1) {
                    address = data[1];
                }
            }
        }

        helper.setText(R.id.item_ele_eye_name, name);
        helper.setText(R.id.item_ele_eye_addr, address);
        helper.addOnClickListener(R.id.cb_electronic);
        helper.setVisible(R.id.cb_electronic, isCheck);
        helper.setVisible(R.id.img_typeIcon, !isCheck);
        // Checked state is restored from the item on every bind, so a recycled row does not keep
        // the previous item's tick.
        helper.setChecked(R.id.cb_electronic, item.isSelect());
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
