/*
 * Builds the app's home tab: it inflates the layout, binds its views, routes each tile's tap to a
 * screen, and lists hot articles fetched over HTTP. onCreateView binds the views first, then has
 * initView register this fragment as every tile's click listener, and only then starts the article
 * request. The request is tagged so onDestroyView can cancel it, and the loading dialog it opens
 * is dismissed on success, on failure and on view teardown. Several tiles first read a stored
 * login flag, and send the user to the login screen when it is false or unset.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.ArticleBean;
import cn.garrenix.chexingwuyou.bean.IllegalsStatistics;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;
import cn.garrenix.chexingwuyou.dao.greendao.IllegalsStatisticsDao;
import cn.garrenix.chexingwuyou.ui.activity.ArticleCategoriesActivity;
import cn.garrenix.chexingwuyou.ui.activity.BuyCarWebViewActivity;
import cn.garrenix.chexingwuyou.ui.activity.DesignatedDrivingActivity;
import cn.garrenix.chexingwuyou.ui.activity.EscActivity;
import cn.garrenix.chexingwuyou.ui.activity.FindAnswererReplaceActivity;
import cn.garrenix.chexingwuyou.ui.activity.IllegalActivity;
import cn.garrenix.chexingwuyou.ui.activity.IllegalsStatisticsQueryActivity;
import cn.garrenix.chexingwuyou.ui.activity.InsuranceActivity;
import cn.garrenix.chexingwuyou.ui.activity.KstsReplaceActivity;
import cn.garrenix.chexingwuyou.ui.activity.LoginActivity;
import cn.garrenix.chexingwuyou.ui.activity.OneKeyEmergencyActivity;
import cn.garrenix.chexingwuyou.ui.activity.OverallDataSearchActivity;
import cn.garrenix.chexingwuyou.ui.activity.PayFineActivity;
import cn.garrenix.chexingwuyou.ui.activity.QuickQuestionActivity;
import cn.garrenix.chexingwuyou.ui.activity.WhxxActivity;
import cn.garrenix.chexingwuyou.ui.adapter.ArticleHotAdapter;
import cn.garrenix.chexingwuyou.ui.amap.LocationAMapActivity;
import cn.garrenix.chexingwuyou.ui.custom.MyListView;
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
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 车行无忧首页Fragment
 */
public class CxwyTabFragment extends Fragment implements View.OnClickListener {
    //loading动画
    private LoadingAnimationDialog loadingAnimationDialog;

    @Bind(R.id.search)
    LinearLayout search;            //搜索

    @Bind(R.id.message)
    ImageView message;          //消息

    //速问速答
    @Bind(R.id.fast_question)
    RelativeLayout fast_question;
    //寻找专家
    @Bind(R.id.find_expert)
    RelativeLayout find_expert;
    //故障自诊
    @Bind(R.id.fault_diagnosis)
    LinearLayout fault_diagnosis;
    //寻找维修店
    @Bind(R.id.find_repair_shop)
    LinearLayout find_repair_shop;

    //一键救援
    @Bind(R.id.one_key_emergency_rv)
    RelativeLayout one_key_emergency_rv;
    //违章查询
    @Bind(R.id.check_violation)
    LinearLayout check_violation;
    //代交罚款
    @Bind(R.id.djfk)
    LinearLayout djfk;

    //买车
    @Bind(R.id.buy_car)
    LinearLayout buy_car;
    //代驾
    @Bind(R.id.designated_driving)
    LinearLayout designated_driving;

    //保险
    @Bind(R.id.insurance)
    LinearLayout insurance;
    //危化信息
    @Bind(R.id.whxx)
    LinearLayout whxx;
    //路线导航
    @Bind(R.id.routeNavi)
    LinearLayout routeNavi;
    @Bind(R.id.esc)
    LinearLayout esc;

    //更多科普知识
    @Bind(R.id.more_popular_science)
    TextView more_popular_science;

    //热门文章列表
    @Bind(R.id.hot_article_list)
    MyListView hotArticleListView;

    //科考试题库替换
    @Bind(R.id.ksts_ll)
    LinearLayout kstsLl;

    //热点文章
    private ArticleBean articleBean;
    /**
     * One list instance is shared with the adapter; hotArticles clears it before each request, so
     * a reload never duplicates items.
     */
    private List<ArticleBean> articleBeanList = new ArrayList<>();
    //文章热点列表适配器
    private ArticleHotAdapter articleHotAdapter;

