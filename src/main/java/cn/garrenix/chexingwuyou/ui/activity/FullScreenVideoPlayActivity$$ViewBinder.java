/*
 * Fills the video activity's four view fields from its layout and clears them again. bind finds
 * each id as a required view and casts it to the field's type, naming the field in the error if
 * the view is missing or of the wrong type. unbind nulls every field, which onPrepared allows for
 * when it checks videoLoadingTv.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class FullScreenVideoPlayActivity$$ViewBinder<T extends FullScreenVideoPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video, "field 'video'");
    target.video = (VideoView) finder.castView(view, R.id.video, "field 'video'");
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = (ImageView) finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.exist_full_screen_iv, "field 'existFullScreenIv'");
    target.existFullScreenIv = (ImageView) finder.castView(view, R.id.exist_full_screen_iv, "field 'existFullScreenIv'");
    view = finder.findRequiredView(source, R.id.video_loading_tv, "field 'videoLoadingTv'");
    target.videoLoadingTv = (TextView) finder.castView(view, R.id.video_loading_tv, "field 'videoLoadingTv'");
  }

  /**
   * Reached through ButterKnife.unbind at the end of onDestroy, after playback has been stopped.
   */
  @Override public void unbind(T target) {
    target.video = null;
    target.backImg = null;
    target.existFullScreenIv = null;
    target.videoLoadingTv = null;
  }
}
