/*
 * Binds a list of vehicle rows to a RecyclerView, one inflated card per row, with an optional
 * trailing load-more footer. getItemCount adds one slot for the footer when showFooter is set,
 * getItemViewType marks only that last slot as the footer type, and onCreateViewHolder and
 * onBindViewHolder branch on that type. Each row's text fields are copied straight into the card,
 * and its four maintenance codes are compared with the code_id of the first two entries of
 * orderTypes to show 是 (yes), 否 (no) or nothing. The owning fragment fills items and calls
 * notifyDataSetChanged, and footerClickListener reaches the footer only if it is set before the
 * footer holder is created.
 */
package carmessage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.CarMessageBean;
import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.sinotrukFwz.dms.R;

import d.y.u;

import app.view.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

public class CarMessageAdapter extends RecyclerView.Adapter{

    /**
     * Rows are shown in list order; callers clear and fill this list directly, so they must notify
     * the adapter after each change.
     */
    public List<CarMessageBean.RowsDTO> items = new ArrayList<>();
    public boolean showFooter = false;
    public View.OnClickListener footerClickListener;
    public FooterViewHolder footerHolder;
    public Context context;
    /**
     * Taken from the application-wide list when the adapter is constructed; onBindViewHolder reads
     * indexes 0 and 1 for every row, so the list needs at least two entries by the time rows are
     * bound.
     */
    public List<OrderTypeBean> orderTypes = MyApplication.application.fuelOrderTypes;


    public CarMessageAdapter(Context context,boolean showFooter) {
        this.context = context;
        this.showFooter = showFooter;
    }

    @Override
    public int getItemCount() {
        // With showFooter true and 3 items the count is 4: positions 0 to 2 are rows and position
        // 3 is the footer.
        int count = items.size();
        if (showFooter) {
            ++count;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position can be the footer, and only while the footer is on; with an
        // empty list and the footer on, position 0 is the footer.
        if (position == getItemCount() - 1) {
            if (!showFooter) {
                return R.id.ITEM_TYPE_ITEM;
            }
            return R.id.ITEM_TYPE_FOOTER;
        }
        return R.id.ITEM_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == R.id.ITEM_TYPE_FOOTER) {
            // A footer that is the only slot (position 0, so no rows) is hidden so an empty list
            // shows no load-more control; otherwise it is made visible again, because a recycled
            // holder may still be hidden.
            if (!showFooter) {
                holder.itemView.setVisibility(View.GONE);
                return;
            }if (position == 0){
                holder.itemView.setVisibility(View.GONE);
            }else{
                holder.itemView.setVisibility(View.VISIBLE);
            }
            return;
        }
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // position is below items.size() here because the footer slot returned above.
        CarMessageBean.RowsDTO item = items.get(position);
        if (item == null){
            return;
        }
        itemViewHolder.vinView.setText(TextUtils.isEmpty(item.cHASSIS_NO) ? ""  : item.cHASSIS_NO);
        itemViewHolder.brandView.setText(TextUtils.isEmpty(item.bRAND_NAME) ? ""  : item.bRAND_NAME);
        itemViewHolder.seriesView.setText(TextUtils.isEmpty(item.sERIES_NAME) ? ""  : item.sERIES_NAME);
        itemViewHolder.modelView.setText(TextUtils.isEmpty(item.mODEL_NAME) ? ""  : item.mODEL_NAME);
        itemViewHolder.dealerView.setText(TextUtils.isEmpty(item.dEALER_NAME) ? ""  : item.dEALER_NAME);
        String warrantDate = u.I(item.wARRANT_START_DATE, "yyyy-MM-dd");
        itemViewHolder.warrantDateView.setText(warrantDate);

        // A code equal to the first entry's code_id shows 是, one equal to the second's shows 否,
        // and any other value sets empty text so a recycled card keeps no stale answer; if those
        // code_id values were 1 and 0, a code of 1 shows 是 and a code of 5 shows nothing.
        OrderTypeBean orderTypeBeanP = orderTypes.get(0);
        OrderTypeBean orderTypeBean_F = orderTypes.get(1);
        int engine_mantain = item.eNGINE_MATAIN;
        if (engine_mantain == orderTypeBeanP.code_id) {
            itemViewHolder.engineMaintainView.setText("是");
        }else if(engine_mantain == orderTypeBean_F.code_id){
            itemViewHolder.engineMaintainView.setText("否");
        }else {
            itemViewHolder.engineMaintainView.setText("");
        }

        // The bridge, chassis and transmission codes use the same three-way mapping.
        int bridge_matain = item.bRIDGE_MATAIN;
        if (bridge_matain == orderTypeBeanP.code_id) {
            itemViewHolder.bridgeMaintainView.setText("是");
        }else if(bridge_matain == orderTypeBean_F.code_id){
            itemViewHolder.bridgeMaintainView.setText("否");
        }else {
            itemViewHolder.bridgeMaintainView.setText("");
        }

        int chassis_matain = item.cHASSIS_MATAIN;
        if (chassis_matain == orderTypeBeanP.code_id) {
            itemViewHolder.chassisMaintainView.setText("是");
        }else if(chassis_matain == orderTypeBean_F.code_id){
            itemViewHolder.chassisMaintainView.setText("否");
        }else {
            itemViewHolder.chassisMaintainView.setText("");
        }

        int transmission_matain = item.tRANSMISSION_MATAIN;
        if (transmission_matain == orderTypeBeanP.code_id) {
            itemViewHolder.transmissionMaintainView.setText("是");
        }else if(transmission_matain == orderTypeBean_F.code_id){
            itemViewHolder.transmissionMaintainView.setText("否");
        }else {
            itemViewHolder.transmissionMaintainView.setText("");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A footer view is built only while showFooter is on; any other type inflates the row
        // layout. The holder is stored in footerHolder, so only the most recently created footer
        // is reachable there.
        if (showFooter && R.id.ITEM_TYPE_FOOTER == viewType) {
            LoadMoreFooterView footerView = new LoadMoreFooterView(parent.getContext());
            footerHolder = new FooterViewHolder(footerView);
            // The listener is read once, at creation; assigning footerClickListener after the
            // footer holder exists does not reach this view.
            footerHolder.footerView.setOnClickListener(footerClickListener);
            return footerHolder;
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_car_message_queue_layout, parent, false);

            return new ItemViewHolder(itemView);
        }
    }

