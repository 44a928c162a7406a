/*
 * Confirm button of the personnel picker. When the activity state is anything but STATE_NONE, it
 * returns defaultPersonnel under the "user" extra, with selectedIndex as the result code, and
 * finishes. In STATE_NONE it finishes without a result, unless selectedIndex still equals
 * STATE_IDLE; in that case it prompts and keeps the page open.
 */
package app.dispatch.ui;

import android.content.Intent;
import android.view.View;

import com.welvivik.serverstation.modules.dispatch.PersonnelListActivity;

import d.y.u;

import dispatch.order.service.PersonnelViewModel;

/**
 * 人员选择页面-确认按钮监听器
 */
public class PersonnelConfirmListener implements View.OnClickListener {

    public final PersonnelListActivity activity;

    public PersonnelConfirmListener(PersonnelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.state != PersonnelViewModel.STATE_NONE) {
            Intent intent = new Intent();
            intent.putExtra("user", activity.viewModel.defaultPersonnel);
            // The caller tells selections apart by the result code, which is selectedIndex.
            activity.setResult(activity.viewModel.selectedIndex, intent); // 返回参数
            activity.finish();
        } else {
            if (activity.viewModel.selectedIndex == PersonnelViewModel.STATE_IDLE) { // 未选择人员时提示
                u.F0("请至少选择一个主维修人");
            } else activity.finish();
        }
    }
}
