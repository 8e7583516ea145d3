/*
 * Plays the video of one special, chosen by the "id" intent extra, above a WebView that shows its
 * detail page. initData shows a loading dialog and requests the special with OkGo. On success it
 * stores the "video" field in videoAddress and starts the VideoView, and the same id goes into the
 * WebView's URL. The full-screen button passes the address and current position to
 * FullScreenVideoPlayActivity, and onActivityResult seeks to the position it returns. onPause and
 * onResume carry the position in currentTime, and onDestroy stops playback, unbinds the views and
 * cancels requests tagged with this activity.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.ApiServer;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class SpecialVideoPlayActivity extends BaseActivity{

    @Bind(R.id.back_img)
    ImageView backImg;

    @Bind(R.id.video)
    VideoView video;//视频控件

    @Bind(R.id.full_screen_iv)
    ImageView fullScreenIv;//全屏播放

    @Bind(R.id.video_loading_tv)
    TextView videoLoadingTv;//标识正在加载视频

    @Bind(R.id.special_content_wv)
    WebView specialContentWv;

    private LoadingAnimationDialog loadingAnimationDialog;
    private String id;// 专题id
    /**
     * Null until onSuccess gets past the parse; after that it holds the address that both this
     * VideoView and the full-screen screen play.
     */
    private String videoAddress;
    /**
     * Playback position in milliseconds, saved in onPause and sought to in onResume; it starts at
     * 0, so the first resume seeks to the beginning.
     */
    private int currentTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_video_play);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //创建媒体控制器
        video.setMediaController(new MediaController(this));
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                KLog.i("视频播放完成");
            }
        });
        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                KLog.i("视频播放中出现错误");
                videoLoadingTv.setText("视频数据加载错误");
                // Returning false marks the error as unhandled, and MediaPlayer then also calls
                // the completion listener above.
                return false;
            }
        });
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                KLog.i("视频加载完毕");
                // The null check covers a prepare that finishes after onDestroy has unbound the
                // views.
                if (videoLoadingTv != null){
                    videoLoadingTv.setVisibility(View.GONE);
                }
            }
        });
        fullScreenIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the request succeeds, or if its parse fails, there is no address, so only
                // a toast is shown.
                if (videoAddress == null){
                    ToastUtils.showShort(SpecialVideoPlayActivity.this,"视频资源加载错误");
                }else {
                    // Request code 0 and the "currentPosition" extra are what onActivityResult
                    // matches on and reads back.
                    startActivityForResult(new Intent(SpecialVideoPlayActivity.this,FullScreenVideoPlayActivity.class).putExtra("videoAddress",videoAddress).putExtra("currentPosition",video.getCurrentPosition()),0);
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request 0 with RESULT_OK resumes playback; a missing extra falls back
        // to position 0, the start.
        if (resultCode == RESULT_OK && requestCode == 0){
            int currentPosition = data.getIntExtra("currentPosition", 0);
            currentTime = currentPosition;
            video.seekTo(currentPosition);  //从上次的停止地方起播
            video.start();
        }
    }

    private void initData() {
        id = getIntent().getStringExtra("id");
        // The dialog is built before the request starts, so both callbacks of getSpecialData can
        // dismiss it.
        loadingAnimationDialog = new LoadingAnimationDialog(this);
        loadingAnimationDialog.buildProgressDialog();
        getSpecialData();
        initVebView();
    }

    private void initVebView() {
        specialContentWv.loadUrl(ApiServer.rewrite("http://www.vendor.example/yangche/index.php/special_detail.json?id=" + id));
        specialContentWv.getSettings().setJavaScriptEnabled(true);

        //强制不使用缓存
        specialContentWv.getSettings().setAppCacheEnabled(false);
        specialContentWv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        specialContentWv.getSettings().setBlockNetworkImage(false);
        specialContentWv.getSettings().setBlockNetworkLoads(false);
        specialContentWv.clearCache(true);

        specialContentWv.getSettings().setDomStorageEnabled(true);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        specialContentWv.getSettings().setAppCachePath(appCachePath);
        specialContentWv.getSettings().setAllowFileAccess(true);
        specialContentWv.getSettings().setAppCacheEnabled(false);

        specialContentWv.setWebChromeClient(new WebChromeClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            specialContentWv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    private void getSpecialData() {
        // Tagging the request with this activity lets onDestroy cancel it through cancelTag.
        OkGo.<String>get("http://www.vendor.example/yangche/index.php/special.json")
                .tag(this)
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String body = response.body();
                            JSONObject jsonObject =JSON.parseObject(body);
                            KLog.i("视频地址 = " + jsonObject.getString("video"));
                            videoAddress = jsonObject.getString("video");
                            if (video!=null){
                                //为控件中设置地址
                                video.setVideoURI(Uri.parse(videoAddress));
                                //让控件播放视频
                                video.start();
                            }
                            // The callback can arrive while the activity is finishing, and the
                            // dialog is only dismissed while it still has a live window.
                            if (!isFinishing()){
                                loadingAnimationDialog.dismissProgressDialog();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            if (!isFinishing()){
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showShort(SpecialVideoPlayActivity.this,"数据加载失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Any failed request dismisses the dialog and shows the same timeout
                        // toast, whatever the cause.
                        if (!isFinishing()){
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(SpecialVideoPlayActivity.this,"网络请求超时");
                        }
                    }
                });
    }
    @Override
    protected void onPause() {
        // The position is taken before pause so that onResume can seek back to it, for example
        // after the screen turns off.
        currentTime=video.getCurrentPosition();
        video.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        //重新恢复播放时确保重新播放到前面暂停的位置
        video.seekTo(currentTime);
        video.resume();
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        // Playback is stopped before the views are unbound, while the video reference is still
        // set.
        video.stopPlayback();
        super.onDestroy();
        ButterKnife.unbind(this);
        OkGo.getInstance().cancelTag(this);
    }
}
