/*
 * Binds the single enlarged ticket-photo view into PenaltyPhotoBigActivity's field, and nulls it
 * again on unbind.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class PenaltyPhotoBigActivity$$ViewBinder<T extends PenaltyPhotoBigActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_penalty_photo_big, "field 'penaltyPhotoBigIV'");
    target.penaltyPhotoBigIV = finder.castView(view, R.id.iv_penalty_photo_big, "field 'penaltyPhotoBigIV'");
  }

  /**
   * Leaves the field null, which the activity's Glide callback checks before it sets the image.
   */
  @Override public void unbind(T target) {
    target.penaltyPhotoBigIV = null;
  }
}
