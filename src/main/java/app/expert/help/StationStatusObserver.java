/*
 * Applies each station status from the view model to ExpertHelpFragment: it stores the status as
 * stationStatus and decides whether the call must end. Ending the call shows an all-agents-busy
 * message, then hangs up, or finishes the activity if there is no conversation id. A null value is
 * ignored and the previous status is kept.
 */
package app.expert.help;

import android.text.TextUtils;

import com.welvivik.serverstation.modules.bean.StationStatusBean;

import androidx.lifecycle.Observer;

public class StationStatusObserver implements Observer {

    public final ExpertHelpFragment owner;

    public StationStatusObserver(ExpertHelpFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object obj) {
        StationStatusBean bean = (StationStatusBean) obj;
        if (bean != null) {
            this.owner.stationStatus = bean;
            // Before the one-minute mark only "3" or "4" ends the call, and after it the check
            // below ends it for any non-empty status except "2". countdownWarned does not change
            // between the two checks, so at most one of them runs.
            if (!this.owner.countdownWarned && !TextUtils.isEmpty(bean.getStatus()) && ("3".equals(bean.getStatus()) || "4".equals(bean.getStatus()))) {
                ExpertHelpFragment.showError(this.owner, "当前坐席全忙，请稍后重试");
                if (!TextUtils.isEmpty(this.owner.conversationId)) {
                    ExpertHelpFragment owner = this.owner;
                    owner.viewModel.hangUp(owner.conversationId);
                } else {
                    this.owner.requireActivity().finish();
                }
            }
            if (this.owner.countdownWarned && !TextUtils.isEmpty(bean.getStatus()) && !"2".equals(bean.getStatus())) {
                ExpertHelpFragment.showError(this.owner, "当前坐席全忙，请稍后重试");
                if (!TextUtils.isEmpty(this.owner.conversationId)) {
                    ExpertHelpFragment owner2 = this.owner;
                    owner2.viewModel.hangUp(owner2.conversationId);
                } else {
                    this.owner.requireActivity().finish();
                }
            }
        }
    }
}
