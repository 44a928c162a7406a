/*
 * Shows a start-up warning with an agreement toggle and buttons to exit or continue to the map.
 * Continuing requires the toggle to be selected; it then clears the FIRST_START_DISCLAIMER
 * preference and completes the registered DisclaimerTask. The back key shows or hides an exit
 * dialog, which appear creates. A scroll listener enables the agreement controls once the text has
 * been scrolled to the bottom.
 */
package com.fenmerex.navi.viewer.system;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.BottomScrollView;
import com.fenmerex.navi.viewer.widget.dialog.ExitAppOrNaviDialogHelper;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.task.BaseTask;
import com.ellaza.android.task.DisclaimerTask;
import com.ellaza.android.task.TaskManager;
import com.ellaza.android.util.ToastUtil;

public class SystemStartWarningViewer extends MyBaseViewer implements View.OnClickListener {

    public Button check_agree,btn_exit, btn_go_map;
    public BottomScrollView scroll;
    public ViewGroup lay_check;
    public TextView txt_agree;
    public ExitAppOrNaviDialogHelper exitAppOrNaviDialog;
    /**
     * Latched to true on the first bottom-reached callback and never reset afterwards.
     */
    public boolean isScrollToBottom = false;


    @Override
    public void appear() {
        // Setup runs only when isInitView() is true, so exitAppOrNaviDialog stays null until then.
        if (isInitView()) {
            bindView();
            exitAppOrNaviDialog = new ExitAppOrNaviDialogHelper(false);
            lay_check.setEnabled(true);
            btn_go_map.setEnabled(true);
        }
    }

    /**
     * Always consumes the back key, toggling the exit dialog if it exists.
     */
    @Override
    public boolean onBackPressed() {
        if (exitAppOrNaviDialog != null) {
            if (!exitAppOrNaviDialog.isShowing()) {
                exitAppOrNaviDialog.showDialog();
            } else {
                exitAppOrNaviDialog.dismissDialog();
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_exit) {
            NaviStatusController.InstanceHolder.naviStatusController.exitApp();
        } else if (v.getId() == R.id.btn_go_map) {
            // Agreement is tracked with the selected state of check_agree, not a checked state,
            // and lay_check toggles it.
            if (check_agree.isSelected()) {
                PreferencesConfig.FIRST_START_DISCLAIMER.set(false);
                checkFirstGuide();
            } else {
                ToastUtil.showToast(R.string.terms_of_service_notice);
            }
        } else if (v.getId() == R.id.lay_check) {
            boolean isSelect = !check_agree.isSelected();
            check_agree.setSelected(isSelect);
            txt_agree.setEnabled(isSelect);
        }
    }

    private void bindView() {
        View inflate = getContentView();
        check_agree = inflate.findViewById(R.id.check_agree);
        btn_exit = inflate.findViewById(R.id.btn_exit);
        btn_go_map = inflate.findViewById(R.id.btn_go_map);
        scroll = inflate.findViewById(R.id.scroll);
        lay_check = inflate.findViewById(R.id.lay_check);
        txt_agree = inflate.findViewById(R.id.txt_agree);
        btn_exit.setOnClickListener(this);
        btn_go_map.setOnClickListener(this);
        lay_check.setOnClickListener(this);
        //滚动到底部监听
        scroll.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom) {
                // Callbacks that arrive before the bottom is first reached are ignored. After
                // that, every callback, including a non-bottom one, re-enables the toggle area,
                // the check button and the agreement text.
                if (isBottom) {
                    isScrollToBottom = true;
                } else if (!isScrollToBottom) {
                    return;
                }
                lay_check.setEnabled(true);
                check_agree.setEnabled(true);
                txt_agree.setEnabled(true);
            }
        });
    }

    @Override
    public void setMyViewerParam() {
        // Both branches use the same portrait layout; the supported case only declares a second
        // layout slot.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            this.myViewerParam.value = R.layout.fdnavi_fdsys_start_warning_por;
            this.myViewerParam.landContentViewId = R.layout.fdnavi_fdsys_start_warning_por;
            this.myViewerParam.layoutCount = 2;
        } else {
            this.myViewerParam.value = R.layout.fdnavi_fdsys_start_warning_por;
            this.myViewerParam.layoutCount = 1;
        }
    }

    //完成免责声明任务
    public void checkFirstGuide() {
        // Does nothing if no DisclaimerTask is registered with TaskManager.
        BaseTask disclaimerTask = TaskManager.getInstance().getTask(DisclaimerTask.class);
        if (disclaimerTask != null) {
            disclaimerTask.complate();
        }
    }

}
