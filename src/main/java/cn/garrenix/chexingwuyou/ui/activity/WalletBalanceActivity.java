/*
 * Fetches the signed-in user's income orders from the server once and splits them by PayStatus
 * into an unsettled list and a settled list. It then fills the balance screen with a net total and
 * an order count for each list. onCreate binds the views, shows the loading dialog through
 * initData, and then wires the back button and the two links that open the full order lists. The
 * request callback does the parsing and both totals, and every outcome of it closes the loading
 * dialog. onDestroy unbinds the views and cancels the request tagged with this activity, which is
 * why the callback checks each view for null before writing to it.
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
 * @Function: 钱包余额的Activity页面
 */

public class WalletBalanceActivity extends BaseActivity {
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.balance_value_tv)
    TextView balanceValueTv;
    @Bind(R.id.no_settle_accounts_income_tv)
    TextView noSettleAccountsIncomeTv;
    @Bind(R.id.no_consult_person_num_tv)
    TextView noConsultPersonNumTv;
    @Bind(R.id.no_heart_wall_num_tv)
    TextView noHeartWallNumTv;
    @Bind(R.id.done_settle_accounts_income_tv)
    TextView doneSettleAccountsIncomeTv;
    @Bind(R.id.done_consult_person_num_tv)
    TextView doneConsultPersonNumTv;
    @Bind(R.id.done_heart_wall_num_tv)
    TextView doneHeartWallNumTv;
    @Bind(R.id.all_done_settle_accounts_orders_tv)
    TextView allDoneSettleAccountsOrdersTv;
    @Bind(R.id.all_no_settle_accounts_tv)
    TextView allNoSettleAccountsTv;

    /**
     * Built in initData before the request starts. The success, failure and error branches of the
     * callback each call dismissProgressDialog on it.
     */
    private LoadingAnimationDialog loadingAnimationDialog;
    /**
     * Orders whose PayStatus is "0". Only the request callback fills it, and it feeds both the
     * balance text and the unsettled figures, so the balance equals the unsettled net total.
     */
    private List<PayFineOrder> noSettleAccountsIncomeOrderList = new ArrayList<>();
    /**
     * Orders whose PayStatus is "1". Orders with any other or a missing PayStatus join neither
     * list.
     */
    private List<PayFineOrder> doneSettleAccountsIncomeOrderList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_balance);
        // Must run before initView and before any callback writes to the views, since the bound
        // fields stay null until this call.
        ButterKnife.bind(this);
        // initData runs first so the loading dialog is up while the request is in flight. The
        // listeners set by initView do not depend on the loaded data.
        initData();
        initView();
    }

    /**
     * Only wires navigation: the back arrow finishes this screen, and the two text links start the
     * settled and unsettled order-list activities.
     */
    private void initView() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        allDoneSettleAccountsOrdersTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletBalanceActivity.this,DoneSettleAccountsOrdersActivity.class));
            }
        });

        allNoSettleAccountsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletBalanceActivity.this,NoSettleAccountsOrdersActivity.class));
            }
        });
    }

    /**
     * Creates and builds the loading dialog, then fires the single income request. This is the
     * only call in this class that fetches data.
     */
    private void initData() {
        loadingAnimationDialog = new LoadingAnimationDialog(this);
        loadingAnimationDialog.buildProgressDialog();
        getAnswererConsultIncomeOrders();
    }

    /**
     * Posts the stored token and serial, and the callback handles the reply. Code 0 parses and
     * displays both totals, and code 2 asks the user to sign in again. Any other code, or any
     * exception while parsing, shows a load-failure toast. A failure reported by the request
     * library shows the timeout message.
     */
    private void getAnswererConsultIncomeOrders() {
        Map<String, String> params = new HashMap<>();
        // Both values come from preferences with an empty-string default, so the request is sent
        // even when nothing is stored, and the reply code decides what happens next.
        params.put("access_token", PreferencesUtils.getInstance().getString(this, "access_token", ""));
        params.put("serial", PreferencesUtils.getInstance().getString(this, "Serial", ""));
        OkGo.<String>post("https://api.example/v2/order/exportfeelst")
                .params(params, true)
                .tag(this)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        try {
                            // A reply that is not a JSON object throws here or on the next line
                            // and falls into the catch below, which shows the load-failure toast.
                            JSONObject jsonObject = JSON.parseObject(s);
                            if (jsonObject.getIntValue("code") == 0) {
                                JSONArray resultJSONArray = jsonObject.getJSONArray("result");
                                // An absent or empty result array leaves both lists empty, and the
                                // display code below turns that into ￥0.00 and a count of 0.
                                if (resultJSONArray != null && resultJSONArray.size() > 0) {
                                    for (int i = 0; i < resultJSONArray.size(); i++) {
                                        JSONObject listJsonArrayItem = resultJSONArray.getJSONObject(i);
                                        // Each item becomes one PayFineOrder. PayStatus is not
                                        // passed to the constructor; it only decides which list
                                        // the order joins.
                                        PayFineOrder payFineOrder = new PayFineOrder(listJsonArrayItem.getIntValue("Status"), listJsonArrayItem.getString("Orderid"), listJsonArrayItem.getString("Paytime"), listJsonArrayItem.getString("Amount"),
                                                listJsonArrayItem.getString("Paytype"), listJsonArrayItem.getString("Remark"));
                                        // Compared as strings through getString, so the status
                                        // must read exactly "0" or "1" to be counted at all.
                                        if ("0".equals(listJsonArrayItem.getString("PayStatus"))) {
                                            noSettleAccountsIncomeOrderList.add(payFineOrder);
                                        } else if ("1".equals(listJsonArrayItem.getString("PayStatus"))) {
                                            doneSettleAccountsIncomeOrderList.add(payFineOrder);
                                        }

                                    }
                                }
                                // By this point both lists hold every order from the reply. The
                                // two display blocks that follow only read them.
                                KLog.i("订单获取结束");

                                //未结算收入\用户总数
                                if (noSettleAccountsIncomeOrderList == null) {
                                    // The binder's unbind in onDestroy sets these views to null,
                                    // so every write in this callback is guarded in case the reply
                                    // lands after the screen is gone.
                                    if (balanceValueTv != null) {
                                        balanceValueTv.setText("￥0.00");
                                    }
                                    if (noSettleAccountsIncomeTv != null) {
                                        noSettleAccountsIncomeTv.setText("￥0.00");
                                    }

                                    if (noConsultPersonNumTv != null) {
                                        noConsultPersonNumTv.setText("0");
                                    }
                                } else if (noSettleAccountsIncomeOrderList.size() == 0) {
                                    if (balanceValueTv != null) {
                                        balanceValueTv.setText("￥0.00");
                                    }

                                    if (noSettleAccountsIncomeTv != null) {
                                        noSettleAccountsIncomeTv.setText("￥0.00");
                                    }

                                    if (noConsultPersonNumTv != null) {
                                        noConsultPersonNumTv.setText("0");
                                    }
                                } else {
                                    // Sum of each order's net amount, each one already cut to two
                                    // decimals before it is added.
                                    double walletBalance = 0.00;
                                    for (int i = 0; i < noSettleAccountsIncomeOrderList.size(); i++) {
                                        PayFineOrder payFineOrder = noSettleAccountsIncomeOrderList.get(i);
                                        //取金额的80%，再减去其千分之六
                                        String moneyStr = payFineOrder.getMoney();
                                        double moneyInt = Double.valueOf(moneyStr);
                                        // The net amount is 80% of the order amount minus 0.6% of
                                        // that 80%, that is amount × 0.8 × 0.994. An amount of 100
                                        // gives 80 − 0.48 = 79.52, up to double rounding.
                                        moneyInt = (moneyInt*0.80) - (moneyInt * 0.80 * 0.006);
                                        //理论值，需要手动剔除不必要的小数部分
                                        moneyStr = "" + moneyInt;
                                        // Cuts everything after the second decimal digit, without
                                        // rounding. "12.3456" has the decimal part ".3456" of
                                        // length 5, so it becomes "12.34". "12.3" has ".3" of
                                        // length 2 and stays as it is.
                                        if (moneyStr.contains(".")) {
                                            int indexOf = moneyStr.indexOf(".");
                                            String decimalStr = moneyStr.substring(indexOf);
                                            if (decimalStr.length() >= 3) {
                                                moneyStr = moneyStr.substring(0, indexOf + 3);
                                            }
                                        }
                                        // A non-numeric amount makes Double.valueOf throw, which
                                        // skips all display writes for this block and ends in the
                                        // catch toast.
                                        walletBalance += Double.valueOf(moneyStr);
                                    }
                                    //理论值，需要手动剔除不必要的小数部分
                                    walletBalance = Math.round(walletBalance * 100) / 100.0;
                                    String walletBalanceStr = walletBalance + "";
                                    // Adding truncated values can again give long binary
                                    // fractions, so the sum is rounded to whole cents and gets the
                                    // same two-decimal cut; a sum printed as "159.04000000000002"
                                    // becomes "159.04", one printed as "25.439999999999998"
                                    // becomes "25.44", and "15.9" or "0.0" gets its second decimal.
                                    if (walletBalanceStr.contains(".")) {
                                        int indexOf = walletBalanceStr.indexOf(".");
                                        String decimalStr = walletBalanceStr.substring(indexOf);
                                        if (decimalStr.length() >= 3) {
                                            walletBalanceStr = walletBalanceStr.substring(0, indexOf + 3);
                                        } else if (decimalStr.length() == 2) {
                                            walletBalanceStr += "0";
                                        }
                                    }

                                    if (balanceValueTv != null) {
                                        // The same string feeds both the balance and the unsettled
                                        // income, so the two always show the same figure.
                                        balanceValueTv.setText("￥" + walletBalanceStr);
                                    }

                                    if (noSettleAccountsIncomeTv != null) {
                                        noSettleAccountsIncomeTv.setText("￥" + walletBalanceStr);
                                    }

                                    if (noConsultPersonNumTv != null) {
                                        // Shows the number of orders in the unsettled list.
                                        noConsultPersonNumTv.setText(noSettleAccountsIncomeOrderList.size() + "");
                                    }
                                }
                                KLog.i("余额和未结算收入计算结束");

                                //已结算收入\用户总数
                                if (doneSettleAccountsIncomeOrderList == null) {
                                    if (doneSettleAccountsIncomeTv != null) {
                                        doneSettleAccountsIncomeTv.setText("￥0.00");
                                    }
                                    if (doneConsultPersonNumTv != null) {
                                        doneConsultPersonNumTv.setText("0");
                                    }
                                } else if (doneSettleAccountsIncomeOrderList.size() == 0) {
                                    if (doneSettleAccountsIncomeTv != null) {
                                        doneSettleAccountsIncomeTv.setText("￥0.00");
                                    }
                                    if (doneConsultPersonNumTv != null) {
                                        doneConsultPersonNumTv.setText("0");
                                    }
                                } else {
                                    // Runs the same net-amount, truncation and zero-padding steps
                                    // as the unsettled block, applied to settled orders. Only the
                                    // settled income and count views are written here; the balance
                                    // is left alone.
                                    double walletBalance = 0.00;
                                    for (int i = 0; i < doneSettleAccountsIncomeOrderList.size(); i++) {
                                        PayFineOrder payFineOrder = doneSettleAccountsIncomeOrderList.get(i);
                                        //取金额的80%，再减去其千分之六
                                        String moneyStr = payFineOrder.getMoney();
                                        double moneyInt = Double.valueOf(moneyStr);
                                        // For example, an amount of 50 gives 40 − 0.24 = 39.76
                                        // before truncation.
                                        moneyInt = (moneyInt*0.80) - (moneyInt * 0.80 * 0.006);

                                        //理论值，需要手动剔除不必要的小数部分
                                        moneyStr = moneyInt + "";
                                        if (moneyStr.contains(".")) {
                                            int indexOf = moneyStr.indexOf(".");
                                            String decimalStr = moneyStr.substring(indexOf);
                                            if (decimalStr.length() >= 3) {
                                                moneyStr = moneyStr.substring(0, indexOf + 3);
                                            }
                                        }

                                        walletBalance += Double.valueOf(moneyStr);
                                    }
                                    //理论值，需要手动剔除不必要的小数部分
                                    walletBalance = Math.round(walletBalance * 100) / 100.0;
                                    String walletBalanceStr = walletBalance + "";
                                    if (walletBalanceStr.contains(".")) {
                                        int indexOf = walletBalanceStr.indexOf(".");
                                        String decimalStr = walletBalanceStr.substring(indexOf);
                                        if (decimalStr.length() >= 3) {
                                            walletBalanceStr = walletBalanceStr.substring(0, indexOf + 3);
                                        } else if (decimalStr.length() == 2) {
                                            walletBalanceStr += "0";
                                        }
                                    }
                                    if (doneSettleAccountsIncomeTv != null) {
                                        doneSettleAccountsIncomeTv.setText("￥" + walletBalanceStr);
                                    }

                                    if (doneConsultPersonNumTv != null) {
                                        doneConsultPersonNumTv.setText(doneSettleAccountsIncomeOrderList.size() + "");
                                    }
                                }
                                KLog.i("已结算收入计算结束");

                                // The loading dialog closes only after both sections are written,
                                // and only while the activity is not finishing.
                                if (!isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                }
                            } else if (jsonObject.getIntValue("code") == 2) {
                                // Code 2 comes with a prompt that the session was taken over or
                                // timed out. The loading dialog is closed before the prompt
                                // replaces it.
                                loadingAnimationDialog.dismissProgressDialog();
                                AlertDialog.Builder builder = new AlertDialog.Builder(WalletBalanceActivity.this);
                                builder.setTitle("温馨提示")
                                        .setMessage("您的账号在其它地方登录或登录已超时，请重新登录")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Opens the login screen without finishing this
                                                // activity, so it stays on the back stack.
                                                startActivity(new Intent(WalletBalanceActivity.this, LoginActivity.class));
                                                dialog.dismiss();
                                            }
                                        });
                                Dialog dialog = builder.create();
                                // The prompt is created either way but shown only while the
                                // activity is not finishing.
                                if (!isFinishing()) {
                                    dialog.show();
                                }
                            } else {
                                if (!isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showLong(WalletBalanceActivity.this, "数据加载失败");
                                }
                            }

                        } catch (Exception e) {
                            // Reached on any parse or conversion error above. Views already
                            // written by the unsettled block keep their values when the failure
                            // happens in the settled block.
                            if (!isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showLong(WalletBalanceActivity.this, "数据加载失败");
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Handles failures reported by the request library rather than server
                        // reply codes, and shows the timeout string from resources.
                        super.onError(response);
                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(WalletBalanceActivity.this, getString(R.string.network_request_timeout));
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls every bound view field, which is what the null checks in the callback
        // guard against.
        ButterKnife.unbind(this);
        // Cancels any pending request tagged with this activity, which is the tag set in
        // getAnswererConsultIncomeOrders.
        OkGo.getInstance().cancelTag(this);
    }
}
