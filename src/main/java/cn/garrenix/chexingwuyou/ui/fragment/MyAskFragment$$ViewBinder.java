/*
 * Binds MyAskFragment's recycler view and empty-state text view by id from the source view, and
 * unbind releases both references. findRequiredView fails with the quoted field name if a required
 * view is missing.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ui.custom.NeverCrashXRecyclerView;

public class MyAskFragment$$ViewBinder<T extends MyAskFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.my_ask_recyclerview, "field 'myAskRecyclerview'");
        target.myAskRecyclerview = finder.<NeverCrashXRecyclerView>castView(view, R.id.my_ask_recyclerview, "field 'myAskRecyclerview'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.emptyView = finder.<TextView>castView(view, R.id.empty_view, "field 'emptyView'");
    }

    /**
     * Runs when the fragment unbinds; nulling both fields lets the old views be collected.
     */
    @Override public void unbind(T target) {
        target.myAskRecyclerview = null;
        target.emptyView = null;
    }
}
