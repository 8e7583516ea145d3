/*
 * Shows the answerers for the user's question and lets the user either ask for free or pick one
 * answerer to chat with or pay. initData reads intent extras and stored preferences, shows the
 * loading dialog and posts a request whose rows fill expertListBeanList, the same list the adapter
 * displays. initView builds the title, the adapter and the click handlers. The adapter reports a
 * picked row through checkBoxOnClickListener, which stores answererListBean and writes its price
 * into the ask button's text. The ask button reads that price back from its own text to choose
 * between submitQuestionData, a chat, or the payment screen.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.AnswererListBean;
import cn.garrenix.chexingwuyou.ui.adapter.ExpertListAdapter;
import cn.garrenix.chexingwuyou.ui.chat.ChatActivity;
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
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:找答主页面
 */
public class ExpertListActivity extends BaseActivity implements ExpertListAdapter.ExpertListViewInterface {

    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.vehicle_info_tv)
    TextView vehicleInfoTv;
    @Bind(R.id.account_user_icon_img)
    ImageView accountUserIconImg;
    @Bind(R.id.generalize_tv)
    TextView generalizeTv;
    @Bind(R.id.information_costs_tv)
    TextView informationCostsTv;
    @Bind(R.id.choose_person_tv)
    TextView choosePersonTv;
    @Bind(R.id.expert_list_lv)
    ListView expertListLv;
    @Bind(R.id.free_charge_ask_question_ll)
    LinearLayout freeChargeAskQuestionLl;
    @Bind(R.id.free_ask_question_cb)
    CheckBox freeAskQuestionCb;
    @Bind(R.id.ask_question_tv)
    TextView askQuestionTv;
    /**
     * Shared with expertListAdapter by reference, so rows added here appear in the list once
     * notifyDataSetChanged is called; rows are only appended, never cleared.
     */
    private List<AnswererListBean> expertListBeanList = new ArrayList<>();
    private LoadingAnimationDialog loadingAnimationDialog;
    private String brandItem;
    private String displacement;
    private String content;
    private String avatarUrl;
    private String bindVehicleId;
    private ExpertListAdapter expertListAdapter;
    private String quickQuestionContent;
    /**
     * Row last picked in the list; it stays set after the free box is chosen, but the ask handler
     * checks for a price of "0" first.
     */
    private AnswererListBean answererListBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_list);
        // Must run before initData and initView, because both the request callbacks and initView
        // use the bound views.
        ButterKnife.bind(this);
        // initData runs first because initView reads brandItem, displacement and content; the
        // request it starts is asynchronous, so its callback normally runs after initView has
        // created the adapter.
        initData();
        initView();
    }

    private void initData() {
        brandItem = getIntent().getStringExtra("brandItem");
        displacement = getIntent().getStringExtra("displacement");
        content = getIntent().getStringExtra("content");
        avatarUrl = PreferencesUtils.getInstance().getString(this, "avatar", "");
        bindVehicleId = getIntent().getStringExtra("bindVehicleId");
        quickQuestionContent = PreferencesUtils.getInstance().getString(this, "quickQuestionContent", "");

        loadingAnimationDialog = new LoadingAnimationDialog(this);
        // Every result branch of both requests dismisses this dialog, so it does not stay on
        // screen after a failure.
        loadingAnimationDialog.buildProgressDialog();

        getAllExpertInfo();
    }

    /**
     * 获取所有专家的信息列表
     */
    private void getAllExpertInfo() {
        // Stored credentials are sent with every request; if none are saved, empty strings are
        // sent.
        String serial = PreferencesUtils.getInstance().getString(this, "Serial", "");
        String access_token = PreferencesUtils.getInstance().getString(this, "access_token", "");

        Map<String, String> params = new HashMap<>();
        params.put("serial", serial);
        params.put("access_token", access_token);
        params.put("excelField", "");
        // Page 0 with size 999 asks for up to 999 answerers in one call instead of paging.
        params.put("page", "0");
        params.put("size", "999");//查询一定数目的专家

        PostRequest request = OkGo.<String>post("https://app.example/v2/accountextend/exportlst").tag(this).params(params, true);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = JSON.parseObject(body);
                    if (jsonObject.getIntValue("code") == 0) {
                        JSONArray resultJSONArray = jsonObject.getJSONArray("result");
                        String Avatar;//头像URL
                        String NickName;//专家昵称
                        String ChargeStandard;//提问标准
                        String Desc;
                        String ExcelField;
                        String AskNum;//回答过问题的数量
                        String GoodPercent;//回答问题的点赞率
                        String Phone;//专家电话号码
                        String Serial;
                        String Openid;
                        // A null or empty result leaves the list unchanged and still dismisses the
                        // dialog; each row becomes a bean that starts unchecked (false).
                        if (resultJSONArray != null && resultJSONArray.size() > 0) {
                            for (int i = 0; i < resultJSONArray.size(); i++) {
                                JSONObject resultJSONObject = resultJSONArray.getJSONObject(i);
                                Avatar = resultJSONObject.getString("Avatar");
                                NickName = resultJSONObject.getString("NickName");
                                ChargeStandard = resultJSONObject.getString("ChargeStandard");
                                Desc = resultJSONObject.getString("Desc");
                                ExcelField = resultJSONObject.getString("ExcelField");
                                AskNum = resultJSONObject.getString("AskNum");
                                GoodPercent = resultJSONObject.getString("GoodPercent");
                                Phone = resultJSONObject.getString("Phone");
                                Serial = resultJSONObject.getString("Serial");
                                Openid = resultJSONObject.getString("Openid");
                                AnswererListBean answererListBean = new AnswererListBean(Avatar, NickName, Desc, ExcelField, ChargeStandard, AskNum, GoodPercent, Phone, Serial, Openid, false);
                                expertListBeanList.add(answererListBean);
                            }
                        }
                        KLog.i("专家数量 = " + expertListBeanList.size());
                        // Guards against a response arriving before initView has created the
                        // adapter.
                        if (expertListAdapter != null) {
                            expertListAdapter.notifyDataSetChanged();
                        }
                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                        }
                    } else if (jsonObject.getIntValue("code") == 2) {
                        loadingAnimationDialog.dismissProgressDialog();
                        AlertDialog.Builder builder = new AlertDialog.Builder(ExpertListActivity.this);
                        builder.setTitle("温馨提示").setMessage("您的账号在其它地方登录或登录已超时，请重新登录").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(ExpertListActivity.this, LoginActivity.class));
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
                            ToastUtils.showShort(ExpertListActivity.this, "答主信息加载失败");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!isFinishing()) {
                        loadingAnimationDialog.dismissProgressDialog();
                        ToastUtils.showShort(ExpertListActivity.this, "答主信息加载失败");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (!isFinishing()) {
                    loadingAnimationDialog.dismissProgressDialog();
                    ToastUtils.showShort(ExpertListActivity.this, getString(R.string.network_request_timeout));
                }
            }
        });
    }

    private void initView() {
        String vehicleInfoStr;
        // With no brand the title is a slice of content: null or empty gives the default title,
        // and "abcdefghijk" gives "cdefghi" (indexes 2 up to 9).
        if (TextUtils.isEmpty(brandItem)) {
            if (TextUtils.isEmpty(content)) {
                vehicleInfoStr = "答主列表";
            } else {
                if (content.length() >= 9) {
                    vehicleInfoStr = content.substring(2, 9);
                } else {
                    vehicleInfoStr = content.substring(2, content.length());
                }
            }
        } else {
            // Brand parts are joined by spaces, e.g. brandItem "A!B", displacement "1.6L" and
            // content "abcdefghij" give "A B 1.6L cdefghi".
            vehicleInfoStr = brandItem.replace("!", " ");
            if (!TextUtils.isEmpty(displacement)) {
                vehicleInfoStr += (" " + displacement);
            }
            if (content != null) {
                // Here content shorter than 9 characters is left out of the title.
                if (content.length() >= 9) {
                    vehicleInfoStr += (" " + content.substring(2, 9));
                }
            }
        }
        vehicleInfoTv.setText(vehicleInfoStr);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter gets the shared list and this activity as its row-click callback.
        expertListAdapter = new ExpertListAdapter(this, expertListBeanList, this);
        expertListLv.setAdapter(expertListAdapter);
        askQuestionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果选择的是免费的提问
                String money = askQuestionTv.getText().toString().substring(3, askQuestionTv.getText().toString().length() - 2);
                KLog.i("提问金额 = " + money);
                // money is cut from the button's own text by dropping the first three and last two
                // characters: "提问（0元）" gives "0" and "提问（15元）" gives "15", so the text set by the
                // checkbox handlers, together with the free box state, decides the path.
                if ("0".equals(money) && (answererListBean == null || freeAskQuestionCb.isChecked())) {
                    // The dialog is shown again while the free question is submitted.
                    loadingAnimationDialog.buildProgressDialog();
                    submitQuestionData();
                } else {
                    // Null until a row has been picked through checkBoxOnClickListener.
                    if (answererListBean != null) {
                        KLog.i("答主昵称 = " + answererListBean.getNickname());
                        //收费标准为0时直接进入聊天，否则进入付费页面
                        if (answererListBean.getChargestandard().equals("0")) {
                            //保存一次对话信息(发给谁)
                            String from = PreferencesUtils.getInstance().getString(ExpertListActivity.this, "User", "");
                            // The answerer's phone is the chat partner's id and is passed as
                            // userId.
                            String to = answererListBean.getPhone();
                            String answererAvatar = answererListBean.getAvatar();
                            // The avatar and chat type are stored for the chat screen to read.
                            PreferencesUtils.getInstance().putString(ExpertListActivity.this, "answererAvatar", answererAvatar);
                            PreferencesUtils.getInstance().putString(ExpertListActivity.this, "chatType", "findAnswerer");
                            // The flag keys join both parties, e.g. user "A" and answerer "B" give
                            // "AToBisNewChat" and "AToBisNewChatGetMsg".
                            PreferencesUtils.getInstance().putBoolean(ExpertListActivity.this, from + "To" + to + "isNewChat", true);//开始聊天前设置标志为是新聊天
                            PreferencesUtils.getInstance().putBoolean(ExpertListActivity.this, from + "To" + to + "isNewChatGetMsg", true);//开始聊天前设置标志为是新聊天

                            startActivity(new Intent(ExpertListActivity.this, ChatActivity.class)
                                    .putExtra("userId", answererListBean.getPhone()));
                        } else {
                            // A paid answerer goes to the payment screen with the phone, serial,
                            // openid and price as extras.
                            Intent intent = new Intent(ExpertListActivity.this, PayForAnswererActivity.class);
                            String answererAvatar = answererListBean.getAvatar();
                            PreferencesUtils.getInstance().putString(ExpertListActivity.this, "answererAvatar", answererAvatar);
                            intent.putExtra("phone", answererListBean.getPhone());
                            intent.putExtra("exportserial", answererListBean.getSerial());
                            intent.putExtra("openid", answererListBean.getOpenid());
                            intent.putExtra("orderMoney", answererListBean.getChargestandard());
                            intent.setClass(ExpertListActivity.this, PayForAnswererActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtils.showLong(ExpertListActivity.this, "当前选择的答主信息有误，请重新选择");
                    }
                }
            }
        });
        freeAskQuestionCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing the free option unchecks every row so only one choice shows as
                // selected.
                for (int i = 0; i < expertListBeanList.size(); i++) {
                    expertListBeanList.get(i).setChecked(false);
                }
                if (expertListAdapter != null) {
                    expertListAdapter.notifyDataSetChanged();
                }
                // A click on an already checked box would uncheck it, so it is set checked again.
                freeAskQuestionCb.setChecked(true);
                // A price of "0" in this text sends the next ask click to submitQuestionData.
                askQuestionTv.setText("提问（0元）");
            }
        });
    }

    /**
     * 实现列表中每个checkbox点击的回调接口
     */
    @Override
    public void checkBoxOnClickListener(AnswererListBean bean) {
        // The views are null-checked because onDestroy's unbind clears them.
        if (freeAskQuestionCb != null) {
            freeAskQuestionCb.setChecked(false);
        }
        if (askQuestionTv != null) {
            askQuestionTv.setText("提问（" + bean.getChargestandard() + "元）");
        }
        // Stored so the ask button can route to the chat or the payment screen for this row.
        this.answererListBean = bean;
    }

    /**
     * 提交免费提问
     */
    private void submitQuestionData() {
        String access_token = PreferencesUtils.getInstance().getString(this, "access_token", "");
        String serial = PreferencesUtils.getInstance().getString(this, "Serial", "");

        Map<String, String> params = new HashMap<>();
        params.put("bindid", bindVehicleId);
        // The stored quick question text is sent as both theme and title.
        params.put("theme", quickQuestionContent);
        params.put("title", quickQuestionContent);
        params.put("access_token", access_token);
        params.put("serial", serial);
        // Tagging with this activity lets onDestroy cancel the request if the screen closes first.
        PostRequest request = OkGo.<String>post("https://app.example/v2/fastchat/add").tag(this);
        PostRequest postRequest = request.params(params, true);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = JSON.parseObject(body);
                    if (jsonObject.getIntValue("code") == 0) {
                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            // On success the user is taken to the main screen's consult tab and
                            // this screen closes.
                            startActivity(new Intent(ExpertListActivity.this, MainActivity.class).putExtra("currentShowFragment", "consultTabFragment"));
                            finish();
                        }
                    } else if (jsonObject.getIntValue("code") == 2) {
                        // Same session-expiry handling as the list request.
                        loadingAnimationDialog.dismissProgressDialog();
                        AlertDialog.Builder builder = new AlertDialog.Builder(ExpertListActivity.this);
                        builder.setTitle("温馨提示").setMessage("您的账号在其它地方登录或登录已超时，请重新登录").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(ExpertListActivity.this, LoginActivity.class));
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
                            ToastUtils.showShort(ExpertListActivity.this, "提问信息提交失败");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!isFinishing()) {
                        loadingAnimationDialog.dismissProgressDialog();
                        ToastUtils.showShort(ExpertListActivity.this, "提问信息提交失败");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (!isFinishing()) {
                    loadingAnimationDialog.dismissProgressDialog();
                    ToastUtils.showShort(ExpertListActivity.this, getString(R.string.network_request_timeout));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields.
        ButterKnife.unbind(this);
        // Cancels in-flight requests tagged with this activity, such as the one submitQuestionData
        // posts.
        OkGo.getInstance().cancelTag(this);
    }
}
