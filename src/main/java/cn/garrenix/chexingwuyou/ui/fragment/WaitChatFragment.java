/*
 * Lists the user's waiting chats in a pull-to-refresh recycler, ten per page. onResume and
 * pull-to-refresh request page 0, and load-more requests the next page. getData posts the page
 * number with the stored serial and access token. When page 0 answers, it clears the shared list;
 * it then appends one ChatListBean per result entry and updates the adapter. The number of entries
 * returned decides whether more pages can load and whether the empty view shows. Once a reply is
 * handled, getMessageNum fetches the waiting count and posts it on EventBus labelled "waitChat".
 */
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
import cn.garrenix.chexingwuyou.ui.adapter.WaitChatListAdapter;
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
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 待解答
 */

public class WaitChatFragment extends Fragment {

    @Bind(R.id.wait_chat_recyclerview)
    NeverCrashXRecyclerView waitChatRecyclerview;
    @Bind(R.id.empty_view)
    TextView emptyView;

    private ChatListBean chatListBean;
    /**
     * One list instance shared with the adapter; it is cleared and refilled in place, never
     * replaced, so notifyDataSetChanged shows the current data.
     */
    private List<ChatListBean> chatListBeanList = new ArrayList<>();
    private WaitChatListAdapter waitChatListAdapter;
    private LoadingAnimationDialog loadingAnimationDialog;

    /**
     * Zero-based index of the last requested page. Load-more raises it before sending, and a
     * failed later page lowers it again.
     */
    private int pageNum = 0;   //当前页码

    public static Fragment newInstance() {
        WaitChatFragment fragment = new WaitChatFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wait_chat, container, false);

        //绑定View
        ButterKnife.bind(this, view);
        // Needs the views bound just above, because initView configures waitChatRecyclerview.
        initView();

