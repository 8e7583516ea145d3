/*
 * Shows a paged list of articles from a list.json endpoint, searched by the keyword saved in
 * preferences under "searchContent", with pull-to-refresh and load-more. onCreate binds the views
 * and calls initView, which sets up the recycler view and its listeners and sends the first
 * request. loadCurrentShowData sends page, pagesize and kw, and its callback appends parsed
 * ArticleBeans to articleBeanList, which the adapter also reads. The callback turns load-more on
 * or off, and it shows the empty layout with a retry hint only when page is 1. The page counter
 * and the list are state shared by the listeners and the callbacks, and onDestroy unbinds the
 * views and cancels requests tagged with this activity.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.application.CXWYApplication;
import cn.garrenix.chexingwuyou.bean.ArticleBean;
import cn.garrenix.chexingwuyou.ui.adapter.IllegalsInformationRecordMoreAdapter;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 违法查询记录更多资讯页面
 */
public class IllegalsInformationRecordMoreActivity extends BaseActivity {

    @Bind(R.id.back_img)
    ImageView backImg;

    @Bind(R.id.illegals_information_record_ncxrv)
    NeverCrashXRecyclerView illegalsInformationRecordNcxrv;

    @Bind(R.id.information_list_empty_tv)
    TextView informationListEmptyTv;

    @Bind(R.id.information_list_empty_ll)
    LinearLayout informationListEmptyLl;

