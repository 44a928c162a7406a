/*
 * Plays one video. onCreateView points the binding's player at the videoUrl argument, attaches a
 * StandardVideoController whose default components receive videoTitle, and starts playback at
 * once. The lifecycle methods then drive the same player: onPause pauses it, onResume resumes it
 * and onDestroy releases it.
 */
package app.guide.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.welvivik.serverstation.databinding.FragmentBarVideoPlayBinding;
import com.welvivik.serverstation.framework.base.TitlebarFragment;

import xyz.doikki.videocontroller.StandardVideoController;

/**
 * 操作指导视频
 */
public class VideoPlayFragment extends TitlebarFragment {
    public static final String TAG = VideoPlayFragment.class.getName();

    public FragmentBarVideoPlayBinding binding;
    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBarVideoPlayBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        Bundle arguments = getArguments();
        // With no arguments, no URL or controller is set and start is not called, yet the
        // lifecycle methods below still call pause, resume and release on the player.
        if (arguments != null) {
            String videoUrl = arguments.getString("videoUrl");
            String videoTitle = arguments.getString("videoTitle");

            //设置视频地址
            binding.player.setUrl(videoUrl);
            //创建视频控制器：准备、完成、出错、标题、点播控制和手势界面
            StandardVideoController controller = new StandardVideoController(getContext());
            controller.addDefaultControlComponent(videoTitle, false);

            binding.player.setVideoController(controller);//设置控制器

            binding.player.start(); //开始播放
        }
        return rootView;
    }

    /**
     * Releases the player. binding is read with no null check after super.onDestroy, so
     * onCreateView must have run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放播放器、渲染视图、资源文件和音频焦点
        binding.player.release();
    }

    @Override
    public void onPause() {
        // Pausing here and resuming in onResume ties playback to whether the fragment is in the
        // foreground.
        super.onPause();
        //视频播放暂停
        binding.player.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //视频播放开始
        binding.player.resume();
    }
}
