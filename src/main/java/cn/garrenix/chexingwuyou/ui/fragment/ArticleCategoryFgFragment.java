/*
 * Shows one article category as a vertical list, with a banner of featured items as its header.
 * onCreateView binds the list, adds the banner header and requests its items, then sets up the
 * list and requests page 1. Each page response appends rows to articleBeanList, which the adapter
 * reads by reference. The list's load-more callback advances pageNum to fetch the next page.
 * Banner rows fill three index-aligned lists, and a banner tap reads them by position to open
 * ArticleWebViewActivity. When the view is destroyed, pending requests are cancelled by tag and
 * the loading dialog is dismissed.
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

public class ArticleCategoryFgFragment extends Fragment implements OnBannerListener {
    /**
     * Created on the first non-empty page. A null value tells getData that the list has no adapter
     * yet.
     */
    private ArticleAdapter articleAdapter;
    /**
     * The adapter holds this same list object, so it must be changed in place with clear and add
     * and never reassigned, or the adapter would keep the old rows.
     */
    private List<ArticleBean> articleBeanList = new ArrayList<>();
    private LoadingAnimationDialog loadingAnimationDialog;
    /**
     * Holds only the most recently parsed row. Each row gets a new instance before it is added to
     * the list.
     */
    private ArticleBean articleBean;
    /**
     * 1-based number of the last page requested. Load-more increments it before the request, and a
     * failed request rolls it back.
     */
    private int pageNum = 1;
    /**
     * images, titles and ids stay index-aligned: entry i of each describes the same banner item,
     * which OnBannerClick relies on.
     */
    private List<String> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<String> ids = new ArrayList<>();
    /**
     * Assigned in initBanner. onStart and onStop use it, which relies on onCreateView having run
     * first.
     */
    Banner banner;

    @Bind(R.id.article_list)NeverCrashXRecyclerView articleList;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_category_fg, container, false);
        // Binding must come before initBanner and initView, because both use articleList, which is
        // set only here.
        ButterKnife.bind(this, view);
        initBanner(view);
        initView();
        return view;
    }

    private void initBanner(View view) {
        // The banner is added as a list header rather than a fixed view, so it scrolls with the
        // articles above the first row.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.article_header_banner, (ViewGroup) view.findViewById(android.R.id.content), false);
        articleList.addHeaderView(header);
        banner = (Banner) header.findViewById(R.id.banner);
        // The banner request runs asynchronously. Its tag lets onDestroyView cancel it, and the
        // query asks for a page size of 4 for this category.
        OkGo.<String>get("http://www.app-backend.example/yangche/index.php/banner.json")
                .tag("articlebanner")
                .params("cid",  "159")
                .params("pagesize", "4")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String result = response.body();
                            JSONArray rowsJson = JSON.parseObject(result).getJSONArray("list");
                            // An empty result hides the banner, so no banner item can be tapped.
                            if (rowsJson.size() == 0){
                                banner.setVisibility(View.GONE);
                            }else{
                                // All three lists are cleared together so that a repeated response
                                // cannot shift their indices out of line.
                                images.clear();
                                titles.clear();
                                ids.clear();
                                for (int i = 0; i < rowsJson.size(); i++) {
                                    JSONObject rowsDetailJson = rowsJson.getJSONObject(i);
                                    String title = rowsDetailJson.getString("title");
                                    String pic = rowsDetailJson.getString("pic");
                                    String id = rowsDetailJson.getString("id");
                                    // A value that already contains a scheme separator is used as
                                    // it is. A path such as /img/a.jpg has none, so it gets the
                                    // host prefix.
                                    if (pic.contains("://")){
                                        images.add(pic);
                                    }else{
                                        // relative picture paths are served from the site root
                                        images.add("http://www.app-backend.example"+pic);
                                    }
                                    titles.add(title);
                                    ids.add(id);
                                }
                                // The style, loader, images, titles and listener are all set
                                // before start(), which displays what has been configured.
                                banner.setBannerStyle(5);
                                banner.setImageLoader(new GlideImageLoader());
                                banner.setImages(images);
                                banner.setBannerAnimation(Transformer.DepthPage);
                                banner.setBannerTitles(titles);
                                banner.isAutoPlay(true);
                                banner.setDelayTime(3000);
                                banner.setIndicatorGravity(5);
                                banner.setOnBannerListener(ArticleCategoryFgFragment.this);
                                banner.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            banner.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed request also hides the banner rather than leaving an empty
                        // header.
                        banner.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void OnBannerClick(int position) {
        // position indexes the three lists filled in initBanner. The activity receives that item's
        // id, title and full picture URL as extras.
        Intent intent = new Intent();
        intent.putExtra("id", ids.get(position));
        intent.putExtra("title", titles.get(position));
        intent.putExtra("pic", images.get(position));
        intent.setClass(getActivity(),ArticleWebViewActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play runs only while the fragment is started, and onStop pauses it again.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    private void initView() {
        // The dialog must exist before the first getData call, because getData shows it right
        // away.
        loadingAnimationDialog = new LoadingAnimationDialog(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        articleList.setLayoutManager(linearLayoutManager);
        articleList.setRefreshProgressStyle(0);
        articleList.setLoadingMoreProgressStyle(4);
        // Pull-to-refresh is switched off, so paging is driven by load-more at the bottom of the
        // list.
        articleList.setPullRefreshEnabled(false);
        articleList.setLoadingListener(new NeverCrashXRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Restarts at page 1 and empties the shared list, so the response replaces the
                // rows instead of appending to them.
                pageNum = 1;
                articleBeanList.clear();
                getData(pageNum);
                // getData only queues the request, so this runs before the response arrives.
                articleList.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // For example, after page 1 this requests page 2. If that request fails, the
                // callback sets pageNum back to 1.
                pageNum = pageNum + 1;
                getData(pageNum);
                articleList.refreshComplete();
            }
        });
        // The fragment's fields outlive its view. Clearing the list and adapter here means a
        // rebuilt view starts empty and gets a fresh adapter for the new articleList.
        articleBeanList.clear();
        articleAdapter = null;
        pageNum = 1;
        getData(pageNum);
    }

    /**
     * The parameter shadows the field. The callbacks use the parameter, which is the page this
     * request was made for.
     */
    private void getData(int pageNum) {
        // Shown for every request. Each callback path below dismisses it.
        loadingAnimationDialog.buildProgressDialog();
        OkGo.<String>get("http://www.app-backend.example/yangche/index.php/list.json")
                .tag("hotarticle")
                .params("page",  pageNum)
                .params("cid", "159")
                .params("pagesize", "20")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String result = response.body();
                            JSONArray rowsJson = JSON.parseObject(result).getJSONArray("list");
                            // An empty page ends paging and keeps the rows already loaded. If page
                            // 1 itself is empty, no adapter is ever created.
                            if(rowsJson.size()==0){
                                //没有数据
                                articleList.setLoadingMoreEnabled(false);
                                articleList.setNoMore(true);
                            }else{
                                // Fewer rows than the requested page size of 20 means this is the
                                // last page. For example, 20 rows keeps load-more on, while 13
                                // rows turns it off and shows the end marker.
                                if(rowsJson.size()<20){
                                    //最后一页了
                                    articleList.setLoadingMoreEnabled(false);
                                    articleList.setNoMore(true);
                                }else{
                                    articleList.setLoadingMoreEnabled(true);
                                    articleList.setNoMore(false);
                                }
                                // Rows are appended in response order after those of earlier
                                // pages.
                                for (int i = 0; i < rowsJson.size(); i++) {
                                    JSONObject rowsDetailJson = rowsJson.getJSONObject(i);
                                    String id = rowsDetailJson.getString("id");
                                    String title = rowsDetailJson.getString("title");
                                    String pic = rowsDetailJson.getString("pic");
                                    String hits = rowsDetailJson.getString("hits");
                                    String posttime = rowsDetailJson.getString("posttime");
                                    String desc = rowsDetailJson.getString("desc");
                                    articleBean = new ArticleBean(id, title, pic, hits, posttime, desc);
                                    articleBeanList.add(articleBean);
                                }
                                KLog.e("list", articleBeanList.size());
                                // The first non-empty page attaches an adapter over the shared
                                // list. Later pages only notify it, because it already sees the
                                // appended rows.
                                if(articleAdapter==null){
                                    articleAdapter = new ArticleAdapter(articleBeanList, getActivity());
                                    articleList.setAdapter(articleAdapter);
                                }else {
                                    articleAdapter.notifyDataSetChanged();
                                }
                            }
                            // Reached for both empty and non-empty pages, so the dialog never
                            // stays up after a parsed response.
                            loadingAnimationDialog.dismissProgressDialog();
                        } catch (Exception e) {
                            KLog.e("error", e);
                            loadingAnimationDialog.dismissProgressDialog();
                            // Rolls the field back so the next load-more retries the same page.
                            // For example, if page 3 fails, pageNum becomes 2 and the next
                            // load-more asks for 3 again. Page 1 is never rolled back.
                            if (pageNum > 1) {
                                ArticleCategoryFgFragment.this.pageNum = pageNum - 1;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        loadingAnimationDialog.dismissProgressDialog();
                        // A network or HTTP failure uses the same rollback as a parse failure.
                        if (pageNum > 1) {
                            ArticleCategoryFgFragment.this.pageNum = pageNum - 1;
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the tagged banner and page requests, and dismisses the dialog, before unbind
        // clears articleList.
        OkGo.getInstance().cancelTag("articlebanner");
        OkGo.getInstance().cancelTag("hotarticle");
        loadingAnimationDialog.dismissProgressDialog();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
