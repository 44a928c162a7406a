/*
 * Runs the screen for a call to an expert about one repair order. onCreateView binds the views,
 * registers for EventBus, reads roNo from the activity's intent and requests a conversation. It
 * then observes three view-model streams: the conversation id, the hang-up result and the station
 * status. onResume starts a single CallCountdownTimer, and stationStatus is filled both by
 * StationStatusObserver and by onEvent. Both apply one rule: before countdownWarned only statuses
 * "3" and "4" end the call, and afterwards any non-empty status other than "2" does.
 */
package app.expert.help;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvivik.serverstation.modules.bean.MessageStationStatusEvent;
import com.welvivik.serverstation.modules.bean.StationStatusBean;
import com.sinotrukFwz.dms.R;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import d.y.u;

import app.eventbus.EventBusManager;
import app.repair.order.ConversationCallback;
import app.repair.order.ConversationViewModel;
import app.network.ApiClient;
import app.ui.base.TitleBarFragment;
import app.ui.binding.ThreeTextBinding;
import app.ui.dialog.ConfirmDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import text.util.TextHelper;

public class ExpertHelpFragment extends TitleBarFragment {
    public static final String TAG = ExpertHelpFragment.class.getName();
    /**
     * Assigned in onCreateView. showError and CallCountdownTimer write to its text views.
     */
    public ThreeTextBinding binding;
    /**
     * Created at most once per fragment instance, in onResume, and cancelled in onDestroy.
     */
    public CountDownTimer countdownTimer;
    public ConversationViewModel viewModel;
    /**
     * Set by ConversationIdObserver. While it is null or empty, every hang-up path finishes the
     * activity instead of calling hangUp.
     */
    public String conversationId;
    public String roNo;
    /**
     * Set by CallCountdownTimer once 60 seconds have passed and never cleared here. It switches
     * which statuses end the call.
     */
    public boolean countdownWarned = false;
    /**
     * The last known status. StationStatusObserver replaces it and onEvent updates it in place.
     */
    public StationStatusBean stationStatus;

    /**
     * Shows the message in textOne and also passes it to u.G0.
     */
    public static void showError(ExpertHelpFragment fragment, String error) {
        fragment.binding.textOne.setText(error);
        fragment.binding.textOne.setVisibility(View.VISIBLE);
        u.G0(error);
    }

    /**
     * Values of 10 or more are converted unchanged. Smaller ones are joined with "0" through
     * TextHelper.joinInt, and the timer uses this for its minute and second fields.
     */
    public static String formatTime(ExpertHelpFragment fragment, int value) {
        return value < 10 ? TextHelper.joinInt("0", value) : "" + value;
    }

