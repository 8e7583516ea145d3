/*
 * Binds the three view fields of the traffic-help row holder by id and clears them again; an id
 * missing from the row is reported as a failure.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class TrafficToHelpAdapter$ViewHolder$$ViewBinder<T extends TrafficToHelpAdapter.ViewHolder>
implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.traffic_title_tv, "field 'trafficTitleTv'");
    target.trafficTitleTv = finder.castView(view, R.id.traffic_title_tv, "field 'trafficTitleTv'");
    // splitView is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.split_view, "field 'splitView'");
    target.splitView = view;
    view = finder.findRequiredView(source, R.id.view_ll, "field 'viewLl'");
    target.viewLl = finder.castView(view, R.id.view_ll, "field 'viewLl'");
  }

  @Override public void unbind(T target) {
    target.trafficTitleTv = null;
    target.splitView = null;
    target.viewLl = null;
  }
}
