/*
 * Connects the views of a UserMessagesActivity to its fields and later clears them. bind looks up
 * each view id in the source through the ButterKnife finder, casts the view to the field's
 * declared type and stores it on the target. unbind sets the same ten fields back to null. The
 * activity may only use these fields after bind has run, and they are null again after unbind.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ui.custom.HeadImage;

public class UserMessagesActivity$$ViewBinder<T extends UserMessagesActivity> implements ButterKnife.ViewBinder<T> {
    public UserMessagesActivity$$ViewBinder() {
    }

    /**
     * Each lookup passes the quoted field name as the description the finder reports when a
     * required view is absent or has the wrong type, so a layout without one of these ids fails
     * here rather than later.
     */
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view = (View)finder.findRequiredView(source, R.id.back, "field \'mBack\'");
        target.mBack = (ImageView)finder.castView(view, R.id.back, "field \'mBack\'");
        view = (View)finder.findRequiredView(source, R.id.avatar, "field \'avatar\'");
        // R.id.avatar must be a HeadImage in the layout, because the cast uses that custom view
        // type instead of a platform widget.
        target.avatar = (HeadImage)finder.castView(view, R.id.avatar, "field \'avatar\'");
        view = (View)finder.findRequiredView(source, R.id.user_phone, "field \'userPhone\'");
        target.userPhone = (TextView)finder.castView(view, R.id.user_phone, "field \'userPhone\'");
        view = (View)finder.findRequiredView(source, R.id.user_nickname, "field \'userNickName\'");
        target.userNickName = (EditText)finder.castView(view, R.id.user_nickname, "field \'userNickName\'");
        view = (View)finder.findRequiredView(source, R.id.user_sex, "field \'userSex\'");
        target.userSex = (TextView)finder.castView(view, R.id.user_sex, "field \'userSex\'");
        view = (View)finder.findRequiredView(source, R.id.user_sex_ll, "field \'userSexLL\'");
        // The LinearLayout rows for sex and birthday are bound apart from the TextViews inside
        // them, so the activity can use a whole row and its text separately.
        target.userSexLL = (LinearLayout)finder.castView(view, R.id.user_sex_ll, "field \'userSexLL\'");
        view = (View)finder.findRequiredView(source, R.id.birthday, "field \'userBirthday\'");
        target.userBirthday = (TextView)finder.castView(view, R.id.birthday, "field \'userBirthday\'");
        view = (View)finder.findRequiredView(source, R.id.birthday_ll, "field \'userBirthdayLL\'");
        target.userBirthdayLL = (LinearLayout)finder.castView(view, R.id.birthday_ll, "field \'userBirthdayLL\'");
        view = (View)finder.findRequiredView(source, R.id.buy_vip_tv, "field \'buyVipTv\'");
        target.buyVipTv = (TextView)finder.castView(view, R.id.buy_vip_tv, "field \'buyVipTv\'");
        view = (View)finder.findRequiredView(source, R.id.save_user_message_tv, "field \'saveUserMessageTv\'");
        target.saveUserMessageTv = (TextView)finder.castView(view, R.id.save_user_message_tv, "field \'saveUserMessageTv\'");
    }

    /**
     * Must null exactly the fields that bind assigns; a field added to bind needs a matching line
     * here, or it keeps a view after unbinding.
     */
    public void unbind(T target) {
        target.mBack = null;
        target.avatar = null;
        target.userPhone = null;
        target.userNickName = null;
        target.userSex = null;
        target.userSexLL = null;
        target.userBirthday = null;
        target.userBirthdayLL = null;
        target.buyVipTv = null;
        target.saveUserMessageTv = null;
    }
}
