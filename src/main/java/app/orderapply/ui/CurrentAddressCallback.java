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
     * searchKeyword is replaced and the search box is set from it. The new keyword is the
     * address and the description, each followed by a space: "A" and "B" give "A B ".
     */
    @Override
    public void onSuccess(ReverseCodeBean reverseCodeBean) {
        final String address = reverseCodeBean.address + " ";
        final String description = (reverseCodeBean.sematicDescription + " ");
        activity.searchKeyword = address + description;
        activity.mapBinding.etSearch.setText(activity.searchKeyword);
    }

    @Override
    public void onError(String msg) {

    }
}
