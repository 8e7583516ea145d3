/*
 * Shows a list of income orders fetched from a server. onCreate binds the views, starts the
 * request through initData, then builds the adapter over the order list in initView. When the
 * response arrives, the callback appends the parsed orders to that list and notifies the adapter,
 * and an empty list shows the empty-text view instead. The response code picks the outcome: 0
 * fills the list, 2 asks the user to log in again, and anything else or a parse failure shows a
 * load-failure toast. onDestroy cancels the request by its tag.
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
import cn.garrenix.chexingwuyou.ui.adapter.AnswererConsultIncomeOrdersAdapter;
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
 * 解答者咨询收入订单页
 */
public class AnswererConsultIncomeOrdersActivity extends BaseActivity {

    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.answerer_consult_income_orders_lv)
    ListView answererConsultIncomeOrdersLv;
    @Bind(R.id.list_view_empty_tv)
    TextView listViewEmptyTv;
    /**
     * This list is filled in place by the network callback and handed to the adapter in initView.
     * It is never cleared, and initData runs only from onCreate, so it is filled once per
     * activity.
     */
    private List<PayFineOrder> answererConsultIncomeOrderList = new ArrayList<>();
    private AnswererConsultIncomeOrdersAdapter answererConsultIncomeOrdersAdapter;
    private LoadingAnimationDialog loadingAnimationDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answerer_consult_income_orders);
        //绑定xml
        ButterKnife.bind(this);
        // initData runs before initView, so the request is started while the adapter is still
        // null. That is why the callback checks the adapter for null before notifying it.
        initData();
        initView();
    }

    private void initView() {
        answererConsultIncomeOrdersAdapter = new AnswererConsultIncomeOrdersAdapter(answererConsultIncomeOrderList, AnswererConsultIncomeOrdersActivity.this);
        answererConsultIncomeOrdersLv.setAdapter(answererConsultIncomeOrdersAdapter);
        // With no orders the ListView hides itself and shows listViewEmptyTv, so a successful
        // response with no results needs no extra handling.
        answererConsultIncomeOrdersLv.setEmptyView(listViewEmptyTv);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        loadingAnimationDialog = new LoadingAnimationDialog(AnswererConsultIncomeOrdersActivity.this);
        // The loading dialog opens before the request so it covers the whole wait. Each branch of
        // the callback dismisses it.
        loadingAnimationDialog.buildProgressDialog();
        Map<String, String> params = new HashMap<>();
        // Both values come from stored preferences and default to an empty string when missing.
        // The stored key is "Serial", while the sent parameter is "serial".
        params.put("access_token", PreferencesUtils.getInstance().getString(AnswererConsultIncomeOrdersActivity.this, "access_token", ""));
        params.put("serial", PreferencesUtils.getInstance().getString(AnswererConsultIncomeOrdersActivity.this, "Serial", ""));
        // The request is tagged with the activity so that onDestroy can cancel it through
        // cancelTag(this).
        OkGo.<String>post("https://app.vehicle-service.example/v2/order/exportfeelst")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jsonObject = JSON.parseObject(body);
                            // Code 0 means success. For example, a result array of three items
                            // adds three orders to the list, while a missing or empty array adds
                            // none and leaves the empty view showing.
                            if (jsonObject.getIntValue("code") == 0) {
                                JSONArray resultJSONArray = jsonObject.getJSONArray("result");
                                if (resultJSONArray != null && resultJSONArray.size() > 0) {
                                    for (int i = 0; i < resultJSONArray.size(); i++) {
                                        JSONObject listJsonArrayItem = resultJSONArray.getJSONObject(i);
                                        // Status is read as an int and the other six fields as
                                        // strings, in the order the PayFineOrder constructor takes
                                        // them.
                                        PayFineOrder payFineOrder = new PayFineOrder(listJsonArrayItem.getIntValue("Status"), listJsonArrayItem.getString("Orderid"), listJsonArrayItem.getString("Paytime"), listJsonArrayItem.getString("Amount"), listJsonArrayItem.getString("Paytype"), listJsonArrayItem.getString("Remark"),listJsonArrayItem.getString("PayStatus"));
                                        answererConsultIncomeOrderList.add(payFineOrder);
                                    }
                                }
                                KLog.i("订单获取结束");
                                if (answererConsultIncomeOrdersAdapter != null) {
                                    answererConsultIncomeOrdersAdapter.notifyDataSetChanged();
                                }
                                // The isFinishing check keeps the dialog from being touched after
                                // the activity has started closing.
                                if (!isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                }
                            } else if (jsonObject.getIntValue("code") == 2) {
                                loadingAnimationDialog.dismissProgressDialog();
                                AlertDialog.Builder builder = new AlertDialog.Builder(AnswererConsultIncomeOrdersActivity.this);
                                builder.setTitle("温馨提示")
                                        .setMessage("您的账号在其它地方登录或登录已超时，请重新登录")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(AnswererConsultIncomeOrdersActivity.this, LoginActivity.class);
                                                startActivity(intent);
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
                                    ToastUtils.showLong(AnswererConsultIncomeOrdersActivity.this, "订单信息加载失败");
                                }
                            }
                        } catch (Exception e) {
                            if (!isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showLong(AnswererConsultIncomeOrdersActivity.this, "订单信息加载失败");
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(AnswererConsultIncomeOrdersActivity.this, getString(R.string.network_request_timeout));
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // ButterKnife.unbind nulls the bound view fields. cancelTag(this) cancels the request
        // tagged in initData if it is still running.
        super.onDestroy();
        ButterKnife.unbind(this);
        OkGo.getInstance().cancelTag(this);
    }
}
