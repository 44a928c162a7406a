/*
 * Shows a panel of truck restriction rules for one city and lets a logged-in user vote to agree or
 * disagree with each rule. The panel runs in one of three modes held in `type`: vehicle, POI or
 * route. Each `@Monitor` handler resets the vehicle selector, sets the mode and calls `updateUI`.
 * `updateUI` reads the restriction info from `AnnotationPanelController`, finds the city, filters
 * the list in POI mode and hands it to `formatRestrictionInfo`. That method builds rows keyed by
 * regulation id, then asks the presenter for vote counts and the user's own votes. Row clicks
 * change a row's selection at once and send the vote through `getVotesNum`, which adjusts counts
 * on success and undoes the selection on failure.
 */
package com.fenmerex.navi.viewer.map;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.fenmerex.navi.model.JudgeLimitRegionModel;
import com.fenmerex.navi.model.LimitRegionJudgeByUserModel;
import com.fenmerex.navi.model.LimitRegionJudgeModel;
import com.fenmerex.navi.model.RestrictionModel;
import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.login.LoginPage;
import com.fenmerex.navi.page.report.ReportErrorPage;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.limit.LimitRegionPresenter;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.customview.MyTruckSeletView;
import com.fenmerex.navi.util.restriction.RestrictionFilter;
import com.fenmerex.navi.util.restriction.SRestrictionPoi;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.RestrictionUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.controller.RestrictionController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MapAnimationEventType;
import com.ellaza.android.logic.SAllRestrictinfo;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.mapdal.DateTime;
import com.ellaza.navi.VehicleInfo;

import java.util.ArrayList;
import java.util.List;

import com.limpidj.android.anno.Monitor;

/**
 * 货车限行详情弹层查看器
 */
public class MapTruckLimitDetailViewer extends MyBaseViewer implements View.OnClickListener {
    public RecyclerView my_recycler_view;
    public String TAG = "MapTruckLimitDetailViewer";
    public TextView txt_truck_limit_city;
    public ImageButton btn_close;
    public RelativeLayout btn_back;
    /**
     * Rows shown by the adapter, which receives this list in `appear`; the list is only ever
     * cleared and refilled in place, never reassigned, and each change is followed by
     * `notifyDataSetChanged`.
     */
    public ArrayList<RestrictionModel> restrictionModels = new ArrayList<>();
    /**
     * Raw restriction info, fetched again from `AnnotationPanelController` on each `updateUI`; its
     * first entry supplies the city name and the point used to look up the city.
     */
    public ArrayList<SAllRestrictinfo> sAllRestrictinfos = new ArrayList<>();
    public RestrictionAdapter restrictionAdapter;
    public MyTruckSeletView truckSeletView;
    /**
     * 0 标识车辆限行，1标识是poi点限行，2标识是路线限行
     */
    public int type = 0;
    public TextView txt_no_rlt;
    public ViewGroup group_no_rlt;
    /**
     * City found from the first restriction's point, or null when the lookup throws; when null, no
     * rows are built, votes are skipped and the status column is not set.
     */
    public PoiCity cityObj;
    /**
     * Filled in POI mode only; entry i is the position in the unfiltered list of filtered row i.
     * For example, if the unfiltered list is [A, B, C] and the filter keeps B and C, this becomes
     * [1, 2].
     */
    public ArrayList<Integer> restrictionModelIdx = new ArrayList<Integer>();

    public MapTruckLimitDetailViewer() {

    }

