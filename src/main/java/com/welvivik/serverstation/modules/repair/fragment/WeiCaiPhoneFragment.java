/*
 * Collects a phone number and a repair person for handing a work order over, then submits the
 * choice through RepairDetailsViewModel. initData reads the order keys from the host activity's
 * intent and starts loading the options. When they arrive, it fills two spinners, each with a
 * prompt entry at index 0. On confirm, any stored location points for the order are uploaded
 * first, and the hand-over is submitted only from the upload callback; if there are no points, it
 * is submitted at once. The observers in initView handle the result: success opens the work order
 * list, and failure reopens the order details.
 */
package com.welvivik.serverstation.modules.repair.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.logging.Logger2;
import com.welvivik.serverstation.databinding.FragmentWeicaiBinding;
import com.welvivik.serverstation.databinding.ItemPhoneSpinnerBinding;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.framework.permission.utils.CollectionUtils;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.bean.PointList;
import com.welvivik.serverstation.modules.bean.TSPoint;
import com.welvivik.serverstation.modules.bean.UploadPositionBundle;
import com.welvivik.serverstation.modules.bean.WeiCaiConfirmBean;
import com.welvivik.serverstation.modules.bean.WeiCaiNameAndPhoneBean;
import com.welvivik.serverstation.modules.bean.WeiCaiPhoneBean;
import com.welvivik.serverstation.modules.location.model.DB4Point;
import com.welvivik.serverstation.modules.location.model.LocationRepository;
import com.welvivik.serverstation.modules.orderlist.OrderDetailsActivity;
import com.welvivik.serverstation.modules.orderlist.WorkOrderListActivity;
import com.welvivik.serverstation.modules.repair.viewmodel.RepairDetailsViewModel;
import com.welvivik.serverstation.utils.ToastUtils;
import com.welvivik.serverstation.framework.constant.OrderListOptionConts;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The fields name, id and phoneNumber hold the current spinner selections, and the confirm handler
 * reads them.
 */
public class WeiCaiPhoneFragment extends TitlebarFragment implements View.OnClickListener {

    private FragmentWeicaiBinding binding;
    private RepairDetailsViewModel mViewModel;
    /**
     * Phone options, kept at the same indices as the phone spinner's adapter so that a selected
     * position maps straight to an entry.
     */
    List<WeiCaiPhoneBean> phoneNumbers;
    /**
     * Repair person options. Index 0 is the prompt entry inserted after loading, matching the name
     * spinner's positions.
     */
    List<WeiCaiNameAndPhoneBean.RepairPeopleRespListBean> nameBeans;
    WeiCaiNameAndPhoneBean testData;
    String name;
    String id;
    String phoneNumber;
    String assignId;
    int keyFaultCodeMark;
    String roId;
    String vin;
    /**
     * Time in milliseconds of the last accepted confirm click, used to debounce the button. It
     * starts at 0, so the first click always passes.
     */
    private long lastClickTime = 0L;
    private String roNo;

