package app.orderapply.ui;

import com.welvivik.location.bean.ReverseCodeBean;
import com.welvivik.serverstation.modules.orderapply.SelectLocationActivity;

import app.location.ReverseCodeCallback;

public class CurrentAddressCallback implements ReverseCodeCallback {

    private final SelectLocationActivity activity;

    public CurrentAddressCallback(SelectLocationActivity activity) {
        this.activity = activity;
    }

    /**
     * The search box is set from searchKeyword before searchKeyword is replaced. The new keyword
     * is the address and the description, each followed by a space: "A" and "B" give "A B ".
     */
    @Override
    public void onSuccess(ReverseCodeBean reverseCodeBean) {
        final String address = reverseCodeBean.address + " ";
        final String description = (reverseCodeBean.sematicDescription + " ");
        activity.mapBinding.etSearch.setText(activity.searchKeyword);
        activity.searchKeyword = address + description;
    }

    @Override
    public void onError(String msg) {

    }
}