    /**
     * Extends ItemViewHolder so the footer can go where an ItemViewHolder is expected; its
     * constructor also runs the row lookups on the footer view, and the bind path never uses their
     * results.
     */
    public class FooterViewHolder extends ItemViewHolder {
        public LoadMoreFooterView footerView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            footerView = (LoadMoreFooterView) itemView;
        }
    }

    /**
     * All ten text views are looked up once per holder, so binding a recycled holder does no view
     * searches.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder{
        public TextView vinView;
        public TextView brandView;
        public TextView seriesView;
        public TextView modelView;
        public TextView dealerView;
        public TextView warrantDateView;

        public TextView engineMaintainView;
        public TextView bridgeMaintainView;
        public TextView chassisMaintainView;
        public TextView transmissionMaintainView;


        public ItemViewHolder(View itemView){
            super(itemView);
            vinView = itemView.findViewById(R.id.tv_vin);
            brandView = itemView.findViewById(R.id.tv_brand_name);
            seriesView = itemView.findViewById(R.id.tv_series_name);
            modelView = itemView.findViewById(R.id.tv_model_name);
            dealerView = itemView.findViewById(R.id.dealer_name);

            warrantDateView = itemView.findViewById(R.id.tv_warrant_start_date);
            engineMaintainView = itemView.findViewById(R.id.tv_engine_matain);
            bridgeMaintainView = itemView.findViewById(R.id.bridge_matain);
            chassisMaintainView = itemView.findViewById(R.id.chassis_matain);
            transmissionMaintainView = itemView.findViewById(R.id.tv_transmission_matain);
        }
    }

}
