/*
 * Shows a scrolling list of articles topped by an image carousel, both filled from JSON fetched
 * with OkGo using the cid value 3. onCreateView binds the list view first, then initBanner adds
 * the carousel as a list header and requests its slides, then initView sets up the list and
 * requests page 1. getData appends each page to one shared list that a single adapter displays.
 * The carousel's images, titles and ids lists are filled together so a clicked position selects
 * matching entries, and pageNum holds the last page requested, stepped back when a later page
 * fails.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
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
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

//保养
public class ArticleCategoryByFragment extends Fragment implements OnBannerListener {

    /**
     * Filled by the generated view binder during ButterKnife.bind in onCreateView, which must
     * happen before initBanner and initView because both use this list.
     */
    @Bind(R.id.article_list)
    NeverCrashXRecyclerView articleList;//存放文章图片的列表

    /**
     * Assigned in initBanner from the inflated header; onStart and onStop start and pause its auto
     * play.
     */
    Banner banner; //顶部轮播图

    /**
     * Backing list for the adapter: getData appends each page here and the adapter keeps this same
     * instance, so starting over clears it instead of replacing it.
     */
    private List<ArticleBean> articleBeanList = new ArrayList<>(); //文章列表集合
    private LoadingAnimationDialog loadingAnimationDialog; //自定义加载等待框
    /**
     * Last page requested: load-more raises it before the request and a failed request steps it
     * back by one, so the next load-more asks for the same page again.
     */
    private int pageNum = 1; //页码

    private ArticleBean articleBean; //文章实体类

    /**
     * Null until the first page with items arrives; it is then created once and reused for every
     * later page.
     */
    private ArticleAdapter articleAdapter; //适配器

    /**
     * Filled in the same loop as titles and ids, so index i of all three lists describes the same
     * slide.
     */
    private List<String> images = new ArrayList<>();//banner图片资源集合
    private List<String> titles = new ArrayList<>();//banner标题资源集合
    private List<String> ids = new ArrayList<>();//id都串集合

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the returned view is what the fragment manager adds to the
        // container.
        View view = inflater.inflate(R.layout.fragment_article_category_by,container,false);
        ButterKnife.bind(this,view);

        initBanner(view);//初始化banner图片
        initView();//初始化视图

        return view;
    }

    private void initBanner(View view) {
        // attachToRoot is false, so the header joins the list only through addHeaderView below.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.article_header_banner, (ViewGroup) view.findViewById(android.R.id.content),false);
        //this通常代表Activity。getActivity()返回该Fragment 当前所属的Activity

        articleList.addHeaderView(header); //给recyclerview添加headerview轮播图

        // The carousel lives inside the header layout, so it is looked up there and not in the
        // fragment's own view.
        banner = (Banner) header.findViewById(R.id.banner);

        //轮播图请求函数
        OkGo.<String>get("http://www.carnews.example/yangche/index.php/banner.json").tag("articlebanner")
                .params("cid", "3")
                .params("pagesize", "4")
                .execute(new StringCallback() {
                    // Expects a JSON object whose list array holds slides with title, pic and id;
                    // a body that is not JSON or lacks list makes a later call throw, and the
                    // catch hides the carousel just as an empty list does.
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String body = response.body();
                            JSONObject jsonObject = JSON.parseObject(body);
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            if (jsonArray.size() == 0) {
                                banner.setVisibility(View.GONE); //设置隐藏轮播图
                            } else {
                                // Cleared first so a repeated response replaces the old slides
                                // instead of appending duplicates.
                                images.clear();
                                titles.clear();
                                ids.clear();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject jsonObjectDetail = jsonArray.getJSONObject(i);
                                    String title = jsonObjectDetail.getString("title"); //标题
                                    String pic = jsonObjectDetail.getString("pic");//图片
                                    String id = jsonObjectDetail.getString("id");//id
                                    //自定义判断图片资源
                                    if (pic.contains("://")) {
                                        images.add(pic);
                                    } else {
                                        // A relative pic such as /img/a.jpg gets the site's base
                                        // address prepended; a value that already contains a
                                        // scheme separator is used unchanged.
                                        images.add("http://www.carnews.example" + pic);
                                    }
                                    titles.add(title);//标题
                                    ids.add(id);//id
                                }

                                //设置banner样式
                                banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE);
                                //设置图片加载器
                                banner.setImageLoader(new GlideImageLoader());
                                //设置图片集合
                                banner.setImages(images);
                                //设置banner动画效果
                                banner.setBannerAnimation(Transformer.DepthPage);
                                //设置banner标题集合(与图片对应)
                                banner.setBannerTitles(titles);
                                //设置自动轮播
                                banner.isAutoPlay(true);
                                //设置轮播时间
                                banner.setDelayTime(3000);
                                //设置指示器位置(当banner模式中有指示器时)
                                banner.setIndicatorGravity(Gravity.RIGHT);
                                //设置点击事件
                                banner.setOnBannerListener(ArticleCategoryByFragment.this);
                                //banner设置方法全部调用完毕时最后调用
                                banner.start();
                            }
                        } catch (Exception e) {
                            // Any parse or field error hides the carousel, including a slide with
                            // no pic, because pic.contains then throws.
                            e.printStackTrace();
                            banner.setVisibility(View.GONE); //设置隐藏轮播图
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        banner.setVisibility(View.GONE); //设置隐藏轮播图
                    }
                });

    }

    /**
     * position indexes the three parallel banner lists, so it has to be below the number of slides
     * loaded; the article screen receives that slide's id, title and full image address as extras.
     */
    @Override
    public void OnBannerClick(int position) {
        Intent intent = new Intent();
        intent.putExtra("id", ids.get(position));
        intent.putExtra("title", titles.get(position));
        intent.putExtra("pic", images.get(position));
        intent.setClass(getActivity(), ArticleWebViewActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Runs after initBanner, so the header is already in place when getData later attaches the
     * adapter.
     */
    private void initView() {
        loadingAnimationDialog = new LoadingAnimationDialog(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        articleList.setLayoutManager(layoutManager);

        articleList.setRefreshProgressStyle(0);
        articleList.setLoadingMoreProgressStyle(4);

        articleList.setPullRefreshEnabled(false);   //是否启用下拉刷新功能//

        // Load-more raises pageNum and fetches the next page, appending to the current items;
        // refresh starts over at page 1 with an emptied list.
        articleList.setLoadingListener(new NeverCrashXRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {//刷新
                pageNum = 1;
                articleBeanList.clear();
                getData(pageNum);
                articleList.refreshComplete();
            }

            @Override
            public void onLoadMore() {//加载更多
                pageNum += 1;
                getData(pageNum);
                articleList.refreshComplete();
            }
        });

        // Resetting here makes a recreated view start from page 1 with a new adapter instead of
        // showing items kept from an earlier view of this fragment.
        articleBeanList.clear();
        articleAdapter = null;
        pageNum = 1;
        getData(pageNum);

    }

    /**
     * Shows the loading dialog and requests one page of 20 items; the callback updates the
     * load-more state, appends the items and dismisses the dialog. The parameter is final, so the
     * callbacks see the page this call asked for even if the field has changed since.
     */
    private void getData(final int pageNum) {
        loadingAnimationDialog.buildProgressDialog(); //加载数据
        OkGo.<String>get("http://www.carnews.example/yangche/index.php/list.json")
                .params("page",pageNum)
                .params("cid","3")
                .params("pagesize","20")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String body = response.body();
                            JSONObject jsonObject = JSON.parseObject(body);
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            // An empty page switches off load-more and shows the no-more state
                            // without touching the adapter.
                            if (jsonArray.size()==0){
                                articleList.setLoadingMoreEnabled(false);
                                articleList.setNoMore(true);
                            }else {
                                // A page shorter than the page size is treated as the last: 20
                                // items keep load-more on, while 7 items switch it off and show
                                // no-more.
                                if(jsonArray.size() < 20) {
                                    articleList.setLoadingMoreEnabled(false);
                                    articleList.setNoMore(true); //去除加载更多
                                }else {
                                    articleList.setLoadingMoreEnabled(true);
                                    articleList.setNoMore(false);
                                }
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    //获取循环数组
                                    JSONObject articl = jsonArray.getJSONObject(i);
                                    //唯一标示
                                    String id = articl.getString("id");
                                    //标题
                                    String title = articl.getString("title");
                                    //图片标标示
                                    String pic = articl.getString("pic");
                                    //点击量
                                    String hits = articl.getString("hits");

                                    String posttime = articl.getString("posttime");

                                    String desc = articl.getString("desc");
                                    //装入实体类
                                    articleBean = new ArticleBean(id, title, pic, hits, posttime,desc);
                                    //放入集合对象类
                                    articleBeanList.add(articleBean);
                                }
                                KLog.e("list",articleBeanList.size());
                                //刷新适配器
                                if (articleAdapter == null) {
                                    articleAdapter = new ArticleAdapter(articleBeanList, getActivity());
                                    articleList.setAdapter(articleAdapter);
                                } else {
                                    articleAdapter.notifyDataSetChanged();
                                }
                            }

                            //隐藏对话框
                            loadingAnimationDialog.dismissProgressDialog();
                        } catch (Exception e) {
                            // A parse failure still dismisses the dialog and steps pageNum back,
                            // the same way onError does.
                            KLog.e("error",e);
                            loadingAnimationDialog.dismissProgressDialog();
                            // Example: load-more moves pageNum from 2 to 3 and page 3 fails, so
                            // the field returns to 2 and the next load-more requests page 3 again;
                            // page 1 is never stepped back.
                            if (pageNum > 1) {
                                ArticleCategoryByFragment.this.pageNum = pageNum - 1;
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        loadingAnimationDialog.dismissProgressDialog();
                        if (pageNum > 1) {
                            ArticleCategoryByFragment.this.pageNum = pageNum - 1;
                        }
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets articleList back to null through the view binder once the view is torn down.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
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
}
