/*
 * Connects each @Bind field of AnswererInfoActivity to its view and later clears them. bind looks
 * up every id in the given source, fails if one is missing, casts the view to the field's type and
 * assigns it. unbind sets the same fields back to null, and the activity's onDestroy triggers it.
 * The field list here must stay in step with the activity's @Bind declarations.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class AnswererInfoActivity$$ViewBinder<T extends AnswererInfoActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each pair of steps finds the view by id and then casts it to the field's declared type; the
    // quoted field name is used in the error raised when an id is absent, so a layout missing any
    // of these eighteen ids stops binding.
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.title_rl, "field 'titleRl'");
    target.titleRl = finder.castView(view, R.id.title_rl, "field 'titleRl'");
    view = finder.findRequiredView(source, R.id.avatar_hi, "field 'avatarHi'");
    // avatarHi is cast to the custom HeadImage type, so the view with this id in the layout has to
    // be of that type.
    target.avatarHi = finder.castView(view, R.id.avatar_hi, "field 'avatarHi'");
    view = finder.findRequiredView(source, R.id.nick_name_tv, "field 'nickNameTv'");
    target.nickNameTv = finder.castView(view, R.id.nick_name_tv, "field 'nickNameTv'");
    view = finder.findRequiredView(source, R.id.ask_num_tv, "field 'askNumTv'");
    target.askNumTv = finder.castView(view, R.id.ask_num_tv, "field 'askNumTv'");
    view = finder.findRequiredView(source, R.id.label_one, "field 'labelOne'");
    target.labelOne = finder.castView(view, R.id.label_one, "field 'labelOne'");
    view = finder.findRequiredView(source, R.id.label_two, "field 'labelTwo'");
    target.labelTwo = finder.castView(view, R.id.label_two, "field 'labelTwo'");
    view = finder.findRequiredView(source, R.id.label_three, "field 'labelThree'");
    target.labelThree = finder.castView(view, R.id.label_three, "field 'labelThree'");
    view = finder.findRequiredView(source, R.id.label_four, "field 'labelFour'");
    target.labelFour = finder.castView(view, R.id.label_four, "field 'labelFour'");
    view = finder.findRequiredView(source, R.id.label_five, "field 'labelFive'");
    target.labelFive = finder.castView(view, R.id.label_five, "field 'labelFive'");
    view = finder.findRequiredView(source, R.id.label_six, "field 'labelSix'");
    target.labelSix = finder.castView(view, R.id.label_six, "field 'labelSix'");
    view = finder.findRequiredView(source, R.id.user_ll, "field 'userLl'");
    target.userLl = finder.castView(view, R.id.user_ll, "field 'userLl'");
    view = finder.findRequiredView(source, R.id.desc_tv, "field 'descTv'");
    target.descTv = finder.castView(view, R.id.desc_tv, "field 'descTv'");
    view = finder.findRequiredView(source, R.id.attention_img, "field 'attentionImg'");
    target.attentionImg = finder.castView(view, R.id.attention_img, "field 'attentionImg'");
    view = finder.findRequiredView(source, R.id.attention_tv, "field 'attentionTv'");
    target.attentionTv = finder.castView(view, R.id.attention_tv, "field 'attentionTv'");
    view = finder.findRequiredView(source, R.id.charge_standard_tv, "field 'chargeStandardTv'");
    target.chargeStandardTv = finder.castView(view, R.id.charge_standard_tv, "field 'chargeStandardTv'");
    view = finder.findRequiredView(source, R.id.attention_ll, "field 'attentionLl'");
    target.attentionLl = finder.castView(view, R.id.attention_ll, "field 'attentionLl'");
    view = finder.findRequiredView(source, R.id.find_answerer_ll, "field 'findAnswererLl'");
    target.findAnswererLl = finder.castView(view, R.id.find_answerer_ll, "field 'findAnswererLl'");
  }

  @Override
  public void unbind(T target) {
    target.backImg = null;
    target.titleRl = null;
    target.avatarHi = null;
    target.nickNameTv = null;
    target.askNumTv = null;
    target.labelOne = null;
    target.labelTwo = null;
    target.labelThree = null;
    target.labelFour = null;
    target.labelFive = null;
    target.labelSix = null;
    target.userLl = null;
    target.descTv = null;
    target.attentionImg = null;
    target.attentionTv = null;
    target.chargeStandardTv = null;
    target.attentionLl = null;
    target.findAnswererLl = null;
  }
}