    /**
     * 按当前选择的车辆类型筛选限行信息，并记录筛选结果在原列表中的下标
     */
    private ArrayList<SAllRestrictinfo> filterRestriction(ArrayList<SAllRestrictinfo> restrictInfos, int sel) {
        // Cleared before the empty-input return, so an empty result never leaves indices from an
        // earlier filter.
        restrictionModelIdx.clear();
        ArrayList<SAllRestrictinfo> currentRestrictionList = new ArrayList<>();
        if (restrictInfos == null || restrictInfos.size() == 0) {
            return currentRestrictionList;
        }
        RestrictionFilter restrictionFilter = RestrictionFilter.getInstance();
        // Filters by the vehicle type picked in the selector view and by the guidance type from
        // `HmiCommondata`.
        List<SRestrictionPoi> restrictionList = restrictionFilter.filterPoiRestrion
                (restrictInfos, truckSeletView.getType(), HmiCommondata.getG_instance().getGuidType());
        // Each kept entry adds its info and its original index at the same position, so both lists
        // stay aligned row by row.
        for (SRestrictionPoi restriction : restrictionList) {
            currentRestrictionList.add(restriction.restrictioninfo);
            restrictionModelIdx.add(new Integer(restriction.restrictioninfoIdx));
        }
        return currentRestrictionList;
    }

