/*
 * Binds ArticleCategoriesActivity's back image, the two radio buttons, their group and the
 * ViewPager from the layout into the activity's fields, and nulls them on unbind. The activity's
 * ButterKnife calls reach this class by its name.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class ArticleCategoriesActivity$$ViewBinder<T extends ArticleCategoriesActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
        target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
        view = finder.findRequiredView(source, R.id.special_rb, "field 'specialRb'");
        target.specialRb = finder.castView(view, R.id.special_rb, "field 'specialRb'");
        view = finder.findRequiredView(source, R.id.consult_rb, "field 'consultRb'");
        target.consultRb = finder.castView(view, R.id.consult_rb, "field 'consultRb'");
        view = finder.findRequiredView(source, R.id.menu_rg, "field 'menuRg'");
        target.menuRg = finder.castView(view, R.id.menu_rg, "field 'menuRg'");
        // All five lookups must succeed before initView runs, since it registers listeners on or
        // reads each of these views.
        view = finder.findRequiredView(source, R.id.menu_vp, "field 'menuVp'");
        target.menuVp = finder.castView(view, R.id.menu_vp, "field 'menuVp'");
    }

    @Override public void unbind(T target) {
        target.backImg = null;
        target.specialRb = null;
        target.consultRb = null;
        target.menuRg = null;
        target.menuVp = null;
    }
}
