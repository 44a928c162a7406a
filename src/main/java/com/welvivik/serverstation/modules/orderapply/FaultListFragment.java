/*
 * Shows a vehicle's fault list and opens a web repair page for the fault the user taps. The
 * fragment shares OrderApplyViewModel with its activity. loadData asks the view model to query
 * faults by VIN, and the LiveData observer fills FaultAdapter. The observer then sends one
 * queryFaultCount request per row; each reply sets that row's fault state, feedback id and
 * suggestion text, and refreshes only that row. A tap builds a page URL from the row's state and
 * the work-order number, then starts WebViewRepairActivity once the camera, audio and storage
 * permissions are granted. The list's scroll state is kept across page swaps by handing the layout
 * manager state to the host (OrderApplyActivity or a parent OrderDetailsFragment) and reading it
 * back in onResume.
 */
package com.welvivik.serverstation.modules.orderapply;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.FragmentDefaultInfoBinding;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.framework.permission.SettingInfo;
import com.welvivik.serverstation.framework.permission.ZhPermission;
import com.welvivik.serverstation.framework.permission.callback.CallBack1;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.bean.FaultInfoBean;
import com.welvivik.serverstation.modules.bean.FaultStateBean;
import com.welvivik.serverstation.modules.orderapply.adapter.FaultAdapter;
import com.welvivik.serverstation.modules.orderapply.model.OrderApplyRepository;
import com.welvivik.serverstation.modules.orderapply.viewmodel.OrderApplyViewModel;
import com.welvivik.serverstation.modules.orderlist.fragment.OrderDetailsFragment;
import com.welvivik.serverstation.modules.webview.WebViewRepairActivity;
import com.google.gson.Gson;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class FaultListFragment extends TitlebarFragment {

    private static final String TAG = FaultListFragment.class.getName();
    private FragmentDefaultInfoBinding binding;
    private OrderApplyViewModel orderApplyViewModel;
    private ProgressDialog progressDialog;
    /**
     * These argument keys are written by newInstance and read back in initView, so both sides must
     * keep using the same constants.
     */
    private static final String KEY_VIN = "vin";
    private static final String KEY_RO_NO = "roNo";

    /**
     * Both come from the fragment arguments; roNo is appended to every web URL as workOrderNO.
     */
    private String vin;
    private String roNo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the root view that onCreateView
        // returns.
        binding = FragmentDefaultInfoBinding.inflate(inflater, container, false);
        initDialog();
        initView();
        return binding.getRoot();
    }

    /**
     * The adapter starts empty and gets the whole list again on each non-empty emission from the
     * view model.
     */
    FaultAdapter faultInfoAdapter;

    private void initView() {
        // Scoping to the activity gives this fragment the same view model instance as its host. A
        // list loaded through another fragment instance's loadData therefore reaches this observer
        // too.
        orderApplyViewModel = new ViewModelProvider(requireActivity()).get(OrderApplyViewModel.class);
        // The fragment opens in the empty state and only switches to the list once the observer
        // receives at least one fault.
        binding.noticeRlNoData.setVisibility(View.VISIBLE);
        binding.defaultSwipeRefresh.setVisibility(View.GONE);
        faultInfoAdapter = new FaultAdapter(getActivity(), new ArrayList<>());
        binding.defaultRv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.defaultRv.setAdapter(faultInfoAdapter);
        // Pull-to-refresh is switched off; the swipe layout only wraps the list and is toggled for
        // visibility.
        binding.defaultSwipeRefresh.setEnabled(false);
        // The fragment's view is the lifecycle owner here, so the observer lives only as long as
        // this fragment's view.
        orderApplyViewModel.getFaultInfos().observe(getViewLifecycleOwner(), faultInfoList -> {
            if (faultInfoList != null && faultInfoList.size() > 0) {
                binding.defaultSwipeRefresh.setVisibility(View.VISIBLE);
                binding.noticeRlNoData.setVisibility(View.GONE);
                binding.defaultRv.getLayoutManager().onRestoreInstanceState(null);
                // 设置数据
                faultInfoAdapter.replaceAll(faultInfoList);
                // Each row gets its own request, and replies can arrive in any order. Each
                // callback therefore captures its own bean and position instead of looking the row
                // up later.
                for (int i = 0; i < faultInfoList.size(); i++) {
                    FaultInfoBean faultInfoBean = faultInfoList.get(i);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("faultCode", faultInfoBean.getFAULT_CODE());
                    params.put("spn",faultInfoBean.getSPN());
                    params.put("fmi",faultInfoBean.getFMI());
                    // userId comes from the logged-in user's info held by the application object.
                    params.put("userId",MyApplication.getApplication().getUserInfoBean().getData().getrData().getUserCode());
                    // A copy is needed because the anonymous callback can only capture effectively
                    // final locals.
                    int finalI = i;
                    OrderApplyRepository.queryFaultCount(params, new HttpCallback<String>() {
                        @Override
                        public void onSuccess(Call call, String response) {
                            // An empty reply leaves the row untouched and does not refresh it.
                            if(!TextUtils.isEmpty(response)){
                                FaultStateBean faultStateBean = new Gson().fromJson(response,FaultStateBean.class);
                                // Only code 200 carries usable data. States 0, 1 and 2 each get
                                // their own suggestion text; any other state keeps whatever
                                // suggestion the bean already had.
                                if(faultStateBean.getCode()==200){
                                    FaultStateBean.DataDTO dataDTO = faultStateBean.getData();
                                    faultInfoBean.setFaultState(dataDTO.getFaultState());
                                    faultInfoBean.setOrderFeedbackId(dataDTO.getOrderFeedbackId());
                                    if(dataDTO.getFaultState()==0){
                                        faultInfoBean.setSuggest("引导式维修辅助");
                                    }else if(dataDTO.getFaultState()==1){
                                        faultInfoBean.setSuggest("该故障码暂无引导式方案，建议添加");
                                    }else if(dataDTO.getFaultState()==2){
                                        faultInfoBean.setSuggest("对此故障信息我已提交建议");
                                    }
                                }else{
                                    // State 10 lies outside the three states the click listener
                                    // handles, so tapping such a row leaves the URL empty.
                                    faultInfoBean.setFaultState(10);
                                    faultInfoBean.setSuggest("");
                                }
                                // Passing the bean as payload lets the adapter rebind just this
                                // position instead of the whole list.
                                faultInfoAdapter.notifyItemChanged(finalI,faultInfoBean);
                            }
                        }

                        @Override
                        public void onFailed(Call call, Throwable t) {
                            // A failed request marks the row exactly like a non-200 reply, so both
                            // cases look the same in the list.
                            faultInfoBean.setFaultState(10);
                            faultInfoBean.setSuggest("");
                            faultInfoAdapter.notifyItemChanged(finalI,faultInfoBean);
                        }
                    });
                }
            } else {
                binding.noticeRlNoData.setVisibility(View.VISIBLE);
                binding.defaultSwipeRefresh.setVisibility(View.GONE);
            }
        });

        // The arguments are read after the observer is registered. Only a fragment created through
        // newInstance with a non-empty VIN loads on its own; one built with the plain constructor
        // waits for loadData.
        Bundle bundle = getArguments();
        if (bundle != null) {
            vin = bundle.getString(KEY_VIN);
            roNo = bundle.getString(KEY_RO_NO);
            if (!TextUtils.isEmpty(vin)) {
                loadData(vin);
            }
        }

        // The fault state picks the page: 0 opens the receive page, 1 opens the feedback page, and
        // 2 opens the feedback page with knowledgeBaseId taken from orderFeedbackId.
        faultInfoAdapter.setOnFaultItemClickListener(faultInfoBean -> {
            String url = "";
            String query = "faultCode="+Uri.encode(faultInfoBean.getFAULT_CODE())
                    +"&faultType="+Uri.encode(faultInfoBean.getFAULT_TYPE())
                    +"&faultName="+Uri.encode(faultInfoBean.getFAULT())
                    +"&fmi="+Uri.encode(faultInfoBean.getFMI())
                    +"&spn="+Uri.encode(faultInfoBean.getSPN())
                    +"&workOrderNO="+Uri.encode(roNo);
            if(faultInfoBean.getFaultState()==0){
                url = "http://203.0.113.10:18080/idsh5/#/receive?"+query
                        +"&isAndroid=1";
            }else if(faultInfoBean.getFaultState()==1){
                url = "http://203.0.113.10:18080/idsh5/#/feedback?"+query
                        +"&isAndroid=1";
            }else if(faultInfoBean.getFaultState()==2){
                url = "http://203.0.113.10:18080/idsh5/#/feedback?"+query
                        +"&knowledgeBaseId="+Uri.encode(faultInfoBean.getOrderFeedbackId())
                        +"&isAndroid=1";
            }
            if (TextUtils.isEmpty(url)) {
                return;
            }
            startWeb(url);
        });

    }

    /**
     * Logs the URL and requests four permissions. WebViewRepairActivity is started, with the URL
     * as the "url" extra, only from the granted callback.
     */
    private void startWeb(String url) {
        Log.e("网页URL", url);
        String[] perm = new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        SettingInfo info = new SettingInfo();
        // Sets the text of the dialog shown when permissions need to be granted from settings.
        info.setMessage(getActivity().getString(R.string.msg_chec_permission, "相机权限、录音、内存卡读写权限"));
        info.setPositiveText("我知道了");
        info.setNegativeText("离开");
        ZhPermission.getInstance().prepare()
                .setPermissions(perm)
                .setSettingInfo(info)
                .setGranted(new CallBack1<List<String>>() {
                    @Override
                    public void onCallBack(List<String> data) {
                        Intent intent = new Intent(getActivity(), WebViewRepairActivity.class);
                        intent.putExtra("url", url);
                        getActivity().startActivity(intent);
                    }
                })
                .request(getActivity());
    }

    /**
     * Builds a spinner dialog that neither the back key nor an outside touch can dismiss, so it
     * stays up until hiddenDialog is called.
     */
    public void initDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("加载中...");
        progressDialog.setIndeterminate(true);
        //可以给Dialog设置我们自定义的背景
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.progress_rotate);
        progressDialog.setIndeterminateDrawable(drawable);
        progressDialog.setCancelable(false);
    }

    /**
     * The isShowing check stops a second show call on a dialog that is already visible.
     */
    public void showDialog() {
        if (null != progressDialog && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Dismisses only when the dialog exists and is showing, so repeated calls do no harm.
     */
    public void hiddenDialog() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The Strings are stored with putSerializable and read back with getString in initView; this
     * works because the stored objects are Strings.
     */
    public static FaultListFragment newInstance(String vin, String roNo) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_VIN, vin);
        args.putSerializable(KEY_RO_NO, roNo);
        FaultListFragment fragment = new FaultListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Does nothing before initView has set the view model, or when the VIN is empty. The resulting
     * list arrives through the observer, not as a return value.
     */
    public void loadData(String vin) {
        if (orderApplyViewModel != null) {
            if (TextUtils.isEmpty(vin)) {
                return;
            }
            orderApplyViewModel.queryFaultList(vin);
        }
    }

    /**
     * Captures the layout manager state and hands it to the host. When the host activity is not
     * OrderApplyActivity, the parent fragment is cast to OrderDetailsFragment.
     */
    public void saveInstanceState() {
        Parcelable mRecyclerViewState = binding.defaultRv.getLayoutManager().onSaveInstanceState();
        if (getActivity() instanceof OrderApplyActivity) {
            ((OrderApplyActivity) getActivity()).saveRecyclerState(mRecyclerViewState);
        } else {
            if (getParentFragment() != null) {
                ((OrderDetailsFragment) getParentFragment()).saveRecyclerState(mRecyclerViewState);
            }
        }
    }

    /**
     * Reads the scroll state back from the same holder that saveInstanceState wrote to.
     */
    @Override
    public void onResume() {
        super.onResume();
        Parcelable mRecyclerViewState = null;
        if (getActivity() instanceof OrderApplyActivity) {

            mRecyclerViewState = ((OrderApplyActivity) getActivity()).getRecyclerState();
        } else {
            if (getParentFragment() != null) {
                mRecyclerViewState = ((OrderDetailsFragment) getParentFragment()).getRecyclerState();
            }
        }
        // The state is null when nothing has been saved yet, and the list then keeps its default
        // position.
        if (mRecyclerViewState != null) {
            binding.defaultRv.getLayoutManager().onRestoreInstanceState(mRecyclerViewState);
        }
    }

}
