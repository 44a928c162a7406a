/*
 * Makes the VIN field's cursor visible again on every text change, undoing the hidden cursor that
 * a scan leaves behind.
 */
package carmessage.ui;

import android.text.Editable;
import android.text.TextWatcher;

public class VinTextWatcher implements TextWatcher {
    public final CarMessageFragment fragment;

    public VinTextWatcher(CarMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This also runs during the scan's own setText, which is why the fragment hides the cursor
        // only after setting the text.
        fragment.binding.inputOne.setCursorVisible(true);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
