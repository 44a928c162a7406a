/*
 * Feeds a RecyclerView with work-order cards, with an optional trailing load-more footer row. The
 * caller sets the listeners, then pushes pages through addAll. Each row is bound by turning the
 * order's numeric status, source and type codes into display text. That lookup uses code lists
 * read once from MyApplication when the adapter is built. When the footer is on, the item count is
 * one more than the order count and the last position is always the footer. Row taps go to
 * OnWorkOrderItemClickListener, and footer taps go to the load-more listener.
 */
package com.welvivik.serverstation.modules.orderlist.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.welvivik.serverstation.modules.bean.WorkOrderBean;
import com.welvivik.serverstation.utils.TimeUtil;
import com.welvivik.serverstation.framework.constant.OrderApplyConts;
import app.view.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 站端-救援登记-待处理工单--已完成工单
 */

public class WorkOrderListAdapter extends RecyclerView.Adapter<WorkOrderListAdapter.DispatchOrderViewHolder> {

    //列表中做集合的操作应该先定义一个集合，如果是做添加操作然后再把集合添加给此集合
    private final List<WorkOrderBean> mWorkOrderList = new ArrayList<>();//工单的数据
    /**
     * Code-to-description lists for source, type and status, read once in the constructor; later
     * binds look codes up in these same references.
     */
    private final List<OrderTypeBean> orderSourceList;
    private final List<OrderTypeBean> orderTypeList;
    private final List<OrderTypeBean> orderStatusList;//工单状态集合
    /**
     * Fixed at construction, so the footer row can't be switched on or off for this adapter
     * instance.
     */
    private final boolean isShowFooter;//是否显示加载更多
    /**
     * Holds the footer holder created most recently; it stays null until RecyclerView asks for a
     * footer row.
     */
    private FooterViewHolder footer;
    private OnWorkOrderItemClickListener mWorkOrderItemClickListener;//列表item点击事件
    private View.OnClickListener onLoadMoreListener;//加载更多的点击事件

    public WorkOrderListAdapter(boolean showFooter) {
        orderSourceList = MyApplication.getApplication().getOrderSourceList();//获取工单来源集合
        orderTypeList = MyApplication.getApplication().getOrderTypeList();//获取工单类型集合
        orderStatusList = MyApplication.getApplication().getOrderStatusList();//获取工单状态
        this.isShowFooter = showFooter;
    }

