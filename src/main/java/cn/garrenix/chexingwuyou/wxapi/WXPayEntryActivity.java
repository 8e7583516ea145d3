/*
 * WeChat Pay's callback screen: WeChat opens it with the payment outcome. The paying screen stored
 * what was paid for before handing over: order_type "illegal_pay" (a queried violation's fines) or
 * payType accountVip / fineJdsbh / payForAnswerer. Only payType is read; both keys are cleared, so
 * a later payment is not taken for this one. Paid leads on as the paying screen's Alipay branch
 * does: for a violation's fines that is the success toast, and this screen closes back to it.
 */
package cn.garrenix.chexingwuyou.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.garrenix.chexingwuyou.ui.activity.PayFineOrdersActivity;
import cn.garrenix.chexingwuyou.ui.activity.VipOrdersActivity;
import cn.garrenix.chexingwuyou.ui.chat.ChatActivity;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // 不是微信发来的结果则直接关闭
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            finish();
            return;
        }
        PreferencesUtils prefs = PreferencesUtils.getInstance();
        // order_type is also stored before an Alipay payment of a violation and so may be left over;
        // payType is stored only just before a WeChat hand-off, so it decides
        String payType = prefs.getString(this, "payType", "");
        prefs.putString(this, "order_type", "");
        prefs.putString(this, "payType", "");
        // errCode：0 支付成功，-2 用户取消，其它为支付失败
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            ToastUtils.showShort(this, "支付成功");
            if ("fineJdsbh".equals(payType)) {
                startActivity(new Intent(this, PayFineOrdersActivity.class));
                finish();
            } else if ("accountVip".equals(payType)) {
                startActivity(new Intent(this, VipOrdersActivity.class));
                finish();
            } else if ("payForAnswerer".equals(payType)) {
                submitQuestion();
            } else {
                finish();
            }
        } else {
            ToastUtils.showShort(this, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "取消支付" : "支付失败");
            finish();
        }
    }

    // 找答主支付成功：以支付的订单向答主提交问题，再进入对话界面
    private void submitQuestion() {
        final String answererID = PreferencesUtils.getInstance().getString(this, "answererID", "");
        Map<String, String> params = new HashMap<>();
        params.put("bindid", "");
        params.put("to", answererID);
        params.put("theme", "");
        params.put("title", "");
        params.put("orderid", PreferencesUtils.getInstance().getString(this, "orderid", ""));
        params.put("access_token", PreferencesUtils.getInstance().getString(this, "access_token", ""));
        params.put("serial", PreferencesUtils.getInstance().getString(this, "Serial", ""));
        OkGo.<String>post("https://api.service.example/v2/chat/add")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            if (jsonObject.getIntValue("code") == 0) {
                                String from = PreferencesUtils.getInstance().getString(WXPayEntryActivity.this, "User", "");
                                PreferencesUtils.getInstance().putString(WXPayEntryActivity.this, "chatId",
                                        "" + jsonObject.getJSONObject("result").getIntValue("Id"));
                                PreferencesUtils.getInstance().putString(WXPayEntryActivity.this, "chatType", "findAnswerer");
                                PreferencesUtils.getInstance().putBoolean(WXPayEntryActivity.this, from + "To" + answererID + "isNewChatGetMsg", true);
                                startActivity(new Intent(WXPayEntryActivity.this, ChatActivity.class).putExtra("userId", answererID));
                            } else {
                                ToastUtils.showShort(WXPayEntryActivity.this, "提交问题失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort(WXPayEntryActivity.this, "提交问题失败");
                        }
                        finish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }
}
