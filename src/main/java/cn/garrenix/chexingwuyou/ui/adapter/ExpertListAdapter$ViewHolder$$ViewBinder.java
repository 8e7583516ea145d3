/*
 * Wires the twelve view fields of the expert-list row holder to views in a row layout, and clears
 * them again. bind looks up each id in source through the ButterKnife Finder as a required view,
 * casts it to the field's declared type and stores it on the target. unbind sets the same twelve
 * fields back to null. ButterKnife.bind in the holder's constructor resolves to this binder by its
 * class name, so every field is filled before getView first touches it.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;

/**
 * The type bound T lets one binder serve ExpertListAdapter.ViewHolder and any subclass of it,
 * since only the shared fields are assigned.
 */
public class ExpertListAdapter$ViewHolder$$ViewBinder<T extends ExpertListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local view is reused for each lookup, and the cast result goes straight into
        // the field.
        View view;
        // findRequiredView throws when the id is absent from source rather than returning null;
        // the trailing string names the field so that failure points at it.
        view = finder.findRequiredView(source, R.id.expert_icon_img, "field 'expertIconImg'");
        // castView casts to the type the assignment expects, so a layout view of the wrong class
        // fails here with the same field name in its message.
        target.expertIconImg = finder.castView(view, R.id.expert_icon_img, "field 'expertIconImg'");
        view = finder.findRequiredView(source, R.id.attention_tv, "field 'attentionTv'");
        target.attentionTv = finder.castView(view, R.id.attention_tv, "field 'attentionTv'");
        view = finder.findRequiredView(source, R.id.expert_icon_ll, "field 'expertIconLl'");
        target.expertIconLl = finder.castView(view, R.id.expert_icon_ll, "field 'expertIconLl'");
        view = finder.findRequiredView(source, R.id.expert_name_tv, "field 'expertNameTv'");
        target.expertNameTv = finder.castView(view, R.id.expert_name_tv, "field 'expertNameTv'");
        view = finder.findRequiredView(source, R.id.company_name_tv, "field 'companyNameTv'");
        target.companyNameTv = finder.castView(view, R.id.company_name_tv, "field 'companyNameTv'");
        view = finder.findRequiredView(source, R.id.professional_institute_tv, "field 'professionalInstituteTv'");
        target.professionalInstituteTv = finder.castView(view, R.id.professional_institute_tv, "field 'professionalInstituteTv'");
        view = finder.findRequiredView(source, R.id.field_expertise_tv, "field 'fieldExpertiseTv'");
        target.fieldExpertiseTv = finder.castView(view, R.id.field_expertise_tv, "field 'fieldExpertiseTv'");
        view = finder.findRequiredView(source, R.id.cost_tv, "field 'costTv'");
        target.costTv = finder.castView(view, R.id.cost_tv, "field 'costTv'");
        view = finder.findRequiredView(source, R.id.consult_tv, "field 'consultTv'");
        target.consultTv = finder.castView(view, R.id.consult_tv, "field 'consultTv'");
        view = finder.findRequiredView(source, R.id.favorable_rate_tv, "field 'favorableRateTv'");
        target.favorableRateTv = finder.castView(view, R.id.favorable_rate_tv, "field 'favorableRateTv'");
        view = finder.findRequiredView(source, R.id.cost_consult_ll, "field 'costConsultLl'");
        target.costConsultLl = finder.castView(view, R.id.cost_consult_ll, "field 'costConsultLl'");
        view = finder.findRequiredView(source, R.id.choose_answerer_cb, "field 'chooseAnswererCb'");
        target.chooseAnswererCb = finder.castView(view, R.id.choose_answerer_cb, "field 'chooseAnswererCb'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the holder's references to the row's views, so the holder no
        // longer keeps them alive.
        target.expertIconImg = null;
        target.attentionTv = null;
        target.expertIconLl = null;
        target.expertNameTv = null;
        target.companyNameTv = null;
        target.professionalInstituteTv = null;
        target.fieldExpertiseTv = null;
        target.costTv = null;
        target.consultTv = null;
        target.favorableRateTv = null;
        target.costConsultLl = null;
        target.chooseAnswererCb = null;
    }
}
