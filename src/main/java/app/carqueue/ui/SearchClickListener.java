/*
 * Checks that the input is an 8-character frame number before starting a search.
 */
package app.carqueue.ui;

import android.text.TextUtils;
import android.view.View;

import app.common.DebounceClickListener;

public class SearchClickListener extends DebounceClickListener {
    public final CarQueueFragment fragment;

    public SearchClickListener(CarQueueFragment carQueueFragment) {
        this.fragment = carQueueFragment;
    }

    @Override
    public void onDebouncedClick(View v) {
        if (TextUtils.isEmpty(fragment.binding.inputOne.getText().toString())) {
            fragment.showToast("请输入车架号！");
            return;
        }
        // The length is checked on the text as typed, so a 7-character entry such as ABC1234 is
        // rejected before any request.
        if (fragment.binding.inputOne.getText().toString().length() != 8) {
            fragment.showToast("请输入8位车架号");
            return;
        }
        // The button stays unclickable until one of the two observers re-enables it, so a second
        // search cannot start before a result or error arrives.
        fragment.binding.textOne.setClickable(false);
        String vin = fragment.binding.inputOne.getText().toString();
        fragment.loadingDialog.show();
        fragment.viewModel.loadQueue(10,fragment.page,vin, true);

    }
}
