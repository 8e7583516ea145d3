/*
 * Completes a QQ sign-in for the Tencent SDK. onComplete parses the openid and access_token from
 * the SDK result and posts them to the app's backend. The reply either opens PhoneBindActivity for
 * an account with no bound phone number, or stores the login keys in preferences, runs
 * DataInit.allDefaultData and finishes the activity. The loading dialog is created only once both
 * values are non-empty, and each response branch dismisses it. The Tencent instance passed in lets
 * the helpers set its openid and token and read the user's profile through it.
 */
package cn.garrenix.chexingwuyou.thridcallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ui.activity.PhoneBindActivity;
import cn.garrenix.chexingwuyou.utils.DataInit;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

public class TencentIUiListenerCallback implements IUiListener {

    /**
     * Supplies the QQToken for profile lookups, and receives the openid and token in
     * initOpenIdAndToken.
     */
    private Tencent tencent;
    private Context context;
    /**
     * Built in submitAuthoParams only when both values are non-empty and context is non-null; the
     * request's callbacks dismiss it.
     */
    private LoadingAnimationDialog loadingAnimationDialog;

    public TencentIUiListenerCallback(Tencent tencent, Context context) {
        this.tencent = tencent;
        this.context = context;
    }

    @Override
    public void onComplete(Object o) {
        KLog.i("QQAutho2.0授权成功");
        try {
            // The SDK result's toString is parsed as JSON. A null result or non-JSON text throws
            // here and is reported with a short failure toast.
            JSONObject jsonObject = JSON.parseObject(o.toString());
            String openID = jsonObject.getString("openid");
            String Access_token = jsonObject.getString("access_token");
            //获取到openID和Access_Token通过网络请求与后台进行一次验证，进行保存后进行接下来的操作
            submitAuthoParams(openID, Access_token);
        } catch (Exception e) {
            e.printStackTrace();
            if (context != null) {
                ToastUtils.showShort(context, "QQ登录失败");
            }
        }
    }

