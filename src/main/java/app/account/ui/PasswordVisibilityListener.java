/*
 * Toggles ChangePasswordFragment's password field between plain and masked text. A debounced click
 * only installs a plain click listener on imageView; the toggling runs inside that listener. The
 * current mode lives in the ViewModel's loginInProgress flag, where true means visible. Each
 * toggle swaps the transformation method, moves the cursor to the end and swaps the eye icon.
 */
package app.account.ui;

import android.graphics.BitmapFactory;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.sinotrukFwz.dms.R;

import app.callback3.LoginViewModel;
import app.common.DebounceClickListener;

public class PasswordVisibilityListener extends DebounceClickListener {
    public final ChangePasswordFragment fragment;

    /**
     * 构造函数，初始化 ChangePasswordFragment 实例。
     *
     * @param fragment ChangePasswordFragment 实例
     */
    public PasswordVisibilityListener(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDebouncedClick(View view) {
        // Each debounced click installs a new listener on imageView, replacing any earlier one;
        // clicks on imageView then toggle without debounce.
        fragment.binding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginViewModel viewModel = fragment.viewModel;
                ImageView imageView = fragment.binding.imageView;
                EditText editText = fragment.binding.inputThree;
                // 切换密码可见性
                if (!viewModel.loginInProgress) {
                    viewModel.loginInProgress = true;
                    //设置为明文显示
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // 设置光标位置到文本末尾
                    CharSequence charSequence = editText.getText();
                    int len = charSequence.toString().length();
                    // With 8 characters typed, len is 8 and the cursor is placed after the last
                    // one, so it does not stay where the transformation change left it.
                    editText.setSelection(len);
                    // The icon bitmap is decoded again from the resources returned by d.y.u.P() on
                    // every toggle.
                    imageView.setImageBitmap(BitmapFactory.decodeResource(d.y.u.P()
                            , R.drawable.icon_openeye));
                } else {
                    //设置为隐藏
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    viewModel.loginInProgress = false;
                    // 设置光标位置到文本末尾
                    CharSequence charSequence = editText.getText();
                    int len = charSequence.toString().length();
                    editText.setSelection(len);
                    imageView.setImageBitmap(BitmapFactory.decodeResource(d.y.u.P()
                            , R.drawable.icon_closeeye));
                }
            }
        });
    }
}
