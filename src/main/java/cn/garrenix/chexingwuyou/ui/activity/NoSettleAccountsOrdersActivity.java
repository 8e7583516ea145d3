/*
 * Lists the user's unsettled orders. On creation it posts the stored access token and serial to
 * the order export endpoint, keeps only entries whose PayStatus is the string "0", and shows them
 * in a ListView. initData starts the request and the loading dialog before initView builds the
 * adapter over the same list. Rows from the reply are then added to that list and the adapter is
 * told to refresh. The TextView set as the empty view appears whenever no matching orders exist.
 * Code 2 prompts a relogin, and other failures end in a toast.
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
import cn.garrenix.chexingwuyou.ui.adapter.NoSettleAccountsOrdersAdapter;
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

//未结算订单列表
public class NoSettleAccountsOrdersActivity extends BaseActivity {

    //Item体
    @Bind(R.id.answerer_consult_income_orders_lv)
    ListView answererConsultIncomeOrdersLv;

    //空页面
    @Bind(R.id.list_view_empty_tv)
    TextView listViewEmptyTv;

    //返回按钮
    @Bind(R.id.back_img)
    ImageView backImg;
    //未结算订单List
    private List<PayFineOrder> answererConsultIncomeOrderList = new ArrayList<>();
    //未结算订单适配器
    private NoSettleAccountsOrdersAdapter noSettleAccountsOrdersAdapter;
    //loading动画
    private LoadingAnimationDialog loadingAnimationDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_settle_accounts_orders);
        ButterKnife.bind(this);
        // initData runs first, so the request is already sent before the adapter exists; the reply
        // is handled later in the callback, which still checks the adapter for null.
        initData();
        initView();
    }

    //初始化View
    private void initView() {
        noSettleAccountsOrdersAdapter = new NoSettleAccountsOrdersAdapter(answererConsultIncomeOrderList, this);
        answererConsultIncomeOrdersLv.setAdapter(noSettleAccountsOrdersAdapter);
        // With no rows, whether before the reply arrives or when every order has a nonzero
        // PayStatus, the ListView shows listViewEmptyTv instead.
        answererConsultIncomeOrdersLv.setEmptyView(listViewEmptyTv);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoSettleAccountsOrdersActivity.this.finish();
            }
        });
    }

    //获取未结算订单数据
    private void initData() {
        loadingAnimationDialog = new LoadingAnimationDialog(this);
        loadingAnimationDialog.buildProgressDialog();
        Map<String, String> params = new HashMap<>();
        // Missing preference values are sent as empty strings.
        params.put("access_token", PreferencesUtils.getInstance().getString(this, "access_token", ""));
        params.put("serial", PreferencesUtils.getInstance().getString(this, "Serial", ""));
        // Tagged with the activity, so onDestroy's cancelTag stops it.
        OkGo.<String>post("https://app.autoservice.example/v2/order/exportfeelst")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // Any exception while parsing or building rows, such as a body that is not
                        // JSON, lands in the catch below and shows the same failure toast as a bad
                        // code.
                        try {
                            JSONObject jsonObject = JSON.parseObject(body);
                            if (jsonObject.getIntValue("code") == 0) {
                                JSONArray resultJSONArray = jsonObject.getJSONArray("result");
                                //将PayStatus为0的订单添加到list中
                                if (resultJSONArray != null && resultJSONArray.size() > 0) {
                                    for (int i = 0; i < resultJSONArray.size(); i++) {
                                        JSONObject listJsonArrayItem = resultJSONArray.getJSONObject(i);
                                        if ("0".equals(listJsonArrayItem.getString("PayStatus"))) {
                                            // Status goes through getIntValue, so a missing value
                                            // becomes 0; the other fields stay strings and can be
                                            // null.
                                            PayFineOrder payFineOrder = new PayFineOrder(listJsonArrayItem.getIntValue("Status"),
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
                                if (noSettleAccountsOrdersAdapter != null) {
                                    noSettleAccountsOrdersAdapter.notifyDataSetChanged();
                                }
                                // The dismiss is skipped once the activity is finishing.
                                if (!isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                }
                            } else if (jsonObject.getIntValue("code") == 2) {
                                //账户已在其他地方登录,或登录已超时
                                loadingAnimationDialog.dismissProgressDialog();
                                // OK opens LoginActivity but leaves this activity open underneath.
                                AlertDialog.Builder normalDialog = new AlertDialog.Builder(NoSettleAccountsOrdersActivity.this);
                                normalDialog.setTitle("温馨提示");
                                normalDialog.setMessage("您的账号在其它地方登录或登录已超时，请重新登录");
                                normalDialog.setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(NoSettleAccountsOrdersActivity.this, LoginActivity.class));
                                                dialog.dismiss();
                                            }
                                        });
                                Dialog dialog = normalDialog.create();
                                // The dialog is built either way but shown only while the activity
                                // is not finishing.
                                if (!isFinishing()) {
                                    dialog.show();
                                }
                            } else {
                                if (!isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showLong(NoSettleAccountsOrdersActivity.this, "订单信息加载失败");
                                }
                            }
                        } catch (Exception e) {
                            if (!isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showLong(NoSettleAccountsOrdersActivity.this, "订单信息加载失败");
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network failures get a short toast with the timeout text rather than the
                        // long load-failure toast.
                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(NoSettleAccountsOrdersActivity.this, NoSettleAccountsOrdersActivity.this.getString(R.string.network_request_timeout));
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Cancels the export request if it is still pending, so its callback does not touch the
        // unbound views.
        OkGo.getInstance().cancelTag(this);
    }
}
