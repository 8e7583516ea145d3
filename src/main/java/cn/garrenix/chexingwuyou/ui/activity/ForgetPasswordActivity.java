/*
 * Resets an account password in two server steps driven by the user's taps. Tapping the code link
 * validates the phone number, asks the server whether the account exists and, only if it does,
 * requests a reset SMS and starts a 60-second countdown that locks the link. Tapping OK validates
 * phone, code and new password, posts them to the reset endpoint and, on success, hands the phone
 * and new password back to the caller as the result before closing. The phone, code and password
 * fields are shared between the validators and the asynchronous callbacks, and one loading dialog
 * stays open across each request chain until the branch that ends it dismisses it.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.Dialog;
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
import cn.garrenix.chexingwuyou.utils.CircularBorderDialog;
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

/**
 * 忘记密码界面（重置密码界面）
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and set back to null by
     * ButterKnife.unbind in onDestroy, so code that can run after destruction must test them for
     * null.
     */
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
    @Bind(R.id.ok_btn)
    Button okBtn;
    /**
     * Created once in initView; it is built before a request and dismissed by whichever callback
     * branch ends that request chain.
     */
    private LoadingAnimationDialog loadingAnimationDialog;
    /**
     * Holds the last input read by modifyPswd or getSmsCode; the network callbacks read this field
     * rather than the text box, so both methods overwrite it before sending.
     */
    private String phone;
    private String pswd;
    private String smsCode;
    /**
     * Null until an SMS has been sent successfully; each later successful send replaces it with a
     * new timer.
     */
    private MyCountDownTimer myCountDownTimer;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Binding has to happen before initView, which dereferences the bound views straight away.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        loadingAnimationDialog = new LoadingAnimationDialog(this);
        backImg.setOnClickListener(this);
        getSmsCodeTv.setOnClickListener(this);
        seePwdTb.setOnCheckedChangeListener(new SeePwdTbOnCheckedChangeListener());
        okBtn.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        OkGo.getInstance().cancelTag(this);
        // Stops further ticks after the activity is gone; the tick handlers also test getSmsCodeTv
        // for null because unbind has just cleared that field.
        if (myCountDownTimer != null){
            myCountDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.get_sms_code_tv:
                getSmsCode();
                break;
            case R.id.ok_btn:
                modifyPswd();
                break;
        }
    }

    /**
     * Runs its checks in a fixed order and shows only the first failure as a toast; the reset
     * request is sent only when every check passes, and its answer decides between returning the
     * new credentials, a wrong-code message or the server's own text.
     */
    private void modifyPswd() {
        phone = "" + phoneEt.getText().toString().trim();
        smsCode = "" + smsCodeEt.getText().toString().trim();
        pswd = "" + passwordEt.getText().toString().trim();

        // Eleven digits: a leading 1, a second digit from 3 to 8, then nine more. For example
        // 13812345678 matches, while 12812345678 fails on its second digit.
        String regExp = "^1[345678]{1}\\d{9}$";
        // A network type of 0 is treated as no connection, so no other field is looked at.
        if (TDevice.getNetworkType() == 0) {    //没有网络
            ToastUtils.showLong(this, "请检查网络连接");
        } else if (TextUtils.isEmpty(phone)) {  //输入框为空
            ToastUtils.showLong(this, "请输入电话号码");
        } else if (phone.length() < 11 && phone.length() != 0) {   //号码长度不够
            ToastUtils.showLong(this, "电话号码不正确");
        } else if (!phone.matches(regExp) && phone.length() != 0) {    //号码格式不正确
            ToastUtils.showLong(this, "电话号码不正确");
        } else if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showLong(this, "请输入短信验证码");
        } else if (smsCode.length() != 6) {     //验证码不对
            ToastUtils.showLong(this, "短信验证码错误");
        } else if (TextUtils.isEmpty(pswd)) {    //密码为空
            ToastUtils.showLong(this, "密码不能为空");
        } else if (pswd.length() < 6) {     //密码有误
            ToastUtils.showLong(this, "密码不能少于6位");
        } else {    //一切都正确的情况下
            // The isFinishing checks keep the dialog and toasts from being used once the activity
            // is already closing.
            if (!isFinishing()) {
                loadingAnimationDialog.buildProgressDialog();
            }
            Map<String,String> params=new HashMap<>();
            params.put("account",phone);
            params.put("code",smsCode);
            params.put("new_password",pswd);
            // The request is tagged with this activity so OkGo can cancel it by tag; the reply
            // body is parsed in onSuccess and its code field picks the branch.
            OkGo.<String>post("https://service.example/v2/account/reset_password")
                    .tag(this)
                    .params(params, true)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            final String body = response.body();
                                try {
                                    JSONObject jsonObject = JSON.parseObject(body);
                                    // Code "0" means the reset succeeded; if the reply has no code
                                    // field, getString returns null, the equals call throws and
                                    // the catch below handles it.
                                    if (jsonObject.getString("code").equals("0")) {//请求successFul
                                        if (!isFinishing()) {
                                            loadingAnimationDialog.dismissProgressDialog();
                                        }

                                        //将数据返回到登录页面
                                        Intent intent=new Intent();
                                        intent.putExtra("phone",phone);
                                        intent.putExtra("pswd",pswd);
                                        // Result code 1 with the phone and new password as extras
                                        // lets the starting activity read the new credentials.
                                        setResult(1,intent);

                                        //将当前界面销毁
                                        final Dialog successDialog = CircularBorderDialog.showSuccessDialog(ForgetPasswordActivity.this, "修改成功");
                                        // A background thread waits 2000 ms so the success dialog
                                        // stays visible, then dismisses it and finishes the
                                        // activity.
                                        new Thread(){
                                            @Override
                                            public void run() {
                                                super.run();
                                                try {
                                                    sleep(2000);
                                                    if (successDialog != null) {
                                                        successDialog.dismiss();
                                                    }
                                                    finish();
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }.start();
                                    } else if(jsonObject.getString("code").equals("9")){    //短信验证码错误
                                        if(!isFinishing()){
                                            loadingAnimationDialog.dismissProgressDialog();
                                            ToastUtils.showLong(ForgetPasswordActivity.this,"短信验证码错误");
                                        }
                                    }else{
                                        if (!isFinishing()) {
                                            loadingAnimationDialog.dismissProgressDialog();
                                            // Any other code shows the server's result text as the
                                            // message.
                                            ToastUtils.showLong(ForgetPasswordActivity.this, jsonObject.getString("result"));
                                        }
                                    }
                                } catch (Exception e) {
                                    // Parse failures only close the dialog and log an error; the
                                    // user sees no toast in this case.
                                    if (!isFinishing()) {
                                        loadingAnimationDialog.dismissProgressDialog();
                                    }
                                    e.printStackTrace();
                                    KLog.e("JSON数据解析错误");
                                }
                        }

                        // Transport failures always show the timeout string, whatever the actual
                        // cause.
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            if (!isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showLong(ForgetPasswordActivity.this,getString(R.string.network_request_timeout));
                            }
                        }
                    });

        }
    }



    /**
     * Validates only the phone number, with the same rules as modifyPswd, then opens the loading
     * dialog and starts the existence check; that dialog stays open through checkPhoneExists and
     * getSmsCodeText until one of their branches closes it.
     */
    private void getSmsCode() {
        phone = "" + phoneEt.getText().toString().trim();


        String regExp = "^1[345678]{1}\\d{9}$";
        if (TDevice.getNetworkType() == 0) {    //没有网络
            ToastUtils.showLong(this, "请检查网络连接");
        }else if(phone.length() == 0){
            ToastUtils.showLong(this, "请输入电话号码");
        }else if (phone.length() < 11 && phone.length() != 0) {   //号码长度不够
            ToastUtils.showLong(this, "电话号码不正确");
        } else if (!phone.matches(regExp) && phone.length() != 0) {    //号码格式不正确
            ToastUtils.showLong(this, "电话号码不正确");
        }else{      //一切正确的情况下,获取短信验证码
            loadingAnimationDialog.buildProgressDialog();
            checkPhoneExists();
        }

    }

    /**
     * First step of the SMS chain: it posts the account and continues to getSmsCodeText only when
     * the server answers code "0" with result "true".
     */
    private void checkPhoneExists(){
        OkGo.<String>post("https://service.example/v2/account/exists")
                .tag(this)
                .params("account", phone)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        final String body = response.body();
                            try {
                                JSONObject jsonObject = JSON.parseObject(body);
                                if (jsonObject.getString("code").equals("0")) {//请求successFul
                                    String result = jsonObject.getString("result");
                                    // The result is compared as a string, so the server must send
                                    // exactly "true" or "false".
                                    if(TextUtils.equals(result, "true")){   //已注册
                                        getSmsCodeText();
                                    }else if(TextUtils.equals(result, "false")){    //未注册
                                        if(!isFinishing()){
                                            loadingAnimationDialog.dismissProgressDialog();
                                            ToastUtils.showLong(ForgetPasswordActivity.this, "该号码暂未注册");
                                        }
                                    }
                                } else {
                                    if (!isFinishing()) {//请求数据失败
                                        loadingAnimationDialog.dismissProgressDialog();
                                        ToastUtils.showLong(ForgetPasswordActivity.this, "数据信息错误");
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
                            ToastUtils.showLong(ForgetPasswordActivity.this,getString(R.string.network_request_timeout));
                        }
                    }
                });
    }

    /**
     * Second step of the chain: it asks the server to send the reset SMS to phone. On code 0 it
     * closes the dialog, shows a masked number and starts the countdown; any other code is
     * reported as an unregistered number.
     */
    public void getSmsCodeText() {

        OkGo.<String>post("https://service.example/v2/account/resetsms")
                .tag(this)
                .params("account", phone)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        final String body = response.body();
                            try {
                                JSONObject jsonObject = JSON.parseObject(body);
                                // The code is read as an int here, so both the string "0" and the
                                // number 0 count as success.
                                if (jsonObject.getIntValue("code") == 0) {//请求successFul
                                    loadingAnimationDialog.dismissProgressDialog();
                                    //提示短信已发送(隐藏手机号中间4位)
                                    String smsPhone = phone.substring(0,3)+"****"+phone.substring(7,11);
                                    // The number has already passed the 11-digit pattern, so both
                                    // substring cuts stay in range: 13812345678 becomes
                                    // 138****5678.
                                    smsPhone = "短信验证码已发送至手机"+smsPhone+",请注意查收";
                                    ToastUtils.showLong(ForgetPasswordActivity.this,smsPhone);

                                    //定时器
                                    try {
                                        // A total of 60 * 1000 ms with a 1000 ms interval gives
                                        // about one tick per second for a minute.
                                        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
                                        myCountDownTimer.start();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        KLog.e("定时器发生错误");
                                    }
                                } else {
                                    if (!isFinishing()) {//请求数据失败
                                        loadingAnimationDialog.dismissProgressDialog();
                                        ToastUtils.showLong(ForgetPasswordActivity.this, "该电话号码未注册");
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
                            ToastUtils.showLong(ForgetPasswordActivity.this,getString(R.string.network_request_timeout));
                        }
                    }
                });

    }

    /**
     * Locks the code link while it counts down and restores it at the end; both handlers run on
     * the activity's views and test getSmsCodeTv for null because unbind clears it.
     */
    private class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        private MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                if (getSmsCodeTv != null) {
                    // Clickability is set again on every tick, which keeps the link disabled for
                    // the whole minute.
                    getSmsCodeTv.setClickable(false);
                    getSmsCodeTv.setTextColor(getResources().getColor(R.color.beige));
                    // Integer division truncates, so 59400 ms remaining shows as 59 seconds.
                    getSmsCodeTv.setText((millisUntilFinished / 1000) + "秒后重新获取");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            try {
                if (getSmsCodeTv != null) {
                    // Restores the clickable state, colour and label that the link had before the
                    // first request.
                    getSmsCodeTv.setClickable(true);
                    getSmsCodeTv.setTextColor(getResources().getColor(R.color.getSmsCode));
                    getSmsCodeTv.setText(getString(R.string.register_get_sms_code));
                    if (myCountDownTimer != null){
                        myCountDownTimer.cancel();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Switches the password box between plain and masked text when the eye toggle changes.
     */
    private class SeePwdTbOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Puts the cursor after the last character so typing continues at the end of the text.
            passwordEt.setSelection(passwordEt.length());
        }
    }


}
