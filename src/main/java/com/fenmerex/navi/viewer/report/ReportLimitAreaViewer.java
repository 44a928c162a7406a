package com.fenmerex.navi.viewer.report;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.report.EReportInfoType;
import com.ellaza.android.report.ReportInfoLimitRegion;
import com.fenmerex.navi.page.report.ReportChoosePointPage;
import com.fenmerex.navi.viewer.base.ReportFormBaseViewer;
import com.fenmerex.navi.viewer.widget.dialog.ReportTimeChooseDialog;

/**
 * 限行区域上报：区域（在选点页框选的宽高）和限行时段（全天或选定时段）
 */
public class ReportLimitAreaViewer extends ReportFormBaseViewer {

    public ViewGroup btn_time_all_day;
    public ViewGroup btn_time_choose;
    public TextView txt_choose_time;
    public int limitWidth = 200;
    public int limitHeight = 200;
    public String startHour;
    public String startMin;
    public String endHour;
    public String endMin;

    @Override
    protected int getReportType() {
        return EReportInfoType.emLimitRegion;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fdnavi_fdreport_limit_area;
    }

    @Override
    protected void bindTypeViews(View v) {
        btn_time_all_day = (ViewGroup) v.findViewById(R.id.btn_time_all_day);
        btn_time_choose = (ViewGroup) v.findViewById(R.id.btn_time_choose);
        txt_choose_time = (TextView) v.findViewById(R.id.txt_choose_time);
        btn_time_all_day.setOnClickListener(this);
        btn_time_choose.setOnClickListener(this);
        btn_time_all_day.setSelected(true);
    }

    @Override
    protected void onClickTypeView(View v) {
        if (v.getId() == R.id.btn_time_all_day) {
            btn_time_all_day.setSelected(true);
            btn_time_choose.setSelected(false);
        } else if (v.getId() == R.id.btn_time_choose) {
            btn_time_all_day.setSelected(false);
            btn_time_choose.setSelected(true);
            ReportTimeChooseDialog.Builder dialog = new ReportTimeChooseDialog.Builder(getContext(), "");
            dialog.setOnDateTimePickWheelListen(new ReportTimeChooseDialog.OnDateTimePickWheelListen() {
                @Override
                public void onOkClick(String startHour, String startMin, String endHour, String endMin) {
                    txt_choose_time.setText(startHour + ":" + startMin + " - " + endHour + ":" + endMin);
                    ReportLimitAreaViewer.this.startHour = startHour;
                    ReportLimitAreaViewer.this.startMin = startMin;
                    ReportLimitAreaViewer.this.endHour = endHour;
                    ReportLimitAreaViewer.this.endMin = endMin;
                }
            });
            dialog.create().show();
        }
    }

    /**
     * 选点页框选区域
     */
    @Override
    protected void onClickPositionButton() {
        ReportChoosePointPage page = new ReportChoosePointPage();
        page.getPageData().setReturnPoiObj(reportPoi);
        page.getPageData().setIsReportLimitArea(true);
        PageManager.goForResult(page, REQUEST_POI);
    }

    /**
     * 选点页返回的区域宽高
     */
    public void updateLimitArea(int width, int height) {
        limitWidth = width;
        limitHeight = height;
    }

    @Override
    protected void onClickReportButton() {
        ReportInfoLimitRegion bean = new ReportInfoLimitRegion();
        fillReport(bean);
        bean.setWidth(limitWidth);
        bean.setHeight(limitHeight);
        if (btn_time_all_day.isSelected()) {
            bean.setStartTimeHour(0);
            bean.setStartTimeMin(0);
            bean.setEndTimeHour(0);
            bean.setEndTimeMin(0);
        } else {
            bean.setStartTimeHour(StringUtil.str2Int(startHour));
            bean.setStartTimeMin(StringUtil.str2Int(startMin));
            bean.setEndTimeHour(StringUtil.str2Int(endHour));
            bean.setEndTimeMin(StringUtil.str2Int(endMin));
        }
        setLimitRegion(bean);
        onReport(getReportType());
    }
}
