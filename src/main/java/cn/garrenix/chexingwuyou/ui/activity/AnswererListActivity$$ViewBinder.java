/*
 * Looks up the four views of AnswererListActivity's layout by id, assigns them to the activity's
 * fields, and nulls those fields again on unbind. The activity's ButterKnife.bind and
 * ButterKnife.unbind calls reach this class by its name.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ui.custom.NeverCrashXRecyclerView;

public class AnswererListActivity$$ViewBinder<T extends AnswererListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description if the id is missing from the layout,
        // and castView converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.answerer_recyclerview, "field 'answererRecyclerView'");
        target.answererRecyclerView = finder.castView(view, R.id.answerer_recyclerview, "field 'answererRecyclerView'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
        view = finder.findRequiredView(source, R.id.become_answerer, "field 'becomeAnswerer'");
        target.becomeAnswerer = finder.castView(view, R.id.become_answerer, "field 'becomeAnswerer'");
        view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
        target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    }

    @Override public void unbind(T target) {
        target.answererRecyclerView = null;
        target.emptyView = null;
        target.becomeAnswerer = null;
        target.mBack = null;
    }
}
