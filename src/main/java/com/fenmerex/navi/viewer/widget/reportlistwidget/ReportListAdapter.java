package com.fenmerex.navi.viewer.widget.reportlistwidget;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.report.ReportInfoBase;
import com.fenmerex.navi.utils.DateFormatUtils;

import java.util.List;

/**
 * The user's road reports: kind, whether it has been uploaded yet, place and time of each.
 */
public class ReportListAdapter extends BaseQuickAdapter<ReportInfoBase, BaseViewHolder> {
    /** The upload state of a report that has not reached the server yet. */
    private static final int UNSENT = 101;

    public ReportListAdapter(List<ReportInfoBase> data) {
        super(R.layout.fdnavi_report_list_adapter_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ReportInfoBase item) {
        helper.setText(R.id.txt_report_type, item.getTypeName());
        helper.setText(R.id.txt_report_state, item.getUpset() == UNSENT
                ? R.string.fdnavi_report_list_unsent : R.string.fdnavi_report_list_sent);
        helper.setText(R.id.txt_report_position, item.getPosition());
        helper.setText(R.id.txt_report_time, DateFormatUtils.stampToDate(item.getUpdatetime()));
    }
}
