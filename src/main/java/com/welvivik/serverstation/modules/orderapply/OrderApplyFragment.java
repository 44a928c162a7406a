/*
 * Drives a repair-order application form: the user enters or scans a VIN, checks it against the
 * server, picks an order type, a service activity or fund, and a stop option, fills in reporter
 * details, and submits. VIN text can arrive three ways: NFC through nfcLauncher, a
 * RefreshScanDataEvent from the camera scan, or typing. A tag on the VIN field records which way
 * it came and is sent as the create type. checkVin asks OrderApplyViewModel for vehicle data, and
 * its LiveData observers fill read-only fields and set the isCheckVin and isBuyOutVin flags. Every
 * spinner starts with a "请选择" placeholder whose id is 0 or "0", and submission rejects any field
 * still on that placeholder.
 */
package com.welvivik.serverstation.modules.orderapply;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.eventbus.EventBusManager;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.FragmentOrderApplyBinding;
import com.welvivik.serverstation.databinding.ItemOrderTypeBinding;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.framework.permission.SettingInfo;
import com.welvivik.serverstation.framework.permission.ZhPermission;
import com.welvivik.serverstation.framework.permission.callback.CallBack1;
import com.welvivik.serverstation.modules.bean.ActivityListBean;
import com.welvivik.serverstation.modules.bean.FundBean;
import com.welvivik.serverstation.modules.bean.OrderApplyBean;
import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.welvivik.serverstation.modules.bean.VinInfoBean;
import com.welvivik.serverstation.modules.nfc.sdk.NfcScanContract;
import com.welvivik.serverstation.modules.orderapply.dialog.OrderApplyDialog;
import app.orderapply.dialog.UsedCarDialog;
import com.welvivik.serverstation.modules.orderapply.event.RefreshScanDataEvent;
import com.welvivik.serverstation.modules.orderapply.event.SelectAddressEvent;
import com.welvivik.serverstation.modules.orderapply.viewmodel.OrderApplyViewModel;
import com.welvivik.serverstation.utils.StringTextUtil;
import com.welvivik.serverstation.utils.StringUtil;
import com.welvivik.serverstation.utils.ToastUtils;
import com.welvivik.serverstation.utils.TransInformation;
import com.welvivik.serverstation.framework.constant.OrderApplyConts;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderApplyFragment extends TitlebarFragment {
    private static final String TAG = OrderApplyFragment.class.getName();
    private FragmentOrderApplyBinding binding;
    /**
     * Last VIN delivered by NFC or a scan event; the VIN text watcher compares the field text to
     * it to decide whether to keep the source tag or mark the entry as manual.
     */
    private String vinString;
    /**
     * Result of the latest checkVin; it stays null until the view model delivers vehicle data, and
     * while null, submission omits the vehicle fields and the activity query sends business type
     * 0.
     */
    private VinInfoBean vinInfoBean;
    private List<ActivityListBean.RowsBean> serviceActivityList;
    private List<FundBean> foundationList;
    private OrderApplyViewModel orderApplyViewModel;
    /**
     * Code of the chosen order type, or 0 while the order type spinner is on its placeholder.
     */
    private int orderType;
    /**
     * Id of the chosen service activity, or "0" for the placeholder; changing the order type
     * resets it.
     */
    private String serviceActivity = "0";
    /**
     * Set to true only by the view model observers and cleared by any edit of the VIN text, so a
     * changed VIN must be checked again before submission.
     */
    private boolean isCheckVin, isBuyOutVin;
    /**
     * Code of the chosen fund, or "0" for the placeholder; changing the order type resets it.
     */
    private String fundation = "0";
    private ProgressDialog progressDialog;
    /**
     * Maximum mileage of the chosen activity, kept so submission can recheck it against a mileage
     * edited after the activity was picked.
     */
    private String serviceMaxMileage;
    /**
     * Code from the stop spinner; 0 means the placeholder is selected and submission is refused.
     */
    private int isStop;
    /**
     * Defaults to true so the order type list keeps code 12121010 until a VIN check reports
     * otherwise.
     */
    private Boolean isNotShowExtendedPackage = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化一个dialog
        initDialog();
        // The Activity Result API requires registerForActivityResult to be called before the
        // fragment is started, which is why the launcher is created here in onCreate.
        initNFC();
    }
    private ActivityResultLauncher<Void> nfcLauncher;

    private void initNFC() {
        // The NFC result is stored in vinString before the text changes, so the text watcher sees
        // matching text and keeps the NFC tag.
        nfcLauncher = this.registerForActivityResult(new NfcScanContract(), result -> {
            vinString = result.getText();
            // NFC读取的创建方式
            binding.applyEtVin.setTag("17211002");
            binding.applyEtVin.setText(result.getText());
        });
    }

    /**
     * Builds a spinner dialog that neither the back key nor an outside touch can dismiss, so only
     * hiddenDialog closes it.
     */
    public void initDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("信息提交中...");
        progressDialog.setIndeterminate(true);
        Drawable d = getActivity().getResources().getDrawable(R.drawable.progress_rotate);
        progressDialog.setIndeterminateDrawable(d);
        progressDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is created here, and every method that touches views depends on this having
        // run first.
        binding = FragmentOrderApplyBinding.inflate(inflater, container, false);
        initView();
        // Registers for RefreshScanDataEvent and SelectAddressEvent; the matching unregister
        // happens in onDestroy.
        EventBusManager.register(this);
        return binding.getRoot();
    }

    private void initView() {
        // Obtained through the host activity's ViewModelProvider, so the view model and its
        // LiveData outlive this fragment's view.
        orderApplyViewModel = new ViewModelProvider(requireActivity()).get(OrderApplyViewModel.class);
        //扫描vin码
        binding.ivNfc.setOnClickListener(v -> nfcLauncher.launch(null));
        binding.applyIvVin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HomeCaptureActivity is started only from the granted callback, so the camera
                // screen never opens until both permissions are held.
                String[] permissions = new String[]{"android.permission.CAMERA",
                        "android.permission.WRITE_EXTERNAL_STORAGE"};
                SettingInfo settingInfo = new SettingInfo();
                settingInfo.setMessage(getActivity().getString(R.string.msg_chec_permission, "相机权限、内存卡读写权限"));
                settingInfo.setPositiveText("我知道了");
                settingInfo.setNegativeText("离开");
                ZhPermission.getInstance().prepare()
                        .setPermissions(permissions)
                        .setSettingInfo(settingInfo)
                        .setGranted(new CallBack1<List<String>>() {
                            @Override
                            public void onCallBack(List<String> grantedPermissions) {
                                startActivity(new Intent(getActivity(), HomeCaptureActivity.class));
                            }
                        }).request(getActivity());
            }
        });
        // Validates the form in a fixed order and stops at the first failure with a toast; only a
        // form that passes every check reaches OrderApplyDialog.
        binding.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // The progress dialog is shown first, so each rejection branch below must hide
                    // it before returning.
                    showDialog();
                    // Uppercased so the format check and the submitted VIN do not depend on the
                    // letter case that was typed.
                    String vin = binding.applyEtVin.getText().toString().toUpperCase();
                    int orderTypeNum = orderType;
                    String serviceActivityNum = serviceActivity;
                    String fundationId = fundation;
                    String name = binding.applyEtName.getText().toString();
                    String phone = binding.applyEtPhone.getText().toString();
                    String address = binding.applyEtAdress.getText().toString();
                    String description = binding.applyEtDescription.getText().toString();
                    String mileage = binding.applyEtMileage.getText().toString();

                    if (TextUtils.isEmpty(vin)) {
                        ToastUtils.showShort("车架号不能为空");
                        hiddenDialog();
                        return;
                    }
                    if (!StringUtil.checkVin(vin)) {
                        ToastUtils.showShort("车架号必须是8位的字母或数字");
                        hiddenDialog();
                        return;
                    }
                    // A buy-out result blocks submission even when the VIN has already been
                    // checked.
                    if (isBuyOutVin) {
                        ToastUtils.showShort("买断服务车辆，无法进行售前和售后报修");
                        hiddenDialog();
                        return;
                    }
                    if(!isCheckVin){
                        ToastUtils.showShort("请校验车架号");
                        hiddenDialog();
                        return;
                    }
                    if (orderTypeNum == 0) {
                        ToastUtils.showShort("请选择工单类型");
                        hiddenDialog();
                        return;
                    }
                    if (orderTypeNum != 0) {
                        if (OrderApplyConts.ORDER_TYPE_SERVICE_ACTIVITY == orderTypeNum) {
                            if ("0".equals(serviceActivityNum)) {
                                ToastUtils.showShort("请选择服务活动");
                                hiddenDialog();
                                return;
                            } else {
                                if (!"0".equals(serviceActivityNum)) {
                                    // Repeats the mileage check from activity selection, because
                                    // the mileage can change afterwards: with a maximum of 5000
                                    // and 6000 entered, the activity is reset to the placeholder
                                    // and the submission stops.
                                    if (!TextUtils.isEmpty(serviceMaxMileage) && Double.parseDouble(serviceMaxMileage) > 0) {
                                        double m = Double.parseDouble(serviceMaxMileage);
                                        if (!TextUtils.isEmpty(binding.applyEtMileage.getText().toString().trim())) {
                                            double m1 = Double.parseDouble(binding.applyEtMileage.getText().toString());
                                            if (m1 > m) {
                                                ToastUtils.showShort("当前里程已超出服务活动的最大里程，不能参加该活动");
                                                hiddenDialog();
                                                binding.applyAutoServiceActivity.setSelection(0);
                                                serviceActivity = "0";
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showShort("报修人姓名不能为空");
                        hiddenDialog();
                        return;
                    }
                    if (!StringUtil.checkName(name)) {
                        ToastUtils.showShort("报修人姓名必须是2~4个汉字");
                        hiddenDialog();
                        return;
                    }
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showShort("报修人手机号不能为空");
                        hiddenDialog();
                        return;
                    }
                    if (!StringUtil.checkPhone(phone)) {
                        ToastUtils.showShort("报修人手机号必须是11位数字");
                        hiddenDialog();
                        return;
                    }
                    // The prompt strings count as empty, in case the field holds its prompt text
                    // instead of real input.
                    if (TextUtils.isEmpty(address) || "请输入故障地点".equals(address)) {
                        ToastUtils.showShort("故障地点不能为空");
                        hiddenDialog();
                        return;
                    }
                    if (TextUtils.isEmpty(description) || "请输入故障描述".equals(description)) {
                        ToastUtils.showShort("故障描述不能为空");
                        hiddenDialog();
                        return;
                    }
                    if (TextUtils.isEmpty(mileage)) {
                        ToastUtils.showShort("里程数不能为空");
                        hiddenDialog();
                        return;
                    }
                    if (!StringUtil.checkMileage(mileage)) {
                        ToastUtils.showShort("里程数必须是数字");
                        hiddenDialog();
                        return;
                    }

                    if (isStop == 0) {
                        ToastUtils.showShort("请选择是否停车");
                        hiddenDialog();
                        return;
                    }

                    OrderApplyBean orderApplyBean = new OrderApplyBean();
                    // The activity id is sent only when a real activity is chosen, never the "0"
                    // placeholder.
                    if (!"0".equals(serviceActivityNum)) {
                        orderApplyBean.setActivityId(serviceActivityNum + "");
                    }
                    orderApplyBean.setWARRANT_START_DATE(binding.applyEtStartTime.getText().toString());
                    orderApplyBean.setVin(vin);
                    // The tag stays null only if the VIN text has never changed, because the text
                    // watcher sets a tag on every change.
                    if (binding.applyEtVin.getTag() != null) {
                        orderApplyBean.setCreateType(binding.applyEtVin.getTag().toString());
                    }
                    orderApplyBean.setRoType(orderTypeNum);
                    orderApplyBean.setRepairUser(name);
                    orderApplyBean.setRepairMobile(phone);
                    orderApplyBean.setMileage(mileage);
                    orderApplyBean.setRepairDocument(description);
                    orderApplyBean.setFaultAddress(address);
                    // The coordinates stay 0 until an address is chosen through getSelectAddress,
                    // so they are then sent as "0.0".
                    orderApplyBean.setFaultLatitude(lat + "");
                    orderApplyBean.setFaultLongitude(lon + "");

                    // Dots are removed from both versions, so "1.6.1" is sent as "161".
                    orderApplyBean.setAppVersion("1.6.1".replace(".",""));
                    orderApplyBean.setBaseVersion(MyApplication.getApplication().getBaseAppVersion().replace(".",""));
                    orderApplyBean.setIsStop(isStop + "");

                    if (vinInfoBean != null) {
                        orderApplyBean.setEngineModel(vinInfoBean.getENGINE_MODEL_CODE());
                        orderApplyBean.setEngineNo(vinInfoBean.getENGINE_NO());
                        orderApplyBean.setBrandCode(vinInfoBean.getBRAND_CODE());
                        orderApplyBean.setSeriesCode(vinInfoBean.getSERIES_CODE());
                        orderApplyBean.setBrandName(vinInfoBean.getBRAND_NAME());
                        orderApplyBean.setSeriesName(vinInfoBean.getSERIES_NAME());
                        orderApplyBean.setBusinessType(vinInfoBean.getBUSSINESS_TYPE() + "");
                        orderApplyBean.setGUARANTEE_REMARK(vinInfoBean.getGUARANTEE_REMARK() + "");

                        // Customer fields are copied only when the checked VIN has a customer
                        // name, matching when checkVin shows those rows.
                        if (!TextUtils.isEmpty(vinInfoBean.getCustName())) {
                            orderApplyBean.setCustName(vinInfoBean.getCustName());
                            orderApplyBean.setCustType(vinInfoBean.getCustType() + "");
                            orderApplyBean.setServiceRequirement(vinInfoBean.getServiceRequirement());
                        }
                    }
                    OrderApplyDialog orderApplyDialog = OrderApplyDialog.newInstance(orderApplyBean);
                    // On success the progress dialog is left open; it closes only when the
                    // isLoading observer receives true.
                    orderApplyDialog.show(getFragmentManager(), "");
                }catch (Exception e){
                    hiddenDialog();
                    ToastUtils.showShort("信息提交失败");
                }
            }
        });

        // Closes the progress dialog when the view model reports true; a false value leaves the
        // dialog unchanged.
        orderApplyViewModel.isLoading.observe(requireActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if(isLoading){
                    hiddenDialog();
                }
            }
        });
        // This observer only ever sets the flag to true; resetting it is done by afterTextChanged
        // on the VIN field.
        orderApplyViewModel.isCheckSuccess.observe(requireActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isCheckSuccess) {
                if(isCheckSuccess){
                    isCheckVin = true;
                }
            }
        });

        orderApplyViewModel.isBuyOut.observe(requireActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isBuyOut) {
                // As with isCheckVin, this only sets the flag; a VIN edit clears it.
                if(isBuyOut){
                    isBuyOutVin = true;
                }
            }
        });

        binding.applyEtVin.setTransformationMethod(new TransInformation());
        // Keeps the VIN source tag in step with the text and invalidates earlier check results on
        // every edit.
        binding.applyEtVin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The tag is kept only when the text equals the last NFC or scan value; any other
                // text, including a typed change to a scanned VIN, marks the entry "17211001".
                if (!TextUtils.isEmpty(vinString)) {
                    if (s.toString().equals(vinString)) {
//                        扫描成功
                        if (binding.applyEtVin.getTag() != null) {
                            binding.applyEtVin.setTag(binding.applyEtVin.getTag().toString());
                        } else {
                            binding.applyEtVin.setTag("17211001");
                        }
                    } else {
//                        手动输入或者扫描失败
                        binding.applyEtVin.setTag("17211001");
                    }
                } else {
//                    手动输入
                    binding.applyEtVin.setTag("17211001");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change, even setText with the same VIN inside checkVin, clears both flags,
                // so only a later view model result can set them again.
                isCheckVin = false;
                isBuyOutVin = false;
            }
        });

        // Until checkVin loads the real types, the order type spinner holds only the placeholder,
        // so orderType stays 0.
        List<OrderTypeBean> orderTypeBeanList = new ArrayList<>();
        OrderTypeBean orderTypeBean = new OrderTypeBean();
        orderTypeBean.setCode_id(0);
        orderTypeBean.setCode_cn_desc("请选择");
        orderTypeBeanList.add(orderTypeBean);
        binding.applyAutoOrderType.setAdapter(new MyAdapter(orderTypeBeanList, 0));
        binding.applyAutoOrderType.setSelection(0);
        // Passes the current address and coordinates to the picker; a SelectAddressEvent handled
        // in getSelectAddress brings back new values.
        binding.applyRlAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(requireActivity(), SelectLocationActivity.class);
                intent.putExtra("address", binding.applyEtAdress.getText().toString().trim());
                intent.putExtra("lat", lat);
                intent.putExtra("lon", lon);
                startActivity(intent);
            }
        });
        // The stop spinner is filled at startup from the application's cached list, and checkVin
        // fills it again.
        getStopType();
    }

    /**
     * Shows the dialog only when it is not already showing, so repeated calls are harmless.
     */
    public void showDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Dismisses the dialog only when it is showing, so the many rejection paths can call this
     * without checking first.
     */
    public void hiddenDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Checks the VIN format locally, writes the uppercased VIN back, observes getVinInfo to fill
     * the vehicle fields, then asks the view model to query that VIN.
     */
    public void checkVin() {
        String vin = binding.applyEtVin.getText().toString().toUpperCase();
        if (TextUtils.isEmpty(vin)) {
            ToastUtils.showShort("车架号不能为空");
            return;
        }
        if (!StringUtil.checkVin(vin)) {
            ToastUtils.showShort("车架号必须是8位的字母或数字");
            hiddenDialog();
            return;
        }
        // Writing the text back fires the VIN text watcher, which clears isCheckVin and
        // isBuyOutVin before the query starts.
        binding.applyEtVin.setText(vin);
        // The observer is tied to the activity's lifecycle and writes its result into the form
        // fields; the one added by an earlier call is removed first.
        orderApplyViewModel.getVinInfo().removeObservers(requireActivity());
        orderApplyViewModel.getVinInfo().observe(requireActivity(), new Observer<VinInfoBean>() {
            @Override
            public void onChanged(VinInfoBean vinInfoBean) {
                if (vinInfoBean != null) {

                    OrderApplyFragment.this.vinInfoBean = vinInfoBean;
                    // Each value is joined with "" before the emptiness test, so a non-string
                    // value is tested and shown as text.
                    binding.applyEtStartTime.setText(!StringTextUtil.isEmpty(vinInfoBean.getWARRANT_START_DATE() + "") ? vinInfoBean.getWARRANT_START_DATE() + "" : "");
                    binding.applyEtRemark.setText(!StringTextUtil.isEmpty(vinInfoBean.getGUARANTEE_REMARK() + "") ? vinInfoBean.getGUARANTEE_REMARK() + "" : "");

                    binding.applyEtMileage.setText(!StringTextUtil.isEmpty(vinInfoBean.getMILEAGE() + "") ? vinInfoBean.getMILEAGE() + "" : "");
                    binding.applyEtVersion.setText(!StringTextUtil.isEmpty(vinInfoBean.getENGINE_MODEL_CODE() + "") ? vinInfoBean.getENGINE_MODEL_CODE() + "" : "");
                    binding.applyEtNumber.setText(!StringTextUtil.isEmpty(vinInfoBean.getENGINE_NO() + "") ? vinInfoBean.getENGINE_NO() + "" : "");
                    binding.applyEtBrand.setText(!StringTextUtil.isEmpty(vinInfoBean.getBRAND_NAME() + "") ? vinInfoBean.getBRAND_NAME() + "" : "");
                    binding.applyEtStrain.setText(!StringTextUtil.isEmpty(vinInfoBean.getSERIES_NAME() + "") ? vinInfoBean.getSERIES_NAME() + "" : "");

                    // Feeds getOrderType: false removes code 12121010 from the order type list on
                    // the next rebuild.
                    isNotShowExtendedPackage = vinInfoBean.getNotShowExtendedPackage();

                    // 业务类型
                    List<OrderTypeBean> businessList = MyApplication.getApplication().getBusinessTypeList();

                    if (businessList != null && businessList.size() > 0) {
                        // The business type label is found by matching a bean built from the code
                        // against the application's cached list; when nothing matches, the field
                        // is left as it was.
                        int index = businessList.indexOf(new OrderTypeBean(vinInfoBean.getBUSSINESS_TYPE()));
                        if (index != -1) {
                            binding.applyEtBusiness.setText(businessList.get(index).getCode_cn_desc());
                        }
                    }

                    // 大客户信息
                    if (!TextUtils.isEmpty(vinInfoBean.getCustName())) {
                        // The three customer rows are shown only when a customer name exists and
                        // are hidden otherwise, so one VIN's customer data never stays visible for
                        // a VIN without it.
                        binding.applyRlCustomerName.setVisibility(View.VISIBLE);
                        binding.applyRlCustomerType.setVisibility(View.VISIBLE);
                        binding.applyRlCustomerOrderService.setVisibility(View.VISIBLE);

                        binding.applyEtCustomerName.setText(!StringTextUtil.isEmpty(vinInfoBean.getCustName() + "") ? vinInfoBean.getCustName() + "" : "");
                        binding.applyEtCustomerOrderService.setText(!StringTextUtil.isEmpty(vinInfoBean.getServiceRequirement() + "") ? vinInfoBean.getServiceRequirement() + "" : "");

                        List<OrderTypeBean> bigCustomTypeList = MyApplication.getApplication().getBigCustomTypeList();
                        if (bigCustomTypeList != null && bigCustomTypeList.size() > 0) {
                            int index = bigCustomTypeList.indexOf(new OrderTypeBean(vinInfoBean.getCustType()));
                            if (index != -1) {
                                binding.applyEtCustomerType.setText(bigCustomTypeList.get(index).getCode_cn_desc());
                            }
                        }

                    } else {
                        binding.applyRlCustomerName.setVisibility(View.GONE);
                        binding.applyRlCustomerType.setVisibility(View.GONE);
                        binding.applyRlCustomerOrderService.setVisibility(View.GONE);
                    }
                }
            }
        });
        // The query is sent after the observer is attached, so the observer receives the result.
        orderApplyViewModel.queryVinInfo(vin);
        // When the VIN is not marked as checked, the order type and stop spinners are rebuilt,
        // which also resets their selections to the placeholder.
        if(!isCheckVin){
            getOrderType();
            getStopType();
        }


    }


    /**
     * Returns the VIN uppercased, the same form that checkVin and submission use.
     */
    public String getVin(){
        return binding.applyEtVin.getText().toString().toUpperCase();
    }

    /**
     * Rebuilds the order type spinner: the placeholder first, then the application's cached types,
     * with the quick repair type removed and code 12121010 removed when isNotShowExtendedPackage
     * is false.
     */
    public void getOrderType() {
        List<OrderTypeBean> typeList = new ArrayList<>();
        List<OrderTypeBean> orderTypeBeanList = MyApplication.getApplication().getOrderTypeList();
        OrderTypeBean orderTypeBean = new OrderTypeBean();
        orderTypeBean.setCode_id(0);
        orderTypeBean.setCode_cn_desc("请选择");
        typeList.add(orderTypeBean);
        // When the cached list is null or empty, the spinner holds only the placeholder.
        if (orderTypeBeanList != null && orderTypeBeanList.size() > 0) {
            typeList.addAll(orderTypeBeanList);

            // 不展示快速报修
            typeList.remove(new OrderTypeBean(OrderApplyConts.ORDER_TYPE_APPOINTMENT));
            // 是否展示延保
            if (!isNotShowExtendedPackage) {
                // 根据延保权益选择不展示延保工单
                typeList.remove(new OrderTypeBean(OrderApplyConts.ORDER_TYPE_WARRANTY_PACKAGE));
            }
        }
        binding.applyAutoOrderType.setAdapter(new MyAdapter(typeList, 0));
        binding.applyAutoOrderType.setSelection(0);
        // Each selection clears the dependent activity and fund choices, so an earlier activity or
        // fund never carries over to a new order type.
        binding.applyAutoOrderType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (typeList == null || typeList.size() == 0) return;
                OrderTypeBean orderTypeBean = typeList.get(position);
                if (orderTypeBean != null) {
                    binding.applyViewServiceActivity.setVisibility(View.GONE);
                    binding.applyRlServiceActivity.setVisibility(View.GONE);
                    binding.applyViewFoundation.setVisibility(View.GONE);
                    binding.applyRlFoundation.setVisibility(View.GONE);

                    orderType = 0;
                    serviceActivity = "0";
                    fundation = "0";
                    // Choosing the placeholder leaves orderType at 0, which submission rejects.
                    orderType = orderTypeBean.getCode_id();
                    // Code 12121004 shows the activity rows and loads activities, 12121007 loads
                    // funds while their rows stay hidden, and 12121008 opens UsedCarDialog.
                    if (OrderApplyConts.ORDER_TYPE_SERVICE_ACTIVITY == orderTypeBean.getCode_id()) {
                        binding.applyViewServiceActivity.setVisibility(View.VISIBLE);
                        binding.applyRlServiceActivity.setVisibility(View.VISIBLE);
                        getServiceActivity();
                    } else if (OrderApplyConts.ORDER_TYPE_FOUNDATION == orderTypeBean.getCode_id()) {
                        binding.applyViewFoundation.setVisibility(View.GONE);
                        binding.applyRlFoundation.setVisibility(View.GONE);
                        getFoundation();
                    } else if (OrderApplyConts.ORDER_TYPE_USED_CAR == orderTypeBean.getCode_id()) {
                        UsedCarDialog dialog = new UsedCarDialog();
                        dialog.show(getFragmentManager(), "");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Attaches an observer that rebuilds the activity spinner each time the view model delivers a
     * list, then requests the list if a VIN has been entered.
     */
    public void getServiceActivity() {
        this.orderApplyViewModel.serviceActivity.removeObservers(requireActivity());
        this.orderApplyViewModel.serviceActivity.observe(requireActivity(), new Observer<ActivityListBean>() {
            @Override
            public void onChanged(ActivityListBean activityListBean) {

                // The list is rebuilt with the "0" placeholder first, so position 0 always maps to
                // no activity, even when the response is empty or null.
                serviceActivityList = new ArrayList<>();
                ActivityListBean.RowsBean bean = new ActivityListBean.RowsBean();
                bean.setACTIVITY_ID("0");
                bean.setACTIVITY_NAME("请选择");
                serviceActivityList.add(bean);
                if (activityListBean != null && activityListBean.getRows() != null && activityListBean.getRows().size() > 0) {
                    serviceActivityList.addAll(activityListBean.getRows());
                }
                binding.applyAutoServiceActivity.setAdapter(new MyAdapter(serviceActivityList, 1));
                binding.applyAutoServiceActivity.setSelection(0);
                binding.applyAutoServiceActivity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (serviceActivityList == null || serviceActivityList.size() == 0) return;
                        ActivityListBean.RowsBean activityBean = serviceActivityList.get(position);

                        // The mileage limit applies only when the activity has a positive maximum.
                        // For example, with a maximum of 3000 and 3500 entered, the spinner goes
                        // back to the placeholder and the choice is dropped.
                        if (!TextUtils.isEmpty(activityBean.getMAXIMUM_MILEAGE()) && Double.parseDouble(activityBean.getMAXIMUM_MILEAGE()) > 0) {
                            double m = Double.parseDouble(activityBean.getMAXIMUM_MILEAGE());
                            if (!TextUtils.isEmpty(binding.applyEtMileage.getText().toString().trim())) {
                                double m1 = Double.parseDouble(binding.applyEtMileage.getText().toString());
                                if (m1 > m) {
                                    ToastUtils.showShort("当前里程已超出服务活动的最大里程，不能参加该活动");
                                    binding.applyAutoServiceActivity.setSelection(0);
                                    serviceActivity = "0";
                                    return;
                                }
                            }
                        }

                        // The activity's maximum mileage is stored together with its id, so
                        // submission can repeat the check later.
                        if (activityBean != null) {
                            serviceActivity = activityBean.getACTIVITY_ID();
                            serviceMaxMileage = activityBean.getMAXIMUM_MILEAGE();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

            }
        });

        String vin = binding.applyEtVin.getText().toString().toUpperCase();
        if (!TextUtils.isEmpty(vin)) {
            // Sends 10 and 1, the business type of the checked VIN or 0 when there is none, and
            // the VIN; with an empty VIN no request is made, and the spinner keeps whatever it
            // showed before.
            orderApplyViewModel.searchActivityList(10, 1, vinInfoBean != null ? vinInfoBean.getBUSSINESS_TYPE() : 0, vin);
        }
    }

    /**
     * Attaches an observer that fills the fund spinner with the placeholder followed by the
     * returned funds, then requests funds for the entered VIN.
     */
    public void getFoundation() {
        orderApplyViewModel.fund.removeObservers(requireActivity());
        orderApplyViewModel.fund.observe(requireActivity(), new Observer<List<FundBean>>() {
            @Override
            public void onChanged(List<FundBean> result) {
                foundationList = new ArrayList<>();
                FundBean bean = new FundBean();
                bean.setCode("0");
                bean.setName("请选择");
                foundationList.add(bean);
                if (result != null && result.size() > 0) {
                    foundationList.addAll(result);
                }
                binding.applyAutoFoundation.setAdapter(new MyAdapter(foundationList, 2));
                binding.applyAutoFoundation.setSelection(0);
                binding.applyAutoFoundation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (foundationList == null || foundationList.size() == 0) return;
                        FundBean fundBean = foundationList.get(position);
                        if (fundBean != null) {
                            // Stores the fund code; the placeholder stores "0".
                            fundation = fundBean.getCode();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        });

        String vin = binding.applyEtVin.getText().toString().toUpperCase();
        if (!TextUtils.isEmpty(vin)) {
            orderApplyViewModel.searchFundList(vin);
        }
    }


    /**
     * One adapter for three kinds of list, chosen by type: 0 for OrderTypeBean, 1 for activity
     * rows, 2 for FundBean; any other type produces an empty spinner.
     */
    private class MyAdapter extends BaseAdapter {
        List<OrderTypeBean> orderTypeList = new ArrayList<>();
        List<ActivityListBean.RowsBean> activityList = new ArrayList<>();
        List<FundBean> fundList = new ArrayList<>();
        int type = -1;

        /**
         * The raw List is assigned without element checks, so the caller must pass a list whose
         * element class matches the type, or getView fails with a ClassCastException.
         */
        public MyAdapter(List list, int type) {
            if (type == 0) {
                this.orderTypeList = list;
            } else if (type == 1) {
                this.activityList = list;
            } else if (type == 2) {
                fundList = list;
            }
            this.type = type;
        }

        @Override
        public int getCount() {
            if (type == 0) {
                return orderTypeList.size();
            } else if (type == 1) {
                return activityList.size();
            } else if (type == 2) {
                return fundList.size();
            }
            return 0;
        }

        /**
         * Returns null for every position, so selection listeners read the chosen bean from the
         * fragment's own lists by position instead of from the adapter.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Shows each item's label and stores its id in the view tag, using the code for order
         * types and funds and the ACTIVITY_ID for activities.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemOrderTypeBinding itemOrderTypeBinding = ItemOrderTypeBinding.inflate(LayoutInflater.from(parent.getContext()), parent,
                    false);
            ViewHolder holder = new ViewHolder(itemOrderTypeBinding);
            if (type == 0) {
                holder.itemText.setText(orderTypeList.get(position).getCode_cn_desc());
                holder.itemText.setTag(orderTypeList.get(position).getCode_id());
            } else if (type == 1) {
                holder.itemText.setText(activityList.get(position).getACTIVITY_NAME());
                holder.itemText.setTag(activityList.get(position).getACTIVITY_ID());
            } else if (type == 2) {
                holder.itemText.setText(fundList.get(position).getName());
                holder.itemText.setTag(fundList.get(position).getCode());
            }
            return itemOrderTypeBinding.getRoot();
        }
    }

    /**
     * Wraps the single text view of the item layout that getView fills.
     */
    public class ViewHolder {
        TextView itemText;

        public ViewHolder(ItemOrderTypeBinding itemOrderTypeBinding) {
            itemText = itemOrderTypeBinding.text1;
        }
    }


    /**
     * Handles VIN text delivered by a RefreshScanDataEvent; empty scan data is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPartCodeViewEvent(RefreshScanDataEvent refreshScanDataEvent) {
        if (refreshScanDataEvent != null && !TextUtils.isEmpty(refreshScanDataEvent.getScanData())) {
            // As with NFC, the tag and vinString are set before setText, so the text watcher keeps
            // "17211003" instead of marking the entry manual.
            binding.applyEtVin.setTag("17211003");
            vinString = refreshScanDataEvent.getScanData();

            binding.applyEtVin.setText(refreshScanDataEvent.getScanData());
            // Replaces the TransInformation method installed in initView, so a scanned VIN is
            // shown with only line breaks hidden.
            binding.applyEtVin.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            //将触点移到文字的末尾；
            binding.applyEtVin.setSelection(refreshScanDataEvent.getScanData().length());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectAddress(SelectAddressEvent selectAddressEvent) {
        if (selectAddressEvent != null && !TextUtils.isEmpty(selectAddressEvent.getAddress())) {
            binding.applyEtAdress.setText(selectAddressEvent.getAddress());
            // The coordinates change only together with a non-empty address, so they always
            // describe the address shown.
            lat = selectAddressEvent.getLat();
            lon = selectAddressEvent.getLon();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * Fault coordinates sent with the order; they stay 0 until a SelectAddressEvent with a
     * non-empty address sets them.
     */
    double lat = 0, lon = 0;

    /**
     * Fills the stop spinner with the placeholder and the application's cached list, and resets
     * isStop through the listener whenever the selection changes.
     */
    public void getStopType() {
        List<OrderTypeBean> typeList = new ArrayList<>();
        List<OrderTypeBean> orderOutList = MyApplication.getApplication().getOrderOutList();
        OrderTypeBean orderTypeBean = new OrderTypeBean();
        orderTypeBean.setCode_id(0);
        orderTypeBean.setCode_cn_desc("请选择");
        typeList.add(orderTypeBean);
        if (orderOutList != null && orderOutList.size() > 0) {
            typeList.addAll(orderOutList);
        }
        binding.applyAutoStopCar.setAdapter(new MyAdapter(typeList, 0));
        binding.applyAutoStopCar.setSelection(0);
        binding.applyAutoStopCar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the other listeners, this one has no empty-list guard, but the list
                // always holds at least the placeholder.
                OrderTypeBean orderTypeBean = typeList.get(position);
                isStop = orderTypeBean.getCode_id();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

}