    /**
     * One request object, reused across clicks. The confirm handler overwrites all four fields
     * before each submit.
     */
    private WeiCaiConfirmBean weiChaiData = new WeiCaiConfirmBean();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentWeicaiBinding.inflate(inflater,container,false);
        // initData must run before initView, because initData creates mViewModel and initView
        // observes it.
        initData();
        initView();
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void initData() {

        Intent intent = requireActivity().getIntent();
        // Missing extras leave the order fields null and keyFaultCodeMark at 0.
        if (null != intent) {
            assignId = intent.getStringExtra("assignId");
            keyFaultCodeMark = intent.getIntExtra("KEY_FAULT_CODE_MARK",0);
            roId = intent.getStringExtra("ORDER_RO_ID_KEY");
            vin = intent.getStringExtra("ORDER_DETAILS_VIN_KEY");
            roNo = intent.getStringExtra("ORDER_RO_NO_KEY");
        }
        mViewModel = new ViewModelProvider(this).get(RepairDetailsViewModel.class);
        // The dialog stays up until the options observer, or the failure observer in initView,
        // dismisses it.
        loadingDialog.show();
        mViewModel.getWeiCaiNameAndPhone();

        // The observer is bound to the activity's lifecycle, so it outlives this fragment's view
        // only as long as the activity lives.
        mViewModel.getWeiCaiName().observe(requireActivity(), new Observer<WeiCaiNameAndPhoneBean>() {
            @Override
            public void onChanged(WeiCaiNameAndPhoneBean weiCaiNameAndPhone) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                phoneNumbers = new ArrayList<>();
                // The prompt is added first so that it occupies position 0, which the confirm
                // handler treats as "nothing chosen".
                phoneNumbers.add(new WeiCaiPhoneBean("请选择手机号"));
                for (String device : weiCaiNameAndPhone.getDeviceList()) {
                    phoneNumbers.add(new WeiCaiPhoneBean(device));
                }
                //设置数据并配置适配器
                binding.phoneSpinner.setAdapter(new MyAdapter(phoneNumbers));

                nameBeans = new ArrayList<>();
                nameBeans = weiCaiNameAndPhone.getRepairPeopleRespList();
                // The prompt is inserted into the list returned by the view model, with an empty
                // id, so it also sits at position 0.
                nameBeans.add(0, new WeiCaiNameAndPhoneBean.RepairPeopleRespListBean("", "请选择人员"));
                binding.nameSpinner.setAdapter(new MyNameAdapter(nameBeans));
            }
        });

