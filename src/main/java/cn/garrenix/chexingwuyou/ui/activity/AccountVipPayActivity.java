/*
 * Lets the signed-in user buy a one-month, six-month or one-year membership through Alipay or
 * WeChat Pay. A tap on one of six options calls creatOrder with a price and pay type. creatOrder
 * posts an order to the server with the stored access token and serial, and on code 0 passes the
 * returned orderinfo to alipay or weixinPay. Alipay runs its SDK call on a worker thread and hands
 * the result back through a Handler. Only status 9000 goes on to getVipInfo, which saves each
 * qualifying membership record through insOrUpdVipStatus. The loading dialog opened by creatOrder
 * is dismissed once the request fails, is rejected or has launched a payment.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.alipay.PayResult;
import cn.garrenix.chexingwuyou.bean.Vip;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;
import cn.garrenix.chexingwuyou.dao.greendao.VipDao;
import cn.garrenix.chexingwuyou.illegals.VipJudge;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity handles all seven clickable views itself in onClick. Its view fields are filled by
 * ButterKnife.bind in onCreate.
 */
public class AccountVipPayActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.account_tv)
    TextView accountTv;
    @Bind(R.id.weixin_pay_month_ll)
    LinearLayout weixinPayMonthLl;
    @Bind(R.id.weixin_pay_six_month_ll)
    LinearLayout weixinPaySixMonthLl;
    @Bind(R.id.weixin_pay_year_ll)
    LinearLayout weixinPayYearLl;
    @Bind(R.id.alipay_month_ll)
    LinearLayout alipayMonthLl;
    @Bind(R.id.alipay_six_month_ll)
    LinearLayout alipaySixMonthLl;
    @Bind(R.id.alipay_year_ll)
    LinearLayout alipayYearLl;

    /**
     * Sent to the server as the paytype parameter, and compared again in the order callback to
     * pick which payment SDK to launch.
     */
    private final String PAY_TYPE_ALIPAY = "alipay";
    private final String PAY_TYPE_WEIXIN = "weixin";
    private LoadingAnimationDialog loadingAnimationDialog;
    /**
     * Holds the latest price tapped. onClick passes it straight to creatOrder, which works from
     * its own parameter, so this field only remembers the last choice.
     */
    private int amount;
    /**
     * The what value that ties the message posted by the Alipay worker thread to the matching case
     * in the Handler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_vip_pay);
        // bind must run after setContentView so the @Bind views exist, and before initData, which
        // writes to accountTv.
        ButterKnife.bind(this);

        initData();

        initViewOnClick();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        loadingAnimationDialog = new LoadingAnimationDialog(this);
        // Falls back to an empty string when no User is stored, which leaves the label with
        // nothing after the prefix.
        String user = PreferencesUtils.getInstance().getString(this, "User", "");
        accountTv.setText("账号：" + user);
    }

    /**
     * 设置点击事件
     */
    private void initViewOnClick() {
        backImg.setOnClickListener(this);

        alipayMonthLl.setOnClickListener(this);
        alipaySixMonthLl.setOnClickListener(this);
        alipayYearLl.setOnClickListener(this);
        weixinPayMonthLl.setOnClickListener(this);
        weixinPaySixMonthLl.setOnClickListener(this);
        weixinPayYearLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All three WeChat cases and all three Alipay cases share the same three prices: 5 for a
        // month, 25 for six months and 45 for a year. creatOrder maps these same numbers to a
        // membertype.
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.weixin_pay_month_ll:
                amount = 5;
                //创建微信订单
                creatOrder(amount, PAY_TYPE_WEIXIN);
                break;
            case R.id.weixin_pay_six_month_ll:
                amount = 25;
                //创建微信订单
                creatOrder(amount, PAY_TYPE_WEIXIN);
                break;
            case R.id.weixin_pay_year_ll:
                amount = 45;
                //创建微信订单
                creatOrder(amount, PAY_TYPE_WEIXIN);
                break;
            case R.id.alipay_month_ll:
                amount = 5;
                //创建支付宝订单
                creatOrder(amount, PAY_TYPE_ALIPAY);
                break;
            case R.id.alipay_six_month_ll:
                amount = 25;
                //创建支付宝订单
                creatOrder(amount, PAY_TYPE_ALIPAY);
                break;
            case R.id.alipay_year_ll:
                amount = 45;
                //创建支付宝订单
                creatOrder(amount, PAY_TYPE_ALIPAY);
                break;
            default:
                break;
        }
    }

    /**
     * 创建订单
     *
     * @param amount  支付金额（5、25、45）
     * @param payType 支付类型，alipay，weixin
     */
    private void creatOrder(int amount, final String payType) {
        // Shown before the request starts; each callback branch is responsible for dismissing it.
        loadingAnimationDialog.buildProgressDialog();

        // Both values are read fresh for every order and default to empty strings when they are
        // absent.
        String access_token = PreferencesUtils.getInstance().getString(this, "access_token", "");
        String serial = PreferencesUtils.getInstance().getString(this, "Serial", "");

        //设置参数
        Map<String, String> params = new HashMap<>();
        params.put("type", "member");//member会员
        params.put("amount", String.valueOf(amount));
        params.put("device", "Android");
        params.put("paytype", payType);//支付类型，alipay，weixin
        params.put("remark", "会员支付");
        params.put("access_token", access_token);//用户验证身份
        params.put("serial", serial);

        //设置支付参数
        List<Map<String, String>> list = new ArrayList<>();
        HashMap<String, String> params_detail = new HashMap<>();
        // Only 5, 25 and 45 set a membertype; any other amount sends a detail entry holding just
        // an empty content. For example, amount 25 gives a one-element array with membertype
        // pho6month and an empty content.
        if (amount == 5) {
            params_detail.put("membertype", "phomonth");//会员类型（包月，半年，年卡）
        } else if (amount == 25) {
            params_detail.put("membertype", "pho6month");//会员类型（包月，半年，年卡）
        } else if (amount == 45) {
            params_detail.put("membertype", "phoyear");//会员类型（包月，半年，年卡）
        }
        params_detail.put("content", "");
        list.add(params_detail);
        // detail travels as JSON text inside an ordinary form field rather than as nested
        // parameters.
        String json = JSON.toJSONString(list);
        params.put("detail", json);

        //日志中不输出access_token
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("access_token");
        KLog.i("订单参数：" + logParams);

        //创建订单
        String url_orderCreate = "https://app.example/v2/order/appcreate";
        // Tagging the request with the activity lets OkGo requests be cancelled by that tag.
        PostRequest request = OkGo.<String>post(url_orderCreate)
                .tag(this);
        // The true flag makes these values replace any parameters of the same name already on the
        // request.
        request.params(params, true).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();

                try {
                    // A body that cannot be parsed, or a missing result or field, throws into the
                    // catch below, which reports the order as failed.
                    JSONObject jsonObject = JSON.parseObject(body);
                    int code = jsonObject.getIntValue("code");
                    // On code 0, result is read as text and parsed again, and its orderinfo is
                    // passed unchanged to the SDK chosen by payType.
                    if (code == 0) {
                        String result = jsonObject.getString("result");
                        JSONObject resultJsonObject = JSON.parseObject(result);
                        String orderinfo = resultJsonObject.getString("orderinfo");
                        KLog.e("orderinfo", orderinfo);

                        //支付宝
                        if (payType.equals(PAY_TYPE_ALIPAY)) {
                            //调起支付宝支付
                            alipay(orderinfo);
                        }
                        //微信
                        if (payType.equals(PAY_TYPE_WEIXIN)) {
                            //调起微信支付
                            weixinPay(orderinfo);
                        }
                    } else if (code == 2) {
                        // Code 2 is treated as a lost session. Confirming the dialog starts
                        // LoginActivity, and this screen stays open underneath it.
                        loadingAnimationDialog.dismissProgressDialog();

                        AlertDialog.Builder builder = new AlertDialog.Builder(AccountVipPayActivity.this);
                        builder.setTitle("温馨提示")
                                .setMessage("您的账号在其它地方登录或登录已超时，请重新登录")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(AccountVipPayActivity.this, LoginActivity.class));
                                        dialog.dismiss();
                                    }
                                });
                        Dialog deleteDialog = builder.create();
                        // Showing a dialog on an activity that is finishing raises a window error,
                        // so the dialog is skipped in that case.
                        if (!isFinishing()) {
                            deleteDialog.show();
                        }
                    } else {
                        // Any other code is a rejected order. The dialog and toast are skipped if
                        // the user has already left the screen.
                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(AccountVipPayActivity.this, "订单提交失败");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!isFinishing()) {
                        loadingAnimationDialog.dismissProgressDialog();
                        ToastUtils.showShort(AccountVipPayActivity.this, "订单提交失败");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Network failures and timeouts end here with the same cleanup, but show the
                // timeout message instead.
                if (!isFinishing()) {
                    loadingAnimationDialog.dismissProgressDialog();

                    ToastUtils.showShort(AccountVipPayActivity.this, getString(R.string.network_request_timeout));
                }
            }
        });
    }

    /**
     * 调起微信支付
     */
    private void weixinPay(String result) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        KLog.i("result", result);
        // For WeChat, orderinfo is a JSON object whose seven fields map one to one onto PayReq. A
        // missing field becomes null and is still sent.
        JSONObject jsonObject = JSON.parseObject(result);
        String appid = jsonObject.getString("appid");
        String noncestr = jsonObject.getString("noncestr");
        String packages = jsonObject.getString("package");
        String partnerid = jsonObject.getString("partnerid");
        String prepayid = jsonObject.getString("prepayid");
        String sign = jsonObject.getString("sign");
        String timestamp = jsonObject.getString("timestamp");

        KLog.a("timestamp", timestamp);

        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.packageValue = packages;
        req.sign = sign;
        req.extData = "Android app data"; // optional
        // sendReq only hands the request to the WeChat app; the payment outcome never comes back
        // to this method.
        api.sendReq(req);

        // Stores accountVip under the payType preference once the request has been sent; this
        // class never reads that key back.
        PreferencesUtils.getInstance().putString(this, "payType", "accountVip");

        // The dialog is dismissed as soon as the request is handed off, without waiting for the
        // WeChat result.
        loadingAnimationDialog.dismissProgressDialog();

        KLog.e("appid", appid);
    }

    /**
     * 调起支付宝支付，在子线程中支付，结果通过Handler回到主线程处理
     */
    private void alipay(final String result) {
        // The Handler takes the looper of the thread that calls alipay. Its toasts and
        // startActivity therefore need alipay to be called on the main thread.
        @SuppressLint("HandlerLeak")
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        // PayResult parses the raw string returned by PayTask.pay, and only its
                        // resultStatus decides the branch.
                        PayResult payResult = new PayResult((String) msg.obj);
                        KLog.i("payResult", payResult);
                        String resultStatus = payResult.getResultStatus();
                        KLog.i("resultStatus", resultStatus);
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            ToastUtils.showShort(AccountVipPayActivity.this, "支付成功");

                            //支付成功更新VIP信息
                            getVipInfo();

                            startActivity(new Intent(AccountVipPayActivity.this, VipOrdersActivity.class));
                            finish();
                        } else {
                            // "8000"代表支付结果还在等待确认
                            if (TextUtils.equals(resultStatus, "8000")) {
                                ToastUtils.showShort(AccountVipPayActivity.this, "支付结果确认中");
                            } else if (TextUtils.equals(resultStatus, "6001")) {
                                // "6001"代表用户取消支付
                                ToastUtils.showShort(AccountVipPayActivity.this, "取消支付");
                            } else {
                                // 其它值判断为支付失败
                                ToastUtils.showShort(AccountVipPayActivity.this, "支付失败");
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow ends, which is why it runs off the main
                // thread. The true argument lets the SDK show its own loading view.
                PayTask alipay = new PayTask(AccountVipPayActivity.this);
                String result_alipay = alipay.pay(result, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                // The raw result string crosses back to the main thread as msg.obj.
                msg.obj = result_alipay;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

        // The dialog is dismissed as soon as the thread starts, without waiting for the Alipay
        // result.
        loadingAnimationDialog.dismissProgressDialog();
    }

    /**
     * 获取vip信息
     */
    private void getVipInfo() {
        // Uses the same serial and access_token preferences as creatOrder. Any failure here is
        // only logged, so a successful payment is never undone by it.
        Map<String, String> params = new HashMap<>();
        String serial = PreferencesUtils.getInstance().getString(AccountVipPayActivity.this, "Serial", "");
        String access_token = PreferencesUtils.getInstance().getString(AccountVipPayActivity.this, "access_token", "");
        params.put("serial", serial);
        params.put("access_token", access_token);

        //请求网络查询vip信息
        String url_queryVip = "https://app.example/v2/bind/allvip";
        PostRequest request = OkGo.<String>post(url_queryVip)
                .tag(this);
        request.params(params, true).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();

                try {
                    JSONObject jsonObject = JSON.parseObject(body);
                    int code = jsonObject.getIntValue("code");
                    if (code == 0) {
                        JSONArray resultJsonArray = jsonObject.getJSONArray("result");
                        // A missing or empty result array leaves the stored records and VIP status
                        // untouched.
                        if (resultJsonArray == null || resultJsonArray.size() == 0) {
                            KLog.e("该账号在app中无会员信息");
                        } else {
                            KLog.e("该账号在app中有会员信息");
                            boolean hasVip = false;
                            for (int i = 0; i < resultJsonArray.size(); i++) {
                                JSONObject resultJsonObject = resultJsonArray.getJSONObject(i);
                                JSONObject vipJsonObject = resultJsonObject.getJSONObject("vip");
                                String Id = vipJsonObject.getString("Id");
                                String AccountSerial = vipJsonObject.getString("AccountSerial");
                                String MemberType = vipJsonObject.getString("MemberType");
                                String ServiceContent = vipJsonObject.getString("ServiceContent");
                                String BeginTime = vipJsonObject.getString("BeginTime");
                                String EndTime = vipJsonObject.getString("EndTime");

                                // A record counts as a membership only when BeginTime is present,
                                // is not the text null and does not start with 0001-01-01, and
                                // EndTime is also present and not null. A BeginTime shorter than
                                // ten characters makes substring throw. The outer catch then
                                // swallows the error and ends the loop early.
                                if (BeginTime != null && BeginTime.length() != 0 && !BeginTime.equals("null")) {
                                    if (BeginTime.substring(0, 10).equals("0001-01-01")) {
                                        KLog.i("不是会员");
                                    } else {
                                        if (EndTime != null && EndTime.length() != 0 && !EndTime.equals("null")) {
                                            KLog.i("会员");
                                            // Passing null as the local id means it is used only
                                            // if a new row has to be created.
                                            insOrUpdVipStatus(null, Id, AccountSerial, MemberType, ServiceContent, BeginTime, EndTime);
                                            hasVip = true;
                                        } else {
                                            KLog.i("不是会员");
                                        }
                                    }
                                } else {
                                    KLog.i("不是会员");
                                }

                            }

                            //更新VIP状态
                            if (hasVip) {
                                VipJudge.updateVipStatus(AccountVipPayActivity.this, "1");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                KLog.e("获取vip网络访问失败");
            }
        });
    }

    /**
     * 插入或更新数据库中Vip信息
     */
    private void insOrUpdVipStatus(Long id, String idvip, String accountSerial, String memberType, String serviceContent, String beginTime, String endTime) {
        // Rows are matched on service content, account serial and this device's Serial preference.
        // unique() returns null when nothing matches and throws when more than one row does; that
        // throw lands in getVipInfo's catch.
        String serial = PreferencesUtils.getInstance().getString(AccountVipPayActivity.this, "Serial", "");
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        VipDao vipDao = greenDaoManager.getSession().getVipDao();
        // One timestamp marks the row as refreshed now, on both the update path and the insert
        // path.
        long vioNumQueryTime = System.currentTimeMillis();

        Vip vip = vipDao.queryBuilder().where(VipDao.Properties.Servicecontent.eq(serviceContent), VipDao.Properties.Accountserial.eq(accountSerial), VipDao.Properties.Serial.eq(serial)).build().unique();
        if (vip != null) {
            KLog.i("更新");
            vip.setMembertype(memberType);
            vip.setBegintime(beginTime);
            vip.setEndtime(endTime);
            vip.setTime(vioNumQueryTime);
            vipDao.update(vip);
        } else {
            KLog.i("插入");

            Vip newVip = new Vip(id, serial, idvip, accountSerial, memberType, serviceContent, beginTime, endTime, vioNumQueryTime);
            vipDao.insert(newVip);
        }
        // A new manager is opened for each record and closed here before returning.
        greenDaoManager.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view references that bind set up in onCreate.
        ButterKnife.unbind(this);
    }
}
