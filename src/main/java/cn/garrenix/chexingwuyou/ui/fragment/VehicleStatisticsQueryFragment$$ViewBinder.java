/*
 * Binds the views of a vehicle query layout to fields of the target fragment and clears them
 * again. bind looks up each id under source through the finder, which throws with the quoted field
 * description if the view is absent, then casts it to the field's declared type. unbind sets the
 * same fields back to null. The fragment may touch these fields only between the two calls.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

/**
 * Generic over T so one binder also serves subclasses of the fragment; ButterKnife finds it by the
 * $$ViewBinder suffix on the target's class name.
 */
public class VehicleStatisticsQueryFragment$$ViewBinder<T extends VehicleStatisticsQueryFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup: each pair of lines finds a view by id and then
        // assigns it, cast, to its field.
        View view;
        // The first required id that is missing aborts bind, so fields bound before it stay set
        // and those after it stay null.
        view = finder.findRequiredView(source, R.id.ll_choiceHpzl, "field 'choiceHpzlLL'");
        target.choiceHpzlLL = finder.castView(view, R.id.ll_choiceHpzl, "field 'choiceHpzlLL'");
        view = finder.findRequiredView(source, R.id.tv_hpzlType, "field 'hpzlTypeTV'");
        target.hpzlTypeTV = finder.castView(view, R.id.tv_hpzlType, "field 'hpzlTypeTV'");
        view = finder.findRequiredView(source, R.id.et_hphmhww, "field 'hphmhwwET'");
        target.hphmhwwET = finder.castView(view, R.id.et_hphmhww, "field 'hphmhwwET'");
        view = finder.findRequiredView(source, R.id.ll_choiceHphmCity, "field 'choiceHphmCityLL'");
        target.choiceHphmCityLL = finder.castView(view, R.id.ll_choiceHphmCity, "field 'choiceHphmCityLL'");
        view = finder.findRequiredView(source, R.id.tv_hphmCity, "field 'hphmCityTV'");
        target.hphmCityTV = finder.castView(view, R.id.tv_hphmCity, "field 'hphmCityTV'");
        view = finder.findRequiredView(source, R.id.et_fdjh, "field 'fdjhET'");
        target.fdjhET = finder.castView(view, R.id.et_fdjh, "field 'fdjhET'");
        view = finder.findRequiredView(source, R.id.et_cjh, "field 'cjhET'");
        target.cjhET = finder.castView(view, R.id.et_cjh, "field 'cjhET'");
        view = finder.findRequiredView(source, R.id.et_syr, "field 'syrET'");
        target.syrET = finder.castView(view, R.id.et_syr, "field 'syrET'");
        view = finder.findRequiredView(source, R.id.btn_vehicleOK, "field 'vehicleOKBtn'");
        target.vehicleOKBtn = finder.castView(view, R.id.btn_vehicleOK, "field 'vehicleOKBtn'");
        // hpzlView, fdjhView, cjhView and syrView are declared as plain View, so they are assigned
        // directly with no cast step.
        view = finder.findRequiredView(source, R.id.view_hpzl, "field 'hpzlView'");
        target.hpzlView = view;
        view = finder.findRequiredView(source, R.id.ll_hpzl, "field 'hpzlLL'");
        target.hpzlLL = finder.castView(view, R.id.ll_hpzl, "field 'hpzlLL'");
        view = finder.findRequiredView(source, R.id.view_fdjh, "field 'fdjhView'");
        target.fdjhView = view;
        view = finder.findRequiredView(source, R.id.ll_fdjh, "field 'fdjhLL'");
        target.fdjhLL = finder.castView(view, R.id.ll_fdjh, "field 'fdjhLL'");
        view = finder.findRequiredView(source, R.id.view_cjh, "field 'cjhView'");
        target.cjhView = view;
        view = finder.findRequiredView(source, R.id.ll_cjh, "field 'cjhLL'");
        target.cjhLL = finder.castView(view, R.id.ll_cjh, "field 'cjhLL'");
        view = finder.findRequiredView(source, R.id.view_syr, "field 'syrView'");
        target.syrView = view;
        view = finder.findRequiredView(source, R.id.ll_syr, "field 'syrLL'");
        target.syrLL = finder.castView(view, R.id.ll_syr, "field 'syrLL'");
        view = finder.findRequiredView(source, R.id.iv_hphmNote, "field 'hphmNoteIV'");
        target.hphmNoteIV = finder.castView(view, R.id.iv_hphmNote, "field 'hphmNoteIV'");
        view = finder.findRequiredView(source, R.id.iv_fdjhNote, "field 'fdjhNoteIV'");
        target.fdjhNoteIV = finder.castView(view, R.id.iv_fdjhNote, "field 'fdjhNoteIV'");
        view = finder.findRequiredView(source, R.id.iv_cjhNote, "field 'cjhNoteIV'");
        target.cjhNoteIV = finder.castView(view, R.id.iv_cjhNote, "field 'cjhNoteIV'");
        view = finder.findRequiredView(source, R.id.iv_syrNote, "field 'syrNoteIV'");
        target.syrNoteIV = finder.castView(view, R.id.iv_syrNote, "field 'syrNoteIV'");
    }

    @Override
    public void unbind(T target) {
        // All 21 fields set in bind are nulled here; a field added to bind needs a matching line
        // here or it keeps its view after unbind.
        target.choiceHpzlLL = null;
        target.hpzlTypeTV = null;
        target.hphmhwwET = null;
        target.choiceHphmCityLL = null;
        target.hphmCityTV = null;
        target.fdjhET = null;
        target.cjhET = null;
        target.syrET = null;
        target.vehicleOKBtn = null;
        target.hpzlView = null;
        target.hpzlLL = null;
        target.fdjhView = null;
        target.fdjhLL = null;
        target.cjhView = null;
        target.cjhLL = null;
        target.syrView = null;
        target.syrLL = null;
        target.hphmNoteIV = null;
        target.fdjhNoteIV = null;
        target.cjhNoteIV = null;
        target.syrNoteIV = null;
    }
}
