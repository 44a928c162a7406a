package app.expert.help;

import android.text.TextUtils;

import com.welvivik.serverstation.modules.bean.EquipmentTrackBean;

import d.r.o_2;

/**
 * Shows the server message when the result code is "0". Any other code is ignored.
 */
public class SuccessMessageCallback implements o_2 {
    public final RepairDetailFragment fragment;

    public SuccessMessageCallback(RepairDetailFragment orderDetailFragment) {
        this.fragment = orderDetailFragment;
    }

    @Override
    public void a(Object obj) {
        EquipmentTrackBean equipmentTrackBean = (EquipmentTrackBean) obj;
        if (TextUtils.equals("0", equipmentTrackBean.getCode())) {
            this.fragment.showMessage(equipmentTrackBean.getMsg());
        }
    }
}