        return view;
    }

    private void initView() {
        loadingAnimationDialog = new LoadingAnimationDialog(getActivity());

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        //设置RecyclerView 布局
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        waitChatRecyclerview.setLayoutManager(layoutManager);
        waitChatRecyclerview.setRefreshProgressStyle(0);
        waitChatRecyclerview.setLoadingMoreProgressStyle(4);
        //是否需要下拉刷新
        waitChatRecyclerview.setPullRefreshEnabled(true);
        // Refresh resets to page 0, and load-more advances one page. refreshComplete is called
        // right after the request is sent, not when the reply arrives.
        waitChatRecyclerview.setLoadingListener(new NeverCrashXRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNum = 0;
                getData(pageNum);
                waitChatRecyclerview.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                pageNum += 1;
                getData(pageNum);
                waitChatRecyclerview.refreshComplete();
            }
        });

    }

    /**
     * The parameter shadows the pageNum field. The callbacks read the parameter to know which page
     * answered and write WaitChatFragment.this.pageNum to roll the field back.
     */
    private void getData(final int pageNum) {
        loadingAnimationDialog.buildProgressDialog();
        String serial = PreferencesUtils.getInstance().getString(getContext(), "Serial");
        String access_token = PreferencesUtils.getInstance().getString(getContext(), "access_token");
        PreferencesUtils.getInstance().getString(getActivity(), "User", "");
        Map<String, String> params = new HashMap<>();
        params.put("serial", serial);
        params.put("access_token", access_token);
        params.put("theme", "");
        params.put("title", "");
        // The page goes out as a decimal string. The size of 10 is also the threshold onSuccess
        // uses to decide whether more pages exist.
        params.put("page", pageNum + "");
        params.put("size", "10");

        PostRequest postRequest = (PostRequest) OkGo.post("https://app.carservice.example/v2/fastchat/mylst");
        postRequest.params(params, true).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String body = response.body();
                    KLog.e("BODY", body);
                    JSONObject jsonObject = JSON.parseObject(body);
                    // The list is cleared before the code is checked, so a page-0 reply with an
                    // error code leaves the list empty once the adapter is notified.
                    if (pageNum == 0) {     //刷新第一页时清空列表
                        if (chatListBeanList.size() != 0) {
                            chatListBeanList.clear();
                        }
                    }

                    if (jsonObject.getIntValue("code") == 0) {

                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        KLog.e("jsonArray", jsonArray.size());
                        // An empty page stops load-more. The empty view shows only when page 0
                        // itself is empty; an empty later page keeps the already loaded items
                        // visible.
                        if (jsonArray.size() == 0) {
                            waitChatRecyclerview.setLoadingMoreEnabled(false);
                            waitChatRecyclerview.setNoMore(true);
                            if (pageNum == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                        } else {

                            emptyView.setVisibility(View.GONE);
                            // A short page means the last one. For example, 7 entries disable
                            // load-more, while exactly 10 keep it enabled, so a final full page is
                            // followed by one more request that returns empty.
                            if (jsonArray.size() < 10) {
                                waitChatRecyclerview.setLoadingMoreEnabled(false);
                                waitChatRecyclerview.setNoMore(true);
                            } else {
                                waitChatRecyclerview.setLoadingMoreEnabled(true);
                                waitChatRecyclerview.setNoMore(false);
                            }
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject jsonObjectDetail = jsonArray.getJSONObject(i);
                                String Id = jsonObjectDetail.getString("Id");
                                String Bindid = jsonObjectDetail.getString("Bindid");
                                String Serial = jsonObjectDetail.getString("Serial");
                                String From = jsonObjectDetail.getString("From");

                                String Theme = jsonObjectDetail.getString("Theme");
                                String Title = jsonObjectDetail.getString("Title");
                                String Begintime = jsonObjectDetail.getString("Begintime");
                                String Endtime = jsonObjectDetail.getString("Endtime");
                                String Createtime = jsonObjectDetail.getString("Createtime");
                                String Extend = jsonObjectDetail.getString("Extend");
                                // Extend holds a JSON string inside the entry, so it is parsed
                                // again to read Avatar and NickName.
                                JSONObject jsonExtend = JSON.parseObject(Extend);
                                String Avatar = jsonExtend.getString("Avatar");
                                String Nickname = jsonExtend.getString("NickName");
                                PreferencesUtils.getInstance().getString(getActivity(), "User", "");


                                chatListBean = new ChatListBean(Id, Bindid, Serial, From, "", Avatar, Nickname, Theme, Title, Begintime, Endtime, Createtime);
                                chatListBeanList.add(chatListBean);
                            }
                            KLog.e("list", chatListBeanList.size());
                        }

                        //获取消息数量
                        getMessageNum();

                    }


                    // The adapter is created on the first reply with the shared list; later
                    // replies only notify it.
                    if (waitChatListAdapter == null) {
                        waitChatListAdapter = new WaitChatListAdapter(chatListBeanList, getContext());
                        waitChatRecyclerview.setAdapter(waitChatListAdapter);
                    } else {
                        waitChatListAdapter.notifyDataSetChanged();
                    }
                    getMessageNum();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed parse on a later page restores the previous index. Example:
                    // load-more moved the field from 1 to 2; on failure it returns to 1, so the
                    // next load-more asks for page 2 again. Page 0 is never lowered.
                    if (pageNum > 0) {
                        WaitChatFragment.this.pageNum = pageNum - 1;
                    }
                }
                // Runs after both success and caught failure, so the dialog opened in getData is
                // always closed on this path.
                loadingAnimationDialog.dismissProgressDialog();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                KLog.e("获取答主列表失败");
                loadingAnimationDialog.dismissProgressDialog();
                // Same rollback as in onSuccess: a failed later page puts the field back so that
                // page is fetched again.
                if (pageNum > 0) {
                    WaitChatFragment.this.pageNum = pageNum - 1;
                }
            }
        });
    }

    /**
     * Every outcome posts a ChatMessagesNum labelled "waitChat". A non-zero code, a parse
     * exception or a failed request each post "0", so subscribers always receive a count.
     */
    private void getMessageNum() {
        String serial = PreferencesUtils.getInstance().getString(getContext(), "Serial");
        String access_token = PreferencesUtils.getInstance().getString(getContext(), "access_token");
        Map<String, String> params1 = new HashMap<>();
        params1.put("serial", serial);
        params1.put("access_token", access_token);
        params1.put("theme", "");
        params1.put("title", "");

        PostRequest postRequest1 = (PostRequest) OkGo.post("https://app.carservice.example/v2/fastchat/mylstnum");
        postRequest1.params(params1, true).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String body = response.body();
                    KLog.e("BODY", body);
                    JSONObject jsonObject = JSON.parseObject(body);
                    if (jsonObject.getIntValue("code") == 0) {
                        // The result is read as an int and turned into text, e.g. 3 becomes "3";
                        // getIntValue yields 0 when the key is absent.
                        String num = jsonObject.getIntValue("result") + "";
                        ChatMessagesNum chatMessagesNum = new ChatMessagesNum(num, "waitChat");
                        EventBus.getDefault().post(chatMessagesNum);
                    } else {

                        ChatMessagesNum chatMessagesNum = new ChatMessagesNum("0", "waitChat");
                        EventBus.getDefault().post(chatMessagesNum);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ChatMessagesNum chatMessagesNum = new ChatMessagesNum("0", "waitChat");
                    EventBus.getDefault().post(chatMessagesNum);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ChatMessagesNum chatMessagesNum = new ChatMessagesNum("0", "waitChat");
                EventBus.getDefault().post(chatMessagesNum);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment reloads from page 0, and the page-0 reply clears the list
        // before refilling it.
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
        // Unbinding here nulls the recycler and empty view fields through the binder.
        ButterKnife.unbind(this);
    }
}
