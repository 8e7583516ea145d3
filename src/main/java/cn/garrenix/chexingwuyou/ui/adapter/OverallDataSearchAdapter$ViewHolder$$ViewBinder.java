/*
 * Assigns the search-text TextView and the delete ImageView of a search history row to an
 * OverallDataSearchAdapter.ViewHolder, and nulls both in unbind. findRequiredView or castView
 * fails if either id is missing or has another view type.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class OverallDataSearchAdapter$ViewHolder$$ViewBinder<T extends OverallDataSearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.search_content_tv, "field 'searchContentTv'");
    target.searchContentTv = (TextView) finder.castView(view, R.id.search_content_tv, "field 'searchContentTv'");
    view = (View) finder.findRequiredView(source, R.id.delete_search_content_img, "field 'deleteSearchContentImg'");
    target.deleteSearchContentImg = (ImageView) finder.castView(view, R.id.delete_search_content_img, "field 'deleteSearchContentImg'");
  }

  @Override public void unbind(T target) {
    target.searchContentTv = null;
    target.deleteSearchContentImg = null;
  }
}
