/*
 * Runs a timed expert call for the repair order whose roNo comes from the host activity's intent.
 * The view model creates a conversation and returns its id, and the fragment then requests the
 * seat status for that id. Status replies and event bus status messages both end the call when the
 * seat is busy: before the one-minute mark only statuses "3" or "4" count as busy, and after it
 * anything but "2" does. A count-up timer shows the elapsed time, switches that rule at 60 s,
 * warns near the end and hangs up after three hours. A successful hang-up closes the activity.
 */
package com.welvivik.serverstation.modules.repair.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.eventbus.EventBusManager;
import app.logging.Logger2;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.FragmentExpertHelpBinding;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.modules.bean.MessageStationStatusEvent;
import com.welvivik.serverstation.modules.bean.StationStatusBean;
import com.welvivik.serverstation.modules.repair.viewmodel.ExpertHelpViewModel;
import com.welvivik.serverstation.utils.ToastUtils;
import app.ui.dialog.ConfirmDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专家诊断界面
 */
public class ExpertHelpFragment extends TitlebarFragment {
    private static final String TAG = ExpertHelpFragment.class.getName();
    private FragmentExpertHelpBinding binding;

    private ExpertHelpViewModel viewModel;
    /**
     * Created once, on the first onResume, and cancelled in onDestroy. The null check stops a new
     * timer from starting on each later resume.
     */
    private CountDownTimer countDownTimer;

