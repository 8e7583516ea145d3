/*
 * Binds the attention list, the find-answerer text and the empty-state layout of
 * MineAttentionFragment to its fields by id, and nulls those three fields on unbind.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class MineAttentionFragment$$ViewBinder<T extends MineAttentionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required, so a layout without one of these ids fails at bind with the quoted
    // field name. castView then casts the view to the field type.
    View view;
    view = finder.findRequiredView(source, R.id.mine_attention_lv, "field 'mineAttentionLv'");
    target.mineAttentionLv = finder.castView(view, R.id.mine_attention_lv, "field 'mineAttentionLv'");
    view = finder.findRequiredView(source, R.id.find_answerer_tv, "field 'findAnswererTv'");
    target.findAnswererTv = finder.castView(view, R.id.find_answerer_tv, "field 'findAnswererTv'");
    view = finder.findRequiredView(source, R.id.mine_attention_empty_ll, "field 'mineAttentionEmptyLl'");
    target.mineAttentionEmptyLl = finder.castView(view, R.id.mine_attention_empty_ll, "field 'mineAttentionEmptyLl'");
  }

  @Override
  public void unbind(T target) {
    target.mineAttentionLv = null;
    target.findAnswererTv = null;
    target.mineAttentionEmptyLl = null;
  }
}
