/*
 * Receives the conversation id made for the call. A non-empty id is stored on ExpertHelpFragment
 * for later hang-ups and starts a station-status request whose result goes to the view model. An
 * empty or null id shows a dial-failure message and closes the activity.
 */
package app.expert.help;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import app.network.ApiClient;
import app.repair.order.ConversationViewModel;
import app.repair.order.StationStatusCallback;

public class ConversationIdObserver implements Observer {

    public final ExpertHelpFragment owner;

    public ConversationIdObserver(ExpertHelpFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object value) {
        String conversationId = (String) value;
        if (!TextUtils.isEmpty(conversationId)) {
            owner.conversationId = conversationId;
            ConversationViewModel viewModel =owner.viewModel;
            StationStatusCallback callback = new StationStatusCallback(viewModel);
            ApiClient.getInstance().requestStationStatus(conversationId).m(callback);
            return;
        }
        ExpertHelpFragment.showError(owner, "拨通失败，请重试");
        owner.requireActivity().finish();
    }
}
