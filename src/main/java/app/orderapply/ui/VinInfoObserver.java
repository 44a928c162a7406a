/*
 * Fills the order form's vehicle section from a VinInfoBean and stores the bean in
 * fragment.vinInfo. OrderSubmitListener copies vinInfo into the order, and OrderTypeSelectListener
 * reads its business type. Each text field gets its value as a string, unless u.b0 accepts that
 * string, in which case the field is cleared. Business and customer types are shown by looking
 * their codes up in application-wide lists. The customer block is shown only when a customer name
 * exists.
 */
package app.orderapply.ui;

import android.text.TextUtils;
import android.view.View;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.welvivik.serverstation.modules.bean.VinInfoBean;

import d.y.u;

import java.util.List;
import androidx.lifecycle.Observer;

public class VinInfoObserver implements Observer {

    private final OrderApplyFragment fragment;

    public VinInfoObserver(OrderApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object data) {
        final VinInfoBean bean = (VinInfoBean) data;
        // A null bean returns early, keeping the previous vinInfo and the text already on screen.
        if (bean == null) {
            return;
        }

        fragment.vinInfo = bean;
        fragment.binding.etWarrantStartDate.setText((u.b0("" + bean.getWARRANT_START_DATE()) ? "" : (bean.getWARRANT_START_DATE() + "")));   // 购车日期
        fragment.binding.tvGuaranteeRemark.setText((u.b0("" + bean.getGUARANTEE_REMARK()) ? "" : (bean.getGUARANTEE_REMARK() + "")));      // 保修期信息
        // The mileage field is overwritten with the value from the vehicle info, so a number typed
        // earlier is replaced, and this value is what a later submit validates.
        fragment.binding.etMileage.setText((u.b0("" + bean.getMILEAGE()) ? "" : (bean.getMILEAGE() + "")));                        // 里程数
        fragment.binding.tvEngineModelCode.setText((u.b0("" + bean.getENGINE_MODEL_CODE()) ? "" : (bean.getENGINE_MODEL_CODE() + "")));    // 发动机型号
        fragment.binding.tvEngineNo.setText((u.b0("" + bean.getENGINE_NO()) ? "" : (bean.getENGINE_NO() + "")));                    // 发动机号
        fragment.binding.tvBrandName.setText((u.b0("" + bean.getBRAND_NAME()) ? "" : (bean.getBRAND_NAME() + "")));                  // 品牌名
        fragment.binding.tvSeriesName.setText((u.b0("" + bean.getSERIES_NAME()) ? "" : (bean.getSERIES_NAME() + "")));                // 系列名

        List<OrderTypeBean> typeList = MyApplication.application.inspectionOrderTypes;                                                    // 业务类型列表
        if (typeList != null && typeList.size() > 0) {
            // indexOf compares with equals, so the match depends on how OrderTypeBean compares
            // instances built from a code. When nothing matches, tvBusinessType keeps its old
            // text.
            final int index = typeList.indexOf(new OrderTypeBean(bean.getBUSSINESS_TYPE()));
            if (index != -1) {
                fragment.binding.tvBusinessType.setText(typeList.get(index).code_cn_desc);     // 业务类型
            }
        }

        if (!(TextUtils.isEmpty(bean.getCustName()))) {
            fragment.binding.layoutCustName.setVisibility(View.VISIBLE);
            fragment.binding.layoutCustType.setVisibility(View.VISIBLE);
            fragment.binding.layoutServiceRequirement.setVisibility(View.VISIBLE);

            fragment.binding.tvCustName.setText((u.b0("" + bean.getCustName()) ? "" : (bean.getCustName() + "")));                                        // 客户名
            fragment.binding.tvServiceRequirement.setText((u.b0("" + bean.getServiceRequirement()) ? "" : (bean.getServiceRequirement() + "")));                     // 服务要求
            // Customer types are looked up in rescueOrderTypes, a different list from the one used
            // for business types.
            List<OrderTypeBean> typeList2 = MyApplication.application.rescueOrderTypes;                                                                            // 客户类型列表
            if (typeList2 != null && typeList2.size() > 0) {
                final int index2 = typeList2.indexOf(new OrderTypeBean(bean.getCustType()));
                if (index2 != -1) {
                    fragment.binding.tvCustType.setText(typeList2.get(index2).code_cn_desc);    // 客户类型
                }
            }
        } else {
            // Hiding the three layouts keeps customer data from an earlier VIN from staying
            // visible.
            fragment.binding.layoutCustName.setVisibility(View.GONE);
            fragment.binding.layoutCustType.setVisibility(View.GONE);
            fragment.binding.layoutServiceRequirement.setVisibility(View.GONE);
        }
    }
}
