/*
 * Lists orders of Type "exportcost" by asking the order service twice, first for status 1 and then
 * for status 9, and merging both answers into one list. initView attaches the ListView's adapter
 * and empty view. Only then does initData show the loading dialog and start the first request,
 * whose success refreshes the adapter and chains the second; the second request refreshes it again
 * and dismisses the dialog on a full load. Both requests send the stored "Serial" and "access_token" preferences,
 * and both treat code 2 as a lost session that offers a way to LoginActivity.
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
import cn.garrenix.chexingwuyou.ui.adapter.FindAnswerOrdersAdapter;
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
 * @ Des : 找答主订单页面
 */
public class FindAnswerOrdersActivity extends BaseActivity {

    /**
     * Bound fields stay package-private because the binder in the same package assigns and clears
     * them.
     */
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.pay_fine_orders_lv)
    ListView payFineOrdersLv;
    @Bind(R.id.list_view_empty_tv)
    TextView listViewEmptyTv;

    /**
     * Shared by both requests and handed to the adapter in initView; completed orders are appended
     * first and refunded ones after, and this class never clears it.
     */
    private List<PayFineOrder> payFineOrderList = new ArrayList<PayFineOrder>();
    private FindAnswerOrdersAdapter findAnswerOrdersAdapter;
    /**
     * On a code-0 answer the first request leaves this showing, so it covers both round trips.
     */
    private LoadingAnimationDialog loadingAnimationDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_answer_orders);
        ButterKnife.bind(this);
        // initView must run first: it creates the adapter that both requests later notify, and
        // that notify is skipped when the adapter is null.
        initView();
        initData();
    }

    private void initData() {
        loadingAnimationDialog = new LoadingAnimationDialog(this);
        loadingAnimationDialog.buildProgressDialog();

        // Starts the chain; getRefundOrders is reached only from a code-0 answer to this call.
        getCompleteOrders();
    }

    private void getCompleteOrders() {
        Map<String, String> params = new HashMap<>();
        // Credentials are read from preferences under "Serial" and "access_token" on every call.
        String serial = PreferencesUtils.getInstance().getString(this, "Serial");
        String access_token = PreferencesUtils.getInstance().getString(this, "access_token");
        params.put("status", "1");//订单状态：1已交款 9已退款
        params.put("serial", serial);
        params.put("access_token", access_token);

        // The callback fires later, after onCreate has returned.
        OkGo.<String>post("https://app.orders.example/v2/order/getbystatus")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jsonObject = JSON.parseObject(body);
                            // fastjson's getIntValue yields 0 for an absent "code", so a body
                            // without that key takes this branch; 2 means a lost session, and any
                            // other value is a generic failure.
                            if (jsonObject.getIntValue("code") == 0) {
                                JSONObject resultJsonObject = jsonObject.getJSONObject("result");
                                // Items sit under result.List; a missing "result" makes this line
                                // throw and end in the catch.
                                JSONArray ListJsonArray = resultJsonObject.getJSONArray("List");
                                KLog.json("已交款订单", ListJsonArray != null ? ListJsonArray.toJSONString() : "[]");
                                if (ListJsonArray != null && ListJsonArray.size() > 0) {
                                    for (int i = 0; i < ListJsonArray.size(); i++) {
                                        JSONObject listJsonArrayItem = ListJsonArray.getJSONObject(i);
                                        // Filters by Type. For example, Types "exportcost",
                                        // "other", "exportcost" add two orders; with the constant
                                        // on the left, a missing Type just fails the test.
                                        if ("exportcost".equals(listJsonArrayItem.getString("Type"))) {
                                            // Status is read with getIntValue and becomes 0 when
                                            // absent; the other five fields stay strings and may
                                            // be null.
                                            PayFineOrder payFineOrder = new PayFineOrder(
                                                    listJsonArrayItem.getIntValue("Status"),
                                                    listJsonArrayItem.getString("Orderid"),
                                                    listJsonArrayItem.getString("Paytime"),
                                                    listJsonArrayItem.getString("Amount"),
                                                    listJsonArrayItem.getString("Paytype"),
                                                    listJsonArrayItem.getString("Remark")
                                            );
                                            payFineOrderList.add(payFineOrder);
                                        }
                                    }
                                }
                                KLog.i("已交款订单获取结束");
                                // Chains the refund request instead of finishing here, so the
                                // dialog stays up; the adapter is notified now, whatever the
                                // second request returns.
                                if (findAnswerOrdersAdapter != null) {
                                    findAnswerOrdersAdapter.notifyDataSetChanged();
                                }
                                getRefundOrders();
                            } else if (jsonObject.getIntValue("code") == 2) {
                                // On code 2 the chain stops: the loading dialog closes and a
                                // prompt with a single confirm button is built.
                                loadingAnimationDialog.dismissProgressDialog();
                                AlertDialog.Builder builder = new AlertDialog.Builder(FindAnswerOrdersActivity.this);
                                builder.setTitle("温馨提示")
                                        .setMessage("您的账号在其它地方登录或登录已超时，请重新登录")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Confirming opens LoginActivity on top of this
                                                // screen without finishing it.
                                                startActivity(new Intent(FindAnswerOrdersActivity.this,
                                                        LoginActivity.class));
                                                dialog.dismiss();
                                            }
                                        });
                                final Dialog dialog = builder.create();
                                // The isFinishing check keeps the dialog, like the toasts below,
                                // from being shown for an activity that is closing.
                                if (!isFinishing()) {
                                    dialog.show();
                                }
                            } else {
                                if (!isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showLong(FindAnswerOrdersActivity.this,
                                            "订单信息加载失败");
                                }
                            }
                        } catch (Exception e) {
                            // Parse errors, including a missing List, produce the same toast as an
                            // unexpected code.
                            if (!isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showLong(FindAnswerOrdersActivity.this,
                                        "订单信息加载失败");
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A transport failure shows the timeout string whatever the actual cause,
                        // and the refund request is not made.
                        super.onError(response);
                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(FindAnswerOrdersActivity.this,
                                    getString(R.string.network_request_timeout));
                        }
                    }
                });
    }

    private void getRefundOrders() {
        Map<String, String> params = new HashMap<>();
        String serial = PreferencesUtils.getInstance().getString(this, "Serial");
        String access_token = PreferencesUtils.getInstance().getString(this, "access_token");
        // Same call as getCompleteOrders except for status 9, so refunded orders land after the
        // completed ones in the shared list.
        params.put("status", "9");//订单状态：1已交款 9已退款
        params.put("serial", serial);
        params.put("access_token", access_token);

        OkGo.<String>post("https://app.orders.example/v2/order/getbystatus")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jsonObject = JSON.parseObject(body);
                            if (jsonObject.getIntValue("code") == 0) {
                                JSONObject resultJsonObject = jsonObject.getJSONObject("result");
                                JSONArray ListJsonArray = resultJsonObject.getJSONArray("List");
                                KLog.json("已退款订单", ListJsonArray != null ? ListJsonArray.toJSONString() : "[]");
                                if (ListJsonArray != null && ListJsonArray.size() > 0) {
                                    for (int i = 0; i < ListJsonArray.size(); i++) {
                                        JSONObject listJsonArrayItem = ListJsonArray.getJSONObject(i);
                                        if ("exportcost".equals(listJsonArrayItem.getString("Type"))) {
                                            PayFineOrder payFineOrder = new PayFineOrder(
                                                    listJsonArrayItem.getIntValue("Status"),
                                                    listJsonArrayItem.getString("Orderid"),
                                                    listJsonArrayItem.getString("Paytime"),
                                                    listJsonArrayItem.getString("Amount"),
                                                    listJsonArrayItem.getString("Paytype"),
                                                    listJsonArrayItem.getString("Remark")
                                            );
                                            payFineOrderList.add(payFineOrder);
                                        }
                                    }
                                }
                                KLog.i("已退款订单获取结束");
                                // The adapter was built over payFineOrderList in initView, so this
                                // notify after both batches covers everything.
                                if (findAnswerOrdersAdapter != null) {
                                    findAnswerOrdersAdapter.notifyDataSetChanged();
                                }
                                // The normal end of the chain and the only place the dialog closes
                                // after a full load.
                                loadingAnimationDialog.dismissProgressDialog();
                            } else if (jsonObject.getIntValue("code") == 2) {
                                // Same re-login handling as the first request.
                                loadingAnimationDialog.dismissProgressDialog();
                                AlertDialog.Builder builder = new AlertDialog.Builder(FindAnswerOrdersActivity.this);
                                builder.setTitle("温馨提示")
                                        .setMessage("您的账号在其它地方登录或登录已超时，请重新登录")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(FindAnswerOrdersActivity.this,
                                                        LoginActivity.class));
                                                dialog.dismiss();
                                            }
                                        });
                                final Dialog dialog = builder.create();
                                if (!isFinishing()) {
                                    dialog.show();
                                }
                            } else {
                                // Any other code shows the generic failure toast.
                                if (!isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showLong(FindAnswerOrdersActivity.this,
                                            "订单信息加载失败");
                                }
                            }
                        } catch (Exception e) {
                            if (!isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showLong(FindAnswerOrdersActivity.this,
                                        "订单信息加载失败");
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Same timeout handling as the first request.
                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(FindAnswerOrdersActivity.this,
                                    getString(R.string.network_request_timeout));
                        }
                    }
                });
    }

    private void initView() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter is built over the same list the callbacks fill, so it exists, still empty,
        // before the first response arrives.
        findAnswerOrdersAdapter = new FindAnswerOrdersAdapter(payFineOrderList, this);
        payFineOrdersLv.setAdapter(findAnswerOrdersAdapter);
        // The empty view shows whenever the list has no items, both during loading and when no
        // order matches.
        payFineOrdersLv.setEmptyView(listViewEmptyTv);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the three bound fields back to null.
        ButterKnife.unbind(this);
    }
}
