/*
 * Shows the user's wallet screen: it loads the account, then the fee orders, and sums the unpaid
 * order amounts into a displayed balance. The flow is onCreate, then initData, whose successful
 * answer starts getAnswererConsultIncomeOrders, and only the last step closes the shared loading
 * dialog. Both requests send the same credentials from preferences. Either one answering code 2
 * sends the user to LoginActivity. The tiles open other activities through one onClick. onDestroy
 * cancels pending requests and clears the bound views, so every callback checks isFinishing and
 * null views before touching the UI.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.PayFineOrder;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 钱包
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ButterKnife.bind fills these view fields in onCreate, and ButterKnife.unbind sets them back
     * to null in onDestroy. A late network callback can therefore find them null.
     */
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.balance_value_tv)
    TextView balanceValueTv;
    @Bind(R.id.settle_accounts_ll)
    LinearLayout settleAccountsLl;
    @Bind(R.id.vip_ll)
    LinearLayout vipLl;
    @Bind(R.id.pay_fine_ll)
    LinearLayout payFineLl;
    @Bind(R.id.specialist_ll)
    LinearLayout specialistLl;
    @Bind(R.id.consult_ll)
    LinearLayout consultLl;
    @Bind(R.id.heart_wall_ll)
    LinearLayout heartWallLl;
    @Bind(R.id.title_rl)
    RelativeLayout titleRl;
    @Bind(R.id.balance_and_settle_account_ll)
    LinearLayout balanceAndSettleAccountLl;
    @Bind(R.id.service_tv)
    TextView serviceTv;
    @Bind(R.id.service_ll)
    LinearLayout serviceLl;
    @Bind(R.id.income_tv)
    TextView incomeTv;
    @Bind(R.id.show_expert_account_content_tv)
    TextView showExpertAccountContentTv;

    /**
     * Created and shown in initData and shared by both chained requests. It stays on screen from
     * the first request until the second one finishes, fails or reports a login problem.
     */
    private LoadingAnimationDialog loadingAnimationDialog;
    @Bind(R.id.balance_ll)
    LinearLayout balanceLl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        // Binding has to come before initViewOnClickListener, which dereferences the bound fields
        // and would throw a NullPointerException on unbound ones.
        ButterKnife.bind(this);
        initViewOnClickListener();
        initData();
    }

    /**
     * Starts the request chain. The loading dialog is shown before the account read is posted, and
     * each way this request can end either closes it or hands over to the order request.
     */
    private void initData() {
        loadingAnimationDialog = new LoadingAnimationDialog(this);
        loadingAnimationDialog.buildProgressDialog();

        Map<String, String> params = new HashMap<>();

        // Both values default to an empty string when nothing is stored, so the request is still
        // sent and the server's code decides the outcome.
        params.put("serial", PreferencesUtils.getInstance().getString(WalletActivity.this, "Serial", ""));
        params.put("access_token", PreferencesUtils.getInstance().getString(WalletActivity.this, "access_token", ""));

        // Tagging with the activity lets onDestroy cancel this request through cancelTag.
        OkGo.<String>post("https://app.carservice.example/v2/accountextend/read")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {

                            JSONObject jsonObject = JSON.parseObject(body);
                            // Code 0 means success and code 2 means the login is no longer valid.
                            // Any other code only closes the dialog and shows a load-failure
                            // toast.
                            if (jsonObject.getIntValue("code") == 0) {
                                // getIntValue returns 0 for a missing IsExpert, so a missing value
                                // hides the text just like any value other than 1. A missing
                                // "result" object throws here and ends in the catch block.
                                if (jsonObject.getJSONObject("result").getIntValue("IsExpert") == 1) {
                                    if (showExpertAccountContentTv != null) {
                                        showExpertAccountContentTv.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (showExpertAccountContentTv != null) {
                                        showExpertAccountContentTv.setVisibility(View.GONE);
                                    }
                                }
                                // The loading dialog is left open on purpose. The order request
                                // closes it when it finishes.
                                getAnswererConsultIncomeOrders();
                            } else if (jsonObject.getIntValue("code") == 2) {
                                loadingAnimationDialog.dismissProgressDialog();
                                AlertDialog.Builder builder = new AlertDialog.Builder(WalletActivity.this);
                                builder.setTitle("温馨提示")
                                        .setMessage("您的账号在其它地方登录或登录已超时，请重新登录")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Only opens the login screen. The wallet activity
                                                // stays in the back stack.
                                                startActivity(new Intent(WalletActivity.this, LoginActivity.class));
                                                dialog.dismiss();
                                            }
                                        });
                                Dialog dialog = builder.create();
                                // Avoids showing a window for an activity that is already
                                // finishing.
                                if (!isFinishing()) {
                                    dialog.show();
                                }
                            } else {
                                if (!isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showShort(WalletActivity.this, "数据加载失败");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (!isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showShort(WalletActivity.this, "数据加载失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(WalletActivity.this, getString(R.string.network_request_timeout));
                        }
                    }
                });
    }

    /**
     * Second step of the chain, called only after the account read returns code 0. It fetches the
     * fee orders and computes the balance text shown in balanceValueTv.
     */
    private void getAnswererConsultIncomeOrders() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", PreferencesUtils.getInstance().getString(WalletActivity.this, "access_token", ""));
        params.put("serial", PreferencesUtils.getInstance().getString(WalletActivity.this, "Serial", ""));

        OkGo.<String>post("https://app.carservice.example/v2/order/exportfeelst")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {

                            JSONObject jsonObject = JSON.parseObject(body);
                            if (jsonObject.getIntValue("code") == 0) {

                                List<PayFineOrder> answererConsultIncomeOrderList;

                                // A missing or empty "result" array leaves the list empty, and the
                                // balance then shows ￥0.00.
                                JSONArray resultJSONArray = jsonObject.getJSONArray("result");

                                answererConsultIncomeOrderList = new ArrayList<>();

                                if (resultJSONArray != null && resultJSONArray.size() > 0) {
                                    for (int i = 0; i < resultJSONArray.size(); i++) {
                                        JSONObject listJsonArrayItem = resultJSONArray.getJSONObject(i);
                                        // Only entries whose PayStatus reads "0" are counted
                                        // toward the balance. All other entries are skipped.
                                        if ("0".equals(listJsonArrayItem.getString("PayStatus"))) {
                                            PayFineOrder payFineOrder = new PayFineOrder(
                                                    listJsonArrayItem.getIntValue("Status"),
                                                    listJsonArrayItem.getString("Orderid"),
                                                    listJsonArrayItem.getString("Paytime"),
                                                    listJsonArrayItem.getString("Amount"),
                                                    listJsonArrayItem.getString("Paytype"),
                                                    listJsonArrayItem.getString("Remark")
                                            );
                                            answererConsultIncomeOrderList.add(payFineOrder);
                                        }
                                    }
                                }

                                KLog.i("订单获取结束");
                                // 到这里，我们处理一下数据
                                if (answererConsultIncomeOrderList == null) {
                                    if (balanceValueTv != null) {
                                        balanceValueTv.setText("￥0.00");
                                    }
                                } else if (answererConsultIncomeOrderList.size() == 0) {
                                    if (balanceValueTv != null) {
                                        balanceValueTv.setText("￥0.00");
                                    }
                                } else {
                                    // Each order is scaled and cut to two decimals before it is
                                    // added, so the total is a sum of truncated parts. It can
                                    // differ slightly from truncating the full sum once.
                                    double walletBalance = 0D;
                                    for (int i = 0; i < answererConsultIncomeOrderList.size(); i++) {
                                        PayFineOrder payFineOrder = answererConsultIncomeOrderList.get(i);
                                        String moneyStr = payFineOrder.getMoney();
                                        double moneyInt = Double.valueOf(moneyStr);
                                        // 按金额的 0.8 计入，再扣除其中的 0.6%
                                        moneyInt = moneyInt * 0.8 - moneyInt * 0.8 * 0.006;

                                        KLog.a("---------------------------------------------");
                                        KLog.a("i = " + i);
                                        KLog.a("moneyInt = " + moneyInt);
                                        // Worked example: an amount of "10" becomes 8 − 0.048 =
                                        // 7.952, and the cut below leaves "7.95". Digits are
                                        // dropped, not rounded.
                                        moneyStr = moneyInt + "";
                                        // 截断为两位小数
                                        if (moneyStr.contains(".")) {
                                            int indexOf = moneyStr.indexOf(".");
                                            // The substring begins at the dot, so a length of 3 or
                                            // more means at least two decimals. A value such as
                                            // "7.9" is kept as it is.
                                            if (moneyStr.substring(indexOf).length() >= 3) {
                                                moneyStr = moneyStr.substring(0, indexOf + 3);
                                            }
                                        }
                                        KLog.a("moneyStr = " + moneyStr);
                                        walletBalance = walletBalance + Double.valueOf(moneyStr);
                                        KLog.a("walletBalance = " + walletBalance);
                                    }

                                    // Adding doubles can bring back long binary fractions, so the
                                    // total is rounded to whole cents and then cut or padded to two
                                    // decimals.
                                    walletBalance = Math.round(walletBalance * 100) / 100.0;
                                    String walletBalanceStr = walletBalance + "";
                                    if (walletBalanceStr.contains(".")) {
                                        int indexOf = walletBalanceStr.indexOf(".");
                                        if (walletBalanceStr.substring(indexOf).length() >= 3) {
                                            walletBalanceStr = walletBalanceStr.substring(0, indexOf + 3);
                                        } else if (walletBalanceStr.substring(indexOf).length() == 2) {
                                            walletBalanceStr += "0";
                                        }
                                    }

                                    KLog.a("---------------------------------------------");
                                    KLog.a("余额 = " + walletBalanceStr);

                                    if (balanceValueTv != null) {
                                        balanceValueTv.setText("￥" + walletBalanceStr);
                                    }
                                }
                                // On success this is the only place where the loading dialog
                                // opened by initData is closed.
                                if (!isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                }
                            } else if (jsonObject.getIntValue("code") == 2) {
                                loadingAnimationDialog.dismissProgressDialog();
                                AlertDialog.Builder builder = new AlertDialog.Builder(WalletActivity.this);
                                builder.setTitle("温馨提示")
                                        .setMessage("您的账号在其它地方登录或登录已超时，请重新登录")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(WalletActivity.this, LoginActivity.class));
                                                dialog.dismiss();
                                            }
                                        });
                                Dialog dialog = builder.create();
                                if (!isFinishing()) {
                                    dialog.show();
                                }
                            } else {
                                if (!isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showLong(WalletActivity.this, "数据加载失败");
                                }
                            }
                        } catch (Exception e) {
                            if (!isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showLong(WalletActivity.this, "数据加载失败");
                            }
                            e.printStackTrace();
                        }
                    }

                    // A network failure on this second request closes the dialog and shows the
                    // timeout message, just as a failure of the first request does.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(WalletActivity.this, getString(R.string.network_request_timeout));
                        }
                    }
                });
    }

    /**
     * Only these eight views react to taps. The other bound views, such as titleRl and serviceLl,
     * get no listener.
     */
    private void initViewOnClickListener() {
        backImg.setOnClickListener(this);
        settleAccountsLl.setOnClickListener(this);
        vipLl.setOnClickListener(this);
        payFineLl.setOnClickListener(this);
        specialistLl.setOnClickListener(this);
        consultLl.setOnClickListener(this);
        heartWallLl.setOnClickListener(this);
        balanceLl.setOnClickListener(this);
    }

    /**
     * Dispatches on view id. Ids that are not listed are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.balance_ll:
                startActivity(new Intent(this, WalletBalanceActivity.class));
                break;
            case R.id.settle_accounts_ll:
                // 结算账戶
                startActivity(new Intent(this, SettleAccountsActivity.class));
                break;
            case R.id.vip_ll:
                // vip开通记录
                startActivity(new Intent(this, VipOrdersActivity.class));
                break;
            case R.id.pay_fine_ll:
                // 用户罚款缴费明细
                startActivity(new Intent(this, PayFineOrdersActivity.class));
                break;
            case R.id.specialist_ll:
                // 用户寻求专家回答列表
                startActivity(new Intent(this, FindAnswerOrdersActivity.class));
                break;
            case R.id.consult_ll:
                // 专家被询问回答列表
                startActivity(new Intent(this, AnswererConsultIncomeOrdersActivity.class));
                break;
            case R.id.heart_wall_ll:
                // Shows only a short toast and opens no screen.
                ToastUtils.showShort(this, "功能开发中");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding sets the bound fields to null, and cancelTag stops callbacks of both requests
        // tagged with this activity. The callbacks still guard against a finishing activity and
        // null views.
        loadingAnimationDialog.dismissProgressDialog();
        super.onDestroy();
        ButterKnife.unbind(this);
        OkGo.getInstance().cancelTag(this);
    }
}
