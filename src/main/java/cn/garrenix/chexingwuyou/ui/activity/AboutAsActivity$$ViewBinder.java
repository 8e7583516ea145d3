/*
 * Attaches the nine view fields of AboutAsActivity to the views with matching resource ids, and
 * clears them again. ButterKnife runs bind when the activity calls ButterKnife.bind(this) after
 * setContentView, and runs unbind from ButterKnife.unbind in onDestroy.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

/**
 * T is bounded by AboutAsActivity, so this binder can fill the same fields on a subclass of the
 * activity.
 */
public class AboutAsActivity$$ViewBinder<T extends AboutAsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of lines finds the view by id and then casts it to the field's declared type.
        // findRequiredView fails when the id is missing from the layout, and castView fails on a
        // type mismatch. Both use the quoted field description in their error message.
        view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
        target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.icon = finder.castView(view, R.id.icon, "field 'icon'");
        view = finder.findRequiredView(source, R.id.version, "field 'mVersion'");
        target.mVersion = finder.castView(view, R.id.version, "field 'mVersion'");
        view = finder.findRequiredView(source, R.id.version_name, "field 'version_name'");
        target.version_name = finder.castView(view, R.id.version_name, "field 'version_name'");
        view = finder.findRequiredView(source, R.id.tv_shared, "field 'sharedTV'");
        target.sharedTV = finder.castView(view, R.id.tv_shared, "field 'sharedTV'");
        view = finder.findRequiredView(source, R.id.officialWebsite, "field 'officialWebsite'");
        target.officialWebsite = finder.castView(view, R.id.officialWebsite, "field 'officialWebsite'");
        view = finder.findRequiredView(source, R.id.officialPhoneNumber, "field 'officialPhoneNumber'");
        target.officialPhoneNumber = finder.castView(view, R.id.officialPhoneNumber, "field 'officialPhoneNumber'");
        view = finder.findRequiredView(source, R.id.officialEmail, "field 'officialEmail'");
        target.officialEmail = finder.castView(view, R.id.officialEmail, "field 'officialEmail'");
        view = finder.findRequiredView(source, R.id.officialSinaWeiboURL, "field 'officialSinaWeiboURL'");
        target.officialSinaWeiboURL = finder.castView(view, R.id.officialSinaWeiboURL, "field 'officialSinaWeiboURL'");
    }

    @Override
    public void unbind(T target) {
        // Setting each bound field back to null stops the destroyed activity from keeping
        // references to its old view tree.
        target.mBack = null;
        target.icon = null;
        target.mVersion = null;
        target.version_name = null;
        target.sharedTV = null;
        target.officialWebsite = null;
        target.officialPhoneNumber = null;
        target.officialEmail = null;
        target.officialSinaWeiboURL = null;
    }
}
