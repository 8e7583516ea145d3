/*
 * Shows a help screen with a vertical list of question-and-answer pairs fetched as JSON, plus rows
 * that open question pages by category or open a feedback screen. onCreate binds the views.
 * initView then wires clicks and the list's layout manager, and hands off to initData, which shows
 * a loading dialog and starts the request. The success callback keeps only entries whose "type" is
 * "热点问题", turns each of their "q"/"a" pairs into a QABean, and only then builds and attaches the
 * adapter. Every outcome of the request dismisses the dialog.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.QABean;
import cn.garrenix.chexingwuyou.ui.adapter.QAAdapter;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class FeedBackAndHelpActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The bound view fields are not private because the binder in the same package assigns and
     * clears them directly; they are null before ButterKnife.bind and after unbind.
     */
    @Bind(R.id.tv_back)
    TextView mBack;
    @Bind(R.id.find_expert_help)
    LinearLayout findExpertHelp;
    @Bind(R.id.query_illegal_help)
    LinearLayout queryIllegalHelp;
    @Bind(R.id.pay_fine_help)
    LinearLayout payFineHelp;
    @Bind(R.id.all_help)
    LinearLayout allHelp;
    @Bind(R.id.wuyoukefu_help)
    LinearLayout wuyoukefuHelp;
    @Bind(R.id.qa_list)
    RecyclerView qaList;

    /**
     * The adapter's backing list; this class only appends to it and never clears it, so a second
     * successful response would add its pairs after the first.
     */
    private List<QABean> qaBeanList = new ArrayList<QABean>();
    private QAAdapter adapter;
    private List<String> questionParent = new ArrayList<String>();
    private List<String> answerChild = new ArrayList<String>();
    private QABean qaBean;
    /**
     * Built before the request and dismissed on success, on a parse failure and on a network
     * error.
     */
    private LoadingAnimationDialog loadingAnimationDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_and_help);
        // Binding has to come before initView, which dereferences the bound fields at once.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mBack.setOnClickListener(this);
        findExpertHelp.setOnClickListener(this);
        queryIllegalHelp.setOnClickListener(this);
        payFineHelp.setOnClickListener(this);
        allHelp.setOnClickListener(this);
        wuyoukefuHelp.setOnClickListener(this);
        // A RecyclerView lays out nothing without a layout manager, so it is set here even though
        // the adapter only arrives later from the callback.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        qaList.setLayoutManager(layoutManager);
        initData();

    }

    private void initData() {
        loadingAnimationDialog = new LoadingAnimationDialog(this);
        loadingAnimationDialog.buildProgressDialog();
        // Asynchronous GET: initData returns before any data exists, and the list stays empty
        // until onSuccess attaches an adapter.
        OkGo.<String>get("http://help.example/cxwy_help_json/apphelp.json")
                .tag("help")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String body = response.body();
                            JSONObject jsonObject = JSON.parseObject(body);
                            // Expected shape is
                            // {"date":[{"type":...,"ques":[{"q":...,"a":...}]}]}; a missing "date"
                            // makes size() throw, which lands in the catch with no adapter set.
                            JSONArray resultJsonArray = jsonObject.getJSONArray("date");
                            for (int i = 0; i < resultJsonArray.size(); i++) {
                                JSONObject dateJsonObject = resultJsonArray.getJSONObject(i);
                                String type = dateJsonObject.getString("type");
                                KLog.e("type", type);
                                // Only this category feeds the list. For example, two "date"
                                // entries, one "热点问题" with three questions and another type with
                                // five, yield three QABeans; a missing "type" throws here and also
                                // ends in the catch.
                                if (type.equals("热点问题")) {
                                    JSONArray quesJsonArray = dateJsonObject.getJSONArray("ques");
                                    for (int j = 0; j < quesJsonArray.size(); j++) {
                                        JSONObject quesJsonObject = quesJsonArray.getJSONObject(j);
                                        String question = quesJsonObject.getString("q");
                                        String answer = quesJsonObject.getString("a");
                                        KLog.e("Q", question);
                                        KLog.e("A", answer);
                                        qaBean = new QABean(question, answer);
                                        qaBeanList.add(qaBean);
                                    }
                                }
                            }
                            KLog.e("qaBeanList", qaBeanList.size());
                            // The adapter is built once, after the whole array is read, so a parse
                            // that fails midway never reaches the screen.
                            adapter = new QAAdapter(R.layout.item_help_question, qaBeanList);
                            qaList.setAdapter(adapter);
                            loadingAnimationDialog.dismissProgressDialog();
                        } catch (Exception e) {
                            // Parse errors are only logged; the dialog is still dismissed so it
                            // does not stay up.
                            e.printStackTrace();
                            loadingAnimationDialog.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A transport failure shows no message; the list simply stays empty.
                        super.onError(response);
                        loadingAnimationDialog.dismissProgressDialog();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The four category rows open the same question screen and differ only in the title they
        // pass; the remaining row opens SuggestionFeedbackActivity instead.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.find_expert_help:
                questionCategory("找答主");
                break;
            case R.id.query_illegal_help:
                questionCategory("查违章");
                break;
            case R.id.pay_fine_help:
                questionCategory("代缴罚款");
                break;
            case R.id.all_help:
                questionCategory("全部问题");
                break;
            case R.id.wuyoukefu_help:
                startActivity(new Intent(this, SuggestionFeedbackActivity.class));
                break;
        }
    }

    /**
     * 新开界面去查看常见问题
     *
     * @param title 跳转到问题界面的标题
     */
    private void questionCategory(String title) {
        // The category reaches HelpQuestionActivity only as the "title" string extra.
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.setClass(this, HelpQuestionActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag("help");
        // Unbinding sets every bound view field back to null.
        ButterKnife.unbind(this);
    }
}
