/*
 * Shows the user's membership orders in a list by running two server requests in a chain:
 * getCompleteOrders asks for status 1 and, on success, starts getRefundOrders, which asks for
 * status 9. Both requests keep only entries whose Type is "member" and append them to the one
 * vipOrderList, so status-1 orders come first and status-9 orders after. The adapter built in
 * initView is notified after each successful request. One loading dialog covers the whole chain
 * and is closed by the last success or by the first failure. A server code of 2 on either request
 * stops the chain and offers a way to the login screen.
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
import cn.garrenix.chexingwuyou.bean.VipOrder;
import cn.garrenix.chexingwuyou.ui.adapter.VipOrdersAdapter;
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

public class VipOrdersActivity extends BaseActivity {
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.vip_orders_lv)
    ListView vipOrdersLv;
    @Bind(R.id.list_view_empty_tv)
    TextView listViewEmptyTv;
    //订单列表
    private List<VipOrder> vipOrderList = new ArrayList<>();
    //订单列表适配器
    private VipOrdersAdapter vipOrdersAdapter;
    //加载弹出框
    private LoadingAnimationDialog loadingAnimationDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_orders_replace);
        ButterKnife.bind(this);

        // initView must run before initData, because initData starts the request chain and its
        // callbacks notify the adapter that initView creates.
        initView();
        initData();
    }

    private void initData() {
        // The dialog is built here, before any request starts, because every callback path below
        // dismisses it.
        loadingAnimationDialog = new LoadingAnimationDialog(this);
        loadingAnimationDialog.buildProgressDialog();

        //获取已交款订单
        getCompleteOrders();
    }

    /**
     * 获取已交款订单
     */
    private void getCompleteOrders() {
        Map<String, String> params = new HashMap<>();
        // The serial and token come from stored preferences; both requests send the same pair and
        // differ only in status.
        String serial = PreferencesUtils.getInstance().getString(this, "Serial");
        String access_token = PreferencesUtils.getInstance().getString(this, "access_token");
        params.put("status", "1");
        params.put("serial", serial);
        params.put("access_token", access_token);

        // The request is tagged with this activity; its callbacks touch this activity's list,
        // dialog and windows.
        OkGo.<String>post("https://api.example/v2/order/getbystatus")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            // A body that is not JSON, or one without a result object, throws
                            // inside this try and ends in the catch block's failure toast.
                            JSONObject jsonObject = JSON.parseObject(body);
                            if (jsonObject.getIntValue("code") == 0) {
                                // A missing or empty List skips the loop but still counts as
                                // success, so the chain moves on to the next request.
                                JSONArray ListJsonArray = jsonObject
                                        .getJSONObject("result").getJSONArray("List");
                                KLog.json("已交款订单", ListJsonArray != null ? ListJsonArray.toJSONString() : "[]");

                                if (ListJsonArray != null && ListJsonArray.size() > 0) {
                                    for (int i = 0; i < ListJsonArray.size(); i++) {
                                        JSONObject listJsonArrayItem = ListJsonArray.getJSONObject(i);
                                        // Only entries whose Type is exactly "member" become
                                        // orders; for a List of [member, other, member], two
                                        // orders are added.
                                        if ("member".equals(listJsonArrayItem.getString("Type"))) {
                                            // Status is read with getIntValue, which gives 0 when
                                            // the key is absent; the other fields stay as strings
                                            // and may be null.
                                            VipOrder vipOrder = new VipOrder(
                                                    listJsonArrayItem.getIntValue("Status"),
                                                    listJsonArrayItem.getString("Orderid"),
                                                    listJsonArrayItem.getString("Paytime"),
                                                    listJsonArrayItem.getString("Amount"),
                                                    listJsonArrayItem.getString("Paytype"),
                                                    listJsonArrayItem.getString("Remark")
                                            );
                                            vipOrderList.add(vipOrder);
                                        }
                                    }
                                }
                                KLog.i("已交款订单获取结束");

                                // The second request starts only after this one succeeds. The
                                // adapter is notified here so the list view matches the list
                                // whatever the second request returns.
                                if (vipOrdersAdapter != null) {
                                    vipOrdersAdapter.notifyDataSetChanged();
                                }
                                getRefundOrders();
                            } else if (jsonObject.getIntValue("code") == 2) {
                                // Code 2 ends the chain: the loading dialog closes and an alert
                                // offers re-login instead of loading more orders.
                                loadingAnimationDialog.dismissProgressDialog();
                                AlertDialog.Builder builder = new AlertDialog.Builder(VipOrdersActivity.this);
                                builder.setTitle("温馨提示")
                                        .setMessage("您的账号在其它地方登录或登录已超时，请重新登录")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The button opens LoginActivity without finishing
                                                // this activity, so this screen stays on the back
                                                // stack.
                                                startActivity(new Intent(VipOrdersActivity.this, LoginActivity.class));
                                                dialog.dismiss();
                                            }
                                        });
                                Dialog dialog = builder.create();
                                // isFinishing keeps a window from being shown for an activity that
                                // is already closing.
                                if (!VipOrdersActivity.this.isFinishing()) {
                                    dialog.show();
                                }
                            } else {
                                // Any other code closes the dialog and shows a long toast, and the
                                // chain stops here.
                                if (!VipOrdersActivity.this.isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showLong(VipOrdersActivity.this, "订单信息加载失败");
                                }
                            }
                        } catch (Exception e) {
                            // Parse or lookup failures end the same way as an unknown code, and
                            // the stack trace goes to the log.
                            if (!VipOrdersActivity.this.isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showLong(VipOrdersActivity.this, "订单信息加载失败");
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A transport failure, such as a timeout, ends the chain with the short
                        // timeout toast.
                        if (!VipOrdersActivity.this.isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(VipOrdersActivity.this, getString(R.string.network_request_timeout));
                        }
                    }
                });
    }

    /**
     * 获取已退款订单
     */
    private void getRefundOrders() {
        Map<String, String> params = new HashMap<>();
        String serial = PreferencesUtils.getInstance().getString(this, "Serial");
        String access_token = PreferencesUtils.getInstance().getString(this, "access_token");
        // Same parameters as the first request except status 9; its orders are appended after the
        // status-1 ones.
        params.put("status", "9");
        params.put("serial", serial);
        params.put("access_token", access_token);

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
                                JSONArray ListJsonArray = jsonObject
                                        .getJSONObject("result").getJSONArray("List");
                                KLog.json("已退款订单", ListJsonArray != null ? ListJsonArray.toJSONString() : "[]");

                                if (ListJsonArray != null && ListJsonArray.size() > 0) {
                                    for (int i = 0; i < ListJsonArray.size(); i++) {
                                        JSONObject listJsonArrayItem = ListJsonArray.getJSONObject(i);
                                        if ("member".equals(listJsonArrayItem.getString("Type"))) {
                                            VipOrder vipOrder = new VipOrder(
                                                    listJsonArrayItem.getIntValue("Status"),
                                                    listJsonArrayItem.getString("Orderid"),
                                                    listJsonArrayItem.getString("Paytime"),
                                                    listJsonArrayItem.getString("Amount"),
                                                    listJsonArrayItem.getString("Paytype"),
                                                    listJsonArrayItem.getString("Remark")
                                            );
                                            vipOrderList.add(vipOrder);
                                        }
                                    }
                                }
                                KLog.i("已退款订单获取结束");

                                // This notify shows everything collected by both requests. For
                                // example, 2 matching orders from the first and 1 from the second
                                // give 3 rows; if both add none, the empty-view text appears.
                                if (vipOrdersAdapter != null) {
                                    vipOrdersAdapter.notifyDataSetChanged();
                                }

                                // On the normal path, this is the only place the loading dialog
                                // closes.
                                loadingAnimationDialog.dismissProgressDialog();
                            } else if (jsonObject.getIntValue("code") == 2) {
                                // Orders already added by the first request stay in the list; the
                                // first request has already notified the adapter of them.
                                loadingAnimationDialog.dismissProgressDialog();
                                AlertDialog.Builder builder = new AlertDialog.Builder(VipOrdersActivity.this);
                                builder.setTitle("温馨提示")
                                        .setMessage("您的账号在其它地方登录或登录已超时，请重新登录")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(VipOrdersActivity.this, LoginActivity.class));
                                                dialog.dismiss();
                                            }
                                        });
                                Dialog dialog = builder.create();
                                if (!VipOrdersActivity.this.isFinishing()) {
                                    dialog.show();
                                }
                            } else {
                                if (!VipOrdersActivity.this.isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showLong(VipOrdersActivity.this, "订单信息加载失败");
                                }
                            }
                        } catch (Exception e) {
                            if (!VipOrdersActivity.this.isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showLong(VipOrdersActivity.this, "订单信息加载失败");
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (!VipOrdersActivity.this.isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(VipOrdersActivity.this, getString(R.string.network_request_timeout));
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

        // The adapter is given the same vipOrderList object that both callbacks append to.
        vipOrdersAdapter = new VipOrdersAdapter(vipOrderList, this);
        vipOrdersLv.setAdapter(vipOrdersAdapter);
        // The ListView shows listViewEmptyTv whenever the adapter reports no items.
        vipOrdersLv.setEmptyView(listViewEmptyTv);
    }

    private void initOrdersTabRg() {

    }

    /**
     * Sets the same finish-on-click listener that initView installs; a View keeps one click
     * listener, so calling this replaces the earlier one.
     */
    private void initViewOnClickListener() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the binder's unbind, after the superclass teardown.
        ButterKnife.unbind(this);
    }
}