    public void showHangUpConfirm() {
        // A new dialog is made on each tap. Confirm applies the same hang-up-or-finish rule as the
        // timer's finish and does not dismiss the dialog, while cancel only closes it.
        ConfirmDialog test = new ConfirmDialog(getContext(), R.style.myStyle);
        test.setCancelable(true);
        test.title = "";
        test.content = "确认挂断吗？";
        test.confirmText = "挂断";
        test.cancelText = "保持";
        test.showCancel = true;
        test.show();

        test.listener = new ConfirmDialog.Listener2() {
            @Override
            public void onCancel() {
                test.dismiss();
            }

            @Override
            public void onConfirm() {
                if (!TextUtils.isEmpty(conversationId)) {
                    viewModel.hangUp(conversationId);
                } else {
                    requireActivity().finish();
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(R.layout.fragment_expert_help, parent, false);
        // i holds the id being looked up, so the exception at the end names the first missing
        // view, e.g. R.id.tv_stop if only that one is absent.
        int i = R.id.iv_header;
        ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_header);
        if (imageView != null) {
            i = R.id.iv_tel;
            ImageView imageView2 = (ImageView) inflate.findViewById(R.id.iv_tel);
            if (imageView2 != null) {
                i = R.id.tv_error;
                TextView textView = (TextView) inflate.findViewById(R.id.tv_error);
                if (textView != null) {
                    i = R.id.tv_stop;
                    TextView textView2 = (TextView) inflate.findViewById(R.id.tv_stop);
                    if (textView2 != null) {
                        i = R.id.tv_timer;
                        TextView textView3 = (TextView) inflate.findViewById(R.id.tv_timer);
                        if (textView3 != null) {
                            binding = new ThreeTextBinding((RelativeLayout) inflate, imageView, imageView2, textView, textView2, textView3);
                            // Paired with the unregister in onDestroy, not with the end of the
                            // view.
                            EventBusManager.register(this);
                            binding.imageTwo.setOnClickListener(view -> showHangUpConfirm());

                            this.viewModel = new ViewModelProvider(this).a(ConversationViewModel.class);

                            // With no intent or no roNo extra, no conversation is requested here.
                            Intent intent = requireActivity().getIntent();
                            if (intent != null) {
                                String stringExtra = intent.getStringExtra("roNo");
                                this.roNo = stringExtra;
                            }

                            if (!TextUtils.isEmpty(roNo)) {
                                String roNo = this.roNo;
                                ConversationCallback conversationCallback = new ConversationCallback(viewModel, roNo);
                                ApiClient.getInstance().requestConversation(roNo).m(conversationCallback);
                            }

                            // conversationLiveData and stationStatusLiveData are created if the
                            // view model lacks them. checkResultLiveData is observed without that
                            // guard, so it must already exist.
                            if (viewModel.conversationLiveData == null) {
                                viewModel.conversationLiveData = new MutableLiveData<>();
                            }
                            // Observers use the view's lifecycle as owner, so they are removed
                            // when this fragment's view is destroyed.
                            viewModel.conversationLiveData.observe(getViewLifecycleOwner(), new ConversationIdObserver(this));

                            viewModel.checkResultLiveData.observe(getViewLifecycleOwner(), new HangUpResultObserver(this));

                            if (viewModel.stationStatusLiveData == null) {
                                viewModel.stationStatusLiveData = new MutableLiveData<>();
                            }
                            viewModel.stationStatusLiveData.observe(getViewLifecycleOwner(), new StationStatusObserver(this));

                            return binding.rootLayout;
                        }
                    }
                }
            }
        }
        // Reached only when one of the five lookups returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
        // Cancelling stops further onTick and onFinish calls, which use this fragment's binding
        // and activity.
        CountDownTimer countdownTimer = this.countdownTimer;
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * 通过EventBus来接收坐席状态消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageStationStatusEvent messageStationStatusEvent) {
        // Events for other conversations are ignored, and so are events that arrive before
        // conversationId is set.
        if (messageStationStatusEvent != null
                && this.conversationId != null
                && this.conversationId.equals(messageStationStatusEvent.getConversationId())) {
            StationStatusBean statusResult = this.stationStatus;
            if (statusResult == null) {
                this.stationStatus = new StationStatusBean();
                this.stationStatus.setStatus(messageStationStatusEvent.getStatus());
                this.stationStatus.setMsg(messageStationStatusEvent.getStatusMsg());
                this.stationStatus.setCode("1");
            } else {
                statusResult.setStatus(messageStationStatusEvent.getStatus());
                statusResult.setMsg(messageStationStatusEvent.getStatusMsg());
                statusResult.setCode("1");
            }

            // After the one-minute mark, any non-empty status other than "2" hangs up, e.g. "1" at
            // 90 s. Unlike StationStatusObserver, no message is shown here.
            if (this.countdownWarned && !TextUtils.isEmpty(this.stationStatus.getStatus()) && !"2".equals(this.stationStatus.getStatus())) {
                if (!TextUtils.isEmpty(this.conversationId)) {
                    this.viewModel.hangUp(this.conversationId);
                } else {
                    requireActivity().finish();
                }
            }
            // Before the mark, only "3" or "4" hangs up: "3" at 30 s does and "1" at 30 s does
            // not. Since countdownWarned decides between the two checks, at most one of them acts.
            if (!this.countdownWarned && !TextUtils.isEmpty(this.stationStatus.getStatus()) && ("3".equals(this.stationStatus.getStatus()) || "4".equals(this.stationStatus.getStatus()))) {
                if (!TextUtils.isEmpty(this.conversationId)) {
                    this.viewModel.hangUp(this.conversationId);
                } else {
                    requireActivity().finish();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check keeps one timer across pauses and resumes. It runs 10,800,900 ms, so
        // onFinish fires about three hours after the first resume.
        if (countdownTimer == null) {
            // 通话计时，总时长与倒计时时长相同
            countdownTimer = new CallCountdownTimer(this, 10800900L, 1000L, 10800900L);
            countdownTimer.start();
        }
    }

}
