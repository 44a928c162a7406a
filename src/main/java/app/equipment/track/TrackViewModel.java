/*
 * Holds the three LiveData holders that TrackCallback, EquipmentTrackCallback and PartInfoCallback
 * fill with setValue. LiveData requires setValue on the main thread, so those callbacks must be
 * delivered there.
 */
package app.equipment.track;

import com.welvivik.serverstation.modules.bean.EquipmentTrackBean;
import com.welvivik.serverstation.modules.bean.PartInfoBean;
import com.welvivik.serverstation.modules.bean.TrackBean;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public class TrackViewModel extends ViewModel {

    public MutableLiveData<List<PartInfoBean>> partInfos = new MutableLiveData<>();
    public MutableLiveData<TrackBean> track = new MutableLiveData<>();
    public MutableLiveData<EquipmentTrackBean> equipmentTrack = new MutableLiveData<>();
}
