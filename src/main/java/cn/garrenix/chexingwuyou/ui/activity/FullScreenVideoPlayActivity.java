/*
 * Plays a video full screen from an address passed in the intent, starting at a passed position,
 * and reports the position reached back to the caller. The back icon, the exit icon and the back
 * key all set RESULT_OK with a currentPosition extra in milliseconds before closing. The position
 * is also saved in onPause and restored in onResume, while onPrepared applies the incoming start
 * position once loading finishes.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.utils.KLog;

/**
 * 全屏播放视频页面
 */
public class FullScreenVideoPlayActivity extends AppCompatActivity {

    @Bind(R.id.video)
    VideoView video;
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.exist_full_screen_iv)
    ImageView existFullScreenIv;
    @Bind(R.id.video_loading_tv)
    TextView videoLoadingTv;
    /**
     * Position in milliseconds saved on pause; it stays 0 until the first pause.
     */
    private int currentTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_video_play);
        ButterKnife.bind(this);

        // Both initVideo and initView use views, so they must run after the binding above.
        initVideo();
        initView();
    }

    private void initView() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before finish so the caller receives the position reached.
                setResult(RESULT_OK,new Intent().putExtra("currentPosition",video.getCurrentPosition()));
                finish();
            }
        });

        existFullScreenIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK,new Intent().putExtra("currentPosition",video.getCurrentPosition()));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK,new Intent().putExtra("currentPosition",video.getCurrentPosition()));
        // setResult has to come before super.onBackPressed, which finishes the activity.
        super.onBackPressed();
    }

    private void initVideo() {
        String videoAddress = getIntent().getStringExtra("videoAddress");
        // Defaults to 0, so a caller that passes no position starts from the beginning.
        final int currentPosition = getIntent().getIntExtra("currentPosition", 0);
        KLog.i("视频地址 = " + videoAddress);

        video.setVideoURI(Uri.parse(videoAddress));
        video.start();

        //设置视频的控制条
        video.setMediaController(new MediaController(this));

        //设置监听器

        //播放完成回调
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                KLog.i("视频播放完成");
            }
        });
        //设置播放过程中的错误回调
        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                KLog.i("视频播放中出现错误");
                videoLoadingTv.setText("视频数据加载错误");
                // Returning false marks the error as not handled, so VideoView's default error
                // handling still runs.
                return false;
            }
        });

        //视频准备播放时候的回调（当视频文件加载完毕以后，会回调这个方法）
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                KLog.i("视频加载完毕");
                if (videoLoadingTv != null) {
                    videoLoadingTv.setVisibility(View.GONE);
                }

                // Applies the position saved on pause, or else the caller's start position, once the video has loaded.
                video.seekTo(currentTime > 0 ? currentTime : currentPosition);
            }
        });

    }

    @Override
    protected void onPause() {
        // Saved before pausing so onResume can return to the same point.
        currentTime = video.getCurrentPosition();
        video.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // On the first resume after onCreate this seeks to 0; the caller's position is applied
        // later in onPrepared.
        video.seekTo(currentTime);
        video.resume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before unbind clears the video field.
        video.stopPlayback();
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