    /**
     * Adds no behaviour of its own; all setup happens in onCreateView, once a view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //加载布局
        View view = inflater.inflate(R.layout.cxwy_tab_fragment, container, false);
        // This must come before initView, because initView dereferences the bound fields and would
        // throw on nulls.
        ButterKnife.bind(this, view);
        //初始化控件
        initView();
        //加载热点文章
        hotArticles();
        // Returns at once; the article list fills in later, when the asynchronous request calls
        // back.
        return view;
    }

    /**
     * Opens a loading dialog, clears the article list, and sends a GET for ten items tagged
     * "hotarticle". The result arrives in the callback below.
     */
    private void hotArticles() {  //展示热点文章

        //初始化动画
        loadingAnimationDialog = new LoadingAnimationDialog(getActivity());
        //创建自定义动画
        loadingAnimationDialog.buildProgressDialog();

        //清空文章列表
        articleBeanList.clear();
        //添加数据接口
        ((GetRequest) OkGo.<String>get("http://www.carinfo.example/yangche/index.php/list.json")
                .tag("hotarticle")
                .params("pagesize", "10")
        ).execute(new StringCallback() {
            // Parses the body's "list" array into ArticleBean objects in server order, then
            // installs a fresh adapter over the shared list.
            @Override
            public void onSuccess(Response<String> response) {
                // Any parse failure lands in the catch. For example, a body with no "list" key
                // gives a null array, and the size call then throws. The dialog is still dismissed
                // afterwards, because the dismiss call sits outside the try.
                try {
                    String body = response.body();
                    //解析数据
                    JSONArray jsonArray = JSON.parseObject(body).getJSONArray("list");
                    //循环处理每条数据信息
                    for (int i = 0; i < jsonArray.size(); i++) {
                        // Each field is read as a string, so numeric values such as hits come
                        // through as text; a missing key gives null for that field.
                        JSONObject jsonObjectDetail = jsonArray.getJSONObject(i);
                        String id = jsonObjectDetail.getString("id");
                        String title = jsonObjectDetail.getString("title");
                        String pic = jsonObjectDetail.getString("pic");
                        String hits = jsonObjectDetail.getString("hits");
                        String posttime = jsonObjectDetail.getString("posttime");
                        String desc = jsonObjectDetail.getString("desc");
                        articleBean = new ArticleBean(id, title, pic, hits, posttime, desc);
                        articleBeanList.add(articleBean);

                    }
                    //实例化
                    articleHotAdapter = new ArticleHotAdapter(getActivity(), articleBeanList);
                    //将数据添加到视图
                    hotArticleListView.setAdapter(articleHotAdapter);
                    //更新数据
                    articleHotAdapter.notifyDataSetChanged();


                } catch (Exception e) {
                    // A failed parse is only logged. The list keeps whatever items were added
                    // before the exception, and no adapter is set if the failure came earlier.
                    KLog.e("error", e);
                }
                // This runs on both the parsed and the failed path, so the dialog never outlives
                // the response.
                loadingAnimationDialog.dismissProgressDialog();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The callback can arrive after the fragment has detached; showing the toast is
                // skipped then, because getActivity would be null.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                }
                // Closes the dialog that hotArticles opened, just as the success path does.
                loadingAnimationDialog.dismissProgressDialog();
            }
        });
    }

    /**
     * Makes this fragment the single click handler for every bound tile; onClick then tells them
     * apart by view id.
     */
    private void initView() {
        search.setOnClickListener(this);
        message.setOnClickListener(this);
        fast_question.setOnClickListener(this);
        find_expert.setOnClickListener(this);
        fault_diagnosis.setOnClickListener(this);
        find_repair_shop.setOnClickListener(this);
        one_key_emergency_rv.setOnClickListener(this);
        check_violation.setOnClickListener(this);
        djfk.setOnClickListener(this);
        buy_car.setOnClickListener(this);
        designated_driving.setOnClickListener(this);
        insurance.setOnClickListener(this);
        whxx.setOnClickListener(this);
        routeNavi.setOnClickListener(this);
        esc.setOnClickListener(this);
        more_popular_science.setOnClickListener(this);
        kstsLl.setOnClickListener(this);
    }

