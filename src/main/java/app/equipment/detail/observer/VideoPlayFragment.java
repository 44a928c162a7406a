/*
 * Plays one video whose URL comes from the host activity's intent. When a URL is present,
 * onCreateView attaches a media controller, shows the loading dialog and registers listeners.
 * Preparing hides the dialog and starts playback, completion reveals the image overlay, an error
 * stops playback and reports it, and tapping the overlay plays again. onPause saves the position
 * and pauses, onResume restores a nonzero saved position, and onDestroyView stops playback.
 */
package app.equipment.detail.observer;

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
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.sinotrukFwz.dms.R;

import d.y.u;

import app.logging.Logger2;
import app.ui.binding.VideoCardBinding;
import app.ui.base.TitleBarFragment;
import app.common.PersistentMediaController;

/**
 * @ClassName VideoPlayFragment
 **/
public class VideoPlayFragment extends TitleBarFragment {

    public static final String TAG = VideoPlayFragment.class.getName();

    public VideoCardBinding binding;

    /**
     * The position saved in onPause, in milliseconds. A value of 0 means there is nothing to
     * restore, and onResume resets it to 0 after using it.
     */
    public int playbackPosition;

    // 查找必需的子视图，缺失时抛出异常
    private static <T extends View> T findRequiredView(View root, int id) {
        T child = root.findViewById(id);
        if (child == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_play, container, false);
        ImageView imageView = findRequiredView(view, R.id.iv_video_play);
        VideoView videoView = findRequiredView(view, R.id.video_play_view);
        binding = new VideoCardBinding((RelativeLayout) view, imageView, videoView);

        // Reads the host activity's intent, not the fragment arguments. A missing extra gives
        // null, which TextUtils.isEmpty treats as empty, so no player is set up.
        Intent intent = getActivity().getIntent();
        String videoUrl = "";
        if (intent != null)
            videoUrl = intent.getStringExtra("videoUrl");

        if (!TextUtils.isEmpty(videoUrl)) {
            // 设置播放地址
            binding.videoView.setVideoURI(Uri.parse(videoUrl));

            binding.videoView.requestFocus();

            MediaController mediaController = new PersistentMediaController(requireActivity());
            binding.videoView.setMediaController(mediaController);
            mediaController.setMediaPlayer(binding.videoView);
            mediaController.setVisibility(View.VISIBLE);
            // The bottom padding is 170 dp converted to pixels; at a display density of 2.0 it
            // comes to 340 px.
            mediaController.setPadding(0, 0, 0, (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 170, requireActivity().getResources().getDisplayMetrics()));


            // The dialog stays up until either the prepared listener or the error listener hides
            // it.
            getLoadingDialog().show();

            // 监听播放完毕
            binding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Logger2.debug(TAG, "onCompletion resume");
                    binding.imageView.setVisibility(View.VISIBLE);
                }
            });

            // 监听播放
            binding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    getLoadingDialog().hide();
                    // 开始播放
                    binding.videoView.start();
                }
            });

            //设置视频播放失败监听
            binding.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {

                    //停止播放
                    binding.videoView.stopPlayback();
                    getLoadingDialog().hide();
                    Log.d(TAG, "setOnErrorListener: 视频无法播放 " + what + "  --  " + extra);
                    u.G0("视频无法播放");

                    // Returning true marks the error as handled, so the player does not also call
                    // the completion listener and show the overlay.
                    return true;
                }
            });

            binding.imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // start is skipped if playback is already running. The overlay is hidden
                    // either way.
                    if (!binding.videoView.isPlaying())
                        binding.videoView.start();
                    binding.imageView.setVisibility(View.GONE);
                }
            });
        }

        return binding.rootLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the player once the view is gone, so playback does not outlive the view.
        binding.videoView.stopPlayback();
    }

    @Override
    public void onPause() {
        super.onPause();

        //获取当前播放的位置
        this.playbackPosition = binding.videoView.getCurrentPosition();
        //暂停播放
        binding.videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A saved position of 0 is treated as nothing to restore, so a pause exactly at the start
        // does not resume. After start, resume and seekTo, the saved position is cleared so a
        // later onResume does not seek again.
        if (!binding.videoView.isPlaying()
                && this.playbackPosition != 0) {

            binding.videoView.start();
            binding.videoView.resume();
            binding.videoView.seekTo(this.playbackPosition);

            this.playbackPosition = 0;
        }
    }
}
