/*
 * Shows one stored construction report on a map page and lets the user delete it. On appear, when
 * the view has changed, it binds views, loads the report by the id from the page data through
 * ReportManage, fills the type, address and detail rows, and unlocks the map to 2D. After the map
 * area's first layout it computes a vertical focus ratio, centres the map on the report and marks
 * it with a single POI layer. initData installs a ReportManage listener that refreshes the
 * picture, the delete confirmation installs one that handles the delete result, and onStop removes
 * the listener.
 */
package com.fenmerex.navi.viewer.report;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.Log;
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
import com.ellaza.android.report.ReportInfoConstruct;
import com.ellaza.android.report.ReportManage;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.mapdal.PoiItem;

/**
 * 查看施工信息详情普通界面
 *
 */
public class ReportConstructionDetailViewer extends MapBaseViewer implements View.OnClickListener {

    public ViewGroup ll_truck_info;
    public ViewGroup lay_map;
    public Button btn_back;
    public ImageView img_icon;
    public Button btn_delete;
    public ViewGroup ll_type;
    public TextView txt_address;
    public ViewGroup ll_detail;
    public TextView txt_detailInfo;
    public TextView txt_construction_influence;

    /**
     * The fraction of the visible screen height used as the map centre's vertical offset, rounded
     * to two decimals. It stays 0 until lay_map's first layout.
     */
    public float mapFocusPointY = 0;
    /**
     * The report loaded in initData. It is null when the lookup found nothing, and then the
     * picture callback, the map centring and the delete all skip their work.
     */
    public ReportInfoConstruct bean;

