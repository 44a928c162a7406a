/*
 * Opens MarryBindingActivity for one tapped notice, passing the bean's ID under the "marryId"
 * extra that MarryBindingFragment reads from its intent.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.welvivik.serverstation.modules.bean.MarryInfoBean;
import com.welvivik.serverstation.modules.home.MarryBindingActivity;

public class MarryItemClickListener implements View.OnClickListener {
    public final MarryListBinder parent;
    public final MarryInfoBean info;

    public MarryItemClickListener(MarryListBinder parent, MarryInfoBean info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(parent.holder.getActivity(), MarryBindingActivity.class);
        intent.putExtra("marryId", info.ID);
        // Started through the fragment, with the activity as the intent's context.
        parent.holder.startActivity(intent);
    }
}
