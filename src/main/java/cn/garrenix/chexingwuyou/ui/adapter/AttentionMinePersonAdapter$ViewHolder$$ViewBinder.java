/*
 * Connects the three @Bind fields of AttentionMinePersonAdapter.ViewHolder to views in a row. bind
 * looks up each id through the ButterKnife Finder as a required view and casts it into the
 * matching field. unbind nulls the same fields. The quoted field descriptions are used in the
 * exception message when a view is missing or has the wrong type.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class AttentionMinePersonAdapter$ViewHolder$$ViewBinder<T extends AttentionMinePersonAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.attention_mine_person_icon_img, "field 'attentionMinePersonIconImg'");
    target.attentionMinePersonIconImg = finder.castView(view, R.id.attention_mine_person_icon_img, "field 'attentionMinePersonIconImg'");
    view = finder.findRequiredView(source, R.id.attention_mine_person_name_tv, "field 'attentionMinePersonNameTv'");
    target.attentionMinePersonNameTv = finder.castView(view, R.id.attention_mine_person_name_tv, "field 'attentionMinePersonNameTv'");
    view = finder.findRequiredView(source, R.id.first_vehicle_record_tv, "field 'firstVehicleRecordTv'");
    target.firstVehicleRecordTv = finder.castView(view, R.id.first_vehicle_record_tv, "field 'firstVehicleRecordTv'");
  }

  /**
   * Clears the same three fields so the holder drops its view references.
   */
  @Override public void unbind(T target) {
    target.attentionMinePersonIconImg = null;
    target.attentionMinePersonNameTv = null;
    target.firstVehicleRecordTv = null;
  }
}
