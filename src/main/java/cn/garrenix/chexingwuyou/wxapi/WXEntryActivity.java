/*
 * Receives WeChat's reply to a login request, checks it and trades the auth code with the app's
 * server for an account. If the account has no Serial, the user goes to PhoneBindActivity with the
 * WeChat identity. Otherwise the session is stored in preferences and DataInit.allDefaultData
 * starts. The activity closes after every outcome: success, server error, cancellation or an
 * incoming request.
 */
package cn.garrenix.chexingwuyou.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.garrenix.chexingwuyou.ui.activity.PhoneBindActivity;
import cn.garrenix.chexingwuyou.utils.DataInit;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录回调：LoginActivity 发出的 SendAuth.Req 的结果由微信送到这里。授权码交给后台换取账号，
 * 与 QQ、微博登录一样：未绑定手机号则去 PhoneBindActivity，已绑定则保存登录信息并初始化默认数据。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent calls back onReq or onResp on this activity.
        WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", true).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest delivery when the activity is reused while
        // already on top.
        setIntent(intent);
        WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", true).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests sent from WeChat are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only a successful SendAuth reply whose state matches the login request's value goes on.
        // Any other reply is shown as cancelled or failed.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK
                && "cxwy_login_request".equals(((SendAuth.Resp) baseResp).state)) {
            wxLogin(((SendAuth.Resp) baseResp).code);
        } else {
            ToastUtils.showLong(this, baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "取消微信登录" : "微信登录失败");
            finish();
        }
    }

    private void wxLogin(String code) {
        // Tagged with this activity so its request can be cancelled by tag.
        OkGo.<String>post("https://app.example/v2/otherlogin/wxlogin").tag(this).params("code", code).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    if (jsonObject.getIntValue("code") == 0) {
                        JSONObject resultObj = jsonObject.getJSONObject("result");
                        String Serial = resultObj.getString("Serial");
                        String avatar = resultObj.getString("Avatar");
                        String nickName = resultObj.getString("NickName");
                        // An empty or blank Serial means the WeChat account has no phone number
                        // bound yet.
                        if (Serial == null || Serial.trim().length() == 0) {
                            startActivity(new Intent(WXEntryActivity.this, PhoneBindActivity.class).putExtra("unionid", resultObj.getString("Unionid"))
                                    .putExtra("avatar", avatar).putExtra("bindFlag", "WeChat").putExtra("nickName", nickName));
                        } else {
                            // Serial and access_token must be stored before DataInit runs, because
                            // allDefaultData reads both from preferences.
                            PreferencesUtils.getInstance().putString(WXEntryActivity.this, "Serial", Serial);
                            PreferencesUtils.getInstance().putString(WXEntryActivity.this, "access_token", jsonObject.getString("access_token"));
                            PreferencesUtils.getInstance().putString(WXEntryActivity.this, "avatar", avatar);
                            PreferencesUtils.getInstance().putString(WXEntryActivity.this, "nickName", nickName);
                            PreferencesUtils.getInstance().putString(WXEntryActivity.this, "User", resultObj.getString("Phone"));
                            PreferencesUtils.getInstance().putBoolean(WXEntryActivity.this, "isLogin", true);
                            PreferencesUtils.getInstance().putString(WXEntryActivity.this, "loginPlateform", "thridAutho");
                            // DataInit switches to the application context, so its loads continue
                            // after this activity finishes.
                            DataInit.allDefaultData(WXEntryActivity.this);
                        }
                    } else {
                        ToastUtils.showLong(WXEntryActivity.this, "微信登录失败");
                    }
                } catch (Exception e) {
                    KLog.e("微信登录失败", e);
                    ToastUtils.showLong(WXEntryActivity.this, "微信登录失败");
                }
                // Reached on every path through onSuccess, including after starting
                // PhoneBindActivity, so this screen never stays open.
                finish();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network or HTTP failure shows the same failure toast and closes the screen.
                ToastUtils.showLong(WXEntryActivity.this, "微信登录失败");
                finish();
            }
        });
    }
}
