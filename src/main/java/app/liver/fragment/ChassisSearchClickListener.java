/*
 * Debounced click handler for the query text: it validates that a chassis number was typed, then
 * opens LiverReturnPieceActivity with that text as the "chassisNo" extra.
 */
package app.liver.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welvivik.serverstation.modules.live.LiverReturnPieceActivity;

import app.common.DebounceClickListener;

/**
 * 车架查询
 */
public class ChassisSearchClickListener extends DebounceClickListener {
    public final LiverFragment fragment;

    public ChassisSearchClickListener(LiverFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onDebouncedClick(View v) {
        if (TextUtils.isEmpty(fragment.binding.input.getText().toString())) {
            fragment.showToast("请输入车架号");
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), LiverReturnPieceActivity.class);
        // The input uses a display-only uppercase transformation, so this sends the text as typed,
        // not as it is shown.
        intent.putExtra("chassisNo", fragment.binding.input.getText().toString());
        fragment.startActivity(intent);
    }
}