    /**
     * When either value is null or empty, no dialog is built and no request is sent; only a
     * failure toast appears, so there is nothing to dismiss.
     */
    private void submitAuthoParams(String openID, String Access_token) {
        if (!TextUtils.isEmpty(openID) && !TextUtils.isEmpty(Access_token)) {
            if (context != null) {
                loadingAnimationDialog = new LoadingAnimationDialog(context);
                loadingAnimationDialog.buildProgressDialog();
            }
            Map<String, String> map = new HashMap<>();
            map.put("access_token", Access_token);
            map.put("openid", openID);
            // The token goes under access_token and the openid under openid, the same field names
            // the Weibo flow posts to its own endpoint.
            OkGo.<String>post("https://app.example/v2/otherlogin/qqlogin").tag(this).params(map, true).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String json = response.body();
                    try {
                        //返回有绑定手机号码的Serial、用户昵称、头像，access_token，Unionid
                        JSONObject jsonObject = JSON.parseObject(json);
                        // A body without code reads as 0 through getIntValue and so takes the
                        // success branch. A null or unparsable body throws and ends in the catch.
                        int code = jsonObject.getIntValue("code");
                        if (code == 0) {
                            JSONObject resultObj = jsonObject.getJSONObject("result");
                            String Serial = resultObj.getString("Serial");
                            //根据Serial判断此QQ是否已绑定手机号码，且表示登录成功
                            String avatar = resultObj.getString("Avatar");
                            String nickName = resultObj.getString("NickName");
                            String phone = resultObj.getString("Phone");
                            // A Serial that is null or only whitespace means no phone number is
                            // bound yet.
                            if (Serial == null || Serial.trim().length() == 0) {
                                //这里表示Serial为null，表明未绑定手机号码
                                KLog.i("QQ未绑定电话号码");
                                String Unionid = resultObj.getString("Unionid");
                                if (context != null) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    // bindFlag "QQ" separates this flow from the Weibo one, which
                                    // sends "Sina"; the other extras carry the backend's Unionid,
                                    // avatar and nickname.
                                    Intent intent = new Intent(context, PhoneBindActivity.class).putExtra("unionid", Unionid).putExtra("avatar", avatar).putExtra("bindFlag", "QQ").putExtra("nickName", nickName);
                                    context.startActivity(intent);
                                    ((Activity) context).finish();
                                }
                            } else {
                                //这里有Serial值就表示已经绑定电话号码，表示此用户已经是一个注册过了，可以直接登录
                                KLog.i("QQ已绑定电话号码");
                                //保存后台返回的access_token
                                String access_token = jsonObject.getString("access_token");
                                //进行数据存储
                                PreferencesUtils.getInstance().putString(context, "Serial", Serial);
                                // Stores the backend's top-level access_token, not the QQ token
                                // that was posted.
                                PreferencesUtils.getInstance().putString(context, "access_token", access_token);
                                PreferencesUtils.getInstance().putString(context, "avatar", avatar);
                                PreferencesUtils.getInstance().putString(context, "nickName", nickName);
                                PreferencesUtils.getInstance().putString(context, "User", phone);
                                // These two keys mark a logged-in third-party session; the Weibo
                                // flow writes the same keys and values.
                                PreferencesUtils.getInstance().putBoolean(context, "isLogin", true);
                                PreferencesUtils.getInstance().putString(context, "loginPlateform", "thridAutho");
                                if (context != null) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                }
                                KLog.i("QQ登录成功");
                                //初始化数据
                                DataInit.allDefaultData(context);
                                /***************初始化数据完成*****************/
                                ((Activity) context).finish();
                            }
                        } else {
                            if (context != null) {
                                loadingAnimationDialog.dismissProgressDialog();
                                // A nonzero code shows a long toast, while the catch below shows a
                                // short one with the same text.
                                ToastUtils.showLong(context, "QQ登录失败");
                            }
                        }
                    } catch (Exception e) {
                        if (context != null) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(context, "QQ登录失败");
                        }
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (context != null) {
                        loadingAnimationDialog.dismissProgressDialog();
                        // Network failures show the timeout string from resources, whatever the
                        // actual cause.
                        ToastUtils.showLong(context, context.getString(R.string.network_request_timeout));
                    }
                }
            });
        } else {
            if (context != null) {
                ToastUtils.showShort(context, "QQ登录失败");
            }
            KLog.e("参数为空");
        }
    }

    /**
     * 解析获取OPENID、ACCESSTOKEN、EXPIRES_IN
     *
     * @param object
     */
    private void initOpenIdAndToken(Object object) {
        // Parsing happens outside the try, so a null or non-JSON object makes this method throw
        // instead of logging.
        JSONObject jb = JSON.parseObject(object.toString());
        try {
            String openID = jb.getString("openid");
            String access_token = jb.getString("access_token");
            String expires = jb.getString("expires_in");
            tencent.setOpenId(openID);
            // expires_in is passed on as the string from the result; with setOpenId this gives the
            // Tencent instance the QQToken that getUserInfo reads.
            tencent.setAccessToken(access_token, expires);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过QQ返回回来的access_token和openID获取用户信息
     */
    private void getUserInfo() {
        // Depends on the Tencent instance already holding the openid and token, as set by
        // initOpenIdAndToken.
        QQToken qqToken = tencent.getQQToken();
        UserInfo mInfo = new UserInfo(context, qqToken);
        // The profile request answers through this anonymous listener; errors and cancellation are
        // only logged.
        mInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object object) {
                //获取用户昵称以及头像
                JSONObject jb = JSON.parseObject(object.toString());
                try {
                    // fastjson's getString returns null for a missing key rather than throwing.
                    jb.getString("nickname");
                    //这张图是qq头像图(100,100)
                    jb.getString("figureurl_qq_2");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(UiError uiError) {
                KLog.e("QQ获取用户信息失败：errorCode=" + uiError.errorCode + "，errorMessage=" + uiError.errorMessage + "，errorDetail" + uiError.errorDetail);
            }

            @Override
            public void onCancel() {
                KLog.i("取消获取用户信息");
            }
        });
    }

    @Override
    public void onError(UiError uiError) {
        KLog.e("QQ登录失败：errorCode=" + uiError.errorCode + "，errorMessage=" + uiError.errorMessage + "，errorDetail" + uiError.errorDetail);
        if (context != null) {
            ToastUtils.showLong(context, "QQ登录失败，" + uiError.errorMessage);
        }
    }

    @Override
    public void onCancel() {
        KLog.i("取消QQ登录");
        if (context != null) {
            ToastUtils.showShort(context, "QQ登录取消");
        }
    }
}
