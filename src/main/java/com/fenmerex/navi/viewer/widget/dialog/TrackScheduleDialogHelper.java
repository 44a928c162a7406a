/*
 * Shows a bottom sheet of actions (share, edit, delete, cancel) for one trip plan, recorded trail
 * or footprint, and carries out the chosen action. A caller first picks a mode with one of the
 * three setSelect methods, then calls showDialog. The setSelect method stores the item and flag
 * and sets which buttons appear. Each button handler dismisses the sheet and then reads the stored
 * flag and item. Share fetches a share code and opens TrackScheduleShareDialogHelper, edit opens
 * RouteManagerPage for the plan, and delete asks for confirmation before calling
 * TripPlanAndTrailOperationWidget.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.fenmerex.navi.model.ShareCodeModel;
import com.fenmerex.navi.page.route.RouteManagerPage;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.sharecode.ShareCodePresenter;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.widget.schedulemanagementwidget.TripAndTrailConvertToPoi;
import com.fenmerex.navi.viewer.widget.searchlistwidget.TripPlanAndTrailOperationWidget;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.tripplan.STripPlanAndTrailDel;
import com.ellaza.android.tripplan.TripPlanInfo;
import com.ellaza.android.tripplan.TripPlanPointInfo;
import com.ellaza.android.tripplan.TripPlanType;
import com.ellaza.android.tripplan.stTripDest;
import com.ellaza.android.util.Loading;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.trail.TrailInfo;

import java.util.ArrayList;

/**
 * @Title:关于轨迹和行程的弹框
 */

public class TrackScheduleDialogHelper   extends DialogHelper {

    /**
     * Inflated once in initView and used as the dialog's middle view; the buttons and dividers
     * below are looked up inside it.
     */
    public View rootView;
    public Button btn_share;  //分享按钮
    public Button btn_edit;  //编辑按钮
    public Button btn_delete; //删除按钮
    public Button btn_cancel;//取消按钮
    /**
     * Set only through the setSelect methods; delete reads any value other than 0 or 1 as a
     * footprint, and edit does nothing unless it is 0.
     */
    public int mFlag = 0;//0行程   1轨迹	2足迹
    public TripPlanInfo mTripPlanInfo;//当前的行程信息
    /**
     * One-element array rebuilt on each delete confirmation; it and sDel hold only the last
     * request sent.
     */
    public STripPlanAndTrailDel[] delIdx;
    public STripPlanAndTrailDel sDel;
    public TrailInfo mTrailInfo;//当前选择的轨迹
    public ImageView line1;
    public ImageView line;
    /**
     * Created anew each time a share code arrives, so only the latest share dialog is referenced.
     */
    public TrackScheduleShareDialogHelper trackScheduleShareDialogHelper;
    public stTripDest mstTripDest;

    /**
     * The order matters: initView must inflate the view before setListener attaches handlers to
     * its buttons and before the view is set as the middle view.
     */
    public TrackScheduleDialogHelper() {
        customDialog = new CustomDialog(context);
        customDialog.setTitle("");
        customDialog.setMessage("");
        customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
        customDialog.setButtonMode(CustomDialog.ButtonMode.none);
        initView();
        setListener();
        customDialog.setLineMarginTop(0, 0, 0, 0);
        customDialog.setMiddleView(rootView);
        // The maximum width is set to the default display's width in pixels, so the bottom sheet
        // can span the full screen width.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        customDialog.setMaxWidth(width);
        customDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 处于行程模式下
     *
     * @param tInfo
     */
    public void setSelectTripPlanMode(int flag, TripPlanInfo tInfo) {
        // Trip mode hides share and its divider and shows edit with its divider; the flag is
        // stored as given, and edit acts only when it is 0.
        btn_share.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        btn_share.setText(context.getResources().getString(R.string.fdnavi_fd_share_schedule));
        btn_edit.setVisibility(View.VISIBLE);
        line1.setVisibility(View.VISIBLE);
        btn_edit.setText(context.getResources().getString(R.string.fdnavi_fd_edit_schedule));
        btn_delete.setText(context.getResources().getString(R.string.fdnavi_fd_delete_schedule));
        mFlag = flag;
        this.mTripPlanInfo = tInfo;
    }

    /**
     * 处于轨迹模式下
     *
     * @param tInfo
     */
    public void setSelectTrailMode(int flag, TrailInfo tInfo) {
        // Of the three modes only this one can make share visible, so the share handler's use of
        // mTrailInfo relies on this mode having been set.
        mFlag = flag;
        this.mTrailInfo = tInfo;

        if (TextUtils.isEmpty(tInfo.getFileUrl())) {//没有文件地址的轨迹不能分享
            btn_share.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            btn_share.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            btn_share.setText(context.getResources().getString(R.string.fdnavi_fd_share_schedule));
        }
        btn_edit.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);
        btn_delete.setText(context.getResources().getString(R.string.fdnavi_fd_delete_trajectory));
    }

