/*
 * Turns the input cursor back on whenever the text changes. This undoes the hidden cursor that
 * LiverFragment sets after filling in a scanned value.
 */
package app.liver.fragment;

import android.text.Editable;
import android.text.TextWatcher;

public class VinTextWatcher implements TextWatcher {
    public final LiverFragment fragment;

    public VinTextWatcher(LiverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, including programmatic setText, which is why LiverFragment hides
        // the cursor only after setting the text.
        fragment.binding.input.setCursorVisible(true);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


}