        binding.phoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This relies on phoneNumbers matching the adapter. Position 0 yields the prompt
                // text.
                phoneNumber = phoneNumbers.get(position).getPhoneNumber();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        binding.nameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                name = nameBeans.get(position).getContactName();
                // The inner id field is qualified here because the listener's parameter is also
                // named id.
                WeiCaiPhoneFragment.this.id = nameBeans.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        binding.btnConfirm.setOnClickListener(v -> {
            long currentTime=System.currentTimeMillis();
            // Clicks less than 5000 ms after the last accepted one are ignored. For example, an
            // accepted click at 1000 blocks 4000 but allows 6500. The time is recorded before
            // validation, so even a rejected attempt starts a new 5 s window.
            if(currentTime-lastClickTime<5000){
                return;
            }
            lastClickTime=currentTime;

            // Selections are compared with the prompt strings, so choosing index 0 shows a toast
            // and stops the submit.
            if (phoneNumber == null || phoneNumber.equals("请选择手机号")) {
                ToastUtils.showShort("请选择手机号");
                return;
            }
            if (name == null || name.equals("请选择人员")) {
                ToastUtils.showShort("请选择人员");
                return;
            }
            weiChaiData.setASSIGN_ID(assignId);
            weiChaiData.setMajorId(id);
            weiChaiData.setRepairPersonTel(phoneNumber);
            weiChaiData.setRepairPerson(name);
            loadingDialog.show();
            // Stored points for this order number are looked up. If any exist, the submit is
            // deferred until MyCommonCallback finishes the upload.
            List<TSPoint> tsPoints = DB4Point.getInstance().getPointsByWoCode(roNo);
            if (CollectionUtils.isNotEmpty(tsPoints)) {
               reportPointToServer(tsPoints);
            } else {
                mViewModel.WeiCaiNameAndPhoneConfirm(weiChaiData);
            }


        });
    }

    private void initView() {
        getTitlebar().setTitle("转潍柴工单");

        // A result of "success" ends this screen and opens the work order list with list type 2.
        // Any other value only closes the dialog.
        mViewModel.WeiCaiConfirmRecord().observe(requireActivity(), data -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            Logger2.debug("成功", data);
            if (data.equals("success")) {
                ToastUtils.showLong("提交成功");
                Intent intent = new Intent(requireActivity(), WorkOrderListActivity.class);
                intent.putExtra("ORDER_LIST_TYPE", OrderListOptionConts.ORDER_LIST_REPAIR);
                requireActivity().startActivity(intent);
                requireActivity().finish();
            }
        });
        // On submit failure, the order details screen reopens with the order id, VIN and fault
        // mark read in initData.
        mViewModel.getWeiCaiConfirmRecordFailed().observe(requireActivity(), data -> {
            Logger2.debug("失败", data);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            Intent intent = new Intent(requireActivity(), OrderDetailsActivity.class);
            intent.putExtra("ORDER_LIST_TYPE", OrderListOptionConts.ORDER_LIST_REPAIR);
            intent.putExtra("ORDER_RO_ID_KEY",roId);
            intent.putExtra("ORDER_DETAILS_VIN_KEY",vin);
            intent.putExtra("KEY_FAULT_CODE_MARK",keyFaultCodeMark);
            requireActivity().startActivity(intent);
            requireActivity().finish();
        });
        // Generic request errors only close the loading dialog and keep the screen open.
        mViewModel.getmFailedObservable().observe(requireActivity(), errorCode -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        });
    }


    @Override
    public void onClick(View v) {

    }
    /**
     * Holds the single text view of the shared item layout. Both adapters use it.
     */
    public class ViewHolder {
        TextView itemText;

        public ViewHolder(ItemPhoneSpinnerBinding binding) {
            this.itemText = binding.tvPhone;
        }
    }

    //自定义适配器类
    private  class MyAdapter extends BaseAdapter {

        /**
         * The adapter shares the fragment's phoneNumbers list rather than copying it.
         */
        private List<WeiCaiPhoneBean> mWeiCaiPhoneBeans = new ArrayList<>();

        public MyAdapter(List list) {
            this.mWeiCaiPhoneBeans = list;
        }

        //元素的个数
        @Override
        public int getCount() {
            return mWeiCaiPhoneBeans.size();
        }

        //获取指定位置的对象
        @Override
        public Object getItem(int position) {
            return null;
        }

        //获取指定位置的行ID
        @Override
        public long getItemId(int position) {
            return 0;
        }

        //获取指定位置的视图对象
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new item view is inflated on every call, and convertView is ignored.
            ItemPhoneSpinnerBinding binding =  ItemPhoneSpinnerBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
            ViewHolder holder = new ViewHolder(binding);
            holder.itemText.setText(mWeiCaiPhoneBeans.get(position).getPhoneNumber());
            return binding.getRoot();
        }

    }

    /**
     * Same as MyAdapter, except each row shows the person's contact name.
     */
    private class MyNameAdapter extends BaseAdapter {

        private List<WeiCaiNameAndPhoneBean.RepairPeopleRespListBean> mWeiCaiNameBeans = new ArrayList<>();

        public MyNameAdapter(List list) {
            this.mWeiCaiNameBeans = list;
        }

        //元素的个数
        @Override
        public int getCount() {
            return mWeiCaiNameBeans.size();
        }

        //获取指定位置的对象
        @Override
        public Object getItem(int position) {
            return null;
        }

        //获取指定位置的行ID
        @Override
        public long getItemId(int position) {
            return 0;
        }

        //获取指定位置的视图对象
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemPhoneSpinnerBinding binding =  ItemPhoneSpinnerBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
            ViewHolder holder = new ViewHolder(binding);
            holder.itemText.setText(mWeiCaiNameBeans.get(position).getContactName());
            return binding.getRoot();
        }

    }

    /**
     * Turns stored points into one JSON PointList and uploads it. The callback keeps the original
     * list so that exactly those points can be marked as reported.
     */
    private void reportPointToServer(List<TSPoint> pointList) {
        PointList pointList1 = new PointList();
        pointList1.pointList = new ArrayList<>();
        for (TSPoint tsPoint: pointList) {
            PointList.RescuePoint pl = new PointList.RescuePoint();
            pl.time=tsPoint.getTime();
            pl.longitude=tsPoint.getLongitude();
            pl.latitude=tsPoint.getLatitude();
            String radius = tsPoint.getRadius();
            // 经纬度有效且半径为空时半径取"1"；经纬度无效且半径为空时取"999999"；半径已有值时保持原值
            if (isValid(pl.latitude) && isValid(pl.longitude) && TextUtils.isEmpty(radius)) {
                radius = "1";
            }
            // A point keeps its radius if its coordinates are valid or a radius is already set.
            // Otherwise it gets "999999", so latitude "0" with radius "" gives "999999", while
            // radius "50" stays "50".
            if ((isValid(pl.latitude) && isValid(pl.longitude)) || !TextUtils.isEmpty(radius)) {
                //保持radius原值
            } else {
                radius="999999";
            }
            pl.radius = radius;
            pl.index=tsPoint.getIndex();
            pl.woCode=tsPoint.getWoCode();
            pointList1.pointList.add(pl);
        }
        // Gson serializes the public fields of PointList, including the nested RescuePoint
        // entries.
        Gson gson = new Gson();
        String pStr = gson.toJson(pointList1);
        MyCommonCallback callback = new MyCommonCallback(pointList);
        LocationRepository.uploadPoint(callback, pStr);
        Logger2.info("LocationService",">>>> 上报位置点至服务 pStr : "+pStr);
    }

    /**
     * 经纬度校验（无效点不上报）
     *
     * @param longitude 经度或纬度
     * @return 是否有效
     */
    private boolean isValid(String longitude) {
        // An empty or null value counts as invalid.
        if (TextUtils.isEmpty(longitude)) {
            return false;
        }
        // "0", "-1" and the string form of Double.MIN_VALUE count as invalid. The test is an exact
        // string match, so "0.0" passes.
        if (TextUtils.equals(longitude, "0") || TextUtils.equals(longitude, "-1") || TextUtils.equals(longitude, String.valueOf(Double.MIN_VALUE))) {
            return false;
        }
        return true;
    }

    /**
     * Handles the point upload result. Both success paths end by submitting the hand-over, and
     * failure, or an answer with no results, closes the dialog, leaving the points unreported for
     * the next confirm.
     */
    public class MyCommonCallback extends HttpCallback<UploadPositionBundle> {

        private List<TSPoint> tsPoints;

        public MyCommonCallback(List<TSPoint> pointList) {
            this.tsPoints = pointList;
        }

        @Override
        public void onSuccess(Call call, UploadPositionBundle response) {

            // A null response returns without submitting and is handled as a failure.
            if (response == null) {
                onFailed(call, null);
                return;
            }

            //返回结果为空时不提交
            List<UploadPositionBundle> resultList = response.data;
            // An empty result list also returns without submitting, as a failure.
            if (resultList == null||resultList.size() <= 0) {
                onFailed(call, null);
                return;
            }
            for (UploadPositionBundle bundle : resultList) {
                // Only results for this fragment's order number are considered.
                if (TextUtils.equals(bundle.woCode, roNo)) {
                    //判断为无效工单时不标记点
                    if ("-1".equals(bundle.woStatus)) {

                    } else {
                        //上报成功，标记点已上报
                        Logger2.info("LocationService","上传位置点成功");
                        // Each uploaded point is flagged in DB4Point so it will not be sent again.
                        if (tsPoints != null && !tsPoints.isEmpty()) {
                            for (TSPoint tsPoint : tsPoints) {
                                DB4Point.getInstance().setPointIsReport(tsPoint);
                            }
                        }
                    }
                }
            }
            // The submit runs once, after all results are processed, unless one of the early
            // returns above was taken.
            mViewModel.WeiCaiNameAndPhoneConfirm(weiChaiData);
        }

        @Override
        public void onFailed(Call call, Throwable t) {
            //上报失败，点保持未上报状态，可再次确认重新上报
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }
}
