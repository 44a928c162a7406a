/*
 * Shows the agree and disagree vote counts for a POI, shows the current user's own vote, and sends
 * vote changes. setPoi stores the POI, clears and redraws the shared poiJudgeViewModel, then
 * starts two presenter requests: total counts and, for a logged-in user, that user's selections.
 * Their callbacks write into the same model and redraw it through updatePoiJudgeInfo. Clicks on
 * the two layouts pass network and login checks in judgePoi, then judgePoiToService changes the
 * model only after a success code. appear must bind the widgets before setPoi or any callback
 * reaches updatePoiJudgeInfo, since it writes to them directly.
 */
package com.fenmerex.navi.viewer.map;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmerex.navi.model.JudgePoiModel;
import com.fenmerex.navi.model.PoiJudgeByUserModel;
import com.fenmerex.navi.model.PoiJudgeModel;
import com.fenmerex.navi.model.PoiJudgeViewModel;
import com.fenmerex.navi.page.login.LoginPage;
import com.fenmerex.navi.page.report.ReportErrorPage;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.PoiJudgePresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;

import java.util.List;

/**
 * POI 赞同/反对评价视图
 */
public class MapPoiJudgeViewer extends MyBaseViewer implements
        View.OnClickListener {

    public LinearLayout lay_agree;  // 赞同
    public LinearLayout lay_disAgree;// 反对
    public CheckBox btn_agree;
    public CheckBox btn_disAgree;
    public TextView txt_agree_num;
    public TextView txt_disAgree_num;
    /**
     * Single model shared by the fetch callbacks, click handling and hide logic;
     * updatePoiJudgeInfo renders only from it.
     */
    public PoiJudgeViewModel poiJudgeViewModel;
    /**
     * Current POI, set only by setPoi; used for the vote request, the type lookup, matching the
     * user's records by coordinates, and the report page.
     */
    public Poi poiInfo;

    public MapPoiJudgeViewer() {
        super();
        // Built here so every later reset or update path has a model to work on.
        poiJudgeViewModel = new PoiJudgeViewModel();
    }

    /**
     * 获取服务器POI判定信息
     *
     * @param poi
     */
    private void getJudgeStealOilInfo(Poi poi) {
        PoiJudgePresenter presenter = new PoiJudgePresenter();
        // A new presenter per request; the constant 110 is passed through as-is. A late result is
        // dropped when isNeedUse() is true.
        presenter.getPoiJudgeList(poi, 110,
                new CommonPresenterListener<PoiJudgeModel>() {
                    @Override
                    public void onComplete(PoiJudgeModel object0) {
                        if (isNeedUse()) return;
                        setPoiJudgeInfo(object0);
                    }

                    @Override
                    public void onFail(PoiJudgeModel object0) {
                        // Failure takes the null branch of setPoiJudgeInfo, resetting the model
                        // and redrawing.
                        setPoiJudgeInfo(null);
                    }
                });
    }


    /**
     * 获取用户对POI判定信息
     *
     * @param poi
     */
    private void getJudgeStealOilInfoByUser(Poi poi) {
        boolean isMapTruckLimitDetail = UserCommondata.getG_instance().isG_user();
        // 判断用户是否登陆
        if (!isMapTruckLimitDetail) {
            // Logged-out users skip the request entirely, leaving the selection flags as setPoi's
            // reset left them.
            return;
        }
        PoiJudgePresenter presenter = new PoiJudgePresenter();
        presenter.getPoiJudgeListByUser(poi, 110,
                new CommonPresenterListener<PoiJudgeByUserModel>() {
                    @Override
                    public void onComplete(PoiJudgeByUserModel object0) {
                        if (isNeedUse()) return;
                        setPoiJudgeInfoState(object0);
                    }

                    @Override
                    public void onFail(PoiJudgeByUserModel object0) {
                        // On failure both checkboxes are cleared but the counts from the other
                        // request are kept, then redrawn.
                        poiJudgeViewModel.setAgreeSelect(false);
                        poiJudgeViewModel.setDisAgreeSelect(false);
                        updatePoiJudgeInfo(poiJudgeViewModel);
                    }
                });
    }

    /**
     * 获取当前POI上报类型，用于服务器
     */
    private int getZHPoiType() {
        // Matches the POI name against three localized strings in order, and the first hit wins. A
        // name containing the gas string gives 109 even if it also holds the park string, park
        // gives 108, stolen-oil gives 110. No match, or no POI, gives 0.
        int poiType = 0;
        if (poiInfo != null) {
            String tips_Type = GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_gas);
            String park_Type = GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_park);
            String stole_Type = GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_stole_oil);
            if (poiInfo.getName().contains(tips_Type)) {
                poiType = 109;
            } else if (poiInfo.getName().contains(park_Type)) {
                poiType = 108;
            } else if (poiInfo.getName().contains(stole_Type)) {
                poiType = 110;
            }
        }
        return poiType;
    }

    /**
     * 加油站反对按钮弹框
     */
    private void initDisAgreeDialog() {
        // Shown after a successful disagree vote; its confirm action leads to the error report
        // page for this POI.
        final CustomDialog dialog = new CustomDialog(GlobalUtil.getMainActivity());
        Resources res = GlobalUtil.getContext().getResources();
        dialog.setMessage(res.getString(R.string.fdnavi_fd_poi_judge_dialog_message));
        res = GlobalUtil.getContext().getResources();
        dialog.setCancelText(res.getString(R.string.fdnavi_fd_city_restriction_next_time));
        dialog.setTitle("");
        dialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        res = GlobalUtil.getContext().getResources();
        dialog.setConfirmText(res.getString(R.string.fdnavi_fd_report_feedback));
        // Confirm clears the HmiCommondata close flag, then opens ReportErrorPage preloaded with
        // poiInfo.
        dialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HmiCommondata.getG_instance().setNeedCloseResInfo(false);
                ReportErrorPage erroPage = new ReportErrorPage();
                erroPage.getPageData().setReportPoi(poiInfo);
                PageManager.go(erroPage);
            }
        });
        dialog.show();
    }

    /**
     * 登录提示弹框
     */
    private void initLoginDialog() {
        // Shown when a vote is attempted while logged out; confirm leads to LoginPage, and cancel
        // only dismisses.
        final CustomDialog dialog = new CustomDialog(GlobalUtil.getMainActivity());

        Resources res = GlobalUtil.getContext().getResources();
        dialog.setMessage(res.getString(R.string.fdnavi_fd_city_restriction_login_first));
        res = GlobalUtil.getContext().getResources();
        dialog.setCancelText(res.getString(R.string.fdnavi_option_item_function_cancel));
        res = GlobalUtil.getContext().getResources();
        dialog.setConfirmText(res.getString(R.string.fdnavi_voice_confirm_label));
        dialog.setTitle("");
        dialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HmiCommondata.getG_instance().setNeedCloseResInfo(false);
                dialog.dismiss();
                BasePage page = new LoginPage();
                // LoginPage receives the boolean extra "isMapTruckLimitDetail" set to true in its
                // bundle.
                page.getPageData().getBundle()
                        .putBoolean("isMapTruckLimitDetail", true);
                PageManager.go(page);
            }
        });
        dialog.setCancelClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });
        dialog.show();
    }

    /**
     * 判定当前POI信息
     *
     * @param poi
     */
    private void judgePoi(Poi poi, View view) {
        // Guards run in order: null arguments, then no network (toast), then not logged in (login
        // dialog); no vote is sent unless all pass.
        if (poi == null || view == null) return;
        if (!NetStatusManager.getInstance().isConnected()) {
            ToastUtil.showToast(R.string.fdnavi_fd_toast_network);
            return;
        }

        boolean isMapTruckLimitDetail = UserCommondata.getG_instance().isG_user();
        // 判断用户是否登陆
        if (!isMapTruckLimitDetail) {
            initLoginDialog();
            return;
        }

        // 判断用户是否处于选择状态
        if (view.getId() == R.id.lay_agree) {
            // 赞同操作
            if (poiJudgeViewModel.isAgreeSelect()) {
                // 如果处于选择状态，则进行取消操作，并上报取消
                judgePoiToService(poi,
                        PoiJudgeViewModel.POI_AGREE_CANCEL,
                        0);
            } else {
                // 如果不处于选择状态，则操作改变赞同状态，并上报投票成功
                judgePoiToService(poi, PoiJudgeViewModel.POI_AGREE_SUCCESS,
                        1);
            }
        }
        // Disagree follows the same pattern: selected sends POI_DISAGREE_CANCEL with state 0,
        // otherwise POI_DISAGREE_SUCCESS with -1. Only the state goes to the server; the type
        // stays local to choose the model update.
        if (view.getId() == R.id.lay_disAgree) {
            // 反对操作
            if (poiJudgeViewModel.isDisAgreeSelect()) {
                // 如果处于选择状态，则进行取消操作，并上报取消
                judgePoiToService(poi,
                        PoiJudgeViewModel.POI_DISAGREE_CANCEL,
                        0);
            } else {
                // 如果不处于选择状态，则操作改变反对状态，并上报投票成功
                judgePoiToService(poi, PoiJudgeViewModel.POI_DISAGREE_SUCCESS,
                        -1);
            }
        }
    }

    /**
     * 向服务器提交POI判定
     *
     * @param poi   当前POI点
     * @param type  请求标识
     * @param state 用户判定类型0为无状态，1为赞同，-1为反对
     */
    private void judgePoiToService(Poi poi, final int type,
                                   final int state) {
        // Sends the type from getZHPoiType and the state (1, -1 or 0); the local type only picks
        // which flag and count change on success.
        PoiJudgePresenter poiJudgePresenter = new PoiJudgePresenter();
        poiJudgePresenter.judgePoi(poi, getZHPoiType(), state,
                new CommonPresenterListener<JudgePoiModel>() {
                    @Override
                    public void onComplete(JudgePoiModel object0) {
                        // A late result is ignored when isNeedUse() is true.
                        if (isNeedUse()) return;
                        if (object0 != null) {
                            int code = object0.getCode();
                            // Any code other than 0, or a null result, leaves the model, the UI
                            // and the toasts untouched.
                            if (code == 0) {
                                if (type == PoiJudgeViewModel.POI_AGREE_SUCCESS) { //投票成功
                                    poiJudgeViewModel.setAgreeSelect(true);
                                    poiJudgeViewModel.addAgree();
                                    Resources res = GlobalUtil.getContext().getResources();
                                    ToastUtil.showToast(res.getString(R.string.fdnavi_fd_city_restriction_vote_success));
                                } else if (type == PoiJudgeViewModel.POI_AGREE_CANCEL) { //取消成功
                                    poiJudgeViewModel.setAgreeSelect(false);
                                    poiJudgeViewModel.reduceAgree();
                                    Resources res = GlobalUtil.getContext().getResources();
                                    ToastUtil.showToast(res.getString(R.string.fdnavi_fd_city_restriction_vote_cancelled));
                                } else if (type == PoiJudgeViewModel.POI_DISAGREE_SUCCESS) {
                                    poiJudgeViewModel.setDisAgreeSelect(true); // 需要上报
                                    poiJudgeViewModel.addDisAgree();
                                    // Disagree success shows the report-offer dialog rather than a
                                    // toast.
                                    initDisAgreeDialog();
                                } else if (type == PoiJudgeViewModel.POI_DISAGREE_CANCEL) {
                                    poiJudgeViewModel.setDisAgreeSelect(false);
                                    poiJudgeViewModel.reduceDisAgree();
                                    Resources res = GlobalUtil.getContext().getResources();
                                    ToastUtil.showToast(res.getString(R.string.fdnavi_fd_city_restriction_vote_cancelled));
                                }
                                // One redraw covers whichever branch ran.
                                updatePoiJudgeInfo(poiJudgeViewModel);
                            }
                        }
                    }

                    // Failure changes nothing, so the checkbox stays as it was before the click.
                    @Override
                    public void onFail(JudgePoiModel object0) {

                    }
                });
    }

    /**
     * 更新POI判定
     *
     * @param poiJudgeModel
     */
    private void setPoiJudgeInfo(PoiJudgeModel poiJudgeModel) {
        // Null resets the model. Otherwise only the first bean's agreed and disagreed counts are
        // used, and an empty list also resets. Example: [{agreed 3, disagreed 1}, ...] renders as
        // 赞同(3) and 反对(1).
        if (poiJudgeModel == null) {
            poiJudgeViewModel.reset();
            updatePoiJudgeInfo(poiJudgeViewModel);
            return;
        } else {
            List<PoiJudgeModel.PoiJudgeBean> list = poiJudgeModel.getPoiJudgeList();
            if (list.size() > 0) {
                PoiJudgeModel.PoiJudgeBean bean = list.get(0);
                poiJudgeViewModel.setAgreeCount(bean.getAgreed());
                poiJudgeViewModel.setDisAgreeCount(bean.getDisagreed());
            } else {
                poiJudgeViewModel.reset();
            }
        }
        updatePoiJudgeInfo(poiJudgeViewModel);
    }

    /**
     * 设置按键状态
     *
     * @param poiJudgeByUserModel
     */
    private void setPoiJudgeInfoState(PoiJudgeByUserModel poiJudgeByUserModel) {
        if (poiJudgeByUserModel == null) {
            poiJudgeViewModel.reset();
            updatePoiJudgeInfo(poiJudgeViewModel);
            return;
        } else {
            // Finds the record for the current POI by exact equality of lon with point.x and lat
            // with point.y. The first match sets both flags and redraws. With no match or an empty
            // list nothing changes.
            List<PoiJudgeByUserModel.PoiJudgeByUserBean> list = poiJudgeByUserModel.getPoiJudgeList();
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    PoiJudgeByUserModel.PoiJudgeByUserBean bean = list.get(i);
                    Point point = bean.getPoint();
                    if (poiInfo.getLon() == point.x
                            && poiInfo.getLat() == point.y) {
                        poiJudgeViewModel.setAgreeSelect(bean
                                .isAgreeSelect());
                        poiJudgeViewModel.setDisAgreeSelect(bean
                                .isDisAgreeSelect());
                        updatePoiJudgeInfo(poiJudgeViewModel);
                        break;
                    }
                }
            }
        }

    }

    /**
     * 根据viewModel更新UI
     *
     * @param poiJudgeViewModel
     */
    private void updatePoiJudgeInfo(PoiJudgeViewModel poiJudgeViewModel) {
        // Labels are the fixed prefix plus the count in parentheses, e.g. 5 and 0 give 赞同(5) and
        // 反对(0); the checkboxes mirror the two selection flags.
        if (poiJudgeViewModel == null) {
            return;
        }
        String agreeCount = "";
        String disAgreeCount = "";
        int agreeNum = poiJudgeViewModel.getAgreeCount();
        int disAgreeNum = poiJudgeViewModel.getDisAgreeCount();
        agreeCount = "赞同(" + agreeNum + ")";
        disAgreeCount = "反对(" + disAgreeNum + ")";

        txt_agree_num.setText(agreeCount);
        txt_disAgree_num.setText(disAgreeCount);
        btn_agree.setChecked(poiJudgeViewModel.isAgreeSelect());
        btn_disAgree.setChecked(poiJudgeViewModel.isDisAgreeSelect());

    }

    @Override
    public void appear() {
        // Widgets are bound only when isInitView() is true; click listeners sit on the layouts, so
        // onClick sees the layout ids.
        if (isInitView()) {
            View view = getContentView();
            lay_agree = (LinearLayout) view.findViewById(R.id.lay_agree);
            lay_disAgree = (LinearLayout) view.findViewById(R.id.lay_disAgree);
            btn_agree = (CheckBox) view.findViewById(R.id.btn_agree);
            btn_disAgree = (CheckBox) view.findViewById(R.id.btn_disAgree);
            txt_agree_num = (TextView) view.findViewById(R.id.txt_agree_num);
            txt_disAgree_num = (TextView) view
                    .findViewById(R.id.txt_disAgree_num);
            lay_agree.setOnClickListener(this);
            lay_disAgree.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the two layout ids lead to judgePoi; any other view is ignored.
        if (id == R.id.lay_agree || id == R.id.lay_disAgree) {
            judgePoi(poiInfo, v);
        }
    }

    /**
     * 设置Poi点
     *
     * @param poi
     */
    public void setPoi(Poi poi) {

        // The POI stored is the result of Poi.clonePOI. Reset and redraw come before the requests
        // so the previous POI's numbers are not shown while they are pending.
        this.poiInfo = Poi.clonePOI(poi);
        poiJudgeViewModel.reset();
        updatePoiJudgeInfo(poiJudgeViewModel);
        getJudgeStealOilInfo(poiInfo);
        getJudgeStealOilInfoByUser(poiInfo);
    }

    /**
     * 根据传入参数，来设置当前bubble显示隐藏
     *
     * @param visibility
     */
    public void setViewVisibility(int visibility) {
        getContentView().setVisibility(visibility);
        // Hiding resets the model without redrawing, so the widgets keep their old values until
        // the next update.
        if (visibility != View.VISIBLE) {
            poiJudgeViewModel.reset();
        }
    }
}
