/*
 * Connects SuggestionFeedbackActivity's annotated view fields to its inflated layout. bind runs
 * from ButterKnife.bind in onCreate and assigns all five fields. unbind runs from
 * ButterKnife.unbind in onDestroy and clears them, so code running after destruction sees null
 * views.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

public class SuggestionFeedbackActivity$$ViewBinder<T extends SuggestionFeedbackActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout, with the field name in
        // the message. castView then checks that the view has the declared widget type.
        view = (View) finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
        target.backImg = (ImageView) finder.castView(view, R.id.back_img, "field 'backImg'");
        view = (View) finder.findRequiredView(source, R.id.add_picture_tv, "field 'addPictureTv'");
        target.addPictureTv = (TextView) finder.castView(view, R.id.add_picture_tv, "field 'addPictureTv'");
        view = (View) finder.findRequiredView(source, R.id.submit_suggestion_btn, "field 'submitSuggestionBtn'");
        target.submitSuggestionBtn = (Button) finder.castView(view, R.id.submit_suggestion_btn, "field 'submitSuggestionBtn'");
        view = (View) finder.findRequiredView(source, R.id.show_bitmap_img, "field 'showBitmapImg'");
        target.showBitmapImg = (ImageView) finder.castView(view, R.id.show_bitmap_img, "field 'showBitmapImg'");
        view = (View) finder.findRequiredView(source, R.id.suggestion_et, "field 'suggestionEt'");
        target.suggestionEt = (EditText) finder.castView(view, R.id.suggestion_et, "field 'suggestionEt'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields releases the views with the activity; this is why the submit callback
        // checks suggestionEt for null.
        target.backImg = null;
        target.addPictureTv = null;
        target.submitSuggestionBtn = null;
        target.showBitmapImg = null;
        target.suggestionEt = null;
    }
}
