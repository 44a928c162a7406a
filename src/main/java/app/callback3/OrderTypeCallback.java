/*
 * Handles the reply to a dictionary request for one numeric code and stores the resulting list of
 * OrderTypeBean entries in a matching field of MyApplication.instance, which serves as app-wide
 * shared state. On success the String body is parsed with the LoginViewModel's Gson and an
 * OrderTypeListToken, then routed by the code given at construction. On a request failure a
 * hard-coded default list is built for the same code and stored in the same field. This means a
 * network error still sets the field, just as a parsed success does. A code that matches no case
 * leaves every field untouched.
 */
package app.callback3;

import android.text.TextUtils;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.OrderTypeBean;

import d.y.u;

import app.logging.Logger2;
import app.network.BaseCallback;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

public class OrderTypeCallback extends BaseCallback {
    /**
     * View model whose gson parses the body and whose logTag labels parse errors; held for the
     * callback's lifetime.
     */
    public final LoginViewModel presenter;
    /**
     * Dictionary code that picks the MyApplication field written in both onSuccess and onError.
     * Only the twelve codes in the switches store anything; any other value discards the result.
     */
    public final int orderType;

    public OrderTypeCallback(LoginViewModel presenter, int orderType) {
        this.presenter = presenter;
        this.orderType = orderType;
    }

    @Override
    public void onSuccess(Call call, Object response) {
        // The cast sits before the try, so a non-String reply throws here and is not logged by the
        // catch below; a null reply passes the cast and is treated as empty.
        String result = (String) response;
        try {
            // A null or empty body skips parsing and leaves the stored lists as they were. No
            // default list is applied in this case, unlike onError.
            if (!TextUtils.isEmpty(result)) {
                // The token's getType supplies the generic List<OrderTypeBean> type, which Gson
                // cannot recover from a class literal because of erasure. A body that is not a
                // JSON array throws and is caught below, while a body of literal null yields a
                // null list that is still stored.
                List<OrderTypeBean> list = presenter.gson.fromJson(result, new OrderTypeListToken(this)
                        .getType());
                // Each case writes exactly one field; for example, orderType 1215 stores the
                // parsed list into orderStatusList and leaves the other eleven lists alone.
                switch (orderType) {
                    case 1212:
                        MyApplication.instance.orderTypeList = list;
                        break;
                    case 1233:
                        MyApplication.instance.activityTypeList = list;
                        break;
                    case 4518:
                        MyApplication.instance.subsidyTypeList = list;
                        break;
                    case 1215:
                        MyApplication.instance.orderStatusList = list;
                        break;
                    case 8058:
                        MyApplication.instance.orderSourceList = list;
                        break;
                    case 1004:
                        MyApplication.instance.yesNoList = list;
                        break;
                    case 8051:
                        MyApplication.instance.selfBuildTypeList = list;
                        break;
                    case 4506:
                        MyApplication.instance.transportTypeList = list;
                        break;
                    case 1225:
                        MyApplication.instance.reassignReasonList = list;
                        break;
                    case 4503:
                        MyApplication.instance.vehicleTypeList = list;
                        break;
                    case 3259:
                        MyApplication.instance.customerTypeList = list;
                        break;
                    case 10002:
                        MyApplication.instance.contactRoleList = list;
                        break;
                }
            } else {
                u.G0("字典数据为空");
            }
        } catch (Exception e) {
            // Parse failures are only logged under the view model's tag, so whatever list was
            // stored before stays in place.
            Logger2.error(presenter.logTag, e.toString());
        }
    }

