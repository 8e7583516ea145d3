/*
 * Shows an answerer's profile from Intent extras, lets the user follow that answerer, and sends
 * them either to a chat or to a payment screen. onCreate binds the views, initData builds the bean
 * from the extras, fills the views and creates the loading dialog, and initView then wires the
 * click handlers that rely on both. Every time the screen resumes, it reloads the user's follow
 * list to set the follow icon, and attentionExpert posts a follow request. Both requests share the
 * loading dialog, send the access_token and "Serial" stored in preferences, and treat a server
 * code of 2 as an expired session that needs a new login.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.application.CXWYApplication;
import cn.garrenix.chexingwuyou.bean.AnswererListBean;
import cn.garrenix.chexingwuyou.ui.chat.ChatActivity;
import cn.garrenix.chexingwuyou.ui.custom.HeadImage;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class AnswererInfoActivity extends BaseActivity {

    /**
     * Views injected by ButterKnife.bind in onCreate and set back to null by ButterKnife.unbind in
     * onDestroy, which is why the network callbacks null-check the follow icon and text before
     * touching them.
     */
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.title_rl)
    RelativeLayout titleRl;
    @Bind(R.id.avatar_hi)
    HeadImage avatarHi;
    @Bind(R.id.nick_name_tv)
    TextView nickNameTv;
    @Bind(R.id.ask_num_tv)
    TextView askNumTv;
    @Bind(R.id.label_one)
    TextView labelOne;
    @Bind(R.id.label_two)
    TextView labelTwo;
    @Bind(R.id.label_three)
    TextView labelThree;
    @Bind(R.id.label_four)
    TextView labelFour;
    @Bind(R.id.label_five)
    TextView labelFive;
    @Bind(R.id.label_six)
    TextView labelSix;
    @Bind(R.id.user_ll)
    LinearLayout userLl;
    @Bind(R.id.desc_tv)
    TextView descTv;
    @Bind(R.id.attention_img)
    ImageView attentionImg;
    @Bind(R.id.attention_tv)
    TextView attentionTv;
    @Bind(R.id.charge_standard_tv)
    TextView chargeStandardTv;
    @Bind(R.id.attention_ll)
    LinearLayout attentionLl;
    @Bind(R.id.find_answerer_ll)
    LinearLayout findAnswererLl;
    /**
     * Built once in initData and never replaced; every click handler and both request callbacks
     * read it, and its serial identifies the answerer to the server.
     */
    private AnswererListBean answererListBean;
    /**
     * Created at the end of initData; it is shown before each request and must be dismissed in
     * every callback branch, so a new branch that forgets it leaves the spinner up.
     */
    private LoadingAnimationDialog loadingAnimationDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answerer_info);
        // Binding has to follow setContentView, because the views must exist, and has to come
        // before initData, which writes into the bound views.
        ButterKnife.bind(this);
        initData();
        // initView runs after initData because the follow handler calls loadingAnimationDialog,
        // which initData creates.
        initView();
    }

    private void initView() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnswererInfoActivity.this.finish();
            }
        });
        attentionLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is raised here, and attentionExpert's callbacks are the ones that
                // take it down.
                loadingAnimationDialog.buildProgressDialog();
                attentionExpert();
            }
        });
        findAnswererLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a user whose "isLogin" preference is true may contact an answerer; a
                // missing flag counts as logged out.
                if (PreferencesUtils.getInstance().getBoolean(CXWYApplication.getContext(), "isLogin", false)) {
                    // A charge standard of exactly "0" opens the chat directly; any other value,
                    // for example "20", goes to the payment screen with that value passed as
                    // orderMoney.
                    if (answererListBean == null) {
                        ToastUtils.showShort(AnswererInfoActivity.this, "数据错误");
                    } else if (answererListBean.getChargestandard().equals("0")) {
                        // 跳转到聊天界面
                        String from = PreferencesUtils.getInstance().getString(AnswererInfoActivity.this, "User", "");
                        // from is the stored "User" value of the logged-in user, and to is the
                        // answerer's phone, which is also passed to ChatActivity as userId.
                        String to = answererListBean.getPhone();
                        String answererAvatar = answererListBean.getAvatar();
                        // The avatar and chat type are handed over through preferences, not the
                        // Intent, so the next screen has to read them from there.
                        PreferencesUtils.getInstance().putString(AnswererInfoActivity.this, "answererAvatar", answererAvatar);
                        PreferencesUtils.getInstance().putString(AnswererInfoActivity.this, "chatType", "findAnswerer");
                        // Both new-chat flags are keyed per pair of users; for user "u1" and phone
                        // "p2" the keys are "u1Top2isNewChat" and "u1Top2isNewChatGetMsg".
                        PreferencesUtils.getInstance().putBoolean(AnswererInfoActivity.this, from + "To" + to + "isNewChat", true);
                        PreferencesUtils.getInstance().putBoolean(AnswererInfoActivity.this, from + "To" + to + "isNewChatGetMsg", true);
                        startActivity(new Intent(AnswererInfoActivity.this, ChatActivity.class)
                                .putExtra("userId", answererListBean.getPhone()));
                    } else {
                        // 跳转到支付界面
                        Intent intent = new Intent(AnswererInfoActivity.this, PayForAnswererActivity.class);
                        // The payment screen receives phone, serial (as exportserial), openid and
                        // the charge standard as extras, and the avatar again goes through
                        // preferences.
                        String answererAvatar = answererListBean.getAvatar();
                        PreferencesUtils.getInstance().putString(AnswererInfoActivity.this, "answererAvatar", answererAvatar);
                        intent.putExtra("phone", answererListBean.getPhone());
                        intent.putExtra("exportserial", answererListBean.getSerial());
                        intent.putExtra("openid", answererListBean.getOpenid());
                        intent.putExtra("orderMoney", answererListBean.getChargestandard());
                        intent.setClass(AnswererInfoActivity.this, PayForAnswererActivity.class);
                        startActivity(intent);
                    }
                } else {
                    // 跳转登录
                    ToastUtils.showShort(CXWYApplication.getContext(), "请先登录");
                    // Not logged in: a toast is shown and the login screen opens, while this
                    // screen stays underneath it.
                    startActivity(new Intent(CXWYApplication.getContext(), LoginActivity.class));
                }
            }
        });
    }

    /**
     * Posts a follow request for the logged-in user, identified by the stored access_token and
     * "Serial", with this answerer's serial sent as exportserial; the caller has already shown the
     * loading dialog.
     */
    private void attentionExpert() {
        Map<String, String> params = new HashMap<>();
        params.put("exportserial", answererListBean.getSerial());
        params.put("access_token", PreferencesUtils.getInstance().getString(this, "access_token", ""));
        params.put("serial", PreferencesUtils.getInstance().getString(this, "Serial", ""));
        OkGo.<String>post("https://api.service.example/v2/exportfollow/add").tag(this).params(params, true).execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                // onSuccess only means the HTTP call returned; the JSON "code" decides the
                // outcome: 0 means followed, 2 means the session is invalid, and anything else is
                // a failure.
                String body = response.body();
                try {
                    JSONObject jsonObject = JSON.parseObject(body);
                    if (jsonObject.getIntValue("code") == 0) { // 关注成功
                        // The isFinishing checks keep dialogs and toasts from being shown on an
                        // activity that is closing.
                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(AnswererInfoActivity.this, "关注成功");
                        }
                        // The view fields may already be null if the response arrives after
                        // onDestroy has unbound them.
                        if (null != attentionImg) {
                            attentionImg.setImageResource(R.mipmap.attention);
                        }
                        if (null != attentionTv) {
                            attentionTv.setText("已关注");
                        }
                    } else if (jsonObject.getIntValue("code") == 2) {
                        // Code 2 means the account logged in elsewhere or timed out; the dialog's
                        // only button opens the login screen.
                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            AlertDialog.Builder builder = new AlertDialog.Builder(AnswererInfoActivity.this);
                            builder.setTitle("温馨提示")
                                    .setMessage("您的账号在其它地方登录或登录已超时，请重新登录")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(AnswererInfoActivity.this, LoginActivity.class));
                                            dialog.dismiss();
                                        }
                                    });
                            Dialog dialog = builder.create();
                            dialog.show();
                        }
                    } else {
                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(AnswererInfoActivity.this, "关注失败");
                        }
                    }
                } catch (Exception e) {
                    // A body that cannot be parsed, or that lacks the expected object, ends up
                    // here and is reported the same way as a refused follow.
                    e.printStackTrace();
                    if (!isFinishing()) {
                        loadingAnimationDialog.dismissProgressDialog();
                        ToastUtils.showShort(AnswererInfoActivity.this, "关注失败");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Network errors and timeouts show the shared timeout string instead of the
                // follow-failed text.
                super.onError(response);
                if (!isFinishing()) {
                    loadingAnimationDialog.dismissProgressDialog();
                    ToastUtils.showShort(AnswererInfoActivity.this, getString(R.string.network_request_timeout));
                }
            }
        });
    }

    /**
     * Builds the bean from ten string extras in the constructor's order and fills the parts of the
     * page that do not depend on the server; an extra that was not supplied arrives as null.
     */
    private void initData() {
        answererListBean = new AnswererListBean(getIntent().getStringExtra("avatar"), getIntent().getStringExtra("nickname"),
                getIntent().getStringExtra("desc"), getIntent().getStringExtra("excelField"), getIntent().getStringExtra("chargeStandard"),
                getIntent().getStringExtra("askNum"), getIntent().getStringExtra("goodPercent"), getIntent().getStringExtra("phone"),
                getIntent().getStringExtra("serial"), getIntent().getStringExtra("openid"));
        // Disk and memory caching are both off, so the avatar is downloaded again on each visit;
        // if loading fails, the default avatar is shown.
        Glide.with(this).load(answererListBean.getAvatar()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.mipmap.avatar_default).into(avatarHi);
        nickNameTv.setText(answererListBean.getNickname());
        askNumTv.setText(answererListBean.getAsknum() + " 咨询人次");
        try {
            // excelField is expected to be a JSON array of objects whose "content" field holds one
            // label; the six label views stay hidden until one is filled.
            JSONArray jsonArray = JSON.parseArray(answererListBean.getExcelfield());
            if (null != jsonArray && jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String content = jsonObject.getString("content");
                    switch (i) {
                        case 0:
                            labelOne.setText(content);
                            labelOne.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            labelTwo.setText(content);
                            labelTwo.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            labelThree.setText(content);
                            labelThree.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            labelFour.setText(content);
                            labelFour.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            labelFive.setText(content);
                            labelFive.setVisibility(View.VISIBLE);
                            break;
                        case 5:
                            labelSix.setText(content);
                            labelSix.setVisibility(View.VISIBLE);
                            break;
                        default:
                            // Setting i to the size ends the loop once six labels are filled: with
                            // eight entries, labels 0 to 5 get text, and at i = 6 the loop stops
                            // and the rest are dropped.
                            i = jsonArray.size();
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // A malformed excelField is only logged; the labels filled so far stay, the others
            // stay hidden, and the description and charge below are still set.
            e.printStackTrace();
        }
        descTv.setText(answererListBean.getDesc());
        // The charge is shown with a per-session suffix, so "20" becomes "20元/次".
        chargeStandardTv.setText(answererListBean.getChargestandard() + "元/次");
        // Created last, but before initView and onResume, which both use it.
        loadingAnimationDialog = new LoadingAnimationDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the follow state is refreshed after coming back
        // from login, chat or payment.
        loadingAnimationDialog.buildProgressDialog();
        Map<String, String> params = new HashMap<>();
        // Page "0" with size "999" asks for the whole follow list in one response, so the search
        // below can see up to 999 followed answerers.
        params.put("page", "0");
        params.put("size", "999");
        params.put("access_token", PreferencesUtils.getInstance().getString(CXWYApplication.getContext(), "access_token", ""));
        params.put("serial", PreferencesUtils.getInstance().getString(CXWYApplication.getContext(), "Serial", ""));
        OkGo.<String>post("https://api.service.example/v2/exportfollow/lst").tag(this).params(params, true).execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = JSON.parseObject(body);
                    if (jsonObject.getIntValue("code") == 0) {
                        JSONArray resultJSONArray = jsonObject.getJSONArray("result");
                        if (null != resultJSONArray && resultJSONArray.size() > 0) {
                            for (int i = 0; i < resultJSONArray.size(); i++) {
                                JSONObject resultJSONObject = resultJSONArray.getJSONObject(i);
                                // Each entry's "Serial" is compared with this answerer's serial;
                                // the first match sets the followed look, dismisses the spinner
                                // and returns early.
                                String Serial = resultJSONObject.getString("Serial");
                                if (answererListBean.getSerial().equals(Serial)) {
                                    if (null != attentionImg) {
                                        attentionImg.setImageResource(R.mipmap.attention);
                                    }
                                    if (null != attentionTv) {
                                        attentionTv.setText("已关注");
                                    }
                                    if (!isFinishing()) {
                                        loadingAnimationDialog.dismissProgressDialog();
                                    }
                                    return;
                                }
                            }
                            // The loop ended with no match, so the answerer is shown as not
                            // followed.
                            if (null != attentionImg) {
                                attentionImg.setImageResource(R.mipmap.attention_no);
                            }
                            if (null != attentionTv) {
                                attentionTv.setText("关注");
                            }
                        } else {
                            // An empty or missing result array also means the answerer is not
                            // followed.
                            if (null != attentionImg) {
                                attentionImg.setImageResource(R.mipmap.attention_no);
                            }
                            if (null != attentionTv) {
                                attentionTv.setText("关注");
                            }
                        }
                        // Shared dismissal for both not-followed paths; the matched path has
                        // already dismissed and returned.
                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                        }
                    } else if (jsonObject.getIntValue("code") == 2) {
                        loadingAnimationDialog.dismissProgressDialog();
                        AlertDialog.Builder builder = new AlertDialog.Builder(AnswererInfoActivity.this);
                        builder.setTitle("温馨提示")
                                .setMessage("您的账号在其它地方登录或登录已超时，请重新登录")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(CXWYApplication.getContext(), LoginActivity.class));
                                        dialog.dismiss();
                                    }
                                });
                        Dialog dialog = builder.create();
                        // Here the spinner is dismissed before the finishing check, and only
                        // showing the dialog is guarded.
                        if (!isFinishing()) {
                            dialog.show();
                        }
                    } else {
                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            // The toasts in this callback use the application context rather than
                            // the activity.
                            ToastUtils.showShort(CXWYApplication.getContext(), "关注的答主信息获取失败");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!isFinishing()) {
                        loadingAnimationDialog.dismissProgressDialog();
                        ToastUtils.showShort(CXWYApplication.getContext(), "关注的答主信息获取失败");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (!isFinishing()) {
                    loadingAnimationDialog.dismissProgressDialog();
                    ToastUtils.showShort(CXWYApplication.getContext(), getString(R.string.network_request_timeout));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every bound view field through the view binder; callbacks from requests still
        // running after this point find those fields null.
        ButterKnife.unbind(this);
    }
}
