package app.equipment.track;

import com.welvivik.serverstation.modules.bean.EquipmentTrackBean;
import com.welvivik.serverstation.modules.bean.PartInfoBean;
import com.welvivik.serverstation.modules.bean.TrackBean;

import d.r.n_2;
import d.r.t;

import java.util.List;

/**
 * Holds the targets that PartInfoCallback, TrackCallback and EquipmentTrackCallback publish into.
 */
public class TrackViewModel extends t {

    public n_2<List<PartInfoBean>> partInfos = new n_2<>();
    public n_2<TrackBean> track = new n_2<>();
    public n_2<EquipmentTrackBean> equipmentTrack = new n_2<>();
}
