/*
 * Binds each FaultInfoBean to a fault card inflated from ItemFaultInfoBinding, on top of the list
 * behaviour supplied by BaseListAdapter. onCreateItemViewHolder builds a FaultHolder that
 * caches the binding's views, and onBindItemViewHolder fills those views from the bean at that
 * position. A card has two ways out. The guidance button posts a FaultPageSwitch event on the
 * event bus, carrying a FaultInfoFragment built for the bean. Tapping the suggestion area calls
 * the optional OnFaultItemClickListener, and those taps do nothing until a listener is set.
 */
package com.welvivik.serverstation.modules.orderapply.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.eventbus.EventBusManager;
import com.welvivik.serverstation.databinding.ItemFaultInfoBinding;
import com.welvivik.serverstation.modules.bean.FaultInfoBean;
import com.welvivik.serverstation.modules.orderapply.FaultInfoFragment;
import com.welvivik.serverstation.modules.orderapply.event.FaultPageSwitch;
import ui.recycler.BaseListAdapter;

import java.util.List;

public class FaultAdapter extends BaseListAdapter<FaultInfoBean> {
    private Context mContext;

    public FaultAdapter(Context mContext, List<FaultInfoBean> mDatas) {
        super(mContext, mDatas);
        this.mContext = mContext;
    }

    /**
     * Optional, and read only when a tap happens, so a listener set after binding still applies to
     * cards already on screen.
     */
    private OnFaultItemClickListener mFaultItemClickListener;

    public void setOnFaultItemClickListener(OnFaultItemClickListener faultItemClickListener) {
        this.mFaultItemClickListener = faultItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        ItemFaultInfoBinding inflate = ItemFaultInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FaultHolder(inflate);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FaultInfoBean bean = mDatas.get(position);
        FaultHolder faultHolder = (FaultHolder) holder;
       faultHolder.faultTvCodeVal.setText(bean.getFAULT_CODE());
        faultHolder.faultTvSPNVal.setText(bean.getSPN());
        faultHolder.faultTvFMIVal.setText(bean.getFMI());
        faultHolder.faultTvTimeVal.setText(bean.getTIMES());
        faultHolder.faultTvDesVal.setText(bean.getFAULT());
        // The title is a fixed label plus a 1-based number, so position 0 shows the label with 1
        // and position 4 shows it with 5.
        faultHolder.faultTvTitle.setText("智能通故障信息" + (position + 1));
        faultHolder.faultTvSuggestions.setText("维修建议");
        faultHolder.faultTvSuggestionsVal.setText(bean.getMAINTENANCE_ADVICE());
        faultHolder.faultButton.setText("维修指导");
        // TextUtils.isEmpty treats null and "" alike, so the divider and suggestion block show
        // only when the bean has non-empty suggestion text. Both branches set visibility because
        // holders are recycled; without the GONE branch, a row with no suggestion could keep the
        // block and old text from an earlier bean.
        if (!TextUtils.isEmpty(bean.getSuggest())) {
            faultHolder.faultView.setVisibility(View.VISIBLE);
            faultHolder.faultLlInfo.setVisibility(View.VISIBLE);
            faultHolder.tvFaultInfo .setText(bean.getSuggest());
        } else {
            faultHolder.faultView.setVisibility(View.GONE);
            faultHolder.faultLlInfo.setVisibility(View.GONE);
        }
        // These are set on every bind, so a recycled holder always shows the code, time and
        // description rows and always hides the nested faultInfoRv list, whatever an earlier bind
        // left.
        faultHolder.faultRlCode.setVisibility(View.VISIBLE);
        faultHolder.faultRlTime.setVisibility(View.VISIBLE);
        faultHolder.faultRlDes.setVisibility(View.VISIBLE);
        faultHolder.faultInfoRv.setVisibility(View.GONE);
        // Both listeners are replaced on each bind, so the lambdas capture this row's bean and not
        // the bean the holder showed before it was recycled.
        faultHolder.faultButton.setOnClickListener(faultButton -> {
            FaultPageSwitch faultPageSwitch = new FaultPageSwitch();
            // The event carries a new FaultInfoFragment for this bean; whatever subscribes to
            // FaultPageSwitch decides how to show it.
            faultPageSwitch.setFragment(FaultInfoFragment.newInstance(bean));
            EventBusManager.post(faultPageSwitch);
        });
        faultHolder.llSuggest.setOnClickListener(llSuggest -> {
            if (mFaultItemClickListener != null) {
                mFaultItemClickListener.clickFaultItem(bean);
            }
        });
    }

    /**
     * Callback for taps on a card's suggestion area; it receives the bean of the tapped row.
     */
    public interface OnFaultItemClickListener {

        void clickFaultItem(FaultInfoBean faultInfoBean);

    }

    public class FaultHolder extends RecyclerView.ViewHolder {
        private TextView faultTvCodeVal, faultTvSPNVal,faultTvFMIVal,faultTvTimeVal, faultTvDesVal,faultTvSuggestionsVal,faultButton,faultTvTitle,faultTvSuggestions,tvFaultInfo;
        private LinearLayout faultLlInfo,llSuggest;
        private View faultView;
        private RelativeLayout faultRlCode, faultRlTime,faultRlDes;
        private RecyclerView faultInfoRv;
        /**
         * Copies the binding's views into fields once per holder, so binding a row does no view
         * lookups.
         */
        public FaultHolder(ItemFaultInfoBinding faultInfoBinding) {
            super(faultInfoBinding.getRoot());
            faultTvCodeVal = faultInfoBinding.faultTvCodeVal;
            faultTvSPNVal = faultInfoBinding.faultTvSPNVal;
            faultTvFMIVal = faultInfoBinding.faultTvFMIVal;
            faultTvTimeVal = faultInfoBinding.faultTvTimeVal;
            faultTvDesVal = faultInfoBinding.faultTvDesVal;
            faultTvSuggestionsVal = faultInfoBinding.faultTvSuggestionsVal;
            faultButton = faultInfoBinding.faultButton;
            faultTvTitle = faultInfoBinding.faultTvTitle;
            faultTvSuggestions = faultInfoBinding.faultTvSuggestions;
            tvFaultInfo = faultInfoBinding.tvFaultInfo;
            // The holder's llSuggest is the binding's llSuggestInfo view, the area whose clicks
            // reach OnFaultItemClickListener.
            llSuggest = faultInfoBinding.llSuggestInfo;
            faultView = faultInfoBinding.faultView;
            faultLlInfo = faultInfoBinding.faultLlInfo;
            faultRlCode = faultInfoBinding.faultRlCode;
            faultRlTime = faultInfoBinding.faultRlTime;
            faultRlDes = faultInfoBinding.faultRlDes;
            faultInfoRv= faultInfoBinding.faultInfoRv;
        }
    }
}
