/*
 * Shows the people who follow the current account. On each resume a loading dialog opens and the
 * stored serial and access token are posted to read the account's extended info. If IsExpert is 1,
 * a second request loads the followers into a shared list that backs the ListView adapter.
 * Otherwise a separate empty layout is shown whose button leads to becoming an answerer, or to
 * login first. Both requests carry this fragment as their tag so teardown can cancel them. A code
 * of 2 from either request opens a prompt to log in again.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.AnswererAttentionsPerson;
import cn.garrenix.chexingwuyou.ui.activity.BecomeAnswererActivity;
import cn.garrenix.chexingwuyou.ui.activity.LoginActivity;
import cn.garrenix.chexingwuyou.ui.adapter.AttentionMinePersonAdapter;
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
 * 关注我的
 */

public class AttentionMineFragment extends Fragment {
    /**
     * These four fields are filled by the generated ViewBinder in onCreateView and set back to
     * null on unbind. That is why the network callbacks check them for null before touching them.
     */
    @Bind(R.id.attention_mine_person_lv)
    ListView attentionMinePersonLv;
    @Bind(R.id.answerer_empty_ll)
    LinearLayout answererEmptyLl;
    @Bind(R.id.become_answerer_tv)
    TextView becomeAnswererTv;
    @Bind(R.id.not_answerer_empty_ll)
    LinearLayout notAnswererEmptyLl;
    /**
     * Created in initView over answererAttentionsPersonList, so the list must be changed in place
     * and never reassigned, or the adapter would keep showing the old one.
     */
    private AttentionMinePersonAdapter attentionMinePersonAdapter;
    /**
     * Cleared and refilled on each successful follower response, then the adapter is notified.
     */
    private List<AnswererAttentionsPerson> answererAttentionsPersonList = new ArrayList<>();
    /**
     * Created in initData during onCreateView and used from onResume onward. The lifecycle runs
     * onCreateView before onResume, so it is set by the time it is needed.
     */
    private LoadingAnimationDialog loadingAnimationDialog;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_attention_mine, container, false);
        // Binding must come before initView, which calls methods on becomeAnswererTv and
        // attentionMinePersonLv.
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initData() {
        loadingAnimationDialog=new LoadingAnimationDialog(getContext());
    }
    @Override
    public void onResume() {
        super.onResume();
        // The dialog opens before the request, and the callbacks close it. Because this runs on
        // every resume, returning from another screen reloads the account state and the list.
        loadingAnimationDialog.buildProgressDialog();
        getAccountExtendInfo();

    }

    /**
     * Posts serial and access_token and chooses what to show from the response. For an expert
     * account it chains into getAttentionMinePersonInfo and leaves the loading dialog open for
     * that request to close.
     */
    private void getAccountExtendInfo() {
        Map<String, String> params = new HashMap<>();
        // A missing preference becomes an empty string and is sent as it is.
        params.put("serial", PreferencesUtils.getInstance().getString(getContext(), "Serial", ""));
        params.put("access_token", PreferencesUtils.getInstance().getString(getContext(), "access_token", ""));
        // The tag lets onDestroyView and onDestroy cancel this request with cancelTag(this).
        OkGo.<String>post("https://app.carservice.example/v2/accountextend/read")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            // A body that does not parse as JSON, or a missing result object,
                            // throws on the following reads and ends in the catch below.
                            JSONObject jsonObject = JSON.parseObject(body);
                            //0无错误
                            if (jsonObject.getIntValue("code") == 0) {
                                JSONObject accountExtendInfoJSONObject = jsonObject.getJSONObject("result");
                                //1是专家账号
                                int isExpert = accountExtendInfoJSONObject.getIntValue("IsExpert");
                                if (isExpert == 1) {
                                    //当前是专家账号 ,获取关注我的人列表
                                    KLog.i("当前账号为专家账号");
                                    // The view may already be unbound if the response comes back
                                    // after it was destroyed, so both views are checked first.
                                    if (attentionMinePersonLv != null && notAnswererEmptyLl != null) {
                                        //设置listview可见，设置empty-view不可见
                                        attentionMinePersonLv.setVisibility(View.VISIBLE);
                                        notAnswererEmptyLl.setVisibility(View.GONE);
                                    }
                                    // The dialog stays open here, and the follower request's
                                    // callbacks dismiss it.
                                    getAttentionMinePersonInfo();
                                } else {
                                    //当前不是专家账号，不请求列表，在此关闭加载框
                                    //设置empty-view可见
                                    if (attentionMinePersonLv != null && notAnswererEmptyLl != null) {
                                        attentionMinePersonLv.setVisibility(View.GONE);
                                        notAnswererEmptyLl.setVisibility(View.VISIBLE);
                                    }
                                    //判断当前activity是否正在结束
                                    if (!getActivity().isFinishing()) {
                                        loadingAnimationDialog.dismissProgressDialog();
                                    }
                                }

                            } else if (jsonObject.getIntValue("code") == 2) {
                                loadingAnimationDialog.dismissProgressDialog();
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setTitle("温馨提示")
                                        .setMessage("您的账号在其它地方登录或登录已超时，请重新登录")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Opens the login screen first, then closes the
                                                // prompt.
                                                startActivity(new Intent(getContext(), LoginActivity.class));
                                                dialog.dismiss();

                                            }
                                        });
                                Dialog shouldIdentifyCodeDialog = builder.create();
                                //判断当前activity是否正在结束
                                if (!getActivity().isFinishing()) {
                                    shouldIdentifyCodeDialog.show();
                                }
                            } else {
                                //判断当前activity是否正在结束
                                if (!getActivity().isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showShort(getContext(), "关注我的人信息获取失败");
                                }
                            }
                        } catch (Exception e) {
                            // Parse and field errors end up here with the same failure toast as a
                            // bad code.
                            e.printStackTrace();
                            //判断当前activity是否正在结束
                            if (!getActivity().isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showShort(getContext(), "关注我的人信息获取失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (!getActivity().isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(getContext(), getString(R.string.network_request_timeout));
                        }
                    }
                });
    }

    /**
     * Fetches the followers in one request and fills answererAttentionsPersonList for the adapter.
     * It only runs after getAccountExtendInfo has seen IsExpert == 1.
     */
    private void getAttentionMinePersonInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("serial", PreferencesUtils.getInstance().getString(getContext(), "Serial", ""));
        params.put("access_token", PreferencesUtils.getInstance().getString(getContext(), "access_token", ""));
        // Asks for page 0 with size 999, so the whole list comes in one page and no further pages
        // are requested.
        params.put("page", "0");
        params.put("size", "999");
        OkGo.<String>post("https://app.carservice.example/v2/exportfollow/followlst")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jsonObject = JSON.parseObject(body);
                            //0无错误
                            if (jsonObject.getIntValue("code") == 0) {

                                JSONArray asAnswererAttentionsPersonArray = jsonObject.getJSONArray("result");
                                // Clearing comes before the null check, so an absent or empty
                                // result still empties the list. Without the clear, every resume
                                // would append the same people again.
                                answererAttentionsPersonList.clear();
                                if (asAnswererAttentionsPersonArray != null && asAnswererAttentionsPersonArray.size() > 0) {
                                    for (int i = 0; i < asAnswererAttentionsPersonArray.size(); i++) {
                                        // Each field is read as a string, including
                                        // numeric-looking ones such as IsExpert, AskNum and
                                        // GoodPercent. Absent keys come back as null and are
                                        // passed on as null.
                                        JSONObject asAnswererAttentionsPersonJsonObject = asAnswererAttentionsPersonArray.getJSONObject(i);
                                        String Id = asAnswererAttentionsPersonJsonObject.getString("Id");
                                        String Serial = asAnswererAttentionsPersonJsonObject.getString("Serial");
                                        String Address = asAnswererAttentionsPersonJsonObject.getString("Address");
                                        String NickName = asAnswererAttentionsPersonJsonObject.getString("NickName");
                                        String Unionid = asAnswererAttentionsPersonJsonObject.getString("Unionid");
                                        String Avatar = asAnswererAttentionsPersonJsonObject.getString("Avatar");
                                        String Openid = asAnswererAttentionsPersonJsonObject.getString("Openid");
                                        String Platform = asAnswererAttentionsPersonJsonObject.getString("Platform");
                                        String IsExpert = asAnswererAttentionsPersonJsonObject.getString("IsExpert");
                                        String ChargeStandard = asAnswererAttentionsPersonJsonObject.getString("ChargeStandard");
                                        String Desc = asAnswererAttentionsPersonJsonObject.getString("Desc");
                                        String ExcelField = asAnswererAttentionsPersonJsonObject.getString("ExcelField");
                                        String Phone = asAnswererAttentionsPersonJsonObject.getString("Phone");
                                        String AskNum = asAnswererAttentionsPersonJsonObject.getString("AskNum");
                                        String GoodPercent = asAnswererAttentionsPersonJsonObject.getString("GoodPercent");
                                        String Bind = asAnswererAttentionsPersonJsonObject.getString("Bind");
                                        // The arguments are positional, so their order must match
                                        // the AnswererAttentionsPerson constructor.
                                        AnswererAttentionsPerson answererAttentionsPerson = new AnswererAttentionsPerson(Id, Serial, Address, NickName, Unionid, Avatar, Openid, Platform, IsExpert, ChargeStandard, Desc, ExcelField, Phone, AskNum, GoodPercent, Bind);
                                        answererAttentionsPersonList.add(answererAttentionsPerson);
                                    }
                                }
                                // The adapter reads the same list object, so one notify is enough
                                // to refresh the rows.
                                if (attentionMinePersonAdapter != null) {
                                    attentionMinePersonAdapter.notifyDataSetChanged();
                                }
                                //添加空布局
                                if (attentionMinePersonLv != null && answererEmptyLl != null) {
                                    // Set after data arrives, so the empty view only shows once a
                                    // result is known. For example, result [] leaves the list with
                                    // 0 items, and the ListView then shows answererEmptyLl in its
                                    // place.
                                    attentionMinePersonLv.setEmptyView(answererEmptyLl);
                                }
                                // The follower load ends here, so this closes the dialog that
                                // onResume opened.
                                if (!getActivity().isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                }
                            } else if (jsonObject.getIntValue("code") == 2) {
                                // Same re-login handling as in getAccountExtendInfo.
                                loadingAnimationDialog.dismissProgressDialog();
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setTitle("温馨提示")
                                        .setMessage("您的账号在其它地方登录或登录已超时，请重新登录")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(getContext(), LoginActivity.class));
                                                dialog.dismiss();

                                            }
                                        });
                                Dialog shouldIdentifyCodeDialog = builder.create();
                                if (!getActivity().isFinishing()) {
                                    shouldIdentifyCodeDialog.show();
                                }

                            } else {
                                //判断当前activity是否正在结束
                                if (!getActivity().isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showShort(getContext(), "关注我的人信息获取失败");
                                }
                            }
                        } catch (Exception e) {
                            // A malformed element, such as a non-object entry in the array, ends
                            // the load here.
                            e.printStackTrace();
                            //判断当前activity是否正在结束
                            if (!getActivity().isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showShort(getContext(), "关注我的人信息获取失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network failure on the second request closes the dialog that
                        // getAccountExtendInfo left open.
                        super.onError(response);
                        if (!getActivity().isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(getContext(), getString(R.string.network_request_timeout));
                        }
                    }
                });
    }

    private void initView() {

        // The button sits in the non-answerer empty layout. It checks the stored isLogin flag,
        // which defaults to false, before opening the become-answerer screen.
        becomeAnswererTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //先判断用户是否登录
                boolean isLogin = PreferencesUtils.getInstance().getBoolean(getContext(), "isLogin", false);
                if (isLogin) {
                    //已经登录
                    startActivity(new Intent(getContext(), BecomeAnswererActivity.class));
                } else {
                    //尚未登录，跳转登录界面
                    ToastUtils.showShort(getContext(), "请先登录");
                    // Without a login the user gets a hint toast and is sent to the login screen
                    // instead.
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            }
        });

        //设置listview的数据
        attentionMinePersonAdapter = new AttentionMinePersonAdapter(getContext(), answererAttentionsPersonList);
        attentionMinePersonLv.setAdapter(attentionMinePersonAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the unbinding and cancelling done in onDestroyView for the end of the fragment's
        // life.
        ButterKnife.unbind(this);
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the bound views and cancelling both tagged requests here stops late callbacks
        // from running against a view hierarchy that is gone.
        ButterKnife.unbind(this);
        OkGo.getInstance().cancelTag(this);
    }
}
