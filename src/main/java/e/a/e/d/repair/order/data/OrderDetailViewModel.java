/*
 * Holds the state of a repair order detail screen: the order id and number, LiveData for the
 * detail and an error code, and one Gson reused by OrderDetailCallback. It also holds five
 * order-type lists taken from MyApplication at construction.
 */
package e.a.e.d.repair.order.data;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.welvivik.serverstation.modules.bean.RepairOrderDetailBean;
import com.google.gson.Gson;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public class OrderDetailViewModel extends ViewModel {

    public String orderId;
    public MutableLiveData<RepairOrderDetailBean> orderDetail;
    public MutableLiveData<Integer> errorCode;
    public final Gson gson = new Gson();
    public List<OrderTypeBean> serviceOrderTypes, faultOrderTypes, warrantyOrderTypes, maintenanceOrderTypes, repairOrderTypes;

    public String orderNumber;

    public String getOrderId() {
        return orderId;
    }

    public OrderDetailViewModel() {
        // MyApplication.instance must already be set. The fields keep the list objects the
        // application's fields refer to at this moment, so a later reassignment there is not seen
        // here.
        MyApplication application = MyApplication.instance;
        repairOrderTypes = application.washOrderTypes;
        maintenanceOrderTypes = application.tireOrderTypes;
        faultOrderTypes = application.serviceOrderTypes;
        warrantyOrderTypes = application.fuelOrderTypes;
        serviceOrderTypes = application.towOrderTypes;
    }

    public MutableLiveData<RepairOrderDetailBean> getOrderDetail() {
        if (orderDetail == null) {
            orderDetail = new MutableLiveData<>();
        }
        return orderDetail;
    }

    /**
     * Fixed tag that OrderDetailCallback uses for its log output.
     */
    public static String tag() {
        return "e.a.e.d.o.b.j";
    }
}
