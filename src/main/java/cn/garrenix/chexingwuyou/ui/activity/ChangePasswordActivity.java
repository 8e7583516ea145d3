/*
 * Lets the user whose account is stored in preferences change the password. onCreate binds the
 * views, and init fills the account label and hooks up the back button, the submit button and the
 * two show-password toggles. A submit click runs changePassword, which checks the network and both
 * inputs. It then posts the account, the stored serial and token, and both passwords, showing the
 * loading dialog until a callback answers. The server's code picks a toast, a return to
 * LoginActivity, or a dialog asking to log in again. onDestroy cancels the request by its tag and
 * closes the dialog before unbinding the views.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.TDevice;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.change_password_back)
    ImageView changePasswordBack;
    @Bind(R.id.change_password_account)
    TextView changePasswordAccount;
    @Bind(R.id.change_password_old_password)
    EditText changePasswordOldPassword;
    @Bind(R.id.change_password_see_old_password)
    ToggleButton changePasswordSeeOldPassword;
    @Bind(R.id.change_password_new_password)
    EditText changePasswordNewPassword;
    @Bind(R.id.change_password_see_new_password)
    ToggleButton changePasswordSeeNewPassword;
    @Bind(R.id.change_password_btn)
    Button changePasswordBtn;

    /**
     * Created in init, shown just before the request, and dismissed by either callback and in
     * onDestroy.
     */
    private LoadingAnimationDialog loadingAnimationDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Binding must come after setContentView, since the views are looked up in that layout,
        // and before init, which reads the bound fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        loadingAnimationDialog = new LoadingAnimationDialog(this);
        if (changePasswordBack != null) {
            changePasswordBack.setOnClickListener(this);
        }
        if (changePasswordAccount != null) {
            // The label keeps its layout text when the stored value turns out empty.
            String account = "" + PreferencesUtils.getInstance().getString(ChangePasswordActivity.this, "User");
            if (!TextUtils.isEmpty(account)) {
                changePasswordAccount.setText(account);
            }
        }
        if (changePasswordBtn != null) {
            changePasswordBtn.setOnClickListener(this);
        }
        // Each toggle is wired only when its matching password field is also present, since the
        // listener writes to that field.
        if (changePasswordSeeOldPassword != null && changePasswordOldPassword != null) {
            changePasswordSeeOldPassword.setOnCheckedChangeListener(new ToggleButtonSeeOldPasswordClick());
        }
        if (changePasswordSeeNewPassword != null && changePasswordNewPassword != null) {
            changePasswordSeeNewPassword.setOnCheckedChangeListener(new ToggleButtonSeeNewPasswordClick());
        }

    }

    @Override
    public void onClick(View v) {
        // The back arrow and the submit button share this listener and are told apart by view id;
        // submit does nothing unless both password fields are bound.
        switch (v.getId()) {
            case R.id.change_password_back:
                if (changePasswordBack != null) {
                    finish();
                }
                break;
            case R.id.change_password_btn:
                if (changePasswordOldPassword != null && changePasswordNewPassword != null) {
                    changePassword();
                }
                break;
        }
    }

    /**
     * Reads the form and the stored session, validates in a fixed order, then posts the change;
     * each failed check shows one toast and returns without a request. Example: with old password
     * "abc" and new password " 12345 ", the new password trims to "12345" (length 5), so the
     * too-short toast shows and nothing is sent.
     */
    private void changePassword() {
        //获取旧密码
        String oldPassword = ("" + changePasswordOldPassword.getText().toString()).trim();
        //获取新密码
        String newPassword = ("" + changePasswordNewPassword.getText().toString()).trim();
        //获取serial
        String serial = ("" + PreferencesUtils.getInstance().getString(ChangePasswordActivity.this, "Serial")).trim();
        //获取token
        String access_token = ("" + PreferencesUtils.getInstance().getString(ChangePasswordActivity.this, "access_token")).trim();
        // The network check runs before the field checks, so with network type 0 only the
        // connection toast appears, whatever was typed.
        if (TDevice.getNetworkType() == 0) {
            ToastUtils.show(ChangePasswordActivity.this, "请检查网络连接", 3000);
            return;
        }
        //旧密码
        if (oldPassword.length() == 0) {
            ToastUtils.show(ChangePasswordActivity.this, "请输入原密码", 3000);
        } else if (newPassword.length() < 6) {
            ToastUtils.show(ChangePasswordActivity.this, "新密码不能小于6位", 3000);
        } else {
            // Skips the request while the activity is finishing, so no dialog or request is
            // started for a closing screen.
            if (!isFinishing()) {
                String account = ("" + PreferencesUtils.getInstance().getString(ChangePasswordActivity.this, "User")).trim();
                loadingAnimationDialog.buildProgressDialog("加载中...");
                // Serial, token and account come from preferences; both passwords are the trimmed
                // inputs.
                Map<String, String> params = new HashMap<>();
                params.put("access_token", access_token);
                params.put("serial", serial);
                params.put("account", account);
                params.put("old_password", oldPassword);
                params.put("new_password", newPassword);
                //上传数据
                OkGo.<String>post("https://app.service.example/v2/account/password")
                        .tag("changepwd")
                        .params(params)
                        .execute(new StringCallback() {
                            // Any parse or lookup failure, such as a body that is not a JSON
                            // object or a missing code, is caught below and reported as a failed
                            // change with the dialog dismissed.
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    String body = response.body();
                                    JSONObject jsonObject = JSON.parseObject(body);
                                    // Code "0" means success: after the toast, LoginActivity opens
                                    // and this screen finishes, so going back does not return to
                                    // the form.
                                    if (jsonObject.getString("code").equals("0")) {
                                        ToastUtils.show(ChangePasswordActivity.this, "修改成功,请重新登录", 1000);
                                        startActivity(new Intent(ChangePasswordActivity.this, LoginActivity.class));
                                        finish();
                                    } else if (jsonObject.getIntValue("code") == 2) {
                                        try {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(ChangePasswordActivity.this);
                                            builder.setTitle("温馨提示")
                                                    .setMessage("你的账号在其他地方登录，请重新登录")
                                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            startActivity(new Intent(ChangePasswordActivity.this, LoginActivity.class));
                                                        }
                                                    });
                                            Dialog dialog = builder.create();
                                            dialog.show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (jsonObject.getString("code").equals("7")) {
                                        ToastUtils.show(ChangePasswordActivity.this, "原密码输入错误", 1000);
                                    } else {
                                        ToastUtils.show(ChangePasswordActivity.this, "修改失败,请重试", 1000);
                                    }
                                    // Reached after every branch above, so the loading dialog
                                    // closes whatever code came back.
                                    loadingAnimationDialog.dismissProgressDialog();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.show(ChangePasswordActivity.this, "修改失败,请重试", 1000);
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                // OkGo's failure path: it logs, shows the same failure toast and
                                // closes the loading dialog.
                                super.onError(response);
                                KLog.e("修改密码访问网络失败");
                                ToastUtils.show(ChangePasswordActivity.this, "修改失败,请重试", 1000);
                                loadingAnimationDialog.dismissProgressDialog();
                            }
                        });
            }

        }
    }

    /**
     * Switches the old password between plain and masked display as the toggle is checked or
     * cleared.
     */
    private class ToggleButtonSeeOldPasswordClick implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                changePasswordOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                changePasswordOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Puts the cursor back at the end after the display switch; with "abc123" it lands at
            // index 6, so typing continues at the end.
            changePasswordOldPassword.setSelection(changePasswordOldPassword.length());
        }
    }

    /**
     * Does the same as the old-password toggle, for the new password field.
     */
    private class ToggleButtonSeeNewPasswordClick implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                changePasswordNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                changePasswordNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            changePasswordNewPassword.setSelection(changePasswordNewPassword.length());
        }
    }

    @Override
    protected void onDestroy() {
        // Uses the same tag as the post in changePassword, so a pending request is dropped when
        // the screen goes away.
        OkGo.getInstance().cancelTag("changepwd");
        // Closes the loading dialog in case the screen is destroyed while a request is still
        // pending.
        loadingAnimationDialog.dismissProgressDialog();
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
