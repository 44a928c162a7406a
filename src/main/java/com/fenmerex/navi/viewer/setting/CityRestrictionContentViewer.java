/*
 * Shows the truck-restriction regulations of one city as a scrollable list beside a map, and lets
 * a logged-in user vote agree or disagree on each one. appear() reads the city code, city key and
 * vehicle type from the page data, binds the views and calls updateList(), which fills
 * restrictionModels and the parallel restrictionModelIdx through refreshContent().
 * refreshContent() then fetches vote counts and the user's own votes and merges them into the rows
 * by regulation id. Both the first layout and each settled scroll call adjustMap() with a row's
 * regulation index, so the camera frames that regulation's area. Votes go through getVotesNum(),
 * which updates counts when the server answers with code 0 and calls restoreSelect() when the
 * request fails.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.fenmerex.navi.model.CommonPageData;
import com.fenmerex.navi.model.JudgeLimitRegionModel;
import com.fenmerex.navi.model.LimitRegionJudgeByUserModel;
import com.fenmerex.navi.model.LimitRegionJudgeModel;
import com.fenmerex.navi.model.RestrictionModel;
import com.fenmerex.navi.page.login.LoginPage;
import com.fenmerex.navi.page.report.ReportLimitAreaPage;
import com.fenmerex.navi.page.setting.CityRestrionPage;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.limit.LimitRegionPresenter;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.customview.MyTruckSeletView;
import com.fenmerex.navi.util.restriction.RestrictionFilter;
import com.fenmerex.navi.util.restriction.SRestrictionCity;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.RestrictionController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.logic.RegulationManager;
import com.ellaza.android.logic.typedef.RestrictionStatus;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.mapdal.DateTime;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 限行内容页面
 */
public class CityRestrictionContentViewer extends MapBaseViewer implements View.OnClickListener, InjectViewListener {

    public RelativeLayout btn_back;
    public RelativeLayout btn_next;
    public RelativeLayout ll_progress;
    public LinearLayout ll_recycler;
    public TextView txt_nodata;
    public MyTruckSeletView truckSeletView;
    public TextView tv_city;
    public ImageView im_loc;
    public TextView tv_next_city;
    public RecyclerView my_recycler_view;
    public RestrictionAdapter restrictionAdapter;
    /**
     * Text shown in tv_next_city; read from the "citykey" page data only when a non-zero
     * "citycode" came with it.
     */
    public String mCityKey;
    /**
     * Stays 0 until appear() reads a non-zero "citycode"; used for the regulation count,
     * filtering, map display, vote requests and the location icon check.
     */
    public int mCityCode;
    /**
     * Read from "guidetype" (default 0); passed to the truck selector, to the list filter and to
     * the per-row limit status check.
     */
    public int mCarType;
    public MapScaleViewer mapScaleViewer;
    public MapZoomViewer mapZoomViewer;
    public RelativeLayout map_view;
    /**
     * City at the last known position, set by setCityText() and compared with mCityCode.
     */
    public PoiCity cityObj;

    /**
     * The four vote types passed to getVotesNum() and restoreSelect(): agree or disagree, each
     * either selected or cancelled.
     */
    public static final int AGREE_SUCCESS = 1000;
    public static final int AGREE_CANCEL = 1001;
    public static final int DISAGREE_SUCCESS = 2000;
    public static final int DISAGREE_CANCEL = 2001;

