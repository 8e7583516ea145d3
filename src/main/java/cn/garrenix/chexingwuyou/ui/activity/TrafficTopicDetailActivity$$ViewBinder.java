/*
 * Looks up the back button and the WebView as required views by id and casts them into the
 * activity's fields, and in unbind sets both fields back to null; the quoted strings name the
 * field in the error reported when a view is missing or of the wrong type.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class TrafficTopicDetailActivity$$ViewBinder<T extends cn.garrenix.chexingwuyou.ui.activity.TrafficTopicDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.traffic_topic_detail_wv, "field 'trafficTopicDetailWv'");
    target.trafficTopicDetailWv = finder.castView(view, R.id.traffic_topic_detail_wv, "field 'trafficTopicDetailWv'");
  }

  @Override
  public void unbind(T target) {
    target.backImg = null;
    target.trafficTopicDetailWv = null;
  }
}
