/*
 * Receives an EquipmentTrackBean from a network call and publishes it to
 * TrackViewModel.equipmentTrack, unless the bean is null or its code is "0"; onError does nothing.
 */
package app.equipment.track;

import android.text.TextUtils;
import android.util.Log;

import com.welvivik.serverstation.modules.bean.EquipmentTrackBean;

import app.network.BaseCallback;

import d.y.u;

import retrofit2.Call;

public class EquipmentTrackCallback extends BaseCallback {

    public final TrackViewModel viewModel;

    public EquipmentTrackCallback(TrackViewModel viewModel) {
        this.viewModel = viewModel;

    }

    @Override
    public void onSuccess(Call call, Object object) {
        EquipmentTrackBean equipmentTrack =  (EquipmentTrackBean) object;
        if (equipmentTrack != null) {
            try {
                // A code of exactly "0" stops here: any non-empty msg goes to u.G0 and the bean is
                // never published, while any other code, empty included, falls through to
                // setValue.
                if(!TextUtils.isEmpty(equipmentTrack.getCode())&& "0".equals(equipmentTrack.getCode())){
                    if(!TextUtils.isEmpty(equipmentTrack.getMsg())){
                        u.G0(equipmentTrack.getMsg());
                    }
                    return;
                }
                viewModel.equipmentTrack.setValue(equipmentTrack);

            } catch (Exception e) {
                Log.e("EquipmentTrackCallback", "Failed to publish equipment track", e);
            }
        }
    }

    @Override
    public void onError(Call call, Throwable e) {

    }
}
