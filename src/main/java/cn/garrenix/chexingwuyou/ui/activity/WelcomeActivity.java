/*
 * Shows the splash layout and, on a background thread, decides where to go after a delay of about
 * three seconds. A missing isFirstStart preference sends the user to the guide screen. Otherwise
 * the default-data flag is reset, and when a network is available, refreshToken asks the server
 * for a new access token and records whether the user counts as logged in before it opens the main
 * screen. Without a network, the main screen opens after the delay with no token refresh.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.garrenix.chexingwuyou.GuideActivity;
import cn.garrenix.chexingwuyou.R;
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

/**
 * @Function: 刚进APP用户进入的欢迎页面
 */

public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // The preference reads and the first sleep run on this thread rather than on the UI
        // thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Any stored value, even "false", counts as a later start; only an empty or
                // missing string opens the guide.
                String guide_flag = PreferencesUtils.getInstance().getString(WelcomeActivity.this,"isFirstStart", "");
                if (guide_flag.isEmpty()){
                    try {
                        sleep(3000);
                        startActivity(new Intent(WelcomeActivity.this,GuideActivity.class));
                        finish();
                    } catch (InterruptedException e) {
                        // An interrupted sleep skips startActivity and finish, so the splash
                        // screen stays open.
                        e.printStackTrace();
                    }
                }else {
                    // Cleared on every later start, before the network check, so both the offline
                    // path and the online path begin with it set to false.
                    PreferencesUtils.getInstance().putBoolean(WelcomeActivity.this,"isAllDefaultDataInit",false);
                    // When getNetworkType returns 0, a toast asks the user to check the network,
                    // and MainActivity opens without a refresh, keeping the last stored isLogin.
                    if (TDevice.getNetworkType()==0) {
                        ToastUtils.showLong(WelcomeActivity.this,"请检查网络连接");
                        try {
                            sleep(3000);
                            startActivity(new Intent(WelcomeActivity.this,MainActivity.class));
                            finish();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }else {
                        refreshToken();
                    }

                }
            }
        }.start();
    }

    private final Runnable openMain = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(WelcomeActivity.this,MainActivity.class));
            finish();
        }
    };

    private void refreshToken() {
        String serial = PreferencesUtils.getInstance().getString(this, "Serial", "");
        String access_token = PreferencesUtils.getInstance().getString(this, "access_token", "");
        // A missing serial or token marks the user logged out. The request is still sent with the
        // empty values, and its reply can overwrite the flag.
        if (TextUtils.isEmpty(serial) || TextUtils.isEmpty(access_token)) {
            PreferencesUtils.getInstance().putBoolean(this, "isLogin", false);
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("serial", serial);
        OkGo.<String>post("https://api.example/v2/account/refreshtoken")
                .params(params, true)
                .tag(this)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        JSONObject jsonObject;
                        try {
                            jsonObject = JSON.parseObject(s);
                            // Code 0 stores the new token and marks the user logged in. Any other
                            // code marks the user logged out and keeps the old token.
                            if (jsonObject.getIntValue("code") == 0) {
                                PreferencesUtils.getInstance().putString(WelcomeActivity.this, "access_token", jsonObject.getString("access_token"));
                                PreferencesUtils.getInstance().putBoolean(WelcomeActivity.this, "isLogin", true);
                            } else {
                                PreferencesUtils.getInstance().putBoolean(WelcomeActivity.this, "isLogin", false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The main screen opens after the delay whatever the reply was; the
                        // delay is posted, so the main thread stays free meanwhile.
                        new Handler().postDelayed(openMain, 3000);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request always marks the user logged out, followed by the same
                        // delayed jump to MainActivity.
                        PreferencesUtils.getInstance().putBoolean(WelcomeActivity.this, "isLogin", false);
                        new Handler().postDelayed(openMain, 3000);
                    }
                });
    }
}
