/*
 * Shows the details of one reported traffic jam and lets the user delete it. appear() binds the
 * views, then initData() reads the report id from the page data and loads the full ReportInfoJam
 * through ReportManage. It fills the text fields, hiding or replacing empty ones, and loads the
 * picture. After the first layout of lay_map it centres the map on the jam and marks it with a
 * single POI marker. Deleting goes through a confirmation dialog, then a native call whose result
 * comes back through a ReportManage listener. onStop removes that listener and onDestroy clears
 * the marker.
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
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.report.ReportDelegateBack;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoJam;
import com.ellaza.android.report.ReportManage;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.mapdal.PoiItem;

import text.util.TextHelper;

public class ReportJamDetailViewer extends MapBaseViewer implements View.OnClickListener{
    public Button btn_delete;//删除
    public Button btn_back;//返回按钮
    public TextView txt_jam_type;//拥堵类型
    public TextView txt_address;//地址
    public TextView txt_detailInfo;//详细信息
    public ImageView img_icon;//图片显示
    public ViewGroup lay_map;
    /**
     * Vertical off-centre ratio for the map focus, computed once lay_map has been laid out; it
     * stays 0 until then.
     */
    public float mapFocusPointY = 0;
    public ViewGroup ll_truck_info;
    public ViewGroup ll_detail;
    public ViewGroup ll_type;

    /**
     * Jam record loaded in initData; stays null if the native lookup returned nothing, in which
     * case delete does nothing.
     */
    public ReportInfoJam bean;
    @Override
    public void onClick(View v) {
        // Dispatches on view id; only the back and delete buttons are registered with this
        // listener in bindView.
        if(v.getId()==R.id.btn_back){
            PageManager.back();
        }else if(v.getId()==R.id.btn_delete){
            onClickDeleteButton();
        }
    }

    /**
     * 删除拥堵信息按钮
     */
    private void onClickDeleteButton() {
        // Builds the confirmation dialog: the message is set on cd by TextHelper.setDialogMessage,
        // whose returned value also supplies the cancel label.
        CustomDialog cd=new CustomDialog(GlobalUtil.getMainActivity());
        Resources res = GlobalUtil.getContext().getResources();
        // The dialog title is emptied so that only the message and the two buttons show.
        String cancelText = TextHelper.setDialogMessage(res, R.string.fdnavi_fd_report_delete_dialog_tip,
                cd).getString(R.string.fdnavi_option_item_function_cancel);
        cd.setCancelText(cancelText);
        cd.setTitle("");
        cd.show();
        cd.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        cd.setConfirmText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_voice_confirm_label));
        // The confirm handler installed here does the delete; the confirm text is set just before
        // it.
        cd.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The result listener is registered before the native delete is issued, so the
                // asynchronous result has a handler when it arrives. A result of 0 is success: a
                // toast is shown and the page closes. Any other value shows the failure toast and
                // leaves the page open.
                if (bean != null) {
                    ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {
                        @Override
                        public void NetResultCallback(int eventType, int result, ReportDelegateBack bean) {
                            Resources res = GlobalUtil.getResources();
                            if (result == 0) {
                                ToastUtil.showToast(res.getString(R.string.fdnavi_fd_report_delete_tip));
                                PageManager.back();
                            } else {
                                ToastUtil.showToast(res.getString(R.string.fdnavi_favorite_delete_hint));
                            }
                        }
                    });
                    // Deletes by the loaded bean's id, passing the same type code 202 that
                    // ReportJamViewer uses when it submits a jam.
                    ReportManage.nativeDeleteDataByid(202,bean.getId());
                }
            }
        });

    }

    @Override
    public void setMyViewerParam() {
        // Both branches use the same layout; landscape support only adds it as the landscape
        // content and raises layoutCount to 2.
        if(HmiCommondata.getG_instance().isSupportLand()){
            myViewerParam.value = R.layout.fdnavi_fdreport_jam_detail;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdreport_jam_detail;
            myViewerParam.layoutCount = 2;
        }else {
            myViewerParam.value = R.layout.fdnavi_fdreport_jam_detail;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        // Views are rebuilt and the map is unlocked to free 2D mode only when isViewChange()
        // reports a new content view.
        if (isViewChange()) {
            init();
            MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D, false);
        }
    }

    /**
     * 初始化
     */
    private void init() {
        // bindView must run first because initData writes into the bound views.
        bindView();
        initData();
    }

    /**
     * 绑定view
     */
    private void bindView() {
        View v = getContentView();
        btn_back = (Button) v.findViewById(R.id.btn_back);
        txt_jam_type = (TextView) v.findViewById(R.id.txt_jam_type);
        txt_address = (TextView) v.findViewById(R.id.txt_address);
        txt_detailInfo = (TextView) v.findViewById(R.id.txt_detailInfo);
        btn_delete = (Button) v.findViewById(R.id.btn_delete);
        img_icon = (ImageView) v.findViewById(R.id.img_icon);
        lay_map=(ViewGroup) v.findViewById(R.id.lay_map);
        ll_truck_info=(ViewGroup) v.findViewById(R.id.ll_truck_info);
        ll_detail=(ViewGroup) v.findViewById(R.id.ll_detail);
        ll_type=(ViewGroup) v.findViewById(R.id.ll_type);
        btn_back.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
    }

    /**
     * 初始化显示的数据
     */
    private void initData() {
        // The cast assumes the page was opened with BaseReportDetailPageData carrying the report
        // to show.
        BaseReportDetailPage.BaseReportDetailPageData pData = (BaseReportDetailPage.BaseReportDetailPageData) getPageData();
        ReportInfoBase reportBean = pData.getReportBean();
        // This listener handles later network results: on success it refreshes the picture only
        // when the callback's hash ID equals the loaded bean's id. The callback parameter shadows
        // the field, so the field is reached through ReportJamDetailViewer.this.
        ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {
            @Override
            public void NetResultCallback(int eventType, int result, ReportDelegateBack bean) {
                if (result == 0) {
                    if (ReportJamDetailViewer.this.bean!=null&&bean.getHashID() == ReportJamDetailViewer.this.bean.getId()) {
                        ReportInfoJam jam = ReportManage.nativeGetTotalJamDataDetail(ReportJamDetailViewer.this.bean.getId());
                        String picturePath = jam != null ? jam.getPicturePath() : null;
                        if (picturePath != null && !picturePath.equals("")) {
                            GlideUtils.loadUrl_Circle(GlobalUtil.getContext(), picturePath, img_icon);
                        }
                    }
                }
            }

        });
        // Only the id is taken from the page's report; every shown value comes from this native
        // lookup.
        bean = ReportManage.nativeGetTotalJamDataDetail(reportBean
                .getId());
        if (bean!=null){
            // Each empty field is handled differently: an empty type hides the whole ll_type row,
            // an empty position hides just the address text, and an empty detail shows a fallback
            // string instead. The getters are expected to return non-null, since equals is called
            // on them directly.
            if (!bean.getTypeString().equals("")) {
                txt_jam_type.setText(bean.getTypeString());
            }else{
                ll_type.setVisibility(View.GONE);
            }
            if (!bean.getPosition().equals("")) {
                txt_address.setText(bean.getPosition());
            }else{
                txt_address.setVisibility(View.GONE);
            }
            if (!bean.getDetail().equals("")) {
                txt_detailInfo.setText(bean.getDetail());
            } else {
                txt_detailInfo.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_search_tip));
            }
            String picturePath = bean.getPicturePath();
            if (picturePath != null && !picturePath.equals("")) {
                GlideUtils.loadUrl_Circle(GlobalUtil.getContext(), picturePath, img_icon);
            }
        }

        //添加这个监听主要是动态获取地图自适应区域的比例
        ViewTreeObserver vto = lay_map.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so the focus is computed on the first layout pass
                // only.
                lay_map.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if(isNeedUse()){
                    return;
                }
                // Example: a lay_map height of 600 and a visible display height of 1600 give
                // 600/2/1600 = 0.1875. Math.round(18.75) is 19, so the ratio is 0.19, rounded to
                // two decimals.
                int mapHeight = MyBaseViewer.getScreenVisibleDisplayHeight();
                mapFocusPointY = lay_map.getHeight() / 2f / mapHeight;
                mapFocusPointY = Math.round(mapFocusPointY * 100) / 100f;
                // The map calls are posted to the main handler, so they run after the current
                // layout pass has finished.
                GlobalUtil.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f,
                                mapFocusPointY);
                        if (bean == null) {
                            return;
                        }
                        // The jam's longitude is used as x and its latitude as y.
                        Point point = new Point(bean.getLon(), bean.getLat());
                        MapController.InstanceHolder.mapController.setMapCenter(point);
                        // The marker POI has an empty name and uses the jam's point for both
                        // positions.
                        PoiItem poiItem = new PoiItem("", point, point);
                        PoiLayer.getInstance().showSinglePoiItemLayer(poiItem, true);
                    }
                });

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the marker added in onGlobalLayout so it does not stay on the shared map.
        PoiLayer.getInstance().clearSinglePoiItemLayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaches the ReportManage listener so results arriving after stop no longer reach this
        // viewer.
        ReportManage.removeReportManageListener();
    }
}
