/*
 * Text listener for the chassis input that makes its cursor visible again on every text change;
 * the other two callbacks do nothing.
 */
package app.warranty.ui;

import android.text.Editable;
import android.text.TextWatcher;

public class ChassisTextWatcher implements TextWatcher {
    public final WarrantyFragment fragment;

    public ChassisTextWatcher(WarrantyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This also fires when WarrantyFragment fills in scanned text, which is why that code
        // hides the cursor afterwards.
        fragment.binding.inputOne.setCursorVisible(true);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
