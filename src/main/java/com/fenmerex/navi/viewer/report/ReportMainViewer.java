/*
 * Entry screen of the road-report feature: a grid of category buttons, a feedback button and a
 * summary row linking to the user's report history. appear binds the views when the layout
 * changes. On both arriving and returning, it reloads the record count from ReportManage, so the
 * summary row is shown only when records exist. Every click is routed through onClick by view id
 * to a small method that pushes a fresh page. bindView also registers a sync listener that opens
 * the history list once a full upload succeeds.
 */
package com.fenmerex.navi.viewer.report;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenmerex.navi.page.report.ReportAccidentPage;
import com.fenmerex.navi.page.report.ReportCheckPointPage;
import com.fenmerex.navi.page.report.ReportConstructionPage;
import com.fenmerex.navi.page.report.ReportDangerPage;
import com.fenmerex.navi.page.report.ReportFeedbackPage;
import com.fenmerex.navi.page.report.ReportGasPage;
import com.fenmerex.navi.page.report.ReportJamPage;
import com.fenmerex.navi.page.report.ReportLimitAreaPage;
import com.fenmerex.navi.page.report.ReportLimitInfoPage;
import com.fenmerex.navi.page.report.ReportListPage;
import com.fenmerex.navi.page.report.ReportMaintainPointPage;
import com.fenmerex.navi.page.report.ReportParkPage;
import com.fenmerex.navi.page.report.ReportRoadClosurePage;
import com.fenmerex.navi.page.report.ReportStoleOilPage;
import com.fenmerex.navi.page.report.ReportTollStationPage;
import com.fenmerex.navi.page.report.ReportViolationPointPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.report.ReportDelegateBack;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportManage;

import java.util.ArrayList;

/**
 * Acts as the click listener for every button it binds, so adding a category needs a field, a
 * lookup and a listener line in bindView, a go method and an onClick branch.
 */
public class ReportMainViewer extends MyBaseViewer implements View.OnClickListener {
    private ViewGroup btn_back;
    /**
     * Category entries are held as ViewGroup, so each of these layout ids must point at a
     * container view or the cast in bindView fails; btn_feedback alone is a Button.
     */
    private ViewGroup btn_limit_info;
    private ViewGroup btn_limit_area;
    private ViewGroup btn_check_point;
    private ViewGroup btn_maintain_point;
    private ViewGroup btn_toll_station;
    private ViewGroup btn_violation_point;

    private Button btn_feedback;
    private ViewGroup btn_construction;
    private ViewGroup btn_jam;
    private ViewGroup btn_danger;
    private ViewGroup btn_accident;
    private ViewGroup btn_roadclosure;
    private ViewGroup btn_stole_oil;
    private ViewGroup btn_gas;
    private ViewGroup btn_park;    //停车场上报

    /**
     * Summary row that initData shows only when at least one record exists; the text and the image
     * button inside it both open the history list.
     */
    private ViewGroup ll_go_report_list;
    private TextView txt_report_num;
    private TextView txt_report_click_detail;
    private ImageButton btn_go_report_list;

