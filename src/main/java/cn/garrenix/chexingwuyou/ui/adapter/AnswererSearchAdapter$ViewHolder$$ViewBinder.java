/*
 * Connects the fields of AnswererSearchAdapter.ViewHolder to the views of a search row by resource
 * id. bind runs when the holder is built and fills each field, and unbind clears the same eight
 * fields so the holder no longer keeps the views.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ui.custom.HeadImage;

public class AnswererSearchAdapter$ViewHolder$$ViewBinder<T extends AnswererSearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field name when the id is missing from the row;
   * castView then checks the view's type against the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.answerer_avatar_hi, "field 'answererAvatarHi'");
    target.answererAvatarHi = finder.<HeadImage>castView(view, R.id.answerer_avatar_hi, "field 'answererAvatarHi'");
    view = finder.findRequiredView(source, R.id.answerer_nickname_tv, "field 'answererNicknameTv'");
    target.answererNicknameTv = finder.<TextView>castView(view, R.id.answerer_nickname_tv, "field 'answererNicknameTv'");
    view = finder.findRequiredView(source, R.id.answerer_desc_tv, "field 'answererDescTv'");
    target.answererDescTv = finder.<TextView>castView(view, R.id.answerer_desc_tv, "field 'answererDescTv'");
    view = finder.findRequiredView(source, R.id.answerer_charge_standard_tv, "field 'answererChargeStandardTv'");
    target.answererChargeStandardTv = finder.<TextView>castView(view, R.id.answerer_charge_standard_tv, "field 'answererChargeStandardTv'");
    view = finder.findRequiredView(source, R.id.answerer_ask_num_tv, "field 'answererAskNumTv'");
    target.answererAskNumTv = finder.<TextView>castView(view, R.id.answerer_ask_num_tv, "field 'answererAskNumTv'");
    view = finder.findRequiredView(source, R.id.answerer_good_percent_tv, "field 'answererGoodPercentTv'");
    target.answererGoodPercentTv = finder.<TextView>castView(view, R.id.answerer_good_percent_tv, "field 'answererGoodPercentTv'");
    // splitView is typed as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.split_view, "field 'splitView'");
    target.splitView = view;
    view = finder.findRequiredView(source, R.id.view_ll, "field 'viewLl'");
    target.viewLl = finder.<LinearLayout>castView(view, R.id.view_ll, "field 'viewLl'");
  }

  /**
   * Sets each field bound above back to null; it must cover the same fields as bind.
   */
  @Override public void unbind(T target) {
    target.answererAvatarHi = null;
    target.answererNicknameTv = null;
    target.answererDescTv = null;
    target.answererChargeStandardTv = null;
    target.answererAskNumTv = null;
    target.answererGoodPercentTv = null;
    target.splitView = null;
    target.viewLl = null;
  }
}