    @Override
    public DispatchOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer view gets whatever load-more listener is set at this moment, so
        // setOnLoadMoreListener must be called before the list first lays out its footer.
        if (isShowFooter && R.id.ITEM_TYPE_FOOTER == viewType) {//如果显示加载更多，创建footer
            footer = new FooterViewHolder(new LoadMoreFooterView(parent.getContext()));
            footer.loadMoreFooterView.setOnClickListener(onLoadMoreListener);
            return footer;
        }
        //将列表的item转换为视图
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_dispatch_order_layout,
                parent,
                false);
        return new DispatchOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DispatchOrderViewHolder holder, int position) {
        // Footer rows carry no order data, so binding returns before mWorkOrderList is indexed;
        // indexing here would run one past the end of the list.
        if (getItemViewType(position) == R.id.ITEM_TYPE_FOOTER) {
            if (!isShowFooter) {
                holder.itemView.setVisibility(View.GONE);
                return;
            } else {
                // The footer sits at position 0 only when the list is empty (count 0 + 1 = 1). It
                // is hidden then, so an empty list shows no load-more row.
                if (position == 0) {
                    holder.itemView.setVisibility(View.GONE);
                } else {
                    holder.itemView.setVisibility(View.VISIBLE);
                }
            }
            return;
        }
        // Safe to index here because, with the footer on, positions 0 to size-1 are orders and
        // position size is the footer. For example, 10 orders give positions 0 to 9 as orders and
        // position 10 as the footer.
        final WorkOrderBean mWorkOrderBean = mWorkOrderList.get(position);//根据选项获取到列表的item
        if (mWorkOrderBean == null) return;
        holder.tvWorkOrderNum.setText(mWorkOrderBean.getRoNo() != null ? mWorkOrderBean.getRoNo() : "");//工单号,如果为空显示""
        //获取工单状态然后进行赋值，判断空
        int statusIndex = orderStatusList.indexOf(new OrderTypeBean(mWorkOrderBean.getStatus() != null ? mWorkOrderBean.getStatus() : 0));
        if (statusIndex != -1) {
            holder.tvWorkOrderStatus.setText(orderStatusList.get(statusIndex).getCode_cn_desc());
        } else {
            holder.tvWorkOrderStatus.setText("");
        }
        //获取工单来源
        int fromType = mWorkOrderBean.getFromType() != null ? mWorkOrderBean.getFromType() : 0;
        int sourceIndex = orderSourceList.indexOf(new OrderTypeBean(fromType));
        if (sourceIndex != -1) {
            holder.tvWorkOrderSource.setText(orderSourceList.get(sourceIndex).getCode_cn_desc());
        } else {
            holder.tvWorkOrderSource.setText("");
        }
        //工单来源图标
        holder.ivOrderSource.setVisibility(View.VISIBLE);
        if (fromType == 80581001) {
            holder.ivOrderSource.setImageResource(R.drawable.icon_order_source_400);
        } else if (fromType == 80581002) {
            holder.ivOrderSource.setImageResource(R.drawable.icon_order_source_station);
        } else if (fromType == 80581003) {
            holder.ivOrderSource.setImageResource(R.drawable.icon_order_source_sinotruk);
        } else if (fromType == 80581005) {
            holder.ivOrderSource.setImageResource(R.drawable.icon_order_source_400);
        } else {
            holder.ivOrderSource.setVisibility(View.INVISIBLE);
        }
        //获取工单类型
        int typeIndex = orderTypeList.indexOf(new OrderTypeBean(mWorkOrderBean.getRoType() != null ? mWorkOrderBean.getRoType() : 0));
        if (typeIndex != -1) {
            holder.tvWorkOrderType.setText(orderTypeList.get(typeIndex).getCode_cn_desc());
        } else {
            holder.tvWorkOrderType.setText("");
        }
        //服务站名称,如果为空显示""
        holder.tvRepairUser.setText(mWorkOrderBean.getRepairUser() != null ? mWorkOrderBean.getRepairUser() : "");
        //VIN
        holder.tvVin.setText(mWorkOrderBean.getVin());
        //申请时间
        if (mWorkOrderBean.getRoCreateDate() != null) {
            holder.tvApplicationTime.setText(TimeUtil.getDate_yyyyMMddHHmmss(mWorkOrderBean.getRoCreateDate()));
        } else {
            holder.tvApplicationTime.setText("");
        }
        //预约工单显示预约时间
        if (mWorkOrderBean.getRoType() != null && OrderApplyConts.ORDER_TYPE_APPOINTMENT == mWorkOrderBean.getRoType() && mWorkOrderBean.getReserveTime() != null) {
            holder.llReserveTime.setVisibility(View.VISIBLE);
            holder.tvReserveTime.setText(TimeUtil.getDate_yyyyMMddHHmmss(mWorkOrderBean.getReserveTime()));
        } else {
            holder.llReserveTime.setVisibility(View.GONE);
        }
        //是否停驶
        if ("10041001".equals(mWorkOrderBean.getIS_STOP())) {
            holder.isStop.setText("是");
        } else if ("10041002".equals(mWorkOrderBean.getIS_STOP())) {
            holder.isStop.setText("否");
        } else {
            holder.isStop.setText("--");
        }
        //重点故障码
        if (null != mWorkOrderBean.getKeyFaultCodeMark() && 10041001 == mWorkOrderBean.getKeyFaultCodeMark()) {
            holder.llKeyFaultCode.setVisibility(View.VISIBLE);
            holder.tvKeyFaultCode.setText("是");
        } else {
            holder.llKeyFaultCode.setVisibility(View.GONE);
        }
        //大客户
        if (!TextUtils.isEmpty(mWorkOrderBean.getBigCustName())) {
            holder.llBigCustom.setVisibility(View.VISIBLE);
            holder.tvBigCustom.setText(mWorkOrderBean.getBigCustName());

            holder.llBigCustomType.setVisibility(View.VISIBLE);
            // This list is fetched on every bind rather than cached in a field, and a null or
            // empty list just leaves the type text unchanged.
            List<OrderTypeBean> bigCustomTypeList = MyApplication.getApplication().getBigCustomTypeList();
            if (bigCustomTypeList != null && bigCustomTypeList.size() > 0) {
                int index = bigCustomTypeList.indexOf(new OrderTypeBean(mWorkOrderBean.getBigCustType()));
                if (index != -1) {
                    holder.tvBigCustomType.setText(bigCustomTypeList.get(index).getCode_cn_desc());
                } else {
                    holder.tvBigCustomType.setText("");
                }
            }
            holder.llTop.setBackgroundColor(Color.parseColor("#FFF2F2"));
        } else {
            holder.llBigCustom.setVisibility(View.GONE);
            holder.llBigCustomType.setVisibility(View.GONE);
            holder.llTop.setBackgroundColor(Color.parseColor("#fff0f0f0"));
        }
        //对整个视图设置点击事件
        holder.itemView.setOnClickListener(v -> {
            if (mWorkOrderItemClickListener != null) {
                mWorkOrderItemClickListener.clickWorkOrderItem(mWorkOrderBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // With the footer on, the count is the order count plus one, so an empty list still
        // reports 1 row.
        if (isShowFooter) {
            return mWorkOrderList.size() + 1;
        } else {
            return mWorkOrderList.size();
        }
    }

    /**
     * 返回每一Item的类型，根据返回类型来返回对应的xml
     *
     * @param position 位置
     * @return 类型
     */
    @Override
    public int getItemViewType(int position) {
        // The last position is the footer only when the footer is on; without it, the last
        // position is an ordinary order row.
        if (position == (getItemCount() - 1)) {
            if (!isShowFooter) {
                return R.id.ITEM_TYPE_ITEM;
            } else {
                return R.id.ITEM_TYPE_FOOTER;
            }
        } else {
            return R.id.ITEM_TYPE_ITEM;
        }
    }

    /**
     * 添加列表数据
     *
     * @param workOrderBeans 列表的数据
     * @param clear          是否先清空列表
     */
    public void addAll(List<WorkOrderBean> workOrderBeans, boolean clear) {
        // A null list is ignored entirely, including the clear. Passing clear=true with a new page
        // replaces the contents, while false appends, and the whole list is redrawn either way.
        if (workOrderBeans != null) {
            if (clear) {
                mWorkOrderList.clear();
            }
            mWorkOrderList.addAll(workOrderBeans);
            notifyDataSetChanged();
        }
    }

    public void setWorkOrderItemClickListener(OnWorkOrderItemClickListener workOrderItemClickListener) {
        mWorkOrderItemClickListener = workOrderItemClickListener;
    }

    public void setOnLoadMoreListener(View.OnClickListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public boolean isShowFooter() {
        return isShowFooter;
    }

    /**
     * Returns null until a footer row has been created; callers must check before using
     * loadMoreFooterView.
     */
    public FooterViewHolder getFooter() {
        return footer;
    }

    /**
     * 列表item点击回调
     */
    public interface OnWorkOrderItemClickListener {
        void clickWorkOrderItem(WorkOrderBean workOrderBean);
    }

    /**
     * 加载更多的footer
     */
    public static class FooterViewHolder extends DispatchOrderViewHolder {

        /**
         * The same object as itemView, cast so callers can reach the footer widget directly.
         */
        public final LoadMoreFooterView loadMoreFooterView;

        /**
         * Subclasses DispatchOrderViewHolder so onCreateViewHolder can return one holder type for
         * both rows; the inherited item fields are never used because binding returns early for
         * footers.
         */
        public FooterViewHolder(View itemView) {
            super(itemView);
            // The cast assumes the passed view is a LoadMoreFooterView, which holds because
            // onCreateViewHolder only ever passes one.
            loadMoreFooterView = (LoadMoreFooterView) itemView;
        }
    }

    /**
     * Looks up all card views once per holder so binding never calls findViewById again.
     */
    public static class DispatchOrderViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvWorkOrderNum;//工单编号
        private final TextView tvWorkOrderStatus;//工单状态
        private final TextView tvRepairUser;//服务站名称
        private final TextView tvVin;//VIN
        private final TextView tvWorkOrderSource;//工单来源
        private final ImageView ivOrderSource;//工单来源图标
        private final TextView tvWorkOrderType;//工单类型
        private final TextView tvApplicationTime;//申请时间
        private final LinearLayout llReserveTime;//预约时间
        private final TextView tvReserveTime;//预约时间
        private final TextView isStop;//是否停驶
        private final LinearLayout llBigCustom;//大客户
        private final TextView tvBigCustom;//大客户
        private final LinearLayout llKeyFaultCode;
        private final TextView tvKeyFaultCode;
        private final LinearLayout llBigCustomType;
        private final TextView tvBigCustomType;
        private final LinearLayout llTop;

        public DispatchOrderViewHolder(View itemView) {
            super(itemView);

            tvWorkOrderNum = itemView.findViewById(R.id.tv_work_order_num);
            tvWorkOrderStatus = itemView.findViewById(R.id.tv_work_order_status);
            tvRepairUser = itemView.findViewById(R.id.tv_repair_user);
            tvVin = itemView.findViewById(R.id.tv_vin);
            tvWorkOrderSource = itemView.findViewById(R.id.tv_work_order_source);
            tvWorkOrderType = itemView.findViewById(R.id.tv_work_order_type);
            tvApplicationTime = itemView.findViewById(R.id.tv_application_time);
            llReserveTime = itemView.findViewById(R.id.ll_reserve_time);
            tvReserveTime = itemView.findViewById(R.id.tv_reserve_time);
            ivOrderSource = itemView.findViewById(R.id.iv_order_source);
            isStop = itemView.findViewById(R.id.tv_is_stop);
            llBigCustom = itemView.findViewById(R.id.ll_big_custom);
            tvBigCustom = itemView.findViewById(R.id.tv_big_custom);
            llBigCustomType = itemView.findViewById(R.id.ll_big_custom_type);
            tvBigCustomType = itemView.findViewById(R.id.tv_big_custom_type);
            llTop = itemView.findViewById(R.id.ll_top);
            llKeyFaultCode = itemView.findViewById(R.id.ll_key_fault_code);
            tvKeyFaultCode = itemView.findViewById(R.id.tv_key_fault_code);
        }
    }
}
