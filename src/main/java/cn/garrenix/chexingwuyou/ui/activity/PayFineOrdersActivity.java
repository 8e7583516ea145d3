/*
 * Shows the user's fine-payment orders in a list. onCreate binds the views and attaches an adapter
 * to a shared list. It then shows a loading dialog and posts a status 1 request, logged as paid
 * orders. Only after that request returns code 0 does it post a status 9 request, logged as
 * refunded orders. Both responses append only items whose Type is "fineJdsbh" to the same list
 * and refresh the adapter, and the second response closes the dialog. Code 2 from either request
 * shows a re-login prompt, and any other outcome closes the dialog with a failure toast.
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
import cn.garrenix.chexingwuyou.ui.adapter.PayFineOrdersAdapter;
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

public class PayFineOrdersActivity extends BaseActivity {
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.pay_fine_orders_lv)
    ListView payFineOrdersLv;
    @Bind(R.id.list_view_empty_tv)
    TextView listViewEmptyTv;
    private PayFineOrdersAdapter payFineOrdersAdapter;
    /**
     * The adapter wraps this same list instance, so the response handlers only add to it and call
     * notifyDataSetChanged. The list is never cleared, so paid entries always come before refunded
     * ones.
     */
    private List<PayFineOrder> payFineOrderList = new ArrayList<>();
    private LoadingAnimationDialog loadingAnimationDialog;      //带动画dialog

    /**
     * Order matters here: views must be bound before initView uses backImg, and initView must
     * build the adapter before initData starts the requests that fill its list.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_fine_orders_replace);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * The dialog is created before any request because every ending branch of both callbacks
     * dismisses it.
     */
    private void initData() {
        loadingAnimationDialog = new LoadingAnimationDialog(this);
        loadingAnimationDialog.buildProgressDialog();
        getCompleteOrders();
    }

    /**
     * Reads serial and access_token from preferences on each call. On code 0 it does not dismiss
     * the dialog but chains into getRefundOrders, so one dialog covers both requests.
     */
    private void getCompleteOrders() {

        Map<String, String> params = new HashMap<>();
        String serial = PreferencesUtils.getInstance().getString(this, "Serial");
        String access_token = PreferencesUtils.getInstance().getString(this, "access_token");
        params.put("status", "1");
        params.put("serial", serial);
        params.put("access_token",access_token);
        // Tagged with the activity so the request can be looked up by this tag.
        OkGo.<String>post("https://api.example/v2/order/getbystatus")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jsonObject = JSON.parseObject(body);
                            if (jsonObject.getIntValue("code") == 0) {
                                // A missing result object makes this line throw, which the catch
                                // block below reports as a load failure.
                                JSONArray ListJsonArray = jsonObject.getJSONObject("result").getJSONArray("List");
                                if (ListJsonArray != null) {
                                    KLog.json("已交款订单", ListJsonArray.toJSONString());
                                }
                                // An empty or absent list adds nothing, but control still
                                // continues to the refund request.
                                if (ListJsonArray != null && ListJsonArray.size() > 0) {
                                    //只保留罚款缴纳订单
                                    for (int i = 0; i < ListJsonArray.size(); i++) {
                                        JSONObject listJsonArrayItem = ListJsonArray.getJSONObject(i);
                                        // Calling equals on the literal means an item with no Type
                                        // (null) is skipped rather than throwing. For example, an
                                        // item of any other Type is dropped.
                                        if("fineJdsbh".equals(listJsonArrayItem.getString("Type"))){
                                            // getIntValue turns a missing Status into 0. The
                                            // string fields are passed as they are and may be
                                            // null.
                                            PayFineOrder payFineOrder = new PayFineOrder(listJsonArrayItem.getIntValue("Status"), listJsonArrayItem.getString("Orderid"), listJsonArrayItem.getString("Paytime"), listJsonArrayItem.getString("Amount"), listJsonArrayItem.getString("Paytype"), listJsonArrayItem.getString("Remark"));
                                            payFineOrderList.add(payFineOrder);
                                        }
                                    }
                                }
                                KLog.i("已交款订单获取结束");
                                // Starting the refund request only here keeps paid orders ahead of
                                // refunded ones in the list.
                                if (payFineOrdersAdapter != null) {
                                    payFineOrdersAdapter.notifyDataSetChanged();
                                }
                                getRefundOrders();
                            } else if (jsonObject.getIntValue("code") == 2) {
                                loadingAnimationDialog.dismissProgressDialog();
                                AlertDialog.Builder builder = new AlertDialog.Builder(PayFineOrdersActivity.this);
                                builder.setTitle("温馨提示")
                                        .setMessage("您的账号在其它地方登录或登录已超时，请重新登录")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(PayFineOrdersActivity.this, LoginActivity.class));
                                                dialog.dismiss();
                                            }
                                        });
                                Dialog dialog = builder.create();
                                // A dialog shown on a finishing activity can fail for lack of a
                                // valid window, so it is only shown while the activity is alive.
                                if (!PayFineOrdersActivity.this.isFinishing()) {
                                    dialog.show();
                                }
                            } else {
                                if (!PayFineOrdersActivity.this.isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showLong(PayFineOrdersActivity.this, "订单信息加载失败");
                                }
                            }
                        } catch (Exception e) {
                            if (!PayFineOrdersActivity.this.isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showLong(PayFineOrdersActivity.this, "订单信息加载失败");
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (!PayFineOrdersActivity.this.isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(PayFineOrdersActivity.this, getString(R.string.network_request_timeout));
                        }
                    }
                });
    }

    /**
     * Same request and filter as getCompleteOrders, but with status "9". This is the last step, so
     * its success branch both refreshes the list and closes the dialog.
     */
    private void getRefundOrders() {

        Map<String, String> params = new HashMap<>();
        String serial = PreferencesUtils.getInstance().getString(this, "Serial");
        String access_token = PreferencesUtils.getInstance().getString(this, "access_token");
        params.put("status", "9");
        params.put("serial", serial);
        params.put("access_token",access_token);
       OkGo.<String>post("https://api.example/v2/order/getbystatus")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jsonObject = JSON.parseObject(body);
                            if (jsonObject.getIntValue("code") == 0) {
                                JSONArray ListJsonArray = jsonObject.getJSONObject("result").getJSONArray("List");
                                if (ListJsonArray != null) {
                                    KLog.json("已退款订单", ListJsonArray.toJSONString());
                                }
                                if (ListJsonArray != null && ListJsonArray.size() > 0) {
                                    //只保留罚款缴纳订单
                                    for (int i = 0; i < ListJsonArray.size(); i++) {
                                        JSONObject listJsonArrayItem = ListJsonArray.getJSONObject(i);
                                        // Refunded items use the same Type filter and field
                                        // mapping as paid ones.
                                        if("fineJdsbh".equals(listJsonArrayItem.getString("Type"))){
                                            PayFineOrder payFineOrder = new PayFineOrder(listJsonArrayItem.getIntValue("Status"), listJsonArrayItem.getString("Orderid"), listJsonArrayItem.getString("Paytime"), listJsonArrayItem.getString("Amount"), listJsonArrayItem.getString("Paytype"), listJsonArrayItem.getString("Remark"));
                                            payFineOrderList.add(payFineOrder);
                                        }

                                    }
                                }
                                KLog.i("已退款订单获取结束");
                                // This notify covers the items added by both requests.
                                if (payFineOrdersAdapter != null) {
                                    payFineOrdersAdapter.notifyDataSetChanged();
                                }
                                // This is the only success path that closes the loading dialog.
                                loadingAnimationDialog.dismissProgressDialog();
                            } else if (jsonObject.getIntValue("code") == 2) {
                                loadingAnimationDialog.dismissProgressDialog();
                                AlertDialog.Builder builder = new AlertDialog.Builder(PayFineOrdersActivity.this);
                                builder.setTitle("温馨提示")
                                        .setMessage("您的账号在其它地方登录或登录已超时，请重新登录")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(PayFineOrdersActivity.this, LoginActivity.class));
                                                dialog.dismiss();
                                            }
                                        });
                                Dialog dialog = builder.create();
                                if (!PayFineOrdersActivity.this.isFinishing()) {
                                    dialog.show();
                                }
                            } else {
                                // Any other code leaves earlier paid items in the list, already
                                // shown by the first request's notify.
                                if (!PayFineOrdersActivity.this.isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showLong(PayFineOrdersActivity.this, "订单信息加载失败");
                                }
                            }
                        } catch (Exception e) {
                            // The catch and error handling mirror the first request.
                            if (!PayFineOrdersActivity.this.isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showLong(PayFineOrdersActivity.this, "订单信息加载失败");
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (!PayFineOrdersActivity.this.isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(PayFineOrdersActivity.this, getString(R.string.network_request_timeout));
                        }
                    }
                });
    }

    /**
     * setEmptyView makes the ListView show listViewEmptyTv whenever the adapter has zero items,
     * for example while loading or when neither response has "fineJdsbh" items.
     */
    private void initView() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        payFineOrdersAdapter = new PayFineOrdersAdapter(payFineOrderList, this);
        payFineOrdersLv.setAdapter(payFineOrdersAdapter);
        payFineOrdersLv.setEmptyView(listViewEmptyTv);
    }

    /**
     * Releases the view fields bound in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
