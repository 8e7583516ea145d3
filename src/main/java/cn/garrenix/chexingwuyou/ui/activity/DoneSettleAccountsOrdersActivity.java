/*
 * Shows the orders that have been paid, fetched from the server. onCreate binds the views, starts
 * the request in initData, then connects the ListView to the adapter in initView. The request
 * sends the stored access token and serial. On success, each result item whose PayStatus is "1"
 * becomes a PayFineOrder and is appended to answererConsultIncomeOrderList, which the adapter
 * reads directly. Response code 2 asks the user to log in again. Any other code, a parse exception
 * or a network error hides the loading dialog and shows a toast. onDestroy cancels any pending
 * request tagged with this activity.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.PayFineOrder;
import cn.garrenix.chexingwuyou.ui.adapter.DoneSettleAccountsOrdersAdapter;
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
 * 已结算订单
 */
public class DoneSettleAccountsOrdersActivity extends BaseActivity {

    /**
     * The view fields are filled by ButterKnife.bind in onCreate and set back to null by
     * ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.answerer_consult_income_orders_lv)
    ListView answererConsultIncomeOrdersLv;
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.list_view_empty_tv)
    TextView listViewEmptyTv;
    private LoadingAnimationDialog loadingAnimationDialog;
    /**
     * The adapter is given this same list instance, so orders added here in the network callback
     * show up once notifyDataSetChanged is called. The list is only filled from the single
     * initData call in onCreate.
     */
    private List<PayFineOrder> answererConsultIncomeOrderList = new ArrayList<>();
    private DoneSettleAccountsOrdersAdapter doneSettleAccountsOrdersAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done_settle_accounts_orders);
        ButterKnife.bind(this);
        // initData starts the request before initView creates the adapter, so the callback checks
        // the adapter for null before notifying it. Orders added before then still appear, because
        // the adapter wraps this same list.
        initData();
        initView();
    }

    private void initView() {
        doneSettleAccountsOrdersAdapter = new DoneSettleAccountsOrdersAdapter(answererConsultIncomeOrderList, this);

        answererConsultIncomeOrdersLv.setAdapter(doneSettleAccountsOrdersAdapter);
        // The ListView shows this text whenever the adapter is empty: before the response arrives,
        // on failure, and when no item has PayStatus "1".
        answererConsultIncomeOrdersLv.setEmptyView(listViewEmptyTv);

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        loadingAnimationDialog = new LoadingAnimationDialog(this);
        // The loading dialog stays up until one branch of the callback dismisses it.
        loadingAnimationDialog.buildProgressDialog();
        Map<String, String> params = new HashMap<>();
        // If a preference is missing, an empty string is sent in its place rather than leaving the
        // parameter out.
        params.put("access_token", PreferencesUtils.getInstance().getString(this, "access_token", ""));
        params.put("serial", PreferencesUtils.getInstance().getString(this, "Serial", ""));
        OkGo
                .<String>post("https://api.carapp.example/v2/order/exportfeelst")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            // If parseObject returns null, the code check below throws a
                            // NullPointerException, which the catch block handles like any other
                            // failure.
                            JSONObject jsonObject = JSON.parseObject(body);
                            // fastjson's getIntValue returns 0 when "code" is absent, so a body
                            // without a code takes this success branch.
                            if (jsonObject.getIntValue("code") == 0){
                                JSONArray resultJSONArray = jsonObject.getJSONArray("result");
                                if (resultJSONArray != null&&resultJSONArray.size()>0){
                                    for (int i = 0; i < resultJSONArray.size(); i++) {
                                        JSONObject listJsonArrayItem = resultJSONArray.getJSONObject(i);
                                        // Only items whose PayStatus equals the string "1" are
                                        // kept. For example, results with PayStatus "1", "0" and
                                        // "1" add two orders. Putting the literal first means an
                                        // item with no PayStatus is skipped rather than throwing.
                                        if ("1".equals(listJsonArrayItem.getString("PayStatus"))){
                                            // Arguments are passed in this order: Status (an int,
                                            // 0 if missing), Orderid, Paytime, Amount, Paytype,
                                            // Remark, PayStatus.
                                            PayFineOrder payFineOrder = new PayFineOrder(
                                                    listJsonArrayItem.getIntValue("Status"),
                                                    listJsonArrayItem.getString("Orderid"),
                                                    listJsonArrayItem.getString("Paytime"),
                                                    listJsonArrayItem.getString("Amount"),
                                                    listJsonArrayItem.getString("Paytype"),
                                                    listJsonArrayItem.getString("Remark"),
                                                    listJsonArrayItem.getString("PayStatus")
                                            );
                                            answererConsultIncomeOrderList.add(payFineOrder);
                                        }
                                    }
                                }
                                KLog.i("订单获取结束");
                                if (doneSettleAccountsOrdersAdapter != null)
                                    doneSettleAccountsOrdersAdapter.notifyDataSetChanged();
                                // The isFinishing check keeps the callback from working with the
                                // dialog after the screen has started closing.
                                if (!isFinishing()) loadingAnimationDialog.dismissProgressDialog();
                            }else if (jsonObject.getIntValue("code") == 2) {
                                loadingAnimationDialog.dismissProgressDialog();
                                // The prompt says the account was logged in elsewhere or the login
                                // timed out. Its button opens LoginActivity and leaves this screen
                                // in place beneath it.
                                AlertDialog.Builder builder = new AlertDialog.Builder(DoneSettleAccountsOrdersActivity.this);
                                builder.setTitle("温馨提示")
                                        .setMessage("您的账号在其它地方登录或登录已超时，请重新登录")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(DoneSettleAccountsOrdersActivity.this, LoginActivity.class));
                                                dialog.dismiss();
                                            }
                                        });
                                Dialog dialog = builder.create();
                                if (!isFinishing()){
                                    dialog.show();
                                }
                            }else {
                                if (!isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showLong(DoneSettleAccountsOrdersActivity.this, "订单信息加载失败");
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions from parsing or building orders end here and show the
                            // same failure toast as an unrecognised code.
                            if (!isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showLong(DoneSettleAccountsOrdersActivity.this, "订单信息加载失败");
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // onError covers transport failures such as timeouts. Its toast text comes
                        // from a string resource rather than a literal.
                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(DoneSettleAccountsOrdersActivity.this, getString(R.string.network_request_timeout));
                        }
                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Cancels any request still in flight that was tagged with this activity in initData.
        OkGo.getInstance().cancelTag(this);
    }
}
