/*
 * Shows the input's cursor again whenever its text changes, undoing the hide applied after a
 * scanned value is written in.
 */
package app.carqueue.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入文本变化监听器类
 * 文本变化时让光标可见
 */
public class CursorVisibleWatcher implements TextWatcher {
    public final CarQueueFragment fragment;

    public CursorVisibleWatcher(CarQueueFragment carQueueFragment) {
        this.fragment = carQueueFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 空实现
    }

    /**
     * This also fires for the scan event's own setText, which is why that handler hides the cursor
     * afterwards.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 当文本已改变时，设置EditText的光标为可见
        fragment.binding.inputOne.setCursorVisible(true);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 空实现
    }
}
