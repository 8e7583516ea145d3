/*
 * Lets a user who signed in through WeChat, QQ or Sina link that account to a phone number and
 * then finish login. The Intent extras supply the third-party identity. checkPhoneExists validates
 * the number and asks the server whether it is registered. If it is, a confirmation dialog must be
 * accepted before getSmsCodeUseOtherloginSendsms sends the code; if not, the code is sent at once.
 * checkUserInputInfo then validates the phone and code, and bindPhone submits everything and
 * stores the returned login state. The phone field carries the number between these steps, and one
 * loading dialog is shown before each request and dismissed on every callback path.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.interfaces.CircularBorderListenerInterface;
import cn.garrenix.chexingwuyou.interfaces.OnlyPositiveWhiteBgDialogListenerInterface;
import cn.garrenix.chexingwuyou.utils.CircularBorderDialog;
import cn.garrenix.chexingwuyou.utils.DataInit;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as its own listener for both the two-button confirmation dialog and the single-button
 * notice dialog, so the dialogs call back into the methods below.
 */
public class PhoneBindActivity extends BaseActivity implements CircularBorderListenerInterface, OnlyPositiveWhiteBgDialogListenerInterface {

    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.phone_et)
    EditText phoneEt;
    @Bind(R.id.at_once_bind_phone_btn)
    Button atOnceBindPhoneBtn;
    @Bind(R.id.get_sms_code_tv)
    TextView getSmsCodeTv;
    @Bind(R.id.sms_code_et)
    EditText smsCodeEt;

    /**
     * Third-party identity values read from the launching Intent in initData and sent unchanged by
     * bindPhone; each is null if its extra is absent.
     */
    private String unionid;
    private String nickName;
    private String avatar;
    /**
     * Platform name ("WeChat", "QQ" or "Sina"): it selects the confirmation text in
     * checkPhoneExists and is sent as the "platform" parameter.
     */
    private String bindFlag;
    /**
     * Set by checkPhoneExists and read by getSmsCodeUseOtherloginSendsms, so the SMS request
     * always targets the last number that passed the existence check; checkUserInputInfo
     * overwrites it before binding.
     */
    private String phone;
    private String smsCode;

    /**
     * Created only after a successful SMS send; stays null until then, hence the null check in
     * onDestroy.
     */
    private MyCountDownTimer myCountDownTimer;
    /**
     * Created in initData; every request path shows it first and each response branch dismisses
     * it.
     */
    private LoadingAnimationDialog loadingAnimationDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_bind);
        // Must run before initView, which sets listeners on the bound view fields and would
        // otherwise hit null references.
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initData() {
        loadingAnimationDialog = new LoadingAnimationDialog(this);

        // Missing extras give null; a null bindFlag later means no confirmation dialog matches.
        bindFlag = getIntent().getStringExtra("bindFlag");
        unionid = getIntent().getStringExtra("unionid");
        avatar = getIntent().getStringExtra("avatar");
        nickName = getIntent().getStringExtra("nickName");
    }

    private void initView() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts LoginActivity explicitly before finishing, the same exit used by
                // onBackPressed.
                startActivity(new Intent(PhoneBindActivity.this, LoginActivity.class));
                PhoneBindActivity.this.finish();
            }
        });

        atOnceBindPhoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUserInputInfo();
            }
        });

        getSmsCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPhoneExists();
            }
        });
    }

    /**
     * 判断手机号是否已经注册
     */
    private void checkPhoneExists() {
        // Trimmed input is stored in the shared phone field even when validation fails, though no
        // request is made then.
        phone = phoneEt.getText().toString().trim();

        // Requires 1, then a digit from 3 to 8, then nine digits: 11 digits in all, so
        // "13800001234" passes and "12800001234" fails at the second digit.
        String regExp = "^1[345678]{1}\\d{9}$";
        if (phone.length() == 0) {
            ToastUtils.showLong(this, "请输入手机号码");
        } else if (phone.length() != 11) {
            ToastUtils.showLong(this, "请输入11位手机号码");
        } else if (!phone.matches(regExp)) {
            ToastUtils.showLong(this, "手机号码不正确");
        } else {
            // The guard keeps the dialog from being attached to a window that is being torn down;
            // the same check recurs in the callbacks.
            if (!isFinishing()) {
                loadingAnimationDialog.buildProgressDialog();
            }

            // Tagging the request with this activity lets onDestroy cancel it through cancelTag.
            OkGo.<String>post("https://app.example/v2/account/exists")
                    .tag(this)
                    .params("account", phone)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String body = response.body();
                            try {
                                JSONObject jsonObject = JSON.parseObject(body);
                                String code = jsonObject.getString("code");
                                // A response without "code" gives null here, and the resulting
                                // exception lands in the catch block below.
                                if (code.equals("0")) {
                                    String result = jsonObject.getString("result");
                                    if (TextUtils.equals(result, "true")) {
                                        KLog.i("手机号码已注册");
                                        if (!isFinishing()) {
                                            loadingAnimationDialog.dismissProgressDialog();
                                        }

                                        // Only one of these three matches; the dialog's buttons
                                        // call cancleViewOnClickListener or
                                        // positiveViewOnClickListener.
                                        if ("WeChat".equals(bindFlag)) {
                                            CircularBorderDialog.showWhiteBgDialog(PhoneBindActivity.this, getString(R.string.phone_bind_exist_phone_bind_WeChat), getString(R.string.phone_bind_cancle_bind), getString(R.string.phone_bind_positive_bind), PhoneBindActivity.this);
                                        }
                                        if ("QQ".equals(bindFlag)) {
                                            CircularBorderDialog.showWhiteBgDialog(PhoneBindActivity.this, getString(R.string.phone_bind_exist_phone_bind_QQ), getString(R.string.phone_bind_cancle_bind), getString(R.string.phone_bind_positive_bind), PhoneBindActivity.this);
                                        }
                                        if ("Sina".equals(bindFlag)) {
                                            CircularBorderDialog.showWhiteBgDialog(PhoneBindActivity.this, getString(R.string.phone_bind_exist_phone_bind_Sina), getString(R.string.phone_bind_cancle_bind), getString(R.string.phone_bind_positive_bind), PhoneBindActivity.this);
                                        }
                                    } else if (TextUtils.equals(result, "false")) {
                                        KLog.i("手机号码未注册");

                                        // The loading dialog is left showing on purpose; the SMS
                                        // request's callbacks dismiss it.
                                        getSmsCodeUseOtherloginSendsms();
                                    }
                                } else {
                                    if (!isFinishing()) {
                                        loadingAnimationDialog.dismissProgressDialog();
                                        ToastUtils.showLong(PhoneBindActivity.this, "数据信息错误");
                                    }
                                }
                            } catch (Exception e) {
                                // Covers unparseable bodies and missing fields, closing the
                                // loading dialog so the screen is not left blocked.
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
                                ToastUtils.showLong(PhoneBindActivity.this, getString(R.string.network_request_timeout));
                            }
                        }
                    });
        }
    }

    /**
     * 取消按钮
     */
    @Override
    public void cancleViewOnClickListener(Dialog dialog) {
        // Cancelling only closes the dialog, so the user can enter a different number.
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * 确定按钮
     */
    @Override
    public void positiveViewOnClickListener(Dialog dialog) {
        if (dialog != null)
            dialog.dismiss();

        // The dialog was dismissed when the existence check returned, so it is shown again for the
        // SMS request.
        if (!isFinishing()) {
            loadingAnimationDialog.buildProgressDialog();
        }

        getSmsCodeUseOtherloginSendsms();
    }

    /**
     * 第三方账号登录点击获取验证码时调用的接口
     */
    public void getSmsCodeUseOtherloginSendsms() {
        // Reached either directly for an unregistered number or after the user confirms binding a
        // registered one; relies on phone having passed checkPhoneExists.
        OkGo.<String>post("https://app.example/v2/otherlogin/sendSms")
                .tag(this)
                .params("phone", phone)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jsonObject = JSON.parseObject(body);
                            int code = jsonObject.getIntValue("code");
                            if (code == 0) {
                                loadingAnimationDialog.dismissProgressDialog();
                                // Masks the middle four digits: "13800001234" becomes
                                // "138****1234". This is safe because phone was validated as 11
                                // digits.
                                String smsPhone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
                                smsPhone = "短信验证码已发送至手机" + smsPhone + ",请注意查收";
                                ToastUtils.showLong(PhoneBindActivity.this, smsPhone);

                                try {
                                    // Counts down 60 s in 1 s ticks, disabling the get-code text
                                    // until onFinish re-enables it.
                                    myCountDownTimer = new MyCountDownTimer(60000, 1000);
                                    myCountDownTimer.start();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    KLog.e("定时器发生错误");
                                }
                            } else {
                                if (!isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showLong(PhoneBindActivity.this, "短信验证码发送失败");
                                }
                            }
                        } catch (Exception e) {
                            // Parse failures only close the dialog and log; no message is shown to
                            // the user.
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
                            ToastUtils.showLong(PhoneBindActivity.this, getString(R.string.network_request_timeout));
                        }
                    }
                });
    }

    /**
     * 提示框的点击监听
     */
    @Override
    public void onlyPositiveViewOnClickListener(Dialog dialog) {
        // Called from the notice shown for result code 8, sending the user back to LoginActivity
        // to sign in directly.
        if (dialog != null)
            dialog.dismiss();

        startActivity(new Intent(PhoneBindActivity.this, LoginActivity.class));
        finish();
    }

    /**
     * 校验用户输入的手机号码和短信验证码
     */
    private void checkUserInputInfo() {
        // Unlike checkPhoneExists, the phone is not trimmed here, so surrounding spaces fail the
        // length check.
        phone = phoneEt.getText().toString();
        smsCode = smsCodeEt.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showLong(this, "请输入手机号码");
        } else if (phone.length() != 11) {
            ToastUtils.showLong(this, "请输入11位手机号码");
        } else if (!phone.matches("^1[345678]{1}\\d{9}$")) {
            ToastUtils.showLong(this, "手机号码格式不正确");
        } else if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showLong(this, "请输入短信验证码");
        } else if (smsCode.trim().length() != 6) {
            ToastUtils.showLong(this, "请输入6位短信验证码");
        } else {
            loadingAnimationDialog.buildProgressDialog();

            bindPhone();
        }
    }

    private void bindPhone() {
        // Keys are the server's field names; values from missing Intent extras are put as null.
        Map<String, String> params = new HashMap<>();
        params.put("unionid", unionid);
        params.put("avatar", avatar);
        params.put("nickname", nickName);
        params.put("phone", phone);
        params.put("smscode", smsCode);
        params.put("platform", bindFlag);

        OkGo.<String>post("https://app.example/v2/otherlogin/bindphone")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jsonObject = JSON.parseObject(body);

                            int resultCode = jsonObject.getIntValue("code");
                            // Code 0 means the bind succeeded and the body carries access_token
                            // plus a result object with Serial, NickName and Avatar.
                            if (resultCode == 0) {
                                String access_token = jsonObject.getString("access_token");

                                JSONObject resultJsonObject = jsonObject.getJSONObject("result");

                                String Serial = resultJsonObject.getString("Serial");
                                String NickName = resultJsonObject.getString("NickName");
                                String Avatar = resultJsonObject.getString("Avatar");

                                // These preference entries mark the user as logged in, with
                                // "loginPlateform" recording a third-party login, for other
                                // screens to read.
                                PreferencesUtils.getInstance().putString(PhoneBindActivity.this, "Serial", Serial);
                                PreferencesUtils.getInstance().putString(PhoneBindActivity.this, "access_token", access_token);
                                PreferencesUtils.getInstance().putString(PhoneBindActivity.this, "avatar", Avatar);
                                PreferencesUtils.getInstance().putString(PhoneBindActivity.this, "nickName", NickName);
                                PreferencesUtils.getInstance().putString(PhoneBindActivity.this, "User", phone);
                                PreferencesUtils.getInstance().putBoolean(PhoneBindActivity.this, "isLogin", true);
                                PreferencesUtils.getInstance().putString(PhoneBindActivity.this, "loginPlateform", "thridAutho");

                                if (!isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                }
                                KLog.i("登录成功");

                                //登录成功之后初始化默认数据
                                DataInit.allDefaultData(PhoneBindActivity.this);

                                // No activity is started here; the screen just closes.
                                finish();
                            } else if (resultCode == 1) {
                                if (!isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();

                                    String result = jsonObject.getString("result");
                                    ToastUtils.showLong(PhoneBindActivity.this, result);
                                }
                            } else if (resultCode == 8) {
                                if (!isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();

                                    JSONObject platformJsonObject = jsonObject.getJSONObject("result");
                                    String platform = platformJsonObject.getString("Platform");
                                    if ("WeChat".equals(platform)) {
                                        platform = "微信";
                                    }

                                    if ("QQ".equals(platform)) {
                                        platform = "QQ";
                                    }

                                    if ("Sina".equals(platform)) {
                                        platform = "微博";
                                    }
                                    CircularBorderDialog.showOnlyPositiveWhiteBgDialog(PhoneBindActivity.this, "该手机已绑定" + platform + "账号，请直接登录", "确定", PhoneBindActivity.this);
                                }
                            } else {
                                if (!isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showLong(PhoneBindActivity.this, "手机号码绑定失败");
                                }
                            }
                        } catch (Exception e) {
                            // Any parse or field error only closes the loading dialog; no message
                            // is shown.
                            if (!isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showLong(PhoneBindActivity.this, getString(R.string.network_request_timeout));
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the view fields, which is why the timer callbacks check getSmsCodeTv for
        // null.
        super.onDestroy();

        ButterKnife.unbind(this);
        // Cancels any in-flight request tagged with this activity so its callbacks do not run
        // against a destroyed screen.
        OkGo.getInstance().cancelTag(this);

        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, LoginActivity is started explicitly, matching the back
        // image's behavior.
        super.onBackPressed();
        KLog.i("按下了返回键");

        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Inner class so it can reach getSmsCodeTv and resources of the enclosing activity.
     */
    private class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        private MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // The view can be null after unbind in onDestroy; the check avoids touching it.
                if (getSmsCodeTv != null) {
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
            // Restores the clickable text, color and label so another code can be requested.
            try {
                if (getSmsCodeTv != null) {
                    getSmsCodeTv.setClickable(true);
                    getSmsCodeTv.setTextColor(getResources().getColor(R.color.getSmsCode));
                    getSmsCodeTv.setText(getString(R.string.phone_bind_get_sms_code));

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
