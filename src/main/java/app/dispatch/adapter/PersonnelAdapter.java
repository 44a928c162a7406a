/*
 * Lists personnel rows with name, phone and a selection icon; callers fill items directly and
 * notify the adapter themselves. Tapping a row toggles the selected flag on the bean, clears the
 * flag on the row recorded in selectedPosition, records the tapped row, redraws every row and
 * reports to the listener. The listener gets the row position when the tapped item ends up
 * selected and -1 when it ends up deselected.
 */
package app.dispatch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.modules.bean.PersonnelBean;
import com.sinotrukFwz.dms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员列表适配器
 */
public class PersonnelAdapter extends RecyclerView.Adapter {
    public final List<PersonnelBean> items = new ArrayList<>();
    public PersonnelSelectListener listener;
    /**
     * -1 means no row is recorded yet; after a tap it holds the last tapped position, even when
     * that tap deselected the row.
     */
    public int selectedPosition = -1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personnel_list_layout, parent, false);
        return new PersonnelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PersonnelViewHolder personnelViewHolder = (PersonnelViewHolder) holder;
        PersonnelBean item = items.get(position);
        if (item != null) {
            personnelViewHolder.nameView.setText(item.getEmployeeName());
            personnelViewHolder.phoneView.setText(item.getMobile());
            // Both branches set the icon, so a recycled holder never keeps the previous row's
            // icon.
            if (item.isSelect()) {
                personnelViewHolder.selectIcon.setImageResource(R.drawable.ic_select);
            } else {
                personnelViewHolder.selectIcon.setImageResource(R.drawable.ic_not_select);
            }
            // The click handler is replaced on each bind and captures this bound item and
            // position. Example: with row 2 selected, tapping row 5 sets row 5, clears row 2,
            // stores 5 and calls onSelected(row 5, 5); tapping row 5 again clears it, skips the
            // clear step because the position matches, and calls onSelected(row 5, -1).
            personnelViewHolder.itemView.setOnClickListener(v -> {
                item.setSelect(!item.isSelect());

                //选中别的，取消选中状态
                if (selectedPosition != -1 && selectedPosition != position) {
                    PersonnelBean tmp = items.get(selectedPosition);
                    tmp.setSelect(false);
                }
                selectedPosition = position;
                // A full redraw rebinds every row, so both the old and the new row update their
                // icons.
                notifyDataSetChanged();
                if (listener != null) {
                    if (item.isSelect()) listener.onSelected(item, position);
                    else listener.onSelected(item, -1);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the three child views once per inflated row, so binding does not search the layout
     * again.
     */
    public static class PersonnelViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView nameView;
        public TextView phoneView;
        public ImageView selectIcon;

        public PersonnelViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            phoneView = (TextView) itemView.findViewById(R.id.tv_phone_num);
            selectIcon = (ImageView) itemView.findViewById(R.id.iv_select);
        }
    }

    public interface PersonnelSelectListener {
        void onSelected(PersonnelBean personnelBean, int position);
    }
}
