/*
 * Shows one stored report: the record id comes from BaseReportDetailPage data, and the full record
 * is fetched with ReportManage.nativeGetTotalAccidentDataDetail to fill the address, detail text
 * and picture. After lay_map's first layout, the map focus is moved to the middle of the map area,
 * centred on the report point, and a single POI marker is shown there. A ReportManage listener
 * reloads the picture when a network result arrives for the same record id. The delete button
 * opens a confirmation dialog that replaces this listener with one for the delete result. onStop
 * removes the listener and onDestroy clears the marker.
 */
package com.fenmerex.navi.viewer.report;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmerex.navi.page.report.BaseReportDetailPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.utils.GlideUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.page.ViewerParam;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.report.ReportDelegateBack;
import com.ellaza.android.report.ReportInfoAccident;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportManage;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.mapdal.PoiItem;

import text.util.TextHelper;

public class ReportGasDetailViewer extends MapBaseViewer implements
        View.OnClickListener {
    public Button btn_back, btn_delete;
    public TextView txt_address, txt_detailInfo;
    public ImageView img_icon;
    /**
     * The record fetched in initData; when it is null the text views keep their layout defaults,
     * and the map is not centred on a point.
     */
    public ReportInfoAccident bean;
    /**
     * Vertical off-centre ratio for the map, computed in the first layout callback of lay_map; it
     * stays 0 until then.
     */
    public float mapFocusPointY = 0;
    public ViewGroup lay_map, ll_detail;

    /**
     * Both branches use the same layout resource; landscape support only adds it as the landscape
     * layout and sets layoutCount to 2.
     */
    @Override
    public void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            ViewerParam pParam = myViewerParam;
            myViewerParam.value = R.layout.fdnavi_fdreport_gas_detail;
            pParam.landContentViewId = R.layout.fdnavi_fdreport_gas_detail;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdreport_gas_detail;
            myViewerParam.layoutCount = 1;
        }
    }

    private void bindView() {
        View contentView = getContentView();
        btn_back = (Button) contentView.findViewById(R.id.btn_back);
        txt_address = (TextView) contentView.findViewById(R.id.txt_address);
        txt_detailInfo = (TextView) contentView
                .findViewById(R.id.txt_detailInfo);
        btn_delete = (Button) contentView.findViewById(R.id.btn_delete);
        img_icon = (ImageView) contentView.findViewById(R.id.img_icon);
        lay_map = (ViewGroup) contentView.findViewById(R.id.lay_map);
        ll_detail = (ViewGroup) contentView.findViewById(R.id.ll_detail);
        btn_back.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
    }

    private void init() {
        bindView();
        initData();
    }

    /**
     * Registers the picture listener before fetching bean, fills the text views from bean, then
     * queues the map placement for the first layout of lay_map.
     */
    private void initData() {
        BaseReportDetailPage.BaseReportDetailPageData baseReportDetailPageData = (BaseReportDetailPage.BaseReportDetailPageData) getPageData();
        ReportInfoBase reportInfoBase = baseReportDetailPageData.getReportBean();
        // The listener reads bean when the callback runs, so it acts only on request 0 with a hash
        // id equal to the loaded record's id; it then fetches the record again and loads its
        // picture path into the round icon.
        ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {

            @Override
            public void NetResultCallback(int param, int request,
                                          ReportDelegateBack backInfo) {
                if (request == 0) {
                    if (bean != null && backInfo.getHashID() == bean.getId()) {
                        String str = ReportManage
                                .nativeGetTotalAccidentDataDetail(backInfo
                                        .getHashID())
                                .getPicturePath();
                        if (str != null && !str.equals("")) {
                            GlideUtils.loadUrl_Circle(GlobalUtil.getContext(), str, img_icon);
                        }
                    }
                }
            }
        });
        bean = ReportManage.nativeGetTotalAccidentDataDetail(reportInfoBase
                .getId());
        if (bean != null) {
            // An empty position hides the address line, while an empty detail shows a fallback
            // string resource instead of blank text.
            if (!bean.getPosition().equals("")) {
                txt_address.setText(bean.getPosition());
            } else {
                txt_address.setVisibility(View.GONE);
            }
            if (!bean.getDetail().equals("")) {
                txt_detailInfo.setText(bean.getDetail());
            } else {
                txt_detailInfo.setText(GlobalUtil
                        .getResources().getString(
                                R.string.fdnavi_fd_search_tip));
            }
            String str = bean.getPicturePath();
            // A picture is loaded only for a non-null, non-empty path; otherwise img_icon keeps
            // its layout image.
            if (str != null && !str.equals("")) {
                GlideUtils.loadUrl_Circle(GlobalUtil.getContext(), str, img_icon);
            }
        }
        lay_map.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // Removes itself on the first call, so the focus ratio is computed only
                        // once per initData.
                        lay_map.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        // When isNeedUse returns true, the map is left untouched and
                        // mapFocusPointY stays unchanged.
                        if (isNeedUse()) {
                            return;
                        }
                        int screenHeight = MyBaseViewer.getScreenVisibleDisplayHeight();
                        // vertical map focus: middle of the map area as a share of the screen, two decimals
                        mapFocusPointY = (float) lay_map.getHeight() / 2
                                / screenHeight;
                        // Rounds to two decimals; for example, a 600 px map on a 1920 px visible
                        // screen gives 300 / 1920 = 0.15625, and round(15.625) = 16 gives 0.16.
                        mapFocusPointY = Math.round(mapFocusPointY * 100) / 100f;
                        // The map calls are posted to the global handler instead of being run
                        // inside the layout callback; the horizontal ratio is always 0.5.
                        GlobalUtil.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                MapController.InstanceHolder.mapController.setOffCenterRatio(
                                        0.5f, mapFocusPointY);
                                // The off-centre ratio is applied even without a record; only
                                // centring and the marker need bean.
                                if (bean == null) {
                                    return;
                                }
                                // android.graphics.Point holds ints; the same point is used for
                                // the map centre and for a POI item with an empty name.
                                Point point = new Point(bean.getLon(), bean.getLat());
                                MapController.InstanceHolder.mapController.setMapCenter(point);
                                PoiItem poiItem = new PoiItem("", point, point);
                                PoiLayer.getInstance().showSinglePoiItemLayer(poiItem, true);
                            }
                        });
                    }
                });
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            init();
            // The lock mode is set to UNLOCK_2D only on a view change, after init has queued the
            // layout listener.
            MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D,
                    false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the single POI marker that the layout callback may have shown.
        PoiLayer.getInstance().clearSinglePoiItemLayer();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.btn_delete) {
            onClickDeleteButton();
        }
    }

    /**
     * Builds the confirmation dialog; its confirm action swaps in a listener for the delete result
     * and then asks ReportManage to delete the record by id.
     */
    private void onClickDeleteButton() {
        CustomDialog dialog = new CustomDialog(GlobalUtil.getMainActivity());
        dialog.setCancelText(TextHelper.setDialogMessage(GlobalUtil.getContext().getResources(),R.string.fdnavi_fd_report_delete_dialog_tip,dialog).getString(R.string.fdnavi_option_item_function_cancel));
        dialog.setTitle("");
        dialog.show();
        dialog.setConfirmClick(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmText(GlobalUtil
                .getContext().getResources()
                .getString(R.string.fdnavi_voice_confirm_label));
        dialog.setConfirmClick(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // When no record was loaded, confirming registers nothing and sends no delete.
                if (bean != null) {
                    ReportManage
                            .setReportManageListener(new ReportManage.ReportManageListener() {
                                @Override
                                public void NetResultCallback(int param,
                                                              int request, ReportDelegateBack backInfo) {
                                    Resources resources = GlobalUtil
                                            .getResources();
                                    // Request 0 shows the deleted toast and leaves the page; any
                                    // other code shows a failure hint and the page stays.
                                    if (request == 0) {
                                        ToastUtil.showToast(resources
                                                .getString(R.string.fdnavi_fd_report_delete_tip));
                                        PageManager.back();
                                    } else {
                                        ToastUtil
                                                .showToast(resources
                                                        .getString(R.string.fdnavi_favorite_delete_hint));
                                    }
                                }
                            });
                    // Passes the fixed value 109 together with the loaded record id.
                    ReportManage
                            .nativeDeleteDataByid(109, bean.getId());
                }
            }
        });
    }

    /**
     * Removes whichever report listener is current when the viewer stops, either the picture
     * listener or the delete listener.
     */
    @Override
    public void onStop() {
        super.onStop();
        ReportManage.removeReportManageListener();
    }
}
