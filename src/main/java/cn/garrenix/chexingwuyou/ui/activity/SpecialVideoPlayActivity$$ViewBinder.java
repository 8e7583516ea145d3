/*
 * Binds SpecialVideoPlayActivity's five views by id through findRequiredView and castView. Each
 * lookup is labelled with its field name, so a missing id or wrong type reports which field
 * failed. unbind sets the same fields to null again.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class SpecialVideoPlayActivity$$ViewBinder<T extends SpecialVideoPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = (ImageView) finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.video, "field 'video'");
    target.video = (VideoView) finder.castView(view, R.id.video, "field 'video'");
    view = finder.findRequiredView(source, R.id.full_screen_iv, "field 'fullScreenIv'");
    target.fullScreenIv = (ImageView) finder.castView(view, R.id.full_screen_iv, "field 'fullScreenIv'");
    view = finder.findRequiredView(source, R.id.video_loading_tv, "field 'videoLoadingTv'");
    target.videoLoadingTv = (TextView) finder.castView(view, R.id.video_loading_tv, "field 'videoLoadingTv'");
    view = finder.findRequiredView(source, R.id.special_content_wv, "field 'specialContentWv'");
    target.specialContentWv = (WebView) finder.castView(view, R.id.special_content_wv, "field 'specialContentWv'");
  }

  /**
   * The activity calls this from onDestroy after stopPlayback, so the VideoView has already
   * stopped when its reference is dropped here.
   */
  @Override public void unbind(T target) {
    target.backImg = null;
    target.video = null;
    target.fullScreenIv = null;
    target.videoLoadingTv = null;
    target.specialContentWv = null;
  }
}
