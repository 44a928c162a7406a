/*
 * Inflates a chat audio row into itself and keeps references to its incoming and outgoing parts,
 * notification area and time label. Clicks on either audio button end in playAudio; incoming
 * clicks pass through playInAudio. startTimer runs a repeating 500 ms Timer after stopping any
 * earlier one. stopTimer also runs on detach and sets animationId to 2. setTime shows the time
 * label only for non-empty text while the notification or audio frame is visible.
 */
package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ChatAudioView extends RelativeLayout implements View.OnClickListener {
	public Context mContext;
	public FrameLayout fl_notification, fl_audio;
	public RelativeLayout rl_in, rl_out;
	public ImageView iv_in_icon, iv_out_icon, iv_in_audio, iv_out_audio,
			iv_unread;
	public RelativeLayout btn_in_audio, btn_out_audio;
	public TextView tv_in_time, tv_out_time;
	public ImageView img_out_status;
	public TextView tv_in_name, tv_out_name;
	public TextView tv_notification;
	public ProgressBar progress;
	public TextView tv_time;

	public ChatAudioView(Context context) {
		super(context);
		init(context);
	}

	public ChatAudioView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ChatAudioView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * startTimer and stopTimer share this timer state. animationId indexes the three-frame
	 * drawable arrays below, where 2 is the last index.
	 */
	public Timer timer = null;
	public TimerTask timerTask = null;
	public int animationId = 0;
	public int[] animationIdsIn = { R.drawable.fdnavi_ic_team_voice_left_01,
			R.drawable.fdnavi_ic_team_voice_left_02,
			R.drawable.fdnavi_ic_team_voice_left_03, };
	public int[] animationIdsOut = { R.drawable.fdnavi_ic_team_voice_right_01,
			R.drawable.fdnavi_ic_team_voice_right_02,
			R.drawable.fdnavi_ic_team_voice_right_03, };

	private void init(Context context) {
		this.mContext = context;
		// With attachToRoot set to true, the inflated views become children of this layout, so the
		// findViewById calls below find them here.
		LayoutInflater.from(context).inflate(
				R.layout.fdnavi_fdroute_widget_chat_audio, this, true);
		fl_audio = findViewById(R.id.fl_audio);
		fl_notification = findViewById(R.id.fl_notification);
		rl_in = findViewById(R.id.rl_in);
		rl_out = findViewById(R.id.rl_out);
		iv_in_icon = findViewById(R.id.iv_in_icon);
		iv_out_icon = findViewById(R.id.iv_out_icon);
		iv_in_audio = findViewById(R.id.iv_in_audio);
		iv_out_audio = findViewById(R.id.iv_out_audio);
		btn_in_audio = findViewById(R.id.btn_in_audio);
		btn_out_audio = findViewById(R.id.btn_out_audio);
		tv_in_time = findViewById(R.id.tv_in_time);
		tv_out_time = findViewById(R.id.tv_out_time);
		img_out_status = findViewById(R.id.img_out_status);
		tv_in_name = findViewById(R.id.tv_in_name);
		tv_out_name = findViewById(R.id.tv_out_name);
		iv_unread = findViewById(R.id.iv_unread);
		progress = findViewById(R.id.progress);
		tv_time = findViewById(R.id.tv_time);
		btn_in_audio.setOnClickListener(this);
		btn_out_audio.setOnClickListener(this);
		// The time label starts hidden; setTime decides when to show it.
		tv_time.setVisibility(GONE);

		tv_notification = findViewById(R.id.tv_notification);

		btn_out_audio
				.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						// Returning false leaves the long press unconsumed.
						return false;
					}
				});

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_in_audio) {
			playInAudio();
		} else if (v.getId() == R.id.btn_out_audio) {
			playAudio();
		}
	}

	public void playInAudio() {
		playAudio();
	}

	private void playAudio() {
	}

	private void startTimer() {
		// Stopping first keeps an earlier Timer from running on after a new one replaces it.
		stopTimer();
		timer = new Timer();
		timerTask = new MyTimerTask();
		// The first run is immediate, then it repeats every 500 ms on the Timer's own thread.
		timer.schedule(timerTask, 0, 500);
	}

	/**
	 * Cancels both the Timer and the task and clears the fields, so a later startTimer begins from
	 * scratch.
	 */
	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		animationId = 2;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopTimer();
	}

	public class MyTimerTask extends TimerTask {
		private MyTimerTask() {
		}

		@Override
		public void run() {
			// TimerTask.run executes on the Timer thread, so this posts a Runnable to GlobalUtil's
			// handler instead of doing work there.
			GlobalUtil.getHandler().post(new Runnable() {
				@Override
				public void run() {
				}
			});

		}
	}

	public void setTime(String str) {
		// Example: non-empty text with fl_audio visible shows the label. Text that
		// StringUtil.isEmpty reports as empty, or both frames GONE, hides it.
		if (!StringUtil.isEmpty(str)
				&& (fl_notification.getVisibility() != GONE || fl_audio
						.getVisibility() != GONE)) {
			tv_time.setVisibility(VISIBLE);
			tv_time.setText(str);
		} else {
			tv_time.setVisibility(GONE);
		}
	}

}
