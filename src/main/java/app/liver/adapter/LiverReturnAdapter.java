/*
 * Binds a list of return detail records to rows that show eight text fields each. createItemView
 * inflates item_liver_return, checks that every required child exists, and wraps them in a binding
 * and a LiverReturnViewHolder. bindItemView then copies one record's fields into that holder's
 * text views. Missing text values are shown as empty strings, and a missing child view fails fast
 * with the resource name of the first one not found.
 */
package app.liver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.modules.bean.ValteRiaBean;
import com.sinotrukFwz.dms.R;

import app.databinding.ItemLiverReturnBinding;
import ui.recycler.BaseListAdapter;

import java.util.List;

public class LiverReturnAdapter extends BaseListAdapter<ValteRiaBean.ReturnDtlListDTO> {

    public LiverReturnAdapter(Context context, List<ValteRiaBean.ReturnDtlListDTO> data) {
        super(context, data);
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder holder, int position) {
        LiverReturnViewHolder viewHolder = (LiverReturnViewHolder) holder;
        ValteRiaBean.ReturnDtlListDTO itemBean = items.get(position);
        // A null record returns before any setText call, so the row keeps whatever it showed
        // before.
        if (itemBean == null) {
            return;
        }
        viewHolder.partCodeText.setText(TextUtils.isEmpty(itemBean.pART_CODE) ? "" : itemBean.pART_CODE);
        viewHolder.partNameText.setText(TextUtils.isEmpty(itemBean.pART_NAME) ? "" : itemBean.pART_NAME);
        viewHolder.vinText.setText(TextUtils.isEmpty(itemBean.vIN) ? "" : itemBean.vIN);
        // sERIES_NO is cast to String, so a non-String value would throw a ClassCastException
        // here.
        viewHolder.seriesNoText.setText(TextUtils.isEmpty((String) itemBean.sERIES_NO) ? "" : (String) itemBean.sERIES_NO);
        viewHolder.reportRepairDateText.setText(TextUtils.isEmpty(itemBean.rEPORT_REPAIR_DATE) ? "" : itemBean.rEPORT_REPAIR_DATE);
        viewHolder.billNoText.setText(TextUtils.isEmpty(itemBean.bILL_NO) ? "" : itemBean.bILL_NO);
        // Written with String.valueOf rather than the empty-string fallback used for the text
        // fields above.
        viewHolder.partWeightText.setText(String.valueOf(itemBean.pART_WEIGHT));
        viewHolder.returnCountText.setText(String.valueOf("" + itemBean.rETURN_COUNT));
    }


    @Override
    public RecyclerView.ViewHolder createItemView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_liver_return, parent, false);
        // 逐个查找子控件，缺失时抛出异常并给出缺失的资源名
        int missingId = R.id.item_liver_bill_no;
        TextView billNoView = (TextView) view.findViewById(R.id.item_liver_bill_no);
        if (billNoView != null) {
            missingId = R.id.liver_item_return_count;
            TextView returnCountView = (TextView) view.findViewById(R.id.liver_item_return_count);
            if (returnCountView != null) {
                missingId = R.id.ltem_liver_part_code;
                TextView partCodeView = (TextView) view.findViewById(R.id.ltem_liver_part_code);
                if (partCodeView != null) {
                    missingId = R.id.ltem_liver_part_name;
                    TextView partNameView = (TextView) view.findViewById(R.id.ltem_liver_part_name);
                    if (partNameView != null) {
                        missingId = R.id.ltem_liver_part_weight;
                        TextView partWeightView = (TextView) view.findViewById(R.id.ltem_liver_part_weight);
                        if (partWeightView != null) {
                            missingId = R.id.ltem_liver_report_repair_date;
                            TextView reportRepairDateView = (TextView) view.findViewById(R.id.ltem_liver_report_repair_date);
                            if (reportRepairDateView != null) {
                                missingId = R.id.ltem_liver_series;
                                TextView seriesView = (TextView) view.findViewById(R.id.ltem_liver_series);
                                if (seriesView != null) {
                                    missingId = R.id.ltem_liver_vin;
                                    TextView vinView = (TextView) view.findViewById(R.id.ltem_liver_vin);
                                    if (vinView != null) {
                                        // The cast requires the layout root to be a LinearLayout.
                                        ItemLiverReturnBinding binding = new ItemLiverReturnBinding((LinearLayout) view,
                                                billNoView, returnCountView, partCodeView, partNameView, partWeightView,
                                                reportRepairDateView, seriesView, vinView);
                                        return new LiverReturnViewHolder(binding);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its readable "package:type/name" form for the
        // exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Copies the binding's views into fields so bindItemView reads them without going through the
     * binding.
     */
    public class LiverReturnViewHolder extends RecyclerView.ViewHolder {
        public TextView vinText;
        public TextView partCodeText;
        public TextView partNameText;
        public TextView seriesNoText;
        public TextView partWeightText;
        public TextView reportRepairDateText;
        public TextView billNoText;
        public TextView returnCountText;


        public LiverReturnViewHolder(ItemLiverReturnBinding binding) {
            super(binding.root);
            vinText = binding.vinText;
            partCodeText = binding.partCodeText;
            partNameText = binding.partNameText;
            seriesNoText = binding.seriesNoText;
            partWeightText = binding.partWeightText;
            reportRepairDateText = binding.reportRepairDateText;
            billNoText = binding.billNoText;
            returnCountText = binding.returnCountText;
        }
    }
}
