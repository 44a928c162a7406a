package com.fenmerex.navi.viewer.base;

import android.content.DialogInterface;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaza.android.controller.MapController;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.report.ReportDelegateBack;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportManage;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.mapdal.PoiItem;
import com.fenmerex.navi.page.report.BaseReportDetailPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.utils.GlideUtils;

/**
 * 上报详情页（检查站、危险、限行…）的公共部分：从页面数据取上报的id，读出详情显示类型、位置、
 * 本类型的几项信息、描述和照片，地图中心移到上报位置并标注；可删除这条上报。
 */
public abstract class ReportDetailBaseViewer extends MapBaseViewer implements View.OnClickListener {

    private static final int[] ROW_IDS = {R.id.ll_row_1, R.id.ll_row_2, R.id.ll_row_3};
    private static final int[] LABEL_IDS = {R.id.txt_label_1, R.id.txt_label_2, R.id.txt_label_3};
    private static final int[] VALUE_IDS = {R.id.txt_value_1, R.id.txt_value_2, R.id.txt_value_3};

    /** 读出的上报详情；读不到时为null，此时不能删除 */
    protected ReportInfoBase bean;

    private ImageView img_icon;
    private ViewGroup lay_map;

    /** 上报类型，如检查站100 */
    protected abstract int getReportType();

    /** 按id读出本类型的上报详情 */
    protected abstract ReportInfoBase loadDetail(int id);

    /** 用 {@link #setRow(int, int, String)} 填写本类型的信息 */
    protected abstract void fillRows(ReportInfoBase bean);

    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdreport_detail;
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.landContentViewId = R.layout.fdnavi_fdreport_detail;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            View v = getContentView();
            img_icon = (ImageView) v.findViewById(R.id.img_icon);
            lay_map = (ViewGroup) v.findViewById(R.id.lay_map);
            v.findViewById(R.id.btn_back).setOnClickListener(this);
            v.findViewById(R.id.btn_delete).setOnClickListener(this);
            initData(v);
            MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D, false);
        }
    }

    private void initData(View v) {
        ReportInfoBase reportBean = ((BaseReportDetailPage.BaseReportDetailPageData) getPageData()).getReportBean();
        bean = loadDetail(reportBean.getId());
        if (bean == null) {
            return;
        }
        ((TextView) v.findViewById(R.id.txt_title)).setText(bean.getTypeName());
        TextView txt_address = (TextView) v.findViewById(R.id.txt_address);
        if (isEmpty(bean.getPosition())) {
            txt_address.setVisibility(View.GONE);
        } else {
            txt_address.setText(bean.getPosition());
        }
        for (int rowId : ROW_IDS) {
            v.findViewById(rowId).setVisibility(View.GONE);
        }
        fillRows(bean);
        ((TextView) v.findViewById(R.id.txt_detailInfo)).setText(isEmpty(bean.getDetail())
                ? GlobalUtil.getResources().getString(R.string.fdnavi_fd_search_tip) : bean.getDetail());
        if (!isEmpty(bean.getPicturePath())) {
            GlideUtils.loadUrl_Circle(GlobalUtil.getContext(), bean.getPicturePath(), img_icon);
        }
        lay_map.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                lay_map.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (isNeedUse()) {
                    return;
                }
                float mapFocusPointY = lay_map.getHeight() / 2f / getScreenVisibleDisplayHeight();
                MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, Math.round(mapFocusPointY * 100) / 100f);
                Point point = new Point(bean.getLon(), bean.getLat());
                MapController.InstanceHolder.mapController.setMapCenter(point);
                PoiLayer.getInstance().showSinglePoiItemLayer(new PoiItem("", point, point), true);
            }
        });
    }

    /**
     * 显示第 index 行（0起）的信息；值为空时该行不显示
     */
    protected void setRow(int index, int labelId, String value) {
        if (isEmpty(value)) {
            return;
        }
        View v = getContentView();
        v.findViewById(ROW_IDS[index]).setVisibility(View.VISIBLE);
        ((TextView) v.findViewById(LABEL_IDS[index])).setText(labelId);
        ((TextView) v.findViewById(VALUE_IDS[index])).setText(value);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.equals("");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.btn_delete) {
            onClickDeleteButton();
        }
    }

    private void onClickDeleteButton() {
        CustomDialog cd = new CustomDialog(GlobalUtil.getMainActivity());
        cd.setMessage(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_delete_dialog_tip));
        cd.setCancelText(GlobalUtil.getResources().getString(R.string.fdnavi_option_item_function_cancel));
        cd.setTitle("");
        cd.setConfirmText(GlobalUtil.getResources().getString(R.string.fdnavi_voice_confirm_label));
        cd.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (bean == null) {
                    return;
                }
                ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {
                    @Override
                    public void NetResultCallback(int eventType, int result, ReportDelegateBack back) {
                        if (result == 0) {
                            ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_delete_tip));
                            PageManager.back();
                        } else {
                            ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_favorite_delete_hint));
                        }
                    }
                });
                ReportManage.nativeDeleteDataByid(getReportType(), bean.getId());
            }
        });
        cd.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        ReportManage.removeReportManageListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PoiLayer.getInstance().clearSinglePoiItemLayer();
    }
}
