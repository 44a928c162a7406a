/*
 * Feeds a RecyclerView with work-order rows and an optional trailing footer row. Each order's
 * status, source and type codes are turned into display text by lookups in code tables taken from
 * MyApplication when the adapter is constructed. It also sets a source icon, a reserve-time row, a
 * stop flag and a highlight for big-customer orders. Row clicks go to onOrderClickListener, and
 * footer clicks go to footerClickListener. Both are read from fields, so they should be set before
 * the rows are created or clicked.
 */
package dispatch.order.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.welvivik.serverstation.modules.bean.WorkOrderBean;
import com.sinotrukFwz.dms.R;

import app.view.LoadMoreFooterView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DispatchOrderAdapter extends RecyclerView.Adapter {
    /**
     * Callers fill this list directly; nothing here notifies the view, so changes need a notify
     * call from the caller.
     */
    public final List<WorkOrderBean> orders = new ArrayList<>();
    /**
     * When true, one extra row follows the orders.
     */
    public final boolean showFooter;

    /**
     * Only the most recently created footer holder is kept.
     */
    public FooterViewHolder footerHolder;

    /**
     * Applied only when the footer holder is created, so a listener set later does not reach an
     * existing footer.
     */
    public View.OnClickListener footerClickListener;

    public OnOrderClickListener onOrderClickListener;

    public final List<OrderTypeBean> fromTypes;
    public final List<OrderTypeBean> roTypes;
    public final List<OrderTypeBean> statusTypes;

    public DispatchOrderAdapter(boolean showFooter) {
        MyApplication application = MyApplication.application;
        // Status, source and type lookups use these lists as they were at construction; the lookup
        // in the big-customer block reads the application each time instead.
        this.fromTypes = application.tireOrderTypes;
        this.roTypes = application.serviceOrderTypes;
        this.statusTypes = application.washOrderTypes;
        this.showFooter = showFooter;
    }

    @Override
    public int getItemCount() {
        // With 10 orders and a footer this returns 11; with no orders and a footer it returns 1.
        return showFooter ? orders.size() + 1 : orders.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With the footer on, the last position is the footer: 10 orders give footer type at
        // position 10 and item type at 0 to 9.
        if (position == getItemCount() - 1) {
            return showFooter ? R.id.ITEM_TYPE_FOOTER : R.id.ITEM_TYPE_ITEM;
        }

        return R.id.ITEM_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder is cast to OrderViewHolder; the footer holder extends it, so the cast also
        // holds for the footer row.
        OrderViewHolder viewHolder = (OrderViewHolder) holder;

        if (getItemViewType(position) == R.id.ITEM_TYPE_FOOTER) {
            if (!showFooter) {
                viewHolder.itemView.setVisibility(View.GONE);
                return;
            }
            // Position 0 can be the footer only when there are no orders, and then the footer is
            // hidden.
            if (position == 0) {
                viewHolder.itemView.setVisibility(View.GONE);
                return;
            }
            viewHolder.itemView.setVisibility(View.VISIBLE);
            return;
        }

        // Positions that reach here are below orders.size, because the footer position returned
        // above.
        final WorkOrderBean bean = orders.get(position);
        if (bean != null) {
            viewHolder.orderNumView.setText(bean.getRoNo() != null ? bean.getRoNo() : "");  // 工单号

            // 工单状态
            int status = statusTypes.indexOf(new OrderTypeBean(bean.getStatus() != null ? bean.getStatus() : 0));
            if (status != -1) {
                viewHolder.statusView.setText(statusTypes.get(status).code_cn_desc);
            }

            //发起方
            int fromType = fromTypes.indexOf(new OrderTypeBean(bean.getFromType() != null ? bean.getFromType() : 0));
            if (fromType != -1) {
                viewHolder.sourceView.setText(fromTypes.get(fromType).code_cn_desc);
            }
            // The icon is made visible first and hidden again for any source code other than the
            // three listed. INVISIBLE keeps its space in the row.
            viewHolder.sourceIcon.setVisibility(View.VISIBLE);
            if (Integer.valueOf(80581001).equals(bean.getFromType())) {
                viewHolder.sourceIcon.setImageResource(R.drawable.icon_order_source_400);
            } else if (Integer.valueOf(80581002).equals(bean.getFromType())) {
                viewHolder.sourceIcon.setImageResource(R.drawable.icon_order_source_station);
            } else if (Integer.valueOf(80581003).equals(bean.getFromType())) {
                viewHolder.sourceIcon.setImageResource(R.drawable.icon_order_source_sinotruk);
            } else {
                viewHolder.sourceIcon.setVisibility(View.INVISIBLE);
            }

            //类型
            int roType = roTypes.indexOf(new OrderTypeBean(bean.getRoType() != null ? bean.getRoType() : 0));
            if (roType != -1) {
                viewHolder.typeView.setText(roTypes.get(roType).code_cn_desc);
            }

            viewHolder.repairUserView.setText(bean.getRepairUser() != null ? bean.getRepairUser() : "");  // 报修人

            // The VIN is set as returned, so a null value gives empty text.
            viewHolder.vinView.setText(bean.getVin()); // vin

            // The creation date is formatted as "yyyy-MM-dd HH:mm:ss" in the default locale; a
            // null date leaves the text unset.
            if (bean.getRoCreateDate() != null) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                viewHolder.applicationTimeView.setText(format.format(bean.getRoCreateDate())); // 申请时间
            }

            // The reserve-time row shows only for order type 12121003 with a reserve time; every
            // other order hides it.
            if (Integer.valueOf(12121003).equals(bean.getRoType()) && bean.getReserveTime() != null) {
                viewHolder.reserveTimeLayout.setVisibility(View.VISIBLE);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                viewHolder.reserveTimeView.setText(format.format(bean.getReserveTime())); // 预留时间
            } else {
                viewHolder.reserveTimeLayout.setVisibility(View.GONE);
            }

            // IS_STOP is compared as a string: "10041001" shows "是", "10041002" shows "否", and any
            // other value or null shows "--".
            if ("10041001".equals(bean.getIS_STOP())) {
                viewHolder.isStopView.setText("是");
            } else if ("10041002".equals(bean.getIS_STOP())) {
                viewHolder.isStopView.setText("否");
            } else {
                viewHolder.isStopView.setText("--");
            }

            // 大客户标记
            if (!TextUtils.isEmpty(bean.getBigCustName())) {
                viewHolder.bigCustomLayout.setVisibility(View.VISIBLE);
                viewHolder.bigCustomView.setText(bean.getBigCustName());
                viewHolder.bigCustomTypeLayout.setVisibility(View.VISIBLE);
                List<OrderTypeBean> rescueOrderTypes = MyApplication.application.rescueOrderTypes;
                if(rescueOrderTypes != null && rescueOrderTypes.size() > 0){
                    // getBigCustType is passed to the OrderTypeBean constructor directly, with no
                    // null check like the other codes.
                    int index = rescueOrderTypes.indexOf(new OrderTypeBean(bean.getBigCustType()));
                    if (index != -1) {
                        OrderTypeBean orderType = rescueOrderTypes.get(index);
                        viewHolder.bigCustomTypeView.setText(orderType.code_cn_desc);
                    }
                }
                viewHolder.topLayout.setBackgroundColor(Color.parseColor("#FFF2F2"));
            } else {
                viewHolder.bigCustomLayout.setVisibility(View.GONE);
                viewHolder.bigCustomTypeLayout.setVisibility(View.GONE);
                viewHolder.topLayout.setBackgroundColor(Color.parseColor("#fff0f0f0"));
            }


            // The listener holds the bean bound now, so a recycled row reports the order it
            // currently shows. A null bean gets no new listener.
            viewHolder.itemView.setOnClickListener(v -> {
                if (onOrderClickListener != null) {
                    onOrderClickListener.onOrderClick(bean);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Footer holders are made only when showFooter is set; any other view type gets an
        // inflated order row.
        if (showFooter && R.id.ITEM_TYPE_FOOTER == viewType) {
            LoadMoreFooterView footerView = new LoadMoreFooterView(parent.getContext());
            footerHolder = new FooterViewHolder(footerView);
            footerHolder.footerView.setOnClickListener(footerClickListener);
            viewHolder = footerHolder;

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dispatch_order_layout, parent, false);
            viewHolder = new OrderViewHolder(view);
        }

        return viewHolder;
    }

    /**
     * Extends OrderViewHolder only so the single cast in onBindViewHolder also works for the
     * footer row.
     */
    public static class FooterViewHolder extends OrderViewHolder {

        public final LoadMoreFooterView footerView;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            // The item view must be a LoadMoreFooterView, since onCreateViewHolder builds it that
            // way and this cast needs it.
            this.footerView = (LoadMoreFooterView) itemView;
        }

    }

    /**
     * Looks up each row view once per inflated row, so binding only sets values.
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder {

        public final TextView orderNumView;      // 工单号
        public final TextView statusView;        // 工单状态
        public final TextView repairUserView;    // 报修人
        public final TextView vinView;           // Vin
        public final TextView sourceView;        // 发起方
        public final TextView typeView;          // 类型
        public final TextView applicationTimeView; // 申请时间
        public final LinearLayout reserveTimeLayout; // 预留时间布局
        public final TextView reserveTimeView; // 预留时间
        public final ImageView sourceIcon;       // 发起方图标样式
        public final TextView isStopView;        // 是否停车

        public final LinearLayout bigCustomLayout;// 大客户
        public final TextView bigCustomView;
        public final LinearLayout bigCustomTypeLayout;// 大客户等级
        public final TextView bigCustomTypeView;
        public final LinearLayout topLayout;

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            orderNumView = itemView.findViewById(R.id.tv_work_order_num);
            statusView = itemView.findViewById(R.id.tv_work_order_status);
            repairUserView = itemView.findViewById(R.id.tv_repair_user);
            vinView = itemView.findViewById(R.id.tv_vin);
            sourceView = itemView.findViewById(R.id.tv_work_order_source);
            typeView = itemView.findViewById(R.id.tv_work_order_type);
            applicationTimeView = itemView.findViewById(R.id.tv_application_time);
            reserveTimeLayout = itemView.findViewById(R.id.ll_reserve_time);
            reserveTimeView = itemView.findViewById(R.id.tv_reserve_time);
            sourceIcon = itemView.findViewById(R.id.iv_order_source);
            isStopView = itemView.findViewById(R.id.tv_is_stop);

            bigCustomLayout = itemView.findViewById(R.id.ll_big_custom);
            bigCustomView = itemView.findViewById(R.id.tv_big_custom);
            bigCustomTypeLayout = itemView.findViewById(R.id.ll_big_custom_type);
            bigCustomTypeView = itemView.findViewById(R.id.tv_big_custom_type);

            topLayout = itemView.findViewById(R.id.ll_top);
        }

    }


    /**
     * Receives the order bean that was bound to the clicked row.
     */
    public interface OnOrderClickListener {
        void onOrderClick(WorkOrderBean order);
    }
}
