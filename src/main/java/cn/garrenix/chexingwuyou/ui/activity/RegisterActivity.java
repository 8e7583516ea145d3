/*
 * Registers an account from a phone number, an SMS code and a password. Tapping the SMS-code link
 * checks the phone number and posts it to the registration-SMS endpoint. On success it starts a
 * 60-second countdown that locks the link. The register button checks all three fields and posts
 * them to the register endpoint. Both requests share one loading dialog, which every callback
 * branch dismisses. When the account is created or the number already exists, the activity hands
 * the phone number back to its caller through setResult and finishes. The password is handed back
 * only when the account is created.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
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
import cn.garrenix.chexingwuyou.utils.TDevice;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.phone_et)
    EditText phoneEt;
    @Bind(R.id.sms_code_et)
    EditText smsCodeEt;
    @Bind(R.id.get_sms_code_tv)
    TextView getSmsCodeTv;
    @Bind(R.id.password_et)
    EditText passwordEt;
    @Bind(R.id.see_pwd_tb)
    ToggleButton seePwdTb;
    @Bind(R.id.register_btn)
    Button registerBtn;
    @Bind(R.id.register_agreement_tv)
    TextView registerAgreementTv;

    /**
     * Created once in initView and shared by both requests: it is built just before each post and
     * dismissed in every success, error and parse-failure branch.
     */
    private LoadingAnimationDialog loadingAnimationDialog;

    /**
     * Written by getSmsCode and registerAccount just before their requests and read again inside
     * the async callbacks. So the result intent and the masked number use the value that was last
     * submitted.
     */
    private String phone;
    private String smsCode;
    private String pswd;

    /**
     * Stays null until the first SMS request succeeds, and each later success replaces it with a
     * new timer. onDestroy cancels it so ticks stop after the views are unbound.
     */
    private MyCountDownTimer myCountDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come before initView, because initView attaches listeners to these fields
        // and they are null until bound.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        loadingAnimationDialog = new LoadingAnimationDialog(RegisterActivity.this);

        backImg.setOnClickListener(this);
        getSmsCodeTv.setOnClickListener(this);

        // The toggle switches the password field between visible text and masked dots.
        seePwdTb.setOnCheckedChangeListener(new SeePwdTbOnCheckedChangeListener());

        registerBtn.setOnClickListener(this);
        registerAgreementTv.setOnClickListener(this);
    }

    private class SeePwdTbOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Moves the cursor to the end of the text after the transformation changes. For
            // example, with 8 characters typed the selection becomes 8.
            passwordEt.setSelection(passwordEt.length());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests tagged with this activity are cancelled so their callbacks do not outlive it.
        OkGo.getInstance().cancelTag(this);
        // Unbinding nulls the view fields, which is why MyCountDownTimer checks getSmsCodeTv for
        // null before touching it.
        ButterKnife.unbind(this);

        // The timer is null if no SMS request has succeeded during this activity's life.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the four views given this listener in initView reach this switch. The password
        // toggle uses its own listener instead.
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.get_sms_code_tv:
                getSmsCode();
                break;
            case R.id.register_btn:
                registerAccount();
                break;
            case R.id.register_agreement_tv:

                Intent intent = new Intent(RegisterActivity.this, UserAgreementActivity.class);
                startActivity(intent);
                break;
        }
    }

    //注册
    private void registerAccount() {

        // Inputs are trimmed first, so surrounding spaces never count toward the length checks,
        // and the trimmed values are what get posted.
        phone = phoneEt.getText().toString().trim() + "";
        smsCode = smsCodeEt.getText().toString().trim() + "";
        pswd = passwordEt.getText().toString().trim() + "";

        // Accepts exactly 11 digits, where the first is 1 and the second is 3 to 8. For example,
        // 13812345678 matches and 12812345678 fails on its second digit.
        String regExp = "^1[345678]{1}\\d{9}$";


        // The checks run in order and only the first failure shows a toast. An offline device with
        // empty fields therefore sees only the network message. The SMS code must be exactly 6
        // characters, and the password must be at least 6 with no upper limit.
        if (TDevice.getNetworkType() == 0) {
            ToastUtils.showLong(RegisterActivity.this, "请检查网络连接");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtils.showLong(RegisterActivity.this, "请输入电话号码");
        } else if (phone.length() != 11) {
            ToastUtils.showLong(RegisterActivity.this, "电话号码输入错误");
        } else if (!phone.matches(regExp)) {
            ToastUtils.showLong(RegisterActivity.this, "电话号码输入错误");
        } else if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showLong(RegisterActivity.this, "请输入短信验证码");
        } else if (smsCode.length() != 6) {
            ToastUtils.showLong(RegisterActivity.this, "短信验证码错误");
        } else if (TextUtils.isEmpty(pswd)) {
            ToastUtils.showLong(RegisterActivity.this, "密码不能为空");
        } else if (pswd.length() < 6) {
            ToastUtils.showLong(RegisterActivity.this, "密码不能少于6位数");
        } else {

            // The isFinishing guards keep the dialog and toasts from being shown on an activity
            // that is already closing.
            if (!isFinishing()) {
                loadingAnimationDialog.buildProgressDialog();
            }

            Map<String, String> params = new HashMap<>();
            params.put("account", phone);
            params.put("password", pswd);
            params.put("code", smsCode);

            // The request is tagged with this activity, so OkGo can look it up by that tag.
            OkGo.<String>post("https://app.carapp.example/v2/account/register")
                    .tag(this)
                    .params(params, true)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String body = response.body();
                            try {
                                JSONObject jsonObject = JSON.parseObject(body);
                                // Code 0 means the account was created. The phone number and
                                // password are returned to the caller with result code 0.
                                if (jsonObject.getIntValue("code") == 0) {

                                    if (!isFinishing()) {
                                        loadingAnimationDialog.dismissProgressDialog();
                                        ToastUtils.showLong(RegisterActivity.this, "注册成功");
                                    }
                                    Intent intent = new Intent();
                                    intent.putExtra("phone", phone);
                                    intent.putExtra("pswd", pswd);
                                    setResult(0, intent);
                                    finish();

                                } else if (jsonObject.getIntValue("code") == 8) {

                                    if (!isFinishing()) {
                                        loadingAnimationDialog.dismissProgressDialog();
                                        ToastUtils.showLong(RegisterActivity.this, "该号码已注册，请直接登录");
                                    }
                                    Intent intent = new Intent();
                                    intent.putExtra("phone", phone);
                                    setResult(0, intent);
                                    finish();
                                } else if (jsonObject.getIntValue("code") == 9) {

                                    if (!isFinishing()) {
                                        loadingAnimationDialog.dismissProgressDialog();
                                        ToastUtils.showLong(RegisterActivity.this, "短信验证码错误");
                                    }
                                } else {
                                    if (!isFinishing()) {
                                        loadingAnimationDialog.dismissProgressDialog();
                                        ToastUtils.showLong(RegisterActivity.this, "注册失败,请重试");
                                    }
                                }

                            } catch (Exception e) {
                                if (!isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                }
                                e.printStackTrace();
                                KLog.e("JSON数据解析错误");
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            if (!isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showLong(RegisterActivity.this, getString(R.string.network_request_timeout));
                            }
                        }
                    });
        }
    }

    //获取短信验证码
    private void getSmsCode() {
        phone = phoneEt.getText().toString().trim() + "";
        String regExp = "^1[345678]{1}\\d{9}$";


        // A number shorter than 11 characters fails the length check. A longer one falls through
        // to the pattern check, which also fails because the pattern needs exactly 11 digits. For
        // example, a 12-digit input shows the "incorrect number" toast from the pattern branch.
        if (TDevice.getNetworkType() == 0) {
            ToastUtils.showLong(RegisterActivity.this, "请检查网络连接");
        } else if (phone.length() == 0) {
            ToastUtils.showLong(RegisterActivity.this, "请输入电话号码");
        } else if (phone.length() < 11 && phone.length() != 0) {
            ToastUtils.showLong(RegisterActivity.this, "电话号码不正确");
        } else if (!phone.matches(regExp) && phone.length() != 0) {
            ToastUtils.showLong(RegisterActivity.this, "电话号码不正确");
        } else {

            if (!isFinishing()) {
                loadingAnimationDialog.buildProgressDialog();
            }

            Map<String, String> params = new HashMap<>();
            params.put("account", phone);
            OkGo.<String>post("https://app.carapp.example/v2/account/registersms")
                    .tag(this)
                    .params(params, true)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String body = response.body();

                            try {
                                JSONObject jsonObject = JSON.parseObject(body);
                                if (jsonObject.getIntValue("code") == 0) {

                                    // Views are unbound once the activity is destroyed.
                                    if (getSmsCodeTv == null) {
                                        return;
                                    }
                                    loadingAnimationDialog.dismissProgressDialog();

                                    // Masks the middle four digits, so 13812345678 becomes
                                    // 138****5678. The fixed indexes rely on the validation above
                                    // having left exactly 11 characters.
                                    String smsPhone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
                                    smsPhone = "短信验证码已发送至手机" + smsPhone + ",请注意查收";
                                    ToastUtils.showLong(RegisterActivity.this, smsPhone);
                                    try {

                                        // Counts down 60000 ms in 1000 ms ticks, so the link stays
                                        // locked for about a minute after each successful send.
                                        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
                                        myCountDownTimer.start();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        KLog.e("定时器发生错误");
                                    }

                                } else if (jsonObject.getIntValue("code") == 8 || jsonObject.getString("result").equals("Resource exists!")) {

                                    if (!isFinishing()) {
                                        loadingAnimationDialog.dismissProgressDialog();
                                        ToastUtils.showLong(RegisterActivity.this, "该号码已注册，请直接登录");
                                    }
                                    Intent intent = new Intent();
                                    intent.putExtra("phone", phone);
                                    setResult(0, intent);
                                    finish();
                                } else if (jsonObject.getIntValue("code") == 1 || jsonObject.getString("result").equals("Parameter error!")) {

                                    if (!isFinishing()) {
                                        loadingAnimationDialog.dismissProgressDialog();
                                        ToastUtils.showLong(RegisterActivity.this, "电话号码输入错误");
                                    }
                                } else {

                                    if (!isFinishing()) {
                                        loadingAnimationDialog.dismissProgressDialog();
                                        ToastUtils.showLong(RegisterActivity.this, jsonObject.getString("result"));
                                    }
                                }
                            } catch (Exception e) {

                                if (!isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    KLog.e("JSON数据解析错误");
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            if (!isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showLong(RegisterActivity.this, getString(R.string.network_request_timeout));

                            }
                        }
                    });
        }
    }

    /**
     * Locks the SMS-code link and shows the remaining seconds while counting down, then restores
     * the link when the count ends.
     */
    private class MyCountDownTimer extends CountDownTimer {

        private MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onTick(long millisUntilFinished) {

            try {
                if (getSmsCodeTv != null) {
                    // Each tick makes the link unclickable, dims its colour and shows the whole
                    // seconds left. Integer division floors the value, so 59400 ms remaining shows
                    // 59.
                    getSmsCodeTv.setClickable(false);
                    getSmsCodeTv.setTextColor(getResources().getColor(R.color.beige));
                    getSmsCodeTv.setText(millisUntilFinished / 1000 + "秒后重新获取");
                }

            } catch (Exception e) {

                e.printStackTrace();
            }

        }

        @Override
        public void onFinish() {

            try {
                if (getSmsCodeTv != null) {
                    // Restores clickability, the normal colour and the original label, so the user
                    // can request a new code.
                    getSmsCodeTv.setClickable(true);
                    getSmsCodeTv.setTextColor(getResources().getColor(R.color.getSmsCode));
                    getSmsCodeTv.setText(RegisterActivity.this.getString(R.string.register_get_sms_code));

                    if (myCountDownTimer != null) {
                        myCountDownTimer.cancel();
                    }
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }
}
