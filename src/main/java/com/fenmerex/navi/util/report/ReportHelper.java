/*
 * Keeps report-related UI state in one lazily created shared instance: the popup currently shown,
 * the POI and report bean being worked on, and a limit-area flag with a width and height. Each
 * value is set and cleared through its own accessor pair with no checks, so the last write wins
 * and readers get null after a remove call.
 */
package com.fenmerex.navi.util.report;

import com.ellaza.android.mapbarmap.core.page.PopupViewer;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.ReportInfoBase;

public class ReportHelper {
	public static ReportHelper g_instance;
	public PopupViewer currentPop;
	public Poi reportPoi;
	public boolean isLimitArea = false;
	/**
	 * Both limits start at 200 and keep that value until a setter changes them.
	 */
	public int limitWidth = 200;
	public int limitHeight = 200;
	
	public static ReportHelper getInstance(){
		if(g_instance == null){
			g_instance = new ReportHelper();
		}
		return g_instance;
	}
	
	public ReportInfoBase m_reportBean = null;
	
	public boolean isLimitArea() {
		return isLimitArea;
	}

	public void setLimitArea(boolean isLimitArea) {
		this.isLimitArea = isLimitArea;
	}

	public int getLimitWidth() {
		return limitWidth;
	}

	public void setLimitWidth(int limitWidth) {
		this.limitWidth = limitWidth;
	}

	public int getLimitHeight() {
		return limitHeight;
	}

	public void setLimitHeight(int limitHeight) {
		this.limitHeight = limitHeight;
	}

	public Poi getReportPoi() {
		return reportPoi;
	}

	public void setReportPoi(Poi reportPoi) {
		this.reportPoi = reportPoi;
	}

	public void removeReportPoi(){
		this.reportPoi = null;
	}
	
	public PopupViewer getCurrentPop() {
		return currentPop;
	}
	public void setCurrentPop(PopupViewer currentPop) {
		this.currentPop = currentPop;
	}

	public void addReportBean(ReportInfoBase reportBase){
		this.m_reportBean = reportBase;
	}
	
	public void removeReportBean(){
		this.m_reportBean = null;
	}
	
	public ReportInfoBase getReportBean(){
		return m_reportBean;
	}
	
}
