/*
 * Runs the parts warranty query on click. When both the VIN and the part code are filled in, it
 * sends getPartInfo through ApiClient with a PartInfoCallback built on the fragment's view model.
 * An Observer on viewModel.partInfos copies the first returned part into the result fields. If
 * either input is empty, a prompt is passed to u.G0 instead.
 */
package app.trip.track;

import android.text.TextUtils;
import android.view.View;

import com.welvivik.serverstation.modules.bean.PartInfoBean;

import app.network.ApiClient;
import app.equipment.track.PartInfoCallback;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import d.y.u;

import java.util.List;

/**
 * 查询按钮
 */
public class PartsQueryClickListener implements View.OnClickListener {
    public final PartsWarrantyFragment fragment;
    /**
     * Holds the partInfos instance that already has an observer, compared by reference, so repeat
     * clicks add no second observer.
     */
    private Object observedPartInfos;

    public PartsQueryClickListener(PartsWarrantyFragment partsWarrantyFragment) {
        this.fragment = partsWarrantyFragment;
    }

    @Override
    public void onClick(View v) {
        String vin = fragment.binding.selectEtVin.getText().toString();
        String code = fragment.binding.selectEtPartsCode.getText().toString();

        if (!TextUtils.isEmpty(vin) && !TextUtils.isEmpty(code)) {
            // Created on first use so the observer below has a target before any request starts.
            if (fragment.viewModel.partInfos == null) {
                fragment.viewModel.partInfos = new MutableLiveData<>();
            }

            // The observer is added once for each partInfos instance. It writes the result fields.
            if (observedPartInfos != fragment.viewModel.partInfos) {
            fragment.viewModel.partInfos.e(fragment.requireActivity(), new Observer() {
                @Override
                public void onChanged(Object partInfoBeans) {
                    // Only element 0 is shown, and an empty list makes get(0) throw.
                    PartInfoBean partInfo = (PartInfoBean) ((List) partInfoBeans).get(0);
                    // 配件名称
                    fragment.binding.selectEtPartsName.setText(""+partInfo.PART_NAME);
                    // 质保期限（月）
                    fragment.binding.selectEtMonth.setText(""+partInfo.MONTHS);
                    // 质保期限（公里）
                    fragment.binding.selectEtMileage.setText(""+partInfo.MILEAGE);
                    // 质保起始日期
                    fragment.binding.selectEtStartTime.setText(""+partInfo.WARRANT_START_DATE);
                    // 质保结束日期
                    fragment.binding.selectEtEndTime.setText(""+partInfo.WARRANT_END_DATE);
                }
            });
                observedPartInfos = fragment.viewModel.partInfos;
            }

            PartInfoCallback callback = new PartInfoCallback(fragment.viewModel);
            ApiClient.getApiService().getPartInfo(vin, code).enqueue(callback);
        } else {
            u.G0("请输入车架号和配件代码");
            return;
        }
    }
}
