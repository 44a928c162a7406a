package com.fenmerex.navi.viewer.etc;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.util.ToastUtil;
import com.fenmerex.navi.model.BottomSelectButtonModel;
import com.fenmerex.navi.model.EtcBillBean;
import com.fenmerex.navi.model.EtcBillListModel;
import com.fenmerex.navi.model.EtcSumCostModel;
import com.fenmerex.navi.model.FDBaseModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.etc.EtcPresenter;
import com.fenmerex.navi.util.BottomSelectDialog;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.EtcUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.widget.dialog.EtcCarDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.EtcTimeDialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * ETC账单：按时间段和车辆查询账单（分页加载）和预估费用合计；账单的“更多”可编辑（弹窗填写实付金额、
 * 联系电话和照片）或删除，“帮助”弹出说明。
 */
public class EtcBillViewer extends MapBaseViewer implements View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    private static final int PAGE_SIZE = 20;
    private static final long DAY_SECONDS = 24 * 60 * 60;

    public EtcHelpPopViewer etcHelpPopViewer;
    public EtcEditPopViewer etcEditPopViewer;

    private final EtcPresenter etcPresenter = new EtcPresenter();
    private final ArrayList<EtcBillBean> bills = new ArrayList<>();
    private EtcBillAdapter adapter;
    private TextView txt_time;
    private TextView txt_car;
    private TextView tv_sum;
    private View ll_empty;

    /** 当前筛选：时间段（EtcTimeDialogHelper 的选项）和车辆（null 为全部） */
    private String timeType = "全部";
    private Information car;
    private int pageNum = 1;

    public EtcBillViewer() {
        // As the aspect's @After initialization advice: create the help and edit popups.
        EtcBillViewerAspect.aspectOf().pretreatment(org.aspectj.runtime.reflect.Factory.makeJP(null, this, this));
    }

    @Override
    public void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdetc_bill_pro;
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.landContentViewId = R.layout.fdnavi_fdetc_bill_pro;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            View view = getContentView();
            txt_time = (TextView) view.findViewById(R.id.txt_time);
            txt_car = (TextView) view.findViewById(R.id.txt_car);
            tv_sum = (TextView) view.findViewById(R.id.tv_sum);
            ll_empty = view.findViewById(R.id.ll_empty);
            for (int id : new int[]{R.id.btn_back, R.id.btn_help, R.id.btn_time, R.id.btn_car}) {
                view.findViewById(id).setOnClickListener(this);
            }
            RecyclerView rv_bill = (RecyclerView) view.findViewById(R.id.rv_bill);
            rv_bill.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new EtcBillAdapter(bills);
            adapter.setLoadMoreView(new EtcLoadMoreView());
            adapter.setOnLoadMoreListener(this, rv_bill);
            adapter.setOnItemChildClickListener(this);
            rv_bill.setAdapter(adapter);
            txt_time.setText(timeType);
            txt_car.setText(car == null ? "全部" : car.getPlateNumber());
        }
        if (isGoing() || isViewChange()) {
            refresh();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            PageManager.back();
        } else if (id == R.id.btn_help) {
            etcHelpPopViewer.setDisappear(true);
            etcHelpPopViewer.show();
        } else if (id == R.id.btn_time) {
            EtcTimeDialogHelper dialog = new EtcTimeDialogHelper(timeType);
            dialog.setOnTypeSelectListener(new EtcTimeDialogHelper.OnTypeSelectListener() {
                @Override
                public void OnTypeSelect(String selectedType) {
                    timeType = selectedType;
                    txt_time.setText(selectedType);
                    refresh();
                }
            });
            dialog.showDialog();
        } else if (id == R.id.btn_car) {
            EtcCarDialogHelper dialog = new EtcCarDialogHelper(new ArrayList<Information>(TruckListController.getInstance().getTotalList()));
            dialog.setOnTypeSelectListener(new EtcCarDialogHelper.OnTypeSelectListener() {
                @Override
                public void OnTypeSelect(Information selected) {
                    // 选项“全部”没有车牌
                    car = selected == null || selected.licence.equals("全部") ? null : selected;
                    txt_car.setText(car == null ? "全部" : car.getPlateNumber());
                    refresh();
                }
            });
            dialog.showDialog();
        }
    }

    /**
     * 账单的“更多”：编辑（实付金额、联系电话和照片，成功后刷新该条）或删除
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter a, View view, final int position) {
        List<BottomSelectButtonModel> models = new ArrayList<>();
        models.add(new BottomSelectButtonModel(getContext().getString(R.string.fdnavi_etc_bill_edit), 0, R.color.fdnavi_black));
        models.add(new BottomSelectButtonModel(getContext().getString(R.string.fdnavi_etc_bill_delete), 0, R.color.fdnavi_black));
        BottomSelectDialog.Builder builder = new BottomSelectDialog.Builder(getContext());
        builder.setButtons(models);
        builder.setTextColor(R.color.fdnavi_black);
        final BottomSelectDialog dialog = builder.create();
        builder.setBottomSelectListener(new BottomSelectDialog.BottomSelectListener() {
            @Override
            public void onButtonClick(int which) {
                dialog.dismiss();
                if (which == 0) {
                    editBill(position);
                } else if (which == 1) {
                    deleteBill(bills.get(position));
                }
            }
        });
        dialog.show();
    }

    private void editBill(final int position) {
        etcEditPopViewer.setEtcBillModel(bills.get(position));
        etcEditPopViewer.setOnEtcEditListener(new EtcEditPopViewer.OnEtcEditListener() {
            @Override
            public void OnSuccess(EtcBillBean etcBillModel) {
                bills.set(position, etcBillModel);
                adapter.notifyDataSetChanged();
            }
        });
        etcEditPopViewer.setDisappear(true);
        etcEditPopViewer.show();
    }

    private void deleteBill(EtcBillBean bill) {
        EtcUtils.getInstance().deleteEtcBill(bill.getEid(), new CommonPresenterListener<FDBaseModel>() {
            @Override
            public void onComplete(FDBaseModel model) {
                if (!isNeedUse()) {
                    refresh();
                }
            }

            @Override
            public void onFail(FDBaseModel model) {
                ToastUtil.showToast(R.string.fdnavi_etc_bill_delete_fail);
            }
        });
    }

    /** 查询开始时间（秒），“全部”为0 */
    private long startTime() {
        int days = timeType.equals("近一周") ? 7 : timeType.equals("近一个月") ? 30 : timeType.equals("近三个月") ? 90 : 0;
        return days == 0 ? 0 : System.currentTimeMillis() / 1000 - days * DAY_SECONDS;
    }

    private long endTime() {
        return startTime() == 0 ? 0 : System.currentTimeMillis() / 1000;
    }

    private String carHash() {
        return car == null ? "" : String.valueOf(car.getHash());
    }

    /**
     * 按当前筛选重新查询第一页和费用合计
     */
    private void refresh() {
        pageNum = 1;
        bills.clear();
        adapter.notifyDataSetChanged();
        loadPage();
        etcPresenter.getEstimatedCostSum(startTime(), endTime(), carHash(), new CommonPresenterListener<EtcSumCostModel>() {
            @Override
            public void onComplete(EtcSumCostModel model) {
                if (!isNeedUse()) {
                    tv_sum.setText(String.valueOf(model.getCost_sum()));
                }
            }

            @Override
            public void onFail(EtcSumCostModel model) {
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        loadPage();
    }

    private void loadPage() {
        etcPresenter.getEtcBillList(pageNum, PAGE_SIZE, startTime(), endTime(), carHash(), new CommonPresenterListener<EtcBillListModel>() {
            @Override
            public void onComplete(EtcBillListModel model) {
                if (isNeedUse()) {
                    return;
                }
                if (model.getEtcBillList() != null) {
                    bills.addAll(model.getEtcBillList());
                }
                adapter.notifyDataSetChanged();
                ll_empty.setVisibility(bills.isEmpty() ? View.VISIBLE : View.GONE);
                if (bills.size() >= model.getCount()) {
                    adapter.loadMoreEnd();
                } else {
                    pageNum++;
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onFail(EtcBillListModel model) {
                if (isNeedUse()) {
                    return;
                }
                adapter.loadMoreFail();
                ll_empty.setVisibility(bills.isEmpty() ? View.VISIBLE : View.GONE);
                ToastUtil.showToast(R.string.fdnavi_etc_bill_load_fail);
            }
        });
    }

    /**
     * 照片详情页删除了照片
     */
    public void updatePhoto() {
        if (etcEditPopViewer.isShowing()) {
            etcEditPopViewer.updatePhoto();
        }
    }
}
