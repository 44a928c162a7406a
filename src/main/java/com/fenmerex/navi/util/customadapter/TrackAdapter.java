/*
 * Lists track line names with one selected index. Tapping a row makes it the selection and redraws
 * the list: the selected row is red and the others are black. Each VH forwards clicks, with its
 * current adapter position, to a listener created in onCreateViewHolder that writes
 * mSelectedIndex. getIndex and getName expose the selection to callers.
 */
package com.fenmerex.navi.util.customadapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.ArrayList;
import java.util.List;

public class TrackAdapter extends RecyclerView.Adapter<TrackAdapter.VH> {
    public List<String> mData = new ArrayList<>();
    /**
     * Starts on the first row; with no data this index points nowhere, and getName then returns an
     * empty string.
     */
    public int mSelectedIndex = 0;

    public TrackAdapter(String[] data) {
        // Null or empty input gives an empty list, and empty names are dropped. Indexes therefore
        // refer to the filtered list: for {"A", "", "B"}, "B" is at 1.
        if (data != null && data.length > 0) {
            for (String lineName : data) {
                if (!TextUtils.isEmpty(lineName))
                    mData.add(lineName);
            }
        }

    }

    public int getIndex() {
        return mSelectedIndex;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public String getName() {
        // The catch turns an empty list or an out-of-range selection into an empty name.
        try {
            return mData.get(mSelectedIndex);
        } catch (IndexOutOfBoundsException e) {
            return "";
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.title.setText(mData.get(position));

        // Both branches set a color because reused holders keep the color of the row they showed
        // before.
        if (mSelectedIndex == position) {
            holder.title.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_red));
        } else {
            holder.title.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_black));
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View parentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fdnavi_fdother_tracknotify_item, parent, false);
        // Each holder gets its own listener, and it writes the selection straight into this
        // adapter.
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v, int position) {
                mSelectedIndex = position;
                // A full refresh rebinds the previously selected row too, turning it back to
                // black.
                notifyDataSetChanged();
            }
        };
        return new VH(parentView, clickListener);
    }

    public interface OnClickListener {
        void onClick(View v, int position);
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final View parent;
        public final TextView title;
        public OnClickListener mListener;

        public VH(View itemView, OnClickListener listener) {
            super(itemView);
            parent = itemView;
            title = (TextView) parent.findViewById(R.id.list_item);
            mListener = listener;

            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not creation time, so it follows moves.
                    // RecyclerView returns NO_POSITION (-1) when none is known, which makes
                    // getName return an empty string.
                    mListener.onClick(v, getAdapterPosition());
                }
            });
        }
    }


}
