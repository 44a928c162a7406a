/*
 * Rebuilds the home notice flipper from a list of marry beans. Each bean becomes an inflated item
 * showing its TITLE, whose label opens the detail screen through MarryItemClickListener. The
 * flipper is then started with in and out animations and a fixed interval.
 */
package app.home;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.welvivik.serverstation.modules.bean.MarryInfoBean;
import com.sinotrukFwz.dms.R;

import java.util.List;

public class MarryListBinder implements Observer {
    public final HomeFragment holder;

    public MarryListBinder(HomeFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onChanged(Object value) {
        List<MarryInfoBean> marryInfoList = (List<MarryInfoBean>) value;
        // Clearing first makes each update replace the items rather than append; a null or empty
        // list leaves the flipper empty.
        holder.binding.noticeFlipper.removeAllViews();
        if (marryInfoList != null && marryInfoList.size() > 0) {
            for (MarryInfoBean beanMz : marryInfoList) {
                // With a null parent the item root's layout_* attributes are ignored, and the root
                // must be a LinearLayout for the cast below.
                View flipView = LayoutInflater.from(holder.getActivity()).inflate(R.layout.item_home_binding, null, false);
                // flipId tracks the view being looked up, so a missing view is named in the
                // exception; one failure ends the loop with earlier items already added.
                int flipId = R.id.home_rl_binding;
                RelativeLayout homeRlBinding = flipView.findViewById(R.id.home_rl_binding);
                if (homeRlBinding != null) {
                    flipId = R.id.home_text_binding;
                    TextView homeTextBinding = flipView.findViewById(R.id.home_text_binding);
                    if (homeTextBinding != null) {
                        flipId = R.id.home_text_binding_car;
                        TextView textViewNoticeContent = flipView.findViewById(R.id.home_text_binding_car);
                        if (textViewNoticeContent != null) {
                            LinearLayout rootView = (LinearLayout) flipView;
                            textViewNoticeContent.setText(beanMz.TITLE);
                            holder.binding.noticeFlipper.addView(rootView);
                            // The click target is home_text_binding, not the whole row; each
                            // listener holds its own bean.
                            homeTextBinding.setOnClickListener(new MarryItemClickListener(this, beanMz));
                            continue;
                        }
                    }
                }
                String missingId = flipView.getResources().getResourceName(flipId);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        //启动flipping
        holder.binding.noticeFlipper.startFlipping();//开始翻转
        holder.binding.noticeFlipper.setInAnimation(holder.getActivity(), R.anim.notice_in);
        holder.binding.noticeFlipper.setOutAnimation(holder.getActivity(), R.anim.notice_out);
        // Auto-start makes the flipper call startFlipping itself when attached to a window; each
        // item stays 3000 ms, i.e. 3 s.
        holder.binding.noticeFlipper.setAutoStart(true);
        holder.binding.noticeFlipper.setFlipInterval(3000);
    }
}