    /**
     * Runs again whenever the layout is recreated, so lookups and listeners are redone against the
     * new content view.
     */
    private void bindView() {
        View view = this.getContentView();
        btn_back = (ViewGroup) view.findViewById(R.id.btn_back);
        btn_limit_info = (ViewGroup) view.findViewById(R.id.btn_limit_info);
        btn_limit_area = (ViewGroup) view.findViewById(R.id.btn_limit_area);
        btn_check_point = (ViewGroup) view.findViewById(R.id.btn_check_point);
        btn_maintain_point = (ViewGroup) view.findViewById(R.id.btn_maintain_point);
        btn_toll_station = (ViewGroup) view.findViewById(R.id.btn_toll_station);
        btn_violation_point = (ViewGroup) view.findViewById(R.id.btn_violation_point);

        btn_construction = (ViewGroup) view.findViewById(R.id.btn_construction);
        btn_jam = (ViewGroup) view.findViewById(R.id.btn_jam);
        btn_danger = (ViewGroup) view.findViewById(R.id.btn_danger);
        btn_accident = (ViewGroup) view.findViewById(R.id.btn_accident);
        btn_stole_oil = (ViewGroup) view.findViewById(R.id.btn_stole_oil);
        btn_gas = (ViewGroup) view.findViewById(R.id.btn_gas);
        btn_park = (ViewGroup) view.findViewById(R.id.btn_park);

        ll_go_report_list = (ViewGroup) view.findViewById(R.id.ll_go_report_list);

        txt_report_click_detail = (TextView) view.findViewById(R.id.txt_report_click_detail);
        btn_go_report_list = (ImageButton) view.findViewById(R.id.btn_go_report_list);
        txt_report_num = (TextView) view.findViewById(R.id.txt_report_num);
        btn_feedback = (Button) view.findViewById(R.id.btn_feedback);
        btn_roadclosure = (ViewGroup) view.findViewById(R.id.btn_roadclosure);

        btn_back.setOnClickListener(this);
        btn_limit_info.setOnClickListener(this);
        btn_limit_area.setOnClickListener(this);
        btn_check_point.setOnClickListener(this);
        btn_maintain_point.setOnClickListener(this);
        btn_toll_station.setOnClickListener(this);
        btn_violation_point.setOnClickListener(this);
        btn_stole_oil.setOnClickListener(this);
        btn_gas.setOnClickListener(this);
        btn_park.setOnClickListener(this);

        btn_go_report_list.setOnClickListener(this);
        btn_feedback.setOnClickListener(this);
        btn_construction.setOnClickListener(this);
        btn_jam.setOnClickListener(this);
        btn_danger.setOnClickListener(this);
        btn_accident.setOnClickListener(this);

        txt_report_click_detail.setOnClickListener(this);
        btn_go_report_list.setOnClickListener(this);
        btn_roadclosure.setOnClickListener(this);

        // Registered on every bind; when a callback reports full upload success, the history list
        // is opened.
        ReportManage.ReportManageListener reportManageListener = new ReportManage.ReportManageListener() {

            @Override
            public void NetResultCallback(int type, int resultCode, ReportDelegateBack result) {
                // type 4 且 resultCode 0 表示全部上传成功
                if (type == 4 && resultCode == 0) {
                    goMyReportPage();
                }
            }

        };

        ReportManage.setReportManageListener(reportManageListener);
    }

    //跳转我的上报
    private void goMyReportPage() {
        ReportListPage reportListPage = new ReportListPage();
        PageManager.go(reportListPage);
    }

    //跳转反馈页面
    private void goFeedbackPage() {
        ReportFeedbackPage reportFeedbackPage = new ReportFeedbackPage();
        PageManager.go(reportFeedbackPage);
    }

    //跳转限速上报
    private void goLimitInfoPage() {
        ReportLimitInfoPage reportLimitInfoPage = new ReportLimitInfoPage();
        PageManager.go(reportLimitInfoPage);
    }

    //跳转区间测速上报
    private void goLimitAreaPage() {
        ReportLimitAreaPage reportLimitAreaPage = new ReportLimitAreaPage();
        PageManager.go(reportLimitAreaPage);
    }

    //跳转测速上报
    private void goCheckPointPage() {
        ReportCheckPointPage reportCheckPointPage = new ReportCheckPointPage();
        PageManager.go(reportCheckPointPage);
    }

    //跳转维护点上报
    private void goMaintainPointPage() {
        ReportMaintainPointPage reportMaintainPointPage = new ReportMaintainPointPage();
        PageManager.go(reportMaintainPointPage);
    }

    //跳转收费站
    private void goTollStationPage() {
        ReportTollStationPage reportTollStationPage = new ReportTollStationPage();
        PageManager.go(reportTollStationPage);
    }

    //跳转违章点上报
    private void goViolationPointPage() {
        ReportViolationPointPage reportViolationPointPage = new ReportViolationPointPage();
        PageManager.go(reportViolationPointPage);
    }

    //跳转施工上报
    private void goConstructionPage() {
        ReportConstructionPage reportConstructionPage = new ReportConstructionPage();
        PageManager.go(reportConstructionPage);
    }

    //跳转拥堵上报
    private void goJamPage() {
        ReportJamPage reportJamPage = new ReportJamPage();
        PageManager.go(reportJamPage);
    }

    //跳转危险路段
    private void goDangerPage() {
        ReportDangerPage reportDangerPage = new ReportDangerPage();
        PageManager.go(reportDangerPage);
    }

