/*
 * Shows a list of help questions and answers for one category, or for every category, chosen by
 * the "title" extra on the launching intent. `onCreate` binds the views and calls `initView`,
 * which picks the category, wires the back and feedback buttons, sets a vertical layout and then
 * calls `initData`. `initData` downloads one JSON file, keeps the questions of the matching groups
 * in `qaBeanList` and shows them through `QAAdapter`, with a loading dialog on screen while the
 * request runs. `onDestroy` cancels the request and unbinds the views.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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

public class HelpQuestionActivity extends AppCompatActivity {

    @Bind(R.id.qa_list)
    RecyclerView qaList;
    @Bind(R.id.all_help_question_wuyoukefu)
    LinearLayout allHelpQuestionWuyoukefu;
    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.question_title)
    TextView questionTitle;
    /**
     * Shown as the page heading and also used to choose `dataCategory`.
     */
    private String title;

    private QABean qaBean;
    /**
     * Filled only inside the success callback and handed whole to the adapter.
     */
    private List<QABean> qaBeanList = new ArrayList<>();
    /**
     * An empty string means no filter: every group in the JSON is shown.
     */
    private String dataCategory;
    private QAAdapter adapter;
    private LoadingAnimationDialog loadingAnimationDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_question);
        // Binding must come before `initView`, which uses the bound fields at once.
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        loadingAnimationDialog = new LoadingAnimationDialog(this);
        title = getIntent().getStringExtra("title");
        questionTitle.setText(title);

        //全部问题

        if (title.equals("全部问题")) {
            dataCategory = "";
        } else {
            dataCategory = title;
        }
        //返回
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //问题反馈
        allHelpQuestionWuyoukefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HelpQuestionActivity.this, SuggestionFeedbackActivity.class));
            }
        });

        // The `RecyclerView` needs a layout manager before its adapter can lay out items.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        qaList.setLayoutManager(layoutManager);
        // Runs last because the callback reads `dataCategory` and `qaList`, which are both set
        // above.
        initData();
    }

    private void initData() {
        // The dialog opens before the request, and the success, failure and error paths below each
        // dismiss it.
        loadingAnimationDialog.buildProgressDialog();
        // Tagging the request with this activity lets `onDestroy` cancel it through
        // `cancelTag(this)`.
        OkGo.<String>get("http://help.example/cxwy_help_json/apphelp.json")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String body = response.body();
                            // Expects a top-level object whose "date" array holds groups, each
                            // with a "type" string and a "ques" array of objects with "q" and "a".
                            JSONArray resultJsonArray = JSON.parseObject(body).getJSONArray("date");

                            for (int i = 0; i < resultJsonArray.size(); i++) {

                                JSONObject dateJsonObject = resultJsonArray.getJSONObject(i);

                                String type = dateJsonObject.getString("type");
                                KLog.e("type", type);
                                JSONArray quesJsonArray = dateJsonObject.getJSONArray("ques");

                                // With three groups and a category equal to the second group's
                                // type, only the second group's questions are added. With an empty
                                // category, all three groups are added in order.
                                if (dataCategory.isEmpty()) {
                                    for (int j = 0; j < quesJsonArray.size(); j++) {
                                        JSONObject quesJsonObject = quesJsonArray.getJSONObject(j);
                                        String question = quesJsonObject.getString("q");
                                        String answer = quesJsonObject.getString("a");
                                        KLog.e("Q", question);
                                        KLog.e("A", answer);
                                        // A new `QABean` is made each time, so every list entry is
                                        // distinct even though the field is reused.
                                        qaBean = new QABean(question, answer);
                                        qaBeanList.add(qaBean);
                                    }
                                } else if (type.equals(dataCategory)) {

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

                            // The adapter is built once, after all groups are read, over the full
                            // list.
                            adapter = new QAAdapter(R.layout.item_help_question, qaBeanList);
                            qaList.setAdapter(adapter);
                            loadingAnimationDialog.dismissProgressDialog();

                        } catch (Exception e) {
                            // Any exception while parsing lands here, such as a missing key that
                            // gives null before `size()`. Whatever was added before the failure is
                            // not shown, and the dialog is still closed.
                            e.printStackTrace();
                            loadingAnimationDialog.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a network or HTTP failure the list stays empty and only the dialog is
                        // closed.
                        loadingAnimationDialog.dismissProgressDialog();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling first keeps a late callback from touching views that `unbind` is about to
        // clear.
        OkGo.getInstance().cancelTag(this);
        ButterKnife.unbind(this);
    }
}
