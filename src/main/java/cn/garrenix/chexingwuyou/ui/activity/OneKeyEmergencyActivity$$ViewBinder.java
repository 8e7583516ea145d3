/*
 * Binds OneKeyEmergencyActivity's views to its fields and routes their clicks, then clears the
 * fields on unbind. The back view calls the no-argument onViewClicked, which finishes the
 * activity. The four call views pass the clicked view to onViewClicked(View), which reads its
 * label. Every click goes through a DebouncingOnClickListener, so a tap that arrives while an
 * earlier one is still pending is dropped.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.garrenix.chexingwuyou.R;

public class OneKeyEmergencyActivity$$ViewBinder<T extends OneKeyEmergencyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout lacks the id, so every id
    // here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_call_122, "field 'tvCall122' and method 'onViewClicked'");
    target.tvCall122 = finder.castView(view, R.id.tv_call_122, "field 'tvCall122'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_call_120, "field 'tvCall120' and method 'onViewClicked'");
    target.tvCall120 = finder.castView(view, R.id.tv_call_120, "field 'tvCall120'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_call_110, "field 'tvCall110' and method 'onViewClicked'");
    target.tvCall110 = finder.castView(view, R.id.tv_call_110, "field 'tvCall110'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_call_119, "field 'tvCall119' and method 'onViewClicked'");
    target.tvCall119 = finder.castView(view, R.id.tv_call_119, "field 'tvCall119'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list view gets no click listener here; its contents come from the adapter set in
    // initData.
    view = finder.findRequiredView(source, R.id.lv_emergency_parent, "field 'lvEmergencyParent'");
    target.lvEmergencyParent = finder.castView(view, R.id.lv_emergency_parent, "field 'lvEmergencyParent'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to the views.
    target.tvBack = null;
    target.tvCall122 = null;
    target.tvCall120 = null;
    target.tvCall110 = null;
    target.tvCall119 = null;
    target.lvEmergencyParent = null;
  }
}
