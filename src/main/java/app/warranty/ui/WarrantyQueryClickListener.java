/*
 * Click handler for the query button that checks the two form inputs and opens
 * WarrantyResultActivity with them as extras.
 */
package app.warranty.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welvivik.serverstation.modules.warranty.WarrantyResultActivity;

public class WarrantyQueryClickListener implements View.OnClickListener {
    public final WarrantyFragment fragment;

    public WarrantyQueryClickListener(WarrantyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The checks run in order and stop at the first failure with a prompt: empty chassis, then
        // a length other than 8, then an empty part field. For example, a 5-character chassis
        // shows the 8-character prompt even if the part field is also empty.
        if (TextUtils.isEmpty(fragment.binding.inputOne.getText().toString())) {
            fragment.showMessage("请输入车架号");
            return;
        }

        if (fragment.binding.inputOne.getText().toString().length() != 8) {
            fragment.showMessage("请输入8位车架号");
            return;
        }

        if (TextUtils.isEmpty(fragment.binding.inputTwo.getText().toString())) {
            fragment.showMessage("请输入配件代码/名称");
            return;
        }

        Intent i = new Intent(fragment.getActivity(), WarrantyResultActivity.class);
        // The keys chassisNo and engineNo1 are the ones WarrantyResultFragment reads from its
        // arguments.
        i.putExtra("chassisNo", fragment.binding.inputOne.getText().toString());

        String serialNumber = fragment.binding.inputTwo.getText().toString();
        StringBuffer builder = new StringBuffer();
        // Copies the part text character by character and writes an underscore as a hyphen, so
        // AB_12 is sent as AB-12.
        for (int j = 0; j < serialNumber.length(); j++) {
            String character = String.valueOf(serialNumber.charAt(j));
            if ("_".equals(character) || "——".equals(character)) {
                builder.append("-");
            } else {
                builder.append(serialNumber.charAt(j));
            }
        }
        i.putExtra("engineNo1", builder.toString());

        fragment.startActivity(i);
    }
}
