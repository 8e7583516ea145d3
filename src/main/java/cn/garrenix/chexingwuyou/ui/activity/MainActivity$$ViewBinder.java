/*
 * Attaches the MainActivity tab bar, content container and message flag fields to their layout
 * views on bind, and clears them on unbind. For each of the seven fields, bind first looks the
 * view up as required and then casts it to the field's declared type, so a missing id or a wrong
 * widget type fails with the quoted field name. unbind nulls the same seven fields.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The four tab buttons are bound first and their group afterwards. The order does not matter,
   * because each lookup only searches the source for its own id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_cxwy_rb, "field 'tabCxwyRb'");
    target.tabCxwyRb = finder.castView(view, R.id.tab_cxwy_rb, "field 'tabCxwyRb'");
    view = finder.findRequiredView(source, R.id.tab_kpkt_rb, "field 'tabKpktRb'");
    target.tabKpktRb = finder.castView(view, R.id.tab_kpkt_rb, "field 'tabKpktRb'");
    view = finder.findRequiredView(source, R.id.tab_consult_rb, "field 'tabConsultRb'");
    target.tabConsultRb = finder.castView(view, R.id.tab_consult_rb, "field 'tabConsultRb'");
    view = finder.findRequiredView(source, R.id.tab_person_rb, "field 'tabPersonRb'");
    target.tabPersonRb = finder.castView(view, R.id.tab_person_rb, "field 'tabPersonRb'");
    view = finder.findRequiredView(source, R.id.main_tab_rg, "field 'mainTabRg'");
    target.mainTabRg = finder.castView(view, R.id.main_tab_rg, "field 'mainTabRg'");
    // The content container and the message flag view are bound just like the tabs, so a layout
    // without either id fails here.
    view = finder.findRequiredView(source, R.id.tab_content_fg, "field 'tabContentFg'");
    target.tabContentFg = finder.castView(view, R.id.tab_content_fg, "field 'tabContentFg'");
    view = finder.findRequiredView(source, R.id.message_flag_tv, "field 'messageFlagTv'");
    target.messageFlagTv = finder.castView(view, R.id.message_flag_tv, "field 'messageFlagTv'");
  }

  /**
   * Clears exactly the fields bind set, so the activity holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.tabCxwyRb = null;
    target.tabKpktRb = null;
    target.tabConsultRb = null;
    target.tabPersonRb = null;
    target.mainTabRg = null;
    target.tabContentFg = null;
    target.messageFlagTv = null;
  }
}
