/*
 * Shows a filtered list of orders in a WebView page loaded from the app's assets, with the data
 * fetched natively and pushed into the page as JavaScript. onCreateView binds the WebView, and
 * then init configures it, registers a Java bridge under the name "appOrders" and starts sendData.
 * sendData posts the stored serial and access token, keeps only list entries whose Type is
 * "fineJdsbh", and evaluates showList in the page. When the page calls showDetail, getOrderDetail
 * fetches that single order and evaluates showDetail in the same way. Both requests are tagged
 * with the fragment, so tearing down the view cancels them.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

public class PayFineOrdersRefundFragment extends Fragment {

    /**
     * Created in init. sendData shows it when the request starts, and each of its two callbacks
     * dismisses it at the end.
     */
    private LoadingAnimationDialog loadingAnimationDialog;
    /**
     * Kept in a field so the success callback of sendData can run the list script through it long
     * after init has returned.
     */
    private PageScriptChromeClient pageScriptClient;
    /**
     * Filled by the generated ViewBinder during onCreateView and set back to null on unbind, which
     * is why the callbacks check it before use.
     */
    @Bind(R.id.order_webView)
    WebView orderWebView;

    public static PayFineOrdersRefundFragment newInstance() {
        return new PayFineOrdersRefundFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without attaching, because the fragment manager adds the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.fragment_pay_fine_orders_refund, container, false);
        // Must run before init, which dereferences orderWebView on its first line.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        loadingAnimationDialog = new LoadingAnimationDialog(getActivity());
        //加载assets目录下的网页
        orderWebView.loadUrl("file:///android_asset/orderList.html");
        //android使用WebView加载JS的时候默认是屏蔽的，设置允许WebView使用JS
        orderWebView.getSettings().setJavaScriptEnabled(true);

        // 是否启用缓存
        orderWebView.getSettings().setAppCacheEnabled(false);
        // App cache is turned off twice in this method and the cache mode is set to LOAD_NO_CACHE.
        // Together with clearCache below, this makes each load skip stored copies.
        orderWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        orderWebView.getSettings().setBlockNetworkImage(false);// 解决图片不显示
        orderWebView.getSettings().setBlockNetworkLoads(false);

        // 清除网页访问留下的缓存
        orderWebView.clearCache(true);
        //由于内核缓存是全局的因此这个方法不仅仅针对webview而是针对整个应用程序.
        orderWebView.getSettings().setDomStorageEnabled(true);// H5的LocalStorage
        orderWebView.getSettings().setAppCachePath(getActivity().getApplicationContext().getCacheDir().getAbsolutePath());// 设置应用缓存路径
        orderWebView.getSettings().setAllowFileAccess(true);// 可以读取文件缓存(manifest生效)
        orderWebView.getSettings().setAppCacheEnabled(false);

        // 提供Web视图javascript运行的支持（例如处理alert，confirm，prompt这些js消息，viewSource，显示FavIcon）
        pageScriptClient = new PageScriptChromeClient();
        orderWebView.setWebChromeClient(pageScriptClient);

        // Hardware layer rendering is enabled only on API 19 and above. Older devices keep the
        // default layer type.
        if (Build.VERSION.SDK_INT >= 19) {
            orderWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        //将java对象映射到js中的对象里
        //JavaScriptInterface类继承的方法功能在js中都可以使用
        //参数1是实例对象，参数2是被js调用时的名字
        orderWebView.addJavascriptInterface(new JavaScriptInterface(), "appOrders");

        // The list is requested as soon as the view is set up, so every recreation of the view
        // fetches it again.
        sendData();
    }

    /**
     * Posts status, serial and access_token. Serial and token are read from preferences on every
     * call, so credentials saved after a new login are used on the next fetch.
     */
    private void sendData() {
        loadingAnimationDialog.buildProgressDialog();
        Map<String, String> params = new HashMap<>();
        String serial = PreferencesUtils.getInstance().getString(getActivity(), "Serial");
        String access_token = PreferencesUtils.getInstance().getString(getActivity(), "access_token");
        params.put("status", "9");
        params.put("serial", serial);
        params.put("access_token", access_token);
        // tag(this) links the call to this fragment, which lets cancelTag in onDestroyView and
        // onDestroy drop it.
        OkGo.<String>post("https://app.example/v2/order/getbystatus")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                        String ss = response.body();
                        JSONObject jsonObject = JSON.parseObject(ss);
                        // A code of 0 is treated as success and 2 as an invalid login that needs a
                        // new sign-in. Any other value is only logged.
                        if (jsonObject.getIntValue("code") == 0) {
                            JSONObject jsonObject_result = jsonObject.getJSONObject("result");

                            JSONArray ListJsonArray = jsonObject_result.getJSONArray("List");
                            KLog.json("ListJsonArray", "" + ListJsonArray);
                            if(ListJsonArray !=null && ListJsonArray.size()>0){
                                // Removing at i and stepping i back re-checks the element that
                                // shifted into slot i. Example: for [A fineJdsbh, B other, C
                                // fineJdsbh], i=0 keeps A; i=1 removes B and resets i to 0; the
                                // next pass checks C at index 1 and keeps it, leaving [A, C].
                                for (int i = 0; i < ListJsonArray.size(); i++) {
                                    if(!"fineJdsbh".equals(ListJsonArray.getJSONObject(i).getString("Type"))){
                                        ListJsonArray.remove(i);
                                        i--;
                                    }
                                }
                            }
                            try{
                                // Produces, for example,
                                // javascript:appOrders.startFunction(showList([{...},{...}]));
                                // which gives the page's showList the filtered array as a JS
                                // literal and passes its return value to the bridge's
                                // startFunction.
                                String script = "javascript:appOrders.startFunction(showList(" +ListJsonArray + "));";
                                if (orderWebView != null){
                                    // The script is handed to the chrome client's run method
                                    // together with the WebView, not to loadUrl directly.
                                    pageScriptClient.run(orderWebView, script);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } else if (jsonObject.getIntValue("code") == 2) {
                            try {
                                loadingAnimationDialog.dismissProgressDialog();
                                // The alert has only a positive button, and confirming it opens
                                // LoginActivity.
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("温馨提示")
                                        .setMessage("您的账号在其它地方登录或登录已超时，请重新登录")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                //登录界面activity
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
                        // Runs after every branch of the code check, so the loading dialog closes
                        // whichever code came back.
                        loadingAnimationDialog.dismissProgressDialog();
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        KLog.i("获取订单接口访问失败");
                        try{
                            // On a failed request the page's showList is still called, with no
                            // argument, so the page receives a call in both outcomes.
                            orderWebView.loadUrl("javascript:appOrders.startFunction(showList());");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        loadingAnimationDialog.dismissProgressDialog();
                    }
                });
    }

    /**
     * Its annotated public methods can be called from page scripts as appOrders.*. Android invokes
     * them on a WebView background thread, not the UI thread.
     */
    private class JavaScriptInterface {

        @JavascriptInterface
        public void startFunction(String result) {
            KLog.i("aString",result.toString());
        }

        @JavascriptInterface
        public void showDetail(String orderid) {
            KLog.i("orderid",orderid);
            getOrderDetail(orderid);
        }

        @JavascriptInterface
        public void startFunctionDetail(String result) {
            KLog.i("aString",result.toString());
        }
    }


    /**
     * Posts serial, access_token and the given orderid. On code 0 the result object is passed
     * through the page's showDetail, and the return value goes on to startFunctionDetail,
     * mirroring the list flow in sendData. It never shows the loading dialog, although its code-2
     * branch dismisses it.
     */
    private void getOrderDetail(String orderid) {
        Map<String, String> params = new HashMap<>();
        String serial = PreferencesUtils.getInstance().getString(getActivity(), "Serial");
        String access_token = PreferencesUtils.getInstance().getString(getActivity(), "access_token");
        params.put("serial", serial);
        params.put("access_token", access_token);
        params.put("orderid", orderid);
        OkGo.<String>post("https://app.example/v2/order/details")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        String ss = response.body();
                        JSONObject jsonObject = JSON.parseObject(ss);
                        if (jsonObject.getIntValue("code") == 0) {
                            JSONObject jsonObject_result = jsonObject.getJSONObject("result");
                            KLog.i("jsonObject_result", jsonObject_result);
                            KLog.i("执行");
                            try{
                                if (orderWebView != null){
                                    // Unlike the list path, this script is evaluated through
                                    // loadUrl directly rather than through the chrome client.
                                    orderWebView.loadUrl("javascript:appOrders.startFunctionDetail(showDetail(" +jsonObject_result + "));");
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
                                            public void onClick(DialogInterface dialog, int which) {
                                                //登录界面activity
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
                            KLog.i("获取订单详情失败");
                        }
                    }

                    // A failed detail request is only logged, and the page is not told.
                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        KLog.i("订单详情接口访问失败");
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the unbind and cancel from onDestroyView for when the whole fragment ends.
        ButterKnife.unbind(this);
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here, together with the null checks in the callbacks, keeps late responses
        // away from the WebView field that unbind has just cleared.
        ButterKnife.unbind(this);
        OkGo.getInstance().cancelTag(this);
    }
}
