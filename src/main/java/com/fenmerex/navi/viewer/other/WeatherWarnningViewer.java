package com.fenmerex.navi.viewer.other;

import android.view.View;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.fenmerex.navi.page.other.WeatherWarnningPage;
import com.fenmerex.navi.viewer.base.MyBaseViewer;

/**
 * 天气预警：显示系统消息里的预警内容
 */
public class WeatherWarnningViewer extends MyBaseViewer implements View.OnClickListener {

    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdother_weather_warning_por;
        myViewerParam.layoutCount = 1;
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            getContentView().findViewById(R.id.btn_back).setOnClickListener(this);
        }
        String content = ((WeatherWarnningPage.WeatherData) getPageData()).getContent();
        ((TextView) getContentView().findViewById(R.id.tv_content)).setText(content);
    }

    @Override
    public void onClick(View v) {
        PageManager.back();
    }
}