    /**
     * 处于足迹模式下
     *
     * @param destInfo
     */
    public void setSelectFootPrintMode(int flag, stTripDest destInfo) {
        // Footprint mode hides both share and edit, leaving delete, which removes the footprint by
        // its hash, and cancel.
        this.mFlag = flag;
        this.mstTripDest = destInfo;
        btn_share.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        btn_share.setText(context.getResources().getString(R.string.fdnavi_fd_share_footprint));
        btn_edit.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);
        btn_delete.setText(context.getResources().getString(R.string.fdnavi_fd_delete_footprint));
    }

    private void initView() {
        rootView = View.inflate(context, R.layout.fdnavi_fdsetting_dialog_track_schedule_por, null);
        btn_share = (Button) rootView.findViewById(R.id.btn_share);
        btn_edit = (Button) rootView.findViewById(R.id.btn_edit);
        btn_delete = (Button) rootView.findViewById(R.id.btn_delete);
        btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
        line1 = (ImageView) rootView.findViewById(R.id.line1);
        line = (ImageView) rootView.findViewById(R.id.line);
    }

    private void setListener() {
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the share code request; the share dialog opens later in
                // onComplete with the returned code, and onFail shows nothing.
                customDialog.dismiss();
                ShareCodePresenter shareCodePresenter = new ShareCodePresenter();
                shareCodePresenter.getTravelShareCode(mTrailInfo.getTrail_id(), new CommonPresenterListener<ShareCodeModel>() {
                    @Override
                    public void onFail(ShareCodeModel info) {

                    }

                    @Override
                    public void onComplete(ShareCodeModel info) {
                        trackScheduleShareDialogHelper = new TrackScheduleShareDialogHelper();
                        trackScheduleShareDialogHelper.setShareInfo(mTrailInfo, info.getShareCode());
                        trackScheduleShareDialogHelper.showDialog();
                    }
                });

            }
        });

        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                FDLogic.getInstance().clearTravelInfo();
                // The list always ends up with five entries: start, three pass-point slots, end.
                // Missing pass points become null and any beyond the third are dropped; e.g. a
                // plan with one pass point yields [start, p0, null, null, end].
                ArrayList<Poi> list = new ArrayList<Poi>();
                if (mFlag == 0) {//行程
                    list.clear();
                    //空缺的途经点位置用null补齐
                    if (mTripPlanInfo.getPassPoint().size() == 0) {//起点终点
                        list.add(TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(mTripPlanInfo.getStartPoint()));
                        list.add(null);
                        list.add(null);
                        list.add(null);
                    } else if (mTripPlanInfo.getPassPoint().size() == 1) {//添加起点终点之间一个途经点
                        list.add(TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(mTripPlanInfo.getStartPoint()));
                        list.add(TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi((TripPlanPointInfo) mTripPlanInfo.getPassPoint().get(0)));
                        list.add(null);
                        list.add(null);
                    } else if (mTripPlanInfo.getPassPoint().size() == 2) {//添加起点终点之间两个途经点
                        list.add(TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(mTripPlanInfo.getStartPoint()));
                        list.add(TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi((TripPlanPointInfo) mTripPlanInfo.getPassPoint().get(0)));
                        list.add(TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi((TripPlanPointInfo) mTripPlanInfo.getPassPoint().get(1)));
                        list.add(null);
                    } else {//添加起点终点之间三个途经点
                        list.add(TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(mTripPlanInfo.getStartPoint()));
                        list.add(TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi((TripPlanPointInfo) mTripPlanInfo.getPassPoint().get(0)));
                        list.add(TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi((TripPlanPointInfo) mTripPlanInfo.getPassPoint().get(1)));
                        list.add(TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi((TripPlanPointInfo) mTripPlanInfo.getPassPoint().get(2)));
                    }
                    // The end point always fills the fifth entry, at index 4.
                    list.add(TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(mTripPlanInfo.getEndPoint()));
                    RouteManagerPage routeManagerPage = new RouteManagerPage();
                    routeManagerPage.getPageData().setPageType(RouteManagerPage.PAGE_TYPE_NORMAL);
                    // Index 4 is the end point's position in the five-entry list built above.
                    routeManagerPage.getPageData().setEditTextIndex(4);
                    routeManagerPage.getPageData().setPoiList(list);
                    routeManagerPage.getPageData().setPlanID(mTripPlanInfo.getId());
                    routeManagerPage.getPageData().setModifyPlan(true);
                    PageManager.go(routeManagerPage);
                }
            }
        });

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                // The confirmation dialog is built on the main activity; its message follows the
                // flag: trip plan for 0, trail for 1, footprint for any other value.
                final CustomDialog deleteCustomDialog = new CustomDialog(GlobalUtil.getMainActivity());
                deleteCustomDialog.setTitle("");
                deleteCustomDialog.setMessage(mFlag == 0 ? ResourcesUtils.getString(R.string.fdnavi_fd_schedule_delete_this_schedule) : (mFlag == 1 ? ResourcesUtils.getString(R.string.fdnavi_fd_schedule_delete_this_track) : ResourcesUtils.getString(R.string.fdnavi_fd_footprint_delete_part)));
                deleteCustomDialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_ok));
                deleteCustomDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
                deleteCustomDialog.setConfirmClick(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The loading indicator is shown here and is not hidden anywhere in this
                        // class.
                        Loading.show(R.string.fdnavi_fd_delete_schedule_loading);
                        if (mFlag == 0) {
                            delIdx = new STripPlanAndTrailDel[1];
                            // Overdue plans are deleted with type emOverdue and all others with
                            // emValid, so the type follows the plan's overdue state when the user
                            // confirms.
                            if (mTripPlanInfo.isbOverdue()) {//如果过期
                                sDel = new STripPlanAndTrailDel(mTripPlanInfo.getId(), TripPlanType.emOverdue);
                            } else {
                                sDel = new STripPlanAndTrailDel(mTripPlanInfo.getId(), TripPlanType.emValid);
                            }
                            delIdx[0] = sDel;
                            TripPlanAndTrailOperationWidget.delTripPlanOrTrail(delIdx);
                        } else if (mFlag == 1) {
                            delIdx = new STripPlanAndTrailDel[1];
                            // A trail whose type is emTrajectory keeps that type; any other trail
                            // type is sent as emRecording.
                            if (mTrailInfo.getType() == TripPlanType.emTrajectory) {
                                sDel = new STripPlanAndTrailDel(mTrailInfo.getTrail_id(), TripPlanType.emTrajectory);
                            } else {
                                sDel = new STripPlanAndTrailDel(mTrailInfo.getTrail_id(), TripPlanType.emRecording);
                            }
                            delIdx[0] = sDel;
                            TripPlanAndTrailOperationWidget.delTripPlanOrTrail(delIdx);
                        } else { //删除足迹
                            // Footprints are removed by their hash rather than through the
                            // array-based delete used for plans and trails.
                            TripPlanAndTrailOperationWidget.delDest(mstTripDest.getHash());
                        }
                        deleteCustomDialog.dismiss();
                    }
                });
                deleteCustomDialog.setCancelClick(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteCustomDialog.dismiss();
                    }
                });

                deleteCustomDialog.show();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
    }

    /**
     * Only forwards to DialogHelper.showDialog; a mode must be set beforehand so the handlers have
     * an item to act on.
     */
    @Override
    public void showDialog() {
        super.showDialog();
    }
}
