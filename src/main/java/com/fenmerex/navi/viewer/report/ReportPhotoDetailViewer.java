package com.fenmerex.navi.viewer.report;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.fenmerex.navi.page.report.ReportPhotoDetailPage;
import com.fenmerex.navi.utils.GlideUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;

import java.io.File;

/**
 * 上报照片详情：查看已拍的照片；删除时以 RESULT_OK、无数据返回，上报页据此去掉照片
 */
public class ReportPhotoDetailViewer extends MyBaseViewer implements View.OnClickListener {

    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdreport_photo_detail;
        myViewerParam.layoutCount = 1;
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            getContentView().findViewById(R.id.btn_back).setOnClickListener(this);
            getContentView().findViewById(R.id.btn_delete).setOnClickListener(this);
        }
        String path = ((ReportPhotoDetailPage.ReportPhotoDetailPageData) getPageData()).getPhotoPath();
        if (path != null) {
            GlideUtils.loadUrl(GlobalUtil.getContext(), new File(path), (ImageView) getContentView().findViewById(R.id.img_photo));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_delete) {
            getPage().setResult(Activity.RESULT_OK, null);
        }
        PageManager.back();
    }
}
