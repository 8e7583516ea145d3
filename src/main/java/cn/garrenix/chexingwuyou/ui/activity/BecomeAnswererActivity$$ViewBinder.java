/*
 * Binds thirteen views of BecomeAnswererActivity's layout into the activity's fields and clears
 * them all in unbind. The views run from the back button and location text through the avatar,
 * nickname, field, description, charge setting, skills list, agreement and labels to the title.
 * The activity's ButterKnife.bind and ButterKnife.unbind calls find this class by its name, and
 * the field names in both methods must match the activity's declarations.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ui.custom.HeadImage;

public class BecomeAnswererActivity$$ViewBinder<T extends BecomeAnswererActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair looks the id up in source and casts the view to the field's declared type; a
        // missing id stops binding with an error naming the quoted field.
        view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
        target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.tv_location, "field 'location'");
        target.location = finder.castView(view, R.id.tv_location, "field 'location'");
        view = finder.findRequiredView(source, R.id.answerer_avatar, "field 'answererAvatar'");
        target.answererAvatar = finder.castView(view, R.id.answerer_avatar, "field 'answererAvatar'");
        view = finder.findRequiredView(source, R.id.change_avatar, "field 'changeAvatar'");
        target.changeAvatar = finder.castView(view, R.id.change_avatar, "field 'changeAvatar'");
        view = finder.findRequiredView(source, R.id.user_nickname, "field 'userNickname'");
        target.userNickname = finder.castView(view, R.id.user_nickname, "field 'userNickname'");
        view = finder.findRequiredView(source, R.id.answerer_field, "field 'answererField'");
        target.answererField = finder.castView(view, R.id.answerer_field, "field 'answererField'");
        view = finder.findRequiredView(source, R.id.answerer_description, "field 'answererDescription'");
        target.answererDescription = finder.castView(view, R.id.answerer_description, "field 'answererDescription'");
        view = finder.findRequiredView(source, R.id.answerer_setting_money, "field 'answererSettingMoney'");
        target.answererSettingMoney = finder.castView(view, R.id.answerer_setting_money, "field 'answererSettingMoney'");
        view = finder.findRequiredView(source, R.id.skills_recycler_view, "field 'skillsRecyclerView'");
        target.skillsRecyclerView = finder.castView(view, R.id.skills_recycler_view, "field 'skillsRecyclerView'");
        // The become_answerer id is also bound as a RelativeLayout in AnswererListActivity's
        // layout; here it fills becomeAnswererBtn, and the cast follows whatever type that field
        // declares.
        view = finder.findRequiredView(source, R.id.become_answerer, "field 'becomeAnswererBtn'");
        target.becomeAnswererBtn = finder.castView(view, R.id.become_answerer, "field 'becomeAnswererBtn'");
        view = finder.findRequiredView(source, R.id.user_agreement, "field 'userAgreement'");
        target.userAgreement = finder.castView(view, R.id.user_agreement, "field 'userAgreement'");
        view = finder.findRequiredView(source, R.id.more_labels_tv, "field 'moreLabelsTv'");
        target.moreLabelsTv = finder.castView(view, R.id.more_labels_tv, "field 'moreLabelsTv'");
        view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    }

    /**
     * Unbind only drops the references and leaves the views themselves untouched; afterwards the
     * activity fields are null, so code running after unbind must not use them.
     */
    @Override public void unbind(T target) {
        target.mBack = null;
        target.location = null;
        target.answererAvatar = null;
        target.changeAvatar = null;
        target.userNickname = null;
        target.answererField = null;
        target.answererDescription = null;
        target.answererSettingMoney = null;
        target.skillsRecyclerView = null;
        target.becomeAnswererBtn = null;
        target.userAgreement = null;
        target.moreLabelsTv = null;
        target.titleTv = null;
    }
}
