/*
 * Connects KstsReplaceActivity's four view fields to the views with matching ids in its layout,
 * and nulls them again on unbind.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class KstsReplaceActivity$$ViewBinder<T extends cn.garrenix.chexingwuyou.ui.activity.KstsReplaceActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = (View) finder.findRequiredView(source, R.id.no_content, "field 'mNoContent'");
        target.mNoContent = (LinearLayout) finder.castView(view, R.id.no_content, "field 'mNoContent'");
        view = (View) finder.findRequiredView(source, R.id.ksts_cl_list, "field 'mKstsClList'");
        target.mKstsClList = (ListView) finder.castView(view, R.id.ksts_cl_list, "field 'mKstsClList'");
        view = (View) finder.findRequiredView(source, R.id.add_ksts_cl, "field 'mAddKstsCl'");
        target.mAddKstsCl = (LinearLayout) finder.castView(view, R.id.add_ksts_cl, "field 'mAddKstsCl'");
        view = (View) finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
        target.backImg = (ImageView) finder.castView(view, R.id.back_img, "field 'backImg'");
    }

    @Override
    public void unbind(T target) {
        target.mNoContent = null;
        target.mKstsClList = null;
        target.mAddKstsCl = null;
        target.backImg = null;
    }
}
