/*
 * Binds the home-tab fragment's eighteen view fields to views in its inflated layout, and clears
 * them again on teardown. ButterKnife calls bind with the root view as source, and the fragment's
 * click wiring relies on every field being set. unbind must run once the views are gone, so the
 * fragment holds no references to them.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

/**
 * The type bound T lets one binder fill the fields of CxwyTabFragment or of any subclass.
 */
public class CxwyTabFragment$$ViewBinder<T extends CxwyTabFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field gets two steps. findRequiredView looks the id up under source and fails with the
   * quoted description if it is absent. castView then casts the view to the field's declared type
   * and fails if it does not match. A layout without one of these ids, or with the wrong widget
   * kind, therefore stops binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every lookup; only the target fields keep the result.
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.fast_question, "field 'fast_question'");
    target.fast_question = finder.castView(view, R.id.fast_question, "field 'fast_question'");
    view = finder.findRequiredView(source, R.id.find_expert, "field 'find_expert'");
    target.find_expert = finder.castView(view, R.id.find_expert, "field 'find_expert'");
    view = finder.findRequiredView(source, R.id.fault_diagnosis, "field 'fault_diagnosis'");
    target.fault_diagnosis = finder.castView(view, R.id.fault_diagnosis, "field 'fault_diagnosis'");
    view = finder.findRequiredView(source, R.id.find_repair_shop, "field 'find_repair_shop'");
    target.find_repair_shop = finder.castView(view, R.id.find_repair_shop, "field 'find_repair_shop'");
    view = finder.findRequiredView(source, R.id.one_key_emergency_rv, "field 'one_key_emergency_rv'");
    target.one_key_emergency_rv = finder.castView(view, R.id.one_key_emergency_rv, "field 'one_key_emergency_rv'");
    view = finder.findRequiredView(source, R.id.check_violation, "field 'check_violation'");
    target.check_violation = finder.castView(view, R.id.check_violation, "field 'check_violation'");
    view = finder.findRequiredView(source, R.id.djfk, "field 'djfk'");
    target.djfk = finder.castView(view, R.id.djfk, "field 'djfk'");
    view = finder.findRequiredView(source, R.id.buy_car, "field 'buy_car'");
    target.buy_car = finder.castView(view, R.id.buy_car, "field 'buy_car'");
    view = finder.findRequiredView(source, R.id.designated_driving, "field 'designated_driving'");
    target.designated_driving = finder.castView(view, R.id.designated_driving, "field 'designated_driving'");
    view = finder.findRequiredView(source, R.id.insurance, "field 'insurance'");
    target.insurance = finder.castView(view, R.id.insurance, "field 'insurance'");
    view = finder.findRequiredView(source, R.id.whxx, "field 'whxx'");
    target.whxx = finder.castView(view, R.id.whxx, "field 'whxx'");
    view = finder.findRequiredView(source, R.id.routeNavi, "field 'routeNavi'");
    target.routeNavi = finder.castView(view, R.id.routeNavi, "field 'routeNavi'");
    view = finder.findRequiredView(source, R.id.esc, "field 'esc'");
    target.esc = finder.castView(view, R.id.esc, "field 'esc'");
    view = finder.findRequiredView(source, R.id.more_popular_science, "field 'more_popular_science'");
    target.more_popular_science = finder.castView(view, R.id.more_popular_science, "field 'more_popular_science'");
    // The id and the field name differ here. The description names the field, so an error message
    // points at hotArticleListView, not hot_article_list.
    view = finder.findRequiredView(source, R.id.hot_article_list, "field 'hotArticleListView'");
    target.hotArticleListView = finder.castView(view, R.id.hot_article_list, "field 'hotArticleListView'");
    view = finder.findRequiredView(source, R.id.ksts_ll, "field 'kstsLl'");
    target.kstsLl = finder.castView(view, R.id.ksts_ll, "field 'kstsLl'");
  }

  /**
   * Nulls the same eighteen fields that bind set, so that neither the destroyed views nor their
   * context are kept alive by the fragment.
   */
  @Override public void unbind(T target) {
    target.search = null;
    target.message = null;
    target.fast_question = null;
    target.find_expert = null;
    target.fault_diagnosis = null;
    target.find_repair_shop = null;
    target.one_key_emergency_rv = null;
    target.check_violation = null;
    target.djfk = null;
    target.buy_car = null;
    target.designated_driving = null;
    target.insurance = null;
    target.whxx = null;
    target.routeNavi = null;
    target.esc = null;
    target.more_popular_science = null;
    target.hotArticleListView = null;
    target.kstsLl = null;
  }
}
