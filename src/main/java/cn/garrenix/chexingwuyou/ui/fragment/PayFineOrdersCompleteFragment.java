/*
 * Shows the user's completed fine-payment orders inside a WebView that runs a bundled HTML page;
 * the data is fetched over HTTP and handed to the page through JavaScript. onCreateView binds the
 * view and calls init, which configures the WebView, registers the appOrders bridge and starts
 * sendData. sendData posts for status-1 orders, keeps only entries of Type fineJdsbh and passes
 * them to the page's showList. When the page calls appOrders.showDetail, getOrderDetail fetches
 * that one order and feeds it to the page's showDetail. Both requests are tagged with the
 * fragment, so teardown can cancel them.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ui.activity.LoginActivity;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class PayFineOrdersCompleteFragment extends Fragment {

    /**
     * Progress dialog shown while the order list loads. It is created in init, so sendData must
     * run after that point.
     */
    private LoadingAnimationDialog loadingAnimationDialog;
    /**
     * Kept as a field so the list callback can run its script through the same chrome client that
     * is installed on the WebView.
     */
    private PageScriptChromeClient pageScriptClient;
    /**
     * Set by ButterKnife.bind in onCreateView and cleared to null by unbind, so the response
     * callbacks test it before use.
     */
    @Bind(R.id.order_webView)
    WebView orderWebView;

    public PayFineOrdersCompleteFragment() {
        // Required empty public constructor
    }

    public static PayFineOrdersCompleteFragment newInstance() {
        return new PayFineOrdersCompleteFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_pay_fine_orders_complete, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        loadingAnimationDialog = new LoadingAnimationDialog(getActivity());
        orderWebView.loadUrl("file:///android_asset/orderList.html");
        //支持Javascript
        orderWebView.getSettings().setJavaScriptEnabled(true);
        orderWebView.getSettings().setAppCacheEnabled(false);//是否使用缓存
        orderWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不加载缓存内容
        orderWebView.getSettings().setBlockNetworkImage(false);//是否阻止网络图像
        orderWebView.getSettings().setBlockNetworkLoads(false);//是否阻止网络访问
        // Clearing the existing cache, together with LOAD_NO_CACHE, keeps the page from being
        // served stale content.
        orderWebView.clearCache(true);

        orderWebView.getSettings().setDomStorageEnabled(true);//开启DOM storage 功能
        String appCachePath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();//获取缓存目录路径
        orderWebView.getSettings().setAppCachePath(appCachePath);//设置缓存路径
        orderWebView.getSettings().setAllowFileAccess(true);//允许访问文件
        orderWebView.getSettings().setAppCacheEnabled(false);
        pageScriptClient = new PageScriptChromeClient();
        orderWebView.setWebChromeClient(pageScriptClient);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // enable hardware acceleration
            orderWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        // Exposes a JavaScriptInterface to the page as the global appOrders; page scripts can call
        // only its @JavascriptInterface methods.
        orderWebView.addJavascriptInterface(new JavaScriptInterface(), "appOrders");

        // The list request starts as soon as the WebView is configured, once for each view
        // creation.
        sendData();
    }

    private void sendData() {
        // Every branch of onSuccess, and onError as well, dismisses this dialog again.
        loadingAnimationDialog.buildProgressDialog();
        Map<String, String> params = new HashMap<>();
        String serial = PreferencesUtils.getInstance().getString(getActivity(), "Serial");
        String access_token = PreferencesUtils.getInstance().getString(getActivity(), "access_token");
        params.put("status", "1");
        params.put("serial", serial);
        params.put("access_token", access_token);

        // The request is tagged with the fragment, so cancelTag in onDestroyView and onDestroy
        // drops it when the view goes away.
        OkGo.<String>post("https://app.service.example/v2/order/getbystatus")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        JSONObject jsonObject = JSON.parseObject(body);
                        // A code of 0 feeds the list to the page, 2 opens the re-login dialog, and
                        // any other code is only logged.
                        if (jsonObject.getIntValue("code") == 0) {
                            JSONArray ListJsonArray = jsonObject.getJSONObject("result").getJSONArray("List");
                            KLog.json("ListJsonArray", ListJsonArray + "");
                            if (ListJsonArray != null && 0 < ListJsonArray.size()) {
                                // Removes every entry whose Type is not fineJdsbh, including
                                // entries with no Type. The i-- makes the entry that shifts into
                                // slot i get checked next. For example, with [fineJdsbh, x, y], x
                                // is removed at i=1, then i goes back to 0 and then to 1, y is
                                // checked there and removed, and [fineJdsbh] is left.
                                for (int i = 0; i < ListJsonArray.size(); i++) {
                                    if (!"fineJdsbh".equals(ListJsonArray.getJSONObject(i).getString("Type"))) {
                                        ListJsonArray.remove(i);
                                        i--;
                                    }
                                }
                            }

                            try {
                                // The page's showList gets the filtered array as a JSON literal,
                                // and its return value reaches the bridge's startFunction. If the
                                // result has no List, the literal null is inserted instead.
                                String script = "javascript:appOrders.startFunction("+"showList("+ListJsonArray+")"+");";
                                if (orderWebView != null) {
                                    pageScriptClient.run(orderWebView, script);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (jsonObject.getIntValue("code") == 2) {
                            try {
                                loadingAnimationDialog.dismissProgressDialog();
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("温馨提示")
                                        .setMessage("您的账号在其它地方登录或登录已超时，请重新登录")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // LoginActivity is started on top of the current
                                                // screen; the hosting activity is not finished.
                                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                                dialog.dismiss();
                                            }
                                        });
                                Dialog dialog = builder.create();
                                dialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            KLog.i("获取数据失败");
                        }
                        // Reached after all three code branches, so the dialog closes even when
                        // the response is neither a success nor a session error.
                        loadingAnimationDialog.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        KLog.i("获取订单接口访问失败");
                        loadingAnimationDialog.dismissProgressDialog();
                        try {
                            // Calls showList with no argument, so the page receives undefined in
                            // place of a list. This script goes straight through loadUrl rather
                            // than through pageScriptClient.
                            orderWebView.loadUrl("javascript:appOrders.startFunction(" + "showList()" + ");");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches one order by the id that the page passed to appOrders.showDetail. The order's result
     * object is handed to the page's showDetail, and that function's return value reaches the
     * bridge's startFunctionDetail. No loading dialog is shown, and response codes other than 0
     * and 2 are ignored.
     */
    private void getOrderDetail(String orderid) {
        Map<String, String> params = new HashMap<>();
        String serial = PreferencesUtils.getInstance().getString(getActivity(), "Serial");
        String access_token = PreferencesUtils.getInstance().getString(getActivity(), "access_token");
        params.put("serial", serial);
        params.put("access_token", access_token);
        params.put("orderid", orderid);

        OkGo.<String>post("https://app.service.example/v2/order/details")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        JSONObject jsonObject = JSON.parseObject(body);
                        if (jsonObject.getIntValue("code") == 0) {
                            JSONObject jsonObject_result = jsonObject.getJSONObject("result");
                            KLog.i("jsonObject_result",jsonObject_result);
                            KLog.i("执行");
                            try {
                                if (orderWebView != null) {
                                    // The result object is concatenated as JSON text, so the page
                                    // receives an object literal.
                                    orderWebView.loadUrl("javascript:appOrders.startFunctionDetail(" +"showDetail("+jsonObject_result+")" + ");");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }  else if (jsonObject.getIntValue("code") == 2) {
                            try {
                                loadingAnimationDialog.dismissProgressDialog();
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("温馨提示")
                                        .setMessage("您的账号在其它地方登录或登录已超时，请重新登录")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                                dialog.dismiss();
                                            }
                                        });
                                Dialog dialog = builder.create();
                                dialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The fragment may already be detached when the request fails; getString
                        // would throw in that case, so the toast is skipped.
                        if (getContext() != null) {
                            ToastUtils.showShort(getContext(), getString(R.string.network_request_timeout));
                        }
                    }
                });
    }

    /**
     * The WebView calls these methods from page JavaScript on its own background thread, not on
     * the main thread.
     */
    private class JavaScriptInterface {
        @JavascriptInterface
        public void startFunction(String result) {
            // Only logs what the page's showList returned.
            KLog.i("aString", result.toString());
        }

        @JavascriptInterface
        public void showDetail(String orderid) {
            KLog.i("orderid", orderid);
            // The request for the detail starts here on the bridge thread; the page's click is the
            // only entry point to getOrderDetail.
            getOrderDetail(orderid);
        }

        @JavascriptInterface
        public void startFunctionDetail(String result) {
            KLog.i("aString", result.toString());
        }

    }

    /**
     * Cancels any request still tagged with this fragment when the fragment itself is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Runs before onDestroy. Unbinding nulls orderWebView, and cancelTag stops the callbacks that
     * would otherwise script a WebView that is no longer shown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        OkGo.getInstance().cancelTag(this);
    }
}
