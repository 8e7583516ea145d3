/*
 * Lists the answerers the user follows and lets the user open a search screen when that list is
 * empty. onCreateView binds the views, creates the loading dialog and attaches an adapter over a
 * shared list. Every onResume then shows the dialog and posts a request whose callback refills
 * that same list and notifies the adapter. The response code selects one of three outcomes:
 * success, an expired login that prompts the user to go to the login screen, or a failure toast.
 * Pending requests are tagged with the fragment and cancelled when its view or the fragment is
 * destroyed.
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
import cn.garrenix.chexingwuyou.bean.AnswererListBean;
import cn.garrenix.chexingwuyou.ui.activity.FindAnswererActivity;
import cn.garrenix.chexingwuyou.ui.activity.LoginActivity;
import cn.garrenix.chexingwuyou.ui.adapter.MineAttentionAnswererAdapter;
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

public class MineAttentionFragment extends Fragment {
    @Bind(R.id.mine_attention_lv)
    ListView mineAttentionLv;//我的关注答主列表
    @Bind(R.id.find_answerer_tv)
    TextView findAnswererTv;//去搜索答主
    /**
     * The ListView shows this layout in place of the list whenever the adapter has no rows.
     */
    @Bind(R.id.mine_attention_empty_ll)
    LinearLayout mineAttentionEmptyLl;
    private LoadingAnimationDialog loadingAnimationDialog;
    private MineAttentionAnswererAdapter mineAttentionAnswererAdapter;
    /**
     * The adapter is given this list instance, and the callback changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<AnswererListBean> answererListBeanList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_attention, container, false);
        ButterKnife.bind(this, view);
        // initData must run before onResume, which uses the dialog that initData creates. initView
        // only needs the bound views.
        initData();
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        //***********************************加载动画***********************************
        this.loadingAnimationDialog.buildProgressDialog();

        getMineAttentionAnswerer();
    }

    private void initView() {
        //***********************************我的关注答主列表***********************************
        mineAttentionAnswererAdapter = new MineAttentionAnswererAdapter(getContext(), answererListBeanList);
        mineAttentionLv.setAdapter(mineAttentionAnswererAdapter);
        // The list is hidden and the empty layout is shown while the adapter reports zero items,
        // for example when the server returns an empty result array.
        mineAttentionLv.setEmptyView(mineAttentionEmptyLl);
        findAnswererTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), FindAnswererActivity.class));
            }
        });
    }

    private void initData() {
        //***********************************加载动画***********************************
        this.loadingAnimationDialog = new LoadingAnimationDialog(getContext());
    }

    private void getMineAttentionAnswerer() {
        Map<String, String> params = new HashMap<>();
        // The request asks for page 0 with size 999, so the whole followed list is expected in one
        // response and no paging is done.
        params.put("page", "0");
        params.put("size", "999");
        // Credentials are read from stored preferences on every call, so a fresh login is used
        // without recreating the fragment.
        params.put("access_token", PreferencesUtils.getInstance().getString(getContext(), "access_token", ""));
        params.put("serial", PreferencesUtils.getInstance().getString(getContext(), "Serial", ""));

        // Tagging the request with the fragment lets onDestroyView and onDestroy cancel it through
        // cancelTag(this).
        OkGo.<String>post("https://app.service.example/v2/exportfollow/lst")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            // A body that is not JSON, or that parses to null, throws here or at
                            // the next line and falls to the catch, which shows the failure toast.
                            JSONObject jsonObject = JSON.parseObject(body);
                            if (jsonObject.getIntValue("code") == 0) {
                                // The list is cleared only on code 0, so on any other code or on
                                // an error the answerers already shown stay in the list.
                                answererListBeanList.clear();
                                JSONArray resultJSONArray = jsonObject.getJSONArray("result");
                                // A missing or empty result array leaves the list empty, which
                                // brings up the empty view after notification.
                                if (resultJSONArray != null && resultJSONArray.size() > 0) {
                                    for (int i = 0; i < resultJSONArray.size(); i++) {
                                        JSONObject resultJSONObject = resultJSONArray.getJSONObject(i);
                                        String Avatar = resultJSONObject.getString("Avatar");
                                        String NickName = resultJSONObject.getString("NickName");
                                        String ChargeStandard = resultJSONObject.getString("ChargeStandard");
                                        String Desc = resultJSONObject.getString("Desc");
                                        String ExcelField = resultJSONObject.getString("ExcelField");
                                        String AskNum = resultJSONObject.getString("AskNum");
                                        String GoodPercent = resultJSONObject.getString("GoodPercent");
                                        String Phone = resultJSONObject.getString("Phone");
                                        String Serial = resultJSONObject.getString("Serial");
                                        String Openid = resultJSONObject.getString("Openid");
                                        // Every field is read as a string, including AskNum and
                                        // GoodPercent. The constructor takes Desc and ExcelField
                                        // before ChargeStandard, which differs from the order they
                                        // are read above.
                                        AnswererListBean answererListBean = new AnswererListBean(Avatar, NickName, Desc, ExcelField, ChargeStandard, AskNum, GoodPercent, Phone, Serial, Openid);
                                        answererListBeanList.add(answererListBean);
                                    }
                                }
                                //列表视图发生数据改变
                                if (mineAttentionAnswererAdapter != null) {
                                    mineAttentionAnswererAdapter.notifyDataSetChanged();
                                }

                                if (!getActivity().isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                }
                            } else if (jsonObject.getIntValue("code") == 2) {
                                loadingAnimationDialog.dismissProgressDialog();
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setTitle("温馨提示").setMessage("您的账号在其它地方登录或登录已超时，请重新登录")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(getContext(), LoginActivity.class));
                                                dialog.dismiss();
                                            }
                                        });
                                final Dialog dialog = builder.create();
                                if (!getActivity().isFinishing()) {
                                    dialog.show();
                                }
                            } else {
                                // Any other code shows a generic failure toast and leaves the list
                                // as it was.
                                if (!getActivity().isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showShort(getContext(), "关注的答主信息获取失败");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (!getActivity().isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showShort(getContext(), "关注的答主信息获取失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network and HTTP failures arrive here rather than in onSuccess, and they
                        // show the request-timeout string.
                        super.onError(response);
                        if (!getActivity().isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(getContext(), getString(R.string.network_request_timeout));
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Cancelling by tag stops callbacks from a request that is still in flight after the
        // fragment is gone.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both teardown paths unbind and cancel, so whichever of onDestroyView or onDestroy runs
        // handles both the pending request and the bound views.
        ButterKnife.unbind(this);
        OkGo.getInstance().cancelTag(this);
    }
}
