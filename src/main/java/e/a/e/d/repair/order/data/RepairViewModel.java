/*
 * Holds the state of a repair order's media screen. It keeps LiveData, written by the callbacks in
 * this package, for the order detail, uploaded pictures, equipment images and videos, photo titles
 * and an error code. It also holds fixed groups of photo captions and one shared Gson.
 */
package e.a.e.d.repair.order.data;

import com.welvivik.serverstation.modules.bean.EquipmentImageBean;
import com.welvivik.serverstation.modules.bean.EquipmentVideoBean;
import com.welvivik.serverstation.modules.bean.RepairOrderDetailBean;
import com.welvivik.serverstation.modules.bean.UploadedPicBean;
import com.google.gson.Gson;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public class RepairViewModel extends ViewModel {

    /**
     * Only orderDetail is created lazily here. The other LiveData fields start null and must be
     * assigned before a callback writes to them.
     */
    public MutableLiveData<RepairOrderDetailBean> orderDetail;
    public MutableLiveData<List<UploadedPicBean>> uploadedPics;
    public MutableLiveData<EquipmentImageBean> equipmentImages;
    public MutableLiveData<EquipmentVideoBean> equipmentVideos;
    public MutableLiveData<List<String>> photoTitles;
    public MutableLiveData<Integer> errorCode;

    public final String[] photoCategoryA = {"服务车、技师和服务站合照", "服务站照片", "*服务车里程表"};
    public final String[] photoCategoryB = {"服务车、技师和故障车合照", "*服务车里程表"};
    public final String[] photoCategoryC = {"整车45度照片", "*车架号", "*里程表", "车辆铭牌照片"};
    public final String[] photoCategoryD = {"客户关怀餐补照片"};
    public final String[] photoCategoryE = {"客户签字的培训单", "培训过程中的驾驶员合影"};

    public final Gson gson = new Gson();

    public MutableLiveData<RepairOrderDetailBean> getOrderDetail() {
        if (orderDetail == null) {
            orderDetail = new MutableLiveData<>();
        }
        return orderDetail;
    }

    /**
     * Fixed log tag used by UploadedPicCallback.
     */
    public static String tag() {
        return "e.a.e.d.o.b.h";
    }
}