    /**
     * Created on the first successful response around articleBeanList, so later pages only need
     * notifyDataSetChanged.
     */
    private IllegalsInformationRecordMoreAdapter listAdapter;
    private LoadingAnimationDialog loadingAnimationDialog;
    /**
     * 请求的页数
     */
    private int page = 1;
    /**
     * Kept as a String because it goes out as a query parameter, and it is parsed to an int to
     * find the last page.
     */
    private String pageSize = "20";
    /**
     * The one list behind the adapter: cleared on refresh and appended to for each page, but never
     * replaced, so the adapter's reference stays valid.
     */
    private List<ArticleBean> articleBeanList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_illegals_information_record_more);
        // Must run before initView, which uses the bound fields.
        ButterKnife.bind(this);
        // Created before initView because initView calls buildProgressDialog right away.
        loadingAnimationDialog = new LoadingAnimationDialog(this);

        initView();
    }

    private void initView() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        illegalsInformationRecordNcxrv.setLayoutManager(layoutManager);
        illegalsInformationRecordNcxrv.setRefreshProgressStyle(0);
        illegalsInformationRecordNcxrv.setLoadingMoreProgressStyle(4);
        illegalsInformationRecordNcxrv.setPullRefreshEnabled(true);
        illegalsInformationRecordNcxrv.setLoadingListener(new NeverCrashXRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resets to the first page and empties the list, so the refresh replaces the old
                // rows instead of adding to them.
                page = 1;
                articleBeanList.clear();
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
                loadingAnimationDialog.buildProgressDialog();
                loadCurrentShowData();
                // Runs as soon as the request has been sent, because execute is asynchronous and
                // returns before the response.
                illegalsInformationRecordNcxrv.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // For example, page goes from 1 to 2, and the rows in the response are added after
                // the rows already in the list.
                page++;
                loadingAnimationDialog.buildProgressDialog();
                loadCurrentShowData();
                illegalsInformationRecordNcxrv.refreshComplete();
            }
        });
        loadingAnimationDialog.buildProgressDialog();
        loadCurrentShowData();

        informationListEmptyLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries only on page 1, the only case in which the callback makes this layout
                // visible.
                if (page == 1) {
                    loadingAnimationDialog.buildProgressDialog();
                    loadCurrentShowData();
                }
            }
        });
    }

    /**
     * <p>加载当前显示的资讯信息。</p>
     */
    private void loadCurrentShowData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("pagesize", pageSize);
        // The keyword comes from preferences, with an empty string when nothing is stored.
        params.put("kw", PreferencesUtils.getInstance().getString(this, "searchContent", ""));
        // tag(this) lets onDestroy cancel this request through cancelTag.
        OkGo.<String>get("http://www.carinfo.example/yangche/index.php/list.json").tag(this).params(params, true).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    // A missing or empty "list" means there are no more results, so load-more is
                    // turned off.
                    if (jsonArray == null || jsonArray.size() == 0) {
                        illegalsInformationRecordNcxrv.setLoadingMoreEnabled(false);
                        illegalsInformationRecordNcxrv.setNoMore(true);
                        // An empty first page shows the empty layout with a retry hint, while an
                        // empty later page keeps the rows already shown.
                        if (page == 1) {
                            specialListLoadErrorDeal("暂无资讯数据，点击刷新重试");
                        } else {
                            // 关闭无此列表暂无更多信息空布局
                            if (informationListEmptyLl != null) {
                                informationListEmptyLl.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // 关闭无此列表暂无更多信息空布局
                        if (informationListEmptyLl != null) {
                            informationListEmptyLl.setVisibility(View.GONE);
                        }

                        // A short page is taken as the last one. For example, 13 rows against 20
                        // turns load-more off, and exactly 20 rows keeps it on.
                        if (jsonArray.size() < Integer.parseInt(pageSize)) {
                            illegalsInformationRecordNcxrv.setLoadingMoreEnabled(false);
                            illegalsInformationRecordNcxrv.setNoMore(true);
                        } else {
                            illegalsInformationRecordNcxrv.setLoadingMoreEnabled(true);
                            illegalsInformationRecordNcxrv.setNoMore(false);
                        }
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject jo = jsonArray.getJSONObject(i);
                            // Every field is read as a string, and fastjson's getString returns
                            // null when a key is missing.
                            articleBeanList.add(new ArticleBean(jo.getString("id"), jo.getString("title"), jo.getString("pic"), jo.getString("hits"), jo.getString("posttime"), jo.getString("desc")));
                        }
                    }

                    // The list stays without an adapter until the first response arrives, whether
                    // that response is full or empty.
                    if (listAdapter == null) {
                        listAdapter = new IllegalsInformationRecordMoreAdapter(articleBeanList, IllegalsInformationRecordMoreActivity.this);
                        illegalsInformationRecordNcxrv.setAdapter(listAdapter);
                    } else {
                        listAdapter.notifyDataSetChanged();
                    }

                    // The dialog is dismissed only while the activity is not finishing.
                    if (!isFinishing()) {
                        loadingAnimationDialog.dismissProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!isFinishing()) {
                        loadingAnimationDialog.dismissProgressDialog();
                        ToastUtils.showShort(CXWYApplication.getContext(), "数据加载失败");
                    }

                    // Same rule as for an empty result: only a first-page failure shows the retry
                    // layout.
                    if (page == 1) {
                        specialListLoadErrorDeal("数据加载失败，点击刷新重试");
                    } else {
                        page--;
                        if (illegalsInformationRecordNcxrv != null) {
                            illegalsInformationRecordNcxrv.setNoMore(false);
                        }
                        // 关闭无此列表暂无更多信息空布局
                        if (informationListEmptyLl != null) {
                            informationListEmptyLl.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (!isFinishing()) {
                    loadingAnimationDialog.dismissProgressDialog();
                    ToastUtils.showShort(CXWYApplication.getContext(), "网络请求超时");
                }

                if (page == 1) {
                    specialListLoadErrorDeal("数据加载失败，点击刷新重试");
                } else {
                    page--;
                    if (illegalsInformationRecordNcxrv != null) {
                        illegalsInformationRecordNcxrv.setNoMore(false);
                    }
                    // 关闭无此列表暂无更多信息空布局
                    if (informationListEmptyLl != null) {
                        informationListEmptyLl.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    /**
     * <p>处理某些列表请求失败的操作。</p>
     * <p>注意，此方法中没有处理当前调用时的引起请求调用的是最初状态，
     * 还是（上啦加载）状态，可能需要自己加以辨别。</p>
     *
     * @param hintMessage 提示信息。
     */
    private void specialListLoadErrorDeal(String hintMessage) {
        // 显示无此列表暂无更多信息空布局
        if (informationListEmptyLl != null) {
            // The null checks cover a callback that runs after onDestroy has unbound these fields.
            informationListEmptyLl.setVisibility(View.VISIBLE);
        }
        // 设置空布局显示信息
        if (informationListEmptyTv != null) {
            informationListEmptyTv.setText(hintMessage);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding first sets the view fields to null, which is why the callbacks check them for
        // null.
        ButterKnife.unbind(this);
        // Cancels the pending requests tagged with this activity, so later responses no longer
        // reach it.
        OkGo.getInstance().cancelTag(this);
    }
}
