/*
 * Connects the fields of IllegalsSpecialSearchAdapter's ViewHolder to a row's views through
 * ButterKnife. bind finds each of the six ids, casts the view to the field's type and assigns it,
 * and unbind nulls all six fields. Each lookup is required, so a row layout lacking any of these
 * ids fails in bind, with the quoted text naming the field.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class IllegalsSpecialSearchAdapter$ViewHolder$$ViewBinder<T extends IllegalsSpecialSearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.special_icon_img, "field 'specialIconImg'");
    target.specialIconImg = finder.castView(view, R.id.special_icon_img, "field 'specialIconImg'");
    // videoPlayImg is bound like the others; the adapter shows or hides it for each item depending
    // on whether the item has a video.
    view = finder.findRequiredView(source, R.id.video_play_img, "field 'videoPlayImg'");
    target.videoPlayImg = finder.castView(view, R.id.video_play_img, "field 'videoPlayImg'");
    view = finder.findRequiredView(source, R.id.special_title_tv, "field 'specialTitleTv'");
    target.specialTitleTv = finder.castView(view, R.id.special_title_tv, "field 'specialTitleTv'");
    view = finder.findRequiredView(source, R.id.special_post_time_tv, "field 'specialPostTimeTv'");
    target.specialPostTimeTv = finder.castView(view, R.id.special_post_time_tv, "field 'specialPostTimeTv'");
    view = finder.findRequiredView(source, R.id.split_view, "field 'splitView'");
    target.splitView = view;
    view = finder.findRequiredView(source, R.id.item_ll, "field 'itemLl'");
    target.itemLl = finder.castView(view, R.id.item_ll, "field 'itemLl'");
  }

  /**
   * After unbind the holder keeps no reference to the row's views.
   */
  @Override public void unbind(T target) {
    target.specialIconImg = null;
    target.videoPlayImg = null;
    target.specialTitleTv = null;
    target.specialPostTimeTv = null;
    target.splitView = null;
    target.itemLl = null;
  }
}
