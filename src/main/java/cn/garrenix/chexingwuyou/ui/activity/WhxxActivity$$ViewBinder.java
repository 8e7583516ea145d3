/*
 * Wires the views of WhxxActivity's layout into its fields and clears them again. bind looks up
 * each id in source through the finder, which requires the view to exist, and casts it to the
 * field's type; the quoted string names the field in any error the finder raises. unbind nulls the
 * same five fields, and WhxxActivity reaches it from onDestroy through ButterKnife.unbind.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ui.custom.WhxxSliderBar;

public class WhxxActivity$$ViewBinder<T extends WhxxActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cityList, "field 'listView'");
    target.listView = finder.castView(view, R.id.cityList, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
    target.tvCenter = finder.castView(view, R.id.tv_center, "field 'tvCenter'");
    view = finder.findRequiredView(source, R.id.sliderBar, "field 'sliderBar'");
    target.sliderBar = finder.castView(view, R.id.sliderBar, "field 'sliderBar'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.tv_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.common_use, "field 'commonUse'");
    target.commonUse = finder.castView(view, R.id.common_use, "field 'commonUse'");
  }

  /**
   * Every field set in bind is reset here, so a new bound view needs a line in both methods or it
   * outlives unbinding.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.tvCenter = null;
    target.sliderBar = null;
    target.mBack = null;
    target.commonUse = null;
  }
}