    /**
     * Dispatches on the tapped view's id. Most cases start one activity; a few only show a toast,
     * and several are gated on login.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Navigation opens the map screen only when the GPS provider is on. Otherwise it asks
            // the user to turn GPS on, and any exception is printed and the tap is dropped.
            case R.id.routeNavi:
                try {
                    LocationManager alm = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
                    //判断GPS是否正常启动
                    boolean GpsStatus = alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
                    if (GpsStatus) {
                        //清空起点坐标和城市名
                        PreferencesUtils.getInstance().putString(getContext(), "start_Latitude", "");
                        PreferencesUtils.getInstance().putString(getContext(), "start_Longitude", "");
                        PreferencesUtils.getInstance().putString(getContext(), "city_name", "");

                        startActivity(new Intent(getContext(), LocationAMapActivity.class));

                    } else {
                        //提示用户开启GPS
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle("提示")
                                .setMessage("使用导航功能需要开启GPS")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Opens the system location settings; request code 0 is
                                        // not read anywhere in this class.
                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivityForResult(intent, 0);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        Dialog dialog = builder.create();
                        // The dialog closes only through its buttons, not by a tap outside it.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.whxx:

                startActivity(new Intent(getActivity(), WhxxActivity.class));

                break;
            case R.id.search:
                startActivity(new Intent(getContext(), OverallDataSearchActivity.class));
                break;
            case R.id.message:
                Toast.makeText(getActivity(), "消息", Toast.LENGTH_LONG).show();
                break;
            case R.id.fast_question:
                startActivity(new Intent(getContext(), QuickQuestionActivity.class));
                break;
            // This case, and those for djfk, designated_driving and ksts_ll, read "isLogin" with a
            // default of false, so a user who never logged in is sent to the login screen with a
            // short toast.
            case R.id.find_expert:
                if (PreferencesUtils.getInstance().getBoolean(getContext(), "isLogin", false)) {
                    startActivity(new Intent(getActivity(), FindAnswererReplaceActivity.class));
                } else {
                    ToastUtils.showShort(getContext(), "请先登录");
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.one_key_emergency_rv:
                startActivity(new Intent(getActivity(), OneKeyEmergencyActivity.class));
                break;
            // These tiles have no screen yet and only show a toast with their label.
            case R.id.fault_diagnosis:
                Toast.makeText(getActivity(), "故障自诊", Toast.LENGTH_LONG).show();
                break;
            case R.id.find_repair_shop:
                Toast.makeText(getActivity(), "找维修店", Toast.LENGTH_LONG).show();
                break;
            // The login check and the choice of screen both happen in illegalsQuery.
            case R.id.check_violation:
                //判断是否是登录状态
                illegalsQuery();
                break;
            case R.id.djfk:
                if (PreferencesUtils.getInstance().getBoolean(getContext(), "isLogin", false)) {
                    startActivity(new Intent(getContext(), PayFineActivity.class));

                } else {
                    ToastUtils.showShort(getContext(), "请先登录");
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.buy_car:
                startActivity(new Intent(getActivity(), BuyCarWebViewActivity.class));
                break;
            case R.id.designated_driving:
                if (PreferencesUtils.getInstance().getBoolean(getContext(), "isLogin", false)) {
                    startActivity(new Intent(getActivity(), DesignatedDrivingActivity.class));
                } else {
                    ToastUtils.showShort(getContext(), "请先登录");
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.insurance:
                startActivity(new Intent(getActivity(), InsuranceActivity.class));
                break;
            case R.id.esc:
                startActivity(new Intent(getActivity(), EscActivity.class));
                break;
            case R.id.ksts_ll:
                if (PreferencesUtils.getInstance().getBoolean(getContext(), "isLogin", false)) {
                    startActivity(new Intent(getActivity(), KstsReplaceActivity.class));
                } else {
                    ToastUtils.showShort(getContext(), "请先登录");
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.more_popular_science:
                startActivity(new Intent(getActivity(), ArticleCategoriesActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Picks a violation screen from local data. A logged-in user whose stored Serial has no saved
     * statistics row goes to the query screen; one with a row goes to the results screen.
     */
    private void illegalsQuery() {  //违章查询
        if (PreferencesUtils.getInstance().getBoolean(getContext(), "isLogin", false)) {
            GreenDaoManager greenDaoManager = new GreenDaoManager();
            IllegalsStatisticsDao illegalsStatisticsDao = greenDaoManager.getSession().getIllegalsStatisticsDao();
            //按Serial查询本地数据库中是否已有记录
            String serial = PreferencesUtils.getInstance().getString(getContext(), "Serial", "");
            // limit(1) is enough, because only whether a row exists matters, not its contents.
            List<IllegalsStatistics> illegalsStatisticsList = illegalsStatisticsDao.queryBuilder()
                    .where(IllegalsStatisticsDao.Properties.Serial.eq(serial))
                    .limit(1)
                    .build()
                    .list();
            // The database manager is closed before any activity starts, so the new screen does
            // not depend on this session.
            greenDaoManager.close();
            // Both null and empty count as "no record", so either result leads to the query
            // screen.
            if (illegalsStatisticsList == null || illegalsStatisticsList.size() == 0) {//本地数据库中没有记录
                startActivity(new Intent(getContext(), IllegalsStatisticsQueryActivity.class));
            } else {
                startActivity(new Intent(getContext(), IllegalActivity.class));
            }

        } else {
            ToastUtils.showShort(getContext(), "请先登录");
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, keeping the list from taking focus when the tab comes back.
        hotArticleListView.setFocusable(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending article request, so its callback cannot touch views that are about
        // to be unbound.
        OkGo.getInstance().cancelTag("hotarticle");
        // Closes the loading dialog in case the request was still running when the view went away.
        loadingAnimationDialog.dismissProgressDialog();
        // Clears the bound view fields; after this line, code that reads those fields would get
        // null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound fields again when the fragment itself is destroyed.
        ButterKnife.unbind(this);
    }
}
