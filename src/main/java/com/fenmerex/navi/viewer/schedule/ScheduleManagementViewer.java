package com.fenmerex.navi.viewer.schedule;

import android.view.View;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.fenmerex.navi.page.schedule.ExperienceTravelListProPage;
import com.fenmerex.navi.page.schedule.FootPrintMainPage;
import com.fenmerex.navi.page.schedule.MyScheduleMainPorPage;
import com.fenmerex.navi.page.schedule.ScheduleSettingPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MyBaseViewer;

/**
 * 行程管理：我的行程、足迹、经验行程和行程设置的入口
 */
public class ScheduleManagementViewer extends MyBaseViewer implements View.OnClickListener {

    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdschedule_management_por;
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.landContentViewId = R.layout.fdnavi_fdschedule_management_por;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            for (int id : new int[]{R.id.btn_back, R.id.lay_my_schedule, R.id.lay_footprint, R.id.lay_experience_travel, R.id.lay_schedule_setting}) {
                getContentView().findViewById(id).setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        BasePage page;
        if (id == R.id.lay_my_schedule) {
            page = new MyScheduleMainPorPage();
        } else if (id == R.id.lay_footprint) {
            page = new FootPrintMainPage();
        } else if (id == R.id.lay_experience_travel) {
            page = new ExperienceTravelListProPage();
        } else if (id == R.id.lay_schedule_setting) {
            page = new ScheduleSettingPage();
        } else {
            PageManager.back();
            return;
        }
        PageManager.go(page);
    }
}
