package cn.garrenix.chexingwuyou.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.ChatListBean;
import cn.garrenix.chexingwuyou.bean.ChatMessagesNum;
import cn.garrenix.chexingwuyou.ui.adapter.MyAskChatListAdapter;
import cn.garrenix.chexingwuyou.ui.custom.NeverCrashXRecyclerView;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;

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

import org.greenrobot.eventbus.EventBus;

public class MyAskFragment extends Fragment {

    private MyAskChatListAdapter chatListAdapter;
    private ChatListBean chatListBean;
    private List<ChatListBean> chatListBeanList = new ArrayList<>();
    private LoadingAnimationDialog loadingAnimationDialog;
    private int pageNum = 0;


    @Bind(R.id.my_ask_recyclerview)
    NeverCrashXRecyclerView myAskRecyclerview;
    @Bind(R.id.empty_view)
    TextView emptyView;

    public MyAskFragment() {
        // Required empty public constructor
    }

    public static Fragment newInstance() {
        MyAskFragment fragment = new MyAskFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_ask, container, false);
        ButterKnife.bind(this, view);
        initView();

        return view;
    }

    private void initView() {
        loadingAnimationDialog = new LoadingAnimationDialog(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        myAskRecyclerview.setLayoutManager(layoutManager);
        myAskRecyclerview.setRefreshProgressStyle(0);
        myAskRecyclerview.setLoadingMoreProgressStyle(4);
        myAskRecyclerview.setPullRefreshEnabled(true);

        myAskRecyclerview.setLoadingListener(new NeverCrashXRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNum = 0;
                getData(pageNum);
                myAskRecyclerview.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                pageNum = pageNum + 1;
                getData(pageNum);
                myAskRecyclerview.refreshComplete();
            }
        });
    }

    private void getData(final int pageNum) {
        loadingAnimationDialog.buildProgressDialog();
        String serial = PreferencesUtils.getInstance().getString(getContext(), "Serial");
        String access_token = PreferencesUtils.getInstance().getString(getContext(), "access_token");
        String myAsk = PreferencesUtils.getInstance().getString(getActivity(), "User", "");
        Map<String, String> params = new HashMap<>();
        params.put("serial", serial);
        params.put("access_token", access_token);
        params.put("from", myAsk);
        params.put("to", "");
        params.put("theme", "");
        params.put("title", "");
        params.put("page", pageNum + "");
        params.put("size", "10");
        OkGo.<String>post("https://app.service.example/v2/chat/lst")
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String body = response.body();
                            KLog.e("BODY", body);
                            JSONObject jsonObject = JSON.parseObject(body);
                            if (pageNum == 0 && chatListBeanList.size() != 0) {
                                chatListBeanList.clear();
                            }
                            if (jsonObject.getIntValue("code") == 0) {
                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                KLog.e("jsonArray", jsonArray.size());
                                if (jsonArray.size() == 0) {
                                    myAskRecyclerview.setLoadingMoreEnabled(false);
                                    myAskRecyclerview.setNoMore(true);

                                    if (pageNum == 0) {
                                        emptyView.setVisibility(View.VISIBLE);
                                    } else {
                                        emptyView.setVisibility(View.GONE);
                                    }

                                } else {
                                    emptyView.setVisibility(View.GONE);
                                    if (jsonArray.size() < 10) {
                                        myAskRecyclerview.setLoadingMoreEnabled(false);
                                        myAskRecyclerview.setNoMore(true);

                                    } else {
                                        myAskRecyclerview.setLoadingMoreEnabled(true);
                                        myAskRecyclerview.setNoMore(false);
                                    }
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        JSONObject jsonObjectDetail = jsonArray.getJSONObject(i);
                                        String Id = jsonObjectDetail.getString("Id");
                                        String Bindid = jsonObjectDetail.getString("Bindid");
                                        String Serial = jsonObjectDetail.getString("Serial");
                                        String From = jsonObjectDetail.getString("From");
                                        String To = jsonObjectDetail.getString("To");
                                        String Theme = jsonObjectDetail.getString("Theme");
                                        String Title = jsonObjectDetail.getString("Title");
                                        String Begintime = jsonObjectDetail.getString("Begintime");
                                        String Endtime = jsonObjectDetail.getString("Endtime");
                                        String Createtime = jsonObjectDetail.getString("Createtime");
                                        String Extend = jsonObjectDetail.getString("Extend");
                                        JSONObject jsonExtend = JSON.parseObject(Extend);
                                        String Avatar = jsonExtend.getString("Avatar");
                                        String Nickname = jsonExtend.getString("NickName");
                                        String user = PreferencesUtils.getInstance().getString(getActivity(), "User", "");

                                        if (To.equals("")) {
                                            KLog.e("没有对方");
                                        } else {
                                            chatListBean = new ChatListBean(Id, Bindid, Serial, From, To, Avatar, Nickname, Theme, Title, Begintime, Endtime, Createtime);
                                            chatListBeanList.add(chatListBean);
                                        }
                                    }
                                    KLog.e("list", chatListBeanList.size());
                                }
                                getMessageNum();
                            }

                            if (chatListAdapter == null) {
                                chatListAdapter = new MyAskChatListAdapter(chatListBeanList, getContext());
                                myAskRecyclerview.setAdapter(chatListAdapter);
                            } else {
                                chatListAdapter.notifyDataSetChanged();
                            }
                            getMessageNum();
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (pageNum > 0) {
                                MyAskFragment.this.pageNum = pageNum - 1;
                            }
                        }
                        loadingAnimationDialog.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        KLog.e("获取答主列表失败");
                        loadingAnimationDialog.dismissProgressDialog();
                        if (pageNum > 0) {
                            MyAskFragment.this.pageNum = pageNum - 1;
                        }
                    }
                });
    }

    //获取消息数量
    private void getMessageNum() {
        String serial = PreferencesUtils.getInstance().getString(getContext(), "Serial");
        String access_token = PreferencesUtils.getInstance().getString(getContext(), "access_token");
        Map<String, String> params = new HashMap<>();
        params.put("serial", serial);
        params.put("access_token", access_token);
        params.put("type", "from");
        OkGo.<String>post("https://app.service.example/v2/chat/noendnum")
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String body = response.body();
                            KLog.e("BODY", body);
                            JSONObject jsonObject = JSON.parseObject(body);
                            if (jsonObject.getIntValue("code") == 0) {
                                String num = jsonObject.getIntValue("result") + "";
                                ChatMessagesNum chatMessagesNum = new ChatMessagesNum(num, "myAsk");
                                EventBus.getDefault().post(chatMessagesNum);
                            } else {
                                ChatMessagesNum chatMessagesNum = new ChatMessagesNum("0", "myAsk");
                                EventBus.getDefault().post(chatMessagesNum);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ChatMessagesNum chatMessagesNum = new ChatMessagesNum("0", "myAsk");
                            EventBus.getDefault().post(chatMessagesNum);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ChatMessagesNum chatMessagesNum = new ChatMessagesNum("0", "myAsk");
                        EventBus.getDefault().post(chatMessagesNum);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        pageNum = 0;
        getData(pageNum);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
