/*
 * Observer for tracking results on the repair-detail screen that shows the server message only
 * when the result code is "0" and ignores every other code.
 */
package app.expert.help;

import android.text.TextUtils;

import com.welvivik.serverstation.modules.bean.EquipmentTrackBean;

import androidx.lifecycle.Observer;

public class SuccessMessageCallback implements Observer {
    public final RepairDetailFragment fragment;

    public SuccessMessageCallback(RepairDetailFragment orderDetailFragment) {
        this.fragment = orderDetailFragment;
    }

    @Override
    public void onChanged(Object obj) {
        EquipmentTrackBean equipmentTrackBean = (EquipmentTrackBean) obj;
        // TextUtils.equals treats a null code as unequal to "0", so a result without a code shows
        // nothing.
        if (TextUtils.equals("0", equipmentTrackBean.getCode())) {
            this.fragment.showMessage(equipmentTrackBean.getMsg());
        }
    }
}
