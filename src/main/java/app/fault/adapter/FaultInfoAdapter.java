/*
 * Lists fault records, one card per FaultInfoBean, showing code, SPN, FMI, times, fault
 * description and maintenance advice. Each card's repair-guide button wraps a FaultDetailFragment
 * for that record in a FaultPageSwitch event and posts it through EventBusManager. The page change
 * is therefore left to whatever receives that event, not done by the adapter. The holder caches
 * the binding's views once at creation, and bindItemView only sets their contents.
 */
package app.fault.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.modules.bean.FaultInfoBean;
import com.welvivik.serverstation.modules.orderapply.event.FaultPageSwitch;

import app.eventbus.EventBusManager;
import app.ui.binding.FaultInfoBinding;
import app.orderapply.ui.FaultDetailFragment;
import ui.recycler.BaseListAdapter;

import java.util.List;

public class FaultInfoAdapter extends BaseListAdapter<FaultInfoBean> {
    public FaultInfoAdapter(Context context, List<FaultInfoBean> items) {
        super(context, items);
    }

    @Override
    public void bindItemView(RecyclerView.c0 holder, int position) {
        FaultInfoBean model = items.get(position);
        FaultInfoViewHolder faultInfoViewHolder = (FaultInfoViewHolder) holder;
        faultInfoViewHolder.faultCodeView.setText(model.getFAULT_CODE());
        faultInfoViewHolder.spnView.setText(model.getSPN());
        faultInfoViewHolder.fmiView.setText(model.getFMI());
        faultInfoViewHolder.timesView.setText(model.getTIMES());
        faultInfoViewHolder.faultView.setText(model.getFAULT());
        // Titles are numbered from 1: position 0 shows "智能通故障信息1" and position 4 shows "智能通故障信息5".
        faultInfoViewHolder.titleView.setText(new StringBuilder("智能通故障信息")
                .append(position + 1).toString());
        faultInfoViewHolder.adviceLabelView.setText("维修建议");
        faultInfoViewHolder.adviceView.setText(model.getMAINTENANCE_ADVICE());
        faultInfoViewHolder.repairGuideButton.setText("维修指导");

        // Visibility is set on every bind, so every card shows the three text sections and hides
        // the picture list whatever a reused holder showed before.
        faultInfoViewHolder.titleLayout.setVisibility(View.VISIBLE);
        faultInfoViewHolder.contentLayout.setVisibility(View.VISIBLE);
        faultInfoViewHolder.adviceLayout.setVisibility(View.VISIBLE);
        faultInfoViewHolder.picList.setVisibility(View.GONE);
        // A new listener replaces the old one on each bind and captures this position's model, so
        // a recycled card never opens the previous record's detail.
        faultInfoViewHolder.repairGuideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FaultPageSwitch event = new FaultPageSwitch();
                event.setFragment(FaultDetailFragment.newInstance(model));
                EventBusManager.post(event);
            }
        });
    }

    @Override
    public RecyclerView.c0 createItemView(ViewGroup parent, int viewType) {
        // Inflated without attaching to parent, because RecyclerView adds the item view itself.
        FaultInfoBinding viewBinding = FaultInfoBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        return new FaultInfoViewHolder(viewBinding);
    }

    /**
     * Fields are assigned once in the constructor from the binding. The names here follow the data
     * shown, while the binding's own names differ; for example, faultView is desValue.
     */
    public class FaultInfoViewHolder extends RecyclerView.c0 {
        public TextView faultCodeView, spnView, fmiView, timesView, faultView,
                adviceView, repairGuideButton, titleView, adviceLabelView;
        public RecyclerView picList;
        public RelativeLayout titleLayout, contentLayout, adviceLayout;

        public FaultInfoViewHolder(FaultInfoBinding viewBinding) {
            super(viewBinding.rootLayout);
            faultCodeView = viewBinding.codeValue;
            spnView = viewBinding.spnValue;
            fmiView = viewBinding.fmiValue;
            timesView = viewBinding.timeValue;
            faultView = viewBinding.desValue;
            adviceView = viewBinding.suggestionsValue;
            repairGuideButton = viewBinding.textButton;
            titleView = viewBinding.titleText;
            adviceLabelView = viewBinding.suggestionsText;
            titleLayout = viewBinding.faultCodeLayout;
            contentLayout = viewBinding.faultTimeLayout;
            adviceLayout = viewBinding.faultDesLayout;
            picList = viewBinding.recyclerView;
        }
    }
}
