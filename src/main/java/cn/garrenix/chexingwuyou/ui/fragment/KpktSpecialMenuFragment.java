/*
 * Shows a two-level topic browser. It first fetches the category list, turns each category into a
 * radio button, then loads a paged item list for the selected category into the recycler view,
 * with a banner carousel as the list's header. Nothing else can run until the category request
 * succeeds, because the title-to-bean map and the current title it fills are what the refresh,
 * load-more, retry and tab-change handlers use to build the list and banner requests. The page
 * counter and the shared item list are reset together whenever the category changes or the list is
 * refreshed, and load-more appends to the same list the adapter holds. Tapping a video banner item
 * when not on Wi-Fi stores its id and asks for confirmation through the dialog callbacks, which
 * then open the player.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import cn.garrenix.chexingwuyou.bean.SpecialClassifyBean;
import cn.garrenix.chexingwuyou.bean.SpecialListBean;
import cn.garrenix.chexingwuyou.ui.activity.SpecialVideoPlayActivity;
import cn.garrenix.chexingwuyou.ui.activity.SpecialWebViewActivity;
import cn.garrenix.chexingwuyou.ui.adapter.SpecialListAdapter;
import cn.garrenix.chexingwuyou.ui.custom.GlideImageLoader;
import cn.garrenix.chexingwuyou.ui.custom.NeverCrashXRecyclerView;
import cn.garrenix.chexingwuyou.utils.CircularBorderDialog;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;
import cn.garrenix.chexingwuyou.utils.TDevice;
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

/**
 * Acts as the listener for the Wi-Fi confirmation dialog, so the positive callback below is how a
 * banner video tapped off Wi-Fi reaches the player.
 */
public class KpktSpecialMenuFragment extends Fragment implements CircularBorderDialog.InfoChooseDialogInterface {

    /**
     * Bound views are injected by ButterKnife.bind in onCreateView and cleared by unbind in
     * onDestroyView, which is why the network callbacks null-check them before use. This group
     * holds one dynamically created RadioButton per category, each with its index as id.
     */
    @Bind(R.id.special_classify_rg)
    RadioGroup specialClassifyRg;
    /**
     * Empty or error overlay for the item list; tapping it retries page 1 of the current category.
     */
    @Bind(R.id.special_list_empty_ll)
    LinearLayout specialListEmptyLl;
    @Bind(R.id.special_list_empty_tv)
    TextView specialListEmptyTv;
    /**
     * The paged item list; the banner header is added to it as a header view, so header and rows
     * scroll together.
     */
    @Bind(R.id.special_classify_list_ncxrv)
    NeverCrashXRecyclerView specialClassifyListNcxrv;
    /**
     * Empty or error overlay for the category request; tapping it sends the category request
     * again.
     */
    @Bind(R.id.special_classify_empty_ll)
    LinearLayout specialClassifyEmptyLl;
    @Bind(R.id.special_classify_empty_tv)
    TextView specialClassifyEmptyTv;

