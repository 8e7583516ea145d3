/*
 * Fills the five view fields of a TrafficTopicDetailAdapter row holder from a row view and clears
 * them again. bind finds each id in the source view and casts it to the field's type, and unbind
 * sets each field back to null so the holder stops referencing the row.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class TrafficTopicDetailAdapter$ViewHolder$$ViewBinder<T extends TrafficTopicDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent from the
    // row, and castView does the same when the view found has another type.
    view = finder.findRequiredView(source, R.id.avatar_img, "field 'avatarImg'");
    target.avatarImg = finder.castView(view, R.id.avatar_img, "field 'avatarImg'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.user_ll, "field 'userLl'");
    target.userLl = finder.castView(view, R.id.user_ll, "field 'userLl'");
    view = finder.findRequiredView(source, R.id.answer_content_tv, "field 'answerContentTv'");
    target.answerContentTv = finder.castView(view, R.id.answer_content_tv, "field 'answerContentTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
  }

  @Override public void unbind(T target) {
    target.avatarImg = null;
    target.nameTv = null;
    target.userLl = null;
    target.answerContentTv = null;
    target.timeTv = null;
  }
}