    /**
     * Filled from the conversation id observer and used for every hang-up request and to match
     * incoming bus messages.
     */
    public String conversationId;
    private String roNo;
    /**
     * Latest seat status, shared by the status observer, the timer and the bus handler.
     */
    public StationStatusBean stationStatusBean;
    /**
     * Becomes true when the timer's elapsed count reaches 60 s, which switches the busy rule from
     * "3 or 4" to "not 2".
     */
    private boolean isOneSecond = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentExpertHelpBinding.inflate(inflater,container,false);
        // Paired with the unregister call in onDestroy.
        EventBusManager.register(this);
        initView();
        initData();
        return binding.getRoot();
    }

    private void initView() {
        binding.ivTel.setOnClickListener(v -> {
            showStopConversationDialog();

        });
    }

    private void initData() {
        viewModel = new ViewModelProvider(this).get(ExpertHelpViewModel.class);
        Intent intent = requireActivity().getIntent();
        if(intent != null){
            roNo = intent.getStringExtra("roNo");
        }
        // With no roNo no conversation is requested, so the id observer only reacts if the view
        // model emits a value some other way.
        if(!TextUtils.isEmpty(roNo)){
            viewModel.createConversation(roNo);
        }

        //获取图聊Id
        viewModel.getConversationId().observe(requireActivity(), new Observer<String>() {
            @Override
            public void onChanged(String sationId) {
                // A null or empty id counts as a failed dial: the tip is shown and the activity
                // closes.
                if(!TextUtils.isEmpty(sationId)){
                    conversationId = sationId;
                    // The answer arrives through the getStationStatus observer below.
                    viewModel.getConversationStatus(sationId);
                }else {
                    setTips("拨通失败，请重试");
                    requireActivity().finish();
                }
            }
        });

        //挂断结果
        viewModel.stopConversation.observe(requireActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isStop) {
                // Only a true result closes the screen. False keeps the call open so the user can
                // try again.
                if(isStop){
                    requireActivity().finish();
                }else {
                    ToastUtils.showShort("请重新挂断");
                }
            }
        });

        /**
         * 坐席状态：第一分钟内状态为3或4，或一分钟后状态不是2时，提示“当前坐席全忙，请稍后重试”并挂断。
         */
        viewModel.getStationStatus().observe(requireActivity(), new Observer<StationStatusBean>() {
            @Override
            public void onChanged(StationStatusBean stationStatusBean) {
                if(stationStatusBean != null){
                    ExpertHelpFragment.this.stationStatusBean = stationStatusBean;
                    // Example: at 30 s, status "3" shows the tip and hangs up, while status "1"
                    // does nothing. At 90 s, status "1" also hangs up, because it is not "2".
                    if(!isOneSecond && !TextUtils.isEmpty(stationStatusBean.getStatus())
                            && ("3".equals(stationStatusBean.getStatus()) || "4".equals(stationStatusBean.getStatus()))){
                        setTips("当前坐席全忙，请稍后重试");
                        // If no conversation id exists yet there is nothing to stop, so the screen
                        // is simply closed.
                        if(!TextUtils.isEmpty(conversationId)){
                            viewModel.stopConversation(conversationId);
                        }else {
                            requireActivity().finish();
                        }

                    }
                    if(isOneSecond && !TextUtils.isEmpty(stationStatusBean.getStatus()) && !"2".equals(stationStatusBean.getStatus())){
                        setTips("当前坐席全忙，请稍后重试");
                        if(!TextUtils.isEmpty(conversationId)){
                            viewModel.stopConversation(conversationId);
                        }else {
                            requireActivity().finish();
                        }
                    }
                }

            }
        });
    }

    private void setTips(String s){
        // The message is shown both inline in tvError and as a toast.
        binding.tvError.setText(s);
        binding.tvError.setVisibility(View.VISIBLE);
        ToastUtils.showShort(s);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(countDownTimer == null){
            setTimer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    private void setTimer() {
        // 3 h + 900 ms = 10,800,900 ms in total, with one tick every 1000 ms.
        long millis = 3 * 60 * 60 * 1000 + 900;
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger2.debug("Expert onTick",millisUntilFinished + "");
                // Elapsed seconds = (total - remaining) / 1000. Example: remaining 10,740,900
                // gives 60,000 / 1000 = 60.
                int second = (int) ((millis - millisUntilFinished) / 1000);
                // The tick at elapsed 0 is skipped, so the display keeps its initial text.
                if (second == 0) {
                    return;
                }
                if (second < 60) {
                    // Example: 45 s shows "00:45".
                    binding.tvTimer.setText("00:" + setTimeNumber(second));
                } else if (second >= 60 && second < 60 * 60) {
                    int min = second / 60;
                    int s = second - (min * 60);
                    // Example: 125 s gives min 2 and s 5, shown as "02:05".
                    binding.tvTimer.setText(setTimeNumber(min) + ":" + setTimeNumber(s));
                } else {
                    int hours = second / 3600;
                    int min = (second - hours * 60 * 60) / 60;
                    int s = second - hours * 60 * 60 - (min * 60);
                    // Example: 3725 s gives hours 1, min 2 and s 5, shown as "1:02:05"; hours are
                    // not zero-padded.
                    binding.tvTimer.setText(hours + ":" + setTimeNumber(min) + ":" + setTimeNumber(s));
                }

                if(second == 60){
                    // At the 60 s mark the status is fetched again unless the cached one is
                    // already "2". The flag is then set, so the reply is judged by the stricter
                    // rule.
                    if(stationStatusBean == null || !"2".equals(stationStatusBean.getStatus())){
                        viewModel.getConversationStatus(conversationId);
                    }
                    isOneSecond = true;
                }

                //当最后一分钟  提示用户通话即将结束

                 if(millisUntilFinished >= 60*1000 && millisUntilFinished <= 61*1000) {
                    // True only while 60–61 s remain, so with 1 s ticks the warning normally
                    // appears once, just before the final minute.
                    setTips("当前通话即将结束");
                    Logger2.debug("Expert",millisUntilFinished + "");
                 }
            }

            @Override
            public void onFinish() {

                // Reached after the full three hours; this ends the call the same way a manual
                // hang-up does.
                if(!TextUtils.isEmpty(conversationId)){
                    viewModel.stopConversation(conversationId);
                }else {
                    requireActivity().finish();
                }
            }
        }.start();

    }

    private String setTimeNumber(int second) {
        // Pads to two digits. Example: 7 gives "07" and 45 gives "45".
        if (second < 10) {
            return "0" + second;
        } else {
            return "" + second;
        }
    }

    /**
     * 收到当前会话的坐席状态消息后更新状态，并按与坐席状态回调相同的条件挂断。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageStationStatusEvent stationStatusEvent){
        if(stationStatusEvent != null){
            // Messages for another conversation, or arriving before any id is known, are ignored.
            if(conversationId != null && conversationId.equals(stationStatusEvent.getConversationId())){
                // A bean is created if no status has been cached yet. Either way, status and
                // message are copied in and code is set to "1".
                if(stationStatusBean == null){
                    stationStatusBean = new StationStatusBean();
                    stationStatusBean.setStatus(stationStatusEvent.getStatus());
                    stationStatusBean.setMsg(stationStatusEvent.getStatusMsg());
                    stationStatusBean.setCode("1");
                }else {
                    stationStatusBean.setStatus(stationStatusEvent.getStatus());
                    stationStatusBean.setMsg(stationStatusEvent.getStatusMsg());
                    stationStatusBean.setCode("1");
                }

                // Uses the same busy rules as the status observer but stops without showing a tip.
                if(isOneSecond && !TextUtils.isEmpty(stationStatusBean.getStatus())
                        && !"2".equals(stationStatusBean.getStatus())){
                    if(!TextUtils.isEmpty(conversationId)){
                        viewModel.stopConversation(conversationId);
                    }else {
                        requireActivity().finish();
                    }

                }
                if(!isOneSecond && !TextUtils.isEmpty(stationStatusBean.getStatus())
                        && ("3".equals(stationStatusBean.getStatus()) || "4".equals(stationStatusBean.getStatus()))){
                    if(!TextUtils.isEmpty(conversationId)){
                        viewModel.stopConversation(conversationId);
                    }else {
                        requireActivity().finish();
                    }
                }
            }
        }

    }

    public void showStopConversationDialog(){
        // A new dialog is built on every tap of the phone icon.
        ConfirmDialog StopConversationDialog = new ConfirmDialog(getContext(), R.style.myStyle);
        StopConversationDialog.setCancelable(true);
        StopConversationDialog.setMessage("","确认挂断吗？"
                ,"挂断","保持",true);
        StopConversationDialog.show();
        StopConversationDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void confirmMethod() {
                // Confirming only sends the stop request. The screen closes once the
                // stopConversation observer receives true.
                if(!TextUtils.isEmpty(conversationId)){
                    viewModel.stopConversation(conversationId);
                }else {
                    requireActivity().finish();
                }
            }

            @Override
            public void cancelMethod() {
                StopConversationDialog.dismiss();
            }
        });
    }
}
