/*
 * Implements ButterKnife's ViewBinder for ArticleCategoryGzFragment. bind looks up the required
 * article_list view in the source and casts it into the target's articleList field. unbind clears
 * that field.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ui.custom.NeverCrashXRecyclerView;

public class ArticleCategoryGzFragment$$ViewBinder<T extends ArticleCategoryGzFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.article_list, "field 'articleList'");
    target.articleList = finder.castView(view, R.id.article_list, "field 'articleList'");
  }

  @Override public void unbind(T target) {
    target.articleList = null;
  }
}
