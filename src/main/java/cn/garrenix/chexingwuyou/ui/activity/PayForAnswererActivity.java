/*
 * Lets the user pay for a consultation with an answerer by Alipay or WeChat: the confirm tap calls
 * orderCreate, its server response starts alipay or weixinPay, and an Alipay status of 9000 leads
 * to submitQuestionData, which creates the chat (retrying once via submitQuestionData2) and opens
 * ChatActivity. The serial, amount and answerer phone come from intent extras read in initView,
 * and the chosen method is kept in payWay. The server's order id travels from orderCreate to the
 * chat request through the "orderid" preference, and a loading dialog covers the order request.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.alipay.PayResult;
import cn.garrenix.chexingwuyou.ui.chat.ChatActivity;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.TDevice;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class PayForAnswererActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message what value that marks an Alipay result posted from the payment thread back to the
     * Handler in alipay.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Empty until the user taps one of the two method rows; after that it is "alipay" or "weixin".
     * It is sent to the server as paytype and decides which SDK runs.
     */
    private String payWay = "";
    /**
     * Intent extras read in initView; orderCreate refuses to proceed while either one is empty.
     */
    private String exportserial = "",orderMoney = "";
    private String openid = "";
    /**
     * Intent extra identifying the answerer; it is used as the chat partner, both as "to" and as
     * ChatActivity's userId.
     */
    private String phone = "";

    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.alipay)
    RelativeLayout alipay;
    @Bind(R.id.weixin_pay)
    RelativeLayout weixinPay;
    @Bind(R.id.alipay_check)
    CheckBox alipayCheck;
    @Bind(R.id.weixinpay_check)
    CheckBox weixinpayCheck;
    @Bind(R.id.sure_payway)
    TextView surePayWay;

    //设置对话框
    private LoadingAnimationDialog loadingAnimationDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_for_answerer);
        // Binding must come before initView, because initView attaches listeners to the bound
        // views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        loadingAnimationDialog = new LoadingAnimationDialog(this);
        exportserial = getIntent().getStringExtra("exportserial");
        orderMoney = getIntent().getStringExtra("orderMoney");
        openid = getIntent().getStringExtra("openid");
        phone = getIntent().getStringExtra("phone");
        mBack.setOnClickListener(this);
        alipay.setOnClickListener(this);
        weixinPay.setOnClickListener(this);
        surePayWay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The two method rows act as a radio pair: each tap sets payWay, checks its own box and
        // unchecks the other.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.alipay: //支付宝支付
                payWay = "alipay";
                alipayCheck.setChecked(true);
                weixinpayCheck.setChecked(false);
                break;
            case R.id.weixin_pay: //微信支付
                payWay = "weixin";
                weixinpayCheck.setChecked(true);
                alipayCheck.setChecked(false);
                break;
            case R.id.sure_payway:
                // Confirming without a selection only shows a toast. A WeChat choice also needs
                // the WeChat package to be installed, while Alipay goes straight to orderCreate.
                if (payWay.isEmpty()) {
                    ToastUtils.show(this, "请选择支付方式", 3000);
                } else {
                    if (payWay.equals("weixin")) {//查看是否安装微信
                        if (TDevice.isPackageExist("com.tencent.mm")) {
                            orderCreate();
                        } else {
                            if (!isFinishing()) {
                                ToastUtils.showLong(this, "您的手机上没有安装微信");
                            }
                        }
                    } else {
                        orderCreate();
                    }
                }
                break;
        }
    }

    /**
     * Posts the order, then dispatches on the response code: 0 starts payment with the returned
     * orderinfo, 2 asks for a fresh login, 3 offers to resume an unfinished consultation, and any
     * other code shows a failure toast.
     */
    private void orderCreate() {
        if (exportserial.isEmpty()) {
            ToastUtils.showLong(this, "网络错误，请稍后重试");
        } else if (orderMoney.isEmpty()) {
            ToastUtils.showLong(this, "网络错误，请稍后重试");
        } else {
            // Both values are read with empty defaults, so without a stored login the request is
            // still sent, carrying empty strings.
            String access_token = PreferencesUtils.getInstance().getString(this, "access_token", "");
            String serial = PreferencesUtils.getInstance().getString(this, "Serial", "");

            Map<String, Object> params_detail = new HashMap<>();
            params_detail.put("exportserial", exportserial);
            // The detail parameter is a JSON array holding one object; for example, exportserial
            // "E1" gives [{"exportserial":"E1"}].
            String detail = "[" + JSON.toJSONString(params_detail) + "]";
            KLog.e("detail", detail);

            Map<String, String> params = new HashMap<>();
            params.put("type", "exportcost");
            params.put("amount", orderMoney);
            params.put("device", "Android");
            params.put("paytype", payWay);
            params.put("remark", "找答主");
            params.put("detail", detail);
            params.put("access_token", access_token);
            params.put("serial", serial);
            KLog.e("phone", phone);
            KLog.e("params", params);
            // The dialog stays up until the callback: weixinPay and alipay dismiss it, and both
            // onSuccess and onError dismiss it again at the end.
            loadingAnimationDialog.buildProgressDialog();
            OkGo.<String>post("https://api.service.example/v2/order/appcreate")
		            .tag("")
		            .params(params, true)
		            .execute(new StringCallback() {
			            @Override
			            public void onSuccess(Response<String> response) {
				            try {
					            String body = response.body();
					            JSONObject jsonObject = JSON.parseObject(body);
					            KLog.e("BODY", body);
					            if (jsonObject.getIntValue("code") == 0) {
						            // result is itself a JSON string, so it is parsed a second
						            // time to reach orderinfo and orderid.
						            String result = jsonObject.getString("result");
						            JSONObject orderInfoObject = JSON.parseObject(result);
						            String orderinfo = orderInfoObject.getString("orderinfo");
						            String orderid = orderInfoObject.getString("orderid");
						            KLog.e("orderinfo", orderinfo);
						            // orderid is kept in preferences because submitQuestionData
						            // reads it back from there after the Alipay result arrives.
						            PreferencesUtils.getInstance().putString(PayForAnswererActivity.this, "orderid", orderid);
						            // For WeChat, orderinfo must be a JSON object carrying the
						            // signed fields that weixinPay reads; for Alipay it is handed
						            // unchanged to PayTask as the order string.
						            if (payWay.equals("weixin")) {
							            weixinPay(orderinfo);
						            } else {
							            alipay(orderinfo);
						            }
					            } else if (jsonObject.getIntValue("code") == 2) {
						            //用户在其它地方登录或登录已超时，请重新登录
						            AlertDialog.Builder builder = new AlertDialog.Builder(PayForAnswererActivity.this);
						            // Confirming opens LoginActivity but leaves this screen open
						            // beneath it.
						            builder.setTitle("温馨提示")
								            .setMessage("您的账号在其它地方登录或登录已超时，请重新登录")
								            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
									            public void onClick(DialogInterface dialog, int id) {
										            //点击了确认按钮
										            startActivity(new Intent(PayForAnswererActivity.this, LoginActivity.class));
										            dialog.dismiss();
									            }
								            });
						            Dialog dialog = builder.create();
						            // The dialog is shown only while the activity is not
						            // finishing, because showing a dialog on a finishing
						            // activity's window can throw.
						            if (!PayForAnswererActivity.this.isFinishing()) {
							            dialog.show();
						            }
					            } else if (jsonObject.getIntValue("code") == 3) {
						            try {
							            final AlertDialog.Builder builder = new AlertDialog.Builder(PayForAnswererActivity.this);
							            builder.setTitle("温馨提示")
									            .setMessage("你上次咨询还未结束，无需重复支付\n是否继续咨询")
									            .setNegativeButton("否", new DialogInterface.OnClickListener() {
										            @Override
										            public void onClick(DialogInterface dialog, int which) {
											            dialog.dismiss();
										            }
									            })
									            .setPositiveButton("是", new DialogInterface.OnClickListener() {
										            @Override
										            public void onClick(DialogInterface dialog, int which) {
											            // Choosing yes reopens the chat with the same
											            // answerer without paying again, and closes this
											            // screen.
											            startActivity(new Intent(PayForAnswererActivity.this, ChatActivity.class)
													            .putExtra("userId", phone));
											            dialog.dismiss();
											            finish();
										            }
									            });
							            Dialog dialog = builder.create();
							            if (!PayForAnswererActivity.this.isFinishing()) {
								            dialog.show();
							            }
						            } catch (Exception e) {
							            e.printStackTrace();
						            }
					            } else {
						            ToastUtils.showLong(PayForAnswererActivity.this, "订单提交失败，请重试");
					            }
				            } catch (Exception e) {
					            // Exceptions from parsing, or thrown by weixinPay, end in the same
					            // toast as an unknown code.
					            e.printStackTrace();
					            ToastUtils.showLong(PayForAnswererActivity.this, "订单提交失败，请重试");
				            }
				            // Reached after every branch, so the dialog closes even while a login
				            // or resume prompt is showing.
				            loadingAnimationDialog.dismissProgressDialog();
			            }

			            @Override
			            public void onError(Response<String> response) {
				            super.onError(response);
				            // The selected method is kept, so the user can simply confirm again.
				            ToastUtils.showLong(PayForAnswererActivity.this, "网络错误，请稍后重试");
				            loadingAnimationDialog.dismissProgressDialog();
			            }
		            });
        }
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its raw result
     * string is posted to a Handler created on the calling thread, which parses it with PayResult
     * and reacts to the status.
     */
    private void alipay(final String result) {
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                @SuppressWarnings("unchecked")
                PayResult payResult;
                switch (msg.what) {
                    case SDK_PAY_FLAG:
                        payResult = new PayResult((String) msg.obj);
                        KLog.i("payResult", payResult);
                        // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                        String resultStatus = payResult.getResultStatus();
                        KLog.i("resultStatus", resultStatus);
                        // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                        if (TextUtils.equals(resultStatus, "9000")) {
                            ToastUtils.showShort(PayForAnswererActivity.this, "支付成功");
                            //确认支付成功，提交问题
                            submitQuestionData();
                        } else {
                            // 判断resultStatus 为非“9000”则代表可能支付失败
                            // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                            if (TextUtils.equals(resultStatus, "8000")) {
                                ToastUtils.showShort(PayForAnswererActivity.this, "支付结果确认中");
                            } else if (TextUtils.equals(resultStatus, "6001")) {
                                ToastUtils.showShort(PayForAnswererActivity.this, "取消支付");
                            } else {
                                ToastUtils.showShort(PayForAnswererActivity.this, "支付失败");
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayForAnswererActivity.this);
                // The second argument asks the SDK to show its own loading indicator while paying.
                String result_alipay = alipay.pay(result, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result_alipay;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
        // Dismissed as soon as the thread starts, before the payment result is known.
        loadingAnimationDialog.dismissProgressDialog();
    }
	
	//提交问题数据
    private void submitQuestionData() {
        // Creates the chat with the answerer for the paid order id. On code 0 it stores the chat
        // id and type, flags the new chat, opens ChatActivity and finishes; a non-zero code or a
        // network error retries once through submitQuestionData2.
        String access_token = PreferencesUtils.getInstance().getString(this, "access_token", "");
        String serial = PreferencesUtils.getInstance().getString(this, "Serial", "");
        String orderid = PreferencesUtils.getInstance().getString(this, "orderid", "");
        KLog.e("orderid", orderid);

        Map<String, String> params = new HashMap<>();
        params.put("bindid", "");
        params.put("to", phone);
        params.put("theme", "");
        params.put("title", "");
        params.put("orderid", orderid);
        params.put("access_token", access_token);
        params.put("serial", serial);
	    OkGo.<String>post("https://api.service.example/v2/chat/add")
			    .tag(this)
			    .params(params, true)
			    .execute(new StringCallback() {
				    @Override
				    public void onSuccess(Response<String> response) {
					    try {
						    String body = response.body();
						    KLog.e("body", body);
						    JSONObject jsonObject = JSON.parseObject(body);
						    if (jsonObject.getIntValue("code") == 0) {
							    JSONObject resultJsonObject = jsonObject.getJSONObject("result");
							    // A result without Id becomes "0", because getIntValue returns 0
							    // for a missing key.
							    String Id = "" + resultJsonObject.getIntValue("Id");
							    String from = PreferencesUtils.getInstance().getString(PayForAnswererActivity.this, "User", "");
							    String to = phone;
							    PreferencesUtils.getInstance().putString(PayForAnswererActivity.this, "chatId", Id);
							    PreferencesUtils.getInstance().putString(PayForAnswererActivity.this, "chatType", "findAnswerer");
							    // The flag key joins the stored user and the answerer; user "a"
							    // and phone "b" give "aTobisNewChatGetMsg".
							    PreferencesUtils.getInstance().putBoolean(PayForAnswererActivity.this, from + "To" + to + "isNewChatGetMsg", true);
							    //跳转到对话界面
							    startActivity(new Intent(PayForAnswererActivity.this, ChatActivity.class)
									    .putExtra("userId", phone));
							    finish();
						    } else {
							    submitQuestionData2();
						    }
					    } catch (Exception e) {
						    // A parse failure is not retried, unlike a non-zero code.
						    e.printStackTrace();
						    ToastUtils.showShort(PayForAnswererActivity.this, "提交问题失败");
					    }
				    }

				    @Override
				    public void onError(Response<String> response) {
					    super.onError(response);
					    submitQuestionData2();
				    }
			    });
    }

    /**
     * Sends the same request as submitQuestionData and handles success the same way, but it is the
     * last attempt. A non-zero code or a parse failure shows a toast, and a network error reaches
     * only the base callback.
     */
    private void submitQuestionData2() {
        String access_token = PreferencesUtils.getInstance().getString(this, "access_token", "");
        String serial = PreferencesUtils.getInstance().getString(this, "Serial", "");
        String orderid = PreferencesUtils.getInstance().getString(this, "orderid", "");
        KLog.e("orderid", orderid);
        Map<String, String> params = new HashMap<>();
        params.put("bindid", "");
        params.put("to", phone);
        params.put("theme", "");
        params.put("title", "");
        params.put("orderid", orderid);
        params.put("access_token", access_token);
        params.put("serial", serial);
	    OkGo.<String>post("https://api.service.example/v2/chat/add")
			    .tag(this)
			    .params(params, true)
			    .execute(new StringCallback() {
				    @Override
				    public void onSuccess(Response<String> response) {
					    try {
						    String body = response.body();
						    KLog.e("body", body);
						    JSONObject jsonObject = JSON.parseObject(body);
						    if (jsonObject.getIntValue("code") == 0) {
							    JSONObject resultJsonObject = jsonObject.getJSONObject("result");
							    String Id = "" + resultJsonObject.getIntValue("Id");
							    String from = PreferencesUtils.getInstance().getString(PayForAnswererActivity.this, "User", "");
							    String to = phone;
							    PreferencesUtils.getInstance().putString(PayForAnswererActivity.this, "chatId", Id);
							    PreferencesUtils.getInstance().putString(PayForAnswererActivity.this, "chatType", "findAnswerer");
							    PreferencesUtils.getInstance().putBoolean(PayForAnswererActivity.this, from + "To" + to + "isNewChatGetMsg", true);
							    //跳转到对话界面
							    startActivity(new Intent(PayForAnswererActivity.this, ChatActivity.class)
									    .putExtra("userId", phone));
							    finish();
						    } else {
							    ToastUtils.showShort(PayForAnswererActivity.this, "提交问题失败");
						    }
					    } catch (Exception e) {
						    e.printStackTrace();
						    ToastUtils.showShort(PayForAnswererActivity.this, "提交问题失败");
					    }
				    }

				    @Override
				    public void onError(Response<String> response) {
					    super.onError(response);
				    }
			    });
    }

    /**
     * Builds a WeChat PayReq from the signed fields in orderinfo and hands it to the WeChat app.
     * sendReq only launches WeChat; nothing in this activity handles the payment outcome, so no
     * chat is submitted from here.
     */
    private void weixinPay(String result) {
        //保存支付及支付后的跳转参数
        PreferencesUtils.getInstance().putString(this, "payType", "payForAnswerer");
        // These keys are written before the request is sent; this activity never reads them back.
        PreferencesUtils.getInstance().putString(this, "answererID", phone);

        IWXAPI api;//在此处用微信的AppID生成一个给微信的访问票据
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        KLog.i("result", result);

        JSONObject jsonObject = JSON.parseObject(result);
        final String appid = jsonObject.getString("appid");
        String noncestr = jsonObject.getString("noncestr");
        // The JSON key "package" maps to packageValue; the seven fields must match what the server
        // signed, or WeChat rejects the request.
        String packages = jsonObject.getString("package");
        String partnerid = jsonObject.getString("partnerid");
        String prepayid = jsonObject.getString("prepayid");
        String sign = jsonObject.getString("sign");
        String timestamp = jsonObject.getString("timestamp");
        KLog.a("timestamp", timestamp);

        //接下来的代码就是将微信平台上需要的信息放入到请求中
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.packageValue = packages;
        req.sign = sign;
        req.extData = "Android app data"; // optional
        api.sendReq(req);
        loadingAnimationDialog.dismissProgressDialog();
        KLog.e("appid", appid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views through the generated ViewBinder's unbind.
        ButterKnife.unbind(this);
    }
}
