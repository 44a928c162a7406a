/*
 * Displays warranty rows in a RecyclerView list. createItemView inflates one row layout, checks
 * that all eleven child views exist and wraps nine of the text views in a WarrantyItemViewHolder.
 * bindItemView then copies nine string fields of the row at each position into those views. Rows
 * come from the items list held by BaseListAdapter, which the constructor fills from its argument.
 * A row layout lacking any expected view fails when the row is created, with a
 * NullPointerException naming that view, rather than later during binding.
 */
package app.warranty.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.modules.bean.WarrantyBean;
import com.sinotrukFwz.dms.R;

import app.ui.binding.ItemWarrantyQueueBinding;
import ui.recycler.BaseListAdapter;

import java.util.List;

public class WarrantyQueueAdapter extends BaseListAdapter<WarrantyBean.RowsDTO> {

    /**
     * Hands the context and list to BaseListAdapter; bindItemView later reads rows by position
     * from the inherited items field.
     */
    public WarrantyQueueAdapter(Context context, List<WarrantyBean.RowsDTO> items) {
        super(context, items);
    }

    /**
     * Fills the row views for one position. The cast holds because createItemView either returns a
     * WarrantyItemViewHolder or throws; a holder of any other type would throw ClassCastException
     * here.
     */
    @Override
    public void bindItemView(RecyclerView.ViewHolder viewHolder, int position) {
        WarrantyItemViewHolder wivh = (WarrantyItemViewHolder) viewHolder;
        // position must lie inside items; a null entry binds nothing and returns.
        WarrantyBean.RowsDTO data = items.get(position);
        if (data == null) {
            return;
        }
        // TextUtils.isEmpty is true for null as well as for zero length, so each null field shows
        // as an empty string. For example, a row whose mILEAGE is null shows blank mileage while
        // its other eight fields still show. The same pattern repeats for all nine fields.
        wivh.monthsView.setText(TextUtils.isEmpty(data.mONTHS) ? "" : data.mONTHS);
        wivh.partCodeView.setText(TextUtils.isEmpty(data.pART_CODE) ? "" : data.pART_CODE);
        wivh.partNameView.setText(TextUtils.isEmpty(data.pART_NAME) ? "" : data.pART_NAME);
        wivh.vinView.setText(TextUtils.isEmpty(data.vIN) ? "" : data.vIN);
        // The ex-prefixed fields feed the extension views: eXEXTENSION_MONTH goes to the month
        // view here and EXEXTENSION_END_DATE to the end-date view two lines below.
        wivh.extensionMonthView.setText(TextUtils.isEmpty(data.eXEXTENSION_MONTH) ? "" : data.eXEXTENSION_MONTH);
        wivh.warrantyStartDateView.setText(TextUtils.isEmpty(data.wARRANT_START_DATE) ? "" : data.wARRANT_START_DATE);
        wivh.extensionEndDateView.setText(TextUtils.isEmpty(data.EXEXTENSION_END_DATE) ? "" : data.EXEXTENSION_END_DATE);
        wivh.warrantyEndDateView.setText(TextUtils.isEmpty(data.wARRANT_END_DATE) ? "" : data.wARRANT_END_DATE);
        wivh.mileageView.setText(TextUtils.isEmpty(data.mILEAGE) ? "" : data.mILEAGE);
    }

