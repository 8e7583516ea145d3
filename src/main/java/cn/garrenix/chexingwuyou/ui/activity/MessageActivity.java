/*
 * Shows the user's messages in a WebView that loads a bundled HTML page, and fills that page with
 * data from the message pagination endpoint. onCreate first clears the unread-message preferences
 * and creates the loading dialog. It then sets up the WebView, registers a bridge object under the
 * JavaScript name messages, and requests page 0. Server results reach the page through a
 * javascript: URL that calls the page's info function and passes its return value back to the
 * bridge's startFunction. The page calls back through the bridge to load more pages, delete a
 * message or open other screens, and the page counter i is shared across those calls.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

//消息页面
public class MessageActivity extends BaseActivity {

    //返回按钮
    @Bind(R.id.back_img)
    ImageView backImg;
    //menu按钮
    @Bind(R.id.menu_img)
    ImageView menuImg;
    //消息内容webview控件
    @Bind(R.id.message_content_wv)
    WebView messageContentWv;
    //loading动画
    private LoadingAnimationDialog loadingAnimationDialog;
    //页码
    int i = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        // initData creates the dialog that sendData shows once the page has finished loading;
        // bind must come first so the view fields are set.
        initData();
        initView();
    }

    //初始化View
    private void initView() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageActivity.this.finish();
            }
        });
        //初始化 WebView
        initWebView();
    }

    //webView的相关设置
    private void initWebView() {
        messageContentWv.loadUrl("file:///android_asset/messages.html");
        messageContentWv.getSettings().setJavaScriptEnabled(true);
        //关闭 Application Caches
        messageContentWv.getSettings().setAppCacheEnabled(false);
        //不使用缓存
        messageContentWv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        messageContentWv.getSettings().setBlockNetworkImage(false);
        messageContentWv.getSettings().setBlockNetworkLoads(false);
        // Passing true also removes disk files. Together with LOAD_NO_CACHE and the disabled app
        // cache, each open renders the page without cached content.
        messageContentWv.clearCache(true);
        // DOM storage stays enabled so the page's script can use web storage.
        messageContentWv.getSettings().setDomStorageEnabled(true);
        //设置 Application Caches 路径
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        messageContentWv.getSettings().setAppCachePath(appCachePath);
        messageContentWv.getSettings().setAllowFileAccess(true);
        messageContentWv.getSettings().setAppCacheEnabled(false);
        messageContentWv.setWebChromeClient(new WebChromeClient());
        // The hardware layer is set only on KitKat and above; older devices keep the default layer
        // type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            messageContentWv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        //设置获取方法JavaScriptInterface
        messageContentWv.addJavascriptInterface(new JavaScriptInterface(), "messages");
        //通过WebView 的webView.loadUrl()方法调用JavaScript 函数
        messageContentWv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                sendData();
            }
        });
    }

    /**
     * webView回调的函数，需要添加@JavascriptInterface注解，Android API17以上才支持这个注解
     */
    private class JavaScriptInterface {
        /**
         * WebView invokes bridge methods on its own background thread, not the UI thread. That is
         * why the methods below that touch views or dialogs hop threads. This one receives
         * whatever the page's info function returned after a data push, and only logs it.
         */
        @JavascriptInterface
        public void startFunction(String result) {
            //不需要 调转
            KLog.i("aString", result.toString());
        }

        @JavascriptInterface
        public void nextPage() {
            // Called when the page wants more messages. The first call moves i from 0 to 1, so
            // page 1 follows the initial page 0, and the third call requests page 3.
            i++;
            KLog.i("page", i);
            // nextPageData posts its work to the WebView, so the request starts from the UI thread
            // rather than this bridge thread.
            nextPageData(i);
        }

        @JavascriptInterface
        public void deleteMessage(String message_id) {
            KLog.i("删除ID", message_id);
            // Only the server request is made here. Nothing is pushed back to the page afterwards,
            // so removing the entry from the visible list is left to the page's own script.
            delete(message_id);
        }

        @JavascriptInterface
        public void toVip() {
            KLog.e("跳转到会员");
            startActivity(new Intent(MessageActivity.this, AccountVipPayActivity.class));
        }

        @JavascriptInterface
        public void toChatOnline() {
            KLog.e("跳转到在线客服");
        }

        @JavascriptInterface
        public void toAddNewVip() {
            // Opens the same membership payment screen as toVip.
            KLog.e("跳转到新增vip");
            startActivity(new Intent(MessageActivity.this, AccountVipPayActivity.class));
        }

        @JavascriptInterface
        public void toPayFine() {
            KLog.e("跳转到代缴罚款");
            startActivity(new Intent(MessageActivity.this, PayFineActivity.class));
        }
    }

    //通过WebView 的webView.loadUrl()方法调用JavaScript 函数
    private void sendData() {
        //开启loading动画
        loadingAnimationDialog.buildProgressDialog();
        // The first load always asks for page 0 with size 10; later pages come from nextPageData
        // using the counter i.
        Map<String, String> params = new HashMap<>();
        // Both values come from preferences and fall back to an empty string when nothing is
        // stored.
        final String serial = PreferencesUtils.getInstance().getString(this, "Serial", "");
        final String access_token = PreferencesUtils.getInstance().getString(MessageActivity.this, "access_token", "");
        params.put("page", "" + 0);
        params.put("size", "" + 10);
        params.put("serial", serial);
        params.put("access_token", access_token);
        // tag(this) ties the request to this activity, so cancelTag in onDestroy can cancel it.
        OkGo.<String>post("https://app.autoservice.example/v2/messages/pagination")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        JSONObject jsonObject = JSON.parseObject(body);
                        // fastjson's getIntValue yields 0 when code is absent, so such a body also
                        // takes this branch. Code 2 means the session is no longer valid, and any
                        // other value is handled as a failure.
                        if (jsonObject.getIntValue("code") == 0) {
                            JSONArray resultJsonArray = jsonObject.getJSONArray("result");
                            try {
                                Thread.sleep(300);
                                // ButterKnife.unbind in onDestroy sets messageContentWv to null,
                                // so a reply that arrives after that skips the push.
                                if (messageContentWv != null) {
                                    // Builds a URL such as
                                    // javascript:messages.startFunction(info([...])). The
                                    // Gson-serialized array becomes a JavaScript array literal
                                    // that info receives, and its result is handed to the bridge's
                                    // startFunction.
                                    messageContentWv.loadUrl("javascript:messages.startFunction(" + "info(" + new Gson().toJson(resultJsonArray) + ")" + ");");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (jsonObject.getIntValue("code") == 2) {
                            //账户已在其他地方登录,或登录已超时
                            if(!isFinishing()) {
                                // Shown only while the activity is not finishing. OK opens
                                // LoginActivity but, unlike in delete and nextPageData, leaves
                                // this screen open.
                                AlertDialog.Builder normalDialog = new AlertDialog.Builder(MessageActivity.this);
                                normalDialog.setTitle("温馨提示");
                                normalDialog.setMessage("您的账号在其它地方登录或登录已超时，请重新登录");
                                normalDialog.setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(MessageActivity.this, LoginActivity.class));
                                                dialog.dismiss();
                                            }
                                        });
                                Dialog dialog = normalDialog.create();
                                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
                                dialog.show();
                            }
                        } else {
                            KLog.e("获取数据失败");
                            // On an unexpected code the page receives info(1) instead of an array,
                            // the same signal onError sends.
                            messageContentWv.loadUrl("javascript:messages.startFunction(" + "info(" + 1 + ")" + ");");
                        }
                        //关闭loading动画
                        loadingAnimationDialog.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        KLog.e("消息接口访问失败");
                        // The dialog is dismissed first. The try below keeps a failed push, such
                        // as on a WebView field already nulled by onDestroy, from escaping the
                        // callback.
                        loadingAnimationDialog.dismissProgressDialog();

                        try {
                            messageContentWv.loadUrl("javascript:messages.startFunction(" + "info(" + 1 + ")" + ");");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //删除消息
    private void delete(String message_id) {
        // This method runs on the bridge thread, so the dialog is built on the UI thread. The new
        // dialog replaces the one created in initData, and the callbacks dismiss whichever dialog
        // the field holds when they run.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingAnimationDialog = new LoadingAnimationDialog(MessageActivity.this);
                loadingAnimationDialog.buildProgressDialog();
            }
        });
        // The request itself is built and sent directly from the bridge thread.
        Map<String, String> params = new HashMap<>();
        final String serial = PreferencesUtils.getInstance().getString(this, "Serial", "");
        final String access_token = PreferencesUtils.getInstance().getString(MessageActivity.this, "access_token", "");

        params.put("serial", serial);
        params.put("access_token", access_token);
        // message_id is passed through exactly as the page supplied it.
        params.put("id", message_id);
        OkGo.<String>post("https://app.autoservice.example/v2/messages/delete")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject jsonObject = JSON.parseObject(response.body());
                        // Success is only logged; no reload of the list follows.
                        if (jsonObject.getIntValue("code") == 0) {
                            KLog.i("删除信息成功");
                        } else if (jsonObject.getIntValue("code") == 2) {
                            //账户已在其他地方登录,或登录已超时
                            try {
                                // Unlike in sendData, this dialog is shown without an isFinishing
                                // check; a failure to show it is caught and printed. OK opens
                                // LoginActivity and also finishes this screen.
                                AlertDialog.Builder normalDialog = new AlertDialog.Builder(MessageActivity.this);
                                normalDialog.setTitle("温馨提示");
                                normalDialog.setMessage("您的账号在其它地方登录或登录已超时，请重新登录");
                                normalDialog.setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(MessageActivity.this, LoginActivity.class));
                                                dialog.dismiss();
                                                MessageActivity.this.finish();
                                            }
                                        });
                                Dialog dialog = normalDialog.create();
                                dialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            KLog.e("删除信息失败");
                        }
                        // Dismissed for every code, including 2, where the relogin dialog stays
                        // open.
                        loadingAnimationDialog.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        KLog.e("删除通知消息失败");
                        loadingAnimationDialog.dismissProgressDialog();
                    }
                });
    }

    /**
     * The parameter shadows the field i. The value captured here is what gets sent, so a later
     * nextPage call cannot change a request that is already queued.
     */
    private void nextPageData(final int i) {
        KLog.i("page", i);
        // View.post runs the Runnable on the UI thread.
        messageContentWv.post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                final String serial = PreferencesUtils.getInstance().getString(MessageActivity.this, "Serial", "");
                final String access_token = PreferencesUtils.getInstance().getString(MessageActivity.this, "access_token", "");
                // Same size of 10 as the first load, so page n covers the messages after the first
                // n times 10.
                params.put("page", "" + i);
                params.put("size", "" + 10);
                params.put("serial", serial);
                params.put("access_token", access_token);
                OkGo.<String>post("https://app.autoservice.example/v2/messages/pagination")
                        .tag(MessageActivity.this)
                        .params(params, true)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                JSONObject jsonObject = JSON.parseObject(response.body());
                                // Same push as in sendData, but without the 300 ms pause and
                                // without a loading dialog; the page receives the next batch
                                // through info.
                                if (jsonObject.getIntValue("code") == 0) {
                                    JSONArray resultJsonArray = jsonObject.getJSONArray("result");
                                    try {
                                        if (messageContentWv != null) {
                                            messageContentWv.loadUrl("javascript:messages.startFunction(" + "info(" + new Gson().toJson(resultJsonArray) + ")" + ");");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (jsonObject.getIntValue("code") == 2) {
                                    //账户已在其他地方登录,或登录已超时
                                    try {
                                        AlertDialog.Builder normalDialog = new AlertDialog.Builder(MessageActivity.this);
                                        normalDialog.setTitle("温馨提示");
                                        normalDialog.setMessage("您的账号在其它地方登录或登录已超时，请重新登录");
                                        normalDialog.setPositiveButton("确定",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        startActivity(new Intent(MessageActivity.this, LoginActivity.class));
                                                        dialog.dismiss();
                                                        MessageActivity.this.finish();
                                                    }
                                                });
                                        Dialog dialog = normalDialog.create();
                                        dialog.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // On an unexpected code, and in onError below, nothing is
                                    // pushed to the page, unlike sendData, which sends info(1).
                                    KLog.i("获取数据失败");
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                KLog.i("消息下一页接口连接失败");
                            }
                        });
            }
        });

    }

    //初始化数据
    private void initData() {
        //标记关闭小红点机制
        PreferencesUtils.getInstance().putBoolean(this, "isHaveMessageFlag", false);
        // The unread count is reset to 0 together with the flag, so both keys read as no unread
        // messages.
        PreferencesUtils.getInstance().putInt(this, "newMessageNumber", 0);
        // Created here so that sendData, reached through initView, has a dialog to build.
        loadingAnimationDialog = new LoadingAnimationDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind sets the three view fields to null, and the null check before pushing data in the
        // callbacks depends on this.
        ButterKnife.unbind(this);
        // Cancels pending requests tagged with this activity, so their callbacks do not run
        // against a destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }
}
