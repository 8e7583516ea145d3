/*
 * Shows a paged, pull-to-refresh list of topics that match the search text kept in preferences,
 * fetched as a JSON array from a web search endpoint. onCreate binds the views and calls initView,
 * which wires the back button, the list's refresh and load-more listeners, the empty-view click
 * and the first load, and every load goes through loadCurrentShowData. The page counter and the
 * bean list are shared between the listeners and the network callback, and the adapter reads that
 * same list, so the callback only appends and notifies. An empty-state layout replaces the list
 * when page 0 yields nothing or fails.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.application.CXWYApplication;
import cn.garrenix.chexingwuyou.bean.TrafficToHelpBean;
import cn.garrenix.chexingwuyou.ui.adapter.TrafficMoreAdapter;
import cn.garrenix.chexingwuyou.ui.custom.NeverCrashXRecyclerView;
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
import java.util.List;

/**
 * 交通帮话题更多页面
 */
public class TrafficToHelpMoreActivity extends BaseActivity {

    @Bind(R.id.back_img)
    ImageView backImg;

    @Bind(R.id.traffic_ncxrv)
    NeverCrashXRecyclerView trafficNcxrv;
    @Bind(R.id.traffic_empty_tv)
    TextView trafficEmptyTv;
    @Bind(R.id.traffic_empty_ll)
    LinearLayout trafficEmptyLl;

    /**
     * Shown before each request and dismissed on every callback path, but only while the activity
     * is not finishing.
     */
    private LoadingAnimationDialog loadingAnimationDialog;

