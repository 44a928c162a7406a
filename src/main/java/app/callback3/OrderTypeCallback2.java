/*
 * Fills the app-wide order type dictionaries on MyApplication.instance for the one dictionary code
 * given at construction. On success, owner's Gson parses the response string into a list of
 * OrderTypeBean, and the list is stored in the field that matches dictType. On a failed request, a
 * fixed list built in code is stored in the same field instead. The dictType switches in onError
 * and onSuccess map the same eleven codes to the same eleven fields, so a code added to one switch
 * must also be added to the other.
 */
package app.callback3;

import android.text.TextUtils;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.OrderTypeBean;

import app.logging.Logger2;
import app.network.BaseCallback;
import d.y.u;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves exactly one dictType, and the shown code uses owner only for its gson
 * instance.
 */
public class OrderTypeCallback2 extends BaseCallback {
    public final ReLoginHelper owner;
    /**
     * This code picks both the fallback list and the MyApplication field to write. A value that
     * matches no switch case leaves every field unchanged in both callbacks.
     */
    public final int dictType;

    public OrderTypeCallback2(ReLoginHelper owner, int dictType) {
        this.owner = owner;
        this.dictType = dictType;
    }

    /**
     * On any request failure, the field is replaced with a hard-coded list so that later readers
     * still have choices. Each id is dictType times 10000 plus a suffix, so 1004 gives 10041001
     * and 10041002. Suffixes are not always contiguous: 1212 skips 12121002. Each call builds a
     * new ArrayList, so the previous list is dropped rather than appended to.
     */
    @Override public void onError(Call call, Throwable e) {
        switch (dictType) {
            case 1004: {
                List<OrderTypeBean> list = new ArrayList<>();
                list.add(new OrderTypeBean(10041001, "是"));
                list.add(new OrderTypeBean(10041002, "否"));
                MyApplication.instance.fuelOrderTypes = list;
                break;
            }
            case 1212: {
                List<OrderTypeBean> list = new ArrayList<>();
                list.add(new OrderTypeBean(12121001, "报修"));
                list.add(new OrderTypeBean(12121003, "预约"));
                list.add(new OrderTypeBean(12121004, "服务活动"));
                list.add(new OrderTypeBean(12121005, "自费"));
                list.add(new OrderTypeBean(12121006, "厂端签单"));
                list.add(new OrderTypeBean(12121007, "客户维护基金"));
                list.add(new OrderTypeBean(12121008, "二手车服务"));
                MyApplication.instance.serviceOrderTypes = list;
                break;
            }
            case 1215: {
                List<OrderTypeBean> list = new ArrayList<>();
                list.add(new OrderTypeBean(12151001, "已保存"));
                list.add(new OrderTypeBean(12151002, "已接单"));
                list.add(new OrderTypeBean(12151006, "已派工"));
                list.add(new OrderTypeBean(12151007, "已出发"));
                list.add(new OrderTypeBean(12151008, "已到达"));
                list.add(new OrderTypeBean(12151009, "开始维修"));
                list.add(new OrderTypeBean(12151010, "已完工"));
                // Entries keep insertion order, not id order: 12151003 comes after 12151010, so
                // anything that shows this list in sequence sees it in this order.
                list.add(new OrderTypeBean(12151003, "已竣工"));
                list.add(new OrderTypeBean(12151011, "已结算"));
                list.add(new OrderTypeBean(12151012, "已拒绝"));
                list.add(new OrderTypeBean(12151013, "强制关闭"));
                MyApplication.instance.washOrderTypes = list;
                break;
            }
            case 1225: {
                List<OrderTypeBean> list = new ArrayList<>();
                list.add(new OrderTypeBean(12251001, "车辆自费维修（客户自行处理）"));
                list.add(new OrderTypeBean(12251002, "车辆清除故障码"));
                list.add(new OrderTypeBean(12251003, "服务站人员不足"));
                list.add(new OrderTypeBean(12251004, "服务车辆不足"));
                list.add(new OrderTypeBean(12251005, "服务站配件不足"));
                list.add(new OrderTypeBean(12251006, "服务站无相应检测(维修)设备(工具)"));
                list.add(new OrderTypeBean(12251007, "达到最大接单量"));
                list.add(new OrderTypeBean(12251008, "服务站与客户沟通后同意改派"));
                list.add(new OrderTypeBean(12251009, "技术能力不足，暂无法维修"));
                MyApplication.instance.maintenanceOrderTypes = list;
                break;
            }
            case 1233: {
                List<OrderTypeBean> list = new ArrayList<>();
                list.add(new OrderTypeBean(12331001, "召回"));
                list.add(new OrderTypeBean(12331002, "营销活动"));
                list.add(new OrderTypeBean(12331003, "免费维护"));
                list.add(new OrderTypeBean(12331004, "季节活动"));
                list.add(new OrderTypeBean(12331005, "配件服务活动"));
                MyApplication.instance.repairOrderTypes = list;
                break;
            }
            case 3259: {
                List<OrderTypeBean> list = new ArrayList<>();
                list.add(new OrderTypeBean(32591001, "集团客户"));
                list.add(new OrderTypeBean(32591002, "个人客户"));
                list.add(new OrderTypeBean(32591003, "维护类"));
                list.add(new OrderTypeBean(32591004, "开发类"));
                list.add(new OrderTypeBean(32591005, "系统客户"));
                list.add(new OrderTypeBean(32591006, "央企"));
                list.add(new OrderTypeBean(32591007, "省企"));
                list.add(new OrderTypeBean(32591008, "市企"));
                list.add(new OrderTypeBean(32591009, "民营"));
                list.add(new OrderTypeBean(32591010, "上市公司"));
                list.add(new OrderTypeBean(32591011, "其他"));
                list.add(new OrderTypeBean(32591012, "改装厂"));
                list.add(new OrderTypeBean(32591013, "战略客户母公司"));
                MyApplication.instance.rescueOrderTypes = list;
                break;
            }
            case 4503: {
                List<OrderTypeBean> list = new ArrayList<>();
                list.add(new OrderTypeBean(45031001, "卡车"));
                list.add(new OrderTypeBean(45031002, "商用车"));
                MyApplication.instance.inspectionOrderTypes = list;
                break;
            }
            case 4506: {
                List<OrderTypeBean> list = new ArrayList<>();
                list.add(new OrderTypeBean(45061001, "自备车"));
                list.add(new OrderTypeBean(45061002, "公共交通工具"));
                MyApplication.instance.towOrderTypes = list;
                break;
            }
            case 4518: {
                List<OrderTypeBean> list = new ArrayList<>();
                // This list starts at suffix 1002, and no 45181001 entry is added.
                list.add(new OrderTypeBean(45181002, "促销延保"));
                list.add(new OrderTypeBean(45181003, "驻点服务"));
                list.add(new OrderTypeBean(45181004, "服务站奖励"));
                list.add(new OrderTypeBean(45181005, "技师补贴"));
                list.add(new OrderTypeBean(45181006, "形象补贴"));
                list.add(new OrderTypeBean(45181007, "客户维护基金"));
                MyApplication.instance.insuranceOrderTypes = list;
                break;
            }
            case 8051: {
                List<OrderTypeBean> list = new ArrayList<>();
                list.add(new OrderTypeBean(80511001, "售前自建"));
                list.add(new OrderTypeBean(80511002, "自保站自建"));
                list.add(new OrderTypeBean(80511003, "售后自建"));
                MyApplication.instance.parkingOrderTypes = list;
                break;
            }
            case 8058: {
                List<OrderTypeBean> list = new ArrayList<>();
                list.add(new OrderTypeBean(80581001, "400创建"));
                list.add(new OrderTypeBean(80581002, "服务站自建"));
                list.add(new OrderTypeBean(80581003, "示例车联APP"));
                list.add(new OrderTypeBean(80581006, "其他"));
                list.add(new OrderTypeBean(80581007, "历史数据"));
                MyApplication.instance.tireOrderTypes = list;
                break;
            }
        }
    }

