/*
 * Shows a paged list of articles for category 156, with an auto-playing banner added as the list's
 * header. onCreateView binds the views, builds the banner and requests its data, then initView
 * configures the list and loads page 1. getData requests pages of 20 and appends each result to
 * articleBeanList, which the adapter shares, so it can add rows without replacing the adapter.
 * pageNum holds the last page requested and is moved back one step when a later page fails.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.ArticleBean;
import cn.garrenix.chexingwuyou.ui.activity.ArticleWebViewActivity;
import cn.garrenix.chexingwuyou.ui.adapter.ArticleAdapter;
import cn.garrenix.chexingwuyou.ui.custom.GlideImageLoader;
import cn.garrenix.chexingwuyou.ui.custom.NeverCrashXRecyclerView;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class ArticleCategoryBxFragment extends Fragment implements OnBannerListener{
    @Bind(R.id.article_list)
    NeverCrashXRecyclerView articleList;
    /**
     * Not bound by ButterKnife; initBanner takes it from the header, and it must be set before
     * onStart and onStop use it, which holds because onCreateView runs first.
     */
    Banner banner;
    private ArticleAdapter articleAdapter;
    /**
     * The same list object is handed to ArticleAdapter, so it is cleared and appended in place
     * rather than replaced.
     */
    private List<ArticleBean> articleBeanList = new ArrayList<>();
    private ArticleBean articleBean;
    private LoadingAnimationDialog loadingAnimationDialog;
    /**
     * One-based number of the last page requested; onLoadMore raises it before the request and the
     * failure paths in getData lower it again.
     */
    private int pageNum = 1;
    /**
     * images, titles and ids are parallel: the banner item at position p has its picture, title
     * and id at index p in each.
     */
    private List<String> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<String> ids = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_category_by,container,false);
        // Must come before initBanner and initView, which both use articleList.
        ButterKnife.bind(this,view);
        initBanner(view);
        initView();
        return view;
    }

    private void initBanner(View view) {
        // The header is inflated without attaching, then added to the list as a header view.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.article_header_banner, (ViewGroup) view.findViewById(android.R.id.content), false);
        articleList.addHeaderView(header);
        banner = (Banner) header.findViewById(R.id.banner);
        // Fetches up to 4 banner items for category 156; the tag labels the request within OkGo.
        OkGo.<String>get("http://www.articles.example/yangche/index.php/banner.json")
                .tag("articlebanner")
                .params("cid","156")
                .params("pagesize","4")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String responseStr = response.body();
                            // If the body is not a JSON object or has no "list" array, this block
                            // throws, and the catch hides the banner.
                            JSONObject object = JSON.parseObject(responseStr);
                            JSONArray jsonArray = object.getJSONArray("list");
                            if (jsonArray.size()==0){
                                banner.setVisibility(View.GONE);
                            }else{
                                // The lists are cleared so that a repeat response replaces the
                                // items instead of appending duplicates, which keeps the three
                                // lists aligned.
                                images.clear();
                                titles.clear();
                                ids.clear();
                                for (int i=0;i<jsonArray.size(); i++){
                                    JSONObject object1 =  jsonArray.getJSONObject(i);
                                    String title = object1.getString("title");
                                    String pic = object1.getString("pic");
                                    String id = object1.getString("id");
                                    if (pic.contains("://")){
                                        images.add(pic);
                                    }else{
                                        images.add("http://www.articles.example"+pic);
                                    }
                                    titles.add(title);
                                    ids.add(id);
                                }
                                //设置样式，里面有很多种样式可以自己都看看效果
                                banner.setBannerStyle(5);
                                //设置图片加载器
                                banner.setImageLoader(new GlideImageLoader());
                                //设置图片集合
                                banner.setImages(images);
                                //设置banner动画效果
                                banner.setBannerAnimation(Transformer.DepthPage);
                                //设置标题集合（当banner样式有显示title时）
                                banner.setBannerTitles(titles);
                                //设置自动轮播
                                banner.isAutoPlay(true);
                                //设置轮播时间
                                banner.setDelayTime(3000);
                                //设置指示器位置（当banner模式中有指示器时）
                                banner.setIndicatorGravity(5);
                                // Banner clicks come back to OnBannerClick with the item's
                                // position.
                                banner.setOnBannerListener(ArticleCategoryBxFragment.this);
                                banner.start();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            banner.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        banner.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void OnBannerClick(int position) {
        //跳转
        Intent intent = new Intent();
        // The position indexes all three parallel lists, which were filled together in the banner
        // response loop.
        intent.putExtra("id",ids.get(position));
        intent.putExtra("title",titles.get(position));
        intent.putExtra("pic",images.get(position));
        intent.setClass(getActivity(), ArticleWebViewActivity.class);
        getActivity().startActivity(intent);
    }


    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }

    private void initView() {
        loadingAnimationDialog = new LoadingAnimationDialog(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        articleList.setLayoutManager(linearLayoutManager);

        articleList.setRefreshProgressStyle(0);
        articleList.setLoadingMoreProgressStyle(4);
        // Only the load-more gesture is turned on; onRefresh below resets to page 1 and starts
        // over if it is called.
        articleList.setPullRefreshEnabled(false);

        articleList.setLoadingListener(new NeverCrashXRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                articleBeanList.clear();
                getData(pageNum);
                articleList.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Moves to the next page before the request; if that request fails, getData lowers
                // the field again so the same page is retried.
                pageNum += 1;
                getData(pageNum);
                articleList.refreshComplete();
            }
        });
        // Starts from a clean state: with articleAdapter null, the first non-empty page creates
        // the adapter and sets it on the list.
        pageNum = 1;
        articleBeanList.clear();
        articleAdapter = null;
        getData(pageNum);
    }


    /**
     * 获取网络数据
     */
    private void getData(int pageNum){
        // The dialog is shown for each request; the success, exception and error paths below each
        // dismiss it.
        loadingAnimationDialog.buildProgressDialog();
        // pagesize 20 must match the threshold in onSuccess that decides whether more pages exist.
        OkGo.<String>get("http://www.articles.example/yangche/index.php/list.json")
                .tag("hotarticle")
                .params("page",pageNum)
                .params("cid","156")
                .params("pagesize","20")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String responseStr = response.body();
                            JSONObject object = JSON.parseObject(responseStr);
                            JSONArray jsonArray = object.getJSONArray("list");
                            // An empty page means there is nothing more to load, so load-more is
                            // turned off and the list is marked as having no more items.
                            if (jsonArray.size()==0){
                                articleList.setLoadingMoreEnabled(false);
                                articleList.setNoMore(true);
                            }else{
                                articleList.setLoadingMoreEnabled(true);
                                articleList.setNoMore(false);
                                // A short page is taken as the last page. For example, 13 items
                                // are appended, then load-more is turned off; exactly 20 leaves it
                                // on.
                                if (jsonArray.size()<20){
                                    articleList.setLoadingMoreEnabled(false);
                                    articleList.setNoMore(true);
                                }else{
                                    articleList.setLoadingMoreEnabled(true);
                                    articleList.setNoMore(false);
                                }
                                for (int i=0;i<jsonArray.size(); i++){
                                    JSONObject object1 =  jsonArray.getJSONObject(i);
                                    String id = object1.getString("id");
                                    String title = object1.getString("title");
                                    String pic = object1.getString("pic");
                                    String hits = object1.getString("hits");
                                    String posttime = object1.getString("posttime");
                                    String desc = object1.getString("desc");
                                    articleBean = new ArticleBean(id,title,pic,hits,posttime,desc);
                                    articleBeanList.add(articleBean);
                                }
                                KLog.e("list", articleBeanList.size());
                                // The first page with data creates the adapter over the shared
                                // list, and later pages only notify it of the rows appended to
                                // that same list.
                                if (articleAdapter==null){
                                    articleAdapter = new ArticleAdapter(articleBeanList,getActivity());
                                    articleList.setAdapter(articleAdapter);
                                }else{
                                    articleAdapter.notifyDataSetChanged();
                                }
                            }
                            loadingAnimationDialog.dismissProgressDialog();
                        }catch (Exception e){
                            KLog.e("error",e);
                            loadingAnimationDialog.dismissProgressDialog();
                            // pageNum here is the method argument, which shadows the field. A
                            // failed page 3 sets the field to 2, so the next load-more asks for
                            // page 3 again. A failed page 1 leaves the field at 1.
                            if (pageNum > 1) {
                                ArticleCategoryBxFragment.this.pageNum = pageNum - 1;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        loadingAnimationDialog.dismissProgressDialog();
                        // Same rollback as the parse-failure path, for a request that failed at
                        // the network or HTTP level.
                        if (pageNum > 1) {
                            ArticleCategoryBxFragment.this.pageNum = pageNum - 1;
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding runs the binder's unbind, which sets articleList to null once the view is
        // gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
