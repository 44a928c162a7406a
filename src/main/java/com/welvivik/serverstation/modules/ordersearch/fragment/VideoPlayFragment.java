/*
 * Plays a video in a VideoView, using the URL from the hosting activity's "videoUrl" intent extra.
 * The loading dialog stays up until the player is prepared, and then playback starts on its own.
 * When playback ends, a play icon appears that restarts the video when tapped. An error stops
 * playback and shows a toast. onPause saves the position in current and onResume seeks back to it.
 * When the URL is empty, no source or listeners are set.
 */
package com.welvivik.serverstation.modules.ordersearch.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;

import app.logging.Logger2;
import com.welvivik.serverstation.databinding.FragmentVideoPlayBinding;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.utils.MyMediaController;
import com.welvivik.serverstation.utils.ToastUtils;

public class VideoPlayFragment extends TitlebarFragment {

    private static final String TAG = VideoPlayFragment.class.getName();

    private FragmentVideoPlayBinding binding;

    /**
     * Playback position in milliseconds saved by onPause. A value of 0 means there is nothing to
     * restore, so a pause at position 0 is not resumed.
     */
    private int current;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentVideoPlayBinding.inflate(inflater, container, false);

        String videoUrl = "";
        // The URL is read from the activity's intent, not from fragment arguments.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            videoUrl = intent.getStringExtra("videoUrl");
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            binding.videoPlayView.setVideoURI(Uri.parse(videoUrl));

            binding.videoPlayView.requestFocus();

            MediaController mController = new MyMediaController(requireActivity());
            binding.videoPlayView.setMediaController(mController);// 为videoview关联MediaController
            mController.setMediaPlayer(binding.videoPlayView);
            mController.setVisibility(View.VISIBLE);
            // Converts 170dp to pixels for the controller's bottom padding; at a density of 3.0
            // this gives 510 px.
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 170, requireActivity().getResources().getDisplayMetrics());
            mController.setPadding(0, 0, 0, px);
            getLoadingDialog().show();
            binding.videoPlayView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    Logger2.debug(TAG, "onCompletion resume");
                    binding.ivVideoPlay.setVisibility(View.VISIBLE);
                }

            });
            binding.videoPlayView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    getLoadingDialog().hide();
                    binding.videoPlayView.start();
                }
            });

            binding.videoPlayView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    binding.videoPlayView.stopPlayback();
                    getLoadingDialog().hide();
                    Log.d(TAG, "setOnErrorListener: 视频无法播放 " + what + "  --  " + extra);
                    ToastUtils.showShort("视频无法播放");
                    // Returning true marks the error as handled, so VideoView shows no default
                    // error dialog of its own.
                    return true;
                }
            });

            binding.ivVideoPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Start is called only when not already playing, and the icon is hidden in
                    // both cases.
                    if (!binding.videoPlayView.isPlaying()) {
                        binding.videoPlayView.start();
                    }
                    binding.ivVideoPlay.setVisibility(View.GONE);
                }
            });
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops playback when the view is destroyed.
        binding.videoPlayView.stopPlayback();
    }

    @Override
    public void onPause() {
        super.onPause();
        current = binding.videoPlayView.getCurrentPosition();
        binding.videoPlayView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback is restored only when the video is paused and onPause saved a nonzero position.
        // After the seek, current is reset so a later resume does not seek again.
        if (!binding.videoPlayView.isPlaying() && current != 0) {
            binding.videoPlayView.start();
            binding.videoPlayView.resume();
            binding.videoPlayView.seekTo(current);
            current = 0;
        }
    }
}
