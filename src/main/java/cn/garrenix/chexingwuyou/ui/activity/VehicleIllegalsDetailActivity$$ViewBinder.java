/*
 * Connects the views of the violation detail screen to the fields of
 * VehicleIllegalsDetailActivity, and later releases them. bind looks up each view by its resource
 * id inside source through the ButterKnife Finder, casts it to the type of the target field and
 * stores it there. unbind sets the same fields back to null. The target's fields are the only
 * shared state, so bind must run after the layout is in place and before the activity reads any of
 * these fields, and those fields are null again once unbind has run.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

/**
 * The type bound lets bind and unbind write the activity's view fields directly, so those fields
 * must stay non-private and keep the names and types used here.
 */
public class VehicleIllegalsDetailActivity$$ViewBinder<T extends VehicleIllegalsDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each of the 28 steps is a find followed by a cast. findRequiredView fails with an error
   * quoting the given field description when the id is absent from source, and castView fails the
   * same way when the view found is not of the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Steps run in order, so if one lookup fails, the fields assigned before it keep their views
    // and the fields after it stay unset.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'backTV'");
    target.backTV = finder.castView(view, R.id.tv_back, "field 'backTV'");
    view = finder.findRequiredView(source, R.id.tv_wzsj, "field 'wzsjTV'");
    target.wzsjTV = finder.castView(view, R.id.tv_wzsj, "field 'wzsjTV'");
    view = finder.findRequiredView(source, R.id.tv_wzdz, "field 'wzdzTV'");
    target.wzdzTV = finder.castView(view, R.id.tv_wzdz, "field 'wzdzTV'");
    view = finder.findRequiredView(source, R.id.tv_wzxw, "field 'wzxwTV'");
    target.wzxwTV = finder.castView(view, R.id.tv_wzxw, "field 'wzxwTV'");
    view = finder.findRequiredView(source, R.id.tv_cljg, "field 'cljgTV'");
    target.cljgTV = finder.castView(view, R.id.tv_cljg, "field 'cljgTV'");
    view = finder.findRequiredView(source, R.id.tv_fkje, "field 'fkjeTV'");
    target.fkjeTV = finder.castView(view, R.id.tv_fkje, "field 'fkjeTV'");
    view = finder.findRequiredView(source, R.id.tv_wzkf, "field 'wzkfTV'");
    target.wzkfTV = finder.castView(view, R.id.tv_wzkf, "field 'wzkfTV'");
    view = finder.findRequiredView(source, R.id.tv_clbj, "field 'clbjTV'");
    target.clbjTV = finder.castView(view, R.id.tv_clbj, "field 'clbjTV'");
    view = finder.findRequiredView(source, R.id.tv_jkbj, "field 'jkbjTV'");
    target.jkbjTV = finder.castView(view, R.id.tv_jkbj, "field 'jkbjTV'");
    view = finder.findRequiredView(source, R.id.tv_hphm, "field 'hphmTV'");
    target.hphmTV = finder.castView(view, R.id.tv_hphm, "field 'hphmTV'");
    view = finder.findRequiredView(source, R.id.tv_refreshIllegalsPic, "field 'refreshIllegalsPicTV'");
    target.refreshIllegalsPicTV = finder.castView(view, R.id.tv_refreshIllegalsPic, "field 'refreshIllegalsPicTV'");
    view = finder.findRequiredView(source, R.id.tv_nopic, "field 'nopicTV'");
    target.nopicTV = finder.castView(view, R.id.tv_nopic, "field 'nopicTV'");
    // The three picture views are bound one by one into separate fields, not gathered into a
    // collection.
    view = finder.findRequiredView(source, R.id.iv_pic1, "field 'pic1IV'");
    target.pic1IV = finder.castView(view, R.id.iv_pic1, "field 'pic1IV'");
    view = finder.findRequiredView(source, R.id.iv_pic2, "field 'pic2IV'");
    target.pic2IV = finder.castView(view, R.id.iv_pic2, "field 'pic2IV'");
    view = finder.findRequiredView(source, R.id.iv_pic3, "field 'pic3IV'");
    target.pic3IV = finder.castView(view, R.id.iv_pic3, "field 'pic3IV'");
    view = finder.findRequiredView(source, R.id.rl_showBigPic, "field 'showBigPicRl'");
    target.showBigPicRl = finder.castView(view, R.id.rl_showBigPic, "field 'showBigPicRl'");
    view = finder.findRequiredView(source, R.id.tv_dealIllegals, "field 'dealIllegalsTV'");
    target.dealIllegalsTV = finder.castView(view, R.id.tv_dealIllegals, "field 'dealIllegalsTV'");
    view = finder.findRequiredView(source, R.id.tv_dealWzkf, "field 'dealWzkfTV'");
    target.dealWzkfTV = finder.castView(view, R.id.tv_dealWzkf, "field 'dealWzkfTV'");
    view = finder.findRequiredView(source, R.id.tv_nowIsOk, "field 'nowIsOkTV'");
    target.nowIsOkTV = finder.castView(view, R.id.tv_nowIsOk, "field 'nowIsOkTV'");
    view = finder.findRequiredView(source, R.id.ll_dealExplain, "field 'dealExplainLL'");
    target.dealExplainLL = finder.castView(view, R.id.ll_dealExplain, "field 'dealExplainLL'");
    view = finder.findRequiredView(source, R.id.dealExplainTv, "field 'dealExplainTv'");
    target.dealExplainTv = finder.castView(view, R.id.dealExplainTv, "field 'dealExplainTv'");
    view = finder.findRequiredView(source, R.id.tv_znje, "field 'znjeTV'");
    target.znjeTV = finder.castView(view, R.id.tv_znje, "field 'znjeTV'");
    view = finder.findRequiredView(source, R.id.amount_price, "field 'amountPrice'");
    target.amountPrice = finder.castView(view, R.id.amount_price, "field 'amountPrice'");
    view = finder.findRequiredView(source, R.id.amount_price_ll, "field 'amountPriceLl'");
    target.amountPriceLl = finder.castView(view, R.id.amount_price_ll, "field 'amountPriceLl'");
    view = finder.findRequiredView(source, R.id.znj_ll, "field 'znjLl'");
    target.znjLl = finder.castView(view, R.id.znj_ll, "field 'znjLl'");
    view = finder.findRequiredView(source, R.id.fee_ll, "field 'feeLl'");
    target.feeLl = finder.castView(view, R.id.fee_ll, "field 'feeLl'");
    view = finder.findRequiredView(source, R.id.tv_sxfy, "field 'sxfyTV'");
    target.sxfyTV = finder.castView(view, R.id.tv_sxfy, "field 'sxfyTV'");
    // This is the last lookup; any new view field in the activity needs a matching find-and-cast
    // pair here and a matching null assignment in unbind.
    view = finder.findRequiredView(source, R.id.checkBox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkBox, "field 'checkBox'");
  }

  /**
   * Clears every field that bind set, 28 in all, so the activity no longer holds the views. It
   * does not touch the views themselves, and reading any of these fields afterwards yields null
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.backTV = null;
    target.wzsjTV = null;
    target.wzdzTV = null;
    target.wzxwTV = null;
    target.cljgTV = null;
    target.fkjeTV = null;
    target.wzkfTV = null;
    target.clbjTV = null;
    target.jkbjTV = null;
    target.hphmTV = null;
    target.refreshIllegalsPicTV = null;
    target.nopicTV = null;
    target.pic1IV = null;
    target.pic2IV = null;
    target.pic3IV = null;
    target.showBigPicRl = null;
    target.dealIllegalsTV = null;
    target.dealWzkfTV = null;
    target.nowIsOkTV = null;
    target.dealExplainLL = null;
    target.dealExplainTv = null;
    target.znjeTV = null;
    target.amountPrice = null;
    target.amountPriceLl = null;
    target.znjLl = null;
    target.feeLl = null;
    target.sxfyTV = null;
    target.checkBox = null;
  }
}
