/*
 * Shows answerer categories loaded from the server in a grid, plus back and become-answerer
 * entries. onCreate binds the views, then initData shows a loading dialog and posts the stored
 * access token and serial. The StringCallback parses the JSON reply, turns each result's Theme
 * into one grid cell and dismisses the dialog. Code 2 opens a dialog that sends the user to log in
 * again, while any other code or a parse error shows a failure toast. Tapping a cell opens
 * AnswererListActivity with that cell's text as the category, and onDestroy unbinds the views and
 * cancels requests tagged with this activity.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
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

public class FindAnswererReplaceActivity extends BaseActivity {

    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.become_answerer_rl)
    RelativeLayout becomeAnswererRl;
    @Bind(R.id.answerer_label_gv)
    GridView answererLabelGv;
    /**
     * Created once in initData and shared by every reply path, each of which dismisses it.
     */
    private LoadingAnimationDialog loadingAnimationDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_answerer_replace);
        ButterKnife.bind(this);
        // The request is asynchronous and its callbacks run later on the main thread, so the
        // listeners set here are in place before the grid gets its adapter.
        initData();
        initView();
    }

    private void initView() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        becomeAnswererRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing "isLogin" flag defaults to false, so the user is sent to LoginActivity
                // after the toast.
                if (PreferencesUtils.getInstance().getBoolean(FindAnswererReplaceActivity.this, "isLogin", false)) {
                    startActivity(new Intent(FindAnswererReplaceActivity.this, BecomeAnswererActivity.class));
                } else {
                    ToastUtils.showShort(FindAnswererReplaceActivity.this, "请先登录");
                    startActivity(new Intent(FindAnswererReplaceActivity.this, LoginActivity.class));
                }
            }
        });

        answererLabelGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The category is read from the tapped cell's text, which SimpleAdapter filled
                // from Theme; for example, a result with two themes A and B gives two cells, and
                // tapping the second sends category B.
                TextView answererLabelTv = (TextView) view.findViewById(R.id.answerer_label_tv);
                String answererLabel = answererLabelTv.getText().toString();
                KLog.i("选择的答主分类 = " + answererLabel);
                startActivity(new Intent(FindAnswererReplaceActivity.this, AnswererListActivity.class).putExtra("category", answererLabel));
            }
        });
    }

    private void initData() {
        loadingAnimationDialog = new LoadingAnimationDialog(this);
        loadingAnimationDialog.buildProgressDialog();
        getAnswererLabels();
    }

    private void getAnswererLabels() {
        // Both values default to empty strings when nothing is stored and are sent as they are.
        String access_token = PreferencesUtils.getInstance().getString(this, "access_token", "");
        String serial = PreferencesUtils.getInstance().getString(this, "Serial", "");

        Map<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("serial", serial);
        // Tagging the request with this activity lets onDestroy cancel it with cancelTag.
        OkGo.<String>post("https://api.example/v2/questionclassify/lst")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jsonObject = JSON.parseObject(body);
                            // Only code 0 fills the grid; code 2 and every other value go to the
                            // branches below.
                            if (jsonObject.getIntValue("code") == 0) {
                                JSONArray resultJSONArray = jsonObject.getJSONArray("result");
                                List<HashMap<String, Object>> data = new ArrayList<>();
                                // A null or empty result still sets an adapter over an empty list,
                                // so the grid is left blank and the dialog is still dismissed.
                                if (resultJSONArray != null && resultJSONArray.size() > 0) {
                                    for (int i = 0; i < resultJSONArray.size(); i++) {
                                        JSONObject answererLabelJSONObject = resultJSONArray.getJSONObject(i);
                                        HashMap<String, Object> map = new HashMap<>();
                                        // Only Theme is kept. The key must match the from-array
                                        // passed to SimpleAdapter, which copies the value into
                                        // answerer_label_tv of each cell.
                                        map.put("item_answerer_label", answererLabelJSONObject.getString("Theme"));
                                        data.add(map);
                                    }
                                }

                                // unbind in onDestroy sets this field to null, so a reply that
                                // arrives after that skips the adapter instead of throwing.
                                if (answererLabelGv != null) {
                                    answererLabelGv.setAdapter(new SimpleAdapter(FindAnswererReplaceActivity.this, data, R.layout.item_find_answerer_replace,
                                            new String[]{"item_answerer_label"},
                                            new int[]{R.id.answerer_label_tv}));
                                }

                                // Like the other UI calls in this callback, the dismiss is skipped
                                // while the activity is finishing.
                                if (!isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                }

                            } else if (jsonObject.getIntValue("code") == 2) {
                                loadingAnimationDialog.dismissProgressDialog();
                                // The dialog has only a positive button. Pressing it opens
                                // LoginActivity and closes the dialog, and this screen stays on
                                // the back stack underneath.
                                AlertDialog.Builder builder = new AlertDialog.Builder(FindAnswererReplaceActivity.this);
                                builder.setTitle("温馨提示")
                                        .setMessage("您的账号在其它地方登录或登录已超时，请重新登录")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(FindAnswererReplaceActivity.this, LoginActivity.class));
                                                dialog.dismiss();
                                            }
                                        });
                                Dialog dialog = builder.create();
                                if (!isFinishing()) {
                                    dialog.show();
                                }
                            } else {
                                if (!isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showLong(FindAnswererReplaceActivity.this, "数据加载失败");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (!isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showLong(FindAnswererReplaceActivity.this, "数据加载失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // onError covers transport failures of any kind, and the toast reports
                        // each of them as a timeout.
                        super.onError(response);
                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(FindAnswererReplaceActivity.this, "网络请求超时");
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Cancels any label request still running under this activity's tag.
        OkGo.getInstance().cancelTag(this);
    }
}
