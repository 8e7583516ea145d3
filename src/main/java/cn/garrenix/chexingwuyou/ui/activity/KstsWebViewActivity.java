/*
 * Shows a bundled HTML page in a WebView for one vehicle, identified by plate type and number, and
 * keeps its records in step between the page, a local greenDAO table and a remote service. init
 * reads the intent extras and stored preferences, builds the asset URL from them, configures the
 * WebView, registers the bridge as appKsts and installs the page client. When the page finishes
 * loading, stored KaiSiTingSiBean rows for the same plate and serial are turned into JavaScript
 * object literals and pushed into the page. When the page calls UpSetDatas or NoDriveDatas, the
 * JSON array is posted to the server and each entry is upserted locally. A separate confirm dialog
 * deletes the vehicle binding on the server and, on success, its local VehicleRecordBean row, then
 * closes the screen.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.KaiSiTingSiBean;
import cn.garrenix.chexingwuyou.bean.KstsBean;
import cn.garrenix.chexingwuyou.bean.VehicleRecordBean;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;
import cn.garrenix.chexingwuyou.dao.greendao.KaiSiTingSiBeanDao;
import cn.garrenix.chexingwuyou.dao.greendao.VehicleRecordBeanDao;
import cn.garrenix.chexingwuyou.illegals.VipJudge;
import cn.garrenix.chexingwuyou.ui.custom.SuperTextView;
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
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KstsWebViewActivity extends BaseActivity {


    /**
     * Bound fields stay package-visible because the generated ViewBinder assigns them directly
     * after ButterKnife.bind in onCreate.
     */
    @Bind(R.id.ksts_webview)
    WebView ksts_webview;

    @Bind(R.id.iv_back)
    ImageView mBack;

    @Bind(R.id.ksts_rule)
    TextView kstsRule;

    @Bind(R.id.delete_ksts_cl)
    ImageView deleteKstsCl;

    @Bind(R.id.tv_buy_vip)
    TextView tvBuyVip;


    private GreenDaoManager greenDaoManager;//数据库管理类
    private List<KstsBean> kstsBeanListChoice = new ArrayList<>();
    /**
     * Device serial read in onCreate before init runs; the page client's query and the upsert key
     * in insOrUpdKstsStatus both read this field, so it must be set before the page can finish
     * loading.
     */
    private String serial;
    private String hpzl;//号牌种类(传过来)
    private String hphm;//号牌号码(传过来)
    private String ksts_cl = "";

    List<Object> list = new ArrayList<>();

    /**
     * Binding id from the intent; sent as id to the delete endpoint and matched against
     * VehicleRecordId when the local row is removed.
     */
    private String vehicleBindId;
    /**
     * Shared progress dialog, shown on page start and on delete confirm and closed by whichever
     * callback ends that work.
     */
    private LoadingAnimationDialog loadingAnimationDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ksts_webview);
        ButterKnife.bind(this);
        serial = PreferencesUtils.getInstance().getString(KstsWebViewActivity.this, "Serial");
        init();
    }

    private void init() {
        greenDaoManager = new GreenDaoManager();
        loadingAnimationDialog = new LoadingAnimationDialog(this);
        Intent intent = getIntent();
        hpzl = intent.getStringExtra("hpzl");
        hphm = intent.getStringExtra("hphm");
        vehicleBindId = intent.getStringExtra("vehicleBindId");
        String phone = PreferencesUtils.getInstance().getString(KstsWebViewActivity.this, "User");
        String serial = PreferencesUtils.getInstance().getString(KstsWebViewActivity.this, "Serial");

        //Vip判断
        String isvipStr = hpzl + hphm;
        KLog.e("content",isvipStr);
        // VIP status is looked up by serial plus plate type and number joined with no separator,
        // e.g. type 02 and number A12345 give 02A12345; non-VIP users get the buy button, which
        // opens AccountVipPayActivity.
        Map<String, Object> isVipMap = VipJudge.vip(serial, isvipStr, KstsWebViewActivity.this);
        Boolean isVip = (Boolean) isVipMap.get("isVip");
        if (isVip) {
            tvBuyVip.setVisibility(View.GONE);
        } else {
            tvBuyVip.setVisibility(View.VISIBLE);
            tvBuyVip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(KstsWebViewActivity.this, AccountVipPayActivity.class));
                }
            });
        }

        // The parameters sit after a #, so the asset path stays index.html and the plate string,
        // phone and serial ride only in the fragment; hplist reuses the same joined type+number
        // form as the VIP lookup.
        String ksts_url = "file:///android_asset/index.html" + "#?hplist=" + hpzl + hphm + "&phone=" + phone + "&serial=" + serial;
        KLog.i("ksts_url", ksts_url);
        ksts_webview.loadUrl(ksts_url);

        // Returning true for ACTION_MOVE consumes drags so the page cannot scroll, while down and
        // up events still reach the WebView so taps keep working.
        ksts_webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });

        ksts_webview.setScrollContainer(false);
        // JavaScript must be on both for the javascript: call made in onPageFinished and for the
        // appKsts bridge.
        ksts_webview.getSettings().setJavaScriptEnabled(true);
        ksts_webview.getSettings().setAppCacheEnabled(false);
        // With LOAD_NO_CACHE, app cache off and clearCache(true), each visit reloads the page
        // instead of showing stale content.
        ksts_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        ksts_webview.getSettings().setBlockNetworkImage(false);
        ksts_webview.getSettings().setBlockNetworkLoads(false);
        ksts_webview.clearCache(true);
        ksts_webview.getSettings().setDomStorageEnabled(true);//启用DOM存储API
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        ksts_webview.getSettings().setAppCachePath(appCachePath);
        ksts_webview.getSettings().setAllowFileAccess(true);
        ksts_webview.getSettings().setAppCacheEnabled(false);
        //开启硬件加速
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ksts_webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        // The page reaches the bridge as window.appKsts; only methods marked @JavascriptInterface
        // are callable from it.
        ksts_webview.addJavascriptInterface(new JavaScriptInterface(), "appKsts");
        //设置页面加载回调
        sendData();

        // Back simply finishes; nothing is saved here because uploads and local writes already
        // happen inside the bridge calls.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        kstsRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(KstsWebViewActivity.this, KstsRuleActivity.class));
            }
        });
        deleteKstsCl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteKstsClDialog();
            }
        });
    }


    //删除车辆确认弹框
    private void deleteKstsClDialog() {
        // Builds a custom confirm dialog from dialog_setting_exit and fills its setting_dialog_*
        // texts; every view lookup is null-checked and the whole body is wrapped so any inflate or
        // show failure is only logged.
        try {
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_setting_exit, null);
                if (view != null) {
                    builder.setView(view);
                    final Dialog dialog = builder.create();
                    // Tapping outside does not close it; only the two buttons dismiss it.
                    dialog.setCanceledOnTouchOutside(false);
                    if (!isFinishing()) {
                        dialog.show();
                    }
                    TextView content = (TextView) view.findViewById(R.id.setting_dialog_content);
                    SuperTextView confirmSure = (SuperTextView) view.findViewById(R.id.setting_dialog_confirm_sure);
                    TextView confirmCancel = (TextView) view.findViewById(R.id.setting_dialog_confirm_cancel);
                    if (content != null) {
                        content.setText(R.string.setting_dialog_content);
                    }
                    if (confirmSure != null) {
                        confirmSure.setText(R.string.setting_dialog_confirm_sure);
                    }
                    if (confirmCancel != null) {
                        confirmCancel.setText(R.string.setting_dialog_confirm_cancel);
                    }
                    if (confirmSure != null) {
                        confirmSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialog != null) {
                                    // The progress dialog is opened before the request is fired;
                                    // deleteKstsClData's callbacks are what close it on every
                                    // outcome.
                                    loadingAnimationDialog.buildProgressDialog();
                                    deleteKstsClData();
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                    if (confirmCancel != null) {
                        confirmCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                }
            }
            loadingAnimationDialog.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //删除车辆请求
    private void deleteKstsClData() {
        //2.读取配置文件内容
        String serial = PreferencesUtils.getInstance().getString(KstsWebViewActivity.this, "Serial", "");
        String access_token = PreferencesUtils.getInstance().getString(KstsWebViewActivity.this, "access_token", "");
        //3.设置请求参数
        Map<String, String> params = new HashMap<>();
        // The request carries serial, access_token and the binding id; both preferences are read
        // with empty defaults, so a missing value is posted as an empty string rather than null.
        params.put("serial", serial);
        params.put("access_token", access_token);
        params.put("id", vehicleBindId);
        //4.设置请求地址
        String url = "https://service.example/v2/bind/delete";
        // The request is tagged with this activity; the response code then picks the branch: 0
        // deleted, 2 session lost, anything else failure.
        OkGo.<String>post(url)
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jsonObject = JSON.parseObject(body);
                            // On code 0, and only while the activity is not finishing, the local
                            // row is removed, the private GreenDaoManager is closed, then a toast
                            // is shown and the screen finishes.
                            if (jsonObject.getIntValue("code") == 0) {
                                if (!isFinishing()) {
                                    //删除本地数据库中的车辆记录
                                    GreenDaoManager greenDaoManager = new GreenDaoManager();
                                    VehicleRecordBeanDao vehicleRecordBeanDao = greenDaoManager.getSession().getVehicleRecordBeanDao();
                                    // The row is matched on both serial and VehicleRecordId;
                                    // greenDAO's unique() returns null when nothing matches and
                                    // throws when several do, which lands in the catch below.
                                    VehicleRecordBean vehicleRecordBean = vehicleRecordBeanDao.queryBuilder().where(
                                            VehicleRecordBeanDao.Properties.Serial.eq(serial),
                                            VehicleRecordBeanDao.Properties.VehicleRecordId.eq(vehicleBindId)
                                    ).build().unique();
                                    if (vehicleRecordBean != null) {
                                        vehicleRecordBeanDao.delete(vehicleRecordBean);
                                    }
                                    greenDaoManager.close();
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showShort(KstsWebViewActivity.this, "车辆信息删除成功");
                                    finish();
                                }
                            } else if (jsonObject.getIntValue("code") == 2) {
                                //其他设备登录
                                loadingAnimationDialog.dismissProgressDialog();
                                // Code 2 means the login is no longer valid: a non-cancelable
                                // dialog sends the user to LoginActivity, and this activity stays
                                // open underneath.
                                AlertDialog.Builder builder = new AlertDialog.Builder(KstsWebViewActivity.this);
                                builder.setTitle("温馨提示")
                                        .setMessage("您的账号在其它设备登录或登录已超时，请重新登录!")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }
                                                startActivity(new Intent(KstsWebViewActivity.this, LoginActivity.class));
                                            }
                                        });
                                builder.setCancelable(false);
                                Dialog dialog = builder.create();
                                if (!isFinishing()) {
                                    dialog.show();
                                }

                            } else {
                                if (!isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showShort(KstsWebViewActivity.this, "车辆信息删除失败");
                                }
                            }
                        } catch (Exception e) {
                            // Any parse or database failure, including a body that does not parse
                            // to an object, is reported with the same failure toast as a non-zero
                            // code.
                            e.printStackTrace();
                            if (!isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showShort(KstsWebViewActivity.this, "车辆信息删除失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network or HTTP failure: the progress dialog is closed and the timeout
                        // message is shown.
                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(KstsWebViewActivity.this, KstsWebViewActivity.this.getString(R.string.network_request_timeout));
                        }
                    }
                });
    }

    //转义js单引号字符串中的特殊字符
    private static String escapeJs(Object value) {
        // Backslashes are doubled first so the backslashes added by the later replacements are not
        // doubled again; e.g. a'b\c becomes a\'b\\c, ready for a single-quoted JS literal, and a
        // null value becomes the text null through String.valueOf.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    //回调加载数据
    private void sendData() {
        // Shows the loading dialog when a page starts, closes it when loading finishes or an error
        // arrives, and pushes the stored rows into the page once it has loaded.
        ksts_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingAnimationDialog.buildProgressDialog("加载中...");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingAnimationDialog.dismissProgressDialog();
                //网页加载成功后调用js方法向js发送数据
                GreenDaoManager greenDaoManager = KstsWebViewActivity.this.greenDaoManager;
                // Reads every stored row for the current plate type, number and serial; these
                // three values come from the intent and preferences at init time.
                KaiSiTingSiBeanDao kaiSiTingSiBeanDao = GreenDaoManager.getInstance().getSession().getKaiSiTingSiBeanDao();
                List<KaiSiTingSiBean> kaiSiTingSiBeanList = kaiSiTingSiBeanDao.queryBuilder().
                        where(KaiSiTingSiBeanDao.Properties.Hpzl.eq(hpzl),
                                KaiSiTingSiBeanDao.Properties.Hphm.eq(hphm),
                                KaiSiTingSiBeanDao.Properties.Serial.eq(serial)
                        ).build().list();
                List<String> list = new ArrayList<>();
                if (list.size() != 0) {
                    KLog.e("000");
                    list.clear();
                } else {
                    for (KaiSiTingSiBean kaiSiTingSiBean : kaiSiTingSiBeanList) {
                        // Each row becomes a JS object literal with the string fields quoted and
                        // escaped and type left unquoted, so a stored "1" is emitted as type:1;
                        // List.toString then joins them, so two rows give [{...}, {...}], an array
                        // literal.
                        list.add("{date: '" + escapeJs(kaiSiTingSiBean.getDate()) + "'," + "des: '" + escapeJs(kaiSiTingSiBean.getDes()) +
                                "'," + "hphm: '" + escapeJs(kaiSiTingSiBean.getHphm()) + "'," + "hpzl: '" + escapeJs(kaiSiTingSiBean.getHpzl()) +
                                "'," + "type:" + kaiSiTingSiBean.getType() + "}");
                    }
                    KLog.i("list", list);
                    try {
                        KLog.e("111");
                        // The javascript: URL runs in the loaded page: it calls the page's
                        // OpenFour with the array literal and hands the result to
                        // appKsts.startFunction.
                        ksts_webview.loadUrl("javascript:appKsts.startFunction(OpenFour(" + list + "));");
                    } catch (Exception e) {
                        e.printStackTrace();
                        KLog.e("222");
                    }
                    greenDaoManager.close();
                }
            }

            //错误回调
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                loadingAnimationDialog.dismissProgressDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every navigation inside this WebView instead of handing it
                // to another app.
                return false;
            }
        });
    }

    //js回调接口
    private class JavaScriptInterface {

        /**
         * Bridge methods are called by the page's script on a WebView background thread, not the
         * UI thread, so the network and database work below runs off the main thread.
         */
        @JavascriptInterface
        public void startFunction(String result) {
        }

        @JavascriptInterface
        public void UpSetDatas(String result) {
            KLog.i("resultUpSetDatas", result);
            // An empty array "[]" is ignored; otherwise the raw JSON is uploaded first, and each
            // object's date, type, des, hphm and hpzl is upserted locally, with a missing type
            // read as 0 by getIntValue and stored as the string "0".
            if (!result.equals("[]")) {
                //上传服务器
                addDataToService(result);
                //申报信息存入数据库
                JSONArray jsonArray = JSON.parseArray(result);
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String date = jsonObject.getString("date");
                    String type = jsonObject.getIntValue("type") + "";
                    String des = jsonObject.getString("des");
                    String hphm = jsonObject.getString("hphm");
                    String hpzl = jsonObject.getString("hpzl");
                    insOrUpdKstsStatus(null, hphm, hpzl, date, type, des);
                }
            }
        }

        @JavascriptInterface
        public void NoDriveDatas(String result) {
            // Same handling as UpSetDatas: upload the raw array, then upsert each entry with a
            // null id.
            KLog.i("resultNoDriveDatas", result);
            if (!result.equals("[]")) {
                //上传服务器
                addDataToService(result);
                //申报信息存入数据库
                JSONArray jsonArray = JSON.parseArray(result);
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String date = jsonObject.getString("date");
                    String type = jsonObject.getIntValue("type") + "";
                    String des = jsonObject.getString("des");
                    String hphm = jsonObject.getString("hphm");
                    String hpzl = jsonObject.getString("hpzl");
                    insOrUpdKstsStatus(null, hphm, hpzl, date, type, des);
                }
            }
        }
    }

    //上传服务器
    private void addDataToService(String result) {
        //2.读取配置文件内容
        String serial = PreferencesUtils.getInstance().getString(KstsWebViewActivity.this, "Serial");
        String access_token = PreferencesUtils.getInstance().getString(KstsWebViewActivity.this, "access_token");
        //3.设置请求参数
        Map<String, String> params = new HashMap<>();
        // Fire-and-forget upload of the page's raw JSON array as the json parameter; both
        // callbacks ignore the outcome, so the local upsert that follows happens whether or not
        // the server accepts the data.
        params.put("serial", serial);
        params.put("access_token", access_token);
        params.put("json", result);
        KLog.e("params", params);
        //4.设置请求地址
        String url = "https://service.example/v2/vehicle/addopenf";
        OkGo.<String>post(url)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }


    //插入或更新开四停四状态
    private void insOrUpdKstsStatus(Long id,
                                    String hphm,
                                    String hpzl,
                                    String date,
                                    String type,
                                    String des) {
        // Upsert keyed on plate type, number, date and the serial field: a matching row gets the
        // new type, des and current time, otherwise a new row is inserted with the given id (null
        // from both callers, so greenDAO assigns it) and the marker "flag". Each call opens and
        // closes its own GreenDaoManager.
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        KaiSiTingSiBeanDao kaiSiTingSiBeanDao = greenDaoManager.getSession().getKaiSiTingSiBeanDao();
        KaiSiTingSiBean kaiSiTingSiBean = kaiSiTingSiBeanDao.queryBuilder()
                .where(KaiSiTingSiBeanDao.Properties.Hpzl.eq(hpzl),
                        KaiSiTingSiBeanDao.Properties.Hphm.eq(hphm),
                        KaiSiTingSiBeanDao.Properties.Date.eq(date),
                        KaiSiTingSiBeanDao.Properties.Serial.eq(serial)).build().unique();

        // Epoch milliseconds at write time, stored as the row's time on both the update and the
        // insert path.
        long vioNumQueryTime = System.currentTimeMillis();
        if (kaiSiTingSiBean != null) {
            kaiSiTingSiBean.setType(type);
            kaiSiTingSiBean.setDes(des);
            kaiSiTingSiBean.setTime(vioNumQueryTime);
            kaiSiTingSiBeanDao.update(kaiSiTingSiBean);

        } else {
            KaiSiTingSiBean kaiSiTingSiBean1 = new KaiSiTingSiBean(id, serial, hphm, hpzl, date, type, des, vioNumQueryTime, "flag");
            kaiSiTingSiBeanDao.insert(kaiSiTingSiBean1);
        }
        greenDaoManager.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (ksts_webview != null) {
            ksts_webview.stopLoading();
            ksts_webview.destroy();
        }
        super.onDestroy();
        // Unbinding after super.onDestroy clears the five bound view fields through the generated
        // binder, so callbacks arriving later must not rely on them.
        ButterKnife.unbind(this);
    }
}
