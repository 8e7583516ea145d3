/*
 * Binds a MineAttentionAnswererAdapter.ViewHolder to its row views through ButterKnife. bind looks
 * each of six ids up in the source view and stores the cast view in the matching holder field, and
 * unbind clears those same fields. The holder's constructor call to ButterKnife.bind is what
 * reaches this binder, so the holder fields hold views only after that call.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class MineAttentionAnswererAdapter$ViewHolder$$ViewBinder<T extends MineAttentionAnswererAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with a message naming the field when the id is absent from the layout,
   * so a row layout missing any of these ids cannot be bound; castView then casts to the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.answerer_icon_img, "field 'answererIconImg'");
    target.answererIconImg = finder.castView(view, R.id.answerer_icon_img, "field 'answererIconImg'");
    view = finder.findRequiredView(source, R.id.answerer_name_tv, "field 'answererNameTv'");
    target.answererNameTv = finder.castView(view, R.id.answerer_name_tv, "field 'answererNameTv'");
    view = finder.findRequiredView(source, R.id.speciality_num1_tv, "field 'specialityNum1Tv'");
    target.specialityNum1Tv = finder.castView(view, R.id.speciality_num1_tv, "field 'specialityNum1Tv'");
    view = finder.findRequiredView(source, R.id.speciality_num2_tv, "field 'specialityNum2Tv'");
    target.specialityNum2Tv = finder.castView(view, R.id.speciality_num2_tv, "field 'specialityNum2Tv'");
    view = finder.findRequiredView(source, R.id.professional_technicians_tv, "field 'professionalTechniciansTv'");
    target.professionalTechniciansTv = finder.castView(view, R.id.professional_technicians_tv, "field 'professionalTechniciansTv'");
    view = finder.findRequiredView(source, R.id.item_ll, "field 'itemLl'");
    target.itemLl = finder.castView(view, R.id.item_ll, "field 'itemLl'");
  }

  /**
   * Nulls exactly the six fields set in bind, so the holder stops referencing the row views.
   */
  @Override public void unbind(T target) {
    target.answererIconImg = null;
    target.answererNameTv = null;
    target.specialityNum1Tv = null;
    target.specialityNum2Tv = null;
    target.professionalTechniciansTv = null;
    target.itemLl = null;
  }
}
