/*
 * Third copy of the option cell adapter, wired to ThirdHomeOptionClickListener. Each
 * HomeOptionsBean is shown as a Glide-loaded icon and a label, and the listener field is consulted
 * only when a cell is tapped.
 */
package app.home.options;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.modules.bean.HomeOptionsBean;

import app.ui.binding.HomeOptionBinding;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.Glide;

public class ThirdHomeOptionsAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Callers replace or edit this list directly, and no notify call is made here, so after any
     * change the RecyclerView needs notifying to redraw.
     */
    public List<HomeOptionsBean> options = new ArrayList<>();

    public ThirdHomeOptionsAdapter(Context context) {
        this.context = context;
    }

    public class ThirdOptionViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public ThirdOptionViewHolder(HomeOptionBinding binding) {
            super(binding.rootView);
            this.icon = binding.optionIcon;
            this.title = binding.optionText;
        }
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast assumes the holder was made by onCreateViewHolder below.
        ThirdOptionViewHolder viewHolder = (ThirdOptionViewHolder) holder;
        final HomeOptionsBean option = options.get(position);
        Glide.with(context)
            .load(option.imageRes)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(viewHolder.icon);
        viewHolder.title.setText(option.optionName);
        // Rebinding makes a fresh click listener, so a recycled cell acts on the option it now
        // displays.
        viewHolder.itemView.setOnClickListener(new ThirdHomeOptionClickListener(this, position, option));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; all items share
        // this layout.
        HomeOptionBinding binding = HomeOptionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ThirdOptionViewHolder(binding);
    }
    
    /**
     * Must be a ServiceAdapterListenerImpl when non-null, because ThirdHomeOptionClickListener
     * casts it.
     */
    public ThirdOptionClickCallback listener;

    public interface ThirdOptionClickCallback {
    }
}
