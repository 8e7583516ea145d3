/*
 * Generated ButterKnife binder for DesignatedDrivingActivity that fills tv_back and
 * designatedDrivingWebView from the layout and clears them again on unbind.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class DesignatedDrivingActivity$$ViewBinder<T extends DesignatedDrivingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail, naming the field in its message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
    view = finder.findRequiredView(source, R.id.designated_driving_webview, "field 'designatedDrivingWebView'");
    target.designatedDrivingWebView = finder.castView(view, R.id.designated_driving_webview, "field 'designatedDrivingWebView'");
  }

  /**
   * Nulls both fields so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tv_back = null;
    target.designatedDrivingWebView = null;
  }
}
