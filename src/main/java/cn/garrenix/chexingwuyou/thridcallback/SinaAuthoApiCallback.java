/*
 * Completes a Weibo sign-in. The Weibo SDK calls onSuccess with an OAuth token, and the token and
 * uid are posted to the app's backend; the reply decides the next screen. A reply without a Serial
 * opens PhoneBindActivity so the account can be bound to a phone number. A reply with a Serial
 * writes the login keys to preferences, runs DataInit.allDefaultData and finishes the activity.
 * The loading dialog built in onSuccess is shared by all later branches, and each of them
 * dismisses it.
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
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

import java.util.HashMap;
import java.util.Map;

public class SinaAuthoApiCallback implements WbAuthListener {

    /**
     * Created only in onSuccess and only when context is non-null, before the backend request
     * starts.
     */
    private LoadingAnimationDialog loadingAnimationDialog;
    /**
     * Used for the dialog, toasts, preferences and starting activities; it is also cast to
     * Activity to finish the current screen.
     */
    private Context context;

    public SinaAuthoApiCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
        String access_token = oauth2AccessToken.getToken();
        String uid = oauth2AccessToken.getUid();
        KLog.i("uid = " + uid);
        if (context != null) {
            loadingAnimationDialog = new LoadingAnimationDialog(context);
            loadingAnimationDialog.buildProgressDialog();
        }
        // The dialog is built first so that it covers the whole backend round trip, including the
        // empty-parameter case that dismisses it at once.
        submitAuthoParams(access_token, uid);
    }

    /**
     * Posts the Weibo token under access_token and the uid under openid. When either value is null
     * or empty, no request is sent and only the dialog is dismissed.
     */
    private void submitAuthoParams(String access_token, String uid) {
        if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(uid)) {
            Map<String, String> map = new HashMap<>();
            map.put("access_token", access_token);
            map.put("openid", uid);
            OkGo.<String>post("https://app.example/v2/otherlogin/wblogin").tag(this).params(map, true).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String json = response.body();
                    try {
                        //返回有绑定手机号码的Serial、用户昵称、头像，access_token，Unionid
                        JSONObject jsonObject = JSON.parseObject(json);
                        // fastjson's getIntValue gives 0 when code is absent, so such a body is
                        // handled like a success. An empty body leaves jsonObject null, and
                        // unparsable text throws; both end in the catch below.
                        int code = jsonObject.getIntValue("code");
                        if (code == 0) {
                            // If result is missing, resultObj is null and the field reads that
                            // follow throw into the catch.
                            JSONObject resultObj = jsonObject.getJSONObject("result");
                            String Serial = resultObj.getString("Serial");
                            //根据Serial判断此微博是否已绑定手机号码，且表示登录成功
                            String avatar = resultObj.getString("Avatar");
                            String nickName = resultObj.getString("NickName");
                            String phone = resultObj.getString("Phone");
                            // A whitespace-only Serial such as "  " trims to length 0 and is also
                            // treated as unbound.
                            if (Serial == null || Serial.trim().length() == 0) {
                                //这里表示Serial为null，表明未绑定手机号码
                                KLog.i("微博未绑定电话号码");
                                String Unionid = resultObj.getString("Unionid");
                                if (context != null) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    // The backend's Unionid, avatar and nickname travel to
                                    // PhoneBindActivity as extras; bindFlag "Sina" marks which
                                    // platform started the flow.
                                    Intent intent = new Intent(context, PhoneBindActivity.class).putExtra("unionid", Unionid).putExtra("avatar", avatar).putExtra("bindFlag", "Sina").putExtra("nickName", nickName);
                                    // The bind screen is started before the current activity
                                    // finishes, so it takes this screen's place.
                                    context.startActivity(intent);
                                    ((Activity) context).finish();
                                }
                            } else {
                                //这里有Serial值就表示已经绑定电话号码，表示此用户已经是一个注册过了，可以直接登录
                                KLog.i("微博已绑定电话号码");
                                //保存后台返回的access_token
                                String access_token = jsonObject.getString("access_token");
                                //进行数据存储
                                PreferencesUtils.getInstance().putString(context, "Serial", Serial);
                                // This token comes from the top level of the backend reply, not
                                // from result, and it is not the Weibo token that was posted.
                                PreferencesUtils.getInstance().putString(context, "access_token", access_token);
                                PreferencesUtils.getInstance().putString(context, "avatar", avatar);
                                PreferencesUtils.getInstance().putString(context, "nickName", nickName);
                                PreferencesUtils.getInstance().putString(context, "User", phone);
                                // isLogin=true and loginPlateform "thridAutho" mark the session as
                                // a third-party login; the QQ flow writes the same values.
                                PreferencesUtils.getInstance().putBoolean(context, "isLogin", true);
                                PreferencesUtils.getInstance().putString(context, "loginPlateform", "thridAutho");
                                if (context != null) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                }
                                KLog.i("微博登录成功");
                                //初始化数据
                                DataInit.allDefaultData(context);
                                /***************初始化数据完成*****************/
                                ((Activity) context).finish();
                            }
                        } else {
                            if (context != null) {
                                loadingAnimationDialog.dismissProgressDialog();
                                // Any nonzero code gives the same generic failure toast; no text
                                // from the reply is shown.
                                ToastUtils.showLong(context, "微博登录失败");
                            }
                        }
                    } catch (Exception e) {
                        if (context != null) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showLong(context, "微博登录失败");
                        }
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (context != null) {
                        loadingAnimationDialog.dismissProgressDialog();
                        // Transport errors always show the timeout string from resources.
                        ToastUtils.showLong(context, context.getString(R.string.network_request_timeout));
                    }
                }
            });
        } else {
            if (context != null) {
                loadingAnimationDialog.dismissProgressDialog();
            }
            KLog.e("参数为空");
        }
    }

    @Override
    public void cancel() {
        if (context != null) {
            ToastUtils.showLong(context, "取消微博登录");
        }
    }

    @Override
    public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
        KLog.e("微博授权失败：" + wbConnectErrorMessage.getErrorCode() + "，" + wbConnectErrorMessage.getErrorMessage());
        if (context != null) {
            ToastUtils.showLong(context, "微博授权登录失败，" + wbConnectErrorMessage.getErrorMessage());
        }
    }
}
