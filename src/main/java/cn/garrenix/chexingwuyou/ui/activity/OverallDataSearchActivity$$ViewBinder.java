/*
 * Looks up OverallDataSearchActivity's search bar, history list and result sections by id, stores
 * them in the activity's fields, and sets them back to null on unbind. No click listeners are
 * attached, so any behavior for these views has to be set up by the activity itself after binding.
 * The result area holds four lists, each followed by a split view, and the split views are kept as
 * plain View.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ui.custom.MyListView;

public class OverallDataSearchActivity$$ViewBinder<T extends OverallDataSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; each castView call converts it to the type of the
    // field it is stored in.
    View view;
    // If an id is absent from the layout, the lookup fails with this field description. Binding
    // then stops at the first missing view, and the fields after it stay unset.
    view = finder.findRequiredView(source, R.id.search_icon_img, "field 'searchIconImg'");
    target.searchIconImg = finder.castView(view, R.id.search_icon_img, "field 'searchIconImg'");
    view = finder.findRequiredView(source, R.id.clear_search_content_img, "field 'clearSearchContentImg'");
    target.clearSearchContentImg = finder.castView(view, R.id.clear_search_content_img, "field 'clearSearchContentImg'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.search_history_lv, "field 'searchHistoryLv'");
    target.searchHistoryLv = finder.castView(view, R.id.search_history_lv, "field 'searchHistoryLv'");
    view = finder.findRequiredView(source, R.id.search_tv, "field 'searchTv'");
    target.searchTv = finder.castView(view, R.id.search_tv, "field 'searchTv'");
    view = finder.findRequiredView(source, R.id.search_history_group_ll, "field 'searchHistoryGroupLl'");
    target.searchHistoryGroupLl = finder.castView(view, R.id.search_history_group_ll, "field 'searchHistoryGroupLl'");
    view = finder.findRequiredView(source, R.id.overall_data_search_result_group_rl, "field 'overallDataSearchResultGroupRl'");
    target.overallDataSearchResultGroupRl = finder.castView(view, R.id.overall_data_search_result_group_rl, "field 'overallDataSearchResultGroupRl'");
    view = finder.findRequiredView(source, R.id.illegals_information_record_lv, "field 'illegalsInformationRecordLv'");
    target.illegalsInformationRecordLv = finder.castView(view, R.id.illegals_information_record_lv, "field 'illegalsInformationRecordLv'");
    // Split views are assigned without castView because the field type is View, so any view class
    // at this id is accepted.
    view = finder.findRequiredView(source, R.id.illegals_information_record_lv_split, "field 'illegalsInformationRecordLvSplit'");
    target.illegalsInformationRecordLvSplit = view;
    view = finder.findRequiredView(source, R.id.illegals_special_record_lv, "field 'illegalsSpecialRecordLv'");
    target.illegalsSpecialRecordLv = finder.castView(view, R.id.illegals_special_record_lv, "field 'illegalsSpecialRecordLv'");
    view = finder.findRequiredView(source, R.id.illegals_special_record_lv_split, "field 'illegalsSpecialRecordLvSplit'");
    target.illegalsSpecialRecordLvSplit = view;
    view = finder.findRequiredView(source, R.id.traffic_to_help_lv, "field 'trafficToHelpLv'");
    target.trafficToHelpLv = finder.castView(view, R.id.traffic_to_help_lv, "field 'trafficToHelpLv'");
    view = finder.findRequiredView(source, R.id.traffic_to_help_lv_split, "field 'trafficToHelpLvSplit'");
    target.trafficToHelpLvSplit = view;
    // answererLv and its split are the last result section; adding a section means adding a lookup
    // here and a matching null in unbind.
    view = finder.findRequiredView(source, R.id.answerer_lv, "field 'answererLv'");
    target.answererLv = finder.castView(view, R.id.answerer_lv, "field 'answererLv'");
    view = finder.findRequiredView(source, R.id.answerer_lv_split, "field 'answererLvSplit'");
    target.answererLvSplit = view;
  }

  @Override
  public void unbind(T target) {
    // Clearing every field lets the activity drop its view references after it is destroyed; the
    // fields must not be read after this call.
    target.searchIconImg = null;
    target.clearSearchContentImg = null;
    target.searchEt = null;
    target.backImg = null;
    target.searchHistoryLv = null;
    target.searchTv = null;
    target.searchHistoryGroupLl = null;
    target.overallDataSearchResultGroupRl = null;
    target.illegalsInformationRecordLv = null;
    target.illegalsInformationRecordLvSplit = null;
    target.illegalsSpecialRecordLv = null;
    target.illegalsSpecialRecordLvSplit = null;
    target.trafficToHelpLv = null;
    target.trafficToHelpLvSplit = null;
    target.answererLv = null;
    target.answererLvSplit = null;
  }
}