    /**
     * Maps a category title to its bean, so a radio button's text can be turned back into the id
     * sent to the server. If two categories share a title, the later one wins and both buttons
     * resolve to it. Null until the category request succeeds.
     */
    private Map<String, SpecialClassifyBean> specialClassifyBeanMap;
    /**
     * Title of the selected category. It is null until the first category response arrives, and
     * the refresh and load-more handlers check for that before sending any request.
     */
    private String currentClassifyTitle;
    /**
     * Kept as a string because it is sent as a query parameter; it is parsed back to an int to
     * tell a full page from a short last page.
     */
    private String pageSize = "20";
    /**
     * One-based page of the item list last requested. It is reset to 1 on refresh or category
     * change, and stepped back by one when a later page fails.
     */
    private int page = 1;
    private LoadingAnimationDialog loadingAnimationDialog;
    /**
     * Titles in server order. Index i is both the radio button id and the position in this array,
     * and index 0 is the category shown first.
     */
    private String[] specialClassifyTitle;
    /**
     * The one list instance the adapter is built on, so it is cleared and appended in place rather
     * than replaced; a new list here would leave the adapter showing the old one.
     */
    private List<SpecialListBean> specialListBeanList = new ArrayList<>();
    private SpecialListAdapter specialListAdapter;
    /**
     * Set from the list header the first time one is inflated; later requests reuse it instead of
     * adding another header.
     */
    private Banner banner;
    private View view;
    /**
     * Id of the video banner item that was tapped off Wi-Fi, held until the user confirms in the
     * dialog.
     */
    private String bannerId;
    /**
     * Play overlay in the banner header, shown only while the current banner page is a video item.
     */
    private ImageView videoPlayImg;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container.
        view = inflater.inflate(R.layout.fragment_kpkt_special_menu, container, false);
        ButterKnife.bind(this, view);
        // The dialog must exist before the category request on the next line, because that request
        // shows it at once.
        initData();
        // The category request is asynchronous, so its callback runs after initView below has
        // given the recycler view its layout manager and listeners.
        initSpecialClassifyData();
        initView();
        return view;
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        specialClassifyListNcxrv.setLayoutManager(linearLayoutManager);
        specialClassifyListNcxrv.setRefreshProgressStyle(0);//修改加载进度框
        specialClassifyListNcxrv.setLoadingMoreProgressStyle(4);
        specialClassifyListNcxrv.setPullRefreshEnabled(true);
        // Refresh restarts the current category from page 1; load-more asks for the next page and
        // appends it to the rows already shown.
        specialClassifyListNcxrv.setLoadingListener(new NeverCrashXRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Page and list are reset before the request so the response rebuilds the list
                // from scratch. The adapter is told now so stale rows disappear while loading.
                page = 1;
                specialListBeanList.clear();
                if (specialListAdapter != null) {
                    specialListAdapter.notifyDataSetChanged();
                }
                // Both are null until the category request succeeds; in that case the handler only
                // ends the refresh indicator.
                if (specialClassifyBeanMap != null && currentClassifyTitle != null) {
                    KLog.i("下拉刷新的类型 = " + currentClassifyTitle);
                    // A header is inflated here only if none exists yet, so the banner request
                    // below has a view to fill.
                    if (banner == null) {
                        View bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.article_header_banner,
                                (ViewGroup) view.findViewById(android.R.id.content), false);
                        specialClassifyListNcxrv.addHeaderView(bannerView);
                        banner = (Banner) bannerView.findViewById(R.id.banner);
                        videoPlayImg = (ImageView) bannerView.findViewById(R.id.video_play_img);
                    }
                    SpecialClassifyBean specialClassifyBean = specialClassifyBeanMap.get(currentClassifyTitle);
                    // The list and banner requests below run side by side, and whichever callback
                    // finishes first dismisses this shared loading dialog.
                    loadingAnimationDialog.buildProgressDialog();
                    loadCurrentShowData(specialClassifyBean.getCid(), specialClassifyBean.getId(), page, pageSize);
                    getBannerData(specialClassifyBean.getId());
                }
                // Called right after the requests are sent, not when they finish, so the pull
                // indicator closes while the loading dialog stays up.
                specialClassifyListNcxrv.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request. If that page fails, the callback rolls
                // it back so the next load-more asks for the same page again. Example: page 2
                // shown, load-more sets 3, an error sets it back to 2.
                page++;
                if (specialClassifyBeanMap != null && currentClassifyTitle != null) {
                    KLog.i("加载更多的类型 = " + currentClassifyTitle);
                    SpecialClassifyBean specialClassifyBean = specialClassifyBeanMap.get(currentClassifyTitle);
                    loadingAnimationDialog.buildProgressDialog();
                    // Only the list is requested here; the banner stays as it was for this
                    // category.
                    loadCurrentShowData(specialClassifyBean.getCid(), specialClassifyBean.getId(), page, pageSize);
                }
                specialClassifyListNcxrv.refreshComplete();
            }

        });
        specialClassifyEmptyLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reruns the whole category request from its error overlay.
                initSpecialClassifyData();
            }
        });
        specialListEmptyLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is only made visible after a first-page failure or an empty first
                // page, because later-page failures hide it. So the retry acts only when page is
                // 1.
                if (page == 1) {
                    if (banner == null) {
                        View bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.article_header_banner,
                                (ViewGroup) view.findViewById(android.R.id.content), false);
                        specialClassifyListNcxrv.addHeaderView(bannerView);
                        banner = (Banner) bannerView.findViewById(R.id.banner);
                        videoPlayImg = (ImageView) bannerView.findViewById(R.id.video_play_img);
                    }
                    // Relies on the category map and title already being filled, since this
                    // overlay is only shown by list requests made after the categories loaded.
                    SpecialClassifyBean specialClassifyBean = specialClassifyBeanMap.get(currentClassifyTitle);
                    loadingAnimationDialog.buildProgressDialog();
                    loadCurrentShowData(specialClassifyBean.getCid(), specialClassifyBean.getId(), page, pageSize);
                    getBannerData(specialClassifyBean.getId());
                }
            }
        });
    }

    private void initData() {
        // getContext() is available here because onCreateView runs after the fragment is attached.
        loadingAnimationDialog = new LoadingAnimationDialog(getContext());
    }

    /**
     * 开始请求专题分类
     */
    private void initSpecialClassifyData() {
        KLog.i("开始获取专题分类");
        // Shown here and dismissed by the list or banner callback on success, or by this request's
        // own callbacks when the response is empty or fails.
        loadingAnimationDialog.buildProgressDialog();
        // Tagged with this fragment so onDestroyView can cancel it along with the list and banner
        // requests.
        OkGo.<String>get("http://www.carservice.example/yangche/index.php/spcial_cate.json")
                .tag(this)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            // Unparseable JSON, or a body that parses to no object, throws into
                            // the catch below, which shows the category error overlay.
                            JSONObject specialClassifyObject = JSON.parseObject(body);
                            JSONArray jsonArray = specialClassifyObject.getJSONArray("list");
                            // A missing or empty list counts as having no categories and falls to
                            // the else branch.
                            if (jsonArray != null && jsonArray.size() > 0) {
                                if (specialClassifyEmptyLl != null) {
                                    specialClassifyEmptyLl.setVisibility(View.GONE);
                                }
                                // The title array and the map are rebuilt from scratch on each
                                // successful response.
                                specialClassifyTitle = new String[jsonArray.size()];
                                specialClassifyBeanMap = new HashMap<>();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    specialClassifyTitle[i] = jsonObject.getString("title");
                                    specialClassifyBeanMap.put(jsonObject.getString("title"), new SpecialClassifyBean(
                                            jsonObject.getString("id"),
                                            jsonObject.getString("cid"),
                                            jsonObject.getString("fid"),
                                            jsonObject.getString("title"),
                                            jsonObject.getString("key")));
                                }

                                // Buttons are created in array order, so button id i matches title
                                // i. The padding values are raw pixels.
                                for (int i = 0; i < specialClassifyTitle.length; i++) {
                                    RadioButton radioButton = new RadioButton(getContext());
                                    radioButton.setPadding(45, 30, 30, 30);
                                    // Removes the radio circle so the button shows only its text,
                                    // coloured by the checked-state selector.
                                    radioButton.setButtonDrawable(null);
                                    radioButton.setText(specialClassifyTitle[i]);
                                    ColorStateList csl = getResources().getColorStateList(R.color.special_classify_title_selector);
                                    radioButton.setTextColor(csl);
                                    radioButton.setTextSize(14f);
                                    radioButton.setId(i);
                                    // The first button is checked before the listener is attached
                                    // below, so this does not trigger a load. The first category
                                    // is loaded explicitly after the listener is set.
                                    if (i == 0) {
                                        radioButton.setChecked(true);
                                    }
                                    // The bound group may already have been cleared by unbind if
                                    // the view was destroyed before this response arrived.
                                    if (specialClassifyRg != null) {
                                        specialClassifyRg.addView(radioButton, RadioGroup.LayoutParams.MATCH_PARENT,
                                                RadioGroup.LayoutParams.MATCH_PARENT);
                                    }
                                }
                                if (specialClassifyRg != null) {
                                    specialClassifyRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                                            if (loadingAnimationDialog != null) {
                                                loadingAnimationDialog.buildProgressDialog();
                                            }
                                            // checkedId is the index given to setId, which
                                            // findViewById resolves back to the tapped button.
                                            RadioButton radioBtn = (RadioButton) group.findViewById(checkedId);
                                            // This local shadows the field of the same name, hence
                                            // the qualified assignment below.
                                            String currentClassifyTitle = radioBtn.getText().toString();
                                            KLog.i(currentClassifyTitle);
                                            KpktSpecialMenuFragment.this.currentClassifyTitle = currentClassifyTitle;
                                            // Switching category restarts paging: page 1, an empty
                                            // list, and the adapter refreshed before the new data
                                            // arrives.
                                            page = 1;
                                            specialListBeanList.clear();
                                            if (specialListAdapter != null) {
                                                specialListAdapter.notifyDataSetChanged();
                                            }
                                            if (banner == null) {
                                                View bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.article_header_banner,
                                                        (ViewGroup) view.findViewById(android.R.id.content), false);
                                                specialClassifyListNcxrv.addHeaderView(bannerView);
                                                banner = (Banner) bannerView.findViewById(R.id.banner);
                                                videoPlayImg = (ImageView) bannerView.findViewById(R.id.video_play_img);
                                            } else {
                                                // An existing banner is emptied and its play overlay
                                                // hidden, so the previous category's images do not
                                                // show while the new banner loads.
                                                banner.update(new ArrayList<>(), new ArrayList<>());
                                                if (videoPlayImg != null) {
                                                    videoPlayImg.setVisibility(View.GONE);
                                                }
                                            }
                                            KLog.i("加载当前专题类型显示的数据");
                                            SpecialClassifyBean specialClassifyBean = specialClassifyBeanMap.get(currentClassifyTitle);
                                            // Unlike refresh, the loading dialog for this request
                                            // was already shown at the top of this handler.
                                            loadCurrentShowData(specialClassifyBean.getCid(), specialClassifyBean.getId(), page, pageSize);
                                            getBannerData(specialClassifyBean.getId());
                                        }
                                    });
                                }
                                // Selects the first category to match the first button, which was
                                // checked above.
                                currentClassifyTitle = specialClassifyTitle[0];
                                KLog.i("专题分类获取结束 = " + specialClassifyTitle);
                                // Uses a different header layout from the one in the refresh and
                                // retry handlers, but the banner and play image are looked up by
                                // the same ids in both.
                                View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.special_list_header_banner,
                                        (ViewGroup) view.findViewById(android.R.id.content), false);
                                specialClassifyListNcxrv.addHeaderView(headerView);
                                // The banner and play overlay fields now point into this header,
                                // so the handlers above find banner non-null and reuse it instead
                                // of inflating another.
                                banner = (Banner) headerView.findViewById(R.id.banner);
                                videoPlayImg = (ImageView) headerView.findViewById(R.id.video_play_img);
                                KLog.i("加载当前专题类型显示的数据");
                                // Loads the first category with page still at its initial value of
                                // 1.
                                SpecialClassifyBean specialClassifyBean = specialClassifyBeanMap.get(specialClassifyTitle[0]);
                                loadCurrentShowData(specialClassifyBean.getCid(), specialClassifyBean.getId(), page, pageSize);
                                getBannerData(specialClassifyBean.getId());
                            } else {
                                // An empty category list starts no list or banner request, so the
                                // dialog is closed here instead.
                                if (!getActivity().isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                }
                                specialClassifyLoadErrorDeal("暂无专题信息，点击刷新重试");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (!getActivity().isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showShort(getContext(), "数据加载失败");
                            }
                            specialClassifyLoadErrorDeal("数据加载失败，点击刷新重试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (!getActivity().isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(getContext(), "网络请求超时");
                        }
                        specialClassifyLoadErrorDeal("数据加载失败，点击刷新重试");
                    }
                });
    }

    /**
     * 专题分类列表加载失败处理显示
     */
    private void specialClassifyLoadErrorDeal(String hintMessage) {
        // Shows the category overlay with the given hint; its click listener from initView reruns
        // the category request.
        if (specialClassifyEmptyLl != null) {
            specialClassifyEmptyLl.setVisibility(View.VISIBLE);
        }
        if (specialClassifyEmptyTv != null) {
            specialClassifyEmptyTv.setText(hintMessage);
        }
    }

    /**
     * Sends the selected bean's id as the fid parameter. Banner items go into local lists whose
     * positions match the banner's images and titles, and the click and page-change listeners
     * index into them.
     */
    private void getBannerData(String fid) {
        // Hidden up front; the page-change listener shows it again only when the banner lands on a
        // video item.
        if (videoPlayImg != null) {
            videoPlayImg.setVisibility(View.GONE);
        }
        OkGo.<String>get("http://www.carservice.example/yangche/index.php/special_banner.json")
                .tag(this)
                .params("fid", fid)//当前Banner显示的专题分类id
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject bannerDataObject = JSON.parseObject(body);
                            JSONArray jsonArray = bannerDataObject.getJSONArray("list");
                            // A response without a list makes this throw, and the catch hides the
                            // banner. An empty list also hides it.
                            if (jsonArray.size() == 0) {
                                if (banner != null) {
                                    banner.setVisibility(View.GONE);
                                }
                            } else {
                                if (banner != null) {
                                    banner.setVisibility(View.VISIBLE);
                                }
                                // Three parallel lists, one entry per banner item in response
                                // order, so a banner position indexes all of them alike.
                                final List<String> images = new ArrayList<>();
                                final List<String> titles = new ArrayList<>();
                                // This local shadows the field and is separate from the adapter's
                                // data; only the banner listeners below read it.
                                final List<SpecialListBean> specialListBeanList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject jsonObjectDetail = jsonArray.getJSONObject(i);
                                    images.add(jsonObjectDetail.getString("pic"));
                                    titles.add(jsonObjectDetail.getString("title"));
                                    specialListBeanList.add(new SpecialListBean(
                                            jsonObjectDetail.getString("id"),//专题条目ID
                                            jsonObjectDetail.getString("video"),//是否是视频
                                            jsonObjectDetail.getString("title"),//标题
                                            jsonObjectDetail.getString("desc")));//描述文字
                                }
                                KLog.i("banner数据条数 = " + specialListBeanList.size());
                                KLog.i("images = " + images.toString());
                                KLog.i("titles = " + titles.toString());
                                // Each setting is applied when start() is called at the end of
                                // this branch.
                                banner.setBannerStyle(5);// 设置banner样式
                                banner.setImageLoader(new GlideImageLoader());//设置图片加载器
                                banner.setImages(images);// 设置图片集合
                                banner.setBannerAnimation(Transformer.DepthPage);// 设置banner动画效果
                                banner.setBannerTitles(titles);// 设置标题集合（当banner样式有显示title时）
                                banner.isAutoPlay(true);// 设置自动轮播
                                banner.setDelayTime(3000);// 设置轮播时间
                                banner.setIndicatorGravity(5);// 设置指示器位置（当banner模式中有指示器时）
                                banner.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        // position indexes the lists built above. An empty video
                                        // field means a text item opened in the web view; any
                                        // other value means a video.
                                        SpecialListBean specialListBean = specialListBeanList.get(position);
                                        if (TextUtils.isEmpty(specialListBean.getVideo())) {
                                            //文本
                                            Intent intent = new Intent();
                                            intent.putExtra("id", specialListBean.getId());//条目ID
                                            intent.putExtra("title", specialListBean.getTitle());//标题
                                            intent.putExtra("pic", images.get(position));//显示的图片地址
                                            intent.putExtra("desc", specialListBean.getDesc());//描述文字
                                            intent.setClass(getContext(), SpecialWebViewActivity.class);
                                            startActivity(intent);
                                        } else {
                                            //视频
                                            if (TDevice.isWifiOpen()) {
                                                KLog.i("网络连接处于Wifi状态");
                                                startActivity(new Intent(getContext(), SpecialVideoPlayActivity.class)
                                                        .putExtra("id", specialListBean.getId()));//条目ID
                                            } else {
                                                KLog.i("网络连接处于非Wifi状态");
                                                // Stored because the dialog's positive callback gets
                                                // no item, only this fragment.
                                                bannerId = specialListBean.getId();
                                                /**显示询问对话框，提示不是在wifi环境下是否要继续观看*/
                                                CircularBorderDialog.showInfoChooseDialog(getContext(),
                                                        "您即将在非WIFI环境下观看视频",
                                                        "取消", "继续浏览", KpktSpecialMenuFragment.this);
                                            }
                                        }
                                    }
                                });
                                banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        if (videoPlayImg != null) {
                                            SpecialListBean specialListBean = specialListBeanList.get(position);
                                            if (TextUtils.isEmpty(specialListBean.getVideo())) {
                                                videoPlayImg.setVisibility(View.GONE);
                                            } else {
                                                videoPlayImg.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            KLog.i("videoPlayImg为空，不能动态判断组件的显示状态");
                                        }
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {
                                    }
                                });
                                banner.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (!getActivity().isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showShort(getContext(), "数据加载失败");
                            }
                            if (banner != null) {
                                banner.setVisibility(View.GONE);
                            }
                        } finally {
                            if (!getActivity().isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a transport error the banner is hidden, so no images from the
                        // previous category stay in view.
                        super.onError(response);
                        if (!getActivity().isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(getContext(), "网络请求超时");
                        }
                        if (banner != null) {
                            banner.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (banner != null) {
            //开始轮播
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            //结束轮播
            banner.stopAutoPlay();
        }
    }

    @Override
    public void cancelViewOnClickListener() {

    }

    @Override
    public void positiveViewOnClickListener() {
        startActivity(new Intent(getContext(), SpecialVideoPlayActivity.class)
                .putExtra("id", bannerId));
    }

    /**
     * The page parameter is a snapshot of the requested page. The callbacks compare it, not the
     * field, so a rollback sets the field to one less than the page that actually failed.
     */
    private void loadCurrentShowData(String cid, String fid, int page, String pageSize) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("fid", fid);//当前专题分类类型
        // The page is sent as text, for example "2" for the second load.
        params.put("page", "" + page);
        params.put("pagesize", pageSize);
        OkGo.<String>get("http://www.carservice.example/yangche/index.php/video_list.json")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (!getActivity().isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(getContext(), "网络请求超时");
                        }
                        // A first-page failure shows the retry overlay. A later-page failure rolls
                        // the field back and keeps the rows already shown.
                        if (page == 1) {
                            specialListLoadErrorDeal("数据加载失败，点击刷新重试");
                        } else {
                            KpktSpecialMenuFragment.this.page = page - 1;
                            if (specialListEmptyLl != null) {
                                specialListEmptyLl.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jsonObject = JSON.parseObject(body);
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            // Load-more is turned off for an empty page. On page 1 this means the
                            // category has no items and the overlay appears; on a later page the
                            // list simply ends.
                            if (jsonArray == null || jsonArray.size() == 0) {
                                specialClassifyListNcxrv.setLoadingMoreEnabled(false);
                                specialClassifyListNcxrv.setNoMore(true);
                                if (page == 1) {
                                    specialListLoadErrorDeal("暂无专题数据，点击刷新重试");
                                } else {
                                    if (specialListEmptyLl != null) {
                                        specialListEmptyLl.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                if (specialListEmptyLl != null) {
                                    specialListEmptyLl.setVisibility(View.GONE);
                                }
                                // Example with pageSize "20": 20 items keep load-more on, and 13
                                // items mean this was the last page and turn it off. A last page
                                // of exactly 20 items leads to one more request, which returns
                                // empty and is handled above.
                                if (jsonArray.size() < Integer.parseInt(pageSize)) {
                                    specialClassifyListNcxrv.setLoadingMoreEnabled(false);
                                    specialClassifyListNcxrv.setNoMore(true);
                                } else {
                                    specialClassifyListNcxrv.setLoadingMoreEnabled(true);
                                    specialClassifyListNcxrv.setNoMore(false);
                                }
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject jsonObjectDetail = jsonArray.getJSONObject(i);
                                    // Appended to the shared list so a later page extends the rows
                                    // already shown.
                                    specialListBeanList.add(new SpecialListBean(
                                            jsonObjectDetail.getString("id"),//条目ID
                                            jsonObjectDetail.getString("title"),//标题
                                            jsonObjectDetail.getString("pic"),//显示的图片地址
                                            jsonObjectDetail.getString("hits"),//浏览人数
                                            jsonObjectDetail.getString("posttime"),//发布时间戳
                                            jsonObjectDetail.getString("shijian"),//视频播放长度
                                            jsonObjectDetail.getString("video"),//是否是视频
                                            jsonObjectDetail.getString("cid"),//专题分类的大id
                                            jsonObjectDetail.getString("key"),
                                            jsonObjectDetail.getString("link"),//该专题详细内容的链接
                                            jsonObjectDetail.getString("desc")));//描述文字
                                }
                            }
                            KLog.i("专题列表显示的条数 = " + (jsonArray == null ? 0 : jsonArray.size()));
                            // The adapter is created on the first response and reused afterwards.
                            // The empty case reaches here too, so the adapter exists even when
                            // page 1 is empty.
                            if (specialListAdapter == null) {
                                specialListAdapter = new SpecialListAdapter(specialListBeanList, getContext());
                                specialClassifyListNcxrv.setAdapter(specialListAdapter);
                            } else {
                                specialListAdapter.notifyDataSetChanged();
                            }
                            if (!getActivity().isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (!getActivity().isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showShort(getContext(), "数据加载失败");
                            }
                            // Same handling as onError: overlay on page 1, rollback of the page
                            // field on later pages.
                            if (page == 1) {
                                specialListLoadErrorDeal("数据加载失败，点击刷新重试");
                            } else {
                                KpktSpecialMenuFragment.this.page = page - 1;
                                if (specialListEmptyLl != null) {
                                    specialListEmptyLl.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 专题列表加载失败处理显示
     */
    private void specialListLoadErrorDeal(String hintMessage) {
        // Shows the list overlay with the given hint; its click listener retries page 1 of the
        // current category.
        if (specialListEmptyLl != null) {
            specialListEmptyLl.setVisibility(View.VISIBLE);
        }
        if (specialListEmptyTv != null) {
            specialListEmptyTv.setText(hintMessage);
        }
    }

    /**
     * Saves nothing; a recreated view fetches categories and list again through onCreateView.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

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