    /**
     * Inflates the row without attaching it to parent, because RecyclerView attaches item views
     * itself.
     */
    @Override
    public RecyclerView.ViewHolder createItemView(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_warranty_queue_layout, parent, false);
        // Look up every item view; the first one missing is reported by its resource name
        int missingId = R.id.ll;
        // The content LinearLayout and the pp view are only checked and passed into the binding;
        // the holder does not keep them.
        LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.ll);
        if (contentLayout != null) {
            // missingId is set to each id just before that id is looked up, so a null result falls
            // out of the chain with the right id still stored. For example, if tv_mileage is
            // absent, missingId already holds R.id.tv_mileage when findViewById returns null, and
            // the exception names that resource.
            missingId = R.id.pp;
            TextView ppView = (TextView) view.findViewById(R.id.pp);
            if (ppView != null) {
                missingId = R.id.tv_exexTension_end_date;
                TextView extensionEndDateView = (TextView) view.findViewById(R.id.tv_exexTension_end_date);
                if (extensionEndDateView != null) {
                    missingId = R.id.tv_exextension_month;
                    TextView extensionMonthView = (TextView) view.findViewById(R.id.tv_exextension_month);
                    if (extensionMonthView != null) {
                        missingId = R.id.tv_mileage;
                        TextView mileageView = (TextView) view.findViewById(R.id.tv_mileage);
                        if (mileageView != null) {
                            missingId = R.id.tv_months;
                            TextView monthsView = (TextView) view.findViewById(R.id.tv_months);
                            if (monthsView != null) {
                                missingId = R.id.tv_part_code;
                                TextView partCodeView = (TextView) view.findViewById(R.id.tv_part_code);
                                if (partCodeView != null) {
                                    missingId = R.id.tv_part_name;
                                    TextView partNameView = (TextView) view.findViewById(R.id.tv_part_name);
                                    if (partNameView != null) {
                                        missingId = R.id.tv_vin;
                                        TextView vinView = (TextView) view.findViewById(R.id.tv_vin);
                                        if (vinView != null) {
                                            missingId = R.id.tv_warrant_end_date;
                                            TextView warrantyEndDateView = (TextView) view.findViewById(R.id.tv_warrant_end_date);
                                            if (warrantyEndDateView != null) {
                                                missingId = R.id.tv_warrant_start_dat;
                                                TextView warrantyStartDateView = (TextView) view.findViewById(R.id.tv_warrant_start_dat);
                                                if (warrantyStartDateView != null) {
                                                    // The inflated root is cast to LinearLayout, so the
                                                    // layout's top element must be one. The binding
                                                    // receives all eleven views in this fixed order.
                                                    ItemWarrantyQueueBinding binding = new ItemWarrantyQueueBinding((LinearLayout) view,
                                                            contentLayout, ppView, extensionEndDateView, extensionMonthView,
                                                            mileageView, monthsView, partCodeView, partNameView, vinView,
                                                            warrantyEndDateView, warrantyStartDateView);
                                                    return new WarrantyItemViewHolder(binding);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the stored id into a
        // package:type/entry name for the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Keeps direct references to the nine text views, so binding a recycled row needs no further
     * findViewById. As a non-static inner class, each holder also keeps a reference to its
     * adapter.
     */
    public class WarrantyItemViewHolder extends RecyclerView.ViewHolder {
        public TextView vinView;
        public TextView partCodeView;
        public TextView partNameView;
        public TextView warrantyStartDateView;
        public TextView monthsView;
        public TextView mileageView;
        public TextView warrantyEndDateView;
        public TextView extensionMonthView;
        public TextView extensionEndDateView;

        public WarrantyItemViewHolder(ItemWarrantyQueueBinding binding) {
            // The binding's root layout becomes the holder's itemView.
            super(binding.rootLayout);
            vinView = binding.tvVin;
            partCodeView = binding.tvPartCode;
            partNameView = binding.tvPartName;
            // The binding names differ from the holder's: tvWarrantStartDat feeds
            // warrantyStartDateView, and tvExexTensionEndDate below feeds extensionEndDateView.
            warrantyStartDateView = binding.tvWarrantStartDat;
            monthsView = binding.tvMonths;
            mileageView = binding.tvMileage;
            warrantyEndDateView = binding.tvWarrantEndDate;
            extensionMonthView = binding.tvExextensionMonth;
            extensionEndDateView = binding.tvExexTensionEndDate;
        }
    }
}
