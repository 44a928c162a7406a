package app.guide.fragment;

import android.annotation.SuppressLint;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.sinotrukFwz.dms.R;

import java.io.IOException;

import app.ui.base.TitleBarFragment;
import app.ui.binding.VideoPlayerBinding;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * 操作指导视频
 */
public class VideoPlayFragment extends TitleBarFragment {
    public static final String TAG = VideoPlayFragment.class.getName();

    public VideoPlayerBinding binding;
    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fails fast with the resource name if the layout lacks the player view.
        View view = inflater.inflate(R.layout.fragment_bar_video_play, container, false);
        VideoView videoView = (VideoView) view.findViewById(R.id.player);
        if (videoView == null) {
            String resourceName = view.getResources().getResourceName(R.id.player);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new VideoPlayerBinding((LinearLayout) view, videoView);
        rootView = binding.rootView;
        Bundle arguments = getArguments();
        // Without arguments no URL is set and playback never starts.
        if (arguments != null) {
            String videoUrl = arguments.getString("videoUrl");
            String videoTitle = arguments.getString("videoTitle");

            //设置视频地址
            binding.videoView.setUrl(videoUrl);
            //创建视频控制器
            o.a.a.e_2 controller = new o.a.a.e_2(getContext());
            o.a.a.f.a prepareView = new o.a.a.f.a(controller.getContext());
            o.a.a.f.b completeView = new o.a.a.f.b(controller.getContext());
            o.a.a.f.d_2 replayView = new o.a.a.f.d_2(controller.getContext());
            replayView.setOnClickListener(new o.a.a.f.e_2(replayView));
            o.a.a.f.f_2 titleView = new o.a.a.f.f_2(controller.getContext());
            titleView.setTitle(videoTitle);
            controller.b(prepareView, completeView, replayView, titleView);//添加这几个界面
            controller.b(new o.a.a.f.g_2(controller.getContext()));
            controller.b(new o.a.a.f.c_2(controller.getContext()));
            controller.setCanChangePosition(true);

            binding.videoView.setVideoController(controller);//设置控制器

            // Playback is started while the view is being created, before it is attached.
            binding.videoView.start(); //开始播放
        }
        return rootView;
    }

    /**
     * Tears the player down by hand. binding is read with no null check after super.onDestroy, so
     * onCreateView must have run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放播放器、渲染视图、资源文件和音频焦点
        o.a.b.c.f_2 videoView = binding.videoView;
        // When n is 0, none of the teardown below runs.
        if (videoView.n != 0) {
            o.a.b.c.a player = videoView.a_4;
            if (player != null) {
                o.a.b.c.c_2 mediaPlayerWrapper = (o.a.b.c.c_2) player;
                // Listeners are cleared before stop so no callback reaches this fragment during
                // teardown.
                mediaPlayerWrapper.b.setOnErrorListener(null);
                mediaPlayerWrapper.b.setOnCompletionListener(null);
                mediaPlayerWrapper.b.setOnInfoListener(null);
                mediaPlayerWrapper.b.setOnBufferingUpdateListener(null);
                mediaPlayerWrapper.b.setOnPreparedListener(null);
                mediaPlayerWrapper.b.setOnVideoSizeChangedListener(null);
                // stop throws IllegalStateException in states where the MediaPlayer cannot stop;
                // that case falls back to g() on the wrapper's a.
                try {
                    mediaPlayerWrapper.b.stop();
                } catch (IllegalStateException e) {
                    ((o.a.b.c.f_2) mediaPlayerWrapper.a).g();
                }
                MediaPlayer mediaPlayer = mediaPlayerWrapper.b;
                // The field is cleared before the player is handed to the new thread, so this
                // wrapper no longer touches it.
                mediaPlayerWrapper.b = null;
                new o.a.b.c.b(mediaPlayerWrapper, mediaPlayer).start();
                videoView.a_4 = null;
            }
            o.a.b.d.a renderView = videoView.e_3;
            if (renderView != null) {
                // The render view leaves its container before its Surface and SurfaceTexture are
                // released. The cast assumes it is an o.a.b.d.d_2.
                videoView.d.removeView(renderView.getView());
                o.a.b.d.d_2 textureRenderView = (o.a.b.d.d_2) videoView.e_3;
                Surface surface = textureRenderView.d;
                if (surface != null) {
                    surface.release();
                }
                SurfaceTexture surfaceTexture = textureRenderView.b;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                videoView.e_3 = null;
            }
            AssetFileDescriptor assetFileDescriptor = videoView.l;
            if (assetFileDescriptor != null) {
                try {
                    // A failed close is only logged, and teardown continues.
                    assetFileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            o.a.b.c.e_2 audioFocusHelper = videoView.r;
            if (audioFocusHelper != null) {
                AudioManager audioManager = audioFocusHelper.c;
                if (audioManager != null) {
                    // Focus is abandoned only when an AudioManager is present; the helper is
                    // dropped either way.
                    audioFocusHelper.d = false;
                    audioManager.abandonAudioFocus(audioFocusHelper);
                }
                videoView.r = null;
            }
            // Keep-screen-on is switched off, and m and the play state are reset to 0, even when
            // no player existed.
            videoView.d.setKeepScreenOn(false);
            videoView.m = 0L;
            videoView.setPlayState(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //视频播放暂停
        binding.videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //视频播放开始
        o.a.b.c.f_2 videoView = binding.videoView;
        // Resumes only when e() is true and a_4.a() is false, then sets state 3 and keeps the
        // screen on.
        if (videoView.e() && !videoView.a_4.a()) {
            videoView.a_4.b();
            videoView.setPlayState(3);
            o.a.b.c.e_2 audioFocusHelper = videoView.r;
            // Audio focus is requested again only when a helper exists and i is false.
            if (audioFocusHelper != null && !videoView.i) {
                audioFocusHelper.a();
            }
            videoView.d.setKeepScreenOn(true);
        }
    }
}