    /**
     * Runs when the request fails. The same code selects a fixed fallback list of id/label pairs,
     * which overwrites any list parsed earlier. Each id is the dictionary code's digits followed
     * by a four-digit suffix; for example, code 1212 gives 12121001 and code 10002 gives
     * 100021001.
     */
    @Override
    public void onError(Call call, Throwable t) {
        //字典获取失败时，设置默认值
        switch (orderType) {
            case 1212:
                // Every case builds a fresh ArrayList, so no list object is shared between fields
                // or between calls.
                List<OrderTypeBean> list = new ArrayList<>();
                list.add(new OrderTypeBean(12121001, "报修"));
                list.add(new OrderTypeBean(12121003, "预约"));
                list.add(new OrderTypeBean(12121004, "服务活动"));
                list.add(new OrderTypeBean(12121005, "自费"));
                list.add(new OrderTypeBean(12121006, "厂端签单"));
                list.add(new OrderTypeBean(12121007, "客户维护基金"));
                list.add(new OrderTypeBean(12121008, "二手车服务"));
                MyApplication.instance.orderTypeList = list;
                break;
            case 1233:
                List<OrderTypeBean> list1 = new ArrayList<>();
                list1.add(new OrderTypeBean(12331001, "召回"));
                list1.add(new OrderTypeBean(12331002, "营销活动"));
                list1.add(new OrderTypeBean(12331003, "免费维护"));
                list1.add(new OrderTypeBean(12331004, "季节活动"));
                list1.add(new OrderTypeBean(12331005, "配件服务活动"));
                MyApplication.instance.activityTypeList = list1;
                break;
            case 4518:
                List<OrderTypeBean> list2 = new ArrayList<>();
                list2.add(new OrderTypeBean(45181002, "促销延保"));
                list2.add(new OrderTypeBean(45181003, "驻点服务"));
                list2.add(new OrderTypeBean(45181004, "服务站奖励"));
                list2.add(new OrderTypeBean(45181005, "技师补贴"));
                list2.add(new OrderTypeBean(45181006, "形象补贴"));
                list2.add(new OrderTypeBean(45181007, "客户维护基金"));
                MyApplication.instance.subsidyTypeList = list2;
                break;
            case 1215:
                List<OrderTypeBean> list3 = new ArrayList<>();
                list3.add(new OrderTypeBean(12151001, "已保存"));
                list3.add(new OrderTypeBean(12151002, "已接单"));
                list3.add(new OrderTypeBean(12151006, "已派工"));
                list3.add(new OrderTypeBean(12151007, "已出发"));
                list3.add(new OrderTypeBean(12151008, "已到达"));
                list3.add(new OrderTypeBean(12151009, "开始维修"));
                list3.add(new OrderTypeBean(12151010, "已完工"));
                // Entries are not in id order here: 12151003 is added after 12151010, and list
                // order follows insertion, not id.
                list3.add(new OrderTypeBean(12151003, "已竣工"));
                list3.add(new OrderTypeBean(12151011, "已结算"));
                list3.add(new OrderTypeBean(12151012, "已拒绝"));
                list3.add(new OrderTypeBean(12151013, "强制关闭"));
                MyApplication.instance.orderStatusList = list3;
                break;
            case 8058:
                List<OrderTypeBean> list4 = new ArrayList<>();
                list4.add(new OrderTypeBean(80581001, "400创建"));
                list4.add(new OrderTypeBean(80581002, "服务站自建"));
                list4.add(new OrderTypeBean(80581003, "示例出行APP"));
                list4.add(new OrderTypeBean(80581006, "其他"));
                list4.add(new OrderTypeBean(80581007, "历史数据"));
                MyApplication.instance.orderSourceList = list4;
                break;
            case 1004:
                List<OrderTypeBean> list5 = new ArrayList<>();
                list5.add(new OrderTypeBean(10041001, "是"));
                list5.add(new OrderTypeBean(10041002, "否"));
                MyApplication.instance.yesNoList = list5;
                break;
            case 8051:
                List<OrderTypeBean> list6 = new ArrayList<>();
                list6.add(new OrderTypeBean(80511001, "售前自建"));
                list6.add(new OrderTypeBean(80511002, "自保站自建"));
                list6.add(new OrderTypeBean(80511003, "售后自建"));
                MyApplication.instance.selfBuildTypeList = list6;
                break;
            case 4506:
                List<OrderTypeBean> list7 = new ArrayList<>();
                list7.add(new OrderTypeBean(45061001, "自备车"));
                list7.add(new OrderTypeBean(45061002, "公共交通工具"));
                MyApplication.instance.transportTypeList = list7;
                break;
            case 1225:
                List<OrderTypeBean> list8 = new ArrayList<>();
                list8.add(new OrderTypeBean(12251001, "车辆自费维修（客户自行处理）"));
                list8.add(new OrderTypeBean(12251002, "车辆清除故障码"));
                list8.add(new OrderTypeBean(12251003, "服务站人员不足"));
                list8.add(new OrderTypeBean(12251004, "服务车辆不足"));
                list8.add(new OrderTypeBean(12251005, "服务站配件不足"));
                list8.add(new OrderTypeBean(12251006, "服务站无相应检测(维修)设备(工具)"));
                list8.add(new OrderTypeBean(12251007, "达到最大接单量"));
                list8.add(new OrderTypeBean(12251008, "服务站与客户沟通后同意改派"));
                list8.add(new OrderTypeBean(12251009, "技术能力不足，暂无法维修"));
                MyApplication.instance.reassignReasonList = list8;
                break;
            case 4503:
                List<OrderTypeBean> list9 = new ArrayList<>();
                list9.add(new OrderTypeBean(45031001, "卡车"));
                list9.add(new OrderTypeBean(45031002, "商用车"));
                MyApplication.instance.vehicleTypeList = list9;
                break;
            case 3259:
                List<OrderTypeBean> list10 = new ArrayList<>();
                list10.add(new OrderTypeBean(32591001, "集团客户"));
                list10.add(new OrderTypeBean(32591002, "个人客户"));
                list10.add(new OrderTypeBean(32591003, "维护类"));
                list10.add(new OrderTypeBean(32591004, "开发类"));
                list10.add(new OrderTypeBean(32591005, "系统客户"));
                list10.add(new OrderTypeBean(32591006, "央企"));
                list10.add(new OrderTypeBean(32591007, "省企"));
                list10.add(new OrderTypeBean(32591008, "市企"));
                list10.add(new OrderTypeBean(32591009, "民营"));
                list10.add(new OrderTypeBean(32591010, "上市公司"));
                list10.add(new OrderTypeBean(32591011, "其他"));
                list10.add(new OrderTypeBean(32591012, "改装厂"));
                list10.add(new OrderTypeBean(32591013, "战略客户母公司"));
                MyApplication.instance.customerTypeList = list10;
                break;
            case 10002:
                List<OrderTypeBean> list11 = new ArrayList<>();
                list11.add(new OrderTypeBean(100021001, "车主"));
                list11.add(new OrderTypeBean(100021002, "司机"));
                list11.add(new OrderTypeBean(100021003, "车队管理人员"));
                list11.add(new OrderTypeBean(100021004, "经销商"));
                list11.add(new OrderTypeBean(100021005, "其他"));
                MyApplication.instance.contactRoleList = list11;
                break;
        }
    }
}