    @Override
    public void appear() {
        // Views are looked up and listeners wired only when `isInitView()` is true; on other calls
        // `appear` goes straight to `updateUI` and reuses the bound fields.
        if (isInitView()) {
            View contentView = getContentView();
            my_recycler_view = contentView.findViewById(R.id.my_recycler_view);
            txt_truck_limit_city = contentView.findViewById(R.id.txt_truck_limit_city);
            btn_close = contentView.findViewById(R.id.btn_close);
            btn_close.setOnClickListener(this);
            btn_back = contentView.findViewById(R.id.btn_back);
            btn_back.setOnClickListener(this);
            restrictionAdapter = new RestrictionAdapter(restrictionModels);
            truckSeletView = contentView.findViewById(R.id.group_truck_sel);
            txt_no_rlt = contentView.findViewById(R.id.txt_no_rlt);
            group_no_rlt = contentView.findViewById(R.id.group_no_rlt);
            my_recycler_view.setAdapter(restrictionAdapter);
            MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getContext());
            my_recycler_view.setLayoutManager(linearLayoutManager);
            // Receives clicks on the agree and disagree areas that `convert` registers on each
            // row.
            restrictionAdapter.setOnItemChildClickListener(onItemChildClickListener);
            // A change in the vehicle selector runs `updateUI` again, so the POI filter uses the
            // new vehicle type.
            truckSeletView.setOnRefershListener(new MyTruckSeletView.OnRefershListener() {
                @Override
                public void onrefresh() {
                    updateUI();
                }
            });
        }
        // Runs on every `appear`, so the panel matches the current state of the annotation panel.
        updateUI();
    }

    /**
     * 格式化 并 填充数据
     */
    private void formatRestrictionInfo(ArrayList<SAllRestrictinfo> restrictionInfo) {
        // With no input or no city, the rows are cleared and no network request is made.
        if(restrictionInfo==null||restrictionInfo.size()==0||cityObj==null){
            restrictionModels.clear();
            restrictionAdapter.notifyDataSetChanged();
            return;
        }
        RestrictionModel restrictionModel;
        // Rows are rebuilt from scratch, which drops earlier counts and selections; the two
        // requests below fill them in again.
        restrictionModels.clear();
        for (int i = 0; i < restrictionInfo.size(); i++) {
            restrictionModel = new RestrictionModel();
            String des = restrictionInfo.get(i).description;
            // The regulation id is read by the row's position in the unfiltered list, and it is the key
            // later used to match counts and the user's own judgement to each row.
            long regulationId=RestrictionController.getInstance().getRegulationIdAtIndex(type == 1 ? restrictionModelIdx.get(i) : i);
            // The parsed model replaces the empty one made above, so the regulation id must be set
            // on the returned object.
            restrictionModel = RestrictionUtils.getInstance().strToRestrictionModel(des);
            restrictionModel.setRegulationId(regulationId);
            restrictionModels.add(restrictionModel);
        }
        restrictionAdapter.notifyDataSetChanged();
        // Scrolls to the top so a new list does not keep the previous scroll position.
        my_recycler_view.scrollToPosition(0);
        // The two requests run independently and may finish in either order. Both match rows by
        // regulation id, but one writes counts and the other writes selections, so neither result
        // overwrites the other.
        LimitRegionPresenter presenter = new LimitRegionPresenter();
        presenter.getLimitRegionJudgeList(cityObj.getAdminCode(), new CommonPresenterListener<LimitRegionJudgeModel>() {
            @Override
            public void onComplete(LimitRegionJudgeModel limitRegionJudgeModel) {
                // When `isNeedUse()` is true the result is dropped and no row changes.
                if (isNeedUse()) {
                    return;
                }
                if (limitRegionJudgeModel.getCode() == 0) {
                    if (limitRegionJudgeModel.getLimitRegionJudgeList().size() != 0) {
                        // Compares every row with every returned item; if several items share a
                        // row's id, the last one wins.
                        for (int i = 0; i < restrictionModels.size(); i++) {
                            for (int j = 0; j < limitRegionJudgeModel.getLimitRegionJudgeList().size(); j++) {
                                if (restrictionModels.get(i).getRegulationId() == limitRegionJudgeModel
                                        .getLimitRegionJudgeList().get(j).getItemId()) {
                                    restrictionModels.get(i).setAgree(limitRegionJudgeModel
                                            .getLimitRegionJudgeList().get(j).getAgreed());
                                    restrictionModels.get(i).setDisAgree(limitRegionJudgeModel
                                            .getLimitRegionJudgeList().get(j).getDisagreed());
                                }
                            }
                        }
                    }
                    // The list is refreshed only for code 0; a failure or nonzero code leaves rows
                    // as built above.
                    restrictionAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(LimitRegionJudgeModel limitRegionJudgeModel) {

            }
        });
        // Maps the user's own vote onto each row: judge 1 selects agree, -1 selects disagree, and
        // any other value clears both.
        presenter.getLimitRegionJudgeByUser(cityObj.getAdminCode(), new CommonPresenterListener<LimitRegionJudgeByUserModel>() {
            @Override
            public void onComplete(LimitRegionJudgeByUserModel limitRegionJudgeModel) {
                if (isNeedUse()) {
                    return;
                }
                if (limitRegionJudgeModel.getCode() == 0) {
                    if (limitRegionJudgeModel.getLimitRegionJudgeList().size() != 0) {
                        for (int i = 0; i < restrictionModels.size(); i++) {
                            for (int j = 0; j < limitRegionJudgeModel.getLimitRegionJudgeList().size(); j++) {
                                if (restrictionModels.get(i).getRegulationId() == limitRegionJudgeModel
                                        .getLimitRegionJudgeList().get(j).getItemId()) {
                                    if (limitRegionJudgeModel
                                            .getLimitRegionJudgeList().get(j).getJudge() == 1) {
                                        restrictionModels.get(i).setAgreeSelect(true);
                                        restrictionModels.get(i).setDisAgreeSelect(false);
                                    } else if (limitRegionJudgeModel
                                            .getLimitRegionJudgeList().get(j).getJudge() == -1) {
                                        restrictionModels.get(i).setAgreeSelect(false);
                                        restrictionModels.get(i).setDisAgreeSelect(true);
                                    } else {
                                        restrictionModels.get(i).setAgreeSelect(false);
                                        restrictionModels.get(i).setDisAgreeSelect(false);
                                    }

                                }
                            }
                        }
                    }
                }
                // Unlike the count callback, this refresh runs whatever the response code is.
                restrictionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(LimitRegionJudgeByUserModel limitRegionJudgeModel) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Close and back do the same here: both hide the truck annotation panel, and POI mode
        // (type 1) also sends cycle event 100303.
        int id = v.getId();
        if (id == R.id.btn_close) {
            if (type == 0 || type == 2) {
                AnnotationPanelController.getInstance().hideTruckAnnotationPanel();
            } else {
                AnnotationPanelController.getInstance().hideTruckAnnotationPanel();
                EventManager.getInstance().sendToCycle(100303);
            }
        } else if (id == R.id.btn_back) {
            if (type == 0 || type == 2) {
                AnnotationPanelController.getInstance().hideTruckAnnotationPanel();
            } else {
                AnnotationPanelController.getInstance().hideTruckAnnotationPanel();
                EventManager.getInstance().sendToCycle(100303);
            }
        } else {
            // Other ids return here, so `recoverMapCenter` is reached only from the two buttons.
            return;
        }
        recoverMapCenter();
    }

    /**
     * 提交赞同或反对的投票，成功后更新对应的人数
     */
    private void getVotesNum(final long regulationId, final int type, int judgeType) {
        // Without a city there is no admin code to send, so nothing is requested.
        if (cityObj == null) {
            return;
        }

        LimitRegionPresenter presenter = new LimitRegionPresenter();
        presenter.judgeLimitRegion(new LimitRegionJudgeModel.JudgeLimitRegionBean(cityObj.getAdminCode(),
                regulationId, judgeType), new CommonPresenterListener<JudgeLimitRegionModel>() {
            @Override
            public void onComplete(JudgeLimitRegionModel judgeLimitRegionModel) {
                if (isNeedUse()) {
                    return;
                }
                // Only a non-null response with code 0 changes counts; any other response changes
                // nothing here.
                if (judgeLimitRegionModel != null && judgeLimitRegionModel.getCode() == 0) {
                    if (type == AGREE_CANCEL) {
                        for (int i = 0; i < restrictionModels.size(); i++) {
                            if (restrictionModels.get(i).getRegulationId() == regulationId) {
                                restrictionModels.get(i).minusAgreeNum();
                            }
                        }
                        ToastUtil.showToast(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_city_restriction_vote_cancelled));
                    } else if (type == AGREE_SUCCESS) {
                        for (int i = 0; i < restrictionModels.size(); i++) {
                            if (restrictionModels.get(i).getRegulationId() == regulationId) {
                                restrictionModels.get(i).addAgreeNum();
                            }
                        }
                        ToastUtil.showToast(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_city_restriction_vote_success));
                    } else if (type == DISAGREE_CANCEL) {
                        for (int i = 0; i < restrictionModels.size(); i++) {
                            if (restrictionModels.get(i).getRegulationId() == regulationId) {
                                restrictionModels.get(i).minusDisAgreeNum();
                            }
                        }
                        ToastUtil.showToast(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_city_restriction_vote_cancelled));
                    } else if (type == DISAGREE_SUCCESS) {
                        for (int i = 0; i < restrictionModels.size(); i++) {
                            if (restrictionModels.get(i).getRegulationId() == regulationId) {
                                restrictionModels.get(i).addDisAgreeNum();
                            }
                        }
                        // A new disagree vote opens a dialog offering the error report page
                        // instead of a toast.
                        initDisAgreeDialog();
                    }
                    restrictionAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(JudgeLimitRegionModel judgeLimitRegionModel) {
                if (isNeedUse()) {
                    return;
                }
                // Undoes the click's toggle. For example, tapping an unselected agree sets it true
                // and sends `AGREE_SUCCESS`; here `setAgreeSelect(AGREE_SUCCESS == AGREE_CANCEL)`
                // sets it back to false. A failed cancel sets it back to true.
                for (int i = 0; i < restrictionModels.size(); i++) {
                    if (restrictionModels.get(i).getRegulationId() == regulationId) {
                        if (type == AGREE_SUCCESS || type == AGREE_CANCEL) {
                            restrictionModels.get(i).setAgreeSelect(type == AGREE_CANCEL);
                        } else {
                            restrictionModels.get(i).setDisAgreeSelect(type == DISAGREE_CANCEL);
                        }
                    }
                }
                restrictionAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Dialog shown after a successful disagree vote. Confirm clears the need-close flag in
     * `HmiCommondata` and opens `ReportErrorPage` with page type 2.
     */
    private void initDisAgreeDialog() {
        CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
        customDialog.setMessage(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_city_restriction_dialog_message));
        customDialog.setCancelText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_city_restriction_next_time));
        customDialog.setTitle("");
        customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        customDialog.setConfirmText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_report_feedback));
        customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HmiCommondata.getG_instance().setNeedCloseResInfo(false);
                ReportErrorPage reportPage = new ReportErrorPage();
                reportPage.getPageData().setPageType(2);
                PageManager.go(reportPage);
            }
        });
        customDialog.show();
    }

    /**
     * Shown when a user who is not logged in taps a vote area. Confirm clears the need-close flag
     * and opens `LoginPage` with the bundle flag `isMapTruckLimitDetail` set; cancel only
     * dismisses.
     */
    private void initLoginDialog() {
        CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
        customDialog.setMessage(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_city_restriction_login_first));
        customDialog.setCancelText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_option_item_function_cancel));
        customDialog.setConfirmText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_voice_confirm_label));
        customDialog.setTitle("");
        customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //点击确定按钮跳转至登录页面。
                HmiCommondata.getG_instance().setNeedCloseResInfo(false);
                dialog.dismiss();
                LoginPage loginPage = new LoginPage();
                loginPage.getPageData().getBundle().putBoolean("isMapTruckLimitDetail", true);
                PageManager.go(loginPage);
            }
        });
        customDialog.setCancelClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        customDialog.show();

    }

    /**
     * Checks the network, then login, then flips the tapped row's selection before the request is
     * sent, so the UI changes at once. For example, an unselected disagree becomes selected and
     * sends `DISAGREE_SUCCESS` with judge -1. Nothing is refreshed here; the callbacks in
     * `getVotesNum` refresh the list.
     */
    public BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            //检测网络是否连接
            if (!NetStatusManager.getInstance().isConnected()) {
                ToastUtil.showToast(R.string.fdnavi_fd_toast_network);
                return;
            }
            if (UserCommondata.getG_instance().isG_user()) {
                int id = view.getId();
                if (id == R.id.lay_agree) {
                    restrictionModels.get(position).setAgreeSelect(!restrictionModels.get(position).isAgreeSelect());
                    if (restrictionModels.get(position).isAgreeSelect()) {
                        getVotesNum(restrictionModels.get(position).getRegulationId(), AGREE_SUCCESS, 1);
                    } else {
                        getVotesNum(restrictionModels.get(position).getRegulationId(), AGREE_CANCEL, 0);
                    }
                } else {
                    restrictionModels.get(position).setDisAgreeSelect(!restrictionModels.get(position).isDisAgreeSelect());
                    if (restrictionModels.get(position).isDisAgreeSelect()) {
                        getVotesNum(restrictionModels.get(position).getRegulationId(), DISAGREE_SUCCESS, -1);
                    } else {
                        getVotesNum(restrictionModels.get(position).getRegulationId(), DISAGREE_CANCEL, 0);
                    }
                }
            } else {
                initLoginDialog();
            }

        }
    };

    /**
     * Vote outcome codes passed to `getVotesNum` to choose how counts change or how a failure is
     * undone; they are separate from the judge value sent to the server.
     */
    public static final int AGREE_SUCCESS = 1000;
    public static final int AGREE_CANCEL = 1001;
    public static final int DISAGREE_SUCCESS = 2000;
    public static final int DISAGREE_CANCEL = 2001;

    @Override
    public void setMyViewerParam() {
        this.myViewerParam.value = R.layout.fdnavi_fdmap_truck_limit_portrait;
        this.myViewerParam.layoutCount = 1;
    }

    /**
     * 更新POI点限行弹层信息
     */
    @Monitor(MsgID.fdnavi_event_navi_poi_restriction)
    public void updatePoiLimitInfo() {
        // Like the other two handlers, this needs `truckSeletView`, which stays null until
        // `appear` has bound the views.
        truckSeletView.reset();
        type = 1;
        updateUI();
    }

    private void updateUI() {
        // Vehicle and route modes show the close button and hide the vehicle selector; POI mode
        // shows the back button and the selector.
        if (type == 0) {
            btn_close.setVisibility(View.VISIBLE);
            btn_back.setVisibility(View.GONE);
            truckSeletView.setVisibility(View.GONE);
        } else if (type == 1) {
            btn_close.setVisibility(View.GONE);
            btn_back.setVisibility(View.VISIBLE);
            truckSeletView.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            btn_close.setVisibility(View.VISIBLE);
            btn_back.setVisibility(View.GONE);
            truckSeletView.setVisibility(View.GONE);
        }
        // When the annotation panel reports false, the content is hidden and the rows are left
        // untouched.
        if (AnnotationPanelController.getInstance().getTruckAnnotationPanelState()) {
            getContentView().setVisibility(View.VISIBLE);
            sAllRestrictinfos = AnnotationPanelController.getInstance().getRestrictionInfo();
            // Posted to the main handler. Route mode starts a map animation and, on its START
            // event, centres the map on the restriction's point when there is exactly one
            // restriction, then sets the offset. The other modes only set the offset.
            GlobalUtil.getHandler().post(type == 2 ? new Runnable() {
                @Override
                public void run() {
                    MapController.getInstance().doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {
                        @Override
                        public void onEvent(MapAnimationEventInfo eventInfo) {
                            if (eventInfo.getEvent() == MapAnimationEventType.START) {
                                if (sAllRestrictinfos != null && sAllRestrictinfos.size() == 1) {
                                    SAllRestrictinfo restrictinfo = sAllRestrictinfos.get(0);
                                    if (restrictinfo != null) {
                                        MapController.getInstance().setMapCenter(restrictinfo.pt);
                                        setMapOffset();
                                    }
                                }
                            }
                        }
                    });

                }
            } : new Runnable() {
                @Override
                public void run() {
                    setMapOffset();
                }
            });
            if (sAllRestrictinfos != null && sAllRestrictinfos.size() != 0) {
                try {
                    // The city comes from the first restriction's point; a missing city sets
                    // `cityObj` to null, which turns off rows and voting below.
                    cityObj = CityManager.getInstance().getCityObjByPoint(sAllRestrictinfos.get(0).pt);
                } catch (CityManager.CityNoExistException e) {
                    cityObj = null;
                    e.printStackTrace();
                }
                // The title is the city name followed by "限行信息".
                txt_truck_limit_city.setText(sAllRestrictinfos.get(0).getCity() + "限行信息");
                ArrayList<SAllRestrictinfo> restrictionInfos = sAllRestrictinfos;
                // Only POI mode filters. In the other modes `restrictionModelIdx` is not rebuilt,
                // and `formatRestrictionInfo` reads regulation ids by plain position.
                if (type == 1) {

                    restrictionInfos = filterRestriction(restrictionInfos, truckSeletView.getType());
                }
                // When filtering leaves nothing, the rows are cleared and the no-result group is
                // shown; `formatRestrictionInfo` is not called, so no vote data is requested.
                if (restrictionInfos.size() == 0) {
                    restrictionModels.clear();
                    restrictionAdapter.notifyDataSetChanged();
                    group_no_rlt.setVisibility(View.VISIBLE);
                } else {
                    group_no_rlt.setVisibility(View.GONE);
                    formatRestrictionInfo(restrictionInfos);

                }
            } else {
                // With no restriction info at all, the no-result group and a title without a city
                // are shown.
                group_no_rlt.setVisibility(View.VISIBLE);
                txt_truck_limit_city.setText("限行信息");
            }
        } else {
            getContentView().setVisibility(View.GONE);
        }
    }

    /**
     * Sets the map's off-centre ratio: horizontally centred (0.5), with a vertical ratio of 0.33
     * while `TRACK_NAVI` is active and 0.45 otherwise.
     */
    private void setMapOffset() {
        if (NaviStatus.TRACK_NAVI.isActive()) {
            MapController.getInstance().setOffCenterRatio(0.5f, 0.33f);

        } else {
            MapController.getInstance().setOffCenterRatio(0.5f, 0.45f);

        }
    }

    /**
     * 更新路线限行弹层信息
     */
    @Monitor(MsgID.fdnavi_event_navi_route_restriction)
    public void updateRouteTruckLimitInfo() {
        truckSeletView.reset();
        type = 2;
        updateUI();
    }

    /**
     * 更新车辆限行弹层信息
     */
    @Monitor(MsgID.fdnavi_event_navi_tap_restriction)
    public void updateTruckLimitInfo() {
        truckSeletView.reset();
        type = 0;
        updateUI();
    }

    /**
     * Binds one row per `RestrictionModel`. It reads the outer `type`, `cityObj` and
     * `restrictionModelIdx`, so it must be rebuilt or refreshed after those change.
     */
    public class RestrictionAdapter extends BaseQuickAdapter<RestrictionModel, BaseViewHolder> {

        /**
         * Not changed anywhere in this class, so only position 0 is marked selected.
         */
        public int selectedIndex = 0;

        public RestrictionAdapter(ArrayList<RestrictionModel> data) {
            super(R.layout.fdnavi_fditem_restriction_content, data);
        }

        @Override
        public void convert(BaseViewHolder helper, RestrictionModel item) {
            // The title is the policy label plus the 1-based position; for example, the third row
            // shows the label followed by 3.
            helper.setText(R.id.tv_title, ResourcesUtils.getString(R.string.fdnavi_fd_city_restriction_content_policy) + (helper.getAdapterPosition() + 1));
            helper.setText(R.id.tv_time, item.getTime());
            helper.setText(R.id.tv_object, item.getObject());
            helper.setText(R.id.tv_area, item.getArea());
            helper.setText(R.id.tv_regulation, item.getRegulation());
            if (helper.getAdapterPosition() == selectedIndex) {
                helper.getView(R.id.item_content).setSelected(true);
            } else {
                helper.getView(R.id.item_content).setSelected(false);
            }
            // The current vehicle settings and the current time are passed to the POI-mode
            // validity check below.
            VehicleInfo info = TruckInformationSettingController.getInstance().getVehicleInfo();
            DateTime dTime = new DateTime();
            // Without a city the status text is not set for this row.
            if(cityObj!=null){
                // 车辆限行与路线限行时直接视为限行
                int restrictValid = 1;
                // In POI mode, validity is checked by the row's original index from
                // `restrictionModelIdx`. A result of 1 shows the restricted text in red, 0 shows
                // the unrestricted text in green, and any other value leaves `tv_status` as it is.
                if(type != 0 && type != 2){
                    restrictValid = RestrictionController.getInstance().isRegulationValid
                            (restrictionModelIdx.get(helper.getAdapterPosition()),
                                    info, dTime);
                }
                if ( restrictValid== 1) {
                    helper.setText(R.id.tv_status, ResourcesUtils.getString(R.string.fdnavi_fd_city_restriction_list_true));
                    helper.setTextColor(R.id.tv_status, GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_restruiction_red));

                }else if (restrictValid == 0){
                    helper.setText(R.id.tv_status, ResourcesUtils.getString(R.string.fdnavi_fd_city_restriction_list__false));
                    helper.setTextColor(R.id.tv_status, GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_restruiction_green));

                }

            }
            // Registers these two areas so their clicks reach `onItemChildClickListener` with the
            // row position.
            helper.addOnClickListener(R.id.lay_agree);
            helper.addOnClickListener(R.id.lay_disAgree);
            // Selecting agree disables the disagree area and vice versa, so a row never holds both
            // votes.
            helper.setChecked(R.id.btn_agree, item.isAgreeSelect());
            helper.getView(R.id.lay_disAgree).setEnabled(!item.isAgreeSelect());
            helper.setChecked(R.id.btn_disAgree, item.isDisAgreeSelect());
            helper.getView(R.id.lay_agree).setEnabled(!item.isDisAgreeSelect());
            // Counts are shown as, for example, "赞同(12)" and "反对(3)".
            helper.setText(R.id.txt_agree_num, new StringBuilder("赞同(").append(item.getAgree()).append(")").toString());
            helper.setText(R.id.txt_disAgree_num, new StringBuilder("反对(").append(item.getDisAgree()).append(")").toString());
        }
    }

}