    /**
     * Zero-based page index sent in the URL; reset to 0 on refresh and incremented on load more,
     * it also tells the callbacks whether a failure concerns the first page.
     */
    private int page = 0;
    /**
     * Kept as a string because it is appended to the URL; it is parsed back to an int to decide
     * whether the last page has been reached.
     */
    private String pageSize = "20";
    /**
     * Accumulates every loaded page; the adapter holds this same list object, so it must be
     * cleared and appended in place, never replaced.
     */
    private List<TrafficToHelpBean> trafficToHelpBeanList = new ArrayList<>();
    private TrafficMoreAdapter trafficMoreAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_to_help_more);
        // Must run after setContentView so the annotated fields can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        loadingAnimationDialog = new LoadingAnimationDialog(this);

        initView();
    }

    private void initView() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        trafficNcxrv.setLayoutManager(layoutManager);
        trafficNcxrv.setRefreshProgressStyle(0);
        trafficNcxrv.setLoadingMoreProgressStyle(4);
        trafficNcxrv.setPullRefreshEnabled(true);//启用下拉刷新功能

        trafficNcxrv.setLoadingListener(new NeverCrashXRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over with page 0 and an emptied list, so the response refills the
                // list from the top instead of appending.
                page = 0;
                trafficToHelpBeanList.clear();
                loadingAnimationDialog.buildProgressDialog();
                loadCurrentShowData();
                trafficNcxrv.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Results are appended after the existing items: with a page size of 20, page 0
                // fills rows 1 to 20, page 1 rows 21 to 40, page 2 rows 41 to 60.
                page++;
                loadingAnimationDialog.buildProgressDialog();
                loadCurrentShowData();
                trafficNcxrv.refreshComplete();
            }
        });

        //第一次自动刷新
        loadingAnimationDialog.buildProgressDialog();
        // Loads page 0 as soon as the screen opens, so the list shows content without a pull.
        loadCurrentShowData();

        trafficEmptyLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying is offered only for the first page, the only case in which the empty
                // layout is shown with a retry hint; for later pages that layout is hidden anyway.
                if (page == 0) {
                    loadingAnimationDialog.buildProgressDialog();
                    loadCurrentShowData();
                }
            }
        });
    }

    /**
     * 获取当前页面显示的数据
     */
    private void loadCurrentShowData() {

        // The search text from preferences, the page and the page size go into the path segments;
        // the request is tagged with this activity so onDestroy can cancel it.
        String url = "http://www.jtbang.cn/search/ajax/search_result/search_type-questions__q-" + Uri.encode(PreferencesUtils.getInstance().getString(this, "searchContent", "")) + "__page-" + page + "__ajax-1__limit-" + pageSize;
        OkGo.<String>get(url)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        String data = response.body();
                        try {
                            // A body without a bracket is treated as no data and is not parsed; a
                            // body that has one but still fails to parse lands in the catch below.
                            if (!TextUtils.isEmpty(data) && data.contains("[")) {
                                JSONArray jsonArray = JSON.parseArray(data);
                                if (jsonArray != null && jsonArray.size() > 0) {
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        JSONObject trafficJSONObject = jsonArray.getJSONObject(i);
                                        // Each element supplies name and search_id; items are
                                        // appended to the shared list, so a refresh depends on the
                                        // clear done before the request.
                                        trafficToHelpBeanList.add(new TrafficToHelpBean(trafficJSONObject.getString("name"), trafficJSONObject.getString("search_id")));
                                    }

                                    //出现正常数据，隐藏空页面布局
                                    if (trafficEmptyLl != null)
                                        trafficEmptyLl.setVisibility(View.GONE);

                                    //判断是否还有更多数据
                                    if (jsonArray.size() < Integer.parseInt(pageSize)) {//数据已全部加载完毕
                                        // A short page means the results have run out: with a page
                                        // size of 20, 13 items disable load more and show the
                                        // no-more footer, while exactly 20 keep it enabled, so a
                                        // final page of exactly 20 costs one more request that
                                        // comes back empty.
                                        trafficNcxrv.setLoadingMoreEnabled(false);//禁止加载更多
                                        trafficNcxrv.setNoMore(true);//显示没有更多内容
                                    } else {
                                        trafficNcxrv.setLoadingMoreEnabled(true);
                                        trafficNcxrv.setNoMore(false);
                                    }

                                } else {

                                    //返回数据为空
                                    trafficNcxrv.setLoadingMoreEnabled(false);
                                    // An empty array stops paging; on page 0 it means the search
                                    // found nothing, on later pages the items already shown stay
                                    // visible.
                                    trafficNcxrv.setNoMore(true);

                                    //第0页没有数据时显示提示
                                    if (page == 0) {
                                        specialListLoadErrorDeal("暂无交通帮话题数据，点击刷新重试");
                                    } else {
                                        if (trafficEmptyLl != null)
                                            trafficEmptyLl.setVisibility(View.GONE);
                                    }
                                }

                            } else {
                                // A body that is empty or holds no array is handled exactly like
                                // an empty array.
                                trafficNcxrv.setLoadingMoreEnabled(false);
                                trafficNcxrv.setNoMore(true);

                                if (page == 0) {
                                    specialListLoadErrorDeal("暂无交通帮话题数据，点击刷新重试");
                                } else {
                                    if (trafficEmptyLl != null)
                                        trafficEmptyLl.setVisibility(View.GONE);
                                }
                            }

                            // The adapter is created on the first response and bound to the shared
                            // list; later responses only notify it, since the list it reads has
                            // already been updated.
                            if (trafficMoreAdapter == null) {
                                trafficMoreAdapter = new TrafficMoreAdapter(trafficToHelpBeanList, TrafficToHelpMoreActivity.this);
                                trafficNcxrv.setAdapter(trafficMoreAdapter);
                            } else {
                                trafficMoreAdapter.notifyDataSetChanged();
                            }

                            //成功请求数据后，当前页面没有关闭的时候，关闭加载动画
                            if (!isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                            }

                        } catch (Exception e) {
                            // Any failure while parsing or updating the list ends here; the dialog
                            // is closed and the toast shown only if the activity is still alive.
                            e.printStackTrace();
                            if (!isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showShort(CXWYApplication.getContext(), "数据加载失败");
                            }
                            // Only a first-page failure replaces the list with the retry hint; a
                            // failure on a later page keeps what is already shown.
                            if (page == 0) {
                                specialListLoadErrorDeal("数据加载失败，点击刷新重试");
                            } else {
                                page--;
                                if (trafficEmptyLl != null)
                                    trafficEmptyLl.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network errors follow the same rules as parse failures, with a timeout
                        // message in the toast.
                        super.onError(response);
                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(CXWYApplication.getContext(), "网络请求超时");
                        }

                        if (page == 0) {
                            specialListLoadErrorDeal("数据加载失败，点击刷新重试");
                        } else {
                            page--;
                            if (trafficEmptyLl != null)
                                trafficEmptyLl.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 处理加载数据异常提示信息
     *
     * @param hintMessage 提示信息
     */
    private void specialListLoadErrorDeal(String hintMessage) {
        // The null checks cover callbacks that arrive after onDestroy, when unbind has set the
        // bound views to null.
        if (trafficEmptyLl != null)
            trafficEmptyLl.setVisibility(View.VISIBLE);
        if (trafficEmptyTv != null)
            trafficEmptyTv.setText(hintMessage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind nulls the bound fields, and cancelTag drops any request still tagged with this
        // activity so its callbacks do not reach the destroyed screen.
        ButterKnife.unbind(this);
        OkGo.getInstance().cancelTag(this);
    }
}
