/*
 * Connects InviteFragment's two view fields to the views in its inflated layout, and clears them
 * again. bind looks up each id under source as a required view and casts it to the field's type.
 * unbind nulls both fields so the fragment stops holding the views.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class InviteFragment$$ViewBinder<T extends InviteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.invite_me_recyclerview, "field 'inviteMeRecyclerview'");
    target.inviteMeRecyclerview = finder.castView(view, R.id.invite_me_recyclerview, "field 'inviteMeRecyclerview'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.inviteMeRecyclerview = null;
    target.emptyView = null;
  }
}