    /**
     * Both lists are created here, before any appear() call, because the adapter is built around
     * restrictionModels and both lists are cleared and refilled in place rather than replaced.
     */
    public CityRestrictionContentViewer() {
        // construction is a join point handed to the aspect for pretreatment
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            restrictionModels = new ArrayList<RestrictionModel>();
            restrictionModelIdx = new ArrayList<Integer>();
            mapCameraManager = MapCameraManager.getInstance();
            mCityCode = 0;
        } finally {
            // Inside finally, so the aspect gets the join point even if one of the assignments
            // above throws.
            CityRestrictionContentViewerAspect.aspectOf().pretreatment(joinPoint);
        }
    }

    /**
     * Creates the zoom and scale sub-viewers with this viewer as parent and places their content
     * views at the bottom of map_view: zoom on the right, scale on the left, each with
     * dimension-based margins. A View can have only one parent, so each is detached before being
     * added again.
     */
    private void addZoomView() {
        mapZoomViewer.useByCreate(this, null);
        mapScaleViewer.useByCreate(this, null);
        View zoom = mapZoomViewer.getContentView();
        View scale = mapScaleViewer.getContentView();

        if (zoom.getParent() != null && scale.getParent() != null) {
            ((ViewGroup) zoom.getParent()).removeView(zoom);
            ((ViewGroup) scale.getParent()).removeView(scale);
        }
        RelativeLayout.LayoutParams zoomLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        zoomLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        zoomLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        zoomLp.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
                LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_7));
        RelativeLayout.LayoutParams scaleLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        scaleLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        scaleLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        scaleLp.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_12), 0, 0,
                LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_7));

        // Index 0 puts each control first in map_view's child order, before the views that
        // map_view already holds.
        map_view.addView(zoom, 0, zoomLp);
        map_view.addView(scale, 0, scaleLp);
    }

    /**
     * Pops this page and returns true, so the back key is consumed here.
     */
    @Override
    public boolean onBackPressed() {
        PageManager.back();
        return true;
    }

    /**
     * btn_back pops the page; btn_next opens a new CityRestrionPage.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.btn_next) {
            PageManager.go(new CityRestrionPage());
        }
    }

    /**
     * When landscape is supported, the same portrait layout is set as both the landscape and the
     * default layout with layoutCount 2; otherwise only the default layout is set, with
     * layoutCount 1.
     */
    @Override
    public void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.landContentViewId = myViewerParam.value = R.layout.fdnavi_fdsetting_restriction_content_portrait;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_restriction_content_portrait;
            myViewerParam.layoutCount = 1;
        }
    }

    /**
     * Runs each time the page is shown. Page data is read only when going or backing, views are
     * bound only when isViewChange() is true, and the first-layout hook is added only when going;
     * updateList() and setCityText() run on every call.
     */
    @Override
    public void appear() {
        if (isGoing() || isBacking()) {
            final int cityCode = ((CommonPageData) getPageData()).getIntData("citycode", 0);
            // A missing or zero "citycode" keeps the previous city, key and car type.
            if (cityCode != 0) {
                mCityCode = cityCode;
                mCityKey = ((CommonPageData) getPageData()).getStringData("citykey");
                mCarType = ((CommonPageData) getPageData()).getIntData("guidetype", 0);
            }
            // The map is switched to the UNLOCK_2D mode whenever the page is entered or returned
            // to.
            LockMapManager.getInstance().setMode(LockMapMode.UNLOCK_2D);
        }
        if (isViewChange()) {
            View v = getContentView();
            btn_back = (RelativeLayout) v.findViewById(R.id.btn_back);
            btn_back.setOnClickListener(this);
            ll_progress = (RelativeLayout) v.findViewById(R.id.ll_progress);
            ll_recycler = (LinearLayout) v.findViewById(R.id.ll_recycler);
            im_loc = (ImageView) v.findViewById(R.id.im_loc);
            map_view = (RelativeLayout) v.findViewById(R.id.map_view);
            tv_city = (TextView) v.findViewById(R.id.tv_city);
            btn_next = (RelativeLayout) v.findViewById(R.id.btn_next);
            btn_next.setOnClickListener(this);
            tv_next_city = (TextView) v.findViewById(R.id.tv_next_city);
            my_recycler_view = (RecyclerView) v.findViewById(R.id.my_recycler_view);
            // The adapter holds restrictionModels itself, so edits to that list show after
            // notifyDataSetChanged().
            restrictionAdapter = new RestrictionAdapter(restrictionModels);
            truckSeletView = (MyTruckSeletView) v.findViewById(R.id.group_truck_sel);
            txt_nodata = (TextView) v.findViewById(R.id.txt_nodata);
            txt_nodata.setVisibility(View.GONE);
            truckSeletView.setCarType(mCarType);
            // Changing the truck selection rebuilds the list, and updateList() filters again using
            // truckSeletView.getType().
            truckSeletView.setOnRefershListener(new MyTruckSeletView.OnRefershListener() {
                @Override
                public void onrefresh() {
                    updateList();
                }
            });
            my_recycler_view.setAdapter(restrictionAdapter);
            MyLinearLayoutManager manager = new MyLinearLayoutManager(getContext());
            my_recycler_view.setLayoutManager(manager);
            restrictionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                }
            });
            // A tap first needs a network connection and then a logged-in user; without login only
            // the login dialog appears. Otherwise the tapped side's selection is flipped before
            // the request and sent as judge 1 (agree), -1 (disagree) or 0 (cancel). Example:
            // tapping agree on an unselected row sets agreeSelect to true and sends AGREE_SUCCESS
            // with judge 1; if the request fails, restoreSelect() sets it back to false.
            restrictionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (!NetStatusManager.getInstance().isConnected()) {
                        ToastUtil.showToast(R.string.fdnavi_fd_toast_network);
                        return;
                    }
                    if (!UserCommondata.getG_instance().isG_user()) {
                        initLoginDialog();
                    } else {
                        if (view.getId() == R.id.lay_agree) {
                            // Toggling before the request makes the check box follow the tap at
                            // once; getVotesNum() reverts it only through onFail.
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
                    }
                }
            });
            my_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The map moves only when scrolling settles, not on each scroll step.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // The visible row position is turned into a regulation index through
                        // restrictionModelIdx; if the list was cleared meanwhile, get() throws,
                        // and the catch prints the exception and skips the camera move.
                        final int position = FDUtils.getCurrentViewIndex((LinearLayoutManager) recyclerView.getLayoutManager());
                        GlobalUtil.getHandler().post(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    adjustMap(restrictionModelIdx.get(position));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            });
            addZoomView();
        }

        if (isGoing()) {
            // On forward navigation this waits for map_view's first layout so that its size is
            // known. The listener removes itself, so it runs once; it records the map size and
            // uses the status bar height as the top edge, then frames the first regulation.
            map_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    map_view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Returns without touching the map when isNeedUse() is true, the same guard
                    // the regulation and network callbacks use.
                    if (isNeedUse()) {
                        return;
                    }
                    // A non-zero mapWidth afterwards lets refreshContent() frame the map directly.
                    mapHeight = map_view.getHeight();
                    mapWidth = map_view.getWidth();
                    mapTop = HmiCommondata.getG_instance().getmStatusHeight();
                    try {
                        adjustMap(restrictionModelIdx.get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // The list is rebuilt on every appear(), including when the page is returned to.
        updateList();
        setCityText();
    }

    /**
     * The confirm button clears the close-info flag in HmiCommondata and opens LoginPage with
     * "isCityRestriction" set to true in its bundle; cancel only dismisses the dialog.
     */
    private void initLoginDialog() {
        CustomDialog dialog = new CustomDialog(GlobalUtil.getMainActivity());
        dialog.setMessage(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_city_restriction_login_first));
        dialog.setCancelText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_option_item_function_cancel));
        dialog.setConfirmText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_voice_confirm_label));
        dialog.setTitle("");
        dialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HmiCommondata.getG_instance().setNeedCloseResInfo(false);
                dialog.dismiss();
                BasePage loginPage = new LoginPage();
                loginPage.getPageData().getBundle().putBoolean("isCityRestriction", true);
                PageManager.go(loginPage);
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
     * The type decides how the counts change once the server confirms with code 0. Every row with
     * a matching regulationId is updated, and a failure restores the selection set before the request.
     */
    private void getVotesNum(final long regulationId, final int type, int judge) {
        // The request carries the city code, the regulation id and the judge value chosen by the
        // click handler.
        LimitRegionJudgeModel.JudgeLimitRegionBean limitRegionBean = new LimitRegionJudgeModel.JudgeLimitRegionBean(mCityCode, regulationId, judge);
        new LimitRegionPresenter().judgeLimitRegion(limitRegionBean, new CommonPresenterListener<JudgeLimitRegionModel>() {
            @Override
            public void onFail(JudgeLimitRegionModel info) {
                // Results that arrive when isNeedUse() is true are ignored, so neither the
                // selection nor the counts change.
                if (CityRestrictionContentViewer.this.isNeedUse()) {
                    return;
                }
                restoreSelect(regulationId, type);
            }

            @Override
            public void onComplete(JudgeLimitRegionModel info) {
                if (CityRestrictionContentViewer.this.isNeedUse()) {
                    return;
                }
                // Only a non-null response with code 0 changes counts; any other response leaves
                // the rows as they are.
                if (info != null && info.getCode() == 0) {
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
                    } else if (type == DISAGREE_SUCCESS) {
                        for (int i = 0; i < restrictionModels.size(); i++) {
                            if (restrictionModels.get(i).getRegulationId() == regulationId) {
                                restrictionModels.get(i).addDisAgreeNum();
                            }
                        }
                        // A successful disagree vote opens the report dialog instead of showing a
                        // toast.
                        initDisAgreeDialog();
                    }
                    else if (type == DISAGREE_CANCEL) {
                        for (int i = 0; i < restrictionModels.size(); i++) {
                            if (restrictionModels.get(i).getRegulationId() == regulationId) {
                                restrictionModels.get(i).minusDisAgreeNum();
                            }
                        }
                        ToastUtil.showToast(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_city_restriction_vote_cancelled));
                    }
                    // One refresh after the counts of all matching rows have changed.
                    restrictionAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Sets the selection back to what it was before the tap: a failed select (AGREE_SUCCESS or
     * DISAGREE_SUCCESS) means the side was unselected, so it becomes false, and a failed cancel
     * means it was selected, so it becomes true. Example: DISAGREE_CANCEL gives
     * setDisAgreeSelect(true). Each row with the given regulation id is changed.
     */
    private void restoreSelect(long regulationId, int type) {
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

    /**
     * Shown after a disagree vote succeeds; it uses the "next time" text for cancel and the
     * feedback text for confirm, and one of its confirm listeners clears the close-info flag and
     * opens ReportLimitAreaPage.
     */
    private void initDisAgreeDialog() {
        CustomDialog dialog = new CustomDialog(GlobalUtil.getMainActivity());
        dialog.setMessage(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_city_restriction_dialog_message));
        dialog.setCancelText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_city_restriction_next_time));
        dialog.setTitle("");
        dialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_report_feedback));
        dialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HmiCommondata.getG_instance().setNeedCloseResInfo(false);
                PageManager.go(new ReportLimitAreaPage());
            }
        });
        dialog.show();
    }

    /**
     * Clears both lists, shows the progress view and hides the list, then installs a listener for
     * regulation results. It also asks at once for the count already known for mCityCode; a count
     * above zero fills the list immediately, otherwise the list waits for the listener.
     */
    private void updateList() {
        restrictionModels.clear();
        restrictionModelIdx.clear();
        restrictionAdapter.notifyDataSetChanged();
        ll_progress.setVisibility(View.VISIBLE);
        ll_recycler.setVisibility(View.GONE);
        RestrictionController.getInstance().setRestrictionListen(new RegulationManager.RegulationManagerListener() {
            @Override
            public void onRegulationResult(int count, int cityCode) {
                if (CityRestrictionContentViewer.this.isNeedUse()) {
                    return;
                }
                // A negative count becomes 0, which refreshContent() treats as nothing to show, so
                // the progress view stays as updateList() left it.
                if (count < 0) {
                    count = 0;
                }
                refreshContent(count, cityCode);
            }
        });
        int count = RestrictionController.getInstance().getRegulationCountAtCityCode(mCityCode);
        if (count > 0) {
            refreshContent(count, mCityCode);
        }
    }

    /**
     * Appends the filtered rows and shows either the list or the no-data text, then starts two
     * network requests that merge vote counts and the user's own votes into the rows. Both lists
     * grow in step, so row i of restrictionModels belongs to regulation index
     * restrictionModelIdx.get(i), which adjustMap() and the adapter use.
     */
    private void refreshContent(int count, int cityCode) {
        if (count <= 0) {
            return;
        }
        // The filter gets the count, the city code, the selected truck type and mCarType; each
        // result supplies a row model and its regulation index.
        for (SRestrictionCity sRestrictionCity : RestrictionFilter.getInstance().filterCityRestrion(count, cityCode, truckSeletView.getType(), mCarType)) {
            restrictionModels.add(sRestrictionCity.restrictionModel);
            restrictionModelIdx.add(sRestrictionCity.restrictionModelIdx);
        }
        // With no rows left after filtering, the no-data text replaces the progress view and no
        // vote data is requested.
        if (restrictionModels.size() == 0) {
            txt_nodata.setVisibility(View.VISIBLE);
            ll_progress.setVisibility(View.GONE);
            return;
        } else {
            txt_nodata.setVisibility(View.GONE);
        }

        restrictionAdapter.notifyDataSetChanged();

        if (restrictionModelIdx.size() > 0) {
            // mapWidth is 0 until the first-layout listener has run; until then that listener
            // frames the map instead.
            if (mapWidth != 0) {
                try {
                    adjustMap(restrictionModelIdx.get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            my_recycler_view.scrollToPosition(0);
        }
        // Posted to the handler, so the progress and list swap runs after this method has
        // returned.
        GlobalUtil.getHandler().post(new Runnable() {
            @Override
            public void run() {
                ll_progress.setVisibility(View.GONE);
                ll_recycler.setVisibility(View.VISIBLE);
            }
        });
        LimitRegionPresenter limitRegionPresenter = new LimitRegionPresenter();
        // Vote counts are matched to rows by comparing each row's regulation id with each entry's
        // item id. Example: a row with regulation id 42 and an entry with item id 42 and agreed 5
        // gets an agree count of 5.
        limitRegionPresenter.getLimitRegionJudgeList(cityCode, new CommonPresenterListener<LimitRegionJudgeModel>() {
            @Override
            public void onFail(LimitRegionJudgeModel info) {

            }

            @Override
            public void onComplete(LimitRegionJudgeModel info) {
                if (CityRestrictionContentViewer.this.isNeedUse()) {
                    return;
                }
                // An empty list from the server changes nothing, but the adapter is still
                // refreshed.
                if (info.getCode() == 0) {
                    if (info.getLimitRegionJudgeList().size() != 0) {
                        for (int i = 0; i < restrictionModels.size(); i++) {
                            for (int j = 0; j < info.getLimitRegionJudgeList().size(); j++) {
                                if (restrictionModels.get(i).getRegulationId() == info.getLimitRegionJudgeList().get(j).getItemId()) {
                                    restrictionModels.get(i).setAgree(info.getLimitRegionJudgeList().get(j).getAgreed());
                                    restrictionModels.get(i).setDisAgree(info.getLimitRegionJudgeList().get(j).getDisagreed());
                                }
                            }
                        }
                    }
                    restrictionAdapter.notifyDataSetChanged();
                }
            }
        });

        // The user's own judge per item sets the check boxes: 1 selects agree, -1 selects
        // disagree, any other value clears both. Rows with no matching entry keep their current
        // selection.
        limitRegionPresenter.getLimitRegionJudgeByUser(cityCode, new CommonPresenterListener<LimitRegionJudgeByUserModel>() {
            @Override
            public void onFail(LimitRegionJudgeByUserModel info) {

            }

            @Override
            public void onComplete(LimitRegionJudgeByUserModel info) {
                if (CityRestrictionContentViewer.this.isNeedUse()) {
                    return;
                }
                if (info.getCode() == 0) {
                    if (info.getLimitRegionJudgeList().size() != 0) {
                        for (int i = 0; i < restrictionModels.size(); i++) {
                            for (int j = 0; j < info.getLimitRegionJudgeList().size(); j++) {
                                if (restrictionModels.get(i).getRegulationId() == info.getLimitRegionJudgeList().get(j).getItemId()) {
                                    if (info.getLimitRegionJudgeList().get(j).getJudge() == 1) {
                                        restrictionModels.get(i).setAgreeSelect(true);
                                        restrictionModels.get(i).setDisAgreeSelect(false);
                                    } else if (info.getLimitRegionJudgeList().get(j).getJudge() == -1) {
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
                restrictionAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Map area in pixels, set in the first-layout listener; adjustMap() builds the target rect as
     * (0, mapTop, mapWidth, mapHeight).
     */
    public int mapWidth;
    public int mapHeight;
    public int mapTop;
    /**
     * Shared camera instance, taken once in the constructor.
     */
    public final MapCameraManager mapCameraManager;

    /**
     * Asks the controller to display regulation idx of mCityCode and get its bounding box. A null
     * box, or one whose four edges are all 0, leaves the camera alone; otherwise the camera gets a
     * fixed elevation and heading and fits the box into the map area.
     */
    private void adjustMap(int idx) {
        Rect screenRegion = new Rect(0, mapTop, mapWidth, mapHeight);
        Rect boundingBox = RestrictionController.getInstance().setRegulationDisplayAtIndex(mCityCode, idx);
        if (boundingBox != null) {
            if (boundingBox.top != 0 || boundingBox.bottom != 0 || boundingBox.left != 0 || boundingBox.right != 0) {
                mapCameraManager.setElevation(90f);
                mapCameraManager.setHeading(0f);
                mapCameraManager.fitWorldAreaToRect(boundingBox, screenRegion);
            }
        }
    }

    /**
     * Parallel lists: the entry at index i of restrictionModelIdx is the regulation index of the
     * row at index i of restrictionModels.
     */
    public ArrayList<RestrictionModel> restrictionModels;
    public ArrayList<Integer> restrictionModelIdx;

    /**
     * Inner class so that binding can read mCityCode, mCarType and restrictionModelIdx of the
     * enclosing viewer.
     */
    public class RestrictionAdapter extends BaseQuickAdapter<RestrictionModel, BaseViewHolder> {
        public int selectedIndex = 0;

        public RestrictionAdapter(ArrayList<RestrictionModel> data) {
            super(R.layout.fdnavi_fditem_restriction_content, data);
        }

        @Override
        public void convert(BaseViewHolder helper, RestrictionModel item) {
            if (item == null) {
                return;
            }
            // The title is the policy label plus the 1-based row number, so the row at position 0
            // shows the label followed by 1.
            helper.setText(R.id.tv_title, ResourcesUtils.getString(R.string.fdnavi_fd_city_restriction_content_policy) + (helper.getAdapterPosition() + 1));
            helper.setText(R.id.tv_time, item.getTime());
            helper.setText(R.id.tv_object, item.getObject());
            helper.setText(R.id.tv_area, item.getArea());
            helper.setText(R.id.tv_regulation, item.getRegulation());
            TruckInformationSettingController.getInstance().getVehicleInfo();
            new DateTime();
            // The limit status comes from the filter, using this row's regulation index: YES shows
            // the red text, NO the green text, and any other value an empty status.
            int isLimit = RestrictionFilter.getInstance().getIsLimit(mCityCode, restrictionModelIdx.get(helper.getAdapterPosition()), mCarType);
            if (isLimit == RestrictionStatus.YES) {
                helper.setText(R.id.tv_status, ResourcesUtils.getString(R.string.fdnavi_fd_city_restriction_list_true));
                helper.setTextColor(R.id.tv_status, ResourcesUtils.getColor(R.color.fdnavi_restruiction_red));
            } else if (isLimit == RestrictionStatus.NO) {
                helper.setText(R.id.tv_status, ResourcesUtils.getString(R.string.fdnavi_fd_city_restriction_list__false));
                helper.setTextColor(R.id.tv_status, ResourcesUtils.getColor(R.color.fdnavi_restruiction_green));
            } else {
                helper.setText(R.id.tv_status, "");
            }

            // Registering both layouts sends their taps to the child-click listener set in
            // appear().
            helper.addOnClickListener(R.id.lay_agree);
            helper.addOnClickListener(R.id.lay_disAgree);

            // While one side is selected the other side's layout is disabled, so taps cannot
            // select both at once; for example, agreeSelect true disables lay_disAgree.
            helper.setChecked(R.id.btn_agree, item.isAgreeSelect());
            helper.getView(R.id.lay_disAgree).setEnabled(!item.isAgreeSelect());
            helper.setChecked(R.id.btn_disAgree, item.isDisAgreeSelect());
            helper.getView(R.id.lay_agree).setEnabled(!item.isDisAgreeSelect());

            // Each label is followed by its count in parentheses, for example an agree count of 3
            // gives the agree label followed by (3).
            helper.setText(R.id.txt_agree_num, "赞同(" + item.getAgree() + ")");
            helper.setText(R.id.txt_disAgree_num, "反对(" + item.getDisAgree() + ")");
        }
    }

    /**
     * Shows mCityKey, then shows the location icon only when the city at the last known position
     * has the admin code mCityCode. If the lookup throws CityNoExistException, the icon keeps its
     * previous visibility.
     */
    public void setCityText() {
        tv_next_city.setText(mCityKey);

        try {
            cityObj = CityManager.getInstance().getCityObjByPoint(LocationController.InstanceHolder.locationController.getLastPos());
            if (cityObj.getAdminCode() == mCityCode) {
                im_loc.setVisibility(View.VISIBLE);
            } else {
                im_loc.setVisibility(View.GONE);
            }
        } catch (CityManager.CityNoExistException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Passes null in place of the listener set in updateList() before the base class tears
        // down.
        RestrictionController.getInstance().setRestrictionListen(null);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Only when leaving by back does this clear the regulation display that adjustMap()
        // requested; going forward to another page leaves it shown.
        super.onStop();
        if (isBacking()) {
            RestrictionController.getInstance().setRegulationDisappear();
        }
    }

    static {
        // Builds the static join point before any instance exists, because the constructor needs
        // ajc$tjp_0.
        ajc$preClinit();
    }

    public static JoinPoint.StaticPart ajc$tjp_0;

    /**
     * Describes the public constructor of this class as an "initialization" join point; the
     * constructor passes it to Factory.makeJP.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("CityRestrictionContentViewer.java", CityRestrictionContentViewer.class);
        ajc$tjp_0 = factory.makeSJP("initialization",
                factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.setting.CityRestrictionContentViewer", "", "", ""), 100);
    }

    /**
     * Injector made by the aspect for this viewer, created on the first call to injectView() or
     * injectViewToSubViewer() and reused after that.
     */
    public InjectViewListener ajc$instance$com_fenmerex_navi_viewer_setting_CityRestrictionContentViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener;

    /**
     * Creates the injector on first use, then hands the view injection to it.
     */
    @Override
    public void injectView() {
        CityRestrictionContentViewer mageBaseViewer = this;
        if (ajc$instance$com_fenmerex_navi_viewer_setting_CityRestrictionContentViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener == null)
            ajc$instance$com_fenmerex_navi_viewer_setting_CityRestrictionContentViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener = CityRestrictionContentViewerAspect
                    .aspectOf().createInjector(mageBaseViewer);
        ajc$instance$com_fenmerex_navi_viewer_setting_CityRestrictionContentViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener
                .injectView();
    }

    /**
     * Shares the lazily created injector with injectView() and asks it to inject into the
     * sub-viewers.
     */
    @Override
    public void injectViewToSubViewer() {
        CityRestrictionContentViewer mageBaseViewer = this;
        if (ajc$instance$com_fenmerex_navi_viewer_setting_CityRestrictionContentViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener == null)
            ajc$instance$com_fenmerex_navi_viewer_setting_CityRestrictionContentViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener = CityRestrictionContentViewerAspect
                    .aspectOf().createInjector(mageBaseViewer);
        ajc$instance$com_fenmerex_navi_viewer_setting_CityRestrictionContentViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener
                .injectViewToSubViewer();
    }

}
