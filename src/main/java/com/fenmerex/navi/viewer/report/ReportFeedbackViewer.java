/*
 * Shows a feedback form with a suggestion field, an optional contact field and six toggle buttons,
 * and sends the text to ReportManage.nativeAddFeedback. appear() calls init only when
 * isViewChange() is true; init binds the widgets and reads the page type from ReportFeedbackPage
 * data to show or hide the two route feedback groups. On submit, the suggestion and contact are
 * checked first, then a ReportManage listener is registered and the native call is made. The
 * listener turns the request code into a toast and possibly a back navigation. onStop removes that
 * listener.
 */
package com.fenmerex.navi.viewer.report;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenmerex.navi.page.report.ReportFeedbackPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customview.MyEditText;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.TextCheckUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.page.ViewerParam;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.report.ReportDelegateBack;
import com.ellaza.android.report.ReportManage;
import com.ellaza.android.util.ToastUtil;

public class ReportFeedbackViewer extends MyBaseViewer implements
        View.OnClickListener {
    public ViewGroup btn_back;
    public Button btn_report, btn_feedback_type_1, btn_feedback_type_2,
            btn_feedback_type_3, btn_feedback_type_4, btn_feedback_type_5,
            btn_feedback_type_6;
    /**
     * Holds the same six buttons as the single fields, filled in bindView so
     * onClickFeedbackTypeButton can reach them by index 0 to 5; entries stay null until bindView
     * has run.
     */
    public Button[] btn_feedback_type = new Button[6];
    public MyEditText txt_input_suggest, et_input_phone;

    /**
     * Copied from the page data on each init; 0 hides both route feedback groups, and any other
     * value shows them.
     */
    public int pageType;

    public ViewGroup group_route_feedback1, group_route_feedback2;

    /**
     * Both branches use the same layout resource; when landscape is supported it is also set as
     * the landscape layout and layoutCount becomes 2 instead of 1.
     */
    @Override
    public void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            ViewerParam pParam = myViewerParam;
            myViewerParam.value = R.layout.fdnavi_fdreport_feedback_pro;
            pParam.landContentViewId = R.layout.fdnavi_fdreport_feedback_pro;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdreport_feedback_pro;
            myViewerParam.layoutCount = 1;
        }
    }

    /**
     * Points every field at a widget of the current content view and sends all clicks to onClick;
     * init calls this first because it then sets visibility on the group views found here.
     */
    private void bindView() {
        View contentView = getContentView();
        btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
        btn_report = (Button) contentView.findViewById(R.id.btn_report);
        txt_input_suggest = (MyEditText) contentView.findViewById(R.id.txt_input_suggest);
        et_input_phone = (MyEditText) contentView.findViewById(R.id.et_input_phone);

        group_route_feedback1 = (ViewGroup) contentView.findViewById(R.id.group_route_feedback1);
        group_route_feedback2 = (ViewGroup) contentView.findViewById(R.id.group_route_feedback2);

        btn_feedback_type_1 = (Button) contentView.findViewById(R.id.btn_feedback_type_1);
        btn_feedback_type_2 = (Button) contentView.findViewById(R.id.btn_feedback_type_2);
        btn_feedback_type_3 = (Button) contentView.findViewById(R.id.btn_feedback_type_3);
        btn_feedback_type_4 = (Button) contentView.findViewById(R.id.btn_feedback_type_4);
        btn_feedback_type_5 = (Button) contentView.findViewById(R.id.btn_feedback_type_5);
        btn_feedback_type_6 = (Button) contentView.findViewById(R.id.btn_feedback_type_6);
        btn_feedback_type[0] = btn_feedback_type_1;
        btn_feedback_type[1] = btn_feedback_type_2;
        btn_feedback_type[2] = btn_feedback_type_3;
        btn_feedback_type[3] = btn_feedback_type_4;
        btn_feedback_type[4] = btn_feedback_type_5;
        btn_feedback_type[5] = btn_feedback_type_6;

        btn_report.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        btn_feedback_type_1.setOnClickListener(this);
        btn_feedback_type_2.setOnClickListener(this);
        btn_feedback_type_3.setOnClickListener(this);
        btn_feedback_type_4.setOnClickListener(this);
        btn_feedback_type_5.setOnClickListener(this);
        btn_feedback_type_6.setOnClickListener(this);

    }

    private void init() {
        bindView();
        // The cast requires this viewer to be opened with ReportFeedbackPage data; other data
        // throws ClassCastException, and null page data makes getPageType throw
        // NullPointerException.
        ReportFeedbackPage.ReportFeedbackPageData pageData = (ReportFeedbackPage.ReportFeedbackPageData) getPageData();
        pageType = pageData.getPageType();
        if (pageType == 0) {
            group_route_feedback1.setVisibility(View.GONE);
            group_route_feedback2.setVisibility(View.GONE);
        } else {
            group_route_feedback1.setVisibility(View.VISIBLE);
            group_route_feedback2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void appear() {
        // Rebinds only when isViewChange reports a change, so listeners and visibility are set
        // once per content view rather than on every appear.
        if (isViewChange()) {
            init();
        }
    }

    @Override
    public void onClick(View v) {
        // Each type button maps to its zero-based slot in btn_feedback_type; for example,
        // btn_feedback_type_3 goes to index 2.
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.btn_report) {
            onClickReportButton();
        } else if (v.getId() == R.id.btn_feedback_type_1) {
            onClickFeedbackTypeButton(0);
        } else if (v.getId() == R.id.btn_feedback_type_2) {
            onClickFeedbackTypeButton(1);
        } else if (v.getId() == R.id.btn_feedback_type_3) {
            onClickFeedbackTypeButton(2);
        } else if (v.getId() == R.id.btn_feedback_type_4) {
            onClickFeedbackTypeButton(3);
        } else if (v.getId() == R.id.btn_feedback_type_5) {
            onClickFeedbackTypeButton(4);
        } else if (v.getId() == R.id.btn_feedback_type_6) {
            onClickFeedbackTypeButton(5);
        }
    }

    /**
     * Flips the selected state of the one button at index and leaves the others as they are, so
     * several types can be selected at once; an index outside 0 to 5 matches no button and nothing
     * changes.
     */
    private void onClickFeedbackTypeButton(int index) {
        for (int i = 0; i < btn_feedback_type.length; i++) {
            if (index == i) {
                if (btn_feedback_type[i].isSelected()) {
                    btn_feedback_type[i].setSelected(false);
                } else {
                    btn_feedback_type[i].setSelected(true);
                }
            }
        }
    }

    private void onClickReportButton() {
        // Drops the tap when FDUtils reports it as a fast click, so no validation, listener or
        // request happens.
        if (FDUtils.isFastClick())
            return;
        String phone = et_input_phone.getText().toString();
        // Only the suggestion is trimmed, so a suggestion of spaces alone counts as empty; the
        // contact is checked as typed, so spaces alone are not empty and must pass one of the
        // checks.
        String suggest = txt_input_suggest.getText().toString().trim();
        if (suggest.length() == 0) {
            ToastUtil.showToast(GlobalUtil.getResources().getString(
                    R.string.fdnavi_fd_report_toast_msg_feedBack_suggest));
            return;
        } else if (!phone.equals("")) {
            if (!TextCheckUtils.isEmail(phone) && !TextCheckUtils.isPhoneNumberValid(phone)) {
                ToastUtil.showToast(GlobalUtil.getResources().getString(
                        R.string.fdnavi_fd_report_toast_msg_error_contact_error));
                et_input_phone.requestFocus();
                return;
            }
        }
        // Registered before nativeAddFeedback is called; the callback's request code decides the
        // outcome.
        ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {
            @Override
            public void NetResultCallback(int param, int request,
                                          ReportDelegateBack backInfo) {
                Resources resources = GlobalUtil.getResources();
                // For request 0 the page is left first, and then the toast depends on
                // connectivity: a network message when offline, otherwise success. Any other code
                // only shows the failure toast and keeps the page open.
                if (request == 0) {
                    PageManager.back();
                    if (!NetStatusManager.getInstance().isConnected()) {
                        ToastUtil.showToast(R.string.fdnavi_fd_toast_report_network);
                        return;
                    }
                    ToastUtil.showToast(resources.getString(R.string.fdnavi_fd_report_feedback_success));

                } else {
                    ToastUtil.showToast(resources.getString(R.string.fdnavi_fd_report_feedback_fail));
                }
            }
        });
        // Reads both fields again without trimming, so the text sent keeps any leading or trailing
        // spaces of the suggestion.
        ReportManage.nativeAddFeedback(txt_input_suggest.getText().toString(), et_input_phone.getText().toString());
    }

    /**
     * Removes the report listener registered on submit when the viewer stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        ReportManage.removeReportManageListener();
    }
}
