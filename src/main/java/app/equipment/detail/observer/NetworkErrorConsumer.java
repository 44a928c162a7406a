/*
 * Handles a network failure by closing the fragment's loading dialog, when getLoadingDialog
 * returns one, and then showing a toast.
 */
package app.equipment.detail.observer;

import common.observe.DataCallback;
import common.util.AppUtils;

public class NetworkErrorConsumer implements DataCallback {
    public final RepairPicFragment fragment;

    public NetworkErrorConsumer(RepairPicFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onData(Object o) {
        // The payload must be an Integer, or this cast throws.
        Integer errorCode = (Integer) o;
        //关闭加载动画对话框
        if (RepairPicFragment.getLoadingDialog(fragment) != null) {
            fragment.loadingDialog.dismiss();
        }
        //提示用户网络异常
        AppUtils.showToast("网络异常");
    }
}
