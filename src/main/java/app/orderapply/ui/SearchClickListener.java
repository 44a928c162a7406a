/*
 * Handles the VIN search button of OrderApplyActivity. It reads the VIN in upper case from the
 * info fragment and, when it passes the checks, sends a VIN query whose result flows through the
 * view model's vinInfo to VinInfoObserver. If the fragment is not loading, it also fills the
 * order-type spinner. For any non-empty input it then asks the activity's fault fragment to load
 * faults for the VIN and posts a FaultPageSwitch event with a new FaultListFragment.
 */
package app.orderapply.ui;

import android.text.TextUtils;
import android.view.View;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.welvivik.serverstation.modules.orderapply.OrderApplyActivity;
import com.welvivik.serverstation.modules.orderapply.event.FaultPageSwitch;

import java.util.ArrayList;
import java.util.List;

import app.eventbus.EventBusManager;
import app.network.ApiClient;
import app.orderapply.VinQueryCallback;
import androidx.lifecycle.MutableLiveData;
import d.y.u;

public class SearchClickListener implements View.OnClickListener {
	public final OrderApplyActivity activity;

	public SearchClickListener(OrderApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Upper-cased so that later checks and the query see, for example, "abc12345" as
		// "ABC12345".
		String vinCode = this.activity.infoFragment.binding.vinText.getText().toString().toUpperCase();
		if (TextUtils.isEmpty(vinCode)) {
			u.G0("车架号不能为空");
		} else {
			// The dialog is shown before validation, and the branch for a failed format check
			// dismisses it again.
			if (this.activity.infoFragment.progressDialog != null && !this.activity.infoFragment.progressDialog.isShowing()) {
				this.activity.infoFragment.progressDialog.show();
			}
			OrderApplyFragment fragment = this.activity.infoFragment;

				String vin = fragment.binding.vinText.getText().toString().toUpperCase();
				if (TextUtils.isEmpty(vin)) {
					u.G0("车架号不能为空");
				} else if (!u.n(vin)) {
					u.G0("车架号必须是8位的字母或数字");
					fragment.dismissProgressDialog();
				} else {
					// The upper-cased value is written back, so the field shows exactly what was
					// queried.
					fragment.binding.vinText.setText(vin);
					if (fragment.viewModel.vinInfo == null) {
						fragment.viewModel.vinInfo = new MutableLiveData<>();
					}
					// Observers already attached to the activity are removed before a new one is
					// added; otherwise each click would stack another VinInfoObserver on the
					// activity's lifecycle.
					fragment.viewModel.vinInfo.removeObservers(fragment.requireActivity());
					fragment.viewModel.vinInfo.observe(fragment.requireActivity(), new VinInfoObserver(fragment));
					VinQueryCallback callback = new VinQueryCallback(fragment.viewModel);
					ApiClient.getService().queryVinInfo(vin).enqueue(callback);
					if (!fragment.isLoading) {
						List<OrderTypeBean> list = new ArrayList();
						List<OrderTypeBean> orderList = MyApplication.instance.serviceOrderTypes;
						// The spinner list always begins with a placeholder entry with code 0,
						// placed ahead of the service order types held by MyApplication.
						OrderTypeBean orderType = new OrderTypeBean();
						orderType.code_id = 0;
						orderType.code_cn_desc = "请选择";
						list.add(orderType);
						if (orderList != null && orderList.size() > 0) {
							list.addAll(orderList);
							// The removal relies on OrderTypeBean.equals to match the entry
							// carrying this code.
							list.remove(new OrderTypeBean(12121003));
						}

						fragment.binding.orderTypeSpinner.setAdapter(fragment.new OrderTypeSpinnerAdapter(list, 0));
						fragment.binding.orderTypeSpinner.setSelection(0);
						fragment.binding.orderTypeSpinner.setOnItemSelectedListener(new OrderTypeSelectListener(fragment, list));
						fragment.setupOrderTypeSpinner();
					}

				}

			// Runs for any non-empty input, even when the format check above failed, and uses
			// vinCode as read before validation.
			this.activity.faultFragment.loadByVin(vinCode);
			FaultPageSwitch pageSwitch = new FaultPageSwitch();
			FaultListFragment faultFragment = FaultListFragment.newInstance("");
			pageSwitch.setFragment(faultFragment);
			EventBusManager.post(pageSwitch);

		}
	}
}
