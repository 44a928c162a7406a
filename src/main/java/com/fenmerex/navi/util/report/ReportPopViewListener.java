package com.fenmerex.navi.util.report;

/** The report pop-ups' choices: a report type to report, or a sent report's type to edit. */
public interface ReportPopViewListener {

    void onClickReport(int type);

    void onClickEditView(int type);
}