    //跳转交通事故
    private void goAccidentPage() {
        ReportAccidentPage reportAccidentPage = new ReportAccidentPage();
        PageManager.go(reportAccidentPage);
    }

    /**
     * Opens the road-closure report form, reached from btn_roadclosure.
     */
    private void goRoadClosurePage() {
        ReportRoadClosurePage reportRoadClosurePage = new ReportRoadClosurePage();
        PageManager.go(reportRoadClosurePage);
    }

    //跳转偷油报告
    private void goStoleOilPage() {
        ReportStoleOilPage reportStoleOilPage = new ReportStoleOilPage();
        PageManager.go(reportStoleOilPage);
    }

    //跳转加油站
    private void goGasPage() {
        ReportGasPage reportGasPage = new ReportGasPage();
        PageManager.go(reportGasPage);
    }

    //跳转停车场
    private void goParkPage() {
        ReportParkPage reportParkPage = new ReportParkPage();
        PageManager.go(reportParkPage);
    }

    /**
     * Reads the whole record set only to count it; the history page fetches the list again itself
     * when it loads.
     */
    private void initData() {
        String sAccuse_check = GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_report_check_detail);
        ArrayList<ReportInfoBase> totalData = ReportManage.nativeGetTotalData();
        // Null and empty results are treated alike and hide the row, so the history entry is never
        // offered without records.
        if (totalData != null && totalData.size() > 0) {
            ll_go_report_list.setVisibility(View.VISIBLE);
            int resultSize = totalData.size();
            // For example, three records show "您已上报3次".
            txt_report_num.setText("您已上报" + resultSize + "次");
        } else {
            ll_go_report_list.setVisibility(View.GONE);
        }
    }

    @Override
    public void appear() {
        // Binding only on a layout change avoids re-registering listeners and the sync listener
        // every time the page reappears.
        if (this.isViewChange()) {
            bindView();
        }
        //进入或返回此页面时刷新数据
        if (this.isGoing() || this.isBacking()) {
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        // Back pops one page, whereas the history viewer returns to a newly created main page.
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.btn_limit_info) {
            goLimitInfoPage();
        } else if (v.getId() == R.id.btn_limit_area) {
            goLimitAreaPage();
        } else if (v.getId() == R.id.btn_check_point) {
            goCheckPointPage();
        } else if (v.getId() == R.id.btn_maintain_point) {
            goMaintainPointPage();
        } else if (v.getId() == R.id.btn_toll_station) {
            goTollStationPage();
        } else if (v.getId() == R.id.btn_violation_point) {
            goViolationPointPage();
        } else if (v.getId() == R.id.btn_go_report_list || v.getId() == R.id.txt_report_click_detail) {
            goMyReportPage();
        } else if (v.getId() == R.id.btn_feedback) {
            goFeedbackPage();
        } else if (v.getId() == R.id.btn_construction) {
            goConstructionPage();
        } else if (v.getId() == R.id.btn_jam) {
            goJamPage();
        } else if (v.getId() == R.id.btn_danger) {
            goDangerPage();
        } else if (v.getId() == R.id.btn_accident) {
            goAccidentPage();
        } else if (v.getId() == R.id.btn_stole_oil) {
            goStoleOilPage();
        } else if (v.getId() == R.id.btn_gas) {
            goGasPage();
        } else if (v.getId() == R.id.btn_park) {
            goParkPage();
        } else if (v.getId() == R.id.btn_roadclosure) {
            goRoadClosurePage();
        }
    }

    @Override
    protected void setMyViewerParam() {
        // Landscape gets its own layout here, so every id bindView looks up must exist in both
        // layouts, since bindView calls setOnClickListener on each lookup without a null check.
        if (HmiCommondata.getG_instance().isSupportLand() ) {
            this.myViewerParam.value = R.layout.fdnavi_fdreport_main_pro;
            this.myViewerParam.landContentViewId = R.layout.fdnavi_fdreport_main_land;
            this.myViewerParam.layoutCount = 2;
        } else {
            this.myViewerParam.value = R.layout.fdnavi_fdreport_main_pro;
            this.myViewerParam.layoutCount = 1;
        }
    }

}
