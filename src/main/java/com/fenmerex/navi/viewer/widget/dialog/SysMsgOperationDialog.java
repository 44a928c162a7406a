/*
 * Pops up a small menu anchored at the window's top-right corner with two actions, mark all
 * messages read and delete, each forwarded to a listener the caller sets. The view is built in
 * onCreate, which Android runs when the dialog is first created or shown. onCreate then calls
 * bindView before init, because init uses the bound read-all button. A click on either button
 * calls its listener and then dismisses; if that listener is null, the click does nothing and the
 * dialog stays open.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.fenmerex.navi.utils.MessageUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class SysMsgOperationDialog extends Dialog implements View.OnClickListener {
    public Button btn_readAll, btn_delete;
    public OnReadAllListener onReadAllListener = null;
    public OnDeleteListener onDeleteListener = null;

    public SysMsgOperationDialog(Context context) {
        super(context, R.style.fdnavi_MyDialog);
    }

    /**
     * The button fields stay null until this runs from onCreate.
     */
    private void bindView() {
        btn_readAll = (Button) findViewById(R.id.btn_readAll);
        btn_delete = (Button) findViewById(R.id.btn_delete);

        btn_readAll.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
    }

    /**
     * The unread count is read only when onCreate runs. At zero, read-all is disabled and shown in
     * the muted list colour; otherwise it is enabled in black.
     */
    private void init() {
        if (MessageUtils.getInstance().queryUnreadMessageCount() == 0) {
            btn_readAll.setEnabled(false);
            btn_readAll.setTextColor(ResourcesUtils.getColor(R.color.fdnavi_search_list_bottom_txt_color));
        } else {
            btn_readAll.setEnabled(true);
            btn_readAll.setTextColor(ResourcesUtils.getColor(R.color.fdnavi_black));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_readAll) {
            if (onReadAllListener == null) {
                return;
            }
            onReadAllListener.onReadAll();
        } else if (v.getId() == R.id.btn_delete) {
            if (onDeleteListener == null) {
                return;
            }
            onDeleteListener.onDelete();
        } else {
            return;
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fdnavi_fdsystem_message_operation_dialog);
        getWindow().setLayout(GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_offline_data_width), WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // With RIGHT gravity, x is the offset from the right edge and y the offset from the top,
        // both taken from dimension resources.
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.x = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_8);
        params.y = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_45);
        getWindow().setAttributes(params);
        bindView();
        init();
    }

    public void setOnReadAllListener(OnReadAllListener onReadAllListener) {
        this.onReadAllListener = onReadAllListener;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public interface OnReadAllListener {
        void onReadAll();
    }

    public interface OnDeleteListener {
        void onDelete();
    }
}
