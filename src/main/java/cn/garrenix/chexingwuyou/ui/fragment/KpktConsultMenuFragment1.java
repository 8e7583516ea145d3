/*
 * Shows a home-page news screen: a row of category radio buttons, a banner carousel placed as the
 * list header, and a paged, pull-to-refresh article list. onCreateView binds the views, wires the
 * list and retry listeners, then fetches the categories; a successful fetch builds the buttons,
 * selects the first one and loads page 1 plus the banner for its cid. Category switches, refreshes
 * and retries reset the shared page counter and item list, while load-more raises the page and
 * rolls it back on failure. List responses for a category that is no longer selected are dropped,
 * and all requests carry this fragment as tag so teardown can cancel them.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.ArticleBean;
import cn.garrenix.chexingwuyou.bean.ConsultClassifyBean;
import cn.garrenix.chexingwuyou.ui.activity.ArticleWebViewActivity;
import cn.garrenix.chexingwuyou.ui.adapter.ArticleAdapter;
import cn.garrenix.chexingwuyou.ui.custom.GlideImageLoader;
import cn.garrenix.chexingwuyou.ui.custom.NeverCrashXRecyclerView;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//首页资讯
public class KpktConsultMenuFragment1 extends Fragment{
    /**
     * Inflated root, kept so the callbacks can look up android.R.id.content as the parent when
     * they inflate the banner header.
     */
    private View view;
    @Bind(R.id.consult_classify_rg)
    RadioGroup consultClassifyRg;
    @Bind(R.id.consult_classify_list_ncxrv)
    NeverCrashXRecyclerView consultClassifyListNcxrv;
    /**
     * Category-level empty view: it shows the error or empty hint for the category fetch and for
     * first-page list failures, and tapping it fetches the categories again.
     */
    @Bind(R.id.consult_classify_empty_ll)
    LinearLayout consultClassifyEmptyLl;
    @Bind(R.id.consult_classify_empty_tv)
    TextView consultClassifyEmptyTv;
    /**
     * List-level empty view: it is hidden after later-page outcomes, and tapping it reloads the
     * list and banner only while page is 1.
     */
    @Bind(R.id.consult_list_empty_ll)
    LinearLayout consultListEmptyLl;
    @Bind(R.id.consult_list_empty_tv)
    TextView consultListEmptyTv;
    /**
     * Created lazily the first time any load path runs and added once as the list header; every
     * creation site checks for null first, so only one header is ever added.
     */
    private Banner banner;
    private LoadingAnimationDialog loadingAnimationDialog;
    /**
     * Key into consultClassifyBeanMap for the selected category. It stays null until categories
     * load, so refresh and load-more do nothing before then, and it is also what isStaleClassify
     * compares responses against.
     */
    private String currentClassifyTitle;
    /**
     * Category names in server order; each index is also the id of the radio button built for that
     * name.
     */
    private String[] consultClassifyTitle;
    private String bannerId;
    /**
     * Holds only the most recently parsed article; each parsed item is also appended to
     * consultListBeanList.
     */
    private ArticleBean articleBean;
    /**
     * Keyed by category name. If two categories share a name, the later put overwrites the
     * earlier, so both buttons resolve to the later cid.
     */
    private Map<String,ConsultClassifyBean> consultClassifyBeanMap;
    //当前显示数据页码
    private int page = 1;
    //当前每页显示多少条数据
    private String pageSize = "20";
    /**
     * Created on the first list response that is handled and given consultListBeanList; later
     * responses add to that same list and call notifyDataSetChanged instead of building a new
     * adapter.
     */
    private ArticleAdapter consultListAdapter;
    /**
     * Items accumulated across every page loaded for the current category; refresh and category
     * switch clear it before requesting page 1.
     */
    private List<ArticleBean> consultListBeanList = new ArrayList<>();
    /**
     * Overlay image inside the banner header; it is hidden on every category switch and every
     * banner request.
     */
    private ImageView videoPlayImg;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Binding must come before initView, which uses the bound views, and initView must come before
     * the category fetch, because it creates the loading dialog that every request path shows and
     * dismisses.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kpkt_consult_menu1, container, false);
        this.view = view;
        ButterKnife.bind(this, view);
        initView();
        initConsultClassifyData();
        return view;
    }

    /**
     * Sets up the list's layout manager, refresh and load-more behaviour, and the tap-to-retry
     * handlers on both empty views.
     */
    private void initView() {
        // Must exist before any load runs, since every request path calls buildProgressDialog or
        // dismissProgressDialog on it.
        loadingAnimationDialog = new LoadingAnimationDialog(getContext());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        //设置布局管理方式（默认垂直方向）
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        consultClassifyListNcxrv.setLayoutManager(layoutManager);
        //设置刷新样式
        consultClassifyListNcxrv.setRefreshProgressStyle(0);
        //设置加载更多样式
        consultClassifyListNcxrv.setLoadingMoreProgressStyle(4);
        //设置下拉刷新可用
        consultClassifyListNcxrv.setPullRefreshEnabled(true);
        //设置动态刷新监听
        consultClassifyListNcxrv.setLoadingListener(new NeverCrashXRecyclerView.LoadingListener() {
            // Resets to page 1 and clears the items before the request; the adapter is not
            // notified until the response arrives and loadCurrentShowData calls
            // notifyDataSetChanged.
            @Override
            public void onRefresh() {
                //下拉刷新
                page = 1;
                consultListBeanList.clear();
                if(consultClassifyBeanMap != null && currentClassifyTitle != null){
                    KLog.i("下拉刷新的类型 = " + currentClassifyTitle);
                    // Creates the banner header here only if no earlier path has created it, which
                    // keeps a single header on the list.
                    if(banner == null){
                        View bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.article_header_banner, (ViewGroup) view.findViewById(android.R.id.content), false);
                        consultClassifyListNcxrv.addHeaderView(bannerView);
                        banner = (Banner) bannerView.findViewById(R.id.banner);
                        videoPlayImg = (ImageView) bannerView.findViewById(R.id.video_play_img);
                    }
                    // Looks up the cid of the selected category; the response is accepted only if
                    // this cid is still selected when it arrives.
                    ConsultClassifyBean consultClassifyBean = consultClassifyBeanMap.get(currentClassifyTitle);
                    loadingAnimationDialog.buildProgressDialog();
                    loadCurrentShowData(consultClassifyBean.getCid(), page,pageSize);
                }
                // Called right after the request is sent, not when it completes, so the refresh
                // spinner stops at once and the loading dialog shows progress instead.
                consultClassifyListNcxrv.refreshComplete();
            }
            @Override
            public void onLoadMore() {
                //加载更多
                page++;
                if(consultClassifyBeanMap != null && currentClassifyTitle != null){
                    KLog.i("加载更多的类型 = " + currentClassifyTitle);
                    ConsultClassifyBean consultClassifyBean = consultClassifyBeanMap.get(currentClassifyTitle);
                    loadingAnimationDialog.buildProgressDialog();
                    loadCurrentShowData(consultClassifyBean.getCid(), page,pageSize);
                }
                consultClassifyListNcxrv.refreshComplete();
            }
        });
        // A category-level error means the category list itself may be missing, so the retry
        // fetches everything again from the categories down.
        consultClassifyEmptyLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新刷新一次
                initConsultClassifyData();
            }
        });
        consultListEmptyLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first-page failure state is retried here; it reloads the current page
                // of the list and also the banner for the selected cid.
                if(page == 1){
                    if(banner == null){
                        View bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.article_header_banner, (ViewGroup) view.findViewById(android.R.id.content), false);
                        consultClassifyListNcxrv.addHeaderView(bannerView);
                        banner = (Banner) bannerView.findViewById(R.id.banner);
                       videoPlayImg = (ImageView) bannerView.findViewById(R.id.video_play_img);
                    }
                    ConsultClassifyBean consultClassifyBean = consultClassifyBeanMap.get(currentClassifyTitle);
                    loadingAnimationDialog.buildProgressDialog();
                    //重新加载当前显示页码的数据
                    loadCurrentShowData(consultClassifyBean.getCid(), page,pageSize);
                    //根据id加载轮播图信息
                    getBannerData(consultClassifyBean.getCid());
                }
            }
        });

    }
    /**
     * Fetches the category list. A non-empty JSON array rebuilds the title array, the map and the
     * radio buttons, selects the first category and starts its list and banner loads; an empty
     * array, a parse failure or a network error shows the category-level retry view instead.
     */
    private void initConsultClassifyData() {
        KLog.i("开始获取专题分类");
        loadingAnimationDialog.buildProgressDialog();
        OkGo.<String>get("http://www.carservice.example/yangche/index.php/cate.json").tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String responseData = response.body();
                    JSONArray jsonArray = JSON.parseArray(responseData);
                    if (jsonArray != null && jsonArray.size() > 0) {
                        if(consultClassifyEmptyLl != null){
                            consultClassifyEmptyLl.setVisibility(View.GONE);
                        }
                        // Both structures are rebuilt from scratch on every successful fetch, so a
                        // retry replaces rather than merges the earlier categories.
                        consultClassifyTitle = new String[jsonArray.size()];
                        consultClassifyBeanMap = new HashMap<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject detailJsonObj = jsonArray.getJSONObject(i);
                            consultClassifyTitle[i] = detailJsonObj.getString("name");
                            consultClassifyBeanMap.put(detailJsonObj.getString("name"), new ConsultClassifyBean(detailJsonObj.getString("cid"), detailJsonObj.getString("name")));
                        }
                        if(consultClassifyRg != null){
                            // The listener is detached while the buttons are removed and rebuilt
                            // so the rebuild cannot trigger a category switch; the first
                            // category's load is started explicitly further down.
                            consultClassifyRg.setOnCheckedChangeListener(null);
                            consultClassifyRg.removeAllViews();
                        }
                        //显示专题分类
                        for (int i = 0; i < consultClassifyTitle.length; i++) {
                            RadioButton radioButton = new RadioButton(getContext());
                            radioButton.setPadding(60,30,60,30);
                            radioButton.setButtonDrawable(null);//去掉系统默认的按钮
                            radioButton.setText(consultClassifyTitle[i]);
                            ColorStateList colorStateList = getResources().getColorStateList(R.color.consult_classify_title_selector);
                            radioButton.setTextColor(colorStateList);
                            radioButton.setTextSize(14);
                            // The button id equals its index, so the first category gets id 0 and
                            // the third gets id 2; onCheckedChanged finds the tapped button by
                            // this id.
                            radioButton.setId(i);
                            // Checking the first button keeps the UI in step with
                            // currentClassifyTitle, which is set to the first title after the
                            // loop.
                            if (i == 0) {
                                radioButton.setChecked(true);
                            }
                            if(consultClassifyRg != null){
                                consultClassifyRg.addView(radioButton, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            }
                        }
                        if(consultClassifyRg != null){
                            consultClassifyRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(final RadioGroup group, @IdRes int checkedId) {
                                    //notify user
                                    if(loadingAnimationDialog != null){
                                        loadingAnimationDialog.buildProgressDialog();
                                    }
                                    final RadioButton radioBtn = (RadioButton) group.findViewById(checkedId);
                                    String title = radioBtn.getText().toString();
                                    KLog.i(title);
                                    currentClassifyTitle = title;
                                    page = 1;
                                    consultListBeanList.clear();
                                    if(consultListAdapter != null){
                                        consultListAdapter.notifyDataSetChanged();
                                    }
                                    if(banner == null){
                                        View bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.article_header_banner, (ViewGroup) view.findViewById(android.R.id.content), false);
                                        consultClassifyListNcxrv.addHeaderView(bannerView);
                                        banner = (Banner) bannerView.findViewById(R.id.banner);
                                        videoPlayImg = (ImageView) bannerView.findViewById(R.id.video_play_img);
                                    }else {
                                        //清空轮播图信息
                                        banner.update(new ArrayList(), new ArrayList<String>());
                                        if(videoPlayImg != null){
                                            videoPlayImg.setVisibility(View.GONE);
                                        }
                                    }
                                    KLog.i("加载当前专题类型显示的数据");
                                    ConsultClassifyBean consultClassifyBean = consultClassifyBeanMap.get(currentClassifyTitle);
                                    loadCurrentShowData(consultClassifyBean.getCid(), page,pageSize);
                                    //根据id加载轮播图信息
                                    getBannerData(consultClassifyBean.getCid());
                                }
                            });
                        }
                        // Must be set before the first list response arrives, because
                        // isStaleClassify compares each response's cid against the bean for this
                        // title.
                        currentClassifyTitle = consultClassifyTitle[0];
                        KLog.i("专题分类获取结束 = " + consultClassifyTitle);
                        //设置轮播图信息
                        if(banner == null){
                            // Inflates a different header layout from the other creation sites;
                            // whichever site creates the banner first decides the layout, since
                            // the others only inflate while banner is null.
                            View bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.special_list_header_banner, (ViewGroup) view.findViewById(android.R.id.content), false);
                            consultClassifyListNcxrv.addHeaderView(bannerView);
                            banner = (Banner) bannerView.findViewById(R.id.banner);
                            videoPlayImg = (ImageView) bannerView.findViewById(R.id.video_play_img);
                        }
                        KLog.i("加载当前专题类型显示的数据");
                        ConsultClassifyBean consultClassifyBean = consultClassifyBeanMap.get(consultClassifyTitle[0]);
                        loadCurrentShowData(consultClassifyBean.getCid(), page,pageSize);
                        //根据id加载轮播图信息
                        getBannerData(consultClassifyBean.getCid());
                    } else {
                        // Reached when the body parses to null or an empty array. The dialog is
                        // only touched while the host activity is not finishing.
                        if (!getActivity().isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                        }
                        consultClassifyLoadErrorDeal("暂无专题信息，点击刷新重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!getActivity().isFinishing()) {
                        loadingAnimationDialog.dismissProgressDialog();
                        ToastUtils.showShort(getContext(),"数据加载失败");
                    }
                    consultClassifyLoadErrorDeal("数据加载失败，点击刷新重试");
                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (!getActivity().isFinishing()) {
                    loadingAnimationDialog.dismissProgressDialog();
                    ToastUtils.showShort(getContext(),"网络请求超时");
                }
                consultClassifyLoadErrorDeal("数据加载失败，点击刷新重试");
            }
        });
    }

    /**
     * Shows the category-level empty view with the given hint. The views are null-checked because
     * network callbacks can arrive after ButterKnife.unbind has cleared the bound fields.
     */
    private void consultClassifyLoadErrorDeal(String hintMessage) {
        if (consultClassifyEmptyLl != null) {
            consultClassifyEmptyLl.setVisibility(View.VISIBLE);
        }
        if (consultClassifyEmptyTv != null) {
            consultClassifyEmptyTv.setText(hintMessage);
        }
    }
    /**
     * Returns true when a response for cid no longer matches the selected category: when the map
     * is not loaded, the title is not in it, or the cids differ. For example, if category A (cid
     * 3) is still loading when the user taps B (cid 7), A's response carries cid 3 while the
     * current bean holds 7, so it is ignored. TextUtils.equals also treats two nulls as equal.
     */
    private boolean isStaleClassify(String cid) {
        ConsultClassifyBean current = consultClassifyBeanMap == null ? null : consultClassifyBeanMap.get(currentClassifyTitle);
        return current == null || !TextUtils.equals(cid, current.getCid());
    }
    /**
     * Requests up to four banner items for cid, fills and starts the carousel from the "list"
     * array, and hides the banner when that array is empty, when the body fails to parse or when
     * the request fails.
     */
    private void getBannerData(String cid) {
        KLog.e("WW",cid);
        if(videoPlayImg != null){
            videoPlayImg.setVisibility(View.GONE);
        }
        OkGo.<String>get("http://www.carservice.example/yangche/index.php/banner.json")
                .tag(this)
                .params("cid", cid)
                .params("pagesize", "4")
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String responseData = response.body();
                            JSONObject jsonObject = JSON.parseObject(responseData);
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            // If the body has no "list" array, jsonArray is null, so this line
                            // throws and the catch branch hides the banner.
                            if(jsonArray.size() == 0){
                                if(banner != null){
                                    banner.setVisibility(View.GONE);
                                }
                            }else {
                                if(banner != null){
                                    banner.setVisibility(View.VISIBLE);
                                }
                                // The four lists stay index-aligned: each pass through the loop
                                // adds one entry to each, so a click position selects matching
                                // values from all four.
                                final List<String> images = new ArrayList<>();
                                final List<String> titles = new ArrayList<>();
                                final List<String> ids = new ArrayList<>();
                                final List<String> descs = new ArrayList<>();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject jsonObjectDetail = jsonArray.getJSONObject(i);
                                    String title = jsonObjectDetail.getString("title");
                                    String imageUrl = jsonObjectDetail.getString("pic");
                                    String id = jsonObjectDetail.getString("id");
                                    String desc = jsonObjectDetail.getString("desc");
                                    // Picture paths without a scheme are treated as relative and
                                    // prefixed with the site's base address; values that already
                                    // contain "://" are used as they are.
                                    if (imageUrl.contains("://")) {
                                        images.add(imageUrl);
                                    } else {
                                        images.add("http://www.carservice.example" + imageUrl);
                                    }
                                    titles.add(title);
                                    ids.add(id);
                                    descs.add(desc);
                                }

                                KLog.i("images = " + images.size());
                                KLog.i("titles = " + titles.size());
                                KLog.i("ids = " + ids.toString());
                                //设置样式与图片加载器
                                banner.setBannerStyle(5);
                                banner.setImageLoader(new GlideImageLoader());
                                banner.setImages(images);
                                banner.setBannerAnimation(Transformer.DepthPage);
                                //设置标题集合（当banner样式有显示title时）
                                banner.setBannerTitles(titles);
                                //设置轮播时间
                                banner.isAutoPlay(true);
                                // Slides advance every 3000 milliseconds while auto-play is on.
                                banner.setDelayTime(3000);
                                //设置指示器位置（当banner模式中有指示器时）
                                banner.setIndicatorGravity(5);
                                //点击轮播图进入详情页面
                                banner.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        Intent intent = new Intent();
                                        intent.putExtra("id",ids.get(position));
                                        intent.putExtra("title",titles.get(position));
                                        intent.putExtra("pic",images.get(position));
                                        intent.putExtra("desc",descs.get(position));
                                        intent.setClass(getActivity(),ArticleWebViewActivity.class);
                                        getActivity().startActivity(intent);
                                    }
                                });
                                // Registered with empty bodies, so page changes have no effect
                                // beyond the carousel's own display.
                                banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }
                                    @Override
                                    public void onPageSelected(int position) {

                                    }
                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });
                                //开始轮播
                                banner.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (!getActivity().isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showShort(getContext(),"数据加载失败");
                            }
                            if(banner != null) {
                                banner.setVisibility(View.GONE);
                            }
                        } finally {
                            // Dismisses the shared loading dialog after every outcome, so the
                            // banner response can close the dialog even while the list request is
                            // still pending.
                            if (!getActivity().isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                            }
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed banner request shows a timeout toast and hides the banner, but
                        // leaves the list untouched.
                        if (!getActivity().isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(getContext(),"网络请求超时");
                        }
                        if(banner != null){
                            banner.setVisibility(View.GONE);
                        }
                    }
                });
    }


    @Override
    public void onStart() {
        super.onStart();
        if (banner != null){
            banner.startAutoPlay();
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        if (banner !=null){
            banner.stopAutoPlay();
        }
    }

    /**
     * Requests one page of articles for cid. The page argument is a copy fixed at call time; the
     * callbacks use it to tell a first-page result from a later one and to roll the page field
     * back to page minus one after a failed later page.
     */
    private void loadCurrentShowData(final String cid, final int page, final String pageSize) {
       KLog.e("EE",cid);

        OkGo.<String>get("http://www.carservice.example/yangche/index.php/list.json")
                .tag(this)
                .params("page", page)
                .params("cid", cid)
                .params("pagesize", pageSize)
                .execute(new StringCallback() {


                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Dropped before any view or state is touched, so a late error for an old
                        // category cannot show a hint or change the current page counter.
                        if (isStaleClassify(cid)) {
                            return;
                        }
                        if (!getActivity().isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(getContext(),"网络请求超时");
                        }
                        // A failed first page leaves nothing to show, so the category-level retry
                        // view appears; a failed later page keeps the rows already loaded and only
                        // rolls the counter back.
                        if (page == 1) {
                            consultClassifyLoadErrorDeal("数据加载失败，点击刷新重试");
                        } else {
                            // Written through the outer instance because the parameter named page
                            // shadows the field inside this method.
                            KpktConsultMenuFragment1.this.page = page - 1;
                            if (consultListEmptyLl != null) {
                                consultListEmptyLl.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (isStaleClassify(cid)) {
                            return;
                        }
                        try {
                            String responseData = response.body();
                            JSONObject jsonObject = JSON.parseObject(responseData);
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            // An empty or missing list ends paging; on page 1 it means the
                            // category has no articles, so the retry hint is shown.
                            if (jsonArray == null || jsonArray.size() == 0) {
                                consultClassifyListNcxrv.setLoadingMoreEnabled(false);
                                consultClassifyListNcxrv.setNoMore(true);
                                if (page == 1) {
                                    consultClassifyLoadErrorDeal("暂无专题数据，点击刷新重试");
                                } else {
                                    if (consultListEmptyLl != null) {
                                        consultListEmptyLl.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                if (consultListEmptyLl != null) {
                                    consultListEmptyLl.setVisibility(View.GONE);
                                }
                                // A short page marks the end. With pageSize "20", a response of 13
                                // items disables load-more and shows the no-more footer, while
                                // exactly 20 items keeps load-more enabled.
                                if (jsonArray.size() < Integer.parseInt(pageSize)) {
                                    consultClassifyListNcxrv.setLoadingMoreEnabled(false);
                                    consultClassifyListNcxrv.setNoMore(true);
                                } else {
                                    consultClassifyListNcxrv.setLoadingMoreEnabled(true);
                                    consultClassifyListNcxrv.setNoMore(false);
                                }

                                // Appends to the shared list, so earlier pages stay above the new
                                // ones; refresh and category switch have already cleared it for
                                // page 1.
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject jsonObjectDetail = jsonArray.getJSONObject(i);
                                    String id = jsonObjectDetail.getString("id");
                                    String title = jsonObjectDetail.getString("title");
                                    String pic = jsonObjectDetail.getString("pic");
                                    String hits = jsonObjectDetail.getString("hits");
                                    String posttime = jsonObjectDetail.getString("posttime");
                                     String desc = jsonObjectDetail.getString("desc");
                                    articleBean = new ArticleBean(id,title,pic,hits,posttime,desc);
                                    consultListBeanList.add(articleBean);
                                }
                                KLog.e("aaaaaaaaaaaaaaaaaaaa");

                            }
                            KLog.e("list", consultListBeanList.size());
                            if (consultListAdapter == null) {
                                consultListAdapter = new ArticleAdapter(consultListBeanList,getActivity());
                                consultClassifyListNcxrv.setAdapter(consultListAdapter);
                            } else {

                                KLog.e("aaaaaaa");
                                consultListAdapter.notifyDataSetChanged();
                            }

                            // Each path in this callback dismisses the dialog, and only while the
                            // host activity is not finishing.
                            if (!getActivity().isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                            }
                        } catch (Exception e) {
                            // A parse failure is handled like a network error: first-page failures
                            // show the retry view, later pages roll back the page counter.
                            if (!getActivity().isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showShort(getContext(),"数据加载失败");
                            }
                            if (page == 1) {
                                consultClassifyLoadErrorDeal("数据加载失败，点击刷新重试");
                            } else {
                                KpktConsultMenuFragment1.this.page = page - 1;
                                if (consultListEmptyLl != null) {
                                    consultListEmptyLl.setVisibility(View.GONE);
                                }
                            }
                        }

                    }
                });

    }
    /**
     * Writes nothing to outState, so no fragment state is saved here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Unbinding clears the bound views, and cancelling by tag stops this fragment's pending
     * requests, so their callbacks do not run against a destroyed view; onDestroy repeats both
     * calls.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        OkGo.getInstance().cancelTag(this);
    }
}
