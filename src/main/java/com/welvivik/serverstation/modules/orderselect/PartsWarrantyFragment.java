/*
 * Looks up a part's warranty from a VIN and part code, and fills in its name, months, mileage and
 * start and end dates. The button first registers an observer on the activity-scoped view model's
 * parts data and then starts the query. Results come back through that observer. A VIN in the host
 * intent pre-fills the input.
 */
package com.welvivik.serverstation.modules.orderselect;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.welvivik.serverstation.databinding.FragmentPartsWarrantyBinding;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.modules.bean.PartInfoBean;
import com.welvivik.serverstation.modules.orderselect.viewmodel.OrderSelectViewModel;
import com.welvivik.serverstation.utils.ToastUtils;

import java.util.List;

public class PartsWarrantyFragment extends TitlebarFragment {
    private static final String TAG = PartsWarrantyFragment.class.getName();
    private FragmentPartsWarrantyBinding binding;

    private OrderSelectViewModel orderSelectViewModel;
    private String vin;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPartsWarrantyBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        // The view model is scoped to the host activity, so the fragment shares it with anything
        // else using that activity's provider.
        orderSelectViewModel = new ViewModelProvider(requireActivity()).get(OrderSelectViewModel.class);

        // The VIN comes from the host activity's intent, not from the fragment arguments.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            vin = intent.getStringExtra("vin");
        }
        // The VIN field stays blank when no VIN was passed or it is empty.
        if (!TextUtils.isEmpty(vin)) {
            binding.selectEtVin.setText(vin);
        }
        binding.faultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field's current text, which hides the vin field, so any edits the user
                // made are used.
                String vin = binding.selectEtVin.getText().toString();
                String partCode = binding.selectEtPartsCode.getText().toString();
                if (!TextUtils.isEmpty(vin) && !TextUtils.isEmpty(partCode)) {
                    // Uses the activity as the lifecycle owner, so results are delivered for as
                    // long as the activity is alive. The observer of an earlier click is removed
                    // first.
                    orderSelectViewModel.getPartsInfo().removeObservers(requireActivity());
                    orderSelectViewModel.getPartsInfo().observe(requireActivity(), new Observer<List<PartInfoBean>>() {
                        @Override
                        public void onChanged(List<PartInfoBean> partInfoBeans) {
                            // Only the first entry of the result list is shown.
                            PartInfoBean partInfoBean = partInfoBeans.get(0);
                            // String concatenation turns each value into text, so a null value
                            // shows as "null".
                            binding.selectEtPartsName.setText("" + partInfoBean.getPART_NAME());
                            binding.selectEtMonth.setText("" + partInfoBean.getMONTHS());
                            binding.selectEtMileage.setText("" + partInfoBean.getMILEAGE());
                            binding.selectEtStartTime.setText("" + partInfoBean.getWARRANT_START_DATE());
                            binding.selectEtEndTime.setText("" + partInfoBean.getWARRANT_END_DATE());
                        }
                    });
                    // The query starts only after the observer is in place to receive its result.
                    orderSelectViewModel.queryPartsInfo(vin, partCode);
                } else {
                    // Both inputs must be non-empty, or a short toast asks for them.
                    ToastUtils.showShort("请输入车架号和配件代码");
                }
            }
        });
    }


}
