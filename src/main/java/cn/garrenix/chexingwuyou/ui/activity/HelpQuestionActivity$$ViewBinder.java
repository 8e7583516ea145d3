/*
 * Connects four views from the activity layout to the activity's fields. `bind` finds each view by
 * id in the source, casts it to the field's type and stores it on the target. `unbind` sets the
 * same four fields back to null.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class HelpQuestionActivity$$ViewBinder<T extends HelpQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // `findRequiredView` raises an error if the id is absent from the source, and the quoted field
    // name goes into that error message; each pair of lines repeats this for one field.
    view = finder.findRequiredView(source, R.id.qa_list, "field 'qaList'");
    target.qaList = finder.castView(view, R.id.qa_list, "field 'qaList'");
    view = finder.findRequiredView(source, R.id.all_help_question_wuyoukefu, "field 'allHelpQuestionWuyoukefu'");
    target.allHelpQuestionWuyoukefu = finder.castView(view, R.id.all_help_question_wuyoukefu, "field 'allHelpQuestionWuyoukefu'");
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.question_title, "field 'questionTitle'");
    target.questionTitle = finder.castView(view, R.id.question_title, "field 'questionTitle'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these references stops the target from keeping views alive after unbind, and any
    // later use of them meets null.
    target.qaList = null;
    target.allHelpQuestionWuyoukefu = null;
    target.mBack = null;
    target.questionTitle = null;
  }
}
