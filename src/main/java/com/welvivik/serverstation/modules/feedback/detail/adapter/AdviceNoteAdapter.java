/*
 * Shows the handling history of a feedback record as rows of handler name, time and opinion, each
 * with a fixed label. Records come in through addAll, which appends them to an internal list and
 * redraws the whole view.
 */
package com.welvivik.serverstation.modules.feedback.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.modules.bean.AdviceNoteBean;
import com.welvivik.serverstation.utils.AlignedTextUtils;
import com.welvivik.serverstation.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class AdviceNoteAdapter extends RecyclerView.Adapter<AdviceNoteAdapter.ApplyItemViewHolder> {
    /**
     * Final and owned by the adapter. Items are only appended and never cleared, so repeated
     * addAll calls pile up.
     */
    private final List<AdviceNoteBean> noteList = new ArrayList<>();

    @NonNull
    @Override
    public ApplyItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advice_note, parent, false);
        return new ApplyItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ApplyItemViewHolder holder, int position) {
        AdviceNoteBean adviceNoteBean = noteList.get(position);
        // A null entry returns early, leaving the recycled row's old text in place.
        if (adviceNoteBean == null) {
            return;
        }
        // The three captions are formatted with AlignedTextUtils.formatText on every bind, before
        // the record values are filled in.
        holder.tvPersonText.setText(AlignedTextUtils.formatText("处理人:"));
        holder.tvTimeText.setText(AlignedTextUtils.formatText("处理时间:"));
        holder.tvIdeaText.setText(AlignedTextUtils.formatText("处理意见:"));
        holder.tvPerson.setText(adviceNoteBean.getDealName());
        // createdAt is passed to TimeUtil to produce a date-and-time string down to seconds.
        holder.tvTime.setText(TimeUtil.getDate_yyyyMMddHHmmss(adviceNoteBean.getCreatedAt()));
        holder.tvIdea.setText(adviceNoteBean.getHandleNote());
    }

    @Override
    public int getItemCount() {
        return noteList.size();
    }

    public void addAll(List<AdviceNoteBean> data) {
        // A null list is ignored. Otherwise every row is redrawn with notifyDataSetChanged rather
        // than an insert range.
        if (data != null) {
            noteList.addAll(data);
            notifyDataSetChanged();
        }
    }

    public static class ApplyItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvPersonText;
        private final TextView tvPerson;
        private final TextView tvTimeText;
        private final TextView tvTime;
        private final TextView tvIdeaText;
        private final TextView tvIdea;

        /**
         * Looks up the six text views once, so each bind only sets text.
         */
        public ApplyItemViewHolder(View view) {
            super(view);
            tvPersonText = view.findViewById(R.id.tv_person_text);
            tvPerson = view.findViewById(R.id.tv_person);
            tvTimeText = view.findViewById(R.id.tv_time_text);
            tvTime = view.findViewById(R.id.tv_time);
            tvIdeaText = view.findViewById(R.id.tv_idea_text);
            tvIdea = view.findViewById(R.id.tv_idea);


        }
    }
}
