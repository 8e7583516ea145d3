/*
 * Fills thirty-one view fields of an AddVehicleRecordActivity from its layout and clears them
 * again. For each field, bind runs a look-up by id, which fails with an error naming the field
 * when the id is missing. It then runs a cast to the field's declared type, which fails the same
 * way on a mismatch. unbind sets every one of those fields back to null. The two methods share
 * only the target's fields, so the list of fields in both must stay in step, and after unbind
 * every one of them reads as null.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;

public class AddVehicleRecordActivity$$ViewBinder<T extends cn.garrenix.chexingwuyou.ui.activity.AddVehicleRecordActivity> implements butterknife.ButterKnife.ViewBinder<T> {


  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Ids are written with the full R class path, so the binder needs no import of R. The quoted
    // description is what the error message shows for this field when the look-up or the cast
    // fails.
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, cn.garrenix.chexingwuyou.R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.brand_lv, "field 'brandLv'");
    target.brandLv = finder.castView(view, cn.garrenix.chexingwuyou.R.id.brand_lv, "field 'brandLv'");
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.show_selected_letter_tv, "field 'showSelectedLetterTv'");
    target.showSelectedLetterTv = finder.castView(view, cn.garrenix.chexingwuyou.R.id.show_selected_letter_tv, "field 'showSelectedLetterTv'");
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.sort_letter_sb, "field 'sortLetterSb'");
    target.sortLetterSb = finder.castView(view, cn.garrenix.chexingwuyou.R.id.sort_letter_sb, "field 'sortLetterSb'");
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.title_rl, "field 'titleRl'");
    target.titleRl = finder.castView(view, cn.garrenix.chexingwuyou.R.id.title_rl, "field 'titleRl'");
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, cn.garrenix.chexingwuyou.R.id.search_et, "field 'searchEt'");
    // The image fields from daZongImg through siKeDaImg, along with textView4, are all required
    // views. A layout that drops any one of them makes bind fail rather than leave that field
    // null.
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.da_zong_img, "field 'daZongImg'");
    target.daZongImg = finder.castView(view, cn.garrenix.chexingwuyou.R.id.da_zong_img, "field 'daZongImg'");
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.bie_ke_img, "field 'bieKeImg'");
    target.bieKeImg = finder.castView(view, cn.garrenix.chexingwuyou.R.id.bie_ke_img, "field 'bieKeImg'");
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.fu_te_img, "field 'fuTeImg'");
    target.fuTeImg = finder.castView(view, cn.garrenix.chexingwuyou.R.id.fu_te_img, "field 'fuTeImg'");
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.xue_fu_lan_img, "field 'xueFuLanImg'");
    target.xueFuLanImg = finder.castView(view, cn.garrenix.chexingwuyou.R.id.xue_fu_lan_img, "field 'xueFuLanImg'");
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.ben_tian_img, "field 'benTianImg'");
    target.benTianImg = finder.castView(view, cn.garrenix.chexingwuyou.R.id.ben_tian_img, "field 'benTianImg'");
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.feng_tian_img, "field 'fengTianImg'");
    target.fengTianImg = finder.castView(view, cn.garrenix.chexingwuyou.R.id.feng_tian_img, "field 'fengTianImg'");
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.ri_chan_img, "field 'riChanImg'");
    target.riChanImg = finder.castView(view, cn.garrenix.chexingwuyou.R.id.ri_chan_img, "field 'riChanImg'");
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.ao_di_img, "field 'aoDiImg'");
    target.aoDiImg = finder.castView(view, cn.garrenix.chexingwuyou.R.id.ao_di_img, "field 'aoDiImg'");
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.textView4, "field 'textView4'");
    target.textView4 = finder.castView(view, cn.garrenix.chexingwuyou.R.id.textView4, "field 'textView4'");
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.xian_dai_img, "field 'xianDaiImg'");
    target.xianDaiImg = finder.castView(view, cn.garrenix.chexingwuyou.R.id.xian_dai_img, "field 'xianDaiImg'");
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.si_ke_da_img, "field 'siKeDaImg'");
    target.siKeDaImg = finder.castView(view, cn.garrenix.chexingwuyou.R.id.si_ke_da_img, "field 'siKeDaImg'");
    // hotBrandLl and the per-name ...Ll containers have ids separate from the image ids above. The
    // layout therefore needs both the container and the image for each name, or bind stops at the
    // first one missing.
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.hot_brand_ll, "field 'hotBrandLl'");
    target.hotBrandLl = finder.castView(view, cn.garrenix.chexingwuyou.R.id.hot_brand_ll, "field 'hotBrandLl'");
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.da_zong_ll, "field 'daZongLl'");
    target.daZongLl = finder.castView(view, cn.garrenix.chexingwuyou.R.id.da_zong_ll, "field 'daZongLl'");
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.bie_ke_ll, "field 'bieKeLl'");
    target.bieKeLl = finder.castView(view, cn.garrenix.chexingwuyou.R.id.bie_ke_ll, "field 'bieKeLl'");
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.fu_te_ll, "field 'fuTeLl'");
    target.fuTeLl = finder.castView(view, cn.garrenix.chexingwuyou.R.id.fu_te_ll, "field 'fuTeLl'");
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.xue_fu_lan_ll, "field 'xueFuLanLl'");
    target.xueFuLanLl = finder.castView(view, cn.garrenix.chexingwuyou.R.id.xue_fu_lan_ll, "field 'xueFuLanLl'");
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.ben_tian_ll, "field 'benTianLl'");
    target.benTianLl = finder.castView(view, cn.garrenix.chexingwuyou.R.id.ben_tian_ll, "field 'benTianLl'");
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.feng_tian_ll, "field 'fengTianLl'");
    target.fengTianLl = finder.castView(view, cn.garrenix.chexingwuyou.R.id.feng_tian_ll, "field 'fengTianLl'");
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.ri_chan_ll, "field 'riChanLl'");
    target.riChanLl = finder.castView(view, cn.garrenix.chexingwuyou.R.id.ri_chan_ll, "field 'riChanLl'");
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.ao_di_ll, "field 'aoDiLl'");
    target.aoDiLl = finder.castView(view, cn.garrenix.chexingwuyou.R.id.ao_di_ll, "field 'aoDiLl'");
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.xian_dai_ll, "field 'xianDaiLl'");
    target.xianDaiLl = finder.castView(view, cn.garrenix.chexingwuyou.R.id.xian_dai_ll, "field 'xianDaiLl'");
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.si_ke_da_ll, "field 'siKeDaLl'");
    target.siKeDaLl = finder.castView(view, cn.garrenix.chexingwuyou.R.id.si_ke_da_ll, "field 'siKeDaLl'");
    // The search widgets are bound last: searchResultLv, cancleSearchTv and searchLl, with
    // searchEt bound earlier. Required look-ups depend only on the id being in the layout, not on
    // whether the view is currently shown.
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.search_result_lv, "field 'searchResultLv'");
    target.searchResultLv = finder.castView(view, cn.garrenix.chexingwuyou.R.id.search_result_lv, "field 'searchResultLv'");
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.cancle_search_tv, "field 'cancleSearchTv'");
    target.cancleSearchTv = finder.castView(view, cn.garrenix.chexingwuyou.R.id.cancle_search_tv, "field 'cancleSearchTv'");
    view = finder.findRequiredView(source, cn.garrenix.chexingwuyou.R.id.search_ll, "field 'searchLl'");
    target.searchLl = finder.castView(view, cn.garrenix.chexingwuyou.R.id.search_ll, "field 'searchLl'");
  }

  @Override
  public void unbind(T target) {
    // Clears the fields in the same order as bind. This only drops the activity's references and
    // does not change the views themselves.
    target.backImg = null;
    target.brandLv = null;
    target.showSelectedLetterTv = null;
    target.sortLetterSb = null;
    target.titleRl = null;
    target.searchEt = null;
    target.daZongImg = null;
    target.bieKeImg = null;
    target.fuTeImg = null;
    target.xueFuLanImg = null;
    target.benTianImg = null;
    target.fengTianImg = null;
    target.riChanImg = null;
    target.aoDiImg = null;
    target.textView4 = null;
    target.xianDaiImg = null;
    target.siKeDaImg = null;
    target.hotBrandLl = null;
    target.daZongLl = null;
    target.bieKeLl = null;
    target.fuTeLl = null;
    target.xueFuLanLl = null;
    target.benTianLl = null;
    target.fengTianLl = null;
    target.riChanLl = null;
    target.aoDiLl = null;
    target.xianDaiLl = null;
    target.siKeDaLl = null;
    target.searchResultLv = null;
    target.cancleSearchTv = null;
    target.searchLl = null;
  }
}
