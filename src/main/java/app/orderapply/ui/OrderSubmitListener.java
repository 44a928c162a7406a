/*
 * Validates the order-application form when submit is tapped. If every check passes, it packs the
 * inputs and the fetched vehicle info into an OrderApplyBean and shows that bean in an
 * OrderApplyDialog. The progress dialog is shown first. Each failed check passes a message to
 * u.G0, dismisses the progress dialog and returns, so the checks run in order and only the first
 * failure is reported. The gating flags isSubmitting and isLoading come from
 * ServiceVehicleObserver and VerifyObserver, and vinInfo comes from VinInfoObserver. On success
 * this method leaves the progress dialog showing.
 */
package app.orderapply.ui;

import android.text.TextUtils;
import android.view.View;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.OrderApplyBean;

import app.logging.Logger2;
import app.orderapply.dialog.OrderApplyDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import d.y.u;

/** 点击提交按钮的事件*/
public class OrderSubmitListener implements View.OnClickListener {

    private final OrderApplyFragment fragment;

    public OrderSubmitListener(OrderApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        try {
            // The dialog is shown only if it exists and is not already visible, so repeated taps
            // don't issue extra show calls.
            if (fragment.progressDialog != null && !fragment.progressDialog.isShowing()) {
                fragment.progressDialog.show();
            }

            // The VIN is upper-cased before validation and before it goes into the bean, so
            // "abc12345" is checked and sent as "ABC12345".
            String vin = fragment.binding.etVin.getText().toString().toUpperCase();                         // 车架号，8位字母或者数字
            int roTypeId = fragment.selectedFoundationId;                               // 工单类型ID
            String activityNo = fragment.selectedActivityId;                            // 服务活动No
            String customMaintenanceFundApplyNo = fragment.selectedFundId;              // 基金No
            String username = fragment.binding.etRepairUser.getText().toString();                    // 报修人姓名，2-4个汉字
            String usertel = fragment.binding.etRepairMobile.getText().toString();                   // 报修人手机号码，11位数字
            String address = fragment.binding.etFaultAddress.getText().toString();                   // 故障地点
            String description = fragment.binding.etFaultDescription.getText().toString();           // 故障描述
            String mileage = fragment.binding.etMileage.getText().toString();                        // 里程数

            // 验证车架号
            if (TextUtils.isEmpty(vin)) {
                u.G0("车架号不能为空");
                fragment.dismissProgressDialog();
                return;
            }
            if (!u.n(vin)) {
                u.G0("车架号必须是8位的字母或数字");
                fragment.dismissProgressDialog();
                return;
            }

            // 买断车辆与车架号校验
            if (fragment.isSubmitting) {
                // ServiceVehicleObserver sets isSubmitting to true when its observed value is
                // true; while the flag is true, submit stops here.
                u.G0("买断服务车辆，无法进行售前和售后报修");
                fragment.dismissProgressDialog();
                return;
            }
            // VerifyObserver sets isLoading to true after a successful VIN check; until then the
            // form cannot be submitted.
            if (!fragment.isLoading) {
                u.G0("请校验车架号");
                fragment.dismissProgressDialog();
                return;
            }

            // 验证工单类型
            if (roTypeId == 0) {
                u.G0("请选择工单类型");
                fragment.dismissProgressDialog();
                return;
            }

            // 当工单类型是12121004时
            if (roTypeId != 0 && 12121004 == roTypeId) {

                if ("0".equals(activityNo)) {
                    u.G0("请选择服务活动");
                    fragment.dismissProgressDialog();
                    return;
                }

                // The activity's maximum mileage is read from fragment.orderNo, and a missing,
                // empty or zero value skips the limit check. Non-numeric text makes parseDouble
                // throw, and the outer catch then dismisses the progress dialog.
                if (!("0".equals(activityNo)) && !TextUtils.isEmpty(fragment.orderNo) && Double.parseDouble(fragment.orderNo) > 0) {                // 服务活动最大里程数不为零
                    double activityMax = Double.parseDouble(fragment.orderNo);                                                                      // 服务活动最大里程数
                    // Example: an orderNo of "50000" and a mileage of "60000" exceed the limit.
                    // The activity spinner is then reset to position 0 and selectedActivityId to
                    // "0", which forces a new choice before the next submit.
                    if (!TextUtils.isEmpty(fragment.binding.etMileage.getText().toString().trim()) && Double.parseDouble(fragment.binding.etMileage.getText().toString()) > activityMax) {     // 里程数不能超过服务活动最大里程数
                        u.G0("当前里程已超出服务活动的最大里程，不能参加该活动");
                        fragment.dismissProgressDialog();
                        fragment.binding.spinnerServiceActivity.setSelection(0);
                        fragment.selectedActivityId = "0";
                        return;
                    }
                }
            }


            // 当工单类型是12121007, 且未选择基金单号时
            if (roTypeId != 0 && 12121007 == roTypeId) {
                if ("0".equals(customMaintenanceFundApplyNo)) {
                    u.G0("请选择基金单号");
                    fragment.dismissProgressDialog();
                    return;
                }
            }

            // 验证报修人姓名
            if (TextUtils.isEmpty(username)) {
                u.G0("报修人姓名不能为空");
                fragment.dismissProgressDialog();
                return;
            }

            // Accepts two to four characters from the CJK range U+4E00 to U+9FA5; Latin letters,
            // digits or a five-character name fail.
            String nameExpression = "^[\\u4e00-\\u9fa5]{2,4}$";
            if (!u.X(username, nameExpression)) {
                u.G0("报修人姓名必须是2~4个汉字");
                fragment.dismissProgressDialog();
                return;
            }

            // 验证报修人手机号码
            if (TextUtils.isEmpty(usertel)) {
                u.G0("报修人手机号不能为空");
                fragment.dismissProgressDialog();
                return;
            }

            // Accepts a 1 followed by exactly ten digits, eleven in total; a first digit of 2, or
            // twelve digits, fails.
            String phoneExpression = "^[1]{1}[0-9]{10}$";
            if (!u.X(usertel, phoneExpression)) {
                u.G0("报修人手机号必须是11位数字");
                fragment.dismissProgressDialog();
                return;
            }

            // 验证故障地点
            if (TextUtils.isEmpty(address) || "请输入故障地点".equals(address)) {
                // This branch is also reached when the field holds the prompt text itself, which
                // is treated like no input.
                u.G0("故障地点不能为空");
                fragment.dismissProgressDialog();
                return;
            }

            // 验证故障描述
            if (TextUtils.isEmpty(description) || "请输入故障描述".equals(description)) {
                u.G0("故障描述不能为空");
                fragment.dismissProgressDialog();
                return;
            }



            if (TextUtils.isEmpty(mileage)) {
                u.G0("里程数不能为空");
                fragment.dismissProgressDialog();
                return;
            }
            // Dots are removed only for matching, so "12.5" is tested as "125" and passes while
            // "12a" fails. The bean still receives the original text with the dot.
            String mileageExpression = "^[0-9]*$";
            if (!u.X(mileage.replace(".", ""), mileageExpression)) {
                u.G0("里程数必须是数字");
                fragment.dismissProgressDialog();
                return;
            }



            // A selectedOrderTypeId of 0 means the stop choice hasn't been made; the chosen value
            // is later sent as isStop.
            if (fragment.selectedOrderTypeId == 0) {
                u.G0("请选择是否停车");
                fragment.dismissProgressDialog();
                return;
            }
            OrderApplyBean mOrderApplyBean = new OrderApplyBean();
            // The activity and fund numbers are set only when a real choice exists, since "0" is
            // the unselected marker written by OrderTypeSelectListener.
            if (!("0".equals(activityNo))) {
                mOrderApplyBean.setActivityId("" + activityNo);                  // 服务活动号
            }
            if (!("0".equals(customMaintenanceFundApplyNo))) {
                mOrderApplyBean.setCustomMaintenanceFundApplyNo("" + customMaintenanceFundApplyNo);  // 基金单号
            }
            mOrderApplyBean.setWARRANT_START_DATE(fragment.binding.etWarrantStartDate.getText().toString());   //车辆信息拥有  购车日期
            mOrderApplyBean.setVin(vin);                   //车架号
            mOrderApplyBean.setRoType(roTypeId);          //工单类型
            mOrderApplyBean.setRepairUser(username);     //报修人
            mOrderApplyBean.setRepairMobile(usertel);     //报修人手机号
            mOrderApplyBean.setMileage(mileage);             //用户输入里程数
            mOrderApplyBean.setRepairDocument(description); //用户输入故障描述
            mOrderApplyBean.setFaultAddress(address);          //用户输入故障地址
            // The coordinates are the fragment's stored values, turned into strings by
            // concatenation.
            mOrderApplyBean.setFaultLatitude(fragment.latitude + "");    //故障地点纬度
            mOrderApplyBean.setFaultLongitude(fragment.longitude + "");  //故障地点经度
            // Both versions are sent with dots stripped: "1.5.9" becomes "159", and the
            // application's sessionKey is handled the same way.
            mOrderApplyBean.setAppVersion("1.5.9".replace(".", ""));      //app版本
            mOrderApplyBean.setBaseVersion(MyApplication.application.sessionKey.replace(".", ""));
            mOrderApplyBean.setIsStop(fragment.selectedOrderTypeId + "");// 是否停车
            // Vehicle fields come from the last VinInfoObserver result. Customer fields are added
            // only when that result carries a customer name, which matches what VinInfoObserver
            // shows on screen.
            if (fragment.vinInfo != null) { // 当车辆信息不为空时
                mOrderApplyBean.setEngineModel(fragment.vinInfo.getENGINE_MODEL_CODE());
                mOrderApplyBean.setEngineNo(fragment.vinInfo.getENGINE_NO());
                mOrderApplyBean.setBrandCode(fragment.vinInfo.getBRAND_CODE());
                mOrderApplyBean.setSeriesCode(fragment.vinInfo.getSERIES_CODE());
                mOrderApplyBean.setBrandName(fragment.vinInfo.getBRAND_NAME());
                mOrderApplyBean.setSeriesName(fragment.vinInfo.getSERIES_NAME());
                mOrderApplyBean.setBusinessType(fragment.vinInfo.getBUSSINESS_TYPE() + "");
                mOrderApplyBean.setGUARANTEE_REMARK(fragment.vinInfo.getGUARANTEE_REMARK() + "");
                if (!(TextUtils.isEmpty(fragment.vinInfo.getCustName()))) {
                    mOrderApplyBean.setCustName(fragment.vinInfo.getCustName());
                    mOrderApplyBean.setCustType(fragment.vinInfo.getCustType() + "");
                    mOrderApplyBean.setServiceRequirement(fragment.vinInfo.getServiceRequirement());
                }
            }

            OrderApplyDialog dialog = OrderApplyDialog.newInstance(mOrderApplyBean);

            // The dialog is added through a FragmentTransaction built from the fragment manager.
            // An IllegalStateException from commit, such as one thrown after the host's state is
            // saved, is logged rather than ending the click.
            FragmentManager fm = fragment.getFragmentManager();
            try {
                // 添加对话框并提交
                final FragmentTransaction fragmentTransaction = new d.p.d.a(fm);
                fragmentTransaction.add(dialog, "");
                fragmentTransaction.commit();
            } catch (IllegalStateException e) {
                Logger2.debug("ABSDIALOGFRAG", e.toString());
            }
        } catch (Exception e) {
            // Any other exception thrown during validation or bean building ends here and hides
            // the progress dialog, so the form stays usable.
            fragment.dismissProgressDialog();
        }
    }
}
