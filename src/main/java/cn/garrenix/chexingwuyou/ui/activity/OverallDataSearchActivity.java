/*
 * Runs one keyword search across four remote sources and keeps a per-Serial history of recent
 * keywords in a local greenDAO table. A keyword can come from the edit box's keyboard action or
 * from the search button. It is first inserted or refreshed in history, then searchDataFromService
 * starts four independent requests. Each request refills one list, notifies that list's adapter,
 * and shows or hides its own section. Tapping a history row goes through
 * searchContentViewOnClickListener straight to the requests. The four boolean flags and the
 * handler together decide when every section came back empty, and all requests share one loading
 * dialog.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.AnswererListBean;
import cn.garrenix.chexingwuyou.bean.ArticleBean;
import cn.garrenix.chexingwuyou.bean.SearchDataBean;
import cn.garrenix.chexingwuyou.bean.SpecialListBean;
import cn.garrenix.chexingwuyou.bean.TrafficToHelpBean;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;
import cn.garrenix.chexingwuyou.dao.greendao.SearchDataBeanDao;
import cn.garrenix.chexingwuyou.ui.adapter.AnswererSearchAdapter;
import cn.garrenix.chexingwuyou.ui.adapter.IllegalsInformationSearchAdapter;
import cn.garrenix.chexingwuyou.ui.adapter.IllegalsSpecialSearchAdapter;
import cn.garrenix.chexingwuyou.ui.adapter.OverallDataSearchAdapter;
import cn.garrenix.chexingwuyou.ui.adapter.TrafficToHelpAdapter;
import cn.garrenix.chexingwuyou.ui.custom.MyListView;
import cn.garrenix.chexingwuyou.utils.DateUtils;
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

//整体数据搜索界面
public class OverallDataSearchActivity extends BaseActivity implements OverallDataSearchAdapter.OverallDataSearchViewInterface{
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.clear_search_content_img)
    ImageView clearSearchContentImg;
    @Bind(R.id.search_et)
    EditText searchEt;
    @Bind(R.id.search_tv)
    TextView searchTv;
    /**
     * History group, shown whenever no results are on screen. Every search trigger and every text
     * edit switches back to it before anything else happens.
     */
    @Bind(R.id.search_history_group_ll)
    LinearLayout searchHistoryGroupLl;
    @Bind(R.id.search_history_lv)
    ListView searchHistoryLv;
    /**
     * Container for all four result sections. It becomes visible as soon as any one section gets
     * at least one item, and each section inside it is shown or hidden on its own.
     */
    @Bind(R.id.overall_data_search_result_group_rl)
    LinearLayout overallDataSearchResultGroupRl;
    @Bind(R.id.illegals_special_record_lv)
    MyListView illegalsSpecialRecordLv;
    @Bind(R.id.traffic_to_help_lv)
    MyListView trafficToHelpLv;
    @Bind(R.id.answerer_lv)
    MyListView answererLv;
    /**
     * Each divider view is toggled together with its list, so a hidden section leaves no separator
     * behind.
     */
    @Bind(R.id.illegals_special_record_lv_split)
    View illegalsSpecialRecordLvSplit;
    @Bind(R.id.traffic_to_help_lv_split)
    View trafficToHelpLvSplit;
    @Bind(R.id.answerer_lv_split)
    View answererLvSplit;
    @Bind(R.id.search_icon_img)
    ImageView searchIconImg;
    @Bind(R.id.illegals_information_record_lv_split)
    View illegalsInformationRecordLvSplit;
    @Bind(R.id.illegals_information_record_lv)
    ListView illegalsInformationRecordLv;
    /**
     * Recent-search rows for the history list. The field is reassigned once in initData before the
     * adapter is built; after that it is only cleared and refilled in place, so the adapter keeps
     * the same list object.
     */
    private List<SearchDataBean> searchDataBeanList = new ArrayList<>();
    private OverallDataSearchAdapter overallDataSearchAdapter;
    /**
     * Each result list below is shared with its adapter. The matching search method clears it
     * before the request, appends parsed items on success, and then notifies the adapter.
     */
    private List<ArticleBean> articleBeanList = new ArrayList<>();
    private IllegalsInformationSearchAdapter illegalsInformationSearchAdapter;
    private List<SpecialListBean> specialListBeanList = new ArrayList<>();
    private IllegalsSpecialSearchAdapter illegalsSpecialSearchAdapter;
    private List<TrafficToHelpBean> trafficToHelpBeanList = new ArrayList<>();
    private TrafficToHelpAdapter trafficToHelpAdapter;
    private List<AnswererListBean> answererListBeanList = new ArrayList<>();
    private AnswererSearchAdapter answererSearchAdapter;
    /**
     * One dialog instance is shown once per search and shared by all four requests.
     */
    private LoadingAnimationDialog loadingAnimationDialog;//等待动画对话框
    /**
     * Each of these four flags becomes true when its section's request succeeds but yields zero
     * items. They are cleared together when a search starts and when the handler finds all four
     * true at once.
     */
    private boolean isHaveIllegalsSpecialData = false;//是否有违章专题数据
    private boolean isHaveIllegalsInformationData = false;//是否有违章资讯数据
    private boolean isHaveTrafficTopicData = false;//是否有交通帮主题数据
    private boolean isHaveAnswererData = false;//是否有回答者数据
    /**
     * Message code posted by a search callback whose section came back empty; the handler reacts
     * to it.
     */
    private final int SEARCH_DATA_RESULT_WHAT = 1;//搜索数据结果

    /**
     * Views are bound before initData and initView, because both dereference the injected fields.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overall_data_search);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    /**
     * Builds the loading dialog, loads the newest history rows, and attaches every result list to
     * its adapter and a header view. Three of the headers open a full-list screen when tapped; the
     * answerer header has no click action.
     */
    private void initData() {
        loadingAnimationDialog = new LoadingAnimationDialog(this);
        //查询数据库，获取最近搜索记录
        String serial = PreferencesUtils.getInstance().getString(this, "Serial", "");
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        SearchDataBeanDao searchDataBeanDao = greenDaoManager.getSession().getSearchDataBeanDao();
        // Returns the newest five rows by SearchTime, newest first. For example, with seven stored
        // keywords only the five latest are listed.
        searchDataBeanList = searchDataBeanDao.queryBuilder().where(SearchDataBeanDao.Properties.Serial.eq(serial)).orderDesc(SearchDataBeanDao.Properties.SearchTime).limit(5).build().list();
        // The manager is closed right after the read; saveSearchContent opens its own manager for
        // later writes.
        greenDaoManager.close();
        // The activity is passed as the adapter's callback interface, so tapping a history row
        // lands in searchContentViewOnClickListener.
        overallDataSearchAdapter = new OverallDataSearchAdapter(this, searchDataBeanList, OverallDataSearchActivity.this);
        searchHistoryLv.setAdapter(overallDataSearchAdapter);
        illegalsInformationSearchAdapter = new IllegalsInformationSearchAdapter(this, articleBeanList);
        illegalsInformationRecordLv.setAdapter(illegalsInformationSearchAdapter);
        // Each header is inflated with no parent and added to its list, so it sits above the items
        // and scrolls with them.
        View illegalsInformationRecordHeader = LayoutInflater.from(this).inflate(R.layout.header_illegals_information_record, null);
        illegalsInformationRecordLv.addHeaderView(illegalsInformationRecordHeader);
        illegalsInformationRecordHeader.findViewById(R.id.more_article_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OverallDataSearchActivity.this, IllegalsInformationRecordMoreActivity.class));
            }
        });
        illegalsSpecialSearchAdapter = new IllegalsSpecialSearchAdapter(this, specialListBeanList);
        illegalsSpecialRecordLv.setAdapter(illegalsSpecialSearchAdapter);
        View illegalsSpecialRecordHeader = LayoutInflater.from(this).inflate(R.layout.header_illegals_special_record, null);
        illegalsSpecialRecordLv.addHeaderView(illegalsSpecialRecordHeader);
        illegalsSpecialRecordHeader.findViewById(R.id.more_special_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OverallDataSearchActivity.this, IllegalsSpecialRecordMoreActivity.class));
            }
        });
        trafficToHelpAdapter = new TrafficToHelpAdapter(this, trafficToHelpBeanList);
        trafficToHelpLv.setAdapter(trafficToHelpAdapter);
        View trafficToHelpHeader = LayoutInflater.from(this).inflate(R.layout.header_traffic_to_help, null);
        trafficToHelpLv.addHeaderView(trafficToHelpHeader);
        trafficToHelpHeader.findViewById(R.id.more_traffic_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OverallDataSearchActivity.this, TrafficToHelpMoreActivity.class));
            }
        });
        answererSearchAdapter = new AnswererSearchAdapter(this, answererListBeanList);
        answererLv.setAdapter(answererSearchAdapter);
        View answererHeader = LayoutInflater.from(this).inflate(R.layout.header_answerer_search, null);
        answererLv.addHeaderView(answererHeader);
    }

    //打开软键盘
    private void openSoftInput() {
        // The field is made focusable in touch mode before focus is requested, because
        // requestFocus has no effect on a view that cannot take focus. The window mode then asks
        // for the soft keyboard to be shown.
        searchEt.setFocusable(true);
        searchEt.setFocusableInTouchMode(true);
        searchEt.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Wires the back, clear, keyboard-action, search-button and text-change listeners. Every one
     * except back first resets the screen to the history view.
     */
    private void initView() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        clearSearchContentImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets to the history view before clearing. The setText call below also fires
                // afterTextChanged, which repeats the same reset.
                if (overallDataSearchResultGroupRl != null) {
                    overallDataSearchResultGroupRl.setVisibility(View.GONE);
                }
                if (searchHistoryGroupLl != null) {
                    searchHistoryGroupLl.setVisibility(View.VISIBLE);
                }
                searchEt.setText("");
            }
        });
        // actionId and event are not inspected, so any editor action from this field starts a
        // search. Returning true consumes the action.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                KLog.i("点击软键盘搜索键");
                if (overallDataSearchResultGroupRl != null) {
                    overallDataSearchResultGroupRl.setVisibility(View.GONE);
                }
                if (searchHistoryGroupLl != null) {
                    searchHistoryGroupLl.setVisibility(View.VISIBLE);
                }
                // Empty text, such as pressing the action key on a blank field, only shows a toast
                // and starts no request.
                String searchContent = searchEt.getText().toString();
                if (TextUtils.isEmpty(searchContent)) {
                    ToastUtils.showShort(OverallDataSearchActivity.this, "请输入搜索内容");
                } else {
                    // The keyword is written under the searchContent preference before the history
                    // write and the four requests start.
                    PreferencesUtils.getInstance().putString(OverallDataSearchActivity.this, "searchContent", searchContent);
                    saveSearchContent(searchContent);
                }
                return true;
            }
        });
        // Same flow as the editor action: reset to history, reject empty text, store the keyword,
        // then save and search.
        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (overallDataSearchResultGroupRl != null) {
                    overallDataSearchResultGroupRl.setVisibility(View.GONE);
                }
                if (searchHistoryGroupLl != null) {
                    searchHistoryGroupLl.setVisibility(View.VISIBLE);
                }
                String searchContent = searchEt.getText().toString();
                if (TextUtils.isEmpty(searchContent)) {
                    ToastUtils.showShort(OverallDataSearchActivity.this, "请输入搜索内容");
                } else {
                    PreferencesUtils.getInstance().putString(OverallDataSearchActivity.this, "searchContent", searchContent);
                    saveSearchContent(searchContent);
                }
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Any edit, even one typed character, hides the current results and brings back
            // history. Results reappear only after a new search returns items.
            @Override
            public void afterTextChanged(Editable s) {
                if (overallDataSearchResultGroupRl != null) {
                    overallDataSearchResultGroupRl.setVisibility(View.GONE);
                }
                if (searchHistoryGroupLl != null) {
                    searchHistoryGroupLl.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //保存搜索内容
    private void saveSearchContent(String searchContent) {
        // Empty input is checked again here, so a call with empty text shows an error toast and
        // touches neither the database nor the network.
        if (TextUtils.isEmpty(searchContent)) {
            ToastUtils.showShort(this, "搜索数据错误");
        } else {
            String serial = PreferencesUtils.getInstance().getString(this, "Serial", "");
            GreenDaoManager greenDaoManager = new GreenDaoManager();
            SearchDataBeanDao searchDataBeanDao = greenDaoManager.getSession().getSearchDataBeanDao();
            // Exact-match lookup on both Serial and keyword, used to decide between insert and
            // update.
            List<SearchDataBean> searchDataBeanList = searchDataBeanDao.queryBuilder().where(SearchDataBeanDao.Properties.Serial.eq(serial), SearchDataBeanDao.Properties.SearchContent.eq(searchContent)).build().list();
            if (searchDataBeanList == null || searchDataBeanList.size() == 0) {
                // New keyword: a fresh row with a null first field, the Serial, the keyword and
                // the current time.
                searchDataBeanDao.insert(new SearchDataBean(null, serial, searchContent, DateUtils.getCurrentTime()));
            } else {
                // Repeated keyword: only the first match is refreshed with the current time, which
                // moves it to the top of the newest-first list. For example, searching an old
                // keyword again makes it row one instead of adding a duplicate.
                SearchDataBean searchDataBean = searchDataBeanList.get(0);
                searchDataBean.setSearchContent(searchContent);
                searchDataBean.setSearchTime(DateUtils.getCurrentTime());
                searchDataBeanDao.update(searchDataBean);
            }
            // Re-reads the newest five after the write, so the list reflects the insert or the new
            // time.
            List<SearchDataBean> showDataList = searchDataBeanDao.queryBuilder().where(SearchDataBeanDao.Properties.Serial.eq(serial)).orderDesc(SearchDataBeanDao.Properties.SearchTime).limit(5).build().list();
            // After the write this query holds at least the row just saved, so the check only
            // guards against an empty read.
            if (showDataList != null && showDataList.size() > 0) {
                // Rows are copied into the existing list rather than assigning a new one, so the
                // adapter created in initData keeps showing this same object.
                this.searchDataBeanList.clear();
                this.searchDataBeanList.addAll(showDataList);
                if (overallDataSearchAdapter != null) {
                    overallDataSearchAdapter.notifyDataSetChanged();
                }
            }
            // The database is closed before the network requests start; nothing after this point
            // uses the DAO.
            greenDaoManager.close();
            searchDataFromService(searchContent);
        }
    }

    /**
     * Shows the loading dialog once and starts all four requests without waiting between them.
     * They can finish in any order, and each one updates only its own section, its flag and the
     * shared dialog.
     */
    private void searchDataFromService(String searchContent) {
        isHaveIllegalsSpecialData = false;
        isHaveIllegalsInformationData = false;
        isHaveTrafficTopicData = false;
        isHaveAnswererData = false;
        OkGo.getInstance().cancelTag(this);
        handler.removeMessages(SEARCH_DATA_RESULT_WHAT);
        loadingAnimationDialog.buildProgressDialog();
        searchIllegalsInformationRecord(searchContent);
        searchIllegalsSpecialRecord(searchContent);
        searchTrafficTopic(searchContent);
        searchAnswerer(searchContent);
    }

    /**
     * Asks for at most two answerers matching the keyword, page 0. The stored access_token and
     * Serial preferences are sent with the request.
     */
    private void searchAnswerer(final String searchContent) {
        // Cleared before the request, so results from an earlier keyword never mix in, even when
        // this request fails. Both callbacks notify the adapter afterwards.
        answererListBeanList.clear();
        String url = "https://app.carservice.example/v2/accountextend/exportlst";
        Map<String, String> params = new HashMap<>();
        params.put("desc", searchContent);
        params.put("page", "0");
        params.put("size", "2");
        params.put("access_token", PreferencesUtils.getInstance().getString(this, "access_token", ""));
        params.put("serial", PreferencesUtils.getInstance().getString(this, "Serial", ""));
        OkGo.<String>post(url)
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jsonObject = JSON.parseObject(body);
                            // Code 0 means success with a result array. Code 2 hides the section
                            // quietly, with no toast. Any other code shows the failure toast.
                            if (jsonObject.getIntValue("code") == 0) {
                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject jsonObjectDetail = jsonArray.getJSONObject(i);
                                    answererListBeanList.add(new AnswererListBean(jsonObjectDetail.getString("Avatar"), jsonObjectDetail.getString("NickName"), jsonObjectDetail.getString("Desc"), jsonObjectDetail.getString("ExcelField"), jsonObjectDetail.getString("ChargeStandard"), jsonObjectDetail.getString("AskNum"), jsonObjectDetail.getString("GoodPercent"), jsonObjectDetail.getString("Phone"), jsonObjectDetail.getString("Serial"), jsonObjectDetail.getString("Openid")));
                                }
                                // A single answerer item is enough to switch the whole screen from
                                // history to results, whatever the other three sections return.
                                if (answererListBeanList.size() > 0) {
                                    if (overallDataSearchResultGroupRl != null) {
                                        overallDataSearchResultGroupRl.setVisibility(View.VISIBLE);
                                    }
                                    if (searchHistoryGroupLl != null) {
                                        searchHistoryGroupLl.setVisibility(View.GONE);
                                    }
                                    if (answererLv != null) {
                                        answererLv.setVisibility(View.VISIBLE);
                                    }
                                    if (answererLvSplit != null) {
                                        answererLvSplit.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (answererLv != null) {
                                        answererLv.setVisibility(View.GONE);
                                    }
                                    if (answererLvSplit != null) {
                                        answererLvSplit.setVisibility(View.GONE);
                                    }
                                    // Marks this section empty and asks the handler to check
                                    // whether all four sections are empty.
                                    isHaveAnswererData = true;
                                    Message.obtain(handler, SEARCH_DATA_RESULT_WHAT).sendToTarget();
                                }
                                // Every success callback dismisses the same dialog, so it closes
                                // when the first of the four requests finishes. The isFinishing
                                // check skips the dialog once the activity is closing.
                                if (!isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                }
                            } else if (jsonObject.getIntValue("code") == 2) {
                                if (!isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                }
                                if (answererLv != null) {
                                    answererLv.setVisibility(View.GONE);
                                }
                                if (answererLvSplit != null) {
                                    answererLvSplit.setVisibility(View.GONE);
                                }
                            } else {
                                httpRequestErrorDeal("数据搜索失败");
                                if (answererLv != null) {
                                    answererLv.setVisibility(View.GONE);
                                }
                                if (answererLvSplit != null) {
                                    answererLvSplit.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            httpRequestErrorDeal("数据搜索失败");
                            if (answererLv != null) {
                                answererLv.setVisibility(View.GONE);
                            }
                            if (answererLvSplit != null) {
                                answererLvSplit.setVisibility(View.GONE);
                            }
                        } finally {
                            // Runs on every success path, so the adapter always reflects the
                            // cleared or refilled list.
                            if (answererSearchAdapter != null) {
                                answererSearchAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        httpRequestErrorDeal("网络请求超时");
                        if (answererLv != null) {
                            answererLv.setVisibility(View.GONE);
                        }
                        if (answererLvSplit != null) {
                            answererLvSplit.setVisibility(View.GONE);
                        }
                        if (answererSearchAdapter != null) {
                            answererSearchAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Queries a second service for at most two question topics. The keyword is joined into the
     * request path itself instead of being sent as a parameter map, and the reply is read as a
     * bare JSON array.
     */
    private void searchTrafficTopic(final String searchContent) {
        trafficToHelpBeanList.clear();
        String url = "http://www.jtbang.cn/search/ajax/search_result/search_type-questions__q-" + Uri.encode(searchContent) + "__page-0__ajax-1__limit-2";
        OkGo.<String>get(url)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            // A null or empty body, or one containing no '[' character, is not
                            // parsed at all. It then counts as an empty section rather than an
                            // error.
                            if (!TextUtils.isEmpty(body)) {
                                if (body.contains("[")) {
                                    JSONArray jsonArray = JSON.parseArray(body);
                                    if (jsonArray != null && jsonArray.size() > 0) {
                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            JSONObject trafficJSONObject = jsonArray.getJSONObject(i);
                                            // Only name and search_id are kept from each topic
                                            // object.
                                            trafficToHelpBeanList.add(new TrafficToHelpBean(trafficJSONObject.getString("name"), trafficJSONObject.getString("search_id")));
                                        }
                                    }
                                }
                            }
                            // Any topic found switches the screen to results and shows this
                            // section.
                            if (trafficToHelpBeanList.size() > 0) {
                                if (overallDataSearchResultGroupRl != null) {
                                    overallDataSearchResultGroupRl.setVisibility(View.VISIBLE);
                                }
                                if (searchHistoryGroupLl != null) {
                                    searchHistoryGroupLl.setVisibility(View.GONE);
                                }
                                if (trafficToHelpLv != null) {
                                    trafficToHelpLv.setVisibility(View.VISIBLE);
                                }
                                if (trafficToHelpLvSplit != null) {
                                    trafficToHelpLvSplit.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (trafficToHelpLv != null) {
                                    trafficToHelpLv.setVisibility(View.GONE);
                                }
                                if (trafficToHelpLvSplit != null) {
                                    trafficToHelpLvSplit.setVisibility(View.GONE);
                                }
                                // Empty topics set this section's flag and ask the handler to run
                                // its all-empty check.
                                isHaveTrafficTopicData = true;
                                Message.obtain(handler, SEARCH_DATA_RESULT_WHAT).sendToTarget();
                            }
                            if (!isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                            }
                        } catch (Exception e) {
                            // A body that contains '[' but is not a valid array ends here, with
                            // the failure toast.
                            e.printStackTrace();
                            httpRequestErrorDeal("数据搜索失败");
                            if (trafficToHelpLv != null) {
                                trafficToHelpLv.setVisibility(View.GONE);
                            }
                            if (trafficToHelpLvSplit != null) {
                                trafficToHelpLvSplit.setVisibility(View.GONE);
                            }
                        } finally {
                            if (trafficToHelpAdapter != null) {
                                trafficToHelpAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        httpRequestErrorDeal("网络请求超时");
                        if (trafficToHelpLv != null) {
                            trafficToHelpLv.setVisibility(View.GONE);
                        }
                        if (trafficToHelpLvSplit != null) {
                            trafficToHelpLvSplit.setVisibility(View.GONE);
                        }
                        if (trafficToHelpAdapter != null) {
                            trafficToHelpAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Fetches page 1, pagesize 2, of items matching kw. Unlike the answerer request, no token or
     * Serial is sent and no top-level code field is checked.
     */
    private void searchIllegalsSpecialRecord(String searchContent) {
        specialListBeanList.clear();
        String url = "http://www.autocare.example/yangche/index.php/video_list.json";
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("pagesize", "2");
        params.put("kw", searchContent);
        OkGo.<String>get(url)
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jsonObject = JSON.parseObject(body);
                            // A missing list key gives null, which counts as zero items. The
                            // section is then hidden and marked empty instead of raising an error.
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            if (jsonArray != null && jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject specialJSONObject = jsonArray.getJSONObject(i);
                                    // Eleven string fields are passed in this fixed order to the
                                    // bean constructor. A key missing from the item gives null for
                                    // that field.
                                    specialListBeanList.add(new SpecialListBean(specialJSONObject.getString("id"), specialJSONObject.getString("title"), specialJSONObject.getString("pic"), specialJSONObject.getString("hits"), specialJSONObject.getString("posttime"), specialJSONObject.getString("shijian"), specialJSONObject.getString("video"), specialJSONObject.getString("cid"), specialJSONObject.getString("key"), specialJSONObject.getString("link"), specialJSONObject.getString("desc")));
                                }
                            }
                            // One item is enough to show the results group and this section.
                            if (specialListBeanList.size() > 0) {
                                if (overallDataSearchResultGroupRl != null) {
                                    overallDataSearchResultGroupRl.setVisibility(View.VISIBLE);
                                }
                                if (searchHistoryGroupLl != null) {
                                    searchHistoryGroupLl.setVisibility(View.GONE);
                                }
                                if (illegalsSpecialRecordLv != null) {
                                    illegalsSpecialRecordLv.setVisibility(View.VISIBLE);
                                }
                                if (illegalsSpecialRecordLvSplit != null) {
                                    illegalsSpecialRecordLvSplit.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (illegalsSpecialRecordLv != null) {
                                    illegalsSpecialRecordLv.setVisibility(View.GONE);
                                }
                                if (illegalsSpecialRecordLvSplit != null) {
                                    illegalsSpecialRecordLvSplit.setVisibility(View.GONE);
                                }
                                // Empty special records set their flag and trigger the handler's
                                // all-empty check.
                                isHaveIllegalsSpecialData = true;
                                Message.obtain(handler, SEARCH_DATA_RESULT_WHAT).sendToTarget();
                            }
                            if (!isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            httpRequestErrorDeal("数据搜索失败");
                            if (illegalsSpecialRecordLv != null) {
                                illegalsSpecialRecordLv.setVisibility(View.GONE);
                            }
                            if (illegalsSpecialRecordLvSplit != null) {
                                illegalsSpecialRecordLvSplit.setVisibility(View.GONE);
                            }
                        } finally {
                            if (illegalsSpecialSearchAdapter != null) {
                                illegalsSpecialSearchAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        httpRequestErrorDeal("网络请求超时");
                        if (illegalsSpecialRecordLv != null) {
                            illegalsSpecialRecordLv.setVisibility(View.GONE);
                        }
                        if (illegalsSpecialRecordLvSplit != null) {
                            illegalsSpecialRecordLvSplit.setVisibility(View.GONE);
                        }
                        if (illegalsSpecialSearchAdapter != null) {
                            illegalsSpecialSearchAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Same request shape as the special-record search, sent to the article list endpoint, keeping
     * six fields per item.
     */
    private void searchIllegalsInformationRecord(String searchContent) {
        articleBeanList.clear();
        String url = "http://www.autocare.example/yangche/index.php/list.json";
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("pagesize", "2");
        params.put("kw", searchContent);
        OkGo.<String>get(url)
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            // A body that is not a JSON object either throws here or yields null,
                            // which throws on the next call. Both reach the catch block and show
                            // the failure toast.
                            JSONObject jsonObject = JSON.parseObject(body);
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            if (jsonArray != null && jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject articleBeanJSONObject = jsonArray.getJSONObject(i);
                                    articleBeanList.add(new ArticleBean(articleBeanJSONObject.getString("id"), articleBeanJSONObject.getString("title"), articleBeanJSONObject.getString("pic"), articleBeanJSONObject.getString("hits"), articleBeanJSONObject.getString("posttime"), articleBeanJSONObject.getString("desc")));
                                }
                            }
                            // One article is enough to show the results group and this section.
                            if (articleBeanList.size() > 0) {
                                if (overallDataSearchResultGroupRl != null) {
                                    overallDataSearchResultGroupRl.setVisibility(View.VISIBLE);
                                }
                                if (searchHistoryGroupLl != null) {
                                    searchHistoryGroupLl.setVisibility(View.GONE);
                                }
                                if (illegalsInformationRecordLv != null) {
                                    illegalsInformationRecordLv.setVisibility(View.VISIBLE);
                                }
                                if (illegalsInformationRecordLvSplit != null) {
                                    illegalsInformationRecordLvSplit.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (illegalsInformationRecordLv != null) {
                                    illegalsInformationRecordLv.setVisibility(View.GONE);
                                }
                                if (illegalsInformationRecordLvSplit != null) {
                                    illegalsInformationRecordLvSplit.setVisibility(View.GONE);
                                }
                                // Empty articles set their flag and trigger the handler's
                                // all-empty check.
                                isHaveIllegalsInformationData = true;
                                Message.obtain(handler, SEARCH_DATA_RESULT_WHAT).sendToTarget();
                            }
                            if (!isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            httpRequestErrorDeal("数据搜索失败");
                            if (illegalsInformationRecordLv != null) {
                                illegalsInformationRecordLv.setVisibility(View.GONE);
                            }
                            if (illegalsInformationRecordLvSplit != null) {
                                illegalsInformationRecordLvSplit.setVisibility(View.GONE);
                            }
                        } finally {
                            if (illegalsInformationSearchAdapter != null) {
                                illegalsInformationSearchAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        httpRequestErrorDeal("网络请求超时");
                        if (illegalsInformationRecordLv != null) {
                            illegalsInformationRecordLv.setVisibility(View.GONE);
                        }
                        if (illegalsInformationRecordLvSplit != null) {
                            illegalsInformationRecordLvSplit.setVisibility(View.GONE);
                        }
                        if (illegalsInformationSearchAdapter != null) {
                            illegalsInformationSearchAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Shared failure path for all four requests: dismisses the loading dialog and shows the given
     * message. It does nothing once the activity is finishing. When several requests fail in the
     * same search, showShort is called once for each failure.
     */
    private void httpRequestErrorDeal(String remarkMessage) {
        if (!isFinishing()) {
            loadingAnimationDialog.dismissProgressDialog();
            ToastUtils.showShort(this, remarkMessage);
        }
    }

    /**
     * Built with the no-argument constructor, so it is tied to the Looper of the thread that
     * creates the activity. Each posted message is handled after the posting callback returns.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SEARCH_DATA_RESULT_WHAT:
                    // The no-results toast appears only when all four flags are true. For example,
                    // if articles, specials and topics are empty but one answerer is found, the
                    // answerer flag stays false and nothing is shown. After the toast, all four
                    // flags are cleared together for the next search.
                    if (isHaveIllegalsSpecialData && isHaveIllegalsInformationData && isHaveTrafficTopicData && isHaveAnswererData) {
                        ToastUtils.showShort(OverallDataSearchActivity.this, "暂无搜索结果");
                        isHaveIllegalsSpecialData = false;
                        isHaveIllegalsInformationData = false;
                        isHaveTrafficTopicData = false;
                        isHaveAnswererData = false;
                    }
                    break;
                default:
                    // Logs any message code other than the search-result one.
                    KLog.i("未接收到消息what");
                    break;
            }
        }
    };

    /**
     * Unbinds the views and cancels every OkGo request tagged with this activity, which covers all
     * four searches.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Called by the history adapter when a row is tapped. It resets to the history view, stores
     * the keyword in preferences, and searches directly without going through saveSearchContent,
     * so the row's SearchTime and position stay unchanged. The edit box text is left as it is.
     */
    @Override
    public void searchContentViewOnClickListener(String searchContent) {
        if (overallDataSearchResultGroupRl != null) {
            overallDataSearchResultGroupRl.setVisibility(View.GONE);
        }
        if (searchHistoryGroupLl != null) {
            searchHistoryGroupLl.setVisibility(View.VISIBLE);
        }
        PreferencesUtils.getInstance().putString(OverallDataSearchActivity.this, "searchContent", searchContent);
        searchDataFromService(searchContent);
    }
}
