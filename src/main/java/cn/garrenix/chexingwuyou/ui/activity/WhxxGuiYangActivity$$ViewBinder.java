/*
 * Looks up the back button, radio group, its two radio buttons and the ViewPager of
 * WhxxGuiYangActivity by id and casts each into the matching field, with the finder raising an
 * error that names the field when a view cannot be found or cast. unbind nulls all five fields;
 * the activity triggers it from onDestroy through ButterKnife.unbind.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class WhxxGuiYangActivity$$ViewBinder<T extends WhxxGuiYangActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.tv_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.whxx_guiyang, "field 'whxxGuiYang'");
    target.whxxGuiYang = finder.castView(view, R.id.whxx_guiyang, "field 'whxxGuiYang'");
    view = finder.findRequiredView(source, R.id.ksts_guiyang, "field 'kstsGuiYang'");
    target.kstsGuiYang = finder.castView(view, R.id.ksts_guiyang, "field 'kstsGuiYang'");
    view = finder.findRequiredView(source, R.id.fragment_content, "field 'fragmentContent'");
    target.fragmentContent = finder.castView(view, R.id.fragment_content, "field 'fragmentContent'");
  }

  /**
   * Mirrors bind field for field, so adding a bound view means adding a line here as well.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.radioGroup = null;
    target.whxxGuiYang = null;
    target.kstsGuiYang = null;
    target.fragmentContent = null;
  }
}
