/*
 * Shows a paged list of answerers for the category passed in the "category" intent extra, fetched
 * 20 at a time by an OkGo POST and parsed with fastjson. onCreate binds the views and calls
 * initView, which wires the list's load-more listener and the become-answerer and back buttons,
 * then requests page 0. Each getAnswererListData call shows a loading dialog and posts the stored
 * serial and token with the category and page. On success it appends the parsed beans to
 * answererListBeanList, toggles load-more and the empty view, and creates or refreshes the
 * adapter. pageNum and answererListBeanList are shared by the listener and the callback, so the
 * page number advances on load-more and resets to zero on refresh.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.AnswererListBean;
import cn.garrenix.chexingwuyou.ui.adapter.AnswererListAdapter;
import cn.garrenix.chexingwuyou.ui.custom.NeverCrashXRecyclerView;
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
 * 查看制定数据的所有答主
 */
public class AnswererListActivity extends BaseActivity {

    /**
     * These four view fields are filled by AnswererListActivity$$ViewBinder during
     * ButterKnife.bind and set back to null in onDestroy, so they can only be used between those
     * two calls.
     */
    @Bind(R.id.answerer_recyclerview)
    NeverCrashXRecyclerView answererRecyclerView;
    @Bind(R.id.empty_view)
    TextView emptyView;
    @Bind(R.id.become_answerer)
    RelativeLayout becomeAnswerer;//成为答主
    @Bind(R.id.back)
    ImageView mBack;
    private AnswererListAdapter answererListAdapter;
    /**
     * Holds only the most recently parsed bean; each item of a page overwrites it just before
     * being added to the list.
     */
    private AnswererListBean answererListBean;
    /**
     * Accumulates every page received so far and is the data handed to the adapter when the
     * adapter is first created.
     */
    private List<AnswererListBean> answererListBeanList = new ArrayList<>();
    private String category;
    /**
     * Index of the last requested page, starting at 0; with a page size of 20, page 1 asks for
     * items 21 to 40.
     */
    private int pageNum = 0;//页数
    /**
     * Shown at the start of every request and dismissed in every branch of both callbacks.
     */
    private LoadingAnimationDialog loadingAnimationDialog;//加载动画

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answerer_list);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and must come before initView, which uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        //获取类别
        category = getIntent().getStringExtra("category");
        KLog.e("category", category);
        loadingAnimationDialog = new LoadingAnimationDialog(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        answererRecyclerView.setLayoutManager(layoutManager);
        answererRecyclerView.setRefreshProgressStyle(0);
        answererRecyclerView.setLoadingMoreProgressStyle(4);
        // Pull-to-refresh is switched off; new rows arrive through the initial request and through
        // load-more.
        answererRecyclerView.setPullRefreshEnabled(false);
        answererRecyclerView.setLoadingListener(new NeverCrashXRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over from page 0 and empties the accumulated list before
                // requesting it again.
                pageNum = 0;
                answererListBeanList.clear();
                getAnswererListData(pageNum);
                answererRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // The counter is advanced before the request, so after the initial page 0 the
                // first load-more asks for page 1.
                pageNum++;
                getAnswererListData(pageNum);
                answererRecyclerView.refreshComplete();
            }
        });
        // The initial load of page 0 also decides whether the empty view appears.
        pageNum = 0;
        getAnswererListData(pageNum);

        becomeAnswerer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login state is read from the stored "isLogin" flag, which defaults to false, so
                // a missing flag shows a toast and opens LoginActivity instead of
                // BecomeAnswererActivity.
                if (PreferencesUtils.getInstance().getBoolean(AnswererListActivity.this, "isLogin", false)) {
                    startActivity(new Intent(AnswererListActivity.this, BecomeAnswererActivity.class));
                } else {
                    ToastUtils.showShort(AnswererListActivity.this, "请先登录");
                    startActivity(new Intent(AnswererListActivity.this, LoginActivity.class));
                }
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnswererListActivity.this.finish();
            }
        });
    }

    /**
     * The parameter shadows the pageNum field, so the callbacks below see the page this request
     * was made for, even if the field has moved on when the response arrives.
     */
    private void getAnswererListData(final int pageNum) {
        // Opens the loading dialog; onSuccess closes it after its try block and onError closes it
        // as well.
        loadingAnimationDialog.buildProgressDialog();
        // The serial and access token are read from preferences on every call and sent with each
        // page request.
        final String serial = PreferencesUtils.getInstance().getString(this, "Serial");
        String access_token = PreferencesUtils.getInstance().getString(this, "access_token");
        Map<String, String> params = new HashMap<>();
        params.put("serial", serial);
        params.put("access_token", access_token);
        params.put("excelField", category);
        params.put("page", pageNum + "");
        // This page size of 20 must match the comparison in onSuccess that decides whether more
        // pages exist.
        params.put("size", "20");

        OkGo.<String>post("https://app.chexing51.cn/v2/accountextend/exportlst").params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A body that is not JSON, or a code-0 reply without a "result" array,
                        // throws inside this block; the exception is only printed and the dialog
                        // is still dismissed afterwards.
                        try {
                            String body = response.body();
                            KLog.e("BODY", body);
                            JSONObject jsonObject = JSON.parseObject(body);
                            // Code 0 means success, 2 means the session expired, and any other
                            // code shows a failure toast.
                            if (jsonObject.getIntValue("code") == 0) {


                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                // An empty page turns load-more off; the empty view appears only
                                // if that page was page 0, so running out of data later keeps the
                                // rows already shown.
                                if (jsonArray.size() == 0) {
                                    answererRecyclerView.setLoadingMoreEnabled(false);
                                    answererRecyclerView.setNoMore(true);
                                    if (pageNum == 0) {
                                        emptyView.setVisibility(View.VISIBLE);
                                    } else {
                                        emptyView.setVisibility(View.GONE);
                                    }
                                } else {
                                    emptyView.setVisibility(View.GONE);
                                    // A short page means nothing follows: with 20 requested, a
                                    // reply of 13 disables load-more, while exactly 20 keeps it on
                                    // even if the next page then comes back empty.
                                    if (jsonArray.size() < 20) {
                                        answererRecyclerView.setLoadingMoreEnabled(false);
                                        answererRecyclerView.setNoMore(true);
                                    } else {
                                        answererRecyclerView.setLoadingMoreEnabled(true);
                                        answererRecyclerView.setNoMore(false);
                                    }

                                    // Each element becomes an AnswererListBean appended to the
                                    // shared list, so pages accumulate in request order.
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        JSONObject jsonObjectDetail = jsonArray.getJSONObject(i);
                                        jsonObjectDetail.getString("Id");
                                        String Avatar = jsonObjectDetail.getString("Avatar");
                                        String NickName = jsonObjectDetail.getString("NickName");
                                        String ChargeStandard = jsonObjectDetail.getString("ChargeStandard");
                                        String Desc = jsonObjectDetail.getString("Desc");
                                        String ExcelField = jsonObjectDetail.getString("ExcelField");
                                        String AskNum = jsonObjectDetail.getString("AskNum");
                                        String GoodPercent = jsonObjectDetail.getString("GoodPercent");
                                        String Phone = jsonObjectDetail.getString("Phone");
                                        String Serial = jsonObjectDetail.getString("Serial");
                                        String Openid = jsonObjectDetail.getString("Openid");
                                        // Arguments follow the constructor's order, not the order
                                        // the fields were read in: ChargeStandard goes after Desc
                                        // and ExcelField.
                                        answererListBean = new AnswererListBean(Avatar, NickName, Desc, ExcelField, ChargeStandard, AskNum,
                                                GoodPercent, Phone, Serial, Openid);
                                        answererListBeanList.add(answererListBean);

                                    }
                                    KLog.e("list", answererListBeanList.size());
                                    // The adapter is created and attached on the first non-empty
                                    // page; later pages only call notifyDataSetChanged, so they
                                    // depend on the adapter reading the same answererListBeanList
                                    // instance it was built with.
                                    if (answererListAdapter == null) {
                                        answererListAdapter = new AnswererListAdapter(answererListBeanList, AnswererListActivity.this, category);
                                        answererRecyclerView.setAdapter(answererListAdapter);
                                    } else {
                                        answererListAdapter.notifyDataSetChanged();
                                    }
                                }

                            } else if (jsonObject.getIntValue("code") == 2) {//session过期
                                // The loading dialog is closed before the alert is shown; the
                                // dismiss after the try block repeats this.
                                loadingAnimationDialog.dismissProgressDialog();
                                AlertDialog.Builder builder = new AlertDialog.Builder(AnswererListActivity.this);
                                builder.setTitle("温馨提示").setMessage("您的账号在其它地方登录或登录已超时，请重新登录").setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Confirming opens LoginActivity and closes the
                                                // alert; this activity stays on the back stack.
                                                startActivity(new Intent(AnswererListActivity.this, LoginActivity.class));
                                                dialog.dismiss();
                                            }
                                        });
                                Dialog dialog = builder.create();
                                // No dialog is shown for an activity that is already finishing,
                                // because its window may be gone by the time the response arrives.
                                if (!isFinishing()) {
                                    dialog.show();
                                }

                            } else {
                                ToastUtils.show(AnswererListActivity.this, "获取答主数据失败", 3000);
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        loadingAnimationDialog.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        KLog.e("获取答主列表失败");
                        loadingAnimationDialog.dismissProgressDialog();
                        if (pageNum > 0) {
                            AnswererListActivity.this.pageNum = pageNum - 1;
                            if (answererRecyclerView != null) {
                                answererRecyclerView.setNoMore(false);
                            }
                            ToastUtils.showShort(AnswererListActivity.this, "获取答主数据失败");
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields through the ViewBinder's unbind.
        ButterKnife.unbind(this);
    }
}
