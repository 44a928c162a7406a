/*
 * When an activity is chosen in the spinner, checks the entered mileage against that activity's
 * maximum. It then either records the activity's ID or rejects the choice. The list and the form
 * are reached through fragment.page.
 */
package app.orderapply.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.welvivik.serverstation.modules.bean.ActivityListBean;

import java.util.List;

import d.y.u;

public class MileageSpinnerListener implements AdapterView.OnItemSelectedListener {

	public final ActivityListCallback fragment;

	public MileageSpinnerListener(ActivityListCallback fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		List<ActivityListBean.RowsBean> activityList = this.fragment.page.activityList;
		// Nothing happens when the list is null or empty. position is used directly as an index
		// into activityList, so the spinner's entries must line up with that list one to one.
		if (activityList != null && activityList.size() != 0) {
			ActivityListBean.RowsBean item = this.fragment.page.activityList.get(position);
			double maxMileage;
			// A maximum is enforced only when it is present and positive. For example, a
			// MAXIMUM_MILEAGE of "5000" with 6200 typed in the mileage field rejects the choice,
			// resets the spinner to entry 0 and sets the ID to "0". An empty or "0" maximum skips
			// the check. Text that is not a number makes parseDouble throw NumberFormatException.
			if (!TextUtils.isEmpty(item.MAXIMUM_MILEAGE) && Double.parseDouble(item.MAXIMUM_MILEAGE) > 0.0D) {
				maxMileage = Double.parseDouble(item.MAXIMUM_MILEAGE);
				if (!TextUtils.isEmpty(this.fragment.page.binding.mileageText.getText().toString().trim()) && Double.parseDouble(this.fragment.page.binding.mileageText.getText().toString()) > maxMileage) {
					u.G0("当前里程已超出服务活动的最大里程，不能参加该活动");
					this.fragment.page.binding.activitySpinner.setSelection(0);
					this.fragment.page.selectedActivityId = "0";
					return;
				}
			}

			this.fragment.page.selectedActivityId = item.ACTIVITY_ID;
			this.fragment.page.orderNo = item.MAXIMUM_MILEAGE;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
