/*
 * Binds BrandSecondActivity's four view fields to their layout ids in bind and clears them in
 * unbind; findRequiredView fails if the layout lacks an id, and castView casts the found view to
 * the field's type.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class BrandSecondActivity$$ViewBinder<T extends BrandSecondActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.brand_icon_img, "field 'brandIconImg'");
    target.brandIconImg = finder.castView(view, R.id.brand_icon_img, "field 'brandIconImg'");
    view = finder.findRequiredView(source, R.id.brand_tv, "field 'brandTv'");
    target.brandTv = finder.castView(view, R.id.brand_tv, "field 'brandTv'");
    view = finder.findRequiredView(source, R.id.brand_second_lv, "field 'brandSecondLv'");
    target.brandSecondLv = finder.castView(view, R.id.brand_second_lv, "field 'brandSecondLv'");
  }

  /**
   * Nulls every field set in bind so the activity holds no views after ButterKnife.unbind in
   * onDestroy.
   */
  @Override public void unbind(T target) {
    target.backImg = null;
    target.brandIconImg = null;
    target.brandTv = null;
    target.brandSecondLv = null;
  }
}
