/*
 * Wires the ViewHolder fields of IllegalsInformationSearchAdapter to the views in a row through
 * ButterKnife. bind looks up each id, casts the view to the field's type and stores it, and unbind
 * sets each field back to null. Every lookup is required, so a row layout missing any of these
 * five ids fails during bind, with the quoted text naming the field.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class IllegalsInformationSearchAdapter$ViewHolder$$ViewBinder<T extends IllegalsInformationSearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.article_icon_img, "field 'articleIconImg'");
    target.articleIconImg = finder.castView(view, R.id.article_icon_img, "field 'articleIconImg'");
    view = finder.findRequiredView(source, R.id.article_title_tv, "field 'articleTitleTv'");
    target.articleTitleTv = finder.castView(view, R.id.article_title_tv, "field 'articleTitleTv'");
    view = finder.findRequiredView(source, R.id.article_post_time_tv, "field 'articlePostTimeTv'");
    target.articlePostTimeTv = finder.castView(view, R.id.article_post_time_tv, "field 'articlePostTimeTv'");
    // splitView is a plain View field, so no cast is needed.
    view = finder.findRequiredView(source, R.id.split_view, "field 'splitView'");
    target.splitView = view;
    view = finder.findRequiredView(source, R.id.item_ll, "field 'itemLl'");
    target.itemLl = finder.castView(view, R.id.item_ll, "field 'itemLl'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.articleIconImg = null;
    target.articleTitleTv = null;
    target.articlePostTimeTv = null;
    target.splitView = null;
    target.itemLl = null;
  }
}
