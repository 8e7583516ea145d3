/*
 * Runs the login screen: it checks the phone and password, posts them to the login endpoint,
 * stores the returned account fields in preferences on success, and closes. It can also start
 * WeChat, QQ or Weibo authorization after a confirmation dialog. onCreate inflates the layout,
 * binds the views, creates the QQ and WeChat SDK objects in initData and wires the listeners in
 * initView. A third-party image opens ThridLoginAuthorDialog with flag 1, 2 or 3 and this activity
 * as its callback, and openTextViewOnClickListener handles those same flags. The register and
 * forget-password screens start for result, and any phone and password they return are written
 * back into the fields.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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
import cn.garrenix.chexingwuyou.interfaces.ThridLoginAuthorInterface;
import cn.garrenix.chexingwuyou.thridcallback.SinaAuthoApiCallback;
import cn.garrenix.chexingwuyou.thridcallback.TencentIUiListenerCallback;
import cn.garrenix.chexingwuyou.utils.DataInit;
import cn.garrenix.chexingwuyou.utils.JudgeThridAppAvilible;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.TDevice;
import cn.garrenix.chexingwuyou.utils.ThridLoginAuthorDialog;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener, ThridLoginAuthorInterface {

    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.phone_et)
    EditText phoneEt;
    @Bind(R.id.password_et)
    EditText passwordEt;
    @Bind(R.id.see_pwd_tb)
    ToggleButton seePwdTb;
    @Bind(R.id.login_btn)
    Button loginBtn;
    @Bind(R.id.register_tv)
    TextView registerTv;
    @Bind(R.id.forget_password_tv)
    TextView forgetPasswordTv;
    //微信登陆
    @Bind(R.id.weixin_login_iv)
    ImageView weixinLoginIb;
    //QQ登陆
    @Bind(R.id.qq_login_iv)
    ImageView qqLoginIb;
    //微博登陆
    @Bind(R.id.weibo_login_iv)
    ImageView weiboLoginIb;

    /**
     * Trimmed copies of the input from the last login() call; loginRequest reads them to build the
     * request parameters.
     */
    private String phone;
    private String password;
    /**
     * Created only in loginRequest, and only while the activity is not finishing; every response
     * path dismisses it under the same isFinishing check.
     */
    private LoadingAnimationDialog loadingAnimationDialog;
    /**
     * Stays empty until the QQ or Weibo flow is chosen. onActivityResult compares it with "QQ" and
     * "Sina" to pick which SDK receives the result, and the WeChat path never sets it.
     */
    private String loginFlag = "";
    private Tencent tencent;
    private TencentIUiListenerCallback tencentIUiListenerCallback;
    private IWXAPI iwxapi;//微信应用相关信息

    /**
     * Null until requestSinaApi runs, which is why onActivityResult checks it before forwarding.
     */
    private SsoHandler ssoHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run before initView, because initView calls methods on the bound fields and they
        // are null until this binds them.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    //初始化QQ与微信登陆SDK
    private void initData() {
        //实例化QQ登陆对象
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        //实例化QQ登陆回调接口
        tencentIUiListenerCallback = new TencentIUiListenerCallback(tencent, LoginActivity.this);
        //通过WXAPIFactory工厂类获得IWXAPI的实例，然后注册应用
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID",true);
        iwxapi.registerApp("YOUR_WEIXIN_APP_ID");
    }

    private void initView() {
        backImg.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        // The toggle uses a checked-state listener rather than onClick, so it responds to the new
        // state and not just the tap.
        seePwdTb.setOnCheckedChangeListener(new SeePwdTbOnCheckedChangeListener());
        registerTv.setOnClickListener(this);
        forgetPasswordTv.setOnClickListener(this);
        weixinLoginIb.setOnClickListener(this);
        qqLoginIb.setOnClickListener(this);
        weiboLoginIb.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case matches an id that initView registered with this listener.
        switch (v.getId()) {
            case R.id.back_img://back
                finish();
                break;
            case R.id.login_btn://登陆按钮
                login();
                break;
            case R.id.register_tv://注册
                // Request codes 0 (register) and 1 (forget password) are the values
                // onActivityResult switches on to refill the fields.
                startActivityForResult(new Intent(this, RegisterActivity.class), 0);
                break;
            case R.id.forget_password_tv://忘记密码
                startActivityForResult(new Intent(this, ForgetPasswordActivity.class), 1);
                break;
            //微信登陆
            case R.id.weixin_login_iv:
                // The isFinishing guard keeps a dialog from opening on a closing activity. The
                // flags 1, 2 and 3 passed to the three dialogs are the cases
                // openTextViewOnClickListener switches on.
                if (!isFinishing()) {
                    ThridLoginAuthorDialog.showDialog(this, getString(R.string.dialog_thrid_login_author_content_weixin), 1, this);
                }
                break;
            case R.id.qq_login_iv:
                if (!isFinishing()) {
                    ThridLoginAuthorDialog.showDialog(this, getString(R.string.dialog_thrid_login_author_content_qq), 2, this);
                }
                break;
            case R.id.weibo_login_iv:
                if (!isFinishing()) {
                    ThridLoginAuthorDialog.showDialog(this, getString(R.string.dialog_thrid_login_author_content_weibo), 3, this);
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ and Weibo results are forwarded whatever the requestCode is, and before the data
        // check, because the SDKs handle their own codes.
        if("QQ".equals(loginFlag)){
            //QQ登陆请求code,用户信息接口跳转回调
            Tencent.onActivityResultData(requestCode, resultCode, data, tencentIUiListenerCallback);
        }
        if("Sina".equals(loginFlag)&&ssoHandler!=null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        // Only request codes 0 and 1 use the extras. A missing extra arrives as null, and
        // autoInputAccountInfo skips it.
        if (data != null) {
            String phone = data.getStringExtra("phone");
            String pswd = data.getStringExtra("pswd");
            switch (requestCode) {
                case 0:
                    autoInputAccountInfo(phone, pswd);
                    break;
                case 1:
                    autoInputAccountInfo(phone, pswd);
                    break;
            }
        }
    }

    private void autoInputAccountInfo(String phone, String pswd) {
        // The phone must be non-blank after trimming, but the untrimmed value is what gets set.
        // The password is only checked for being non-empty, so a password made of spaces is still
        // filled in. Both fields move their cursor to the end.
        if (phone != null && phone.trim().length() > 0 && phoneEt != null) {
            phoneEt.setText(phone);
            phoneEt.setSelection(phoneEt.length());
        }
        if (pswd != null && pswd.length() > 0 && passwordEt != null) {
            passwordEt.setText(pswd);
            passwordEt.setSelection(passwordEt.length());
        }
    }

    //登陆
    private void login() {
        // Trimming means a password with leading or trailing spaces is sent without them.
        phone = phoneEt.getText().toString().trim();
        password = passwordEt.getText().toString().trim();
        // The pattern accepts a 1, then one digit from 3 to 8, then nine more digits, 11 in all.
        // For example, 13812345678 passes, and 12812345678 fails on its second digit.
        String regExp = "^1[345678]{1}\\d{9}$";
        // The checks run in order, and the first one that fails shows its toast and stops. A
        // network type of 0 is treated as having no connection.
        if (TDevice.getNetworkType() == 0) {
            ToastUtils.showLong(this, "请检查网络连接");
        } else if (phone == null || phone.length() == 0) {
            ToastUtils.showLong(this, "电话号码不能为空");
        } else if (phone.length() != 11) {
            ToastUtils.showLong(this, "电话号码输入错误");
        } else if (!phone.matches(regExp)) {
            ToastUtils.showLong(this, "电话号码输入错误");
        } else if (password == null || password.length() == 0) {
            ToastUtils.showLong(this, "密码不能为空");
        } else {
            loginRequest();
        }
    }

    //登陆请求
    private void loginRequest() {
        // The dialog is created before the request is sent, so it is showing for the whole round
        // trip.
        if (!isFinishing()) {
            loadingAnimationDialog = new LoadingAnimationDialog(this);
            loadingAnimationDialog.buildProgressDialog();
        }
        Map<String, String> params = new HashMap<>();
        params.put("account", phone);
        params.put("password", password);
        // tag(this) is what lets onDestroy cancel this request through cancelTag(this).
        OkGo.<String>post("https://app.carservice.example/v2/account/login").tag(this).params(params, true).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = JSON.parseObject(body);//body 是请求返回的json数据
                    // Code 0 means success. access_token comes from the top-level object, the
                    // profile fields come from "result", and Avatar comes from result.info. If
                    // "result" or "info" is missing, an exception is thrown, and the catch below
                    // only dismisses the dialog.
                    if (jsonObject.getIntValue("code") == 0) {
                        JSONObject resultJsonObject = jsonObject.getJSONObject("result");
                        String Serial = resultJsonObject.getString("Serial");//用户序列号
                        String access_token = jsonObject.getString("access_token");
                        String User = resultJsonObject.getString("Phone");
                        String Gender = resultJsonObject.getString("Gender");
                        String Birthday = resultJsonObject.getString("Birthday");
                        String Createtime = resultJsonObject.getString("Createtime");
                        String nickname = resultJsonObject.getString("Nickname");
                        String avatar = resultJsonObject.getJSONObject("info").getString("Avatar");
                        PreferencesUtils.getInstance().putString(LoginActivity.this, "Serial", Serial);
                        PreferencesUtils.getInstance().putString(LoginActivity.this, "access_token", access_token);
                        PreferencesUtils.getInstance().putString(LoginActivity.this, "Createtime", Createtime);
                        PreferencesUtils.getInstance().putString(LoginActivity.this, "User", User);
                        PreferencesUtils.getInstance().putString(LoginActivity.this, "Gender", Gender);
                        PreferencesUtils.getInstance().putString(LoginActivity.this, "Birthday", Birthday);
                        // Nickname and avatar are written only when they are non-empty, so any
                        // values already stored stay in place.
                        if (!TextUtils.isEmpty(nickname))
                            PreferencesUtils.getInstance().putString(LoginActivity.this, "nickName", nickname);
                        if (!TextUtils.isEmpty(avatar))
                            PreferencesUtils.getInstance().putString(LoginActivity.this, "avatar", avatar);

                        // isLogin and loginPlateform set to "phone" mark a session from a phone
                        // login, as opposed to a third-party one.
                        PreferencesUtils.getInstance().putBoolean(LoginActivity.this, "isLogin", true);
                        //设置登陆平台为phone
                        PreferencesUtils.getInstance().putString(LoginActivity.this, "loginPlateform", "phone");

                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                        }
                        //登陆后初始化默认数据
                        DataInit.allDefaultData(LoginActivity.this);
                        finish();
                    } else if (jsonObject.getIntValue("code") == 1) {//手机号或密码错误
                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showLong(LoginActivity.this, "手机号或密码错误");
                        }
                    } else if (jsonObject.getIntValue("code") == 7) {//手机号和密码不匹配
                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showLong(LoginActivity.this, "手机号和密码不匹配");
                        }
                    } else {
                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showLong(LoginActivity.this, jsonObject.getString("result"));
                        }
                    }
                } catch (Exception e) {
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
                    ToastUtils.showLong(LoginActivity.this, getString(R.string.network_request_timeout));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Cancels requests still pending for this activity, so their callbacks do not run after
        // the views have been unbound.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void openTextViewOnClickListener(int flag) {
        switch (flag) {
            case 1:
                KLog.i("微信登录");
                //判断是否安装微信
                if (JudgeThridAppAvilible.isWeiChatAvilible(this)) {
                    requestWeChatApi();
                    finish();
                } else {
                    if (!isFinishing()) {
                        ToastUtils.showLong(this, "未安装微信");
                    }
                    JudgeThridAppAvilible.openAppInMarket(this, "com.tencent.mm");
                }
                break;
            case 2:
                KLog.i("QQ登录");
                loginFlag = "QQ";
                //判断是否安装QQ
                if (!JudgeThridAppAvilible.isQQClientAvailable(this)) {
                    if (!isFinishing()) {
                        ToastUtils.showLong(this, "未安装QQ");

                    }
                }
                requestQQApi();
                break;
            case 3:
                KLog.i("微博登录");
                loginFlag = "Sina";
                //判断是否安装新浪微博
                if (JudgeThridAppAvilible.isSinaAvailable(this)) {
                    KLog.i("已安装新浪微博");
                    //判断新浪微博的版本号
                    String sinaVersionName = JudgeThridAppAvilible.getAppVersionName(this, true, "com.sina.weibo");
                    KLog.i("已安装的新浪微博的版本名 = " + sinaVersionName);
                    // The Weibo flow continues only when compareVersionName returns a negative
                    // value for "3.0.0" against the installed version name. Otherwise the user
                    // sees a toast and the Weibo market page opens.
                    if (JudgeThridAppAvilible.compareVersionName("3.0.0", sinaVersionName) < 0) {
                        KLog.i("微博满足最低版本要求");
                        requestSinaApi();
                    } else {
                        if (!isFinishing()) {
                            ToastUtils.showLong(this, "新浪微博版本不能低于3.0.0");
                        }
                        JudgeThridAppAvilible.openAppInMarket(this, "com.sina.weibo");
                    }
                } else {
                    if (!isFinishing()) {
                        ToastUtils.showLong(this, "未安装新浪微博");
                    }
                    JudgeThridAppAvilible.openAppInMarket(this, "com.sina.weibo");
                }
                break;
        }
    }

    //微博登录请求
    private void requestSinaApi() {
        // The SDK is installed with the app key, redirect URL and scope list before the SsoHandler
        // is created. The authorization result then returns through onActivityResult to
        // ssoHandler.authorizeCallBack and on to SinaAuthoApiCallback.
        WbSdk.install(this, new AuthInfo(this,
                "YOUR_SINA_APP_KEY",
                "http://carservice.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"
        ));
        //初始化微博登陆handler
        ssoHandler = new SsoHandler(this);
        ssoHandler.authorize(new SinaAuthoApiCallback(this));
    }

    //微信登录请求
    private void requestWeChatApi() {
        // The request asks for the snsapi_userinfo scope and carries a fixed state string.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "cxwy_login_request";
        iwxapi.sendReq(req);
    }

    //QQ登陆请求
    private void requestQQApi() {
        // login is called only when there is no valid session. With a valid session the code just
        // logs, and tencentIUiListenerCallback is not called from here.
        if (!tencent.isSessionValid()) {//未登陆
            tencent.login(this, "all", tencentIUiListenerCallback);
        } else {//已经登陆
            KLog.i("QQ已经登录");
        }
    }

    private class SeePwdTbOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checked shows the password as plain text, and unchecked masks it again. The cursor
            // is then put back at the end of the text.
            if (isChecked) {
                passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            passwordEt.setSelection(passwordEt.length());
        }
    }
}
