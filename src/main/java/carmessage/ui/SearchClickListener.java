/*
 * Checks the search form and, if the VIN is valid, opens the result activity with the entered
 * chassis and engine numbers.
 */
package carmessage.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welvivik.serverstation.modules.carmessage.CarMessageResultActivity;

import app.common.DebounceClickListener;

public class SearchClickListener extends DebounceClickListener {
    public final CarMessageFragment fragment;

    public SearchClickListener(CarMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDebouncedClick(View v) {
        if (TextUtils.isEmpty(fragment.binding.inputOne.getText().toString())) {
            fragment.showToast("请输入车架号");
            return;
        }
        // Exactly eight characters are accepted, counted as typed rather than as displayed, so 7
        // or 9 characters show the prompt.
        if (fragment.binding.inputOne.getText().toString().length() != 8){
            fragment.showToast("请输入8位车架号");
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), CarMessageResultActivity.class);
        // The keys chassisNo and engineNo1 are the ones CarMessageResultFragment reads from its
        // arguments.
        intent.putExtra("chassisNo", fragment.binding.inputOne.getText().toString());
        String engineNumber = fragment.binding.inputTwo.getText().toString();
        intent.putExtra("engineNo1", TextUtils.isEmpty(engineNumber) ? "" : engineNumber);
        fragment.startActivity(intent);
    }
}