    /**
     * data is expected to be the raw JSON string. The cast on the next line sits outside the try,
     * so a value that is not a String throws ClassCastException to the caller instead of being
     * logged.
     */
    @Override
    public void onSuccess(Call call, Object data) {
        String jsonStr = (String) data;
        //解析json数据
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                // Gson cannot recover the element type from List.class, so the Type from
                // OrderTypeListToken2 is passed to get a List<OrderTypeBean>. Malformed JSON
                // throws and is logged below, and the current field keeps its old value. When
                // parsing works, the switch replaces the field wholesale with the parsed list.
                List<OrderTypeBean> list = owner.gson.fromJson(jsonStr, new OrderTypeListToken2(this).getType());
                switch (dictType) {
                    case 1004:
                        MyApplication.instance.fuelOrderTypes = list;
                        break;
                    case 1212:
                        MyApplication.instance.serviceOrderTypes = list;
                        break;
                    case 1215:
                        MyApplication.instance.washOrderTypes = list;
                        break;
                    case 1225:
                        MyApplication.instance.maintenanceOrderTypes = list;
                        break;
                    case 1233:
                        MyApplication.instance.repairOrderTypes = list;
                        break;
                    case 3259:
                        MyApplication.instance.rescueOrderTypes = list;
                        break;
                    case 4503:
                        MyApplication.instance.inspectionOrderTypes = list;
                        break;
                    case 4506:
                        MyApplication.instance.towOrderTypes = list;
                        break;
                    case 4518:
                        MyApplication.instance.insuranceOrderTypes = list;
                        break;
                    case 8051:
                        MyApplication.instance.parkingOrderTypes = list;
                        break;
                    case 8058:
                        MyApplication.instance.tireOrderTypes = list;
                        break;
                }
            } else {
                // An empty or null body assigns nothing and hands this message to u.G0. Unlike
                // onError, this path leaves the field holding whatever it held before.
                u.G0("字典数据为空");
            }
        } catch (Exception e) {
            // Parse and assignment errors are only logged, and no fallback list is stored on this
            // path.
            Logger2.error("LoginTimer", e.toString());
        }
    }
}
