/*
 * Shows a paged, pull-to-refresh list of special-topic entries fetched as JSON with OkGo, filtered
 * by the keyword saved under "searchContent" in preferences. initView wires the back button, the
 * recycler's refresh and load-more listener and the retry hint, then starts the first load. Every
 * load goes through loadCurrentShowData, which reads the shared page counter and appends the
 * parsed entries to specialListBeanList. The adapter is created on the first parsed response and
 * afterwards only notified, so it always reads that same list. The hint layout appears only when
 * page 1 is empty or fails, and onDestroy unbinds the views and cancels requests tagged with this
 * activity.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.application.CXWYApplication;
import cn.garrenix.chexingwuyou.bean.SpecialListBean;
import cn.garrenix.chexingwuyou.ui.adapter.SpecialListAdapter;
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

public class IllegalsSpecialRecordMoreActivity extends BaseActivity {


    @Bind(R.id.back_img)
    ImageView backImg;

    @Bind(R.id.illegals_special_record_ncxrv)
    NeverCrashXRecyclerView illegalsSpecialRecordNcxrv;

    @Bind(R.id.special_list_empty_ll)
    LinearLayout specialListEmptyLl;

    @Bind(R.id.special_list_empty_tv)
    TextView specialListEmptyTv;


    /**
     * Built before each request and dismissed in the response callbacks, but only while the
     * activity is not finishing.
     */
    private LoadingAnimationDialog loadingAnimationDialog;

    /**
     * One-based page number sent as "page". Refresh resets it to 1 and load-more increments it;
     * the callbacks read it to decide whether a failure shows the hint, which happens only on page
     * 1.
     */
    private int page = 1;
    /**
     * Kept as a String because it goes straight into the query parameters; the success path parses
     * it to an int to detect the last page.
     */
    private String pageSize = "20";

    private SpecialListAdapter specialListAdapter;

    /**
     * The same list instance is handed to the adapter. Refresh clears it and each response appends
     * to it, so it holds every page loaded since the last refresh.
     */
    private List<SpecialListBean> specialListBeanList = new ArrayList<SpecialListBean>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_illegals_special_record_more);
        // Binding has to happen before initView, because initView dereferences the bound views
        // straight away.
        ButterKnife.bind(this);

        // Created before initView, because initView builds the progress dialog immediately for the
        // first load.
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
        illegalsSpecialRecordNcxrv.setLayoutManager(layoutManager);
        illegalsSpecialRecordNcxrv.setRefreshProgressStyle(0);
        illegalsSpecialRecordNcxrv.setLoadingMoreProgressStyle(4);
        illegalsSpecialRecordNcxrv.setPullRefreshEnabled(true);
        illegalsSpecialRecordNcxrv.setLoadingListener(new NeverCrashXRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting the page and clearing the list before the request makes page 1 replace
                // the shown entries instead of being appended to them.
                page = 1;
                specialListBeanList.clear();
                if(specialListAdapter!=null){
                    specialListAdapter.notifyDataSetChanged();
                }
                loadingAnimationDialog.buildProgressDialog();
                loadCurrentShowData();
                // loadCurrentShowData only enqueues the request, so the refresh indicator stops
                // here, before the response arrives.
                illegalsSpecialRecordNcxrv.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // The counter is raised before the request, so after page 1 a load-more asks for
                // page 2.
                page++;
                loadingAnimationDialog.buildProgressDialog();
                loadCurrentShowData();
                illegalsSpecialRecordNcxrv.refreshComplete();
            }
        });

        loadingAnimationDialog.buildProgressDialog();
        loadCurrentShowData();

        // Tapping the empty/error hint retries only when the first page failed
        specialListEmptyLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the current page without clearing the list. The guard matches the
                // callbacks, which show this hint only for page 1.
                if(page == 1){
                    loadingAnimationDialog.buildProgressDialog();
                    loadCurrentShowData();
                }
            }
        });
    }


    /**
     * Sends page, pagesize and the stored keyword. The request is tagged with this activity so
     * that cancelTag in onDestroy drops it if it is still pending.
     */
    private void loadCurrentShowData(){
        Map<String,String> params = new HashMap<>();
        params.put("page",""+page);
        params.put("pagesize",pageSize);
        params.put("kw", PreferencesUtils.getInstance().getString(IllegalsSpecialRecordMoreActivity.this,"searchContent",""));

        OkGo.<String>get("http://www.carservice.example/yangche/index.php/video_list.json")
                .tag(this)
                .params(params,true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A missing body or a malformed body throws inside the try and is handled
                        // like a network error in the catch.
                        String ss = response.body();
                        try {
                            JSONObject jsonObject = JSON.parseObject(ss);
                            JSONArray videoNoticeJsonArray = jsonObject.getJSONArray("list");
                            // A missing or empty "list" switches load-more off. On page 1 it shows
                            // the empty hint; on later pages it just keeps the hint hidden above
                            // the entries already loaded.
                            if(videoNoticeJsonArray==null || videoNoticeJsonArray.size()==0){
                                illegalsSpecialRecordNcxrv.setLoadingMoreEnabled(false);
                                illegalsSpecialRecordNcxrv.setNoMore(true);
                                if(page == 1){
                                    specialListLoadErrorDeal("暂无专题数据，点击刷新重试");
                                }else{
                                    if(specialListEmptyLl!=null){
                                        specialListEmptyLl.setVisibility(View.GONE);
                                    }
                                }
                            }else{
                                if(specialListEmptyLl!=null){
                                    specialListEmptyLl.setVisibility(View.GONE);
                                }

                                // A page shorter than pageSize means there is nothing more to load
                                if (videoNoticeJsonArray.size() < Integer.parseInt(pageSize)) {
                                    illegalsSpecialRecordNcxrv.setLoadingMoreEnabled(false);
                                    illegalsSpecialRecordNcxrv.setNoMore(true);
                                } else {
                                    illegalsSpecialRecordNcxrv.setLoadingMoreEnabled(true);
                                    illegalsSpecialRecordNcxrv.setNoMore(false);
                                }

                                JSONObject videoNoticeJsonObject;
                                // Each element becomes a SpecialListBean built from eleven string
                                // fields; fastjson's getString yields null for any key that is
                                // absent.
                                for(int i=0;i<videoNoticeJsonArray.size();i++){
                                    videoNoticeJsonObject = videoNoticeJsonArray.getJSONObject(i);
                                    specialListBeanList.add(new SpecialListBean(videoNoticeJsonObject.getString("id"),videoNoticeJsonObject.getString("title"),videoNoticeJsonObject.getString("pic"),videoNoticeJsonObject.getString("hits"),
                                            videoNoticeJsonObject.getString("posttime"),videoNoticeJsonObject.getString("shijian"),videoNoticeJsonObject.getString("video"),videoNoticeJsonObject.getString("cid"),
                                            videoNoticeJsonObject.getString("key"),videoNoticeJsonObject.getString("link"),videoNoticeJsonObject.getString("desc")));
                                }
                            }

                            // The adapter is created once over specialListBeanList. Later
                            // responses mutate that same list, so notifyDataSetChanged is enough.
                            if(specialListAdapter==null){
                                specialListAdapter = new SpecialListAdapter(specialListBeanList,IllegalsSpecialRecordMoreActivity.this);
                                illegalsSpecialRecordNcxrv.setAdapter(specialListAdapter);
                            }else{
                                specialListAdapter.notifyDataSetChanged();
                            }

                            if(!isFinishing()){
                                loadingAnimationDialog.dismissProgressDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if(!isFinishing()){
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showShort(CXWYApplication.getContext(),"数据加载失败");
                            }
                            // On a failed later page the entries already loaded stay visible, and
                            // page steps back so the same page is requested again.
                            if(page == 1){
                                specialListLoadErrorDeal("数据加载失败，点击刷新重试");
                            }else{
                                page--;
                                if(illegalsSpecialRecordNcxrv!=null){
                                    illegalsSpecialRecordNcxrv.setNoMore(false);
                                }
                                if(specialListEmptyLl!=null){
                                    specialListEmptyLl.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if(!isFinishing()){
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(CXWYApplication.getContext(),"网络请求超时");
                        }
                        if(page == 1){
                            specialListLoadErrorDeal("数据加载失败，点击刷新重试");
                        }else{
                            page--;
                            if(illegalsSpecialRecordNcxrv!=null){
                                illegalsSpecialRecordNcxrv.setNoMore(false);
                            }
                            if(specialListEmptyLl!=null){
                                specialListEmptyLl.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Shows the hint layout with the given message. The null checks matter because a response can
     * arrive after unbind has nulled the view fields.
     */
    private void specialListLoadErrorDeal(String hintMessage){
        if(specialListEmptyLl!=null){
            specialListEmptyLl.setVisibility(View.VISIBLE);
        }
        if(specialListEmptyTv!=null){
            specialListEmptyTv.setText(hintMessage);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound fields, which is why the callbacks null-check them. cancelTag
        // then drops any pending request tagged in loadCurrentShowData.
        ButterKnife.unbind(this);
        OkGo.getInstance().cancelTag(this);
    }


}
