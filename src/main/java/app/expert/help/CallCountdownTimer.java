/*
 * Drives the call screen's clock from a countdown. Each tick turns elapsed time into a clock
 * string in the fragment's textThree view. At exactly 60 elapsed seconds it sets the fragment's
 * countdownWarned flag, which changes which station statuses end the call. When the countdown runs
 * out, it hangs up, or closes the screen if there is no conversation.
 */
package app.expert.help;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.welvivik.serverstation.modules.bean.StationStatusBean;

import app.logging.Logger2;
import app.network.ApiClient;
import app.repair.order.StationStatusCallback;

import text.util.TextHelper;

public class CallCountdownTimer extends CountDownTimer {

    public final ExpertHelpFragment fragment;
    /**
     * Elapsed time is this value minus the time remaining. ExpertHelpFragment passes the same
     * value as millisInFuture, so elapsed time starts at zero.
     */
    public final long totalDuration;

    public CallCountdownTimer(
            ExpertHelpFragment fragment,
            long millisInFuture,
            long countDownInterval,
            long totalDuration
    ) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
        this.totalDuration = totalDuration;
    }

    @Override
    public void onFinish() {
        if (!TextUtils.isEmpty(fragment.conversationId)) {
            fragment.viewModel.hangUp(fragment.conversationId);
        } else {
            fragment.requireActivity().finish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Logger2.debug("Expert onTick", millisUntilFinished + "");
        // Elapsed time is counted in whole seconds, truncated: with totalDuration 10,800,900 and
        // 10,795,400 remaining, 5,500 ms gives 5.
        int consumedSecond = (int) ((totalDuration - millisUntilFinished) / 1000);
        if (consumedSecond != 0 ) {
            // Under a minute shows as 00:ss, e.g. 7 gives 00:07.
            if (consumedSecond < 60) {
                fragment.binding.textThree.setText(TextHelper.startBuilder("00:").append(ExpertHelpFragment.formatTime(fragment,consumedSecond)).toString());
            } else if (consumedSecond < 60 || consumedSecond >= 3600) {
                int hour = consumedSecond / 3600;
                int minute3 = (consumedSecond - ((hour * 60) * 60)) / 60;
                int second3 = consumedSecond - ((hour * 60) * 60) - (minute3 * 60);
                fragment.binding.textThree.setText(hour + ":" + ExpertHelpFragment.formatTime(fragment, minute3) + ":" + ExpertHelpFragment.formatTime(fragment, second3));
            } else {
                // From 60 to 3599 seconds shows as mm:ss, e.g. 125 gives 02:05.
                int minute1 = consumedSecond / 60;
                int second2 = consumedSecond - (minute1 * 60);
                fragment.binding.textThree.setText(ExpertHelpFragment.formatTime(fragment, minute1) + ":" + ExpertHelpFragment.formatTime(fragment, second2));
            }
            // Runs only on a tick whose elapsed count is exactly 60. The status is re-requested
            // unless the last known status is "2".
            if (consumedSecond == 60) {
                StationStatusBean statusBean = fragment.stationStatus;
                if (statusBean == null || !"2".equals(statusBean.getStatus())) {
                    StationStatusCallback callback = new StationStatusCallback(fragment.viewModel);
                    ApiClient.getInstance().requestStationStatus(fragment.conversationId).m(callback);
                }
                fragment.countdownWarned = true;
            }
            // The inclusive 60,000–61,000 ms window is as wide as the tick spacing, so normally a
            // single tick shows the end-of-call notice.
            if (millisUntilFinished >= 60000 && millisUntilFinished <= 61000) {
                ExpertHelpFragment.showError(fragment, "当前通话即将结束");
                Logger2.debug("Expert",millisUntilFinished + "");
            }
        }
    }
}