    /**
     * Both branches use the same layout. On landscape-capable setups it is also set as the
     * landscape layout, and layoutCount becomes 2.
     */
    @Override
    public void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.landContentViewId = myViewerParam.value = R.layout.fdnavi_fdreport_construction_detail;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdreport_construction_detail;
            myViewerParam.layoutCount = 1;
        }
    }


    /**
     * The layout must contain btn_back and btn_delete, because listeners are set on them directly.
     */
    private void bindView() {
        View view = getContentView();
        btn_back = (Button) view.findViewById(R.id.btn_back);
        txt_construction_influence = (TextView) view.findViewById(R.id.txt_construction_influence);
        txt_address = (TextView) view.findViewById(R.id.txt_address);
        txt_detailInfo = (TextView) view.findViewById(R.id.txt_detailInfo);
        btn_delete = (Button) view.findViewById(R.id.btn_delete);
        img_icon = (ImageView) view.findViewById(R.id.img_icon);
        lay_map = (ViewGroup) view.findViewById(R.id.lay_map);
        ll_truck_info = (ViewGroup) view.findViewById(R.id.ll_truck_info);
        ll_detail = (ViewGroup) view.findViewById(R.id.ll_detail);
        ll_type = (ViewGroup) view.findViewById(R.id.ll_type);

        btn_back.setOnClickListener(this);
        btn_delete.setOnClickListener(this);

    }

    /**
     * Binding must come first because initData writes into the bound views.
     */
    private void init() {
        bindView();
        initData();
    }

    private void initData() {
        // The page data must be a BaseReportDetailPageData. Its report supplies only the id used
        // for the fresh lookup below.
        BaseReportDetailPage.BaseReportDetailPageData pageData = (BaseReportDetailPage.BaseReportDetailPageData) getPageData();
        ReportInfoBase reportInfoBase = pageData.getReportBean();

        ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {
            @Override
            public void NetResultCallback(int i, int result, ReportDelegateBack reportDelegateBack) {
                // Only a 0 result whose hash id matches the report on screen reloads the detail
                // and updates the picture. Results for other ids, or arriving before bean is set,
                // are ignored.
                if (result == 0) {
                    if(bean!=null) {
                        if(reportDelegateBack.getHashID()==bean.getId()) {
                            String picPath=ReportManage.nativeGetTotalConstructDataDetail(reportDelegateBack.getHashID()).getPicturePath();
                            if (picPath != null && !picPath.equals("")) {
                                GlideUtils.loadUrl_Circle(GlobalUtil.getContext(), picPath, img_icon);//显示图片
                            }
                        }

                    }
                }
            }
        });
        //请求该条信息
        ReportInfoConstruct reportInfoConstruct = ReportManage.nativeGetTotalConstructDataDetail(reportInfoBase.getId());
        // bean is assigned before the null check, so the listener above and the delete button both
        // see null when nothing was found.
        bean = reportInfoConstruct;
        if (reportInfoConstruct != null) {
            // An empty type hides the whole type row, an empty position hides only the address
            // text, and an empty detail falls back to a placeholder string. Because equals is
            // called on them, these getters must not return null.
            if (!reportInfoConstruct.getTypeString().equals("")) {
                txt_construction_influence.setText(bean.getTypeString());
            } else {
                ll_type.setVisibility(View.GONE);
            }
            if (!bean.getPosition().equals("")) {
                txt_address.setText(bean.getPosition());
            } else {
                txt_address.setVisibility(View.GONE);
            }
            if (!bean.getDetail().equals("")) {
                txt_detailInfo.setText(bean.getDetail());
            } else {
                txt_detailInfo.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_search_tip));
            }
            String picPath=bean.getPicturePath();
            if (picPath != null && !picPath.equals("")) {
                GlideUtils.loadUrl_Circle(GlobalUtil.getContext(), picPath, img_icon);//显示图片
            }
        }

        // This runs once: the listener removes itself on the first layout, when lay_map has a real
        // height.
        lay_map.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                lay_map.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (isNeedUse()) {
                    return;
                }
                int h = MyBaseViewer.getScreenVisibleDisplayHeight();
                // Example: a 600 px map area on a 1000 px visible height gives 600/2/1000 = 0.30.
                // A 555 px area gives 0.2775, which the next line rounds to 0.28, because
                // Math.round(27.75) is 28.
                mapFocusPointY = (lay_map.getHeight() / 2f / h);
                mapFocusPointY = (float) (Math.round(mapFocusPointY * 100)) / 100;

                // Posting runs the map calls in a later handler message rather than inside the
                // layout callback.
                GlobalUtil.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // X stays at the middle (0.5). Y is half of lay_map's height as a share of
                        // the visible screen height.
                        MapController.getInstance().setOffCenterRatio(0.5f,
                                mapFocusPointY);
                        Log.e("min", "detail mapFocusPointY:" + mapFocusPointY);
                        // bean can be null here if the lookup failed; in that case only the offset
                        // is applied.
                        if (bean == null) {
                            return;
                        }
                        // Point takes x and then y, so longitude goes first.
                        Point point=new Point(bean.getLon(),bean.getLat());
                        MapController.getInstance().setMapCenter(point);

                        // The POI item has an empty name and uses the report point for both of its
                        // point arguments.
                        PoiItem poiItem = new PoiItem("",point,point);
                        PoiLayer.getInstance().showSinglePoiItemLayer(poiItem, true);
                    }
                });
            }
        });

    }

    /**
     * init runs only when isViewChange() is true, so binding, data loading and the map unlock are
     * not repeated on every appear.
     */
    @Override
    public void appear() {
        if (isViewChange()) {
            init();
            MapController.getInstance().lockMapMode(LockMapMode.UNLOCK_2D, false);
        }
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
     * The dialog is shown before its handlers are attached. setConfirmClick is called twice, and
     * the later call passes the handler that starts the deletion.
     */
    private void onClickDeleteButton() {
        CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
        customDialog.setMessage(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_report_delete_dialog_tip));
        customDialog.setCancelText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_option_item_function_cancel));
        customDialog.setTitle("");
        customDialog.show();
        customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        customDialog.setConfirmText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_voice_confirm_label));
        customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Nothing is sent when no report was loaded.
                if (bean != null) {
                    // The result listener is installed before nativeDeleteDataByid is called, so
                    // it is in place before the request goes out.
                    ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {
                        @Override
                        public void NetResultCallback(int i, int result, ReportDelegateBack reportDelegateBack) {
                            Resources resources = GlobalUtil.getResources();
                            if (result == 0) {//删除成功
                                ToastUtil.showToast(resources.getString(R.string.fdnavi_fd_report_delete_tip));
                                PageManager.back();//删除成功后返回
                            } else {
                                ToastUtil.showToast(resources.getString(R.string.fdnavi_favorite_delete_hint));
                            }

                        }
                    });
                    ReportManage.nativeDeleteDataByid(201, bean.getId());
                }
            }

        });

    }

    /**
     * Removing the report listener on stop keeps callbacks away from this viewer's views. initData
     * installs one again the next time init runs.
     */
    @Override
    public void onStop() {
        super.onStop();
        ReportManage.removeReportManageListener();
    }

    /**
     * Clears the single POI marker that was placed when the map was centred on the report.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PoiLayer.getInstance().clearSinglePoiItemLayer();
    }
}
